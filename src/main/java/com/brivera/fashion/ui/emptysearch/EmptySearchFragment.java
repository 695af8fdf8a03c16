/*
 * Fills the empty-search screen with recent search chips from preferences and trending search
 * chips, taken from a cached trending.json file or the trending endpoint. Below them come a
 * horizontal row of recently viewed products and a row of products similar to the first one.
 * onCreateView binds the views and runs loadContent. The first trending link becomes trendingUrl,
 * which the recent row fetches instead when there is no viewing history. The first SKU of
 * whichever recent row is shown becomes lastSku, which loadSimilarProducts appends to its URL.
 * Chip taps open ProductListingActivity; product taps open details or toggle the wishlist.
 */
package com.brivera.fashion.ui.emptysearch;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeProductListingAdapter;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.dataaccess.RecentViewedStore;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.model.search.TrendRecent;
import com.brivera.fashion.model.search.TrendRecentSearch;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.concurrent.TaskExecutor;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.FlowLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Use the {@link EmptySearchFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EmptySearchFragment extends Fragment implements HomeProductListingAdapter.ItemActionListener {

    /**
     * Holds the bindings made in onCreateView; it is released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.similarRecycler)
    RecyclerView similarRecycler;
    @BindView(R.id.titleview)
    TextView titleview;

    @BindView(R.id.similarRecyclerRecent)
    RecyclerView similarRecyclerRecent;
    @BindView(R.id.titleRecentView)
    TextView titleRecentView;

    @BindView(R.id.tv_trending_search)
    TextView tv_trending_search;

    @BindView(R.id.flow_layout_trending_search)
    FlowLayout flow_layout_trending_search;

    @BindView(R.id.flow_layout_recent_search)
    FlowLayout flow_layout_recent_search;
    @BindView(R.id.tv_recent_search)
    TextView tv_recent_search;

    @BindView(R.id.recentSearchParent)
    RelativeLayout recentSearchParent;

    /**
     * Container of the recent products row; it is made visible only when stored viewing history
     * exists.
     */
    @BindView(R.id.recent_wishlist_layout)
    RelativeLayout recent_wishlist_layout;
    /**
     * Parsed trending searches, from the cached file or the network; its data list becomes the
     * trending chips.
     */
    private TrendRecentSearch trendRecentSearch;
    /**
     * Link of the first trending item. It is set once by showTrendingSearches and is the listing
     * fetched for the recent row when there is no viewing history.
     */
    private String trendingUrl;
    /**
     * SKU of the first product in the recent row, appended to the similar-products URL.
     */
    private String lastSku;
    /**
     * Points at this fragment and is handed to every HomeProductListingAdapter, so taps on product
     * rows reach onItemAction.
     */
    HomeProductListingAdapter.ItemActionListener clickListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment EmptySearchFragment.
     */
    public static EmptySearchFragment newInstance() {
        // No arguments Bundle is set; all content is loaded in onCreateView.
        EmptySearchFragment fragment = new EmptySearchFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickListener = this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_search, container, false);
        // Views must be bound before loadContent, because every loader writes to the bound fields
        // directly.
        unbinder = ButterKnife.bind(this, view);
        clickListener = this;
        loadContent();
        return view;
    }

    private void loadContent() {
        // Trending runs first. When trending.json is present, trendingUrl is therefore set
        // synchronously before the recent row is loaded.
        loadTrendingSearches();
        populateRecentSearches();
        loadRecentlyViewed();
    }

    /**
     * Rebuilds the recent search chips from scratch each time: old chips are removed, the section
     * is made visible, and one chip is added per stored search. Blank or whitespace-only entries
     * are skipped.
     */
    private void populateRecentSearches() {
        flow_layout_recent_search.removeAllViews();

        tv_recent_search.setVisibility(View.VISIBLE);
        recentSearchParent.setVisibility(View.VISIBLE);
        flow_layout_recent_search.setVisibility(View.VISIBLE);

        ArrayList<String> recentSearches = VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getRecentSearches();

        // Only the header is hidden; recentSearchParent and the flow layout stay visible but
        // empty.
        if (recentSearches == null || recentSearches.size() == 0 || recentSearches.isEmpty()) {
            tv_recent_search.setVisibility(View.GONE);
            return;
        }


        for (String item : recentSearches) {
            if (TextUtils.isEmpty(item) || item.trim().length() <= 0) {
                continue;
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_chip, flow_layout_recent_search, false);
                TextView tv_search_item = (TextView) view.findViewById(R.id.tv_search_item);
                tv_search_item.setText(item);
                // The raw text is kept in the tag, so tracking reports the search as stored and
                // encoding happens only on tap.
                tv_search_item.setTag(item);
                tv_search_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Offline taps show a toast and navigate nowhere.
                        if (NetworkUtils.getConnectionStatus(getActivity()) != NetworkUtils.TYPE_NOT_CONNECTED) {
                            try {
                                String searchQuery = view.getTag().toString();
                                // Encoding turns "red shirt" into "red+shirt" so it can be
                                // appended as the query parameter; the encoded form is also sent
                                // as search_query. The checked encoding exception is caught below.
                                searchQuery = URLEncoder.encode(searchQuery, "UTF-8");
                                // source is "Recent" here and "Trending" for trending chips; both
                                // set from_search.
                                AppUtils.startActivitySafely(getActivity(), new Intent(getActivity(), ProductListingActivity.class).putExtra("product_list_url", "/search/v1/listing?query=" + searchQuery).putExtra("search_query", searchQuery).putExtra("source", "Recent").putExtra("product_list_label", "Search").putExtra("from_search", true));
                                TrackingManager.trackErrorPagesClick("Recently Search", view.getTag().toString(), "");
                                // Finishing the host activity removes it from the back stack, so
                                // Back from the listing does not return to it.
                                getActivity().finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.showSimpleToast(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
                        }
                    }
                });
                flow_layout_recent_search.addView(view);
            }

        }
    }

    /**
     * Uses trending.json from app storage when it has content, and then sends no request. Only
     * when the file is missing or empty is the trending endpoint queried. A good response is
     * parsed, shown and written back to the file for the next visit.
     */
    private void loadTrendingSearches() {
        String trending_data = AppUtils.readFile(getContext(), "trending.json");
        if (!AppUtils.isNullOrEmpty(trending_data)) {
            try {
                trendRecentSearch = AppUtils.gson.fromJson(trending_data, TrendRecentSearch.class);
                showTrendingSearches();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Status TYPE_NOT_CONNECTED means no network. In that case nothing is requested and the trending views
            // keep their layout visibility.
            if (NetworkUtils.getConnectionStatus(getActivity()) != NetworkUtils.TYPE_NOT_CONNECTED) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppUtils.getUserAgent(BriveraApplication.getCurrentInstance()));
                // GET at HIGH priority with the app's User-Agent header; Volley hands the body
                // over as an Object, which is cast to String.
                CachingStringRequest2 sr = new CachingStringRequest2(getActivity(), Request.Method.GET, Request.Priority.HIGH, AppConstants.getSearchBaseUrl(BriveraApplication.getCurrentInstance()) + "/search/v1/trending", headers, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(final String response) {
                        if (!AppUtils.isNullOrEmpty(response)) {
                            try {
                                trendRecentSearch = AppUtils.gson.fromJson(response, TrendRecentSearch.class);
                                // Volley delivers responses on the main thread, so the disk write
                                // is handed to TaskExecutor and does not delay showing the chips.
                                TaskExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.writeFile(BriveraApplication.getCurrentInstance(), "trending.json", response);
                                    }
                                });
                                // Parsing happens before the write is queued, so a response that
                                // fails to parse is neither cached nor shown.
                                showTrendingSearches();
                            } catch (Exception e) {
                                AppLog.error("brivera", e.getMessage());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // A failed request hides the trending header and chips. The try
                            // absorbs the failure when the view fields were already cleared by
                            // unbind.
                            tv_trending_search.setVisibility(View.GONE);
                            flow_layout_trending_search.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }

                    }
                });
                // Volley's response cache is off; trending.json serves as the cache instead.
                sr.setShouldCache(false);
                VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).addToRequestQueue(sr);
            }
        }
    }

    /**
     * Shows the trending header and layout, clears old chips, then adds one chip per trending
     * item. A missing or empty list leaves the section visible but empty.
     */
    private void showTrendingSearches() {
        tv_trending_search.setVisibility(View.VISIBLE);
        flow_layout_trending_search.setVisibility(View.VISIBLE);
        flow_layout_trending_search.removeAllViews();
        if (trendRecentSearch == null || trendRecentSearch.data.size() == 0 || trendRecentSearch.data.isEmpty()) {
            return;
        }
        for (final TrendRecent item : trendRecentSearch.data) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_chip, flow_layout_recent_search, false);
            final TextView tv_search_item = (TextView) view.findViewById(R.id.tv_search_item);
            tv_search_item.setText(item.title);
            // The tag holds the item's first link, used as the listing URL on tap. Each item needs
            // at least one link, or get(0) throws.
            tv_search_item.setTag(item.links.get(0).href);
            // Only the first item gets here while trendingUrl is still empty, so
            // loadRecentlyViewed is triggered at most once from this loop.
            if (TextUtils.isEmpty(trendingUrl)) {
                trendingUrl = item.links.get(0).href;
                loadRecentlyViewed();
            }
            tv_search_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtils.getConnectionStatus(getActivity()) != NetworkUtils.TYPE_NOT_CONNECTED) {
                        // Unlike recent chips, the tag is passed as the listing URL unchanged, and
                        // the chip title becomes search_query.
                        AppUtils.startActivitySafely(getActivity(), new Intent(getActivity(), ProductListingActivity.class).putExtra("product_list_url", view.getTag().toString()).putExtra("product_list_label", "Search").putExtra("source", "Trending").putExtra("search_query", tv_search_item.getText().toString()).putExtra("from_search", true));
                        TrackingManager.trackErrorPagesClick("Trending Search", view.getTag().toString(), "");
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            flow_layout_trending_search.addView(view);
        }
    }

    /**
     * Requests products similar to lastSku at IMMEDIATE priority. When the returned data list is
     * non-empty, they are shown in similarRecycler as a horizontal row. Parse failures and request
     * errors leave the row unchanged.
     */
    public void loadSimilarProducts() {
        String similarUrl = AppConstants.getSearchBaseUrl(getActivity()) + AppConstants.SIMILAR_PRODUCTS_URL + lastSku;
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", AppUtils.getUserAgent(getContext()));
        CachingStringRequest2 sr = new CachingStringRequest2(getContext().getApplicationContext(), Request.Method.GET, Request.Priority.IMMEDIATE, similarUrl, null, headers, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(final String response) {
                try {
                    WidgetResponseData res = AppUtils.gson.fromJson(response, WidgetResponseData.class);
                    if (res.data.size() > 0) {
                        HashMap<String, String> productMap = new HashMap<>();
                        productMap.put("type", "product");
                        productMap.put("label", "SIMILAR PRODUCT");
                        // The adapter is given the raw JSON string under "data", not the parsed
                        // object; res is used only to check that data is non-empty.
                        productMap.put("data", response);
                        HomeProductListingAdapter productsAdapter = new HomeProductListingAdapter(getActivity(), clickListener, productMap);
                        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                        similarRecycler.setLayoutManager(llm);
                        similarRecycler.setNestedScrollingEnabled(false);
                        similarRecycler.setHasFixedSize(false);
                        similarRecycler.setAdapter(productsAdapter);
                    }
                } catch (Exception e) {

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        sr.setShouldCache(false);
        VolleyManager.getInstance(getContext()).addToRequestQueue(sr);
    }

    /**
     * Fills similarRecyclerRecent from RecentViewedStore, then loads similar products for the
     * first entry. With no history, the header becomes "Trending" and the trendingUrl listing is
     * fetched. Each ProductList.Data is copied into a WidgetResponse so the same RECENT adapter
     * can show it, followed by the same similar-products load. Any exception here, including from
     * cleared views, is swallowed.
     */
    public synchronized void loadRecentlyViewed() {
        //LOAD Recent VIEW
        try {
            RecentViewedStore store = new RecentViewedStore();
            ArrayList<WidgetResponse> res = store.getRecentWidgetResponses(getActivity());
            if (res != null && res.size() > 0) {
                recent_wishlist_layout.setVisibility(View.VISIBLE);
                // The first stored entry drives the similar-products row.
                lastSku = res.get(0).sku;

                HashMap<String, String> productMap = new HashMap<>();
                productMap.put("type", "RECENT");
                productMap.put("label", "RECENTLY VIEWED");
                productMap.put("data", AppUtils.gson.toJson(res));
                HomeProductListingAdapter productsAdapter = new HomeProductListingAdapter(getActivity(), clickListener, productMap);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                similarRecyclerRecent.setLayoutManager(llm);
                similarRecyclerRecent.setNestedScrollingEnabled(false);
                similarRecyclerRecent.setHasFixedSize(false);
                similarRecyclerRecent.setAdapter(productsAdapter);
                loadSimilarProducts();
            } else {
                // Reached when the store returns null or an empty list.
                titleRecentView.setText("Trending");
                Map<String, String> headers = new HashMap<String, String>();
                // The listing path is appended to the search base URL, so trendingUrl must be a
                // relative path.
                CachingStringRequest2 sr = new CachingStringRequest2(getActivity(), Request.Method.GET, Request.Priority.IMMEDIATE, AppConstants.getSearchBaseUrl(getActivity()) + trendingUrl, headers, new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(final String response) {

                        try {
                            ProductList res = AppUtils.gson.fromJson(response.toString(), ProductList.class);
                            if (res != null && res.data != null && res.data.size() > 0) {
                                ArrayList<WidgetResponse> mappedWidgets = new ArrayList<>();
                                for (ProductList.Data item : res.data) {
                                    WidgetResponse widgetResponse = new WidgetResponse();
                                    widgetResponse.id = item.id;
                                    widgetResponse.imageUrl = item.originalImage;
                                    widgetResponse.newImageUrl = item.originalImage;
                                    // Every mapped widget is titled "RECENT" to match the adapter
                                    // type used for stored history.
                                    widgetResponse.title = "RECENT";
                                    widgetResponse.action = item.action;
                                    widgetResponse.brand = item.brandName;
                                    widgetResponse.sku = item.sku;
                                    widgetResponse.productName = item.productName;
                                    widgetResponse.brandName = item.brandName;
                                    // intValue drops any fraction, so 499.9 becomes 499. A null
                                    // price field throws and is caught below, and then no row is
                                    // shown.
                                    widgetResponse.price = item.price.intValue();
                                    widgetResponse.discountPrice = item.discountPrice.intValue();
                                    widgetResponse.discountPercent = item.discountPercent.intValue();
                                    widgetResponse.imageSmallUrl = item.imageSmallUrl;
                                    widgetResponse.links = item.links;
                                    widgetResponse.masterCategoryName = item.masterCategoryName;
                                    widgetResponse.subCategoryName = item.subCategoryName;
                                    widgetResponse.mainColor = item.mainColor;
                                    widgetResponse.videoUrl = item.videoUrl;
                                    widgetResponse.sizeCode = item.sizeCode;
                                    widgetResponse.lineId = item.lineId;
                                    widgetResponse.position = item.position;
                                    widgetResponse.exclusiveToBrivera = item.exclusiveToBrivera;
                                    widgetResponse.merchantDetails = item.merchantDetails;
                                    widgetResponse.isProductOutOfStock = item.isProductOutOfStock;
                                    widgetResponse.isSkuOutOfStock = item.isProductOutOfStock;
                                    mappedWidgets.add(widgetResponse);
                                }

                                // As in the stored-history branch, the first product sets lastSku
                                // before loadSimilarProducts reads it.
                                lastSku = mappedWidgets.get(0).sku;
                                HashMap<String, String> productMap = new HashMap<>();
                                productMap.put("type", "RECENT");
                                productMap.put("label", "RECENTLY VIEWED");
                                productMap.put("data", AppUtils.gson.toJson(mappedWidgets));
                                HomeProductListingAdapter productsAdapter = new HomeProductListingAdapter(getActivity(), clickListener, productMap);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                                similarRecyclerRecent.setLayoutManager(llm);
                                similarRecyclerRecent.setNestedScrollingEnabled(false);
                                similarRecyclerRecent.setHasFixedSize(false);
                                similarRecyclerRecent.setAdapter(productsAdapter);
                                loadSimilarProducts();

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

                // Each visit asks the network again, because Volley's response cache is off.
                sr.setShouldCache(false);
                VolleyManager.getInstance(getActivity()).addToRequestQueue(sr);
            }
        } catch (Exception e) {

        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not keep destroyed views. Callbacks
        // arriving later find those fields null.
        unbinder.unbind();
    }

    /**
     * Called by the product adapters. openDetail true opens the product page; otherwise the tap
     * toggles the wishlist entry for the widget's lineId and SKU, and offline taps only show a
     * toast. On success the tapped view, which must be an ImageView, gets the selected or plain
     * wishlist icon from the icons folder in app files, with the bundled drawable passed as well.
     */
    @Override
    public void onItemAction(View view, boolean openDetail, WidgetResponse widget, int position, HashMap<String, String> extras, boolean isFree) {
        if (openDetail) {
            openProductDetail(widget);

        } else {

            if (getActivity() != null && NetworkUtils.getConnectionStatus(getActivity()) == NetworkUtils.TYPE_NOT_CONNECTED) {
                AppUtils.showSimpleToast(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
                return;
            }
            Product product = new Product();
            product.lineId = widget.lineId;
            product.skuId = widget.sku;

            // Membership is checked with a Product holding only lineId and skuId.
            if (!WishlistManager.getInstance().isInWishlist(getContext().getApplicationContext(), product)) {
                WishlistManager.getInstance().addToWishlistRemote("productlisting", getActivity(), new ProductList.Data(widget), new WishlistManager.WishlistCallback() {
                    @Override
                    public void onResponse(boolean success, String response) {
                        try {
                            // getActivity() is checked because the fragment may be detached by the
                            // time the remote call answers.
                            if (success && getActivity() != null) {
                                ViewImageUtils.loadImageDrawable(getActivity(), (ImageView) view,
                                        getActivity().getFilesDir().getPath() + "/icons/wishlist_32_select.png",
                                        R.drawable.wishlist_32_select);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMessage(Object success, Object message) {
                    }
                });
            } else {
                WishlistManager.getInstance().removeFromWishlist(getActivity(), product, new WishlistManager.WishlistCallback() {
                    @Override
                    public void onResponse(boolean success, String response) {
                        if (success && getActivity() != null) {
                            ViewImageUtils.loadImageDrawable(getActivity(), (ImageView) view,
                                    getActivity().getFilesDir().getPath() + "/icons/wishlist_32.png",
                                    R.drawable.wishlist_32);
                        }
                    }

                    @Override
                    public void onMessage(Object success, Object message) {
                    }
                });

            }
        }
    }

    /**
     * Tracks the click as a similar product, with position plus one (0 becomes 1), then opens
     * ProductDetailActivity. Tracking failures are ignored so they never block navigation.
     */
    void openProductDetail(WidgetResponse item) {
        try {
            Track track = new Track();
            track.product = TrackingHelper.convertToProduct(item);
            track.product.position = track.product.position + 1;
            track.extraValue = "similarproduct";
            Tracking.getInstance().trackProductClick(track);
            TrackingManager.trackErrorPagesClick("Similar Products", "", track.product.id);
        } catch (Exception e) {

        }

        // With a SKU, the detail URL comes from SKU_SUMMARY_URL with :sku_id replaced. Without
        // one, the first link is used, and with neither, nothing opens.
        if (!AppUtils.isNullOrEmpty(item.sku)) {
            AppUtils.startActivitySafely(getActivity(), new Intent(getActivity(), ProductDetailActivity.class).putExtra("image_url", item.imageSmallUrl).putExtra("product_detail_url", AppConstants.SKU_SUMMARY_URL.replace(":sku_id", item.sku)).putExtra("product_id", item.sku));
        } else {
            if (item.links != null && item.links.size() > 0)
                AppUtils.startActivitySafely(getActivity(), new Intent(getActivity(), ProductDetailActivity.class).putExtra("product_detail_url", item.links.get(0).href));

        }
    }
}
