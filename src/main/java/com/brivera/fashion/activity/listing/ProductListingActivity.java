/*
 * Shows a paged grid of products and keeps it in step with the user's sort, filter and search
 * choices. onCreate reads the intent, sets up the grid and a scroll listener, then requests page
 * 0; loadProducts builds the path from baseUrl, filterParams, sortId and the page, and
 * showProducts either replaces the rows (page 0) or appends them. A page-0 reply also rewrites
 * baseUrl and filterParams, so later pages and the filter screen build on what the server says is
 * applied. Every reload first increments listingGeneration, and replies from an older generation
 * are dropped. Results from the filter and login screens come back through onActivityResult.
 */
package com.brivera.fashion.activity.listing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.ActionParams;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.activity.pdp.ProductEditFragment;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.dataaccess.ProductMapper;
import com.brivera.fashion.dataaccess.UserFeedStore;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.model.filters.Filter;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.model.productlisting.SortData;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.ActionNavigator;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CartCountManager;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.recyclerview.SpacingItemDecoration;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.EndlessScrollListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Product listing of a search, category, brand or widget. Loads pages of product_list_url from the
 * search host; sort, filters and did-you-mean reload it from the listing's base link (links[1])
 * with the chosen parameters. Views are bound by ProductListingActivity_ViewBinding through
 * BaseDrawerActivity.setContentView.
 */
public class ProductListingActivity extends BaseDrawerActivity implements ProductAdapter.ProductActionListener, ProductEditFragment.ResultListener, FeedBottomSheetFragment.FeedCallback {

    /**
     * Request codes that let onActivityResult tell the filter screen's result from the login
     * screen's.
     */
    private static final int FILTER_REQUEST = 101;
    private static final int WISHLIST_LOGIN_REQUEST = 102;

    Toolbar toolbar;
    ImageView iv_drawer;
    TextView tv_title;
    TextView tv_product;
    ImageView imgGridFooter;
    TextView showing_result;
    TextView topFilter1;
    TextView topFilter2;
    TextView appliedFilter1;
    TextView appliedFilter2;
    LinearLayout linear_filter_1;
    LinearLayout linear_filter_2;
    TextView textFilter;
    TextView textSort;
    TextView did_you_mean;
    RecyclerView recycler_view;
    MaterialProgressBar pb;
    ImageView iv_no_internet;
    RelativeLayout no_internet_layout;
    TextView tv_no_internet;
    TextView tv_retry_now;
    TextView id_tv_no_item;
    ImageView iv_no_product;
    ImageView iv_no_serach_product;
    TextView continue_shopping;
    MaterialProgressBar pb_bottom;
    LinearLayout cv_category;
    LinearLayout custom_toast_layout;
    TextView tv_toast;
    RelativeLayout relFilter;
    RelativeLayout relSort;
    ImageView imgFilter;
    ImageView imgSort;
    TextView filterCount;
    RelativeLayout menuLayout1;
    LinearLayout menuLayout;
    CoordinatorLayout coordinatorLayout;
    LinearLayout linearGridFooter;

    /**
     * Extras that readIntent fills; label and source also go into nearly every tracking event sent
     * from this screen.
     */
    private String productListUrl;
    private String label;
    private String source;
    private String searchQuery;
    private boolean fromSearch;
    /**
     * The listing path that sort and filter parameters are appended to; the base link of the first
     * page once it has come.
     */
    private String baseUrl;
    /**
     * Appended verbatim after baseUrl; empty means no filters. It is replaced by the filter
     * screen's result and again by the applied filters of each page-0 reply.
     */
    private String filterParams = "";
    /**
     * Null or empty adds no sort parameter. Set from the sort dialog and cleared by a new intent
     * or a did-you-mean search.
     */
    private String sortId;
    /**
     * The last page-0 reply; null before the first reply or after a failed one, and then
     * openFilter, showSortOptions and the did-you-mean link have nothing to work from.
     */
    private ProductList productList;
    private ProductAdapter productAdapter;
    private GridLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    /**
     * Either 1 or 2; switchGrid toggles it, and applyItemSize and the banner span size read it.
     */
    private int spanCount = 2;
    /**
     * Cleared when a later page comes back empty, which stops onLoadMore from asking for more;
     * resetPaging sets it again.
     */
    private boolean hasMorePages = true;
    /**
     * Counts reloads of the listing; a reply to a request made for an earlier one is dropped.
     */
    private int listingGeneration;
    /**
     * The heart and row that were tapped before the login screen opened; a non-null view means a
     * wishlist login is pending.
     */
    private View pendingWishlistView;
    private int pendingWishlistPosition;

