/*
 * Shows recent orders as a row of tracking cards on the home screen. The widget, order response
 * and activity are all supplied once through the constructor. onCreateViewHolder inflates a card
 * and sizes it from the widget's appearance, converted from dp. onBindViewHolder fills the card
 * from the order at that position, using only the order's first item for the image and status. The
 * item count comes straight from the response's data list, so orderResponse and its data must be
 * non-null, and each order needs at least one item.
 */
package com.brivera.fashion.activity.home;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.order.OrderResponse;
import com.brivera.fashion.util.AppUtils;

public class HomeOrderTrackingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of every card's content; position indexes orderResponse.data directly.
     */
    private OrderResponse orderResponse;
    private Activity activity;
    /**
     * Its appearance sets the width and height of every card.
     */
    private Widget widget;

    HomeOrderTrackingAdapter(Widget widget, OrderResponse orderResponse, Activity activity) {

        this.orderResponse = orderResponse;
        this.activity = activity;
        this.widget = widget;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_tracking_widget, parent, false);
        OrderTrackViewHolder mh = new OrderTrackViewHolder(view);

        // Built as RelativeLayout params and applied to the card container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Runs before the height and width are read, so any change it makes to widget.appearance
        // shows up in the sizes below; it runs on every holder creation.
        AppUtils.resizeAppearance(activity, widget.appearance, 16);

        // Appearance values are in dp and are converted to pixels for this activity.
        layoutParams.height = AppUtils.dpToPxForActivity(widget.appearance.height, activity);
        layoutParams.width = AppUtils.dpToPxForActivity(widget.appearance.width, activity);
        // The margins are raw pixel values and are not scaled by screen density.
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;
        layoutParams.topMargin = 2;

        mh.idCardOrderTrackWidget.setLayoutParams(layoutParams);
        // The white background is set once per card at creation, not on each bind.
        mh.idCardOrderTrackWidget.setBackgroundColor(Color.WHITE);

        return mh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Safe cast, because this adapter only creates OrderTrackViewHolder.
        OrderTrackViewHolder viewHolder = (OrderTrackViewHolder) holder;


        // The image source falls back in order. The first item's cartImageUrl is used when
        // non-empty, otherwise its imageSmallUrl, otherwise the placeholder. An item with an empty
        // cart URL but a small URL therefore loads the small one.
        if(!AppUtils.isNullOrEmpty(orderResponse.data.get(position).orderItems.get(0).product.cartImageUrl)) {
            String imageUrl = AppUtils.buildImageUrl(orderResponse.data.get(position).orderItems.get(0).product.cartImageUrl);

            // Loads through the application context with the list placeholder shown while loading.
            com.brivera.fashion.util.Image.ImageLoader.getInstance().loadImageContext(BriveraApplication.getCurrentInstance(), viewHolder.ivProductImage, imageUrl, R.drawable.placeholder_list);
        } else if(!AppUtils.isNullOrEmpty(orderResponse.data.get(position).orderItems.get(0).product.imageSmallUrl)){
            String imageUrl = AppUtils.buildImageUrl(orderResponse.data.get(position).orderItems.get(0).product.imageSmallUrl);

            com.brivera.fashion.util.Image.ImageLoader.getInstance().loadImageContext(BriveraApplication.getCurrentInstance(), viewHolder.ivProductImage, imageUrl, R.drawable.placeholder_list);
        } else {
            // Setting the placeholder directly stops a recycled card from keeping the previous
            // order's image.
            viewHolder.ivProductImage.setImageResource(R.drawable.placeholder_list);
        }


        // The order id is appended after the localized label and a space.
        viewHolder.tvOrderId.setText(activity.getString(R.string.items_order_id)+" "+  orderResponse.data.get(position).orderId);


        // Shows the number of items in the order, so an order with 3 items displays "3".
        viewHolder.tvItemText.setText(String.valueOf(orderResponse.data.get(position).orderItems.size()));



        // Combines the first item's status with its formatted status date in parentheses, so
        // status "Shipped" becomes "Shipped (<formatted date>)".
        viewHolder.tvOrderStatus.setText(new StringBuilder(orderResponse.data.get(position).orderItems.get(0).status).
                append(" ("+ AppUtils.formatDateTime(orderResponse.data.get(position).orderItems.get(0).statusDate) +")").toString());

        // Uses Resources.getColor(int), which ignores the activity's theme.
        viewHolder.viewDetails.setTextColor(activity.getResources().getColor(R.color.color_white));

    }

    @Override
    public int getItemCount() {

        // One card per order in the response.
        return orderResponse.data.size();
    }

    /**
     * Inner holder whose seven fields are filled by ButterKnife.bind through the matching
     * _ViewBinding class.
     */
    class OrderTrackViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_card_order_track_widget)
        CardView idCardOrderTrackWidget;
        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;
        @BindView(R.id.tv_order_id)
        TextView tvOrderId;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.tv_item_text)
        TextView tvItemText;
        @BindView(R.id.tv_expected_delivery_text)
        TextView tvExpectedDeliveryText;
        @BindView(R.id.view_details)
        TextView viewDetails;

        public OrderTrackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
