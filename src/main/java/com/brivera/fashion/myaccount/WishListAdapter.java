/*
 * Feeds a RecyclerView of saved products from the wishLists list. onBindViewHolder fills each
 * row's image, styled price, title and stock state, and asks the listener for more data when the
 * row eight from the end binds. Every row click lands in WishListHolder.onClick, which by view id
 * removes the item through WishlistManager, opens a ProductEditFragment bottom sheet via
 * moveToBag, or tracks the click and opens the product page. Products whose rows attach to the
 * window collect in impressionData and are sent in batches by sendimpressionEvent. The hosting
 * WishlistActivity supplies the progress view, snackbar anchor, empty view and login screen.
 */
package com.brivera.fashion.myaccount;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.activity.pdp.ProductEditFragment;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.model.pdp.ProductData;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.Image.GlideHelper;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WishListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference and changed in place by updateData and by item removal, so
     * whoever passed it in sees the same changes.
     */
    final ArrayList<Product> wishLists;
    int layoutWidth;
    int layoutHeight;
    int padding;
    private WishlistActivity activity;

    /**
     * Optional. Every call on it is null-checked, so the adapter works without a listener.
     */
    public WishlistAdapterListener wishlistAdapterListener;

    public void setWishlistAdapterListener(WishlistAdapterListener wishlistAdapterListener) {
        this.wishlistAdapterListener = wishlistAdapterListener;
    }

    /**
     * onLastItemVisible asks for the next page. onItemRemove reports the lineId of a product the
     * server confirmed as removed.
     */
    interface WishlistAdapterListener {
        void onLastItemVisible();

        void onItemRemove(String lineId);
    }


    public WishListAdapter(WishlistActivity activity, ArrayList<Product> wishLists) {
        super();
        this.wishLists = wishLists;
        this.activity = activity;

        padding = VolleyManager.getInstance(activity).dpToPx(8.0F);
    }

    /**
     * Replaces the contents but keeps the same list object. A null argument leaves the list as it
     * is. No notify call is made here, so the caller must refresh the view.
     */
    public void updateData(List<Product> wishlistDetails) {

        if (wishlistDetails != null) {
            wishLists.clear();
            wishLists.addAll(wishlistDetails);
        }
    }

    /**
     * Collects each product as its row appears. Because impressionData is a set, a product
     * scrolled back into view is counted once until it is sent. The sixth distinct product makes
     * the size 6 and sends a batch.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        impressionData.add(wishLists.get(holder.getAdapterPosition()));
        if (impressionData.size() > 5) {
            sendimpressionEvent();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wish_list, parent, false);

        return new WishListHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Stores the bound position on the holder, because the product-click branch of onClick
        // reads this value for tracking.
        final WishListHolder viewHolder = (WishListHolder) holder;
        viewHolder.position = position;

        AppLog.debug("wishlist","onBindViewHolder : position : "+position);


        // Layout params and the image are set only when at least one image URL exists. With no
        // URLs the row's image view is left as it was.
        if (wishLists.get(position).imageUrls != null && wishLists.get(position).imageUrls.size() > 0) {

            String imageUrl = wishLists.get(position).imageUrls.get(0);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);

            viewHolder.imageLayout.setLayoutParams(layoutParams);

            if (!AppUtils.isNullOrEmpty(imageUrl)) {

                // Swaps the _cart.jpg variant in the first URL for the _default.jpg variant before
                // building the full image URL.
                String wishlistImageUrl = AppUtils.buildImageUrl(imageUrl.replace("_cart.jpg", "_default.jpg"));

                ImageLoader.getInstance().loadImagePlaceholder(activity, viewHolder.iv_image, wishlistImageUrl, R.drawable.placeholder_list);
            } else {
                viewHolder.iv_image.setImageDrawable(activity.getResources().getDrawable(R.drawable.placeholder_list));
            }
        }
        viewHolder.iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String file_path = activity.getFilesDir().getPath() + "/icons/close_24.png";
        // The delete icon is read from the app's files directory, and the bundled close_24
        // drawable is passed alongside it.
        ViewImageUtils.loadImageDrawable(activity, viewHolder.iv_delete, file_path, R.drawable.close_24);

        SpannableString mrpSpan;
        SpannableString discountSpan;
        SpannableStringBuilder priceBuilder;

        Double sellingPrice = wishLists.get(position).sellingPrice;
        Double mrp = wishLists.get(position).mrp;

        // The selling price starts the price line in bold, normal theme colour and 14-size text.
        // The MRP and discount spans are appended after it.
        priceBuilder = new SpannableStringBuilder(activity.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(sellingPrice));
        // selling price
        priceBuilder.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.MONTSERRAT_BOLD))), 0, priceBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        priceBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, priceBuilder.length(), 0);
        int textSize = activity.getResources().getDimensionPixelSize(R.dimen.textSize14);
        priceBuilder.setSpan(new AbsoluteSizeSpan(textSize), 0, priceBuilder.length(), 0);

        // mrp
        if (mrp > 0 && mrp > sellingPrice) {
            // The MRP is shown struck through only when it is above zero and above the selling
            // price, for example 1999 against 799. When the two are equal, only the selling price
            // appears.
            mrpSpan = makeSpannableString(activity.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(wishLists.get(position).mrp), activity.getResources().getString(R.string.MONTSERRAT_REGULAR), R.dimen.textSize12, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), true);
            priceBuilder.append("  ").append(mrpSpan);
        }

        // discount
        if (wishLists.get(position).discountPercent > 1) {
            // A percent of exactly 1 or less is left out. The value is cut to an int, so 45.6
            // shows as 45.
            discountSpan = makeSpannableString(wishLists.get(position).discountPercent.intValue() + activity.getString(R.string.percent_off), activity.getResources().getString(R.string.MONTSERRAT_BOLD), R.dimen.textSize12, ContextCompat.getColor(activity, R.color.redcolor), false);
            priceBuilder.append("  ").append(discountSpan);
        }

        viewHolder.textMrp.setText(priceBuilder);

        SpannableString brandSpan;



        SpannableStringBuilder titleBuilder;

        SpannableString nameSpan;

        titleBuilder = new SpannableStringBuilder(wishLists.get(position).brandName);

        titleBuilder.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.MONTSERRAT_BOLD))), 0, titleBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        titleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, titleBuilder.length(), 0);
        int titleTextSize = activity.getResources().getDimensionPixelSize(R.dimen.textSize14);
        titleBuilder.setSpan(new AbsoluteSizeSpan(titleTextSize), 0, titleBuilder.length(), 0);

        // Title line: the brand in bold normal colour, then two spaces and the product name in
        // smaller regular text.
        brandSpan = makeSpannableString(wishLists.get(position).brandName, activity.getResources().getString(R.string.MONTSERRAT_SEMIBOLD), R.dimen.textSize12, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), false);

        nameSpan = makeSpannableString(wishLists.get(position).productName, activity.getResources().getString(R.string.MONTSERRAT_REGULAR), R.dimen.textSize12, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), false);
        titleBuilder.append("  ").append(nameSpan);


        viewHolder.textTilte.setText(titleBuilder);

        // keep the title at two lines
        viewHolder.textTilte.post(new Runnable() {
            @Override
            public void run() {
                // The line count is only known after layout, which is why this check runs in a
                // posted Runnable. A one-line title gets a newline so every row keeps the same
                // height.
                if(viewHolder.textTilte.getLineCount() == 1){
                    viewHolder.textTilte.append("\n");
                }
            }
        });


        // A null out-of-stock flag is treated as in stock. Exactly one of the move-to-bag button
        // and the out-of-stock block is visible.
        if (wishLists.get(position).isProductOutOfStock != null && wishLists.get(position).isProductOutOfStock) {

            viewHolder.id_tv_move_to_bag.setVisibility(View.GONE);
            viewHolder.rl_out_of_stock.setVisibility(View.VISIBLE);

        } else {
            viewHolder.id_tv_move_to_bag.setVisibility(View.VISIBLE);
            viewHolder.rl_out_of_stock.setVisibility(View.GONE);

        }

        // The holder keeps its own product reference. onClick uses it for delete, move-to-bag and
        // navigation, so it must be updated on every bind.
        viewHolder.id_tv_move_to_bag.setTag(wishLists.get(position).productId);
        viewHolder.wishlist = wishLists.get(position);
        viewHolder.rl_wish_list.setTag(position);
        // The holder is the row's click listener, so a tap on the row body falls to the
        // product-page branch of onClick.
        viewHolder.rl_wish_list.setOnClickListener(viewHolder);

        // ask for the next page shortly before the end of the list
        if(position == wishLists.size()-8){
            // Fires only when the row at size minus 8 binds; with 20 items that is position 12.
            // With fewer than 8 items the target is negative, so it never fires. It can fire again
            // if that row binds a second time.
            if(wishlistAdapterListener != null){
                wishlistAdapterListener.onLastItemVisible();
            }
        }

    }

    /**
     * Returns zero for a missing list, so an empty RecyclerView is shown instead of failing.
     */
    @Override
    public int getItemCount() {
        return wishLists != null ? wishLists.size() : 0;
    }

    /**
     * textSize is a dimension resource id, resolved to pixels below. The font, colour and size
     * spans cover the whole text, and strikethrough is added only on request.
     */
    private SpannableString makeSpannableString(String text, String fontName, int textSize, int color, boolean strikeTrough) {
        SpannableString spannable = new SpannableString(text);

        spannable.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), fontName)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), 0);
        textSize = activity.getResources().getDimensionPixelSize(textSize);
        spannable.setSpan(new AbsoluteSizeSpan(textSize), 0, spannable.length(), 0);
        if (strikeTrough) {
            spannable.setSpan(new StrikethroughSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * One holder per row. It is also the click handler for the row body and for the views bound
     * with onClick.
     */
    class WishListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.imageLayout)
        public FrameLayout imageLayout;

        /**
         * Assigned on every bind. It is read when a product click is tracked.
         */
        public int position;

        @BindView(R.id.iv_image)
        public ImageView iv_image;

        @BindView(R.id.iv_trending)
        ImageView imageTrending;

        @BindView(R.id.iv_delete)
        public ImageView iv_delete;

        @BindView(R.id.tvTitle)
        TextView textTilte;


        @BindView(R.id.tvMrp)
        TextView textMrp;


        @BindView(R.id.id_tv_move_to_bag)
        public TextView id_tv_move_to_bag;

        @BindView(R.id.rl_wish_list)
        public RelativeLayout rl_wish_list;

        @BindView(R.id.rl_out_of_stock)
        public RelativeLayout rl_out_of_stock;

        /**
         * The product currently shown in this row, replaced on every bind.
         */
        public Product wishlist;


        public WishListHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the font call below needs the move-to-bag view
            // already assigned.
            ButterKnife.bind(this, itemView);

            AppUtils.setFont(itemView.getContext(), itemView.getResources().getString(R.string.MONTSERRAT_BOLD), id_tv_move_to_bag);

            imageLayout = itemView.findViewById(R.id.imageLayout);

        }

        /**
         * Views are told apart by id. Any id that is neither delete nor move-to-bag, such as the
         * image, image frame, out-of-stock view or row body, opens the product page.
         */
        @Override
        @OnClick
        public void onClick(View v) {

            if (v.getId() == R.id.iv_delete) {

                // When offline, delete stops at a snackbar before the progress view is shown, so
                // no spinner is left running.
                if (NetworkUtils.getConnectivityStatus(activity) == NetworkUtils.TYPE_NOT_CONNECTED) {
                    AppUtils.makeSnackbar(activity.activityWishlist, activity.getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                    return;
                }

                // The progress view is hidden on every callback path: success, failure and both
                // onMessage variants.
                activity.progressLayout.setVisibility(View.VISIBLE);
                WishlistManager.getInstance().removeFromWishlist(activity, wishlist, new WishlistManager.WishlistCallback() {
                    @Override
                    public void onResponse(boolean success, String msg) {
                        if (success) {

                            // Only the first entry with the matching lineId is removed from the
                            // local list, and only after the server reports success.
                            for (Iterator<Product> iterator = wishLists.iterator(); iterator.hasNext(); ) {
                                Product value = iterator.next();
                                if (value.lineId.equals(wishlist.lineId)) {
                                    iterator.remove();
                                    break;
                                }
                            }

                            // Sets the checkout state flag, then tells the listener, then redraws
                            // all rows, because positions after the removed item shift down by
                            // one.
                            CheckoutStateManager.getInstance().setFlagValue(true);
                            if(wishlistAdapterListener != null){
                                wishlistAdapterListener.onItemRemove(wishlist.lineId);
                            }
                            notifyDataSetChanged();

                            AppUtils.showSimpleToast(iv_delete.getContext(), "Product removed from wishlist", Toast.LENGTH_SHORT);

                            // When the last item goes, the activity switches to its empty view.
                            // The wishlist count is refreshed in every success case.
                            if (wishLists.size() == 0) {
                                activity.populateEmptyView();
                            }
                            activity.setWishlistCountFromList();
                            Track track = new Track();
                            track.product = wishlist;
                            track.screenName = "wishlist";

                            Tracking.CustomEvents.trackRemoveFromWishlist(activity, track);

                            activity.progressLayout.setVisibility(View.GONE);

                        } else {
                            activity.progressLayout.setVisibility(View.GONE);
                            AppUtils.makeSnackbar(activity.activityWishlist, activity.getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT);
                        }

                    }

                    // Both message callbacks only hide the progress view and change no list data.
                    public void onMessage(Object content) {
                        activity.progressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onMessage(Object content, Object error) {
                        activity.progressLayout.setVisibility(View.GONE);
                    }
                });

            } else if (v.getId() == R.id.id_tv_move_to_bag) {
                // Guests are sent to login only when the isLoginMandatoryForWishlist preference is
                // set. Otherwise, logged in or not, the flow goes straight to moveToBag.
                if (VolleyManager.getInstance(activity).getPreferences().getBoolean("isLoginMandatoryForWishlist")) {
                    //login flow


                    if (!VolleyManager.getInstance(activity).getPreferences().isLoggedIn()) {
                        activity.launchLoginScreen(wishlist);
                    } else {
                        moveToBag(wishlist);
                    }
                } else {
                    moveToBag(wishlist);
                }
            } else {

                try {
                    // Sends any pending impressions, then clears the set. Products beyond the six
                    // a single send takes are dropped instead of kept for later.
                    sendimpressionEvent();
                    impressionData.clear();
                    Track track = new Track();
                    track.product = wishLists.get(position);
                    // Sets the product's position field to the 1-based list position, so row 0 is
                    // tracked as position 1. The shared Product object itself is changed.
                    track.product.position = position + 1;
                    track.extraValue = "wishlist";

                    Tracking.getInstance().trackProductClick(track);
                } catch (Exception e) {
                    // A tracking failure is only logged, so navigation below still happens.
                    e.printStackTrace();
                }


                // A SKU id opens the product page at once. Without one, the product id is first
                // mapped to a SKU over the network. With neither, the click does nothing.
                if (!TextUtils.isEmpty(wishlist.skuId)) {
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    String url = AppConstants.SKU_SUMMARY_URL.replace(":sku_id", wishlist.skuId);
                    intent.putExtra("product_detail_url", url);
                    intent.putExtra("product_id", wishlist.skuId);
                    AppUtils.startActivityNewTask(activity, intent);
                } else if (!TextUtils.isEmpty(wishlist.productId)) {

                    String url = AppConstants.PRODUCT_MAPPING_URL.replace(":id", wishlist.productId);
                    // The mapping request is a GET with auth headers and high priority. Caching is
                    // switched off below, so each tap fetches a fresh mapping.
                    CachingStringRequest2 cachingStringRequest2 = new CachingStringRequest2(activity, Request.Method.GET, Request.Priority.HIGH, AppConstants.getConfiguredBaseUrl(activity.getApplicationContext()) + url,
                            AppUtils.getAuthHeaders(activity),
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    ProductData productData = AppUtils.JsonParser.fromJson(response, ProductData.class);

                                    // Only the first returned SKU is used. An empty result shows a
                                    // no-data toast and opens nothing.
                                    if (productData.data.size() > 0) {
                                        Intent intent = new Intent(activity, ProductDetailActivity.class);
                                        String url = AppConstants.SKU_SUMMARY_URL.replace(":sku_id", productData.data.get(0).skuId);
                                        intent.putExtra("product_detail_url", url);
                                        // In this path the product_id extra carries the product
                                        // id, while the SKU path above puts the SKU id there.
                                        intent.putExtra("product_id", wishlist.productId);
                                        AppUtils.startActivityNewTask(activity, intent);

                                    } else {
                                        AppUtils.showSimpleToast(activity, activity.getString(R.string.no_data), Toast.LENGTH_SHORT);
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Every request error is reported as no internet, whatever its cause.
                            AppUtils.makeSnackbar(activity.activityWishlist, activity.getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                        }
                    });
                    cachingStringRequest2.setShouldCache(false);
                    VolleyManager.getInstance(activity).addToRequestQueue(cachingStringRequest2);
                }
            }

        }


    }


    /**
     * Opens a ProductEditFragment bottom sheet for the product. When offline it stops at a
     * snackbar and does nothing else.
     */
    public void moveToBag(Product product) {
        if (NetworkUtils.getConnectivityStatus(activity) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.makeSnackbar(activity.activityWishlist, activity.getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            return;
        }
        try {
            // A product without a product id is ignored, so no event is tracked and no sheet is
            // shown.
            if (!TextUtils.isEmpty(product.productId)) {
                if (NetworkUtils.getConnectivityStatus(activity) == NetworkUtils.TYPE_NOT_CONNECTED) {
                    AppUtils.makeSnackbar(activity.activityWishlist, activity.getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                    return;
                }

                Track track = new Track();
                track.product = product;
                track.screenName = "wishlist";
                Tracking.CustomEvents.trackMoveToBag(track);
                Bundle bundle = new Bundle();
                // The sheet gets the product and SKU ids, the product's selection flag and a from
                // value of wishlist.
                bundle.putString("product_id", product.productId);
                bundle.putString("sku_id", product.skuId);
                bundle.putBoolean("isSelected", product.isSelected);
                bundle.putString("from", "wishlist");
                ProductEditFragment bottomSheetDialogFragment = ProductEditFragment.newInstance(bundle, activity);
                bottomSheetDialogFragment.show(activity.getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Pending impression products. It is filled as rows attach and emptied by sendimpressionEvent
     * and by product clicks.
     */
    public Set<Product> impressionData = new HashSet<>();

    /**
     * Builds one productImpression event from at most six pending products, removes those it
     * sends, and then records an ecommerce screen view. An empty set sends nothing, and any
     * exception is only logged.
     */
    private void sendimpressionEvent() {
        try {
            if (impressionData.size() > 0) {
                final HashMap<String, Object> eventData = new HashMap<>();
                HashMap<String, Object> ecommerceHashMap = new HashMap<>();
                ecommerceHashMap.put("currencyCode", "INR");

                ArrayList<HashMap<String, Object>> impressionMapList = new ArrayList<>();
                int position = 0;
                // The loop goes over every entry but sends and removes only the first six. With
                // nine pending, six go out and three wait for the next call.
                for (Iterator<Product> iterator = impressionData.iterator(); iterator.hasNext(); ) {
                    Product product = iterator.next();
                    if (position < 6) {
                        HashMap<String, Object> impressionsObject = new HashMap<>();
                        impressionsObject.put("name", product.productName);
                        impressionsObject.put("id", product.id);
                        impressionsObject.put("price", product.sellingPrice);
                        impressionsObject.put("brand", product.brandName);
                        impressionsObject.put("category", product.masterCategoryName);
                        impressionsObject.put("dimension41", product.lineId);
                        // position is the index within this batch, in HashSet iteration order. It
                        // is not the product's place in the list.
                        impressionsObject.put("position", position);
                        impressionsObject.put("screen_name", "wishlist");
                        impressionMapList.add(impressionsObject);
                        iterator.remove();
                    }
                    position++;
                }
                ecommerceHashMap.put("impressions", impressionMapList);
                eventData.put("ecommerce", ecommerceHashMap);
                eventData.put("screen_section", "wishlist");
                AnalyticsEvents.trackEventWithParams(activity, "productImpression", eventData);
                AnalyticsEvents.trackScreen(activity, "ecommerce");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the image load tied to this view as the holder is recycled, so a late image for an
     * old product does not land in a reused row.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        final WishListHolder viewHolder = (WishListHolder) holder;

        GlideHelper.with(viewHolder.iv_image.getContext()).clear(viewHolder.iv_image);
        super.onViewRecycled(holder);
    }
}