    /**
     * Runs on every start, so returning from a product or the filter screen is tracked as another
     * screen open.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "productlisting";
        track.title = label;
        track.source = source;
        Tracking.getInstance().trackScreenOpen(this, track);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come first because it binds the view fields that initToolbar,
        // readIntent and the rest of onCreate write to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_listing);
        screenName = "productlisting";
        initToolbar(toolbar);
        readIntent();

        // The layout manager must exist before resetPaging, since the scroll listener is built on
        // it.
        layoutManager = new GridLayoutManager(getApplicationContext(), spanCount);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new SpacingItemDecoration(this, R.dimen.margin7));
        resetPaging();

        // Colours the title from the current theme, passing black from the app colours as the
        // second value.
        ThemeHelper.setTextViewColor(tv_title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));
        // Each icon is given a path under the app's files directory together with a bundled
        // drawable.
        ViewImageUtils.loadImageBitmap(this, iv_drawer, getApplicationContext().getFilesDir().getPath() + "/icons/menu.png", R.drawable.menu);
        ViewImageUtils.loadImageDrawable(this, imgFilter, getApplicationContext().getFilesDir().getPath() + "/icons/filter.png", R.drawable.filter);
        ViewImageUtils.loadImageDrawable(this, iv_no_internet, getApplicationContext().getFilesDir().getPath() + "/icons/no_internet.png", R.drawable.no_internet);
        ImageView feed = findViewById(R.id.iv_feed);
        ViewImageUtils.loadImageDrawable(this, feed, getApplicationContext().getFilesDir().getPath() + "/icons/my_collection_list.png", R.drawable.my_collection_list);
        // Saving a listing as a collection is offered only where collections are shown.
        feed.setVisibility(appPref.getPrefBoolean("showCollection") ? View.VISIBLE : View.GONE);
        // The chip row and the custom toast start hidden; showAppliedFilters shows the chip row
        // once filters apply.
        cv_category.setVisibility(View.GONE);
        custom_toast_layout.setVisibility(View.GONE);
        loadProducts(0);
    }

    /**
     * A listing picked from this listing's side menu comes back here (SINGLE_TOP) and loads as
     * onCreate does, without the old listing's filters and sort.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come before readIntent, which reads getIntent(); without it the old
        // listing's extras would be read again.
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent();
        filterParams = "";
        sortId = null;
        // reload bumps the generation, so a page of the old listing still in flight is ignored
        // when it arrives.
        reload();
    }

    private void readIntent() {
        productListUrl = getIntent().getStringExtra("product_list_url");
        label = getIntent().getStringExtra("product_list_label");
        source = getIntent().getStringExtra("source");
        searchQuery = getIntent().getStringExtra("search_query");
        fromSearch = getIntent().getBooleanExtra("from_search", false);
        // The intent's path is only a starting point; showProducts swaps in the base link of the
        // first reply.
        baseUrl = productListUrl;
        // A search shows its (decoded) query as the title, other listings their label.
        tv_title.setText(fromSearch && !TextUtils.isEmpty(searchQuery) ? Uri.decode(searchQuery.replace("+", " ")) : label);
    }

    /**
     * A fresh scroll listener starts the page count again, for a listing reloaded with other
     * parameters.
     */
    private void resetPaging() {
        // The old listener is removed so two listeners do not both ask for pages after a reload.
        if (scrollListener != null) {
            recycler_view.removeOnScrollListener(scrollListener);
        }
        hasMorePages = true;
        // The page number EndlessScrollListener reports is passed straight to loadProducts as the
        // "page" parameter.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (hasMorePages) {
                    loadProducts(page);
                }
            }

            @Override
            public void onScrolledPosition(int page, int totalItemsCount, RecyclerView view) {
            }
        };
        recycler_view.addOnScrollListener(scrollListener);
    }

    /**
     * The listing url with the current filter and sort parameters, and the page. Parameters are
     * joined with "&", and the first one gets "?" when the path has no query yet.
     */
    private String buildListingUrl(int page) {
        // Example: baseUrl "/search/v1/listing?query=shoes", no filters, sortId "new", page 2
        // gives "/search/v1/listing?query=shoes&sort=new&page=2".
        String url = baseUrl + filterParams + (TextUtils.isEmpty(sortId) ? "" : "&sort=" + sortId) + "&page=" + page;
        // Example: baseUrl "/men" with no filters and no sort gives "/men&page=0", which becomes
        // "/men?page=0".
        if (!url.contains("?")) {
            url = url.replaceFirst("&", "?");
        }
        return url;
    }

    /**
     * Page 0 replaces the list and its header; later pages append. An empty page ends paging.
     */
    private void loadProducts(final int page) {
        // Offline, page 0 swaps the grid for the no-internet screen while a later page only shows
        // a snackbar and keeps the list; either way no request is sent and paging is not ended.
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            if (page == 0) {
                no_internet_layout.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            } else {
                AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            }
            return;
        }
        no_internet_layout.setVisibility(View.GONE);
        (page == 0 ? pb : pb_bottom).setVisibility(View.VISIBLE);
        // The generation at send time; both callbacks compare it with the current one so a reply
        // for a listing since reloaded changes nothing.
        final int generation = listingGeneration;
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
        // The search host is prefixed to the relative listing path.
        CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, AppConstants.getSearchBaseUrl(getApplicationContext()) + buildListingUrl(page), headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Also skips the view updates once the activity is finishing or being destroyed.
                if (isFinishingOrDestroying() || generation != listingGeneration) {
                    return;
                }
                // Both spinners are hidden whichever one was shown.
                pb.setVisibility(View.GONE);
                pb_bottom.setVisibility(View.GONE);
                ProductList list = null;
                // A reply that does not parse leaves list null: on page 0 it shows the empty
                // state, on a later page it ends paging.
                try {
                    list = AppUtils.gson.fromJson(response, ProductList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showProducts(list, page);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishingOrDestroying() || generation != listingGeneration) {
                    return;
                }
                pb.setVisibility(View.GONE);
                pb_bottom.setVisibility(View.GONE);
                // A failed later page is ignored; the rows stay and hasMorePages keeps its value.
                if (page == 0) {
                    showProducts(null, page);
                }
            }
        });
        // Turns off Volley's response cache for this request.
        request.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    private void showProducts(ProductList list, int page) {
        // A null reply or a reply without data counts as an empty page.
        List<ProductList.Data> items = list != null && list.data != null ? list.data : new ArrayList<ProductList.Data>();
        if (page > 0) {
            // An empty later page means the end of the listing.
            if (items.isEmpty()) {
                hasMorePages = false;
                return;
            }
            // Rows are appended after the current ones; with a banner and 20 products, 20 new rows
            // are inserted at positions 21 to 40.
            int start = productAdapter.getItemCount();
            productAdapter.addItems(items);
            productAdapter.notifyItemRangeInserted(start, items.size());
            return;
        }
        // Stored even when null, which turns off filter and sort until a page 0 succeeds.
        productList = list;
        boolean empty = items.isEmpty();
        id_tv_no_item.setVisibility(empty ? View.VISIBLE : View.GONE);
        continue_shopping.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The empty state picks the search image for searches and the other image for other
        // listings.
        iv_no_serach_product.setVisibility(empty && fromSearch ? View.VISIBLE : View.GONE);
        iv_no_product.setVisibility(empty && !fromSearch ? View.VISIBLE : View.GONE);
        recycler_view.setVisibility(empty ? View.GONE : View.VISIBLE);
        // On a null reply only the empty state is shown; an existing adapter keeps its old rows
        // behind the hidden grid.
        if (list == null) {
            return;
        }
        // Later pages, sorts and filters build on the base link and the filters the listing says
        // are applied, which also covers a url that came with its filters (a saved collection).
        if (list.getBaseUrl() != null) {
            // The base link comes without a leading slash, and the request path needs one.
            baseUrl = "/" + list.getBaseUrl();
        }
        if (list.appliedFilter != null) {
            Filter applied = new Filter();
            applied.appliedFilter = list.appliedFilter;
            // Overwrites filterParams with what the reply reports, so the filter screen's value is
            // replaced by the server's form of it.
            filterParams = applied.fetchFilterParams();
        }
        // A search with a query keeps the query as its title; other listings take the reply's
        // label.
        if (!TextUtils.isEmpty(list.label) && (!fromSearch || TextUtils.isEmpty(searchQuery))) {
            tv_title.setText(list.label);
        }
        tv_product.setText(list.count != null ? list.count + " Products" : "");
        if (!TextUtils.isEmpty(list.showingResultFor)) {
            showing_result.setText("Showing results for \"" + list.showingResultFor + "\"");
            showing_result.setVisibility(View.VISIBLE);
        } else {
            showing_result.setVisibility(View.GONE);
        }
        // Only the first suggestion is offered; tapping it runs a fresh search through searchFor.
        if (list.didYouMean != null && !list.didYouMean.isEmpty()) {
            did_you_mean.setText("Did you mean: " + list.didYouMean.get(0));
            did_you_mean.setVisibility(View.VISIBLE);
            did_you_mean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchFor(productList.didYouMean.get(0));
                }
            });
        } else {
            did_you_mean.setVisibility(View.GONE);
        }
        showAppliedFilters(list.appliedFilter);
        // The listing banner leads the grid as a full-width row.
        List<ProductList.Data> rows = new ArrayList<>(items);
        // The banner row is added on page 0 only, so later pages append after the products.
        if (list.banner != null && list.banner.data != null && !TextUtils.isEmpty(list.banner.data.imageUrl)) {
            ProductList.Data banner = new ProductList.Data();
            banner.dataType = ProductList.Data.DATA_TYPE_BANNER;
            banner.imageSmallUrl = list.banner.data.imageUrl;
            banner.links = list.banner.data.links;
            banner.action = list.banner.data.action;
            rows.add(0, banner);
        }
        // On the first page 0 the adapter is made once, with its row sizes set before it is
        // attached.
        if (productAdapter == null) {
            productAdapter = new ProductAdapter(this, rows, label, this);
            productAdapter.setRootView(coordinatorLayout);
            productAdapter.setSource(source);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The banner fills the whole row: with two columns it takes span 2 and each
                    // product span 1.
                    return productAdapter.getItemViewType(position) == ProductList.Data.DATA_TYPE_BANNER ? layoutManager.getSpanCount() : 1;
                }
            });
            applyItemSize();
            recycler_view.setAdapter(productAdapter);
        } else {
            // A reload replaces all rows and returns to the top, as the old scroll position
            // belongs to another list.
            productAdapter.setItems(rows);
            productAdapter.notifyDataSetChanged();
            recycler_view.scrollToPosition(0);
        }
    }

    /**
     * The first two applied filters show as chips: the filter's name and its chosen values.
     */
    private void showAppliedFilters(List<Filter.AppliedFilter> applied) {
        // The badge shows the full count of applied filters, while at most two chips are filled.
        int count = applied == null ? 0 : applied.size();
        filterCount.setText(count > 0 ? String.valueOf(count) : "");
        filterCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        cv_category.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        TextView[] names = {topFilter1, topFilter2};
        TextView[] values = {appliedFilter1, appliedFilter2};
        LinearLayout[] chips = {linear_filter_1, linear_filter_2};
        for (int i = 0; i < 2; i++) {
            if (i < count) {
                Filter.AppliedFilter filter = applied.get(i);
                // Falls back to the filter id when no category name is given; values are joined,
                // e.g. ["Red", "Blue"] shows "Red, Blue".
                names[i].setText(filter.filterCategName != null && !filter.filterCategName.isEmpty() ? filter.filterCategName.get(0) : filter.filterId);
                values[i].setText(filter.filterValueName != null ? TextUtils.join(", ", filter.filterValueName) : filter.filterOptionId);
                chips[i].setVisibility(View.VISIBLE);
            } else {
                chips[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * With one column a cell is the full width and square; with two, half the width at 3:4.
     */
    private void applyItemSize() {
        // Example: a 1080 px screen with 2 dp taken as 6 px gives 1074; two columns make cells 537
        // wide and 716 high (integer arithmetic), one column 1074 by 1074.
        int width = VolleyManager.getInstance(getApplicationContext()).getScreenWidth() - VolleyManager.getInstance(getApplicationContext()).dpToPx(2.0F);
        productAdapter.itemWidth = spanCount == 1 ? width : width / 2;
        productAdapter.itemHeight = spanCount == 1 ? productAdapter.itemWidth : productAdapter.itemWidth * 4 / 3;
    }

    /**
     * Reloads the listing from the first page with the current base, filters and sort.
     */
    private void reload() {
        // The generation goes up first so in-flight replies are dropped, then paging restarts
        // before page 0 is asked for.
        listingGeneration++;
        resetPaging();
        loadProducts(0);
    }

    private void searchFor(String query) {
        // The query is encoded into the search path, and filters and sort of the old listing are
        // cleared.
        searchQuery = Uri.encode(query);
        baseUrl = "/search/v1/listing?query=" + searchQuery;
        filterParams = "";
        sortId = null;
        tv_title.setText(query);
        reload();
    }

    public void homeClick(View view) {
        Track track = new Track();
        track.screenName = "productlisting";
        Tracking.CustomEvents.trackingHamburgerClick(this, track);
        // Opens the side menu from the start edge.
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * The top bar takes the list back to its first row.
     */
    public void onViewClicked() {
        recycler_view.scrollToPosition(0);
        Track track = new Track();
        track.title = label;
        track.source = source;
        track.screenName = "productlisting";
        Tracking.CustomEvents.trackListingGoToTop(this, track);
    }

    public void productListClick(View view) {
        // Several view ids lead to the same action: filter and sort each have more than one entry
        // point here.
        switch (view.getId()) {
            case R.id.top_filter_1:
            case R.id.linear_filter_1:
                openFilter(0);
                break;
            case R.id.top_filter_2:
            case R.id.linear_filter_2:
                openFilter(1);
                break;
            case R.id.rel_filter:
            case R.id.iv_filter:
            case R.id.iv_filter_1:
                openFilter(-1);
                break;
            case R.id.rel_sort:
            case R.id.iv_sort:
            case R.id.iv_sort_1:
                showSortOptions();
                break;
            case R.id.iv_grid:
            case R.id.iv_grid_1:
                switchGrid();
                break;
            case R.id.iv_feed:
                saveAsCollection();
                break;
            case R.id.tv_retry_now:
                reload();
                break;
            case R.id.continue_shopping:
                // On an empty listing, continue shopping simply closes this screen.
                finish();
                break;
        }
    }

    private void switchGrid() {
        // Toggles between two columns and one.
        spanCount = spanCount == 2 ? 1 : 2;
        Track track = new Track();
        track.viewType = spanCount == 1 ? "list" : "grid";
        track.title = label;
        track.source = source;
        track.screenName = "productlisting";
        Tracking.CustomEvents.trackChangeListingType(this, track);
        layoutManager.setSpanCount(spanCount);
        // Before the first page there is no adapter; it takes the current spanCount when created
        // in showProducts.
        if (productAdapter != null) {
            applyItemSize();
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the filter screen on the listing's filter link, with the filters applied now. A chip
     * (0 or 1) opens on its own filter category, the filter button (-1) on the first one.
     */
    private void openFilter(int chip) {
        // Needs a page-0 reply that carries a filter link.
        if (productList == null || productList.getFilterBaseUrl() == null) {
            return;
        }
        Track track = new Track();
        track.title = label;
        track.source = source;
        track.screenName = "productlisting";
        Tracking.CustomEvents.trackListingFilterButton(this, track);
        // Example: filters (color, red) and (size, m) are sent as "color#red##size#m".
        StringBuilder applied = new StringBuilder();
        if (productList.appliedFilter != null) {
            for (Filter.AppliedFilter filter : productList.appliedFilter) {
                if (applied.length() > 0) {
                    applied.append("##");
                }
                applied.append(filter.filterId).append("#").append(filter.filterOptionId);
            }
        }
        Intent intent = new Intent(this, FilterCategory.class)
                .putExtra("url", baseUrl)
                .putExtra("label", label)
                .putExtra("filter_url", productList.getFilterBaseUrl())
                .putExtra("applied_filters", applied.toString())
                .putExtra("filter_url_params", filterParams)
                .putExtra("clickedFilterId", chip < 0 ? null : productList.appliedFilter.get(chip).filterId)
                .putExtra("source", source);
        // The result comes back to onActivityResult under FILTER_REQUEST.
        startActivityForResult(intent, FILTER_REQUEST);
        overridePendingTransition(R.anim.slide_in_up, 0);
    }

    private void showSortOptions() {
        // Needs sort options from a page-0 reply.
        if (productList == null || productList.sortOptions == null || productList.sortOptions.data == null) {
            return;
        }
        Track track = new Track();
        track.title = label;
        track.source = source;
        track.screenName = "productlisting";
        Tracking.CustomEvents.trackListingSortClick(this, track);
        final List<SortData> options = productList.sortOptions.data;
        // The dialog marks the user's choice, else the server's current sort, else none.
        String selected = !TextUtils.isEmpty(sortId) ? sortId : productList.sortOptions.sortedBy;
        SortAdapter sortAdapter = new SortAdapter(this, options, selected == null ? "" : selected);
        new AlertDialog.Builder(this).setAdapter(sortAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A chosen sort keeps the current filters and reloads from page 0.
                sortId = options.get(which).id;
                Track track = new Track();
                track.selectedOption = options.get(which).label;
                track.title = label;
                track.source = source;
                track.screenName = "productlisting";
                Tracking.CustomEvents.trackListingSortOption(ProductListingActivity.this, track);
                reload();
            }
        }).show();
    }

    /**
     * Offers to save the listing as it is filtered now as a collection, unless it is saved already.
     */
    private void saveAsCollection() {
        Track track = new Track();
        track.title = label;
        track.viewType = source;
        track.screenName = "productlisting";
        Tracking.CustomEvents.trackListingSaveCollectionIcon(this, track);
        Bundle args = new Bundle();
        // The collection key is the base link with its filters, and a listing already saved under
        // that key is not offered again.
        args.putString("url", baseUrl + filterParams);
        args.putString("label", tv_title.getText().toString());
        if (UserFeedStore.hasUserFeed(this, args.getString("url"))) {
            Toast.makeText(this, "Already in Collection", Toast.LENGTH_SHORT).show();
            return;
        }
        // Collects the value names of every applied filter into one flat list for the sheet's
        // chips.
        ArrayList<String> parameters = new ArrayList<>();
        if (productList != null && productList.appliedFilter != null) {
            for (Filter.AppliedFilter filter : productList.appliedFilter) {
                if (filter.filterValueName != null) {
                    parameters.addAll(filter.filterValueName);
                }
            }
        }
        args.putStringArray("parameters", parameters.toArray(new String[0]));
        // This activity is passed as the callback, and onFeedResult ignores it.
        FeedBottomSheetFragment feedBottomSheet = FeedBottomSheetFragment.newInstance(args, this);
        feedBottomSheet.show(getSupportFragmentManager(), feedBottomSheet.getTag());
    }

    /**
     * Called by ProductAdapter when the wishlist needs a login: the heart is toggled once the user
     * comes back logged in.
     */
    public void requestLoginForWishlist(View view, int position) {
        // Kept until the login screen returns; the adapter position indexes the rows, banner
        // included.
        pendingWishlistView = view;
        pendingWishlistPosition = position;
        // The result comes back to onActivityResult under WISHLIST_LOGIN_REQUEST.
        AppUtils.openLogin(this, WISHLIST_LOGIN_REQUEST, false, null, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data changes the listing; a missing extra clears all filters
        // before the reload.
        if (requestCode == FILTER_REQUEST && resultCode == RESULT_OK && data != null) {
            filterParams = data.getStringExtra("product_filter_url_param") != null ? data.getStringExtra("product_filter_url_param") : "";
            reload();
        } else if (requestCode == WISHLIST_LOGIN_REQUEST && pendingWishlistView != null) {
            if (appPref.isLoggedIn() && productAdapter != null) {
                // The guest's tap on a grey heart is an add: a product the login's sync already wished only shows so.
                if (WishlistManager.getInstance().isInWishlist(getApplicationContext(), ProductMapper.toProduct(productAdapter.getItems().get(pendingWishlistPosition)))) {
                    productAdapter.notifyItemChanged(pendingWishlistPosition);
                } else {
                    productAdapter.toggleWishlist(pendingWishlistView, pendingWishlistPosition);
                }
            }
            // The pending tap is cleared in every case, so a later login result does nothing.
            pendingWishlistView = null;
        }
    }

    @Override
    public void onFeedResult(int action, Intent data, int status) {
    }

    @Override
    public void getResult(int resultCode, Intent data, int requestCode) {
        // A change made in the product edit sheet refreshes the cart count when it succeeds.
        if (resultCode == RESULT_OK) {
            CartCountManager.getInstance().fetchCartCount(this);
        }
    }

    @Override
    public void onItemClick(ProductList.Data rowsBean) {
        if (rowsBean == null) {
            return;
        }
        // A banner row goes where its action and first link point.
        if (rowsBean.dataType == ProductList.Data.DATA_TYPE_BANNER) {
            // A banner without links does nothing.
            if (rowsBean.links != null && !rowsBean.links.isEmpty()) {
                ActionParams params = new ActionParams();
                params.url = rowsBean.links.get(0).href;
                params.label = label;
                ActionNavigator.navigate(this, rowsBean.action, params);
            }
            return;
        }
        // Clears the adapter's visible items and sends a product-click event, with one added to
        // the position TrackingHelper gives.
        try {
            productAdapter.visibleItems.clear();
            Track track = new Track();
            track.product = TrackingHelper.convertToProduct(rowsBean);
            track.product.position = track.product.position + 1;
            track.extraValue = "productlisting";
            Tracking.getInstance().trackProductClick(track);
        } catch (Exception e) {
            // tracking failures must not block opening the product
        }
        Intent intent = new Intent(this, ProductDetailActivity.class);
        // The detail url is the first link's href if present, else the SKU summary url with the
        // sku filled in; a row with neither opens nothing.
        if (rowsBean.links != null && !rowsBean.links.isEmpty() && !AppUtils.isNullOrEmpty(rowsBean.links.get(0).href)) {
            intent.putExtra("product_detail_url", rowsBean.links.get(0).href);
        } else if (!AppUtils.isNullOrEmpty(rowsBean.sku)) {
            intent.putExtra("product_detail_url", AppConstants.SKU_SUMMARY_URL.replace(":sku_id", rowsBean.sku));
        } else {
            return;
        }
        AppUtils.trackProductClick(this, rowsBean);
        // The sku, thumbnail and search flag go along for the detail screen.
        intent.putExtra("product_id", rowsBean.sku);
        intent.putExtra("image_url", rowsBean.imageSmallUrl);
        intent.putExtra("from_search", fromSearch);
        AppUtils.startActivitySafely(this, intent);
    }

    @Override
    public void onItemLongClick(ProductList.Data rowsBean) {
        // A long press shows similar products, as the similar button does.
        onSimilarClick(rowsBean);
    }

    @Override
    public void onShopTheLookClick(ProductList.Data rowsBean) {
        // Offline, only a toast is shown and nothing opens.
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
        AppUtils.showShopTheLook(this, rowsBean, label, source);
    }

    @Override
    public void onSimilarClick(ProductList.Data rowsBean) {
        // Same offline check as shop the look, before the similar products open.
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
        AppUtils.showSimilarProducts(this, rowsBean, label, source);
    }
}
