/*
 * Connects a ProductViewHolder to the views of its inflated card layout and later releases them.
 * The constructor runs when the holder calls ButterKnife.bind. It looks up each of eight ids in
 * the source view and stores the typed view in the holder field of the same name. unbind nulls
 * those same fields and may run only once per binding.
 */
package com.brivera.fashion.activity.listing;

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
import com.brivera.fashion.util.views.RATextView;

public class PLPShopTheLookAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which is how a second unbind is detected.
   */
  private PLPShopTheLookAdapter.ProductViewHolder target;

  public PLPShopTheLookAdapter$ProductViewHolder_ViewBinding(PLPShopTheLookAdapter.ProductViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the layout or the view
    // is not of the given class, so a layout change that drops or retypes a view fails here when
    // the holder is built.
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.viewExclusive = Utils.findRequiredViewAsType(source, R.id.view_exclusive, "field 'viewExclusive'", ExclusiveView.class);
    target.flViewExclusive = Utils.findRequiredViewAsType(source, R.id.fl_view_exclusive, "field 'flViewExclusive'", FrameLayout.class);
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
    target.tvMrp = Utils.findRequiredViewAsType(source, R.id.tv_mrp, "field 'tvMrp'", TextView.class);
    target.tvAddToBag = Utils.findRequiredViewAsType(source, R.id.tv_add_to_bag, "field 'tvAddToBag'", RATextView.class);
    target.llProductCard = Utils.findRequiredViewAsType(source, R.id.ll_product_card, "field 'llProductCard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PLPShopTheLookAdapter.ProductViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the holder before its fields are cleared.
    this.target = null;

    target.ivProductImage = null;
    target.viewExclusive = null;
    target.flViewExclusive = null;
    target.rlImage = null;
    target.tvTitle = null;
    target.tvMrp = null;
    target.tvAddToBag = null;
    target.llProductCard = null;
  }
}
