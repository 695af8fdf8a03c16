/*
 * Binds the line items of one Order to rows of a RecyclerView on an order-detail screen and turns
 * taps on each row into actions. OrderDetailActivity builds the adapter with the order and a
 * source string, and may then set a user id, an OrderOptionSelectionListener and the checkbox and
 * cancel-button flags. onBindViewHolder combines those flags with each item's exchangeable,
 * returnable, canUpdateDeliveryStatus, tracking and cancellable values to decide which controls a
 * row shows. onClick dispatches on the tapped view's id and reads the item position from the tag
 * that bind stored, so a row must be bound before a tap is handled. Exchange and return open
 * ReturnExchangeActivity and log analytics, tracking opens OrderTrackingActivity, confirm and
 * cancel call back into the activity, and image, buy-again and checkbox events go to the listener.
 */
package com.brivera.fashion.myaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.model.order.Order;
import com.brivera.fashion.model.order.OrderItems;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.model.order.TrakingResponse;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.returnExchange.ReturnExchangeActivity;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.Locale;

/**
 * Serves as its own click and checked-change listener, so one onClick switch and one
 * onCheckedChanged handle every button and checkbox in every row; the tapped view's tag carries
 * the row position or the Product.
 */
public class MyOrdersDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Only forwarded as the "source" extra when the tracking screen is opened.
     */
    private String source;
    /**
     * Typed as OrderDetailActivity, not a plain Context, because rows call its
     * checkOrderCancellationButtonVisibility, confirmOrder and cancelOrder as well as using it for
     * strings, colors and starting activities.
     */
    private OrderDetailActivity context;
    /**
     * The order whose orderItems list supplies both the row count and each row's data; order-wide
     * values such as id, date, total and address are read from it on every bind.
     */
    private Order currentOrder;
    /**
     * Stays null until setUserId is called; its only use is as the "userId" extra for the tracking
     * screen.
     */
    private String userId;
    private OrderOptionSelectionListener orderOptionSelectionListener;
    /**
     * When true, a bind shows each row's selection checkbox, enabled only for cancellable items;
     * when false, a bind unchecks and hides it.
     */
    private boolean shouldCheckBoxVisible;
    /**
     * One flag shared by all rows: a tap on any cancel button sets it to false, so every row bound
     * afterwards shows the cancel button disabled until changeCancelButtonFlag or restorUi sets it
     * back to true.
     */
    private boolean isCancelButtonEnabled = true;

    public MyOrdersDetailAdapter(OrderDetailActivity context, String source, Order currentOrder) {
        this.context = context;
        this.currentOrder = currentOrder;
        this.source = source;
    }

    private void addProceedToCheckout(com.brivera.fashion.model.cart.Cart cart) {

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the position it was created for, never a holder whose visibility changes came from
     * a different item.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setCheckBoxVisible(boolean shouldVisible) {
        shouldCheckBoxVisible = shouldVisible;
    }

    /**
     * The viewType is ignored: each row inflates the same footer_item layout, which holds the
     * header, item, action and address sections, and onBindViewHolder decides which of them are
     * shown.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_item, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {

        // Position maps one-to-one onto orderItems, so pos must be below orderItems.size(), which
        // getItemCount guarantees.
        String status = currentOrder.orderItems.get(pos).status;
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        // The brand is upper-cased with Locale.US and bolded through HTML, then followed by the
        // product name; a missing brand or name becomes an empty string, so a row with no brand
        // shows an empty bold part before the name.
        String brandName = AppUtils.isNullOrEmpty(currentOrder.orderItems.get(pos).product.brandName) ? "" : currentOrder.orderItems.get(pos).product.brandName.toUpperCase(Locale.US);
        String name = AppUtils.isNullOrEmpty(currentOrder.orderItems.get(pos).product.productName) ? "" : currentOrder.orderItems.get(pos).product.productName;
        holder.id_tv_title.setText(Html.fromHtml("<b>" + brandName + "</b> " + name));

        // здесь устанавливаем размер для тега
        holder.id_tv_size.setText(currentOrder.orderItems.get(pos).product.sizeCode);
        holder.id_tv_quantity_value.setText(currentOrder.orderItems.get(pos).qty);
        holder.id_tvStatus.setText(status);
        // Each ThemeHelper.setTextViewColor call gets the theme's color value plus a fallback
        // resource color converted to a decimal string with String.valueOf.
        ThemeHelper.setTextViewColor(holder.id_tv_title, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
        ThemeHelper.setTextViewColor(holder.id_tvSizeTitle, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
        ThemeHelper.setTextViewColor(holder.id_tv_size, CurrentTheme.getCurrentTheme().specialTagColor, String.valueOf(ContextCompat.getColor(context, R.color.color0E3284)));
        ThemeHelper.setTextViewColor(holder.id_tv_quantity, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
        ThemeHelper.setTextViewColor(holder.id_tv_quantity_value, CurrentTheme.getCurrentTheme().specialTagColor, String.valueOf(ContextCompat.getColor(context, R.color.color0E3284)));
        ThemeHelper.setTextViewColor(holder.id_tv_offerPrice, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
        ThemeHelper.setTextViewColor(holder.id_tvStatus, CurrentTheme.getCurrentTheme().specialTagColor, String.valueOf(ContextCompat.getColor(context, R.color.color084f8b)));

        // The item's status date is shown in parentheses beside the status; when it is empty the
        // date view is left untouched.
        String orderDate = currentOrder.orderItems.get(pos).statusDate;

        if (!TextUtils.isEmpty(orderDate)) {
            holder.id_tv_orderDate.setText("(" + AppUtils.formatDateTime(orderDate) + ")");
            ThemeHelper.setTextViewColor(holder.id_tv_orderDate, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
        }
        String trackingId = currentOrder.orderItems.get(pos).trackingId;
        String courierName = currentOrder.orderItems.get(pos).courierName;

        // Shows the tracking id with the courier in parentheses, for example id "AB123" and
        // courier "X" give "AB123 (X)"; without a tracking id both the label and the value are
        // hidden.
        if (!AppUtils.isNullOrEmpty(trackingId)) {
            holder.tv_track_id.setText(trackingId + " (" + courierName + ")");
        } else {
            holder.tv_track_id.setVisibility(View.GONE);
            holder.tv_track_id_label.setVisibility(View.GONE);
        }

        String returnRefId = currentOrder.orderItems.get(pos).returnRefNo;

        // A return reference number takes over the same label and value views, making them visible
        // again even if the tracking branch hid them, and replaces any tracking text; for example
        // "R55" shows as " : R55" under the return_ref_no label.
        if (!AppUtils.isNullOrEmpty(returnRefId)) {
            holder.tv_track_id_label.setVisibility(View.VISIBLE);
            holder.tv_track_id.setVisibility(View.VISIBLE);
            holder.tv_track_id_label.setText(context.getString(R.string.return_ref_no));
            holder.tv_track_id.setText(" : "+returnRefId);

            ThemeHelper.setTextViewColor(holder.tv_track_id_label, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
            ThemeHelper.setTextViewColor(holder.tv_track_id, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
        }

        // A positive discountPrice wins over price: discountPrice 0 and price 1299 show the
        // rupee_symbol string, a space and 1299, while discountPrice 999 shows 999 instead.
        if (currentOrder.orderItems.get(pos).product.discountPrice > 0) {
            holder.id_tv_offerPrice.setText(context.getString(R.string.rupee_symbol) + " " + currentOrder.orderItems.get(pos).product.discountPrice);
        } else {
            holder.id_tv_offerPrice.setText(context.getString(R.string.rupee_symbol) + " " + currentOrder.orderItems.get(pos).product.price);
        }

        // The small image URL is built, its "_cart.jpg" suffix is swapped for "_default.jpg", and
        // the image is loaded with placeholder_list; when the built URL is empty no load is
        // started.
        String imageUrl = AppUtils.buildImageUrl(currentOrder.orderItems.get(pos).product.imageSmallUrl);

        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrl = imageUrl.replace("_cart.jpg", "_default.jpg");
            ImageLoader.getInstance().loadImageContext(context, holder.id_iv_product_img, imageUrl, R.drawable.placeholder_list);
        }
        holder.id_iv_product_img.setScaleType(ImageView.ScaleType.FIT_XY);
        // Only the last row shows the delivery-address block, so the address appears once, below
        // the final item.
        if (pos == currentOrder.orderItems.size() - 1) {
            holder.orderDetailAddress.setVisibility(View.VISIBLE);
            holder.tv_deliveryAddress.setVisibility(View.VISIBLE);
            ThemeHelper.applyTextColorByTextSize(holder.tv_deliveryAddress, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
        }

        // Only the first row shows the header block; the order number, date, item count, amount
        // and payment mode below are written on every row but are seen only where the header is
        // visible.
        if (pos == 0) {
            holder.id_ll_header_item.setVisibility(View.VISIBLE);
        }

        holder.id_tv_ordernoText.setText("Order Number : " + currentOrder.orderId);

        ThemeHelper.applyTextColorByTextSize(holder.id_tv_ordernoText, String.valueOf(ContextCompat.getColor(context, R.color.color000000)));
        if (!TextUtils.isEmpty(currentOrder.orderDate)) {
            holder.id_tv_orderno.setText(" ( " + AppUtils.formatDateTime(currentOrder.orderDate) + " ) ");
            ThemeHelper.applyTextColorByTextSize(holder.id_tv_orderno, String.valueOf(ContextCompat.getColor(context, R.color.color000000)));
        }
        // The item count is the size of orderItems, turned into text by concatenating an empty
        // string.
        holder.id_tv_itm.setText(currentOrder.orderItems.size() + "");
        holder.id_tv_payamount.setText("" + AppUtils.formatPrice(currentOrder.totalPrice));
        holder.id_tv_payment_mode.setText(currentOrder.paymentModeV2);
        ThemeHelper.applyTextColorByTextSize(holder.id_tv_itm, String.valueOf(ContextCompat.getColor(context, R.color.color000000)));
        ThemeHelper.applyTextColorByTextSize(holder.id_tv_ItemText, String.valueOf(ContextCompat.getColor(context, R.color.color000000)));


        ThemeHelper.applyTextColorByTextSize(holder.id_tv_payamountText, String.valueOf(ContextCompat.getColor(context, R.color.color000000)));
        ThemeHelper.applyTextColorByTextSize(holder.id_tv_payamount, String.valueOf(ContextCompat.getColor(context, R.color.color000000)));

        ThemeHelper.applyTextColorByTextSize(holder.id_tv_payment_modeText, String.valueOf(ContextCompat.getColor(context, R.color.color000000)));
        ThemeHelper.applyTextColorByTextSize(holder.id_tv_payment_mode, String.valueOf(ContextCompat.getColor(context, R.color.color000000)));

        // All five action buttons share this adapter as listener and carry the row position as
        // their tag, which onClick casts back to int to find the order item.
        holder.itemExchangeButton.setOnClickListener(this);
        holder.itemExchangeButton.setTag(pos);
        holder.itemReturnButton.setOnClickListener(this);
        holder.itemReturnButton.setTag(pos);
        holder.itemConfirmButton.setOnClickListener(this);
        holder.itemConfirmButton.setTag(pos);
        holder.itemCancelButton.setOnClickListener(this);
        holder.itemCancelButton.setTag(pos);
        holder.itemTrackOrder.setOnClickListener(this);
        holder.itemTrackOrder.setTag(pos);
        // The track button's background is tinted with the theme's buttonBgColor, which
        // Color.parseColor must be able to parse or the bind throws.
        holder.itemTrackOrder.getBackground().setColorFilter(Color.parseColor(CurrentTheme.getCurrentTheme().buttonBgColor), PorterDuff.Mode.SRC_ATOP);


        ViewImageUtils.tintTextBackground(holder.itemTrackOrder, context);
        ViewImageUtils.tintTextBackground(holder.itemExchangeButton, context);
        ViewImageUtils.tintTextBackground(holder.itemReturnButton, context);
        ViewImageUtils.tintTextBackground(holder.itemConfirmButton, context);

        ThemeHelper.setTextViewColor(holder.itemTrackOrder, CurrentTheme.getCurrentTheme().buttonBgTextColor,String.valueOf(ContextCompat.getColor(context, R.color.color_white)));
        ThemeHelper.setTextViewColor(holder.itemExchangeButton, CurrentTheme.getCurrentTheme().buttonBgTextColor,String.valueOf(ContextCompat.getColor(context, R.color.color_white)));
        ThemeHelper.setTextViewColor(holder.itemReturnButton, CurrentTheme.getCurrentTheme().buttonBgTextColor,String.valueOf(ContextCompat.getColor(context, R.color.color_white)));
        ThemeHelper.setTextViewColor(holder.itemConfirmButton, CurrentTheme.getCurrentTheme().buttonBgTextColor,String.valueOf(ContextCompat.getColor(context, R.color.color_white)));



        // Whether cancel is shown at all is decided by the activity, for the whole order; the flag
        // below only controls whether it is enabled.
        holder.itemCancelButton.setVisibility(context.checkOrderCancellationButtonVisibility());

        // для кнопки отмены заказа
        if (isCancelButtonEnabled) {
            holder.itemCancelButton.setEnabled(true);
            ThemeHelper.setTextViewColor(holder.itemCancelButton, CurrentTheme.getCurrentTheme().textColorNormal,String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
            // The separator line is made visible only while cancel is enabled; the disabled branch
            // leaves its visibility as it was.
            holder.id_view_line.setVisibility(View.VISIBLE);
        } else {
            holder.itemCancelButton.setEnabled(false);
            ThemeHelper.setTextViewColor(holder.itemCancelButton, CurrentTheme.getCurrentTheme().disableButtonColor,String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
        }


        // With no address object the address views keep their layout text; otherwise each empty
        // field becomes "" and city and state get a trailing comma, so city "X", state "Y" and zip
        // "1" read "X," "Y," "1".
        if (currentOrder.address != null) {
            holder.id_name.setText((!TextUtils.isEmpty(currentOrder.address.name) ? currentOrder.address.name : ""));
            // The emptiness check is on the address field, but the text shown comes from
            // getAddress().
            holder.id_address.setText((!TextUtils.isEmpty(currentOrder.address.address) ? currentOrder.address.getAddress() : ""));
            holder.id_tv_city.setText((!TextUtils.isEmpty(currentOrder.address.city) ? currentOrder.address.city + "," : ""));
            holder.id_tv_state.setText((!TextUtils.isEmpty(currentOrder.address.state) ? currentOrder.address.state + "," : ""));
            holder.id_tv_zip.setText((!TextUtils.isEmpty(currentOrder.address.zip) ? currentOrder.address.zip : ""));
            holder.id_mobile.setText((!TextUtils.isEmpty(currentOrder.address.mobile) ? currentOrder.address.mobile : ""));
            ThemeHelper.setTextViewColor(holder.id_name, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(context, R.color.color000000)));
            ThemeHelper.setTextViewColor(holder.id_address, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
            ThemeHelper.setTextViewColor(holder.id_tv_city, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
            ThemeHelper.setTextViewColor(holder.id_tv_state, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
            ThemeHelper.setTextViewColor(holder.id_tv_zip, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
            ThemeHelper.setTextViewColor(holder.id_mobile, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(context, R.color.color000000)));
        }

        OrderItems orderItems = null;
        Product product = null;
        if (currentOrder != null) {
            orderItems = currentOrder.orderItems.get(pos);
        }
        if (orderItems != null) {
            product = orderItems.product;
        }
        // Quantity and item id are copied from the order item onto the Product, and the Product
        // becomes the checkbox tag, so the listener's checkbox callback and the return/exchange
        // screens receive a Product that knows its own order item.
        if (product != null && orderItems != null) {
            product.qty = orderItems.qty;
            product.itemId = orderItems.id;
            holder.chkItemSelect.setTag(product);

            // A one-element array so the count can be incremented from several branches; it ends
            // up as the number of visible action buttons and becomes the status layout's weight
            // sum.
            final int[] actionCount = {0};


            // Exchange, return and confirm each become visible, and count toward actionCount, only
            // when the item allows them; any of them also makes the action strip visible.
            if (orderItems.exchangeable) {
                holder.orderStatuslayout.setVisibility(View.VISIBLE);
                holder.itemExchangeButton.setVisibility(View.VISIBLE);
                ThemeHelper.setTextViewColor(holder.itemExchangeButton, CurrentTheme.getCurrentTheme().buttonBgTextColor,String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
                actionCount[0]++;
            } else {
                holder.itemExchangeButton.setVisibility(View.GONE);
            }
            if (orderItems.returnable) {
                holder.orderStatuslayout.setVisibility(View.VISIBLE);
                holder.itemReturnButton.setVisibility(View.VISIBLE);
                ThemeHelper.setTextViewColor(holder.itemReturnButton, CurrentTheme.getCurrentTheme().buttonBgTextColor,String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
                actionCount[0]++;
            } else {
                holder.itemReturnButton.setVisibility(View.GONE);
            }
            if (orderItems.canUpdateDeliveryStatus) {
                holder.orderStatuslayout.setVisibility(View.VISIBLE);
                holder.itemConfirmButton.setVisibility(View.VISIBLE);
                ThemeHelper.setTextViewColor(holder.itemConfirmButton, CurrentTheme.getCurrentTheme().buttonBgTextColor,String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
                actionCount[0]++;
            } else {
                holder.itemConfirmButton.setVisibility(View.GONE);
            }
            // With exactly one of exchange, return or confirm showing there is nothing to
            // separate, so the return separator is hidden.
            if (actionCount[0] == 1) {
                holder.returnSeprator.setVisibility(View.GONE);
            }
            // Tracking is offered for a forward or a reverse shipment; when neither exchange nor
            // return is shown, their separators are hidden and the track button's layout depends
            // on whether confirm is present.
            if (orderItems.canTrackOrder || orderItems.canTrackReverseShipment) {
                holder.orderStatuslayout.setVisibility(View.VISIBLE);
                if (!orderItems.exchangeable && !orderItems.returnable) {
                    holder.itemExchangeButton.setVisibility(View.GONE);
                    holder.itemReturnButton.setVisibility(View.GONE);
                    holder.returnSeprator.setVisibility(View.GONE);
                    holder.trackSeprator.setVisibility(View.GONE);
                    // With no other action in the strip, the track button gets plain MATCH_PARENT
                    // width params, dropping any layout weight; with confirm present it stays
                    // weighted and the track separator is shown between them.
                    if (actionCount[0] == 0) {
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        holder.itemTrackOrder.setLayoutParams(param);

                    } else {
                        holder.itemTrackOrder.setVisibility(View.VISIBLE);
                        holder.trackSeprator.setVisibility(View.VISIBLE);

                    }
                } else {
                    holder.itemTrackOrder.setVisibility(View.VISIBLE);
                }
                actionCount[0]++;

            } else {
                holder.itemTrackOrder.setVisibility(View.GONE);
            }
            // Replaces the strip's layout params so it sits below the seprator view with a 5 px
            // top margin; the weight sum equals actionCount, for example exchange, return and
            // track visible give 3, one equal share each.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.topMargin = 5;
            holder.orderStatuslayout.setWeightSum(actionCount[0]);
            holder.orderStatuslayout.setOrientation(LinearLayout.HORIZONTAL);
            param.addRule(RelativeLayout.BELOW, R.id.seprator);
            holder.orderStatuslayout.setLayoutParams(param);
            // Entering selection mode slides in only the checkboxes of cancellable items, while
            // every checkbox becomes visible but is enabled only when the item is cancellable.
            if (shouldCheckBoxVisible) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.card_left_to_right);
                if(orderItems.cancellable){
                    holder.chkItemSelect.startAnimation(animation);
                }
                holder.chkItemSelect.setVisibility(View.VISIBLE);
                holder.chkItemSelect.setEnabled(orderItems.cancellable);
            } else {
                // Leaving selection mode animates the row back to full horizontal scale over 1000
                // ms if the checkbox was showing; because a listener attached by an earlier bind
                // is still present, setChecked(false) then reports an uncheck for this row's
                // product.
                if (holder.chkItemSelect.getVisibility() == View.VISIBLE) {
                    holder.itemView.animate().scaleX(1).setDuration(1000).start();
                }
                holder.chkItemSelect.setChecked(false);
                holder.chkItemSelect.setVisibility(View.GONE);
            }
        } else {
            // Without an order item or product, the whole action strip is hidden.
            holder.orderStatuslayout.setVisibility(View.GONE);
        }
        // The separator above the action strip is hidden whenever the strip itself is not visible,
        // so no orphan line remains.
        if (holder.orderStatuslayout.getVisibility() != View.VISIBLE) {
            holder.seprator.setVisibility(View.GONE);
        }
        if (pos == currentOrder.orderItems.size() - 1) {
            boolean orderLevelCancelling = currentOrder.isOrderLevelCancellation;
        }
        // The checked-change listener is attached only after the checkbox state was set above, so
        // the first bind of a row does not send a callback for that setup.
        holder.chkItemSelect.setOnCheckedChangeListener(this);
        holder.id_image_layout.setTag(pos);
        holder.id_image_layout.setOnClickListener(this);
        holder.btn_buyagain.setTag(pos);
        holder.btn_buyagain.setOnClickListener(this);

        // A delivered item that can be neither returned nor exchanged shows the
        // return_error_message text; every other item hides the message view.
        if (!orderItems.returnable && !orderItems.exchangeable && status.equalsIgnoreCase("Delivered")) {
            holder.txtOrderDetailErrorMessage.setVisibility(View.VISIBLE);
            holder.txtOrderDetailErrorMessage.setText(context.getString(R.string.return_error_message));
        } else {
            holder.txtOrderDetailErrorMessage.setVisibility(View.GONE);
        }

        // Status text is green for "Delivered" and red for "Cancelled", both compared ignoring
        // case, and uses the color0E3284 resource otherwise.
        if(status.equalsIgnoreCase("Delivered"))
        {
            holder.id_tvStatus.setTextColor(context.getResources().getColor(R.color.greencolor));
        }
        else if (status.equalsIgnoreCase("Cancelled"))
        {
            holder.id_tvStatus.setTextColor(context.getResources().getColor(R.color.redcolor));
        }
        else
        {
            holder.id_tvStatus.setTextColor(context.getResources().getColor(R.color.color0E3284));
        }
    }


    /**
     * Returns 0 when the order is null, its item list is null or the list is empty; otherwise one
     * row per order item.
     */
    @Override
    public int getItemCount() {
        if (currentOrder != null) {
            if (currentOrder.orderItems != null) {
                if (currentOrder.orderItems.size() > 0) {
                    return (currentOrder.orderItems.size());

                }
            }
        }
        return 0;
    }


    @Override
    public void onClick(View view) {

        // Each case reads the row position from the tag set in onBindViewHolder; the confirm case
        // matches R.id.itemConfirmOrder, the id that HeaderViewHolder looks up for
        // itemConfirmButton.
        switch (view.getId()) {

            case R.id.itemExchangeButton:
                // Sends the item's Product, its exchangeable flag, order id, order item id,
                // payment mode, status and total order price with flow_type "exchange", starts the
                // activity first and then logs an exchange event with the item subtotal; any
                // exception is printed and swallowed.
                try {
                    int position = (int) view.getTag();
                    Intent exchangeIntent = new Intent(context, ReturnExchangeActivity.class);
                    exchangeIntent.putExtra("return_exchange_order", currentOrder.orderItems.get(position).product);
                    exchangeIntent.putExtra("if_exchangeable", currentOrder.orderItems.get(position).exchangeable);
                    exchangeIntent.putExtra("order_id", currentOrder.orderId);
                    exchangeIntent.putExtra("orderitemid", currentOrder.orderItems.get(position).product.itemId);
                    exchangeIntent.putExtra("payment_mode", currentOrder.paymentModeV2);
                    exchangeIntent.putExtra("flow_type", "exchange");
                    exchangeIntent.putExtra("item_status", currentOrder.orderItems.get(position).status);
                    exchangeIntent.putExtra("order_amount", String.valueOf(currentOrder.totalPrice));
                    context.startActivity(exchangeIntent);
                    Track trackModel = new Track();
                    trackModel.orderHelper.orderDetail = currentOrder.orderId;
                    trackModel.screenName = "my_orders_detail";
                    trackModel.orderHelper.paymentMode = currentOrder.paymentModeV2;
                    trackModel.orderHelper.orderAmount = String.valueOf(currentOrder.orderItems.get(position).subTotal);
                    trackModel.orderHelper.itemStatus = currentOrder.orderItems.get(position).status;
                    Tracking.CustomEvents.trackOrderExchange(trackModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.itemReturnButton:
                // Logs the return event first and then starts ReturnExchangeActivity with
                // flow_type "return"; unlike the exchange case, no "orderitemid" extra is added,
                // so the screen gets the item id only through the Product's itemId set during
                // bind.
                try {
                    int position = (int) view.getTag();
                    Track trackModel = new Track();
                    trackModel.orderHelper.orderDetail = currentOrder.orderId;
                    trackModel.orderHelper.paymentMode = currentOrder.paymentModeV2;
                    trackModel.orderHelper.orderAmount = String.valueOf(currentOrder.orderItems.get(position).subTotal);
                    trackModel.orderHelper.itemStatus = currentOrder.orderItems.get(position).status;
                    trackModel.screenName = "my_orders_detail";
                    Tracking.CustomEvents.trackOrderReturn(trackModel);
                    Intent returnIntent = new Intent(context, ReturnExchangeActivity.class);
                    returnIntent.putExtra("return_exchange_order", currentOrder.orderItems.get(position).product);
                    returnIntent.putExtra("if_exchangeable", currentOrder.orderItems.get(position).exchangeable);
                    returnIntent.putExtra("order_id", currentOrder.orderId);
                    returnIntent.putExtra("payment_mode", currentOrder.paymentModeV2);
                    returnIntent.putExtra("flow_type", "return");
                    returnIntent.putExtra("item_status", currentOrder.orderItems.get(position).status);
                    returnIntent.putExtra("order_amount", String.valueOf(currentOrder.totalPrice));
                    context.startActivity(returnIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.itemTrackOrder:
                // Passes the item's raw tracking response string, the item id as "txnid", plus
                // source and userId, and starts OrderTrackingActivity through
                // AppUtils.startActivityNewTask.
                int position = (int) view.getTag();
                String trakingResponse = currentOrder.orderItems.get(position).trakingResponse;

                Intent orderTrackIntent = new Intent(context, OrderTrackingActivity.class);
                String txnid = currentOrder.orderItems.get(position).id;
                orderTrackIntent.putExtra("source", source);
                orderTrackIntent.putExtra("userId", userId);
                orderTrackIntent.putExtra("txnid", txnid);
                orderTrackIntent.putExtra("trackingData", trakingResponse);
                AppUtils.startActivityNewTask(context, orderTrackIntent);

                break;
            case R.id.itemConfirmOrder:
                // Nothing happens until the user confirms; view is captured by the callback, so on
                // confirm it is that button which is disabled against repeated taps before the
                // activity confirms the item's delivery.
                DialogUtils.showConfirmDialog(context, "Confirm Delivery", "Are you sure you want to confirm your order", "CONFIRM", "CANCEL", new DialogUtils.DialogCallback() {

                    @Override
                    public void onOkButtonClick() {
                        int position = (int) view.getTag();
                        view.setClickable(false);
                        view.setEnabled(false);
                        context.confirmOrder(currentOrder.orderItems.get(position).id);
                    }


                    @Override
                    public void onOkButtonClick(AlertDialog dialog) {
                        int position = (int) view.getTag();
                        view.setClickable(false);
                        view.setEnabled(false);
                        context.confirmOrder(currentOrder.orderItems.get(position).id);
                        dialog.dismiss();
                    }


                    @Override
                    public void onCancelButton() {

                    }


                    @Override
                    public void onDialogCancel() {

                    }
                }, true);


                break;
            case R.id.itemCancelButton:
                // The button is disabled and greyed at once, and isCancelButtonEnabled is cleared
                // so rows bound later also show cancel disabled; the cancel request then goes to
                // the activity for the whole order, not only this row.
                TextView cancelView = ((TextView) view);
                cancelView.setClickable(false);
                cancelView.setEnabled(false);
                isCancelButtonEnabled = false;
                cancelView.setTextColor(Color.parseColor("#CCCCCC"));
                context.cancelOrder();
                break;
            // Tapping the product image hands that item's Product to the listener; with no
            // listener set the tap does nothing.
            case R.id.id_image_layout: {
                int itemPosition = (int) view.getTag();

                Product product = currentOrder.orderItems.get(itemPosition).product;

                if (orderOptionSelectionListener != null) {
                    orderOptionSelectionListener.onItemClickListener(product);
                }

            }
            break;
            case R.id.btn_buyagain:
                // Buy-again hands the item's Product to the listener's buy-now callback with
                // isFromBuyNow set to true.
                int itemPosition = (int) view.getTag();

                Product product = currentOrder.orderItems.get(itemPosition).product;

                if (orderOptionSelectionListener != null) {
                    orderOptionSelectionListener.onItemClickListenerBuyNow(product, true);
                }
                break;

        }

    }

    /**
     * Holds every view of the footer_item layout, including sections that bind only reveals on the
     * first or last row; the lookups run once per holder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView id_tv_title, id_tv_size, id_tv_quantity, id_tvSizeTitle, id_tv_city, id_tv_state, id_tv_zip;
        TextView id_tv_quantity_value;
        TextView id_tv_offerPrice, tv_deliveryAddress, id_name, id_address;
        TextView id_mobile, id_tv_payment_modeText, id_tv_payamountText, id_tv_ordernoText, id_tv_ItemText;
        TextView id_tv_itm, id_tvStatus, id_tv_orderDate, id_tv_orderno, id_tv_payamount, id_tv_payment_mode, id_tv_mrp;
        ImageView id_iv_product_img;
        Button id_btn_contact_us, btn_buyagain;
        RelativeLayout orderDetailAddress, tracking_layout, id_image_layout;
        LinearLayout id_ll_header_item, orderStatuslayout;
        View seprator, id_view_line, trackSeprator, returnSeprator;
        View confirmOrderSeparator;
        CheckBox chkItemSelect;
        TextView tv_sub_total_label, tv_sub_total_dot, tv_shipping_label, tv_shipping_dot, tv_discount_label, tv_discount_dot, txtOrderDetailErrorMessage;
        TextView itemReturnButton,itemConfirmButton,itemExchangeButton,itemCancelButton,itemTrackOrder;
        TextView tv_track_id, tv_track_id_label, tv_delivered_on;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            seprator = itemView.findViewById(R.id.seprator);
            trackSeprator = itemView.findViewById(R.id.trackSeprator);
            returnSeprator = itemView.findViewById(R.id.returnSeprator);
            id_view_line = itemView.findViewById(R.id.id_view_line);
            id_tv_title = (TextView) itemView.findViewById(R.id.id_tv_title);
            id_tv_size = (TextView) itemView.findViewById(R.id.id_tv_size);
            id_tv_quantity = (TextView) itemView.findViewById(R.id.id_tv_quantity);
            id_tv_quantity_value = (TextView) itemView.findViewById(R.id.id_tv_quantity_value);
            id_tvSizeTitle = (TextView) itemView.findViewById(R.id.id_tvSizeTitle);
            id_tv_city = (TextView) itemView.findViewById(R.id.id_tv_city);
            id_tv_state = (TextView) itemView.findViewById(R.id.id_tv_state);
            id_tv_zip = (TextView) itemView.findViewById(R.id.id_tv_zip);
            tv_track_id = (TextView) itemView.findViewById(R.id.tv_track_id);
            tv_track_id_label = (TextView) itemView.findViewById(R.id.tv_track_id_label);
            txtOrderDetailErrorMessage = (TextView) itemView.findViewById(R.id.tv_error_message);
            id_tv_offerPrice = (TextView) itemView.findViewById(R.id.id_tv_offerPrice);
            tv_deliveryAddress = (TextView) itemView.findViewById(R.id.tv_deliveryAddress);
            id_name = (TextView) itemView.findViewById(R.id.id_name);
            id_address = (TextView) itemView.findViewById(R.id.id_address);
            id_mobile = (TextView) itemView.findViewById(R.id.id_mobile);
            id_tv_payment_modeText = (TextView) itemView.findViewById(R.id.id_tv_payment_modeText);
            id_tv_payamountText = (TextView) itemView.findViewById(R.id.id_tv_payamountText);
            id_tv_ordernoText = (TextView) itemView.findViewById(R.id.id_tv_ordernoText);
            id_tv_ItemText = (TextView) itemView.findViewById(R.id.id_tv_ItemText);
            id_tv_itm = (TextView) itemView.findViewById(R.id.id_tv_itm);
            id_tvStatus = (TextView) itemView.findViewById(R.id.id_tvStatus);
            id_tv_orderDate = (TextView) itemView.findViewById(R.id.id_tv_orderDate);
            id_tv_orderno = (TextView) itemView.findViewById(R.id.id_tv_orderno);
            id_tv_payamount = (TextView) itemView.findViewById(R.id.id_tv_payamount);
            id_tv_payment_mode = (TextView) itemView.findViewById(R.id.id_tv_payment_mode);
            id_tv_mrp = (TextView) itemView.findViewById(R.id.id_tv_mrp);
            id_iv_product_img = (ImageView) itemView.findViewById(R.id.id_iv_product_img);
            btn_buyagain = (Button) itemView.findViewById(R.id.btn_buyagain);
            orderDetailAddress = (RelativeLayout) itemView.findViewById(R.id.orderDetailAddress);
            id_ll_header_item = (LinearLayout) itemView.findViewById(R.id.id_ll_header_item);
            id_image_layout = (RelativeLayout) itemView.findViewById(R.id.id_image_layout);
            orderStatuslayout = (LinearLayout) itemView.findViewById(R.id.orderStatuslayout);
            tv_sub_total_label = (TextView) itemView.findViewById(R.id.tv_sub_total_label);
            tv_sub_total_dot = (TextView) itemView.findViewById(R.id.tv_sub_total_dot);
            tv_shipping_label = (TextView) itemView.findViewById(R.id.tv_shipping_label);
            tv_shipping_dot = (TextView) itemView.findViewById(R.id.tv_shipping_dot);
            tv_discount_label = (TextView) itemView.findViewById(R.id.tv_discount_label);
            tv_discount_dot = (TextView) itemView.findViewById(R.id.tv_discount_dot);
            itemReturnButton = (TextView) itemView.findViewById(R.id.itemReturnButton);
            // The confirm button field is looked up with the id itemConfirmOrder, which is the id
            // onClick switches on for confirmation.
            itemConfirmButton = (TextView) itemView.findViewById(R.id.itemConfirmOrder);
            itemExchangeButton = (TextView) itemView.findViewById(R.id.itemExchangeButton);
            itemCancelButton = (TextView) itemView.findViewById(R.id.itemCancelButton);
            itemTrackOrder = (TextView) itemView.findViewById(R.id.itemTrackOrder);
            confirmOrderSeparator = itemView.findViewById(R.id.trackConfirmSeprator);
            // The exchange, return and confirm buttons get the MONTSERRAT_BOLD font here; the
            // track and cancel buttons keep the font their layout gives them.
            AppUtils.setFont(itemView.getContext(), itemView.getResources().getString(R.string.MONTSERRAT_BOLD), itemExchangeButton);
            AppUtils.setFont(itemView.getContext(), itemView.getResources().getString(R.string.MONTSERRAT_BOLD), itemReturnButton);
            AppUtils.setFont(itemView.getContext(), itemView.getResources().getString(R.string.MONTSERRAT_BOLD), itemConfirmButton);
            chkItemSelect = (CheckBox) itemView.findViewById(R.id.chkItemSelect);
        }
    }

    /**
     * Callbacks implemented by the screen that owns the adapter: a product-image tap, a buy-again
     * tap, and a change of an item's selection checkbox, each given the item's Product.
     */
    interface OrderOptionSelectionListener {
        void onItemClickListener(Product product);

        void onItemClickListenerBuyNow(Product product, boolean isFromBuyNow);

        void onItemCheckStateChangeListener(boolean checked, Product product);
    }

    /**
     * Inflates order_tracking_status_item rows into TrackingItemViewHolder holders.
     */
    private class TrackingListDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_tracking_status_item, parent, false);
            return new TrackingItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                TrackingItemViewHolder itemViewHolder = (TrackingItemViewHolder) holder;
            }
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    /**
     * Holds the title, time and date text views of one tracking status row.
     */
    private class TrackingItemViewHolder extends RecyclerView.ViewHolder {

        public TextView trackingItemTitle;
        public TextView trackingItemTime;
        public TextView trackingItemDate;

        public TrackingItemViewHolder(View itemView) {
            super(itemView);
            trackingItemTitle = (TextView) itemView.findViewById(R.id.trackingItemTitle);
            trackingItemTime = (TextView) itemView.findViewById(R.id.trackingItemTime);
            trackingItemDate = (TextView) itemView.findViewById(R.id.trackingItemDate);
        }
    }

    /**
     * Clears the layout and then inflates one order_tracking_infotxt_item per information text,
     * filling its title and the date into the time view; with a null or empty list the layout is
     * left empty, and model itself must not be null.
     */
    public void setInfoText(TrakingResponse.MileStone model,LinearLayout layout) {

        layout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (model.informationTexts != null && model.informationTexts.size() > 0) {
            for (TrakingResponse.InformationText info : model.informationTexts) {
                View infoTxtItem = inflater.inflate(R.layout.order_tracking_infotxt_item, layout, false);
                TextView title = (TextView) infoTxtItem.findViewById(R.id.trackingItemTitle);
                title.setText(info.title);
                TextView datetime = (TextView) infoTxtItem.findViewById(R.id.trackingItemTime);
                datetime.setText(info.date);
                layout.addView(infoTxtItem);
            }
        }
    }

    /**
     * May be left unset; every listener call in this adapter checks for null first, so taps and
     * checkbox changes are then ignored.
     */
    public void setOrderOptionSelectionListener(OrderOptionSelectionListener orderOptionSelectionListener) {
        this.orderOptionSelectionListener = orderOptionSelectionListener;
    }

    /**
     * Looks up the Product that bind stored as the checkbox tag and forwards it with the new
     * state; a checkbox without a tag, or an adapter without a listener, reports nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (orderOptionSelectionListener != null) {
            Object tag = buttonView.getTag();
            if (tag != null) {
                orderOptionSelectionListener.onItemCheckStateChangeListener(isChecked, (Product) tag);
            }
        }
    }

    /**
     * Only replaces the order reference; the caller has to notify the adapter for rows to show the
     * new data.
     */
    public void changeData(Order currentorder) {

        currentOrder = currentorder;


    }

    /**
     * Changes the shared cancel flag without refreshing rows, so the new state appears only on
     * rows bound afterwards.
     */
    public void changeCancelButtonFlag(boolean flag) {
        isCancelButtonEnabled = flag;
    }

    /**
     * Leaves selection mode and re-enables cancel, then rebinds every row so the checkboxes are
     * unchecked and hidden and the cancel buttons are enabled again.
     */
    public void restorUi(){
        shouldCheckBoxVisible = false;
        isCancelButtonEnabled = true;
        notifyDataSetChanged();
    }
}
