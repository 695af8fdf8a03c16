/*
 * Shows one product and drives buying it. loadProduct fetches the summary at productDetailUrl and
 * hands the first data entry to bindProduct. bindProduct fills the views, mounts a fresh
 * ProductATBFragment, records the view, then starts the recommendation and shop-the-look requests.
 * The fragment reports choices back through the SelectionListener methods, which keep selectedSku
 * current; picking a colour with another sku swaps productDetailUrl and runs loadProduct again.
 * addToBag and toggleWishlist act on productDetail and selectedSku, and when they need a login
 * first, onActivityResult resumes them by request code.
 */
package com.brivera.fashion.activity.pdp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.dataaccess.ProductMapper;
import com.brivera.fashion.dataaccess.RecentViewedStore;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.model.AddToCartResponse;
import com.brivera.fashion.model.homewidget.RecommendationWidgetResponse;
import com.brivera.fashion.model.pdp.FeDetails;
import com.brivera.fashion.model.pdp.ProductData;
import com.brivera.fashion.model.pdp.ProductDetail;
import com.brivera.fashion.model.pdp.ProductDetailData;
import com.brivera.fashion.model.pdp.ProductDetailResponse;
import com.brivera.fashion.model.pdp.attributes.PDPAttributes;
import com.brivera.fashion.model.pdp.shopthelook.ShopTheLookResponse;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CartCountManager;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.json.JsonHelper;
import com.brivera.fashion.util.loopingviewpager.CircleIndicator;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.ExclusiveView;
import com.brivera.fashion.util.views.RAScrollView;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

/**
 * Product page. Loads product_detail_url (a summary path of the base host), or the summary of the
 * sku in product_id when no url comes, and shows the images, prices, offers, colour and size
 * (ProductATBFragment), pin-code check, details, recommendations and shop the look. Views are
 * bound by ProductDetailActivity_ViewBinding; its fourteen click sources go to pdpClick.
 */
public class ProductDetailActivity extends BaseActivity implements ProductATBFragment.SelectionListener, ProductEditFragment.ResultListener {

    /**
     * Size codes that stand for a single size: a colour whose only size is one of these is
     * selected without a tap.
     */
    public static Collection<String> autoSelectSizeCodes = Arrays.asList("freesize", "free size", "onesize", "one size", "fs", "os");

    /**
     * Login is started with one of these two codes, so onActivityResult knows whether to resume
     * the wishlist toggle or the buy-now purchase once the user is logged in.
     */
    private static final int WISHLIST_LOGIN_REQUEST = 201;
    private static final int BUY_NOW_LOGIN_REQUEST = 202;

    /**
     * These view fields are null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them before that call.
     */
    LinearLayout ll_main, ll_add_to_bag, ll_brand_product_component, ll_expandable, ll_expandable_seller, ll_widget, ll_widget_shop, layoutProductId, offerDiscountMainLayout, offerDiscountMainLayout1, llFitSizeLabel, llMaterialFabric, llModelSize, llModelDetails, ll_commodity, ll_manufacturedBy, ll_manufacturingAddress, ll_countryOfOrigin, llOfferContainer, ll_shop_the_look, linearTrending;
    RAScrollView sv_pdp;
    Toolbar toolbar;
    ImageView iv_back, iv_share, iv_info, iv_video, iv_video_overlap, iv_img_placeholder, iv_down_arrow, iv_down_arrow_seller, ivShareFirst, ivWishList, imgInternet;
    public TextView tv_data_info;
    TextView tv_title, tv_add_to_bag, tvBuyNow, tvProductBrandName, tvProductName, tvMrp, tvRevertPrice, tv_size_fit_label, tv_size_fit_data, tv_material_fabric_label, tv_material_fabric_data, tv_model_size_label, tv_model_size_data, tv_model_details_label, tv_model_details_data, tv_shop, id_txtview, tv_product_id_value, tv_retry_now, checkPinCodeButton, pincodeErrorText, bestPriceText, pinCodeTitle, tvNoInternet, tv_commodity_data, tv_countryOfOrigin_data, tv_manufacturedBy_data, tv_manufacturingAddress_data;
    View toolbar_shadow, viewButtonSeparator, viewWishList, viewBottomAddToBeg, viewTopAddToBeg;
    FrameLayout fl_image_layout, flShareImage, flViewExclusive, flWishList, flAttributeContainer;
    ViewPager viewpager;
    CircleIndicator indicator;
    RelativeLayout no_internet_layout, relativelayout, relativelayout_seller, layoutBestPrice, pinCodeLayout, rlMainContainer, rlIndicator, rlPdpDetail, rl_seller_detail, rlBestPrice;
    MaterialProgressBar pb;
    ExclusiveView exclusiveView;
    EditText pinCodeText;
    RATextView tvProductId, tv_inclusive;
    ExpandableListView expandableListView;

