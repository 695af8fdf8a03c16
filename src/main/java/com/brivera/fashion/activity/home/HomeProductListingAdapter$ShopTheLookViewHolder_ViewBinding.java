/*
 * Fills the shop-the-look holder's card, image, label and two price views from an inflated view by
 * id, and nulls them on unbind.
 */
package com.brivera.fashion.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class HomeProductListingAdapter$ShopTheLookViewHolder_ViewBinding implements Unbinder {
  private HomeProductListingAdapter.ShopTheLookViewHolder target;

  public HomeProductListingAdapter$ShopTheLookViewHolder_ViewBinding(HomeProductListingAdapter.ShopTheLookViewHolder target,
      View source) {
    this.target = target;

    // productCard is bound from the product_card id. Each lookup throws if its id is missing or
    // the view has another class, so the holder never reaches its padding read with a missing
    // price view.
    target.productCard = Utils.findRequiredViewAsType(source, R.id.product_card, "field 'productCard'", LinearLayout.class);
    target.product_image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'product_image'", ImageView.class);
    target.product_discounted_price = Utils.findRequiredViewAsType(source, R.id.product_discounted_price, "field 'product_discounted_price'", TextView.class);
    target.product_label = Utils.findRequiredViewAsType(source, R.id.product_label, "field 'product_label'", TextView.class);
    target.product_price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'product_price'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeProductListingAdapter.ShopTheLookViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productCard = null;
    target.product_image = null;
    target.product_discounted_price = null;
    target.product_label = null;
    target.product_price = null;
  }
}
