/*
 * Shows a bottom sheet where the user changes one product's color, size and quantity. The change
 * then either moves the product from the wishlist to the bag, rewrites a cart line, or hands back
 * a size choice for an exchange. onCreateView reads the arguments and may first resolve a SKU from
 * a product id. loadProduct then fetches the details and passes them to a child ProductATBFragment
 * that draws the pickers. The child's callbacks write selectedSkuId, selectedSizeCode, colorId,
 * quantity and maxQuantity. The click handler reads that state and sends it through addToBag or
 * submitSelection.
 */
package com.brivera.fashion.activity.pdp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.JsonSyntaxException;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.model.pdp.FeDetails;
import com.brivera.fashion.model.pdp.ProductData;
import com.brivera.fashion.model.pdp.ProductDetail;
import com.brivera.fashion.model.pdp.ProductDetailResponse;
import com.brivera.fashion.model.pdp.attributes.PDPAttributes;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CartCountManager;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.json.JsonHelper;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

/**
 * Built through newInstance and shown through the overridden show. It listens to the child
 * attribute fragment it creates, so every size, color and stock pick arrives here through the
 * listener methods near the end.
 */
public class ProductEditFragment extends BottomSheetDialogFragment implements ProductATBFragment.SelectionListener, ProductATBFragment.QuantityListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_quantity)
    TextView tv_quantity;
    @BindView(R.id.ll_add_to_bag_second)
    LinearLayout ll_add_to_bag_second;
    @BindView(R.id.tv_add_to_bag_second)
    TextView tv_add_to_bag_second;
    @BindView(R.id.tv_brand_name)
    TextView tv_brand_name;
    @BindView(R.id.tvRevertPrice)
    TextView tvRevertPrice;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.fl_attribute_container)
    FrameLayout flAttributeContainer;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_subtract)
    ImageView iv_subtract;
    @BindView(R.id.tv_product_name)
    TextView tv_product_name;
    @BindView(R.id.tv_mrp)
    TextView tv_mrp;
    @BindView(R.id.linearEdit)
    LinearLayout linearEdit;
    @BindView(R.id.ll_brand_product_component)
    LinearLayout ll_brand_product_component;
    @BindView(R.id.pb)
    MaterialProgressBar pb;
    @BindView(R.id.selectQuantityLayout)
    LinearLayout selectQuantityLayout;
    @BindView(R.id.nextButton)
    TextView nextButton;
    @BindView(R.id.nextButtonLayout)
    LinearLayout nextButtonLayout;
    @BindView(R.id.rel_main_layout)
    RelativeLayout relmainLayout;
    /**
     * SKU the user has picked, or null while no pick exists. onCreateView presets it from skuId
     * for selected wishlist items and for the fixed cart id, onColorSkuSelected clears it, and
     * addToBag refuses the literal value "OutOfStock".
     */
    public String  selectedSkuId;
    /**
     * SKU of the product on screen. It starts from the sku_id argument and may be filled from the
     * product mapping response. bindProduct then overwrites it with each bound product's sku, so
     * onColorSkuSelected compares new picks against what is actually displayed.
     */
    public String skuId;
    /**
     * Service path without its SKU segment, worked out once by loadProduct and reused by
     * onColorSkuSelected when another color's details must be fetched.
     */
    private String baseUrl;
    private String summaryPath;
    private boolean isSelected;
    private String colorId;
    /**
     * Per-SKU caches filled together from each successful details response and keyed by
     * ProductDetail.sku. Both maps gain the same keys at the same time, so onColorSkuSelected can
     * read the pair for a cached color without a request.
     */
    private Map<String, ProductDetail> productCache = new HashMap<>();
    private Map<String, ProductDetailResponse> responseCache = new HashMap<>();
    private ProductDetail productDetail;
    private ProductATBFragment atbFragment;
    /**
     * Quantity shown in tv_quantity and sent with the order. It starts from the qty argument, and
     * the minus button never takes it below 1.
     */
    private int quantity;
    /**
     * Upper bound for the plus button. onSizeSelected sets it from the picked size's stock, and
     * onQuantityChanged sets it from the child. It starts at 0, so the plus button does nothing
     * until one of those has run.
     */
    private int maxQuantity;
    /**
     * Size code of the current pick. Null means no size chosen, which stops the plus button for
     * colors that have sizes and stops submitSelection.
     */
    private String selectedSizeCode;
    /**
     * Taken from the arguments and handed back unchanged with each result through deliverResult.
     */
    private int requestCode;
    /**
     * When true, bindProduct hides price, quantity and the add button and shows the next button,
     * whose result goes to the listener instead of the cart.
     */
    private boolean forExchange;
    private ProductDetailResponse productDetailResponse;
    /**
     * SKU and label the details response marks as bought before. They are passed to the child
     * fragment and used by the delayed tracking.
     */
    private String skuBoughtEarlier;
    private String sizeBoughtEarlierText;
    private ResultListener resultListener;
    private boolean fromCart;
    public String cartId;
    /**
     * Handler created with the fragment, used only to post the delayed bought-earlier tracking.
     */
    private Handler handler = new Handler();
    /**
     * Copied as-is into the quantity and add-to-bag tracking events; this class never assigns it
     * after this initializer.
     */
    private String percentageSizeAvailable = "0";
    private CachingStringRequest2 detailRequest;

    /**
     * The listener is stored in a field rather than in the arguments Bundle. deliverResult checks
     * it for null before calling it.
     */
    public static ProductEditFragment newInstance(Bundle args, ResultListener resultListener) {

        ProductEditFragment fragment = new ProductEditFragment();
        fragment.resultListener = resultListener;
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Runs every time the sheet starts, so the screen-open event is sent again each time the sheet
     * becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "editproduct";
        Tracking.getInstance().trackScreenOpen(getActivity(), track);
    }

    /**
     * The parent of the inflated view is the bottom sheet container. Making it transparent lets
     * the layout's own background and shape show.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View bottomSheet = (View) getView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Back press dismisses with state loss allowed, so it does not throw if the host has already
     * saved its state.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                ProductEditFragment.this.dismissAllowingStateLoss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before the attachment check, so the fields are set even when the early
        // return below is taken.
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.activity_product_edit, container, false);
        ButterKnife.bind(this, v);
        // Without an activity the rest of this method would fail on getActivity() and getString,
        // so the bare view is returned.
        if (getActivity() == null || !isAdded()) {
            return v;
        }

        // The progress bar stays visible until a details response or error hides it.
        pb.setVisibility(View.VISIBLE);
        pb.bringToFront();
        // Argument keys read here: requestCode, fromCart, forExchange, isSelected, cart_id, from,
        // sku_id and, further down, qty and product_id.
        requestCode = getArguments().getInt("requestCode", 0);
        fromCart = getArguments().getBoolean("fromCart", false);
        forExchange = getArguments().getBoolean("forExchange", false);
        isSelected = getArguments().getBoolean("isSelected", false);
        cartId = getArguments().getString("cart_id");
        String fromArgument = getArguments().getString("from");
        skuId = getArguments().getString("sku_id");
        // A selected wishlist item, or a selected item from the cart's wishlist, starts with its
        // own SKU already picked, so it can go to the bag without a new size choice.
        if (!TextUtils.isEmpty(fromArgument)) {
            if ("wishlist".equalsIgnoreCase(fromArgument) && isSelected) {
                selectedSkuId = skuId;
            }
        }
        if (isSelected && !TextUtils.isEmpty(fromArgument) && "cartforWishlist".equalsIgnoreCase(fromArgument)) {
            selectedSkuId = skuId;
        }
        // With no cart id and no exchange, the item is not yet in the cart, so the button reads
        // "move to bag" instead of the default label.
        if (AppUtils.isNullOrEmpty(cartId) && !forExchange) {
            tv_add_to_bag_second.setText(getString(R.string.move_to_bag));
        }
        // A cart id equal to this fixed value also presets the SKU, like the wishlist cases above.
        if (getArguments() != null && getArguments().getString("cart_id") != null && getArguments().getString("cart_id").equals("example_cart_id")) {
            selectedSkuId = skuId;
        }

        // qty arrives as a String and must hold a decimal integer. Integer.parseInt throws
        // NumberFormatException otherwise; a missing key gives 1.
        quantity = Integer.parseInt(getArguments().getString("qty", "1"));
        tv_quantity.setText("" + quantity);

        // Only when no SKU is preset and a product id exists is the product mapping fetched first.
        // Otherwise details load at once from skuId or selectedSkuId.
        if (AppUtils.isNullOrEmpty(selectedSkuId) && !AppUtils.isNullOrEmpty(getArguments().getString("product_id"))) {
            String productMappingUrl = AppConstants.PRODUCT_MAPPING_URL.replace(":id", getArguments().getString("product_id"));

            CachingStringRequest2 productMappingRequest = new CachingStringRequest2(getActivity(),
                    Request.Method.GET, Request.Priority.HIGH,
                    AppConstants.getConfiguredBaseUrl(getActivity()) + productMappingUrl,
                    AppUtils.getAuthHeaders(getActivity()), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The first mapping entry supplies the SKU, and only when none came in the
                    // arguments. loadProduct runs either way.
                    ProductData productData = AppUtils.gson.fromJson(response, ProductData.class);
                    if (AppUtils.isNullOrEmpty(skuId)) {
                        skuId = productData.data.get(0).skuId;
                    }
                    loadProduct();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a mapping failure the sheet shows a message when its dialog exists and
                    // then closes, since no SKU is known to load.
                    if (getDialog() != null) {
                        AppUtils.makeSnackbar(getDialog().findViewById(android.R.id.content), getString(R.string.no_Data_available), Snackbar.LENGTH_SHORT);

                    }
                    dismissAllowingStateLoss();
                }
            });
            // Caching is turned off so the mapping is always fetched fresh.
            productMappingRequest.setShouldCache(false);
            VolleyManager.getInstance(getActivity()).
                    addToRequestQueue(productMappingRequest);
        } else {
            loadProduct();
        }
        // Each icon is loaded from a file under the app's files directory, with a bundled drawable
        // passed alongside.
        final String addIconPath = getActivity().getFilesDir().getPath() + "/icons/add.png";
        ViewImageUtils.loadImageView(getActivity(), iv_add, addIconPath, R.drawable.add);
        final String substractIconPath = getActivity().getFilesDir().getPath() + "/icons/subtract.png";
        ViewImageUtils.loadImageView(getActivity(), iv_subtract, substractIconPath, R.drawable.subtract);

        ViewImageUtils.loadImageView(getActivity(), ivBack, getActivity().getFilesDir().getPath() + "/icons/close_32.png", R.drawable.close_32);
        // Both action buttons take the current theme's button colors. The string forms of black
        // and white resources are the defaults handed to ThemeHelper.
        ThemeHelper.setViewBackgroundColor(ll_add_to_bag_second, CurrentTheme.getCurrentTheme().buttonBgColor,
                String.valueOf(ContextCompat.getColor(getContext(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tv_add_to_bag_second, CurrentTheme.getCurrentTheme().buttonBgTextColor,
                String.valueOf(ContextCompat.getColor(getContext(), R.color.colorFFFFFF)));

        ThemeHelper.setViewBackgroundColor(nextButtonLayout, CurrentTheme.getCurrentTheme().buttonBgColor,
                String.valueOf(ContextCompat.getColor(getContext(), R.color.color000000)));
        ThemeHelper.setTextViewColor(nextButton, CurrentTheme.getCurrentTheme().buttonBgTextColor,
                String.valueOf(ContextCompat.getColor(getContext(), R.color.colorFFFFFF)));
        return v;

    }

    /**
     * Reads the bought-earlier SKU and label from the first entry of the latest response. When
     * that response has none, the previous values are left as they were.
     */
    private void extractBoughtEarlierSku() {
        if (productDetailResponse != null && productDetailResponse.data != null
                && productDetailResponse.data.get(0) != null
                && !TextUtils.isEmpty(productDetailResponse.data.get(0).product.skuIdBoughtEarlier)) {
            skuBoughtEarlier = productDetailResponse.data.get(0).product.skuIdBoughtEarlier;
            sizeBoughtEarlierText = productDetailResponse.data.get(0).product.sizeBoughtEarlierText;
        }
    }

    /**
     * Sends the bought-earlier event two seconds later, after the child fragment transaction from
     * the same response has had a chance to run. The size code comes from the child's
     * getSizeCodeForSku. Any exception inside, such as from a detached fragment, is caught and
     * printed.
     */
    private void trackBoughtEarlier() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (atbFragment != null && !TextUtils.isEmpty(skuBoughtEarlier)) {
                        Track track = new Track();
                        Product product = new Product();
                        product.id = productDetailResponse.data.get(0).product.id;
                        track.product = product;
                        track.screenName = "editproduct";
                        track.extraValue = atbFragment.getSizeCodeForSku(skuBoughtEarlier);
                        AppLog.debug("BoughtEarlier", "id :" + track.product.id + " : size code : " + track.extraValue);
                        Tracking.CustomEvents.trackItemBoughtEarlier(getActivity().getApplicationContext(), track);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    /**
     * Example: with skuId "ABC" and no pick, summaryPath is
     * "/jarvis-service/v1/product/sku/ABC/SUMMARY". Cutting the leading slash and the last segment
     * gives "jarvis-service/v1/product/sku/ABC", so extraApiPath is "ABC". Two more cuts leave
     * "jarvis-service/v1/product" in baseUrl.
     */
    private void loadProduct() {
        summaryPath = "/jarvis-service/v1/product/sku/" + (selectedSkuId == null ? skuId : selectedSkuId) + "/SUMMARY";
        // Split the summary path into the service base path and the SKU segment
        baseUrl = summaryPath.substring(1, summaryPath.lastIndexOf("/"));
        String extraApiPath = baseUrl.substring(baseUrl.lastIndexOf("/") + 1, baseUrl.length());
        baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/"));
        baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/"));
        // load is true here, so the response creates the child fragment, and resetSize is false,
        // so any preset size survives.
        fetchProductDetails(baseUrl, extraApiPath, true, false);
        // A listener that does nothing makes the layout clickable, so taps on the quantity area
        // are consumed and do not reach views underneath.
        selectQuantityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Fetches one SKU's details. load=true creates a new child fragment from the response, and
     * load=false only updates the existing one. resetSize=true clears the size pick stored in the
     * child's arguments. The URL is the configured base, "/", baseUrl, then "/details/batch?ids="
     * plus the SKU; for the example above it ends in
     * "jarvis-service/v1/product/details/batch?ids=ABC&sizeBoughtEarlier=true".
     */
    private void fetchProductDetails(final String baseUrl, final String extraApiPath, final boolean load, final boolean resetSize) {
        if (getActivity() == null || getContext() == null || !isAdded()) {
            return;
        }
        Context context = getContext();
        // Offline, no request is sent; the branch at the end hides the progress bar and shows a
        // no-internet message.
        if (NetworkUtils.getNetworkType(context) != NetworkUtils.TYPE_NOT_CONNECTED) {
            if (pb.getVisibility() == View.GONE)
                pb.setVisibility(View.VISIBLE);
            pb.bringToFront();
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", AppUtils.getUserAgent(context));
            // Unlike the mapping request, this one sends only a User-Agent header and no auth
            // headers.
            detailRequest = new CachingStringRequest2(context,
                    Request.Method.GET, Request.Priority.HIGH,
                    AppConstants.getConfiguredBaseUrl(getActivity().getApplicationContext()) + "/" + baseUrl +
                            "/details/batch?ids=" + extraApiPath + "&sizeBoughtEarlier=true",
                    headers, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    AppLog.debug("brivera", response);
                    try {
                        // The response can arrive after the sheet is dismissed; touching views or
                        // arguments then would fail, so it is dropped.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        productDetailResponse = AppUtils.gson.fromJson(response, ProductDetailResponse.class);
                        // An empty or missing data list hides the edit area instead of binding
                        // anything.
                        if (productDetailResponse != null && productDetailResponse.data != null && productDetailResponse.data.size() > 0) {
                            linearEdit.setVisibility(View.VISIBLE);
                            productDetail = productDetailResponse.data.get(0).product;
                            // Cached under the sku the server returned, which onColorSkuSelected
                            // later looks up with the color's SKU.
                            productCache.put(productDetail.sku, productDetail);
                            responseCache.put(productDetail.sku, productDetailResponse);
                            bindProduct(productDetail);
                            // For a selected wishlist item, a size already picked is kept and
                            // otherwise the product's own size code is used.
                            if (isSelected && getArguments() != null
                                    && getArguments().getString("from") != null && (getArguments().getString("from").equalsIgnoreCase("cartforWishlist")
                                    || getArguments().getString("from").equalsIgnoreCase("wishlist"))) {
                                selectedSizeCode = TextUtils.isEmpty(selectedSizeCode) ? productDetail.sizeCode : selectedSizeCode;
                            }
                            if (getArguments() != null && "example_cart_id".equals(getArguments().getString("cart_id"))) {
                                selectedSizeCode = TextUtils.isEmpty(selectedSizeCode) ? productDetail.sizeCode : selectedSizeCode;
                            }
                            // For an exchange the product's size code wins whenever it is
                            // non-empty, even over an earlier pick.
                            if (forExchange) {
                                selectedSizeCode = TextUtils.isEmpty(productDetail.sizeCode) ? selectedSizeCode : productDetail.sizeCode;
                            }

                            // After a color change the old size no longer applies, so the pick is
                            // cleared both here and in the child's arguments.
                            if (resetSize && atbFragment != null && isAdded()) {
                                selectedSizeCode = null;
                                Bundle bundle = new Bundle();
                                bundle.putString("selected_size_code", selectedSizeCode);
                                atbFragment.setArguments(bundle);
                            }
                            // This check comes after the reset, so a free-size product always ends
                            // with "freesize" selected, even right after a color change.
                            if ("freesize".equalsIgnoreCase(productDetail.sizeCode)) {
                                selectedSizeCode = "freesize";
                            }

                            boolean sizeGuide = productDetail.sizeGuideUrl != null && !productDetail.sizeGuideUrl.isEmpty();
                            extractBoughtEarlierSku();
                            // The child gets its listeners and the response through direct calls
                            // on the new instance. Those calls do not wait for the commit, which
                            // runs later.
                            if (load) {
                                Bundle bundle = AppUtils.createEditBundle(skuId, selectedSkuId, sizeGuide, true);
                                bundle.putString("from", getArguments().getString("from"));
                                bundle.putString("selected_size_code", selectedSizeCode);
                                atbFragment = ProductATBFragment.newInstance(bundle, skuBoughtEarlier, sizeBoughtEarlierText);
                                getChildFragmentManager().beginTransaction().replace(flAttributeContainer.getId(), atbFragment).commit();
                                atbFragment.setSelectionListener(ProductEditFragment.this);
                                atbFragment.setQuantityListener(ProductEditFragment.this);
                                atbFragment.applyProductResponse(productDetailResponse);
                                if (getDialog() != null) {
                                    atbFragment.setView(getDialog().findViewById(android.R.id.content));
                                }

                            } else {
                                // On a later fetch the existing child is updated in place with the
                                // new quantity data, product and bought-earlier values.
                                if (atbFragment != null) {
                                    atbFragment.updateProduct(productDetailResponse.data.get(0).quantity, productDetail, skuBoughtEarlier, sizeBoughtEarlierText);
                                }
                            }
                            trackBoughtEarlier();
                        } else {
                            linearEdit.setVisibility(View.GONE);
                        }


                        // Reached on both the filled and the empty response; the white background
                        // and hidden progress bar mark loading as finished.
                        relmainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorFFFFFF));
                        pb.setVisibility(View.GONE);

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        pb.setVisibility(View.GONE);
                        AppUtils.showSimpleToast(getActivity(), getString(R.string.no_Data_available),
                                Toast.LENGTH_SHORT);
                    }
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    // Errors that arrive after dismissal are ignored. Otherwise the progress bar
                    // is hidden and a message is shown in the dialog or as a toast.
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    pb.setVisibility(View.GONE);
                    if (getDialog() != null) {
                        AppUtils.makeSnackbar(getDialog().findViewById(android.R.id.content), getString(R.string.no_Data_available), Snackbar.LENGTH_SHORT);
                    } else {

                        AppUtils.showSimpleToast(getActivity(), getString(R.string.no_Data_available),
                                Toast.LENGTH_SHORT);
                    }
                }
            });
            detailRequest.setShouldCache(false);

            VolleyManager.getInstance(context).addToRequestQueue(detailRequest);
        } else {
            if (getActivity() == null || !isAdded())
                return;
            pb.setVisibility(View.GONE);
            if (getDialog() != null) {
                AppUtils.makeSnackbar(getDialog().findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_SHORT);

            } else {
                AppUtils.showSimpleToast(getActivity(), getString(R.string.no_internet),
                        Toast.LENGTH_SHORT);
            }
        }

    }

    /**
     * Scans the first entry's quantity list for the entry whose skuId matches sku, ignoring case,
     * and returns a new FeDetails holding its vendor, warehouse and lot. It returns null when the
     * list is missing, empty, starts with null, or has no match.
     */
    private FeDetails findFeDetails(String sku) {
        if (productDetailResponse != null && productDetailResponse.data != null && productDetailResponse.data.size() > 0
                && productDetailResponse.data.get(0) != null && productDetailResponse.data.get(0).quantity.data != null
                && productDetailResponse.data.get(0).quantity.data.size() > 0 && productDetailResponse.data.get(0).quantity.data.get(0) != null) {
            for (ProductData.PMData pmData : productDetailResponse.data.get(0).quantity.data) {
                if (pmData != null && pmData.feDetails != null && sku.equalsIgnoreCase(pmData.skuId)) {
                    FeDetails feDetails = new FeDetails();
                    feDetails.vendor = pmData.feDetails.vendor;
                    feDetails.warehouse = pmData.feDetails.warehouse;
                    feDetails.lot = pmData.feDetails.lot;
                    return feDetails;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same matching as findFeDetails but writes vendor, warehouse and lot as skuVendor,
     * skuWarehouse and skuLot intent extras. On a match it returns a new FeDetails with no fields
     * set, otherwise null; submitSelection ignores the value.
     */
    private FeDetails addFeDetailsToIntent(Intent intent, String sku) {
        if (productDetailResponse != null && productDetailResponse.data != null && productDetailResponse.data.size() > 0
                && productDetailResponse.data.get(0) != null && productDetailResponse.data.get(0).quantity.data != null
                && productDetailResponse.data.get(0).quantity.data.size() > 0 && productDetailResponse.data.get(0).quantity.data.get(0) != null) {
            for (ProductData.PMData pmData : productDetailResponse.data.get(0).quantity.data) {
                if (pmData != null && pmData.feDetails != null && sku.equalsIgnoreCase(pmData.skuId)) {
                    FeDetails feDetails = new FeDetails();
                    intent.putExtra("skuVendor", pmData.feDetails.vendor);
                    intent.putExtra("skuWarehouse", pmData.feDetails.warehouse);
                    intent.putExtra("skuLot", pmData.feDetails.lot);
                    return feDetails;
                }
            }
        }
        return null;
    }


    /**
     * Shows brand, name and either price or exchange controls for a product, and makes that
     * product's sku the current skuId. It is called for both fresh responses and cached colors.
     */
    private void bindProduct(ProductDetail productDetail) {
        skuId = productDetail.sku;
        ll_main.setVisibility(View.VISIBLE);
        ll_brand_product_component.setBackgroundColor(Color.WHITE);
        SpannableStringBuilder productBrand = buildStyledBuilder(productDetail.brandName, getResources().getString(R.string.MONTSERRAT_BOLD), getResources().getDimensionPixelSize(R.dimen.textSize14), Color.parseColor(CurrentTheme.getCurrentTheme().textColorBig));
        SpannableString productNameString = buildStyledText(productDetail.brandName, getResources().getString(R.string.MONTSERRAT_REGULAR), getResources().getDimensionPixelSize(R.dimen.textSize14), Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal), false);
        tv_product_name.setText(buildStyledText(productDetail.productName, getResources().getString(R.string.MONTSERRAT_REGULAR), getResources().getDimensionPixelSize(R.dimen.textSize12), Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), false));

        // Two trailing spaces are added after the bold brand before it is set on its TextView.
        productBrand.append("  ");
        tv_brand_name.setText(productBrand);

        // Exchange mode shows only the next button. The normal mode shows price, quantity and the
        // add button.
        if (forExchange) {
            selectQuantityLayout.setVisibility(View.GONE);
            tv_mrp.setVisibility(View.GONE);
            ll_add_to_bag_second.setVisibility(View.GONE);
            nextButtonLayout.setVisibility(View.VISIBLE);
        } else {
            ll_add_to_bag_second.setVisibility(View.VISIBLE);
            nextButtonLayout.setVisibility(View.GONE);
            tv_mrp.setVisibility(View.VISIBLE);
            try {
                // Example: discountPrice "799", price "1299", discountPercent "38.5" give the
                // formatted 799 in bold, then a struck-through 1299, then "38" plus the
                // percent-off text in red. intValue drops the fraction, and a percent of 1 or less
                // adds no label. Price and discountPrice are compared as strings.
                String selPriceFormatted = AppUtils.integerFormat.format(Double.valueOf(productDetail.discountPrice));
                SpannableStringBuilder ssb = buildStyledBuilder(getString(R.string.rupee_symbol) + selPriceFormatted, getResources().getString(R.string.MONTSERRAT_BOLD), getResources().getDimensionPixelSize(R.dimen.textSize14), Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal));
                if (!productDetail.price.equals(productDetail.discountPrice)) {
                    String actualPriceFormatted = AppUtils.integerFormat.format(Double.valueOf(productDetail.price));
                    SpannableString originalPriceSpan = buildStyledText(getString(R.string.rupee_symbol) + actualPriceFormatted, getResources().getString(R.string.MONTSERRAT_REGULAR), getResources().getDimensionPixelSize(R.dimen.textSize12), Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), true);
                    ssb.append("   ").append(originalPriceSpan);
                }
                if (!AppUtils.isNullOrEmpty(productDetail.discountPercent) && Double.valueOf(productDetail.discountPercent) > 1) {
                    SpannableString discountSpan = buildStyledText(Double.valueOf(productDetail.discountPercent).intValue() + getString(R.string.percent_off), getResources().getString(R.string.MONTSERRAT_BOLD), getResources().getDimensionPixelSize(R.dimen.textSize12), ContextCompat.getColor(getActivity(), R.color.redcolor), false);
                    ssb.append("   ").append(discountSpan);
                }
                tv_mrp.setText(ssb);
                selectQuantityLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Applies the asset font named by fontFamily, the color and the pixel size over the whole
     * text, with a strike-through only when asked. It returns an immutable SpannableString.
     */
    private SpannableString buildStyledText(String text, String fontFamily, int textSize, int textColor, boolean strikeThrough) {
        SpannableString productNameString = new SpannableString(text);
        productNameString.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), fontFamily)), 0, productNameString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        productNameString.setSpan(new ForegroundColorSpan(textColor), 0, productNameString.length(), 0);
        productNameString.setSpan(new AbsoluteSizeSpan(textSize), 0, productNameString.length(), 0);
        if (strikeThrough) {
            productNameString.setSpan(new StrikethroughSpan(), 0, productNameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return productNameString;
    }

    /**
     * Same styling without strike-through, returned as a builder so callers can append further
     * spans, as bindProduct does with the price parts.
     */
    private SpannableStringBuilder buildStyledBuilder(String text, String fontFamily, int textSize, int textColor) {
        SpannableStringBuilder productBrand = new SpannableStringBuilder(text);
        productBrand.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), fontFamily)), 0, productBrand.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        productBrand.setSpan(new ForegroundColorSpan(textColor), 0, productBrand.length(), 0);
        productBrand.setSpan(new AbsoluteSizeSpan(textSize), 0, productBrand.length(), 0);
        return productBrand;
    }

    @OnClick({R.id.iv_back, R.id.iv_add, R.id.iv_subtract, R.id.ll_add_to_bag_second, R.id.ll_add_to_bag,R.id.nextButton})
    public void pdpClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // When the current color has sizes and none is picked, the child is asked to flag
                // the size label instead of raising the quantity.
                if (atbFragment != null && atbFragment.getAttributes().fetchByColor(colorId) != null && !atbFragment.getAttributes().fetchByColor(colorId).isEmpty() && selectedSizeCode == null) {
                    if (atbFragment != null) {
                        atbFragment.updateSizeLabel(false);
                    }
                    return;
                } else if (quantity < maxQuantity) {
                    quantity += 1;
                    tv_quantity.setText("" + quantity);
                    Track track = new Track();
                    track.percentageSizeAvailable = percentageSizeAvailable;
                    track.product = TrackingHelper.convertToProduct(productDetail);
                    track.source = "quantity";
                    track.keyword = "" + quantity;
                    track.screenName = "editproduct";
                    // Wishlist flows report the quantity change under the move-to-bag event; every
                    // other caller uses the cart edit event.
                    if (getArguments() != null && getArguments().getString("from") != null && (getArguments().getString("from").equals("wishlist")
                            || getArguments().getString("from").equals("cartforWishlist"))) {
                        Tracking.CustomEvents.trackMoveToBagSizeColorQty(track);
                    } else {
                        Tracking.CustomEvents.trackCartProductSizeColorSelect(track);
                    }
                }
                break;
            case R.id.iv_subtract:
                // The floor is 1, so a press at 1 does nothing and sends no event.
                if (quantity > 1) {
                    quantity -= 1;
                    tv_quantity.setText("" + quantity);
                    Track track = new Track();
                    track.percentageSizeAvailable = percentageSizeAvailable;
                    track.product = TrackingHelper.convertToProduct(productDetail);
                    track.source = "quantity";
                    track.keyword = "" + quantity;
                    track.screenName = "editproduct";
                    if (getArguments() != null && getArguments().getString("from") != null && (getArguments().getString("from").equals("wishlist")
                            || getArguments().getString("from").equals("cartforWishlist"))) {
                        Tracking.CustomEvents.trackMoveToBagSizeColorQty(track);
                    } else {
                        Tracking.CustomEvents.trackCartProductSizeColorSelect(track);
                    }
                }
                break;
            case R.id.ll_add_to_bag:
            case R.id.ll_add_to_bag_second:
                // An out-of-stock product ignores the add press without any message.
                if (productDetail != null && productDetail.isProductOutOfStock != null && productDetail.isProductOutOfStock) {
                return;
                }
                addToBag();
                break;
            case R.id.iv_back:
                dismissAllowingStateLoss();
                break;
            case R.id.nextButton:
                submitSelection();
                break;
        }
    }

    /**
     * Returns an exchange pick: a size and SKU must both be chosen, or the child flags its size
     * label and nothing is sent. With more than one color the image comes from the color matching
     * the adapter's selected code, or "" when none matches. Without an adapter the same intent
     * goes back as RESULT_CANCELED. With one color, the first color's image is used.
     */
    private void submitSelection() {
        if (selectedSizeCode == null || selectedSkuId == null) {
            if (atbFragment != null) {
                atbFragment.updateSizeLabel(false);
            }
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("sku_details", selectedSkuId);
        intent.putExtra("product_id", productDetail.id);
        intent.putExtra("label", productDetail.productName);
        intent.putExtra("brand_name", productDetail.brandName);
        intent.putExtra("size", selectedSizeCode);
        addFeDetailsToIntent(intent, selectedSkuId);
        if (atbFragment != null && productDetail != null && atbFragment.getAttributes().colors.size() > 1) {
            if (atbFragment.getColorAdapter() != null) {
                PDPAttributes.Color selectedColor = null;
                for (PDPAttributes.Color color : atbFragment.getAttributes().colors) {
                    if (color.code.equals(atbFragment.getColorAdapter().selectedColorCode)) {
                        selectedColor = color;
                        break;
                    }
                }
                intent.putExtra("imageUrl", (selectedColor != null) ? selectedColor.imageUrl : "");
                deliverResult(Activity.RESULT_OK, intent);
            } else {
                deliverResult(Activity.RESULT_CANCELED, intent);
            }
        } else {
            PDPAttributes.Color selectedColor = atbFragment.getAttributes().colors.get(0);
            intent.putExtra("imageUrl", (selectedColor != null) ? selectedColor.imageUrl : "");
            deliverResult(Activity.RESULT_OK, intent);
        }
        // The sheet closes after any result is delivered.
        dismissAllowingStateLoss();
    }

    /**
     * With no listener the result is dropped silently.
     */
    private void deliverResult(int resultCode, Intent data) {
       if(resultListener!=null){
           resultListener.getResult(resultCode,data,requestCode);
       }
    }

    /**
     * Checks in order: the "OutOfStock" pick shows a message, no pick flags the size label, and no
     * network shows a message. Only then does the add proceed.
     */
    private void addToBag() {
        if ("OutOfStock".equals(selectedSkuId)) {
            if (getDialog() != null) {
                AppUtils.makeSnackbar(getDialog().findViewById(android.R.id.content), getString(R.string.out_of_stock), Snackbar.LENGTH_SHORT);
            }
            return;
        } else if (selectedSkuId == null) {
            if (atbFragment != null) {
                atbFragment.updateSizeLabel(false);
            }
            return;
        } else if (NetworkUtils.getNetworkType(getContext()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            if (getDialog() != null) {
                AppUtils.makeSnackbar(getDialog().findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            } else {
                AppUtils.showSimpleToast(getActivity(), getString(R.string.no_internet),
                        Toast.LENGTH_SHORT);
            }
            return;
        }
        addFromWishlist();

    }

    /**
     * Wishlist callers move the item through WishlistManager with the chosen SKU and quantity
     * written into productDetail; every other caller goes to addToCart.
     */
    private void addFromWishlist() {
        if (getArguments() != null && getArguments().getString("from") != null && (getArguments().getString("from").equals("cartforWishlist")
                || getArguments().getString("from").equals("wishlist"))) {
            productDetail.qty = quantity;
            productDetail.selectedSKU = selectedSkuId;
            FeDetails feDetails = findFeDetails(selectedSkuId);
            final Context context = getContext();
            if (context == null) {
                return;
            }
            WishlistManager.getInstance().moveToBag(context, productDetail, feDetails, new WishlistManager.WishlistCallback() {

                @Override
                public void onResponse(boolean success, String error) {
                    if (success) {
                        PushHelperBundle bundle = new PushHelperBundle();
                        bundle.bundleType = PushHelperBundle.TYPE_ADD_TO_CART;
                        bundle.productDetail = productDetail;
                        PushHelper.logEvent(context, bundle);
                        Map<String, Object> eventValue = new HashMap<>();
                        eventValue.put(AFInAppEventParameterName.CONTENT_ID, productDetail.id);
                        eventValue.put(AFInAppEventParameterName.PRICE, productDetail.discountPrice);
                        if (productDetail.masterCategoryName != null && productDetail.masterCategoryName.size() > 0) {
                            eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, productDetail.masterCategoryName.get(0));
                        }
                        eventValue.put(AFInAppEventParameterName.QUANTITY, quantity);
                        AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.ADD_TO_CART, eventValue);

                        // The price is parsed separately so a bad string only zeroes the value
                        // sent with the add-to-cart event, without stopping the rest of the
                        // success steps.
                        float discountPrice = 0;
                        try {
                            discountPrice = Float.parseFloat(productDetail.discountPrice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            HashMap<String, Object> parameters = new HashMap<>();
                            parameters.put("fb_content_id", productDetail.id);
                            if (productDetail.masterCategoryName != null && productDetail.masterCategoryName.size() > 0) {
                                parameters.put("fb_content_type", productDetail.masterCategoryName.get(0));
                            }
                            parameters.put("fb_currency", "INR");
                            AnalyticsEvents.sendFacebookEvent(context, "fb_mobile_add_to_cart",
                                    discountPrice, parameters);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Wishlist and cart-wishlist moves report different success events; both
                        // carry the first master and sub category names when present.
                        if (getArguments() != null && getArguments().getString("from") != null) {
                            Track track = new Track();
                            track.percentageSizeAvailable = percentageSizeAvailable;
                            if (productDetail.masterCategoryName != null && productDetail.masterCategoryName.size() > 0) {
                                track.categoryName = productDetail.masterCategoryName.get(0);
                            }

                            if (productDetail.subCategoryName != null && productDetail.subCategoryName.size() > 0) {
                                track.subCategoryName = productDetail.subCategoryName.get(0);
                            }
                            if (getArguments().getString("from").equals("wishlist")) {
                                track.product = TrackingHelper.convertToProduct(productDetail);
                                track.screenName = "editproduct";
                                Tracking.CustomEvents.trackMoveToBagSuccess(track);
                            } else if (getArguments().getString("from") != null && getArguments().getString("from").equals("cartforWishlist")) {
                                track.product = TrackingHelper.convertToProduct(productDetail);
                                track.screenName = "editproduct";
                                Tracking.CustomEvents.trackBagWishlistMoveToBag(track);
                            }
                        }
                        // The cart count is refreshed and the checkout state flags are set after a
                        // move, and the sheet then closes.
                        CartCountManager.getInstance().fetchCartCount(context);
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null && isAdded()) {
                            AppUtils.showSimpleToast(getActivity(), getString(R.string.successfully_added_to_cart),
                                    -1);
                        }
                        CheckoutStateManager.getInstance().setFlagValue(true);
                        CheckoutStateManager.getInstance().setBooleanValue(true);
                        dismissAllowingStateLoss();

                    } else {
                        // A failure shows the server's error text when there is any, otherwise a
                        // generic message, and the sheet stays open.
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null && isAdded()) {
                            if (!TextUtils.isEmpty(error)) {
                                AppUtils.showSimpleToast(getActivity(), error,
                                        -1);
                            } else {
                                AppUtils.showSimpleToast(getActivity(), getString(R.string.something_went_wrong),
                                        -1);
                            }
                        }
                    }
                }

                @Override
                public void onMessage(Object title, Object message) {

                }
            });
        } else {
            addToCart();
        }
    }

    /**
     * Posts the chosen SKU and quantity to the cart service. The body holds sku, qty and any
     * non-empty vendor, warehouse or lot, nested under addItemList. A changed SKU also removes the
     * old line. On success tracking is sent, the cart opens and the sheet closes.
     */
    private void addToCart() {

        pb.setVisibility(View.VISIBLE);
        pb.bringToFront();
        // Returning here leaves the progress bar shown above still visible.
        final Context context = getContext();
        if (context == null) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(context));
        String reqString = "";
        try {
            // qty is sent as a String, for example "2", not as a JSON number.
            JSONObject obj = JsonHelper.putJsonValue("qty", String.valueOf(quantity),
                    JsonHelper.newJsonObject("sku", selectedSkuId));
            FeDetails feDetails = findFeDetails(selectedSkuId);
            if (feDetails != null) {
                if (!TextUtils.isEmpty(feDetails.vendor)) {
                    obj = JsonHelper.putJsonValue("vendor", feDetails.vendor, obj);
                }

                if (!TextUtils.isEmpty(feDetails.warehouse)) {
                    obj = JsonHelper.putJsonValue("warehouse", feDetails.warehouse, obj);
                }

                if (!TextUtils.isEmpty(feDetails.lot)) {
                    obj = JsonHelper.putJsonValue("lot", feDetails.lot, obj);
                }

            }
            JSONObject postData = JsonHelper.nestJsonObject("addItemList", obj);
            // Example: sku_id "A1" and a picked "B2" add removeItemList ["A1"], so the cart swaps
            // the line instead of holding both. Matching SKUs, compared ignoring case, send no
            // removal.
            String currenSkuId = getArguments().getString("sku_id");
            if (!selectedSkuId.equalsIgnoreCase(currenSkuId) && currenSkuId != null) {
                String[] removeItemList = {currenSkuId};
                postData.put("removeItemList", JsonHelper.toJsonArray(removeItemList));
            }
            reqString = postData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CachingStringRequest cartAddRequest = new CachingStringRequest(getActivity(),
                Request.Method.POST, Request.Priority.IMMEDIATE,
                AppConstants.getConfiguredBaseUrl(context) + "/jarvis-order-service/v1/cart",
                null, headers, new Response.Listener<String>() {

            @Override
            public void onResponse(String responseString) {

                // All success steps share one try, so an exception in tracking stops the toast,
                // the cart opening and the dismissal that follow it.
                try {
                    pb.setVisibility(View.GONE);
                    Track track = new Track();
                    track.percentageSizeAvailable = percentageSizeAvailable;
                    track.product = TrackingHelper.convertToProduct(productDetail);
                    Tracking.getInstance().trackAddToCart(context, track);
                    track.screenName = "editproduct";
                    Tracking.CustomEvents.trackCartProductEditSuccess(track);
                    PushHelperBundle bundle = new PushHelperBundle();
                    bundle.bundleType = PushHelperBundle.TYPE_ADD_TO_CART;
                    bundle.productDetail = productDetail;
                    PushHelper.logEvent(context, bundle);
                    Map<String, Object> eventValue = new HashMap<>();
                    eventValue.put(AFInAppEventParameterName.CONTENT_ID, productDetail.id);
                    eventValue.put(AFInAppEventParameterName.PRICE, productDetail.discountPrice);
                    if (productDetail.masterCategoryName != null && productDetail.masterCategoryName.size() > 0) {
                        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, productDetail.masterCategoryName.get(0));
                    }
                    eventValue.put(AFInAppEventParameterName.QUANTITY, quantity);
                    AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.ADD_TO_CART, eventValue);

                    float discountPrice = 0;
                    try {
                        discountPrice = Float.parseFloat(productDetail.discountPrice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        HashMap<String, Object> parameters = new HashMap<>();
                        parameters.put("fb_content_id", productDetail.id);
                        if (productDetail.masterCategoryName != null && productDetail.masterCategoryName.size() > 0) {
                            parameters.put("fb_content_type", productDetail.masterCategoryName.get(0));
                        }
                        parameters.put("fb_currency", "INR");
                        AnalyticsEvents.sendFacebookEvent(context, "fb_mobile_add_to_cart",
                                discountPrice, parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    CartCountManager.getInstance().fetchCartCount(context);
                    AppUtils.showSimpleToast(getActivity(), getString(R.string.successfully_added_to_cart),
                            Toast.LENGTH_SHORT);
                    AppUtils.openCart(getActivity());
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The server's "message" field is shown when the error has a body. An empty body
                // shows nothing, and a missing network response or non-JSON body falls to the
                // generic message.
                if (getActivity() == null || !isAdded())
                    return;
                pb.setVisibility(View.GONE);
                try {
                    String bindMessage = "";
                    String responseBody = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
                    if (!TextUtils.isEmpty(responseBody)) {
                        JSONObject initialResponse = new JSONObject(responseBody);
                        bindMessage = initialResponse.optString("message");
                        AppUtils.showSimpleToast(getActivity(), bindMessage, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    AppUtils.showSimpleToast(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                }
            }
        });
        // The body is set on the request before it is queued, and caching is off so each add
        // reaches the server.
        cartAddRequest.setBody(reqString);
        cartAddRequest.setShouldCache(false);
        VolleyManager.getInstance(context).addToRequestQueue(cartAddRequest);


    }

    @Override
    public void onColorSelected(PDPAttributes.Color color) {

    }

    /**
     * A pick of the SKU already on screen leaves everything but the size and color id untouched. A
     * different SKU clears the SKU pick and shows that color's details, from the caches if
     * present, otherwise fetched with load=false and resetSize=true. Quantity then goes back to 1,
     * and the child is told to select the color and redraw sizes with no size chosen.
     */
    @Override
    public void onColorSkuSelected(PDPAttributes.Color color, String colorSkuId, String noSizeSku) {
        selectedSizeCode = null;
        colorId = color.id;
        if (!skuId.equals(colorSkuId)) {
            selectedSkuId = null;
            if (productCache.get(colorSkuId) == null) {
                // The fetch is asynchronous, so the child's redraw below runs before this color's
                // details arrive and are applied through updateProduct.
                fetchProductDetails(baseUrl, colorSkuId, false, true);
            } else {
                productDetail = productCache.get(colorSkuId);
                productDetailResponse = responseCache.get(colorSkuId);
                bindProduct(productDetail);
            }
            quantity = 1;
            tv_quantity.setText("" + quantity);
            if (atbFragment != null) {
                atbFragment.selectColor(color.id);
                atbFragment.refreshSizes(color.id, selectedSizeCode);
            }
        }
    }

    @Override
    public void onSizeSelected(PDPAttributes.Size size, String sizeCode, String colorId) {
        // Worked example: the current quantity is 3 and the user picks a different SKU with qty 5.
        // quantityTemp resets to 1, so the quantity shows 1. If the same SKU is picked again with
        // qty 2, the quantity is clamped to 2 in the first branch. Either way selectedSizeCode
        // and the button label are updated.
        maxQuantity = size.qty;
        int quantityTemp = quantity;
        // Switching to another SKU restarts the count at 1, while a first pick or the same SKU
        // keeps the current count.
        if (!TextUtils.isEmpty(selectedSkuId) && !selectedSkuId.equals(size.skuId)) {
            quantityTemp = 1;
        }
        selectedSkuId = size.skuId;
        if (quantityTemp > size.qty) {
            quantity = size.qty;
            tv_quantity.setText("" + quantity);
        } else {
            // size.qty may be 0 for a size with no stock. The quantity then shows 0 rather than going
            // negative.
            if (quantityTemp<1){
                quantityTemp  = 0;
            }
            tv_quantity.setText(String.valueOf(quantityTemp));
            quantity = quantityTemp;
        }
        if (!TextUtils.isEmpty(size.code)) {
            selectedSizeCode = size.code;
        }
        // The label color is reset to the normal button text color because onSkuSelected may have
        // greyed it for an out-of-stock pick.
        ThemeHelper.setTextViewColor(tv_add_to_bag_second, CurrentTheme.getCurrentTheme().buttonBgTextColor,
                String.valueOf(ContextCompat.getColor(getContext(), R.color.colorFFFFFF)));
        // Items not yet in the cart read "move to bag"; cart edits and exchanges read "update
        // cart".
        if (AppUtils.isNullOrEmpty(cartId) && !forExchange) {
            tv_add_to_bag_second.setText(getString(R.string.move_to_bag));
        } else {
            tv_add_to_bag_second.setText(getString(R.string.update_cart));
        }
        if (atbFragment != null) {
            atbFragment.updateSizeLabel(true);
            atbFragment.selectSize(sizeCode);
            atbFragment.refreshSizes(colorId, sizeCode);
            // The child writes this SKU's price into the price views.
            atbFragment.setPriceText(tv_mrp, size.skuId, tvRevertPrice);
        }
    }

    /**
     * Called for a pick that cannot be added: the selection is stored, but the button turns grey
     * with the out-of-stock text until onSizeSelected restores it.
     */
    @Override
    public void onSkuSelected(String skuId, String sizeCode, String colorId) {
        selectedSkuId = skuId;
        selectedSizeCode = sizeCode;

        ThemeHelper.setTextViewColor(tv_add_to_bag_second, CurrentTheme.getCurrentTheme().buttonBgTextColor,
                String.valueOf(ContextCompat.getColor(getActivity(), R.color.disabletextcolor)));
        tv_add_to_bag_second.setText(getString(R.string.out_of_stock));

        if (atbFragment != null) {
            atbFragment.selectSize(sizeCode);
            atbFragment.refreshSizes(colorId, sizeCode);
        }

    }

    /**
     * The parameter shadows the field, so the child's value becomes the plus button's cap, not the
     * shown count.
     */
    @Override
    public void onQuantityChanged(int quantity) {
        maxQuantity = quantity;
    }

    @Override
    public void onSkuChanged(String colorId) {
        // The color id stored here is the key the add button uses to look up sizes for the current
        // color.
        this.colorId = colorId;
    }

    /**
     * Adds the sheet with a plain transaction. An IllegalStateException, such as committing after
     * the host saved its state, is swallowed, so the sheet then simply does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException exception) {
        }
    }

    /**
     * Receives the result code, the intent built by submitSelection and the requestCode taken from
     * the arguments.
     */
    public interface ResultListener {
         void getResult(int resultCode,Intent data,int requestCode);
    }
}
