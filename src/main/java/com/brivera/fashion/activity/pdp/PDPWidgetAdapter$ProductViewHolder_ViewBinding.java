/*
 * Wires the views of one product card into a PDPWidgetAdapter.ProductViewHolder and later detaches
 * them. The constructor looks up each view by id in the inflated card and stores it in the
 * matching holder field. unbind clears those fields and may be called only once per binding.
 */
package com.brivera.fashion.activity.pdp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.ExclusiveView;

public class PDPWidgetAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private PDPWidgetAdapter.ProductViewHolder target;

  public PDPWidgetAdapter$ProductViewHolder_ViewBinding(PDPWidgetAdapter.ProductViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view has
    // another type. The card layout must therefore contain all eight ids with these types.
    target.productCard = Utils.findRequiredViewAsType(source, R.id.productCard, "field 'productCard'", LinearLayout.class);
    target.rlImageLayout = Utils.findRequiredViewAsType(source, R.id.rlImageLayout, "field 'rlImageLayout'", RelativeLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
    target.ivFavImage = Utils.findRequiredViewAsType(source, R.id.ivFavImage, "field 'ivFavImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMrp = Utils.findRequiredViewAsType(source, R.id.tvMrp, "field 'tvMrp'", TextView.class);
    target.view_product_exclusive = Utils.findRequiredViewAsType(source, R.id.view_exclusive, "field 'view_product_exclusive'", ExclusiveView.class);
    target.flViewExclusive = Utils.findRequiredViewAsType(source, R.id.fl_view_exclusive, "field 'flViewExclusive'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PDPWidgetAdapter.ProductViewHolder target = this.target;
    // A second call finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a later call fails at the check
    // above.
    this.target = null;

    target.productCard = null;
    target.rlImageLayout = null;
    target.ivProductImage = null;
    target.ivFavImage = null;
    target.tvTitle = null;
    target.tvMrp = null;
    target.view_product_exclusive = null;
    target.flViewExclusive = null;
  }
}
