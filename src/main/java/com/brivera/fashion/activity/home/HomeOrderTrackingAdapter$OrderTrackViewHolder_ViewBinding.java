/*
 * Fills an order-tracking card holder's fields from its item view by id, and nulls them all on
 * unbind. Each lookup throws if the id is missing or the view has the wrong type, so the card
 * layout must contain all seven ids.
 */
package com.brivera.fashion.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class HomeOrderTrackingAdapter$OrderTrackViewHolder_ViewBinding implements Unbinder {
  private HomeOrderTrackingAdapter.OrderTrackViewHolder target;

  public HomeOrderTrackingAdapter$OrderTrackViewHolder_ViewBinding(
      HomeOrderTrackingAdapter.OrderTrackViewHolder target, View source) {
    // Kept so unbind can clear the same holder; null afterwards marks the bindings as cleared.
    this.target = target;

    // The card container is bound so the adapter can resize and colour it after inflation.
    target.idCardOrderTrackWidget = Utils.findRequiredViewAsType(source, R.id.id_card_order_track_widget, "field 'idCardOrderTrackWidget'", CardView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvItemText = Utils.findRequiredViewAsType(source, R.id.tv_item_text, "field 'tvItemText'", TextView.class);
    target.tvExpectedDeliveryText = Utils.findRequiredViewAsType(source, R.id.tv_expected_delivery_text, "field 'tvExpectedDeliveryText'", TextView.class);
    // The view-details label is bound as a TextView only; no click handler is attached here.
    target.viewDetails = Utils.findRequiredViewAsType(source, R.id.view_details, "field 'viewDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeOrderTrackingAdapter.OrderTrackViewHolder target = this.target;
    // Calling unbind again throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idCardOrderTrackWidget = null;
    target.ivProductImage = null;
    target.tvOrderId = null;
    target.tvOrderStatus = null;
    target.tvItemText = null;
    target.tvExpectedDeliveryText = null;
    target.viewDetails = null;
  }
}
