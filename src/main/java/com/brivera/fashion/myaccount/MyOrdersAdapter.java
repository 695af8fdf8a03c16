/*
 * Lists orders in a RecyclerView, with one card per order and a row for each ordered item inside
 * the card. Because getItemViewType returns the position, RecyclerView asks onCreateViewHolder for
 * a new holder per position and passes the position as the view type. The item rows are built
 * there from that order, while onBindViewHolder fills the order header and sets up click handling.
 * Callers fill the list returned by getData. A click opens the order detail screen and sets
 * MyOrdersActivity's refresh flag, and binding the second-to-last order notifies
 * ItemVisibleCallback.
 */
package com.brivera.fashion.myaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.model.order.Order;
import com.brivera.fashion.model.order.OrderItems;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;

import java.util.ArrayList;

public class MyOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    /**
     * Optional; binding skips the notification when it is null.
     */
    public ItemVisibleCallback itemVisibleCallback;
    /**
     * View under which the no-internet snackbar appears when an order is clicked while offline.
     */
    private View snackBarView;

    /**
     * Backing list. getData returns this same list, and callers must notify the adapter after
     * changing it.
     */
    public ArrayList<Order> recentOrdersPojoList;

    public MyOrdersAdapter(Context context, View snackBarView) {
        this.context = context;
        this.snackBarView = snackBarView;
        recentOrdersPojoList = new ArrayList<>();
    }

    public ArrayList<Order> getData() {
        return recentOrdersPojoList;
    }

    public void setItemVisibleCallback(ItemVisibleCallback itemVisibleCallback) {
        this.itemVisibleCallback = itemVisibleCallback;
    }

    /**
     * The int parameter is the view type, which equals the position here, so it indexes the order
     * list directly.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {

        // The view type is the position, so the order's item rows are built here
        Order recentOrderPojo = recentOrdersPojoList.get(pos);

        // The cast requires orderItems to be an ArrayList. Each item of the order becomes one row
        // appended to the header's container.
        ArrayList<OrderItems> orderItems = (ArrayList<OrderItems>) recentOrderPojo.orderItems;
        View headerView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.header_item, viewGroup, false);
        LinearLayout id_ll_header_item = (LinearLayout) headerView.findViewById(R.id.id_ll_header_item);
        for (int i = 0; i < orderItems.size(); i++) {

            OrderItems orderItem = orderItems.get(i);
            // Rows are inflated without a parent and added to the container at the end of each
            // loop pass.
            View view = View.inflate(viewGroup.getContext(), R.layout.recent_orders_item_row, null);
            ImageView id_iv_product_img = (ImageView) view.findViewById(R.id.id_iv_product_img);
            // A failure while building the image URL or loading the image is printed, and the row
            // is still built, just without the picture.
            try {
                String url = AppUtils.buildImageUrl(orderItem.product.imageSmallUrl);
                ImageLoader.getInstance().loadImageContext(context, id_iv_product_img, url, R.drawable.placeholder_list);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            TextView idSize = (TextView) view.findViewById(R.id.idSize);
            final TextView id_tv_name = (TextView) view.findViewById(R.id.id_tv_name);
            // Brand and product name are joined into one styled text: the brand in bold, three
            // spaces, then the product name in regular weight, both at textSize13 in the default
            // text color. With no brand, the name view keeps its layout text.
            if (!TextUtils.isEmpty(orderItem.product.brandName)) {
                SpannableStringBuilder nameText = new SpannableStringBuilder(orderItem.product.brandName);
                nameText.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.MONTSERRAT_BOLD))),
                        0, nameText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                int colorname = ContextCompat.getColor(context, R.color.textdefaultcolor);
                nameText.setSpan(new ForegroundColorSpan(colorname), 0, nameText.length(), 0);
                int titleSize = context.getResources().getDimensionPixelSize(R.dimen.textSize13);
                nameText.setSpan(new AbsoluteSizeSpan(titleSize), 0, nameText.length(), 0);
                SpannableString productNameText = new SpannableString(orderItem.product.productName);
                productNameText.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(context.getAssets(),  context.getResources().getString(R.string.MONTSERRAT_REGULAR))), 0,
                        productNameText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                productNameText.setSpan(new ForegroundColorSpan(colorname), 0, productNameText.length(), 0);
                int productNameSize = context.getResources().getDimensionPixelSize(R.dimen.textSize13);
                productNameText.setSpan(new AbsoluteSizeSpan(productNameSize), 0, productNameText.length(), 0);
                nameText.append("   ").append(productNameText);
                id_tv_name.setText(nameText);
            }
            final TextView id_tv_status = (TextView) view.findViewById(R.id.id_tv_status);
            id_tv_status.setText(recentOrderPojo.orderItems.get(i).status);
            final TextView id_tv_quantity_value = (TextView) view.findViewById(R.id.id_tv_quantity_value);
            id_tv_quantity_value.setText(recentOrderPojo.orderItems.get(i).qty);
            ThemeHelper.setTextViewColor(id_tv_quantity_value, CurrentTheme.getCurrentTheme().specialTagColor, String.valueOf(ContextCompat.getColor(context, R.color.color0E3284)));

            final TextView everySize = (TextView) view.findViewById(R.id.idSize);
            everySize.setText(recentOrderPojo.orderItems.get(i).product.sizeCode);
            ThemeHelper.setTextViewColor(everySize, CurrentTheme.getCurrentTheme().specialTagColor, String.valueOf(ContextCompat.getColor(context, R.color.color0E3284)));
            // The status is matched case-insensitively against the delivered and cancelled strings
            // and coloured green or red; other statuses keep the layout colour.
            if (recentOrderPojo.orderItems.get(i).status.equalsIgnoreCase(context.getString(R.string.delivered))) {
                id_tv_status.setTextColor(viewGroup.getResources().getColor(R.color.greencolor));
            } else if (recentOrderPojo.orderItems.get(i).status.equalsIgnoreCase(context.getString(R.string.cancelled))) {
                id_tv_status.setTextColor(viewGroup.getResources().getColor(R.color.redcolor));
            }
            TextView id_tv_date = (TextView) view.findViewById(R.id.id_tv_date);
            // A non-empty status date is formatted and shown in parentheses; an empty one hides
            // the date view.
            if (!TextUtils.isEmpty(recentOrderPojo.orderItems.get(i).statusDate)) {
                id_tv_date.setVisibility(View.VISIBLE);
                id_tv_date.setText("(" + AppUtils.formatDateTime(recentOrderPojo.orderItems.get(i).statusDate) + ")");
            } else {
                id_tv_date.setVisibility(View.GONE);
            }

            View id_view_line = view.findViewById(R.id.id_view_line);
            // The last row's divider gets the white colour and the others get the line colour;
            // with three items only i == 2 gets white.
            if (orderItems.size() - 1 == i) {
                id_view_line.setBackgroundColor(context.getResources().getColor(R.color.colorFFFFFF));
            } else {
                id_view_line.setBackgroundColor(context.getResources().getColor(R.color.linecolor));
            }
            id_ll_header_item.addView(view);

        }

        return new HeaderViewHolder(headerView);

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fills the order-level fields only, because the item rows were built when the holder was
     * created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        Order recentOrderPojo = recentOrdersPojoList.get(i);
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;

        holder.id_tv_ordred_on.setText("Order Number : " + (recentOrderPojo.orderId));

            // Without an order date, the date view is hidden rather than left with old text.
            if (TextUtils.isEmpty(recentOrderPojo.orderDate)) {
                holder.id_tv_orderno.setVisibility(View.GONE);
            } else {
                holder.id_tv_orderno.setVisibility(View.VISIBLE);
                holder.id_tv_orderno.setText(" ( " + AppUtils.formatDateTime(recentOrderPojo.orderDate) + " ) ");
                ThemeHelper.applyTextColorByTextSize(holder.id_tv_orderno,String.valueOf(  ContextCompat.getColor(context, R.color.textdefaultcolor)));
               }
        holder.id_tv_payamount.setText("Total Amount : " + context.getResources().getString((R.string.rupee_symbol)) + " " + AppUtils.formatPrice(recentOrderPojo.totalPrice));
        holder.id_tv_payment_mode.setText("Payment Mode : " +recentOrderPojo.paymentModeV2);
        ThemeHelper.applyTextColorByTextSize(holder.id_tv_payment_mode, String.valueOf(  ContextCompat.getColor(context, R.color.textdefaultcolor)));
        ThemeHelper.applyTextColorByTextSize(holder.id_tv_ordred_on,String.valueOf(  ContextCompat.getColor(context, R.color.textdefaultcolor)));
        ThemeHelper.applyTextColorByTextSize(holder.id_tv_payamount,String.valueOf(  ContextCompat.getColor(context, R.color.textdefaultcolor)));

        // The position is stored as the card's tag, and the listener reads it back at click time.
        holder.card_view.setTag(i);
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int connectionType = NetworkUtils.getConnectionType(context);
                if (connectionType != NetworkUtils.TYPE_NOT_CONNECTED) {
                    int position = (int) view.getTag();
                    Order clickedOrder = recentOrdersPojoList.get(position);
                    Intent intent = new Intent(view.getContext(), OrderDetailActivity.class);
                    intent.putExtra("order_id", clickedOrder.orderId);
                    view.getContext().startActivity(intent);
                    // Set after starting the detail screen, so MyOrdersActivity reloads its tabs
                    // on its next resume.
                    MyOrdersActivity.shouldRefreshData = true;

                } else {
                    // Offline, no navigation happens; a short snackbar shows the no-internet
                    // message instead.
                    String error = context.getString(R.string.no_internet);
                    AppUtils.makeSnackbar(snackBarView, error, Snackbar.LENGTH_SHORT);
                }


            }
        });

        // Fires when the second-to-last order is bound: with 20 orders that is position 18. It
        // fires again each time that position is rebound, and never for a one-order list, where
        // the target index is -1.
        if (i == recentOrdersPojoList.size() - 2) {
            if (itemVisibleCallback != null) {
                itemVisibleCallback.onLastItemVisible();
            }
        }
    }

    @Override
    public int getItemCount() {
        return recentOrdersPojoList.size();
    }

    /**
     * Looks up the order header views and the card in the header_item layout once per holder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView id_tv_ordred_on, id_tv_payamount, id_tv_orderno, id_tv_payment_mode;
        LinearLayout id_ll_header_item;
        CardView card_view;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            id_tv_orderno = itemView.findViewById(R.id.id_tv_orderno);
            id_tv_ordred_on = itemView.findViewById(R.id.id_tv_ordred_on);
            id_tv_orderno = itemView.findViewById(R.id.id_tv_orderno);
            id_tv_payamount = itemView.findViewById(R.id.id_tv_payamount);
            id_tv_payment_mode = itemView.findViewById(R.id.id_tv_payment_mode);
            id_ll_header_item = itemView.findViewById(R.id.id_ll_header_item);
            card_view = itemView.findViewById(R.id.card_view);
        }


    }

    /**
     * Notified from onBindViewHolder when the second-to-last order is bound.
     */
    interface ItemVisibleCallback {
        void onLastItemVisible();
    }
}