    /**
     * This is a path, not a full URL: loadProduct prefixes the configured base URL.
     * onColorSkuSelected replaces it with another sku's summary path.
     */
    private String productDetailUrl;
    private String productId;
    /**
     * This keeps the whole parsed response, not just productDetail, because findFeDetails reads
     * its quantity list and the picker fragment is given it in bindProduct.
     */
    private ProductDetailResponse productDetailResponse;
    private ProductDetail productDetail;
    private ProductATBFragment atbFragment;
    /**
     * This is null until an in-stock size is picked. bindProduct and onSkuSelected clear it, so
     * addToBag refuses with a "select size" message.
     */
    private String selectedSku;
    /**
     * This value is only copied into tracking events as percentageSizeAvailable. It stays null if
     * the fragment never reports it.
     */
    private String sizeQuantity;
    /**
     * When true, the add-to-bag button opens the cart instead of adding again. It is cleared by
     * bindProduct and by picking another size.
     */
    private boolean addedToBag;

    @Override
    protected void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "ProductDetailActivity";
        Tracking.getInstance().trackScreenOpen(this, track);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Binding must come before initToolbar, which reads the bound toolbar field.
        ButterKnife.bind(this);
        initToolbar(toolbar);
        productId = getIntent().getStringExtra("product_id");
        productDetailUrl = getIntent().getStringExtra("product_detail_url");
        // The shop-the-look cards send no url, only the sku under product_id.
        if (TextUtils.isEmpty(productDetailUrl) && !TextUtils.isEmpty(productId)) {
            // For example, with product_id "ABC1", the ":sku_id" placeholder in SKU_SUMMARY_URL
            // becomes "ABC1".
            productDetailUrl = AppConstants.SKU_SUMMARY_URL.replace(":sku_id", productId);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("image_url"))) {
            // The image passed by the caller fills the placeholder while the summary loads.
            // bindProduct hides the placeholder once it has gallery images.
            ImageLoader.getInstance().loadImagePlaceholder(this, iv_img_placeholder, getIntent().getStringExtra("image_url"), R.drawable.placeholder_list);
        }
        // Each icon is given both a path under the app's files directory and a bundled drawable
        // resource.
        ViewImageUtils.loadImageBitmap(this, iv_back, getApplicationContext().getFilesDir().getPath() + "/icons/back.png", R.drawable.back);
        ViewImageUtils.loadImageDrawable(this, iv_info, getApplicationContext().getFilesDir().getPath() + "/icons/model_info.png", R.drawable.model_info);
        ViewImageUtils.loadImageDrawable(this, imgInternet, getApplicationContext().getFilesDir().getPath() + "/icons/no_internet.png", R.drawable.no_internet);
        ViewImageUtils.loadImageDrawable(this, iv_video, getApplicationContext().getFilesDir().getPath() + "/icons/video_view.png", R.drawable.video_view);
        iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo();
            }
        });
        // This does nothing until a product is bound. After that, it passes the product to
        // ProductDetailTextActivity as a Gson JSON string under "pdp".
        tv_data_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productDetail != null) {
                    AppUtils.startActivitySafely(ProductDetailActivity.this, new Intent(ProductDetailActivity.this, ProductDetailTextActivity.class).putExtra("pdp", AppUtils.gson.toJson(productDetail)));
                }
            }
        });
        // These start hidden. bindProduct later decides whether buy-now is shown, the two
        // expandable panels open only through togglePanel, and the style tip opens only through
        // the info icon.
        tvBuyNow.setVisibility(View.GONE);
        ll_expandable.setVisibility(View.GONE);
        ll_expandable_seller.setVisibility(View.GONE);
        tv_data_info.setVisibility(View.GONE);
        iv_video_overlap.setVisibility(View.GONE);
        loadProduct();
    }

    private void loadProduct() {
        // When offline, only the no-internet layout is shown. Its retry button calls this method
        // again, which is also the path used on first load and after a colour change.
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            no_internet_layout.setVisibility(View.VISIBLE);
            return;
        }
        no_internet_layout.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE,
                AppConstants.getConfiguredBaseUrl(getApplicationContext()) + productDetailUrl, userAgentHeader(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the page has started closing, and then no view is
                // touched.
                if (isFinishingOrDestroying()) {
                    return;
                }
                pb.setVisibility(View.GONE);
                // A parse failure is only logged, and the null and empty checks below decide what
                // is shown.
                try {
                    productDetailResponse = AppUtils.gson.fromJson(response, ProductDetailResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (productDetailResponse != null && productDetailResponse.data != null && !productDetailResponse.data.isEmpty()) {
                    // Only the first data entry is ever shown. findFeDetails also relies on that
                    // entry existing, which this check ensures.
                    bindProduct(productDetailResponse.data.get(0));
                } else {
                    AppUtils.makeSnackbar(rlMainContainer, getString(R.string.no_Data_available), Snackbar.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishingOrDestroying()) {
                    return;
                }
                pb.setVisibility(View.GONE);
                AppUtils.makeSnackbar(rlMainContainer, getString(R.string.no_Data_available), Snackbar.LENGTH_SHORT);
            }
        });
        // Volley's response cache is turned off, so every load, retry and colour change goes to
        // the network.
        request.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    private void bindProduct(ProductDetailData data) {
        productDetail = data.product;
        // A new summary may be another colour's sku, so the earlier size choice and the "GO TO
        // BAG" state no longer apply and are reset here.
        selectedSku = null;
        addedToBag = false;
        tv_add_to_bag.setText("ADD TO BAG");
        tv_title.setText(productDetail.brandName);
        tvProductBrandName.setText(productDetail.brandName);
        tvProductName.setText(productDetail.productName);
        showPrice(productDetail.price, productDetail.discountPrice, productDetail.discountPercent, productDetail.revertPrice, productDetail.revertPriceText);
        // The exclusive badge needs both the "showExclusive" preference and non-empty merchant
        // details. Its text is set either way.
        boolean exclusive = VolleyManager.getInstance(this).getPreferences().getBoolean("showExclusive") && !TextUtils.isEmpty(productDetail.merchantDetails);
        flViewExclusive.setVisibility(exclusive ? View.VISIBLE : View.GONE);
        exclusiveView.setText(productDetail.merchantDetails);
        linearTrending.setVisibility(productDetail.isTrending ? View.VISIBLE : View.GONE);
        // Buy-now is shown only when the server marks the product as buy-now and the
        // "isBuyNowEnabled" preference is on.
        tvBuyNow.setVisibility(data.isBuyNow && VolleyManager.getInstance(this).getPreferences().getBoolean("isBuyNowEnabled") ? View.VISIBLE : View.GONE);
        tv_shop.setVisibility(productDetail.brandListingUrl != null && !productDetail.brandListingUrl.isEmpty() ? View.VISIBLE : View.GONE);
        // Html.fromHtml removes the markup, so the style tip is kept as trimmed plain text. It
        // stays empty when there is no tip, and then the info icon never shows it.
        tv_data_info.setText(TextUtils.isEmpty(productDetail.styletipInfo) ? "" : Html.fromHtml(productDetail.styletipInfo).toString().trim());
        layoutProductId.setVisibility(TextUtils.isEmpty(productDetail.id) ? View.GONE : View.VISIBLE);
        tv_product_id_value.setText(productDetail.id);

        // Resizeable image URLs are preferred, and imageUrls is the fallback only when that list
        // is null or empty. The list is copied before it is handed to the slider.
        ArrayList<String> images = productDetail.resizeableImageUrls != null && !productDetail.resizeableImageUrls.isEmpty() ? productDetail.resizeableImageUrls : productDetail.imageUrls;
        if (images != null && !images.isEmpty()) {
            ImageSliderAdapter sliderAdapter = new ImageSliderAdapter(this, new ArrayList<>(images), productDetail.videoUrl, null);
            sliderAdapter.setProductId(productDetail.sku);
            viewpager.setAdapter(sliderAdapter);
            indicator.setViewPager(viewpager);
            iv_img_placeholder.setVisibility(View.GONE);
        }
        iv_video.setVisibility(AppUtils.isNullOrEmpty(productDetail.videoUrl) ? View.GONE : View.VISIBLE);

        showDetailRow(llFitSizeLabel, tv_size_fit_data, productDetail.styletipSizeFit);
        showDetailRow(llMaterialFabric, tv_material_fabric_data, productDetail.styletipMaterial);
        showDetailRow(llModelSize, tv_model_size_data, productDetail.styletipModelSize);
        showDetailRow(llModelDetails, tv_model_details_data, productDetail.styletipModel);
        showDetailRow(ll_commodity, tv_commodity_data, productDetail.commodity);
        showDetailRow(ll_manufacturedBy, tv_manufacturedBy_data, productDetail.manufacturedBy);
        showDetailRow(ll_manufacturingAddress, tv_manufacturingAddress_data, productDetail.manufacturingAddress);
        showDetailRow(ll_countryOfOrigin, tv_countryOfOrigin_data, productDetail.countryOfOrigin);
        showInfoPanels();
        showBestPrice(data.attributes, data.mapping);

        // The colour and size picker; the size of the sku added to the bag before is preselected.
        boolean sizeGuide = productDetail.sizeGuideUrl != null && !productDetail.sizeGuideUrl.isEmpty();
        // A new picker replaces the old one on every bind, so a colour change gets fresh state.
        // The listener, response and root view are set before the commit. commitAllowingStateLoss
        // lets the replace run even when the network reply lands after the activity state was
        // saved.
        atbFragment = ProductATBFragment.newInstance(AppUtils.createEditBundle(productDetail.sku, getIntent().getStringExtra("added_sku"), sizeGuide, false), productDetail.skuIdBoughtEarlier, productDetail.sizeBoughtEarlierText);
        atbFragment.setSelectionListener(this);
        atbFragment.applyProductResponse(productDetailResponse);
        atbFragment.setView(rlMainContainer);
        getSupportFragmentManager().beginTransaction().replace(flAttributeContainer.getId(), atbFragment).commitAllowingStateLoss();

        showWishlistState();
        // The product is handed to the recently-viewed store even when it is null, but a view is
        // tracked only for a non-null product.
        Product product = ProductMapper.toProduct(productDetail);
        RecentViewedStore.addRecentViewed(getApplicationContext(), product);
        if (product != null) {
            Tracking.getInstance().trackProductView(this, product);
        }
        // Both follow-up requests read productDetail, so they can only start after it is set at
        // the top of this method.
        loadRecommendations();
        loadShopTheLook();
    }

    private Map<String, String> userAgentHeader() {
        // A new map is built for each request, holding only the User-Agent header.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
        return headers;
    }

    private void showDetailRow(View row, TextView text, String value) {
        // The row is hidden when the value is empty. For example, "<b>Cotton</b> " shows as
        // "Cotton".
        row.setVisibility(AppUtils.isNullOrEmpty(value) ? View.GONE : View.VISIBLE);
        if (!AppUtils.isNullOrEmpty(value)) {
            text.setText(Html.fromHtml(value).toString().trim());
        }
    }

    /**
     * The sale price, the struck MRP when it differs, the percent off above 1, and the price after
     * sale when there is one.
     */
    private void showPrice(String price, String discountPrice, String discountPercent, String revertPrice, String revertPriceText) {
        try {
            // For example, discountPrice "1499", price "2999" and discountPercent "50.0" give the
            // sale price, then 2999 struck through, then "50" followed by the percent_off string.
            // A missing or non-numeric discountPrice throws, the exception is caught and tvMrp
            // keeps its old text.
            String text = getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(Double.valueOf(discountPrice));
            if (price != null && !price.equals(discountPrice)) {
                text += "  <strike>" + getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(Double.valueOf(price)) + "</strike>";
            }
            // Only a discount above 1 percent is shown, so "0.5" adds nothing. intValue drops any
            // fraction, so "33.8" shows as 33.
            if (!AppUtils.isNullOrEmpty(discountPercent) && Double.valueOf(discountPercent) > 1) {
                text += "  <font color='#e31e24'>" + Double.valueOf(discountPercent).intValue() + getString(R.string.percent_off) + "</font>";
            }
            tvMrp.setText(Html.fromHtml(text));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This part is outside the try, so the after-sale line is updated even when the main price
        // text fails.
        if (!TextUtils.isEmpty(revertPrice)) {
            tvRevertPrice.setText((TextUtils.isEmpty(revertPriceText) ? "Price After Sale" : revertPriceText) + " : " + getString(R.string.rupee_symbol) + " " + revertPrice);
            tvRevertPrice.setVisibility(View.VISIBLE);
        } else {
            tvRevertPrice.setVisibility(View.GONE);
        }
    }

    /**
     * The description, brand, care and delivery texts, each a panel of the expandable list.
     */
    private void showInfoPanels() {
        List<String> titles = new ArrayList<>();
        HashMap<String, List<String>> children = new HashMap<>();
        String[][] panels = {{"PRODUCT DETAILS", productDetail.productDescription}, {"ABOUT THE BRAND", productDetail.brandDescription},
                {"INFO & CARE", productDetail.infoCare}, {"DELIVERY & RETURNS", joinTexts(productDetail.deliveryText, productDetail.returnText)}};
        // brandIndex is the position of the brand panel among the panels actually shown, and -1
        // when there is none. PdpInfoAdapter receives it together with the brand logo. For
        // example, with an empty description and a brand text, brandIndex is 0.
        int brandIndex = -1;
        for (String[] panel : panels) {
            // Empty texts produce no panel, so the list holds only the sections that have content.
            if (!AppUtils.isNullOrEmpty(panel[1])) {
                // Arrays are compared by identity here, so this matches only the "ABOUT THE BRAND"
                // entry, even if two entries held the same text.
                if (panel == panels[1]) {
                    brandIndex = titles.size();
                }
                titles.add(panel[0]);
                children.put(panel[0], Arrays.asList(panel[1]));
            }
        }
        expandableListView.setAdapter(new PdpInfoAdapter(this, titles, children, productDetail.brandLogo3x, brandIndex));
    }

    private String joinTexts(String first, String second) {
        // For example, delivery "A" and returns "B" give "A<br/>B". If either text is empty the
        // other is returned alone, and if both are empty the result is empty and the panel is
        // skipped.
        if (AppUtils.isNullOrEmpty(first)) {
            return second;
        }
        return AppUtils.isNullOrEmpty(second) ? first : first + "<br/>" + second;
    }

    /**
     * The best-price offer of the shown colour, when offers are on.
     */
    private void showBestPrice(PDPAttributes attributes, ProductData mapping) {
        PDPAttributes.Color shown = null;
        if (attributes != null && attributes.colors != null && mapping != null) {
            // The mapping gives the colour id of the shown sku. If several colours carry that id,
            // the last one in the list is used.
            String colorId = mapping.fetchColorId(productDetail.sku);
            for (PDPAttributes.Color color : attributes.colors) {
                if (color.id != null && color.id.equals(colorId)) {
                    shown = color;
                }
            }
        }
        // The offer needs the "showOffer" preference and best-price data on the matched colour.
        // Without both, the offer areas are hidden.
        boolean hasOffer = VolleyManager.getInstance(this).getPreferences().getBoolean("showOffer") && shown != null
                && shown.bestPriceResponse != null && shown.bestPriceResponse.data != null;
        llOfferContainer.setVisibility(hasOffer ? View.VISIBLE : View.GONE);
        rlBestPrice.setVisibility(hasOffer ? View.VISIBLE : View.GONE);
        // The two discount layouts are hidden on every bind, whether or not there is an offer.
        offerDiscountMainLayout.setVisibility(View.GONE);
        offerDiscountMainLayout1.setVisibility(View.GONE);
        if (hasOffer) {
            // For example, offer text "Get it for", price "999" and promo text "Use CODE" give
            // "Get it for", the rupee_symbol string and 999 on one line, then "Use CODE" on the
            // next.
            String offer = shown.bestPriceResponse.data.offerText == null ? "" : shown.bestPriceResponse.data.offerText;
            if (!TextUtils.isEmpty(shown.bestPriceResponse.data.offerPrice)) {
                offer += " " + getString(R.string.rupee_symbol) + shown.bestPriceResponse.data.offerPrice;
            }
            if (!TextUtils.isEmpty(shown.bestPriceResponse.data.promoCodeText)) {
                offer += "\n" + shown.bestPriceResponse.data.promoCodeText;
            }
            bestPriceText.setText(offer);
        }
    }

    /**
     * "YOU MAY ALSO LIKE": the products similar to this sku, from the search host.
     */
    private void loadRecommendations() {
        // This request runs at low priority. A failure is ignored, so the widget slot simply stays
        // as it was.
        CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.LOW,
                AppConstants.getSearchBaseUrl(getApplicationContext()) + AppConstants.SIMILAR_PRODUCTS_URL + productDetail.sku, userAgentHeader(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    RecommendationWidgetResponse recommendation = AppUtils.gson.fromJson(response, RecommendationWidgetResponse.class);
                    // The finishing check comes after parsing so that no fragment is committed to
                    // a closing activity. An empty list mounts nothing.
                    if (!isFinishingOrDestroying() && recommendation != null && recommendation.data != null && !recommendation.data.isEmpty()) {
                        getSupportFragmentManager().beginTransaction().replace(ll_widget.getId(), PdpRecommendationFragment.newInstance(recommendation)).commitAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * The outfit this product belongs to, as a row of cards with add-to-bag.
     */
    private void loadShopTheLook() {
        // The section is hidden first, so reloading another colour never leaves the previous look
        // on screen. Without looks or a product id, no request is made.
        ll_shop_the_look.setVisibility(View.GONE);
        if (!productDetail.hasLooksAvailable || AppUtils.isNullOrEmpty(productDetail.id)) {
            return;
        }
        // Both placeholders of the looks path are filled: ":sku_id" with the sku and ":product_id"
        // with the product id.
        String url = AppConstants.getConfiguredBaseUrl(getApplicationContext()) + AppConstants.BUY_THE_LOOKS_URL.replace(":sku_id", productDetail.sku).replace(":product_id", productDetail.id);
        CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.LOW, url, userAgentHeader(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ShopTheLookResponse looks = AppUtils.gson.fromJson(response, ShopTheLookResponse.class);
                    if (isFinishingOrDestroying() || looks == null || looks.outfitMappings == null || looks.outfitMappings.isEmpty()) {
                        return;
                    }
                    // The adapter is handed the raw response text under "data", tagged with type
                    // "product", and reads the looks from it itself.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "product");
                    map.put("data", response);
                    RecyclerView recyclerView = new RecyclerView(ProductDetailActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(ProductDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(new PDPShopTheLookWidgetAdapter(ProductDetailActivity.this, map, rlMainContainer));
                    // The old row is removed before the new one is added, so repeated loads never
                    // stack rows.
                    ll_widget_shop.removeAllViews();
                    ll_widget_shop.addView(recyclerView);
                    ll_shop_the_look.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    public void pdpClick(View view) {
        // Views whose id is not listed here are ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_add_to_bag:
                // After a successful add, the same button opens the cart and tracks that action
                // instead of adding again.
                if (addedToBag) {
                    Track track = new Track();
                    track.screenName = "ProductDetailActivity";
                    Tracking.CustomEvents.trackingProductDetailGoToBag(this, track);
                    AppUtils.openCart(this);
                } else {
                    addToBag(false);
                }
                break;
            case R.id.tv_buy_now:
                // A guest is sent to login with BUY_NOW_LOGIN_REQUEST. onActivityResult then calls
                // addToBag(true) once the user is logged in.
                if (!VolleyManager.getInstance(this).getPreferences().isLoggedIn()) {
                    AppUtils.openLogin(this, BUY_NOW_LOGIN_REQUEST, false, null, -1);
                } else {
                    addToBag(true);
                }
                break;
            case R.id.iv_share:
            case R.id.iv_share_first:
            case R.id.fl_share_image:
                shareProduct();
                break;
            case R.id.iv_info:
                // This toggles the style tip, but it stays hidden while its text is empty.
                tv_data_info.setVisibility(tv_data_info.getVisibility() == View.VISIBLE || TextUtils.isEmpty(tv_data_info.getText()) ? View.GONE : View.VISIBLE);
                if (productDetail != null) {
                    Track track = new Track();
                    track.product = TrackingHelper.convertToProduct(productDetail);
                    track.percentageSizeAvailable = sizeQuantity;
                    Tracking.CustomEvents.trackingProductDetailInfoClick(track);
                }
                break;
            case R.id.relativelayout:
                togglePanel(ll_expandable, iv_down_arrow);
                break;
            case R.id.relativelayout_seller:
                togglePanel(ll_expandable_seller, iv_down_arrow_seller);
                break;
            case R.id.tv_shop:
                if (productDetail != null && productDetail.brandListingUrl != null && !productDetail.brandListingUrl.isEmpty()) {
                    AppUtils.startActivitySafely(this, new Intent(this, ProductListingActivity.class)
                            .putExtra("product_list_url", productDetail.brandListingUrl.get(0).href)
                            .putExtra("product_list_label", productDetail.brandName));
                }
                break;
            case R.id.tv_retry_now:
                loadProduct();
                break;
            case R.id.checkPinCodeButton:
                checkPinCode();
                break;
            case R.id.fl_wish_list:
            case R.id.iv_wish_list:
                toggleWishlist();
                break;
        }
    }

    private void togglePanel(View panel, ImageView arrow) {
        // A panel that is hidden opens. The arrow icon switches between up when open and down when
        // closed.
        boolean open = panel.getVisibility() != View.VISIBLE;
        panel.setVisibility(open ? View.VISIBLE : View.GONE);
        ViewImageUtils.loadImageDrawable(this, arrow, getApplicationContext().getFilesDir().getPath() + (open ? "/icons/up_arrow.png" : "/icons/down_arrow.png"), open ? R.drawable.up_arrow : R.drawable.down_arrow);
    }

    private void openVideo() {
        if (productDetail != null && !AppUtils.isNullOrEmpty(productDetail.videoUrl)) {
            Track track = new Track();
            track.source = "ProductDetailActivity";
            track.screenName = "ProductDetailActivity";
            Tracking.CustomEvents.trackingProductDetailVideoPlay(getApplicationContext(), track);
            AppUtils.startActivitySafely(this, new Intent(this, VideoPlayerActivity.class).putExtra("video_url", productDetail.videoUrl).putExtra("local_stored_sound", true));
        }
    }

    private void shareProduct() {
        if (productDetail == null) {
            return;
        }
        Track track = new Track();
        track.product = TrackingHelper.convertToProduct(productDetail);
        track.percentageSizeAvailable = sizeQuantity;
        Tracking.CustomEvents.trackingProductDetailShare(this, track);
        // Without a share text from the server, the brand and product name are sent. The product
        // name becomes the chooser's title.
        String text = !TextUtils.isEmpty(productDetail.shareText) ? productDetail.shareText : productDetail.brandName + " " + productDetail.productName;
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        AppUtils.startActivitySafely(this, Intent.createChooser(share, productDetail.productName));
    }

    /**
     * Asks the server whether it delivers to the six-digit pin code and shows its answer.
     */
    private void checkPinCode() {
        // The code is trimmed and must be exactly six characters before any request is made. For
        // example, "56001" only shows the length error.
        final String pinCode = pinCodeText.getText().toString().trim();
        if (pinCode.length() != 6) {
            pincodeErrorText.setText(getString(R.string.pincode_length_error));
            pincodeErrorText.setTextColor(Color.parseColor("#e31e24"));
            return;
        }
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.makeSnackbar(rlMainContainer, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            return;
        }
        CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE,
                AppConstants.getConfiguredBaseUrl(getApplicationContext()) + AppConstants.PINCODE_URL + pinCode, userAgentHeader(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An unparsable reply counts as not serviceable with no message, so the default
                // not-serviceable text is shown.
                boolean serviceable = false;
                String message = null;
                try {
                    JSONObject json = new JSONObject(response);
                    serviceable = json.optBoolean("isServiceable");
                    message = json.optString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The result shows the code that was actually sent, captured as pinCode, even if
                // the field was edited while the request was pending.
                showPinCodeResult(pinCode, serviceable, message);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showPinCodeResult(pinCode, false, null);
            }
        });
        request.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    private void showPinCodeResult(String pinCode, boolean serviceable, String message) {
        if (isFinishingOrDestroying()) {
            return;
        }
        pincodeErrorText.setText(!TextUtils.isEmpty(message) ? message : getString(serviceable ? R.string.serviceable_pin_code_alert : R.string.pincode_not_serviceable));
        pincodeErrorText.setTextColor(Color.parseColor(serviceable ? "#98c31c" : "#e31e24"));
        Track track = new Track();
        // Every check is tracked with the code and its outcome.
        track.productDetail.pincode = pinCode;
        track.productDetail.pincodeAction = "check";
        track.productDetail.pincodeStatus = serviceable ? "serviceable" : "not serviceable";
        track.screenName = "ProductDetailActivity";
        Tracking.CustomEvents.trackingProductDetailPincode(this, track);
    }

    /**
     * Puts the selected size in the bag, or with buyNow in a cart of its own and on to payment.
     */
    private void addToBag(final boolean buyNow) {
        // The checks run in this order: a bound product, stock of the whole product, a chosen
        // in-stock size, then connectivity. The first check that fails stops the add with its own
        // message.
        if (productDetail == null) {
            return;
        }
        if (productDetail.isProductOutOfStock != null && productDetail.isProductOutOfStock) {
            AppUtils.makeSnackbar(rlMainContainer, getString(R.string.out_of_stock), Snackbar.LENGTH_SHORT);
            return;
        }
        if (AppUtils.isNullOrEmpty(selectedSku)) {
            if (atbFragment != null) {
                // Before the "select size" snackbar, the picker is told through
                // updateSizeLabel(false). onSizeSelected passes true instead.
                atbFragment.updateSizeLabel(false);
            }
            AppUtils.makeSnackbar(rlMainContainer, getString(R.string.please_select_size), Snackbar.LENGTH_SHORT);
            return;
        }
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.makeSnackbar(rlMainContainer, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            return;
        }
        // The item object always holds the sku and qty "1", and gets vendor, warehouse and lot
        // only when they are non-empty. JsonHelper nests it under "addItemList". If building
        // throws, the body stays the empty string.
        String body = "";
        try {
            JSONObject item = JsonHelper.putJsonValue("qty", "1", JsonHelper.newJsonObject("sku", selectedSku));
            FeDetails feDetails = findFeDetails(selectedSku);
            if (feDetails != null) {
                if (!TextUtils.isEmpty(feDetails.vendor)) {
                    item = JsonHelper.putJsonValue("vendor", feDetails.vendor, item);
                }
                if (!TextUtils.isEmpty(feDetails.warehouse)) {
                    item = JsonHelper.putJsonValue("warehouse", feDetails.warehouse, item);
                }
                if (!TextUtils.isEmpty(feDetails.lot)) {
                    item = JsonHelper.putJsonValue("lot", feDetails.lot, item);
                }
            }
            body = JsonHelper.nestJsonObject("addItemList", item).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pb.setVisibility(View.VISIBLE);
        CachingStringRequest request = new CachingStringRequest(this, Request.Method.POST, Request.Priority.IMMEDIATE,
                AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/cart" + (buyNow ? "/buynow" : ""), null, userAgentHeader(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pb.setVisibility(View.GONE);
                Track track = new Track();
                track.product = TrackingHelper.convertToProduct(productDetail);
                track.percentageSizeAvailable = sizeQuantity;
                track.source = buyNow ? "buy_now" : "add_to_bag";
                Tracking.getInstance().trackAddToCart(getApplicationContext(), track);
                Tracking.CustomEvents.trackingProductDetailAddToBag(getApplicationContext(), track);
                // The bag count is refreshed after both kinds of add.
                CartCountManager.getInstance().fetchCartCount(getApplicationContext());
                // A buy-now add opens payment with the returned temporary cart id and leaves the
                // bag button as it was. When no cart id comes back, nothing opens.
                if (buyNow) {
                    AddToCartResponse cartResponse = null;
                    try {
                        cartResponse = AppUtils.gson.fromJson(response, AddToCartResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cartResponse != null && !TextUtils.isEmpty(cartResponse.buyNowCartId)) {
                        AppUtils.startActivitySafely(ProductDetailActivity.this, new Intent(ProductDetailActivity.this, PaymentActivity.class)
                                .putExtra("temp_cart_id", cartResponse.buyNowCartId).putExtra("view_type_order_summary", true));
                    }
                    return;
                }
                addedToBag = true;
                // RESULT_OK tells the page that opened this one that the bag changed.
                setResult(RESULT_OK);
                tv_add_to_bag.setText("GO TO BAG");
                AppUtils.showSimpleToast(ProductDetailActivity.this, getString(R.string.successfully_added_to_cart), Toast.LENGTH_SHORT);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    // The server's error body is searched for a message. Without one, the generic
                    // something_went_wrong text is shown.
                    message = AppUtils.extractMessage(new String(error.networkResponse.data), null);
                }
                AppUtils.showSimpleToast(ProductDetailActivity.this, !TextUtils.isEmpty(message) ? message : getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
            }
        });
        request.setBody(body);
        request.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * The vendor, warehouse and lot the quantity list gives for a sku, or null.
     */
    private FeDetails findFeDetails(String sku) {
        // This reads only the first data entry, which loadProduct ensures exists before binding.
        // The sku comparison ignores case, and the first match is returned.
        if (productDetailResponse != null && productDetailResponse.data.get(0).quantity != null && productDetailResponse.data.get(0).quantity.data != null) {
            for (ProductData.PMData pmData : productDetailResponse.data.get(0).quantity.data) {
                if (pmData != null && pmData.feDetails != null && sku.equalsIgnoreCase(pmData.skuId)) {
                    return pmData.feDetails;
                }
            }
        }
        return null;
    }

    private void showWishlistState() {
        // The heart state is looked up by lineId alone, through a Product that carries only that
        // field.
        Product product = new Product();
        product.lineId = productDetail.lineId;
        showWishlistState(WishlistManager.getInstance().isInWishlist(getApplicationContext(), product));
    }

    private void showWishlistState(boolean inWishlist) {
        ViewImageUtils.loadImageDrawable(this, ivWishList, getApplicationContext().getFilesDir().getPath() + (inWishlist ? "/icons/wishlist_32_select.png" : "/icons/wishlist_32.png"), inWishlist ? R.drawable.wishlist_32_select : R.drawable.wishlist_32);
    }

    private void toggleWishlist() {
        if (productDetail == null) {
            return;
        }
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.makeSnackbar(rlMainContainer, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            return;
        }
        if (VolleyManager.getInstance(this).getPreferences().getBoolean("isLoginMandatoryForWishlist") && !VolleyManager.getInstance(this).getPreferences().isLoggedIn()) {
            AppUtils.openLogin(this, WISHLIST_LOGIN_REQUEST, false, null, -1);
            return;
        }
        // adding is decided before the request, so the callback shows the state it aimed for
        // rather than reading the wishlist again.
        final Product product = ProductMapper.toProduct(productDetail);
        final boolean adding = !WishlistManager.getInstance().isInWishlist(getApplicationContext(), product);
        WishlistManager.WishlistCallback callback = new WishlistManager.WishlistCallback() {
            @Override
            public void onResponse(boolean result, String message) {
                // The callback is ignored once the page is closing, so no view or tracking call
                // runs.
                if (isFinishingOrDestroying()) {
                    return;
                }
                if (result) {
                    showWishlistState(adding);
                    Track track = new Track();
                    track.product = TrackingHelper.convertToProduct(productDetail);
                    track.percentageSizeAvailable = sizeQuantity;
                    Tracking.CustomEvents.trackingProductDetailWishlistAddRemove(ProductDetailActivity.this, track, adding);
                } else if (!adding) {
                    // WishlistManager toasts its own message on a success and on a refused add
                    AppUtils.makeSnackbar(rlMainContainer, getString(R.string.unable_to_add_wish_list), Snackbar.LENGTH_SHORT);
                }
            }

            @Override
            public void onMessage(Object status, Object message) {
            }
        };
        if (adding) {
            WishlistManager.getInstance().addToWishlistRemote("ProductDetailActivity", this, new ProductList.Data(productDetail), callback);
        } else {
            WishlistManager.getInstance().removeFromWishlist(this, product, callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user came back still not logged in, neither action is resumed.
        if (!VolleyManager.getInstance(this).getPreferences().isLoggedIn()) {
            return;
        }
        if (requestCode == WISHLIST_LOGIN_REQUEST) {
            // The guest's tap on a grey heart is an add: a product the login's sync already wished only shows so.
            if (productDetail != null && WishlistManager.getInstance().isInWishlist(getApplicationContext(), ProductMapper.toProduct(productDetail))) {
                showWishlistState(true);
            } else {
                toggleWishlist();
            }
        } else if (requestCode == BUY_NOW_LOGIN_REQUEST) {
            // Buy-now resumes straight into addToBag(true). The size chosen before login is still
            // in selectedSku.
            addToBag(true);
        }
    }

    /**
     * ProductATBFragment reports the sku picked for the shown colour; null while no size is picked.
     */
    public void setSelectedSku(String selectedSku) {
        this.selectedSku = selectedSku;
    }

    /**
     * ProductATBFragment reports the stock summed over the shown colour's sizes, for tracking.
     */
    public void setSizeQuantity(String sizeQuantity) {
        this.sizeQuantity = sizeQuantity;
    }

    /**
     * Nothing happens here. The page reloads only through onColorSkuSelected, when the colour
     * carries another sku.
     */
    @Override
    public void onColorSelected(PDPAttributes.Color color) {
    }

    @Override
    public void onSizeSelected(PDPAttributes.Size sizeBean, String selectedSizeCode, String colorId) {
        // Picking an in-stock size makes its sku the one to add. The picker then marks the size,
        // redraws the sizes of that colour, and shows the price for that sku.
        selectedSku = sizeBean.skuId;
        if (atbFragment != null) {
            atbFragment.updateSizeLabel(true);
            atbFragment.selectSize(selectedSizeCode);
            atbFragment.refreshSizes(colorId, selectedSizeCode);
            atbFragment.setPriceText(tvMrp, sizeBean.skuId, tvRevertPrice);
        }
        // Another size means the earlier "GO TO BAG" no longer applies, so the button adds again.
        addedToBag = false;
        tv_add_to_bag.setText("ADD TO BAG");
    }

    /**
     * Another colour is another sku: the page loads that sku's summary.
     */
    @Override
    public void onColorSkuSelected(PDPAttributes.Color color, String skuId, String noSizeSku) {
        // The summary is reloaded only for a non-empty sku that differs from the one shown.
        // Reporting the current colour therefore triggers no reload.
        if (!TextUtils.isEmpty(skuId) && productDetail != null && !skuId.equals(productDetail.sku)) {
            productDetailUrl = AppConstants.SKU_SUMMARY_URL.replace(":sku_id", skuId);
            loadProduct();
        }
    }

    @Override
    public void onSkuSelected(String skuId, String selectedSizeCode, String colorId) {
        // The picked size is out of stock: it shows as picked, but cannot go in the bag.
        selectedSku = null;
        // The button shows the out_of_stock string while the size stays marked in the picker.
        tv_add_to_bag.setText(getString(R.string.out_of_stock));
        if (atbFragment != null) {
            atbFragment.selectSize(selectedSizeCode);
            atbFragment.refreshSizes(colorId, selectedSizeCode);
        }
    }

    /**
     * Results of the shop-the-look edit sheet: a changed bag refreshes the bag count.
     */
    @Override
    public void getResult(int resultCode, Intent data, int requestCode) {
        // Only RESULT_OK refreshes the bag count. Any other result is ignored.
        if (resultCode == RESULT_OK) {
            CartCountManager.getInstance().fetchCartCount(getApplicationContext());
        }
    }
}
