/*
 * Shows a bottom sheet that fetches the outfit mappings for one product and lists them in a
 * horizontal row. onCreateView binds the layout, reads the "label" argument, sets the title and
 * starts fetchShopTheLook. The Volley callbacks of that request hide the MaterialProgressBar and
 * show either a PLPShopTheLookAdapter or the no-data layout. onItemAction handles a tap passed to
 * it: a product tap logs a click, opens ProductDetailActivity and closes the sheet, while any
 * other tap toggles the item in the wishlist and swaps the icon on success.
 */
package com.brivera.fashion.activity.listing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.activity.home.HomeProductListingAdapter;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.pdp.shopthelook.ShopTheLookResponse;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ShopTheLookBottomSheet  extends BottomSheetDialogFragment implements HomeProductListingAdapter.ItemActionListener{
    @BindView(R.id.similarRecycler)
    RecyclerView similarRecycler;

    @BindView(R.id.pb)
    MaterialProgressBar pb;
    @BindView(R.id.no_data)
    RelativeLayout no_data;

    @BindView(R.id.titleview)
    TextView titleview;
    @BindView(R.id.iv_no_product)
    ImageView ivNoProduct;
    /**
     * Read from the "label" argument in onCreateView and sent as the title of the wishlist
     * tracking events.
     */
    private String label;
    HomeProductListingAdapter.ItemActionListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built with the fragment's own theme so the sheet keeps the style that
        // getTheme returns.
        return new BottomSheetDialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back closes the sheet with dismissAllowingStateLoss, so pressing back after the
                // activity has saved its state does not throw.
                dismissAllowingStateLoss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so this view, not the result of super, is what the fragment
        // shows.
        View contentView = View.inflate(getContext(), R.layout.dialog_similar_product, null);
        // Binding has to come before the calls below, because fetchShopTheLook and the title setup
        // use the bound fields.
        ButterKnife.bind(this, contentView);
        // getArguments() must be non-null here; a missing "label" just leaves label null.
        label = getArguments().getString("label");

        // The colour int is handed over as its decimal text through String.valueOf.
        ThemeHelper.applyTextColorByTextSize(titleview, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        listener=this;
        titleview.setText("SHOP THE LOOK");
        fetchShopTheLook();

        return contentView;
    }


    /**
     * GET for the look of one sku/product pair. Both "sku" and "id" must be
     * non-null, because String.replace throws on a null replacement.
     */
    public void fetchShopTheLook() {

        String skuId = getArguments().getString("sku");
        String productId =getArguments().getString("id");
        // Each ":sku_id" in the path is replaced by the sku argument first, then each
        // ":product_id" by the id argument.
        String url = AppConstants.getConfiguredBaseUrl(getActivity()) + AppConstants.SHOP_THE_LOOK_PATH.replace(":sku_id", skuId).replace(":product_id", productId);
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(getContext()));
        // The progress bar stays visible until one of the two callbacks below hides it.
        pb.setVisibility(View.VISIBLE);
        // No request body is sent; the only header is the app's User-Agent.
        CachingStringRequest2 request = new CachingStringRequest2(getContext().getApplicationContext(), Request.Method.GET, Request.Priority.IMMEDIATE, url, null, headers, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);

            }

            public void handleResponse(String response) {
                // Both the progress bar and the no-data layout are cleared first, so each branch
                // below only has to show what applies.
                pb.setVisibility(View.GONE);
                no_data.setVisibility(View.GONE);
                try {
                    // Malformed JSON or a null outfitMappings list throws, and the catch below
                    // turns either one into the no-data layout.
                    ShopTheLookResponse data = AppUtils.gson.fromJson(response, ShopTheLookResponse.class);
                    // A parsed response with an empty mapping list shows the no-data layout
                    // instead of an empty row.
                    if (data.outfitMappings.size() > 0) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "product");
                        map.put("label", "SHOP THE LOOK");
                        map.put("data", response);
                        // The host is the BaseDrawerActivity that AppUtils.showShopTheLook opened
                        // the sheet from: the listing or the recently viewed screen.
                        PLPShopTheLookAdapter recommendedProductListingAdapter = new PLPShopTheLookAdapter((BaseDrawerActivity)ShopTheLookBottomSheet.this.getActivity(),data);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ShopTheLookBottomSheet.this.getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        similarRecycler.setLayoutManager(linearLayoutManager);
                        similarRecycler.setNestedScrollingEnabled(false);
                        similarRecycler.setHasFixedSize(false);
                        similarRecycler.setAdapter(recommendedProductListingAdapter);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or building the adapter ends in the same no-data
                    // state as an empty result.
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                // A network or HTTP error shows the no-data layout, the same as an empty result.
                no_data.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(error.getMessage())) {
                    error.getMessage().replace("\"", "");
                }

            }
        }
        );
        // Volley does not store this response, so each time the sheet opens it makes a new
        // request.
        request.setShouldCache(false);
        VolleyManager.getInstance(getContext()).addToRequestQueue(request);
    }


    @Override
    public void onItemAction(View view, boolean isProductClicked, WidgetResponse itemResponse, int position, HashMap<String, String> extraValueData, boolean isFavorite) {
        // A product tap opens the detail screen first and only then closes the sheet.
        if (isProductClicked) {
            openProductDetail(itemResponse);
            dismissAllowingStateLoss();
        } else {
            // When there is no connection, a toast is shown and the wishlist is left as it is.
            if (getActivity() != null && NetworkUtils.getConnectionType(getActivity()) == NetworkUtils.TYPE_NOT_CONNECTED) {
                AppUtils.showSimpleToast(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
                return;
            }
            // Wishlist membership is checked against a Product built from only the item's lineId
            // and sku.
            Product product = new Product();
            product.lineId = itemResponse.lineId;
            product.skuId = itemResponse.sku;
            if (!WishlistManager.getInstance().isInWishlist(getContext().getApplicationContext(), product)) {
                // The add event is tracked before the remote call, so it is logged whether or not
                // the add succeeds.
                Track track = new Track();
                track.title = label;
                track.screenName = "productlisting";
                track.source = getArguments().getString("source");
                Tracking.CustomEvents.trackSimilarAddToWishlist(getActivity(), track);
                WishlistManager.getInstance().addToWishlistRemote("productlisting", getActivity(), new ProductList.Data(itemResponse), new WishlistManager.WishlistCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String message) {
                        try {
                            // The icon is swapped only on success and while the sheet is still
                            // attached; the clicked view must be an ImageView.
                            if (isSuccess&& getActivity() != null) {
                                ViewImageUtils.loadImageDrawable(ShopTheLookBottomSheet.this.getActivity(), (ImageView) view, ShopTheLookBottomSheet.this.getActivity().getFilesDir().getPath() + "/icons/wishlist_32_select.png", R.drawable.wishlist_32_select);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMessage(Object message, Object status) {
                    }
                });
            } else {
                Track track = new Track();
                track.title = label;
                track.screenName = "productlisting";
                track.source = getArguments().getString("source");
                // The remove event is also tracked before the call, whatever its outcome.
                Tracking.CustomEvents.trackSimilarRemoveFromWishlist(getActivity(), track);
                WishlistManager.getInstance().removeFromWishlist(getActivity(), product, new WishlistManager.WishlistCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String message) {
                        // On a successful removal the unselected heart image is loaded into the
                        // same view.
                        if (isSuccess&& getActivity() != null) {
                            ViewImageUtils.loadImageDrawable(ShopTheLookBottomSheet.this.getActivity(), (ImageView) view, ShopTheLookBottomSheet.this.getActivity().getFilesDir().getPath() + "/icons/wishlist_32.png", R.drawable.wishlist_32);
                        }
                    }

                    @Override
                    public void onMessage(Object message, Object status) {
                    }
                });
            }
        }

    }

    void openProductDetail(WidgetResponse data) {
        try {
            Track track = new Track();
            // Click tracking runs inside a try so that a failure there cannot stop the detail
            // screen from opening.
            track.product = TrackingHelper.convertToProduct(data);
            // The position is increased by one before it is tracked, so an item at position 0 is
            // reported as 1.
            track.product.position = track.product.position+1;
            track.extraValue = "similarproduct";
            Tracking.getInstance().trackProductClick(track);
        } catch (Exception e) {

        }
        // A non-empty sku is preferred: it gives the image URL, the product id and a detail URL
        // built from PRODUCT_DETAIL_URL.
        if (!AppUtils.isNullOrEmpty(data.sku)) {
            AppUtils.startActivitySafely(getActivity(), new Intent(getActivity(), ProductDetailActivity.class)
                    .putExtra("image_url", data.imageSmallUrl)
                    .putExtra("product_detail_url", AppConstants.PRODUCT_DETAIL_URL.replace(":sku_id", data.sku))
                    .putExtra("product_id", data.sku));
        } else if (data.links != null && data.links.size() > 0) {

            // With no sku, the first link's href is used as the detail URL; when there are no
            // links either, nothing opens.
            AppUtils.startActivitySafely(getActivity(), new Intent(getActivity(), ProductDetailActivity.class).putExtra("product_detail_url", data.links.get(0).href));
        }
    }
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // The sheet is added with commit(), which throws IllegalStateException once the
            // manager has saved its state; that exception is caught, so in that case the sheet is
            // simply not shown.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {

        }
    }
}
