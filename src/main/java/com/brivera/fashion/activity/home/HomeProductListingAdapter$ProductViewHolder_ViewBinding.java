/*
 * Finds the ten views a product card holder needs in an inflated view by id, casts each to its
 * class and stores it on the holder; unbind later nulls the same fields and marks the binding as
 * used. The adapter reads these fields to size the card, set its styled title and price, and
 * toggle the heart, exclusive tag and move-to-bag views.
 */
package com.brivera.fashion.activity.home;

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

public class HomeProductListingAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private HomeProductListingAdapter.ProductViewHolder target;

  public HomeProductListingAdapter$ProductViewHolder_ViewBinding(HomeProductListingAdapter.ProductViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: if the layout lacks an id or holds a view of another class,
    // construction fails with an exception naming the field from the quoted text.
    target.productCard = Utils.findRequiredViewAsType(source, R.id.productCard, "field 'productCard'", LinearLayout.class);
    target.rlImageLayout = Utils.findRequiredViewAsType(source, R.id.rlImageLayout, "field 'rlImageLayout'", RelativeLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
    target.ivFavImage = Utils.findRequiredViewAsType(source, R.id.ivFavImage, "field 'ivFavImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMrp = Utils.findRequiredViewAsType(source, R.id.tvMrp, "field 'tvMrp'", TextView.class);
    target.productDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.productDescriptionLayout, "field 'productDescriptionLayout'", LinearLayout.class);
    // Two fields differ from their ids here, view_exclusive and fl_view_exclusive; the adapter
    // shows or hides them separately.
    target.view_product_exclusive = Utils.findRequiredViewAsType(source, R.id.view_exclusive, "field 'view_product_exclusive'", ExclusiveView.class);
    target.flViewExclusive = Utils.findRequiredViewAsType(source, R.id.fl_view_exclusive, "field 'flViewExclusive'", FrameLayout.class);
    target.id_tv_move_to_bag = Utils.findRequiredViewAsType(source, R.id.id_tv_move_to_bag, "field 'id_tv_move_to_bag'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeProductListingAdapter.ProductViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productCard = null;
    target.rlImageLayout = null;
    target.ivProductImage = null;
    target.ivFavImage = null;
    target.tvTitle = null;
    target.tvMrp = null;
    target.productDescriptionLayout = null;
    target.view_product_exclusive = null;
    target.flViewExclusive = null;
    target.id_tv_move_to_bag = null;
  }
}
