/*
 * Shows recommended products on the product detail screen, built from a map that holds a page type
 * and a JSON payload. The constructor parses the payload once into WidgetResponseData, and
 * getItemCount and onBindViewHolder then read its data list by position. Each bind sizes the card
 * from the screen width, loads the image, builds styled title and price text, and sets the heart
 * icon from the current wishlist state. It also attaches click handlers: the heart adds or removes
 * the item through WishlistManager, and the image records analytics and opens
 * ProductDetailActivity. pageType labels the tracking events.
 */
package com.brivera.fashion.activity.pdp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Spannable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.brivera.fashion.util.views.ExclusiveView;

import java.util.HashMap;
import java.util.Map;

public class PDPWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Parsed payload. It is null when the map has no "data" entry, because Gson returns null for
     * null input; getItemCount then reports no items.
     */
    private WidgetResponseData responseData;
    private View rootView;
    /**
     * Value of the map's "type" key. Image clicks compare it against "SHOP THE LOOK" and "YOU MAY
     * ALSO LIKE", and it is sent as extraValue with tracking events.
     */
    private final String pageType;

    public WidgetResponseData getResponseData() {
        return responseData;
    }

    /**
     * Expects the map entries "type" and "data", the latter a JSON string shaped like
     * WidgetResponseData. Malformed JSON makes Gson throw here.
     */
    public PDPWidgetAdapter(Activity activity, HashMap<String, String> map, View root) {
        this.activity = activity;
        this.pageType = map.get("type");
        this.responseData = AppUtils.gson.fromJson(map.get("data"), WidgetResponseData.class);
        this.rootView = root;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_layout, parent, false);
        ProductViewHolder vh = new ProductViewHolder(v);

        // Only leftMargin lasts from these params. Width and height are reset to WRAP_CONTENT here
        // and replaced again in onBindViewHolder, which edits this same params object, so the
        // margin carries into every bind.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        lp.width = RecyclerView.LayoutParams.WRAP_CONTENT;
        lp.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin14);
        vh.productCard.setLayoutParams(lp);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Writes the 0-based adapter position onto the list item itself, so the click tracking
        // below reads the position the item was last bound at.
        final WidgetResponse responseData = this.responseData.data.get(position);
        responseData.position = position;
        String brandName = responseData.brandName;
        String imgHref = responseData.imageSmallUrl;

        final ProductViewHolder vh = (ProductViewHolder) holder;
        // The holder keeps the current item so its own onClick can reach the links and SKU.
        vh.widget = responseData;

        Point windowSize = AppUtils.getScreenSize(activity);
        // Card width is the screen width less 45 dp, divided by 2.2, so about two and a fifth
        // cards span the screen. For example, a 1080 px screen where 45 dp is 135 px gives (1080 -
        // 135) / 2.2 = 429.5, cut to 429.
        float itemSize = (windowSize.x - AppUtils.dpToPxForActivity(45, activity)) / 2.2f;

        AppLog.debug("PDPWidgetAdapter", "window size : " + AppUtils.getScreenSize(activity).x + " : card width : " + itemSize);

        int cardWidth = (int) itemSize;
        int cardHeight = RecyclerView.LayoutParams.WRAP_CONTENT;


        ViewGroup.LayoutParams layoutParams = vh.productCard.getLayoutParams();
        layoutParams.width = cardWidth;
        layoutParams.height = cardHeight;
        vh.productCard.setLayoutParams(layoutParams);

        // image keeps a 163:217 width-to-height ratio
        int ivImgHeight = cardWidth * 217 / 163;
        // With a 429 px card, integer division gives 429 * 217 / 163 = 571 px. The container and
        // the image view both get 429 x 571, so the centre-cropped image fills the frame.
        layoutParams = vh.rlImageLayout.getLayoutParams();
        layoutParams.width = cardWidth;
        layoutParams.height = ivImgHeight;
        vh.rlImageLayout.setLayoutParams(layoutParams);

        layoutParams = vh.ivProductImage.getLayoutParams();
        layoutParams.width = cardWidth;
        layoutParams.height = ivImgHeight;
        vh.ivProductImage.setLayoutParams(layoutParams);

        try{
            // Errors thrown while starting the load are printed and swallowed, so the rest of the
            // card still binds.
            ImageLoader.getInstance().loadImage(activity, vh.ivProductImage, imgHref);
        }catch (Exception e){
            e.printStackTrace();
        }
        vh.ivProductImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A null brand becomes empty, which leaves zero-length spans and, below, no gap before the
        // product name.
        brandName = brandName == null ? "" : brandName;

        SpannableStringBuilder spanFirst = new SpannableStringBuilder(brandName);

        // The brand is drawn in the bold asset font, in the theme's normal text colour, at the 14
        // size dimension.
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.MONTSERRAT_BOLD)));
        spanFirst.setSpan(
                typefaceSpan,
                0,
                brandName.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        spanFirst.setSpan(new ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, brandName.length(), 0);
        int size = activity.getResources().getDimensionPixelSize(R.dimen.textSize14);
        spanFirst.setSpan(new AbsoluteSizeSpan(size), 0, brandName.length(), 0);

        // The name is styled smaller and lighter. It follows the brand after a gap, or stands alone
        // when there is no brand.
        String productName = !TextUtils.isEmpty(responseData.productName) ? responseData.productName : "";

        SpannableString spanSecond = buildStyledText(productName, activity.getResources().getString(R.string.MONTSERRAT_REGULAR), R.dimen.textSize12, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), false);

        // TextUtils.isEmpty is true for an empty brand, so the two-space gap is added only when a
        // brand precedes the name. Brand "B" and name "Tee" give "B  Tee"; no brand gives just
        // "Tee".
        if (!TextUtils.isEmpty(spanFirst)) {
            spanFirst.append("  ");
        }
        spanFirst.append(spanSecond);
        vh.tvTitle.setText(spanFirst);


        // The price line starts with the rupee symbol and the discounted price formatted by
        // AppUtils.integerFormat. It is styled like the brand but at the 13 size.
        spanFirst = new SpannableStringBuilder(activity.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(responseData.discountPrice));

        typefaceSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.MONTSERRAT_BOLD)));
        spanFirst.setSpan(
                typefaceSpan,
                0,
                spanFirst.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        spanFirst.setSpan(new ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, spanFirst.length(), 0);
        size = activity.getResources().getDimensionPixelSize(R.dimen.textSize13);
        spanFirst.setSpan(new AbsoluteSizeSpan(size), 0, spanFirst.length(), 0);

        // The struck-through original price and the percentage appear only when discountPercent
        // exceeds 1, so a discount of 1 or less shows the discounted price alone. The original
        // price also needs a non-null price.
        if (responseData.price != null && responseData.discountPercent>1) {
            spanSecond = buildStyledText(activity.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(responseData.price), activity.getResources().getString(R.string.MONTSERRAT_REGULAR), R.dimen.textSize11, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), true);
            spanFirst.append(" ").append(spanSecond);
        }

        if (responseData.discountPercent>1) {
            // intValue truncates, so a discountPercent of 34.7 shows as 34 before the percent_off
            // text, in bold red at the 11 size.
            spanSecond = buildStyledText(Double.valueOf(responseData.discountPercent).intValue() + activity.getString(R.string.percent_off), activity.getResources().getString(R.string.MONTSERRAT_BOLD), R.dimen.textSize11, ContextCompat.getColor(activity, R.color.redcolor), false);
            spanFirst.append(" ").append(spanSecond);
        }

        vh.tvMrp.setText(spanFirst);


        // A new listener is set on each bind so it captures this position's responseData, since
        // the holder is reused for other items.
        vh.ivFavImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a connection the tap only shows a snackbar, and the wishlist is left
                // unchanged.
                if (NetworkUtils.getConnectivityStatus(activity) == NetworkUtils.TYPE_NOT_CONNECTED) {
                    AppUtils.makeSnackbar(view, activity.getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                    return;
                }

                // This lookup key uses line id and SKU, and it decides whether the tap adds or
                // removes.
                Product wishlistProduct = new Product();
                wishlistProduct.lineId = responseData.lineId;
                wishlistProduct.skuId = responseData.sku;

                if (!WishlistManager.getInstance().isInWishlist(activity.getApplicationContext(), wishlistProduct)) {

                    // The item is sent as a ProductList.Data with the "productlisting" label. The
                    // callback shows the selected heart and tracks the add only when result is
                    // true; otherwise it shows a snackbar and restores the empty heart.
                    WishlistManager.getInstance().addToWishlistRemote("productlisting",activity, new ProductList.Data(responseData), new WishlistManager.WishlistCallback() {
                        @Override
                        public void onResponse(boolean result, String message) {

                            vh.ivFavImage.invalidate();
                            if (result) {

                                // The selected heart is read from the icons folder under the
                                // application's files directory, with the bundled selected
                                // drawable passed as well.
                                ViewImageUtils.loadImageBitmap(activity, vh.ivFavImage, FacebookSdk
                                        .getApplicationContext().getFilesDir().getPath() + "/icons/" + "wishlist_32_select.png", R.drawable.wishlist_32_select);

                                Track track = new Track();

                                track.product = TrackingHelper.convertToProduct(responseData);
                                track.screenName = "ProductDetailActivity";
                                track.extraValue = pageType;
                                Tracking.CustomEvents.trackingProductDetailRecommendedWishlistAdd(BriveraApplication.getCurrentInstance(), track);
                            } else {
                                AppUtils.makeSnackbar(view, "Unable to add to wishlist.", Snackbar.LENGTH_SHORT);
                                vh.ivFavImage.setImageResource(R.drawable.wishlist_32);
                            }
                            vh.ivFavImage.clearAnimation();
                        }

                        @Override
                        public void onMessage(Object text, Object type) {

                        }
                    });
                } else {
                    // Removal mirrors the add. Success shows the empty heart and tracks a removal;
                    // failure shows a snackbar and reloads the selected heart.
                    WishlistManager.getInstance().removeFromWishlist(activity, wishlistProduct, new WishlistManager.WishlistCallback() {
                        @Override
                        public void onResponse(boolean result, String message) {

                            vh.ivFavImage.invalidate();

                            if (result) {
                                vh.ivFavImage.setImageResource(R.drawable.wishlist_32);

                                Track track = new Track();

                                track.product = TrackingHelper.convertToProduct(responseData);
                                track.screenName = "ProductDetailActivity";
                                track.extraValue = pageType;
                                Tracking.CustomEvents.trackingProductDetailRecommendedWishlistRemove(activity, track);
                            } else {
                                AppUtils.makeSnackbar(view, "Unable to remove from wishlist.", Snackbar.LENGTH_SHORT);
                                ViewImageUtils.loadImageBitmap(activity, vh.ivFavImage, activity.getFilesDir().getPath() + "/icons/" + "wishlist_32_select.png", R.drawable.wishlist_32_select);
                            }
                            vh.ivFavImage.clearAnimation();
                        }

                        @Override
                        public void onMessage(Object text, Object type) {

                        }
                    });
                }
            }
        });


        vh.ivProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Only the two known page types send the extra analytics event. Any exception
                    // from it is caught, so tracking and navigation below still run.
                    if(!AppUtils.isNullOrEmpty(pageType)){
                        if(pageType.equals("SHOP THE LOOK")){
                            trackProductEvent("product_detail_shopthelook", responseData);
                        } else if(pageType.equals("YOU MAY ALSO LIKE")){
                            trackProductEvent("product_detail_people-also-viewed", responseData);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                Track track = new Track();
                track.product = TrackingHelper.convertToProduct(responseData);
                // The converted product's position is raised by one before the click is tracked.
                // With the 0-based value from bind, the first card reports 1.
                track.product.position = track.product.position + 1;
                track.extraValue = pageType;
                Tracking.getInstance().trackProductClick(track);

                Intent newIntent = new Intent(activity, ProductDetailActivity.class);
                // Requires at least one entry in links. The first link's href becomes the detail
                // URL, and the SKU becomes the product id for the new screen.
                newIntent.putExtra("product_detail_url", responseData.links.get(0).href);
                newIntent.putExtra("product_id", responseData.sku);
                AppUtils.startActivitySafely(activity, newIntent);
            }
        });

        // At bind time membership is checked by line id alone. Both branches set the icon, so a
        // reused holder does not keep the previous item's heart.
        Product wishlistProduct = new Product();
        wishlistProduct.lineId = responseData.lineId;


        if (WishlistManager.getInstance().isInWishlist(activity.getApplicationContext(), wishlistProduct)) {
            ViewImageUtils.loadImageBitmap(activity, vh.ivFavImage, activity.getFilesDir().getPath() + "/icons/" + "wishlist_32_select.png", R.drawable.wishlist_32_select);
        } else {

            ViewImageUtils.loadImageBitmap(activity, vh.ivFavImage, activity.getFilesDir().getPath() + "/icons/" + "wishlist_32.png", R.drawable.wishlist_32);
        }

        // The badge shows only when the stored "showExclusive" preference is true and
        // merchantDetails is non-empty. Otherwise it is set to GONE, which also hides a badge left
        // from an earlier item.
        if (VolleyManager.getInstance(activity).getPreferences().getBoolean("showExclusive") && !TextUtils.isEmpty(responseData.merchantDetails)) {
            vh.flViewExclusive.setVisibility(View.VISIBLE);
            vh.view_product_exclusive.setText(responseData.merchantDetails);
        } else {
            vh.flViewExclusive.setVisibility(View.GONE);
        }

    }

    /**
     * Wraps text in one SpannableString with a typeface from the asset path fontFamily, the colour
     * filColor and the pixel size of dimension filSize, each covering the whole text.
     * hasStrikeThroughColor adds a strikethrough across it. Empty text yields zero-length spans.
     */
    private SpannableString buildStyledText(String text, String fontFamily, int filSize, int filColor, boolean hasStrikeThroughColor) {
        SpannableString spannableString = new SpannableString(text);
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), fontFamily));
        spannableString.setSpan(
                typefaceSpan,
                0,
                spannableString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        spannableString.setSpan(new ForegroundColorSpan(filColor), 0, spannableString.length(), 0);
        int size = activity.getResources().getDimensionPixelSize(filSize);
        spannableString.setSpan(new AbsoluteSizeSpan(size), 0, spannableString.length(), 0);
        if (hasStrikeThroughColor) {
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Sends actionName with product fields and, when a user is stored, that user's gender and id.
     * The first entries of masterCategoryName and mainColor must exist; a null or empty list
     * throws, the exception is caught and printed, and no event is sent.
     */
    private void trackProductEvent(String actionName, WidgetResponse widgetResponse) {
        try{
            Map<String, Object> data = new HashMap<>();
            data.put("screen_name", "ProductDetailActivity");
            data.put("product_category", widgetResponse.masterCategoryName.get(0));
            data.put("product_id", widgetResponse.id);
            data.put("product_discounted_price", widgetResponse.discountPrice);
            data.put("product_colour", widgetResponse.mainColor.get(0));
            data.put("product_brand", widgetResponse.brandName);
            data.put("product_name", widgetResponse.productName);
            data.put("product_price", widgetResponse.discountPrice);
            data.put("product_size", widgetResponse.sizeCode);
            data.put("label", "");
            data.put("product_line_id", widgetResponse.lineId);
            data.put("action", "");
            User user = UserStore.getUser(activity);
            if (user!=null) {
                data.put("user_gender", user.gender);
                data.put("user_id", user.id);
            }
            AnalyticsEvents.trackEventWithParams(activity, actionName, data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Returns zero when the payload parsed to null, has no data list, or the list is empty.
        if (responseData != null && responseData.data != null && responseData.data.size() > 0) {
            return responseData.data.size();
        }
        return 0;
    }

    /**
     * Holds the card views bound by ButterKnife and the last bound item in widget, which onClick
     * reads.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.productCard)
        LinearLayout productCard;
        @BindView(R.id.rlImageLayout)
        RelativeLayout rlImageLayout;
        @BindView(R.id.ivProductImage)
        ImageView ivProductImage;
        @BindView(R.id.ivFavImage)
        ImageView ivFavImage;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvMrp)
        TextView tvMrp;
        @BindView(R.id.view_exclusive)
        ExclusiveView view_product_exclusive;
        @BindView(R.id.fl_view_exclusive)
        FrameLayout flViewExclusive;

        WidgetResponse widget;

        ProductViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void onClick(View view) {
            // A click on the heart does nothing here. Any other view opens ProductDetailActivity
            // in a new task, using widget's first link and SKU.
            switch (view.getId()) {
                case R.id.ivFavImage:
                    break;
                default:
                    Intent newIntent = new Intent(activity, ProductDetailActivity.class);
                    newIntent.putExtra("product_detail_url", widget.links.get(0).href);
                    newIntent.putExtra("product_id", widget.sku);
                    AppUtils.startActivityNewTask(activity, newIntent);
            }

        }
    }
}
