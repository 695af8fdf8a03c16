/*
 * Feeds a RecyclerView of product listings in which each row is a banner or a product card, chosen
 * by the item's dataType. Items live in the adapter's own list. onBindViewHolder styles price,
 * title, wishlist heart and badges from each item and tags clickable views with their position, so
 * the shared onClick can look up the item and hand it to a ProductActionListener. Product cards
 * that attach to the window queue in visibleItems and are reported as a productImpression event
 * once more than five are waiting. The heart toggles through WishlistManager and rebinds its row
 * after a successful remote call.
 */
package com.brivera.fashion.activity.listing;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.dataaccess.ProductMapper;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.GlideHelper;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Items seen on screen but not yet reported; sendImpressions removes those it reports. As a
     * HashSet it keeps no order, and the same item object attached twice before a report is held
     * once.
     */
    protected Set<ProductList.Data> visibleItems = new HashSet<>();
    /**
     * Card width in pixels, not assigned in this class; onBindViewHolder derives both the product
     * image size and the image URL from it, so it must be set before binding.
     */
    int itemWidth;
    int itemHeight;
    private Activity activity;
    private final List<ProductList.Data> items = new LinkedList<>();
    private String listName;
    private ProductActionListener listener;
    private View rootView;
    /**
     * Sent as screen_section with impressions; the constructor replaces it with recent for a list
     * named Recently Viewed.
     */
    private String screenName = "productlisting";
    private String source;

    /**
     * Receives the item behind a tapped or long-pressed view; onClick and onLongClick call it only
     * when a non-null item is found for the view's position tag.
     */
    interface ProductActionListener {
        void onItemClick(ProductList.Data data);

        void onItemLongClick(ProductList.Data data);

        void onShopTheLookClick(ProductList.Data data);

        void onSimilarClick(ProductList.Data data);
    }

    /**
     * Copies items into the adapter's own list, so later changes to the caller's list are not
     * seen; a null items throws.
     */
    ProductAdapter(Activity activity, List<ProductList.Data> items, String listName, ProductActionListener listener) {
        this.items.addAll(items);
        this.activity = activity;
        this.listName = listName;
        // The match ignores case; a null or empty listName falls through to productlisting.
        if (!TextUtils.isEmpty(listName) && listName.equalsIgnoreCase("Recently Viewed")) {
            this.screenName = "recent";
        } else {
            this.screenName = "productlisting";
        }
        this.listener = listener;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Returns the live internal list, not a copy, so changes made through it alter what the
     * adapter shows without any notify call.
     */
    public List<ProductList.Data> getItems() {
        return this.items;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Replaces the contents without notifying the RecyclerView; the caller must call a notify
     * method afterwards.
     */
    public void setItems(List<ProductList.Data> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Appends after the current items, so existing rows keep their positions; like setItems it
     * sends no notification.
     */
    public void addItems(List<ProductList.Data> items) {
        this.items.addAll(items);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        try {
            // Only product cards count as impressions; banners are skipped.
            if (holder != null && (holder instanceof ProductHolder)) {
                // getAdapterPosition is -1 while the data is being changed; get then throws, and
                // the catch below drops this attach.
                ProductList.Data item = this.items.get(holder.getAdapterPosition());
                // The position is stored on the item so the impression can report where it sat in
                // the list.
                item.position = holder.getAdapterPosition();
                this.visibleItems.add(item);
                // Reporting starts at the sixth queued item: five attached cards stay queued, and
                // the sixth attach sends the batch.
                if (this.visibleItems.size() > 5) {
                    sendImpressions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the tracking above failed.
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Builds one productImpression event from up to six queued items, removing each reported item
     * from visibleItems; any beyond the sixth stay queued for a later call.
     */
    private void sendImpressions() {
        try {
            if (this.visibleItems.size() > 0) {
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> ecommerce = new HashMap<>();
                String category = "";
                // Currency is fixed to INR for every impression.
                ecommerce.put("currencyCode", "INR");
                ArrayList<Map<String, Object>> impressions = new ArrayList<>();
                Iterator<ProductList.Data> iterator = this.visibleItems.iterator();
                List<String> prodIDs = new ArrayList<>();
                int counter = 0;
                while (iterator.hasNext()) {
                    ProductList.Data visibleItem = iterator.next();
                    // counter counts every item visited, so only the first six in the set's
                    // iteration order are reported and removed.
                    if (counter < 6) {
                        Map<String, Object> impressionObject = new HashMap<>();
                        impressionObject.put("name", visibleItem.productName);
                        impressionObject.put("id", visibleItem.id);
                        impressionObject.put("price", visibleItem.discountPrice);
                        impressionObject.put("brand", visibleItem.brandName);
                        impressionObject.put("list", this.listName);
                        // Only the first master category and the first main colour are sent, and
                        // only when those lists are non-empty.
                        if (!(visibleItem.masterCategoryName == null || visibleItem.masterCategoryName.size() <= 0 || visibleItem.masterCategoryName == null)) {
                            impressionObject.put("category", visibleItem.masterCategoryName.get(0));
                            category = visibleItem.masterCategoryName.get(0);
                        }
                        if (visibleItem.mainColor != null && visibleItem.mainColor.size() > 0) {
                            impressionObject.put("variant", visibleItem.mainColor.get(0));
                        }
                        // This is the position stored at attach time, which can differ from the
                        // item's current index if the list changed since then.
                        impressionObject.put("position", Integer.valueOf(visibleItem.position));
                        impressionObject.put("dimension41", visibleItem.lineId);
                        prodIDs.add(visibleItem.id);
                        if (visibleItem.discountPrice.doubleValue() > 0.0d) {
                        }
                        impressions.add(impressionObject);
                        // Removing through the iterator drops the item mid-loop without a
                        // ConcurrentModificationException.
                        iterator.remove();
                    }
                    counter++;
                }
                ecommerce.put("impressions", impressions);
                params.put("ecommerce", ecommerce);
                params.put("screen_section", this.screenName);
                AnalyticsEvents.trackEventWithParams(this.activity, "productImpression", params);
                AnalyticsEvents.trackScreen(this.activity, "ecommerce");
            }
        } catch (Exception e) {
            // Errors are only printed; items removed before the failure are not put back into the
            // queue.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The banner type gets the banner layout; every other type, including the fallback
        // DATA_TYPE_PRODUCT_DATA from getItemViewType, gets a product card.
        if (viewType == ProductList.Data.DATA_TYPE_BANNER) {
            return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_img, parent, false));
        }
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.productlist_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched before the type branch, because both holder types read the same item.
        ProductList.Data data = this.items.get(position);
        if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            int width = VolleyManager.getInstance(this.activity).getScreenWidth();
            // Banner height is a quarter of the screen width; for example, a 1080 px screen gives
            // a 1080 by 270 box.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width / 4);
            bannerHolder.listing_banner_layout.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(data.imageSmallUrl)) {
                ImageLoader.getInstance().loadImagePlaceholder(this.activity, bannerHolder.iv_image, data.imageSmallUrl, R.drawable.placeholder_list);
            }
            // onClick reads this tag to find the item, but it acts only if itemView's id is one of
            // its switch cases.
            bannerHolder.itemView.setTag(Integer.valueOf(position));
            bannerHolder.itemView.setOnClickListener(this);
            return;
        }
        ProductHolder productHolder = (ProductHolder) holder;
        // The image is 20 px smaller than a 3:4 box on the card width; for example, itemWidth 300
        // gives 280 by 380 (400 minus 20).
        productHolder.ivProductImage.setLayoutParams(new RelativeLayout.LayoutParams(this.itemWidth - 20, ((this.itemWidth * 4) / 3) - 20));
        productHolder.ivProductImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ThemeHelper.setViewBackgroundColor(productHolder.productDescriptionLayout, CurrentTheme.getCurrentTheme().layoutBackgroundColor, String.valueOf(ContextCompat.getColor(this.activity, R.color.colorF2F2F2)));
        try {
            // A missing item or blank originalImage gets the placeholder icon from the icons
            // folder under the app's files dir, with the bundled drawable also passed.
            if (data == null || data.originalImage == null || TextUtils.isEmpty(data.originalImage) || TextUtils.isEmpty(data.originalImage) || data.originalImage.equalsIgnoreCase("")) {
                ViewImageUtils.loadImageDrawable(this.activity, productHolder.ivProductImage, this.activity.getFilesDir().getPath() + "/icons/placeholder_list.png", R.drawable.placeholder_list);
            } else {
                int imageWidth = AppUtils.clampWidth(AppUtils.pxToDpRounded(this.itemWidth));
                // The "width/height" token is replaced with padded dimensions, e.g. imageWidth 200
                // gives "422x568" (200+222, and 200*1.34=268 plus 300).
                loadProductImage(AppUtils.toWebpUrl(this.activity, data.originalImage.replace("width/height", ((imageWidth + 222) + "x") + (((int) (imageWidth * 1.34d)) + 300))), productHolder.ivProductImage);
            }
        } catch (Exception e) {
            // image loading failures are ignored
        }

        try {
            // First price line: rupee sign plus discountPrice formatted by integerFormat, bold, in
            // the theme's normal text colour at the 13 text size.
            SpannableStringBuilder lastLine = new SpannableStringBuilder(this.activity.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(data.discountPrice));
            lastLine.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(this.activity.getAssets(), this.activity.getResources().getString(R.string.MONTSERRAT_BOLD))), 0, lastLine.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            lastLine.setSpan(new ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, lastLine.length(), 0);
            lastLine.setSpan(new AbsoluteSizeSpan(this.activity.getResources().getDimensionPixelSize(R.dimen.textSize13)), 0, lastLine.length(), 0);
            // The struck MRP and the percent-off label are added only when discountPercent is
            // above 1 and discountPrice is positive. For example, 40 off a 1000 price shows 600, a
            // struck-through 1000, then 40 with the percent_off text; a 1 percent discount shows
            // only the price.
            if (data.discountPercent > 1.0d && data.discountPrice != null && data.discountPrice.doubleValue() > 0.0d) {
                SpannableString mrpSpan = buildPriceSpan(this.activity.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(data.price), this.activity.getResources().getString(R.string.MONTSERRAT_REGULAR), R.dimen.textSize11, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), true);
                // intValue truncates, so 39.9 percent shows as 39.
                SpannableString offSpan = buildPriceSpan(data.discountPercent.intValue() + this.activity.getString(R.string.percent_off), this.activity.getResources().getString(R.string.MONTSERRAT_BOLD), R.dimen.textSize11, ContextCompat.getColor(this.activity, R.color.redcolor), false);
                lastLine.append(" ").append(mrpSpan).append(" ").append(offSpan);
            }
            productHolder.tvMrp.setText(lastLine);
            // An empty revertPrice hides the line. A non-empty one shows it unless its value
            // later fails to parse.
            if (!TextUtils.isEmpty(data.revertPrice)) {
                productHolder.tvRevertPrice.setVisibility(View.VISIBLE);
                // A blank label falls back to Price After Sale, and a label over 20 characters is
                // cut to its first 20. Both changes are written into the item, so later binds see
                // the adjusted text.
                if (TextUtils.isEmpty(data.revertPriceText)) {
                    data.revertPriceText = "Price After Sale";
                }
                if (data.revertPriceText.length() > 20) {
                    data.revertPriceText = data.revertPriceText.substring(0, 20);
                }
                new SpannableStringBuilder();
                try {
                    // Label plus colon in bold at the 14 size, followed by two spaces and the
                    // formatted revert price.
                    SpannableStringBuilder revertTitle = buildStyledText(data.revertPriceText + " :", this.activity.getResources().getString(R.string.MONTSERRAT_BOLD), this.activity.getResources().getDimensionPixelSize(R.dimen.textSize14), Color.parseColor("#eb7b09"));
                    // Double.valueOf throws on a non-numeric revertPrice; the inner catch then
                    // hides the view.
                    SpannableString revertPrice = buildRevertPriceSpan(this.activity.getString(R.string.rupee_symbol) + " " + AppUtils.integerFormat.format(Double.valueOf(data.revertPrice)), this.activity.getResources().getString(R.string.MONTSERRAT_REGULAR), this.activity.getResources().getDimensionPixelSize(R.dimen.textSize12), Color.parseColor("#080808"), false);
                    revertTitle.append("  ").append(revertPrice);
                    productHolder.tvRevertPrice.setText(revertTitle);
                } catch (Exception e) {
                    e.printStackTrace();
                    productHolder.tvRevertPrice.setVisibility(View.GONE);
                }
            } else {
                productHolder.tvRevertPrice.setVisibility(View.GONE);
            }
            try {
                // Title line: brand in bold at the 14 size, then two spaces and the product name
                // in the regular font at the 12 size; with no brand, the name stands alone without
                // the leading spaces.
                SpannableStringBuilder brandLine = new SpannableStringBuilder(!TextUtils.isEmpty(data.brandName) ? data.brandName : "");
                brandLine.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(this.activity.getAssets(), this.activity.getResources().getString(R.string.MONTSERRAT_BOLD))), 0, brandLine.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                brandLine.setSpan(new ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, brandLine.length(), 0);
                brandLine.setSpan(new AbsoluteSizeSpan(this.activity.getResources().getDimensionPixelSize(R.dimen.textSize14)), 0, brandLine.length(), 0);
                SpannableString categorySpan = buildPriceSpan(!TextUtils.isEmpty(data.productName) ? data.productName : "", this.activity.getResources().getString(R.string.MONTSERRAT_REGULAR), R.dimen.textSize12, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), false);
                if (!TextUtils.isEmpty(brandLine)) {
                    brandLine.append("  ").append(categorySpan);
                } else {
                    brandLine.append(categorySpan);
                }
                productHolder.tvTitle.setText(brandLine);
            } catch (Resources.NotFoundException e) {
                // Only a missing resource is absorbed here; any other failure goes to the outer
                // catch and skips the wishlist icon below.
                e.printStackTrace();
            }
            // Only lineId is copied into the Product passed to isInWishlist; toggleWishlist makes
            // the same check.
            Product wishlistProduct = new Product();
            wishlistProduct.lineId = data.lineId;
            if (WishlistManager.getInstance().isInWishlist(this.activity.getApplicationContext(), wishlistProduct)) {
                ViewImageUtils.loadImageDrawable(this.activity, productHolder.ivFavImage, this.activity.getFilesDir().getPath() + "/icons/wishlist_32_select.png", R.drawable.wishlist_32_select);
            } else {
                ViewImageUtils.loadImageDrawable(this.activity, productHolder.ivFavImage, this.activity.getFilesDir().getPath() + "/icons/wishlist_32.png", R.drawable.wishlist_32);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The exclusive badge shows only when the showExclusive preference is on and
            // merchantDetails is neither empty nor the literal text null.
            if (VolleyManager.getInstance(this.activity).getPreferences().getBoolean("showExclusive") && !TextUtils.isEmpty(data.merchantDetails) && !"null".equalsIgnoreCase(data.merchantDetails)) {
                productHolder.flViewExclusive.setVisibility(View.VISIBLE);
                productHolder.view_listing_exclusive.setText(data.merchantDetails);
            } else {
                productHolder.flViewExclusive.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            productHolder.view_listing_exclusive.setVisibility(View.GONE);
        }
        // The click handlers read back these position tags, so they must be reset on every bind of
        // a reused holder.
        productHolder.position = position;
        productHolder.itemView.setTag(Integer.valueOf(position));
        productHolder.itemView.setOnClickListener(this);
        productHolder.ivFavImage.setTag(Integer.valueOf(position));
        // If login is not required for the wishlist, or the user is logged in, the heart toggles
        // at once. Otherwise login is requested: through ProductListingActivity, with the view and
        // position passed along, when that is the host, or through the generic login screen
        // otherwise.
        productHolder.ivFavImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the tag from the last bind, not getAdapterPosition at tap time.
                int clickedPosition = (Integer) view.getTag();
                if (!VolleyManager.getInstance(ProductAdapter.this.activity).getPreferences().getBoolean("isLoginMandatoryForWishlist")) {
                    ProductAdapter.this.toggleWishlist(view, clickedPosition);
                } else if (!VolleyManager.getInstance(ProductAdapter.this.activity).getPreferences().isLoggedIn()) {
                    if (ProductAdapter.this.activity instanceof ProductListingActivity) {
                        ((ProductListingActivity) ProductAdapter.this.activity).requestLoginForWishlist(view, clickedPosition);
                    } else {
                        AppUtils.openLogin(ProductAdapter.this.activity, 0, false, null, -1);
                    }
                } else {
                    ProductAdapter.this.toggleWishlist(view, clickedPosition);
                }
            }
        });
        // Both the similar and shop-the-look icons follow showSimilar here, but the
        // hasLooksAvailable block below sets their final visibility.
        if (VolleyManager.getInstance(this.activity).getPreferences().getBoolean("showSimilar")) {
            ViewImageUtils.loadImageDrawable(this.activity, productHolder.ivSimilarImage, this.activity.getFilesDir().getPath() + "/icons/similar.png", R.drawable.similar);
            productHolder.ivSimilarImage.setVisibility(View.VISIBLE);
            productHolder.ivSimilarImage.setTag(Integer.valueOf(position));
            productHolder.ivSimilarImage.setOnClickListener(this);
        } else {
            productHolder.ivSimilarImage.setVisibility(View.GONE);
        }
        if (VolleyManager.getInstance(this.activity).getPreferences().getBoolean("showSimilar")) {
            productHolder.ivShopTheLookImage.setVisibility(View.VISIBLE);
            productHolder.ivShopTheLookImage.setTag(Integer.valueOf(position));
            productHolder.ivShopTheLookImage.setOnClickListener(this);
        } else {
            productHolder.ivShopTheLookImage.setVisibility(View.GONE);
        }
        // Unlike the tag-based handlers, this reads getAdapterPosition at tap time; a -1 or
        // out-of-range position throws, and the tap is ignored.
        productHolder.ivProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ProductAdapter.this.listener.onItemClick(ProductAdapter.this.items.get(productHolder.getAdapterPosition()));
                } catch (Exception e) {
                }
            }
        });
        // Rows with looks show only the shop-the-look icon. Others show only the similar icon, and
        // only when showSimilar is on. For example, showSimilar off with hasLooksAvailable true
        // still shows shop-the-look.
        if (this.items.get(position).hasLooksAvailable) {
            productHolder.ivShopTheLookImage.setVisibility(View.VISIBLE);
            productHolder.ivSimilarImage.setVisibility(View.GONE);
        } else {
            productHolder.ivShopTheLookImage.setVisibility(View.GONE);
            if (VolleyManager.getInstance(this.activity).getPreferences().getBoolean("showSimilar")) {
                productHolder.ivSimilarImage.setVisibility(View.VISIBLE);
            } else {
                productHolder.ivSimilarImage.setVisibility(View.GONE);
            }
        }
        // Both branches set visibility, because a reused holder may carry the other state.
        if (this.items.get(position).isTrending) {
            productHolder.linearTrending.setVisibility(View.VISIBLE);
            return;
        }
        productHolder.linearTrending.setVisibility(View.GONE);
    }

    /**
     * Adds or removes the item at position depending on whether its lineId is already wishlisted,
     * and pulses the heart until the remote callback answers.
     */
    public void toggleWishlist(final View view, final int position) {
        // When offline, the wishlist is left untouched and the no-internet snackbar shows on
        // rootView, which setRootView must have supplied.
        if (NetworkUtils.getConnectivityStatus(this.activity) == NetworkUtils.TYPE_NOT_CONNECTED || this.items == null) {
            AppUtils.makeSnackbar(this.rootView, this.activity.getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            return;
        }
        ProductList.Data data = this.items.get(position);
        view.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.heart_pulse));
        Product wishlistProduct = new Product();
        wishlistProduct.lineId = data.lineId;
        // Not present means add; present means remove.
        if (!WishlistManager.getInstance().isInWishlist(this.activity.getApplicationContext(), wishlistProduct)) {
            Track track = new Track();
            track.title = this.listName;
            track.source = this.source;
            track.screenName = "productlisting";
            // Tracking is sent before the remote call, so it is recorded even when the add later
            // fails.
            track.product = TrackingHelper.convertToProduct(data);
            Tracking.CustomEvents.trackListingAddToWishlist(this.activity, track);
            WishlistManager.getInstance().addToWishlistRemote("productlisting", this.activity, data, new WishlistManager.WishlistCallback() {
                @Override
                public void onResponse(boolean status, String message) {
                    if (status) {
                        // The host is cast to BaseActivity to check whether it is finishing or
                        // being destroyed; only when it is not does the filled heart show and the
                        // row rebind.
                        if (!((BaseActivity) ProductAdapter.this.activity).isFinishingOrDestroying()) {
                            ViewImageUtils.loadImageDrawable(ProductAdapter.this.activity, (ImageView) view, ProductAdapter.this.activity.getFilesDir().getPath() + "/icons/wishlist_32_select.png", R.drawable.wishlist_32_select);
                            view.clearAnimation();
                            ProductAdapter.this.notifyItemChanged(position);
                        }
                    } else {
                        // A failed add only stops the pulse; the heart keeps its current icon and
                        // no message is shown.
                        view.clearAnimation();
                    }
                }

                @Override
                public void onMessage(Object src, Object msg) {
                }
            });
            return;
        }
        Track track = new Track();
        track.title = this.listName;
        track.source = this.source;
        track.screenName = "productlisting";
        track.product = TrackingHelper.convertToProduct(data);
        Tracking.CustomEvents.trackListingRemoveFromWishlist(this.activity, track);
        // Removal passes a full Product mapped from the item, whereas the check above used only
        // lineId.
        WishlistManager.getInstance().removeFromWishlist(this.activity, ProductMapper.toProduct(data), new WishlistManager.WishlistCallback() {
            @Override
            public void onResponse(boolean status, String message) {
                if (status) {
                    ViewImageUtils.loadImageDrawable(ProductAdapter.this.activity, (ImageView) view, ProductAdapter.this.activity.getFilesDir().getPath() + "/icons/wishlist_32.png", R.drawable.wishlist_32);
                    view.clearAnimation();
                    ProductAdapter.this.notifyItemChanged(position);
                    return;
                }
                view.clearAnimation();
                AppUtils.makeSnackbar(ProductAdapter.this.rootView, "Unable to remove from wishlist.", Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onMessage(Object src, Object msg) {
            }
        });
    }

    /**
     * Applies one set of styles over the whole string: the named asset font, the colour, the pixel
     * size of dimension textSizeRes, and a strikethrough when isStrike is set. Used for the MRP,
     * the percent-off label and the product name.
     */
    private SpannableString buildPriceSpan(String moneyStr, String fontName, int textSizeRes, int color, boolean isStrike) {
        SpannableString span = new SpannableString(moneyStr);
        span.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(this.activity.getAssets(), fontName)), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), 0);
        span.setSpan(new AbsoluteSizeSpan(this.activity.getResources().getDimensionPixelSize(textSizeRes)), 0, span.length(), 0);
        if (isStrike) {
            span.setSpan(new StrikethroughSpan(), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Styles like buildPriceSpan, except that the size always comes from the 12 text-size
     * dimension.
     */
    private SpannableString buildRevertPriceSpan(String moneyStr, String fontName, int textSizeRes, int color, boolean isStrike) {
        SpannableString span = new SpannableString(moneyStr);
        span.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(this.activity.getAssets(), fontName)), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), 0);
        span.setSpan(new AbsoluteSizeSpan(this.activity.getResources().getDimensionPixelSize(R.dimen.textSize12)), 0, span.length(), 0);
        if (isStrike) {
            span.setSpan(new StrikethroughSpan(), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * DATA_TYPE_BANNER means banner. If the lookup throws, DATA_TYPE_PRODUCT_DATA is returned, which gets a product card.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            return this.items.get(position).dataType;
        } catch (Exception e) {
            e.printStackTrace();
            return ProductList.Data.DATA_TYPE_PRODUCT_DATA;
        }
    }

    /**
     * Shared handler for cards, banners and icons: the view's Integer tag gives the position, and
     * the view id picks the listener call. A view with no tag only logs an error; an id outside
     * the switch does nothing.
     */
    @Override
    public void onClick(View v) {
        int position;
        if (this.listener != null) {
            try {
                if (v.getTag() != null) {
                    position = ((Integer) v.getTag()).intValue();
                } else {
                    position = -1;
                }
                ProductList.Data data = null;
                if (position != -1) {
                    data = this.items.get(position);
                }
                if (data != null) {
                    // The two icon ids go to their own callbacks; listing_banner_layout and
                    // productItemLayout both count as an item tap.
                    switch (v.getId()) {
                        case R.id.ivShopTheLookImage:
                            this.listener.onShopTheLookClick(data);
                            return;
                        case R.id.ivSimilarImage:
                            this.listener.onSimilarClick(data);
                            return;
                        case R.id.listing_banner_layout:
                        case R.id.productItemLayout:
                            this.listener.onItemClick(data);
                            return;
                        default:
                            return;
                    }
                } else {
                    AppLog.error("brivera", "Can not find data for clicked position : " + position);
                }
            } catch (Exception e) {
                // A tag beyond the end of items throws on get and is printed here.
                e.printStackTrace();
            }
        }
    }

    /**
     * Haptic feedback fires before the listener check. The return is false on every path, so the
     * long press is never reported as consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        int position;
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        if (this.listener == null) {
            return false;
        }
        if (v.getTag() != null) {
            position = ((Integer) v.getTag()).intValue();
        } else {
            position = -1;
        }
        ProductList.Data data = null;
        if (position != -1) {
            data = this.items.get(position);
        }
        if (data != null) {
            this.listener.onItemLongClick(data);
        } else {
            AppLog.error("brivera", "Can not find data for long press position : " + position);
        }
        return false;
    }

    /**
     * Ids are plain positions, so they stay with the index rather than following an item when the
     * list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears Glide's request on the product image, cancelling any pending load before the card is
     * reused. A banner holder fails the cast and the exception is printed.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            GlideHelper.with(((ProductHolder) holder).ivProductImage.getContext()).clear(((ProductHolder) holder).ivProductImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike buildPriceSpan, this takes a pixel size directly and returns a builder that more text
     * can be appended to; null or empty text gives an empty builder.
     */
    private SpannableStringBuilder buildStyledText(String text, String fontPath, int textSize, int color) {
        SpannableStringBuilder span = new SpannableStringBuilder(TextUtils.isEmpty(text) ? "" : text);
        span.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(this.activity.getAssets(), fontPath)), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), 0);
        span.setSpan(new AbsoluteSizeSpan(textSize), 0, span.length(), 0);
        return span;
    }

    private void loadProductImage(String imageUrl, ImageView imageView) {
        ImageLoader.getInstance().loadImagePlaceholder(this.activity, imageView, imageUrl, R.drawable.placeholder_list);
    }

    /**
     * Views of one product card, filled by the bind call in the constructor; position holds the
     * index from the last bind.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        public int position;
        @BindView(R.id.fl_view_exclusive)
        FrameLayout flViewExclusive;
        @BindView(R.id.ivFavImage)
        ImageView ivFavImage;
        @BindView(R.id.ivProductImage)
        ImageView ivProductImage;
        @BindView(R.id.ivShopTheLookImage)
        ImageView ivShopTheLookImage;
        @BindView(R.id.ivSimilarImage)
        ImageView ivSimilarImage;
        @BindView(R.id.ivTrendingImage)
        ImageView ivTrendingImage;
        @BindView(R.id.linear_trending)
        LinearLayout linearTrending;
        @BindView(R.id.product_description_layout)
        LinearLayout productDescriptionLayout;
        @BindView(R.id.productItemLayout)
        RelativeLayout productItemLayout;
        @BindView(R.id.rlImageLayout)
        RelativeLayout rlImageLayout;
        @BindView(R.id.rlItemLayout)
        LinearLayout rlItemLayout;
        @BindView(R.id.tvMrp)
        TextView tvMrp;
        @BindView(R.id.tv_revert_price)
        TextView tvRevertPrice;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.view_exclusive)
        TextView view_listing_exclusive;

        public ProductHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; a missing or wrongly typed view throws
            // here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Banner row: the image, and the layout that onBindViewHolder sizes to the screen width and a
     * quarter of that height.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.listing_banner_layout)
        RelativeLayout listing_banner_layout;

        public BannerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
