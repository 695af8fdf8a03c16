/*
 * Shows the wishlist as a two-column product grid. Each resume, each checkout-state emission and
 * each product-edit result calls getWishListItemsHit. That method clears the shown products and
 * the paging cursor and syncs with WishlistManager. It then loads the whole list at once, loads it
 * twenty entries at a time through populateList and requestList, or, when offline or when the sync
 * fails, shows the locally stored products. The paging cursor lastPageStarting is shared by
 * populateList, onLastItemVisible and onItemRemove, and onItemRemove moves it back when entries
 * the server no longer returns are dropped. On pause, the product impressions the adapter
 * collected are sent as one analytics event.
 */
package com.brivera.fashion.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.activity.pdp.ProductEditFragment;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.callback.LoginStatusListener;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.database.classes.Wishlist;
import com.brivera.fashion.login.LoginStatusManager;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.recyclerview.SpacingItemDecoration;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives login changes to finish a pending move-to-bag, edit results from ProductEditFragment,
 * and scroll-end and removal callbacks from WishListAdapter.
 */
public class WishlistActivity extends BaseDrawerActivity implements LoginStatusListener, ProductEditFragment.ResultListener, WishListAdapter.WishlistAdapterListener {
    public static final String TAG = "WishlistActivity";
    /**
     * Wishlist entries from the last successful sync, from which pages are cut and in which line
     * ids are matched; it stays null until a sync succeeds.
     */
    private ArrayList<BaseModel> wishlistList;
    /**
     * Products shown in the grid, in load order; this is the list handed to the adapter when it
     * was created, and each append is reported to the adapter by index range.
     */
    private ArrayList<Product> productList = new ArrayList<>();
    private WishListAdapter wishListAdapter;
    public RecyclerView id_recycler_view;
    @BindView(R.id.activity_wishlist)
    public RelativeLayout activityWishlist;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_drawer)
    ImageView iv_drawer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_sub_title)
    TextView tv_sub_title;
    @BindView(R.id.img_wish_empty)
    ImageView img_wish_empty;
    @BindView(R.id.id_ll_empty_wishlist)
    LinearLayout id_ll_empty_wishlist;
    @BindView(R.id.continue_shopping)
    TextView continue_shopping;
    @BindView(R.id.id_tv_no_item)
    TextView id_tv_no_item;
    @BindView(R.id.progressLayout)
    RelativeLayout progressLayout;

    private GridLayoutManager layoutManager;
    private boolean listViewFlag;
    /**
     * Product to move to the bag once login succeeds; set by launchLoginScreen and cleared in
     * onLoginStatusChange.
     */
    private Product wishlistProductSelected;

    /**
     * Index in wishlistList where the next page starts: 0 before any page, advanced by
     * populateList, moved back one by each onItemRemove, and set to PAGE_LIMIT when the whole list
     * went out in one request.
     */
    private int lastPageStarting = 0;
    private final int PAGE_LIMIT = 20;

    /**
     * Holds the checkout-state subscription so that onDestroy can end it.
     */
    private CompositeDisposable disposable;

    /**
     * Runs on every start, so coming back to this screen from another activity records another
     * screen open.
     */
    @Override protected void onStart() {
        super.onStart();
        Track trackEvent = new Track();
        trackEvent.screenName = "wishlist";
        Tracking.getInstance().trackScreenOpen(this, trackEvent);

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        ButterKnife.bind(this);
        // Registration is undone in onDestroy; while registered, a login can complete a
        // move-to-bag started from launchLoginScreen.
        LoginStatusManager.getInstance().addListener(this);
        // Must exist before the subscription below, because its onSubscribe adds the Disposable to
        // it.
        disposable = new CompositeDisposable();
        tv_title.setText(getString(R.string.my_wishlist));
        initToolbar(toolbar);
        // set up theme
        ThemeHelper.setTextViewColor(tv_title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));
        screenName = "wishlist";
        AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_REGULAR), tv_sub_title);
        id_ll_empty_wishlist.setVisibility(View.GONE);
        id_recycler_view = findViewById(R.id.id_recycler_view);
        id_recycler_view.addItemDecoration(new SpacingItemDecoration(this, R.dimen.margin7));
        // Two columns; the adapter sizes each cell to half the screen width to match.
        layoutManager = new GridLayoutManager(this.getApplicationContext(), 2);
        id_recycler_view.setLayoutManager(layoutManager);

        String path = getApplicationContext().getFilesDir().getPath() + "/icons/empty_wishlist.png";
        ViewImageUtils.loadImageBitmap(this, img_wish_empty, path, R.drawable.empty_wishlist);
        ViewImageUtils.loadImageDrawable(this, iv_drawer, getApplicationContext().getFilesDir().getPath() + "/icons/menu.png", R.drawable.menu);

        continue_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.trackCampaign(WishlistActivity.this, "wishlist", "my_wishlist_continue-shopping", "", "");
                AppUtils.startActivityNewTask(WishlistActivity.this, new Intent(WishlistActivity.this, HomeActivity.class));
            }
        });


        // Every emitted value reloads the whole list from page 0 and logs a cart move; by the Rx
        // contract, after onError or onComplete no more values arrive and these reloads stop.
        CheckoutStateManager.getInstance().getBooleanObservable().subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                getWishListItemsHit();
                TrackingManager.trackCartMoveProductFromWishlist();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens show up, and paging starts
        // over.
        getWishListItemsHit();
    }


    /**
     * Resets products, entries, cursor and grid before loading, so repeated calls start from an
     * empty grid and don't add products to the ones already shown.
     */
    void getWishListItemsHit() {
        if (productList != null)
            productList.clear();
        if (wishlistList != null)
            wishlistList.clear();
        lastPageStarting = 0;
        if (wishListAdapter != null)
            wishListAdapter.notifyDataSetChanged();
        id_recycler_view.setVisibility(View.VISIBLE);
        DialogUtils.showLoadingWithMessage(this, "Please wait...");
        // Offline, every locally stored product is shown at once, with no paging; wishlistList
        // stays cleared, so there are no further pages to load.
        if (NetworkUtils.getConnectionStatus(this.getApplicationContext()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            // no connection: show the locally stored products
            ArrayList<BaseModel> baseModels = WishlistManager.getInstance().getWishlistProducts(this.getApplicationContext());
            DialogUtils.hideLoading();
            populateProductList(getProductList(baseModels));
        } else {
            WishlistManager.getInstance().syncWishlist(getApplicationContext(), new WishlistManager.WishlistCallback() {
                public void onMessage(Object obj) {

                }

                @Override public void onMessage(Object status, Object message) {

                }

                @Override public void onResponse(boolean status, String message) {
                    if (status) {
                        wishlistList = WishlistManager.getInstance().getWishlistItems(getApplicationContext());
                        // An empty or missing list after a successful sync shows the empty view.
                        if (wishlistList != null && wishlistList.size() > 0) {
                            setWishlistCountFromList();
                            // With 45 entries the first 20 go out now and the rest on scroll; with
                            // 15 all go out at once and the cursor is set to 20, so a later
                            // populateList finds min(40, 15) = 15 <= 20 and stops.
                            if (wishlistList.size() > PAGE_LIMIT) {
                                populateList();
                            } else {
                                lastPageStarting = PAGE_LIMIT;
                                requestList(wishlistList);
                            }
                        } else {
                            DialogUtils.hideLoading();
                            populateEmptyView();
                        }
                    } else {
                        // A failed sync falls back to the locally stored products, as the offline
                        // path does.
                        ArrayList<BaseModel> baseModels = WishlistManager.getInstance().getWishlistProducts(getApplicationContext());
                        DialogUtils.hideLoading();
                        populateProductList(getProductList(baseModels));
                    }
                }
            });
        }
    }

    /**
     * Cuts the next page from wishlistList and requests it: with 45 entries the pages are 0–20,
     * 20–40 and 40–45, and a fourth call finds pageEnd 45 <= 45 and stops.
     */
    private void populateList() {
        if (wishlistList != null && wishlistList.size() > 0) {
            DialogUtils.showLoadingWithMessage(this, "Please wait...");
            // the next page holds at most PAGE_LIMIT items
            int pageEnd = lastPageStarting;
            if (lastPageStarting + PAGE_LIMIT > wishlistList.size()) {
                pageEnd = wishlistList.size();
            } else {
                pageEnd = lastPageStarting + PAGE_LIMIT;
            }
            // Nothing left to load, so the loading dialog opened above is closed without a
            // request.
            if (pageEnd <= lastPageStarting) {
                AppLog.debug(TAG, "--- Wishlist page end ---");
                DialogUtils.hideLoading();
                return;
            }
            int previousStart = lastPageStarting;
            // The cursor moves before the asynchronous request, so a second scroll event during
            // loading asks for the following page rather than the same one.
            lastPageStarting = pageEnd;
            // Copied because subList is a view backed by wishlistList, and onItemRemove changes
            // that list structurally while this page is in flight.
            ArrayList<BaseModel> pagedList = new ArrayList<>(wishlistList.subList(previousStart, pageEnd));
            requestList(pagedList);

        } else if (wishListAdapter == null || wishListAdapter.getItemCount() <= 0) {
            DialogUtils.hideLoading();
            populateEmptyView();
        }

    }

    /**
     * Fetches product details for the given entries asynchronously; results arrive only in the
     * two-argument onMessage, and the other callbacks do nothing.
     */
    private void requestList(ArrayList<BaseModel> pagedList) {
        WishlistManager.getInstance().fetchProductsForWishlist(this.getApplicationContext(), pagedList, new WishlistManager.WishlistCallback() {
            @Override public void onMessage(Object products, Object missingLineIds) {

                DialogUtils.hideLoading();
                // A null result with products already shown leaves the grid as it is.
                if (products != null) {
                    ArrayList<Product> list = (ArrayList<Product>) products;
                    DialogUtils.hideLoading();
                    // the second argument lists the line ids to drop from the wishlist
                    if (missingLineIds != null) {
                        ArrayList<String> ids = (ArrayList<String>) missingLineIds;
                        // Each removal shrinks wishlistList and moves the cursor back one: after
                        // page 0–20 with one missing entry at index 5, the next page starts at 19,
                        // which now holds what was index 20.
                        for (String id : ids) { onItemRemove(id); }
                    }
                    // Runs after the removals, so the subtitle counts only entries that still
                    // exist.
                    setWishlistCountFromList();
                    populateProductList(list);
                } else if (productList.size() == 0) {
                    populateEmptyView();
                }
            }

            public void onMessage(Object obj) {

            }

            @Override public void onResponse(boolean status, String message) {

            }

        });
    }

    /**
     * Appends a page to the grid; only the first element is checked for null, and an empty page
     * shows the empty view only when nothing was shown before.
     */
    private void populateProductList(ArrayList<Product> products) {
        if (products.size() > 0 && products.get(0) != null) {
            tv_sub_title.setVisibility(View.VISIBLE);
            id_ll_empty_wishlist.setVisibility(View.GONE);
            id_recycler_view.setVisibility(View.VISIBLE);
            int prevSize = productList.size();
            productList.addAll(products);

            // The adapter already holds productList, so only the appended index range from
            // prevSize onward is reported.
            if (wishListAdapter != null)
                wishListAdapter.notifyItemRangeInserted(prevSize, products.size());
            else {
                wishListAdapter = new WishListAdapter(this, productList);
                // Cell size comes from the screen width: a 1080-pixel screen gives 540 wide and
                // 540 * 4 / 3 = 720 high.
                wishListAdapter.layoutWidth = VolleyManager.getInstance(this.getApplicationContext()).getScreenWidth() / 2;
                wishListAdapter.layoutHeight = wishListAdapter.layoutWidth * 4 / 3;
                wishListAdapter.setWishlistAdapterListener(this);
                layoutManager.setSpanCount(2);
                id_recycler_view.setAdapter(wishListAdapter);
            }
        } else if (productList.isEmpty()) {
            populateEmptyView();
        }
    }

    /**
     * Counts entries in wishlistList, not shown products, and stores the count in preferences, the
     * subtitle tag and text, and the badge; any exception, such as from a null wishlistList, is
     * printed and the remaining updates are skipped.
     */
    public void setWishlistCountFromList() {
        try {
            int wishlistCount;
            wishlistCount = wishlistList.size();
            VolleyManager.getInstance(this.getApplicationContext()).getPreferences().setPrefInt("wishlist_count", wishlistCount);
            tv_sub_title.setTag(wishlistCount);
            tv_sub_title.setText(wishlistCount + " Products");
            setWishListBadgeCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    This private method will return us the list of products.
     */
    private ArrayList<Product> getProductList(ArrayList<BaseModel> wishListData) {
        // A null list gives null; each element is cast to Product, so any other model type throws
        // ClassCastException.
        if (wishListData == null)
            return null;
        ArrayList<Product> products = new ArrayList<>();
        for (BaseModel base : wishListData)
            products.add((Product) base);
        return products;
    }

    /*
    This public method will be used to populate the empty view of the wish list.
     */
    public void populateEmptyView() {
        // Hides the subtitle and grid and themes the no-items text and the continue-shopping
        // button, passing fallback colors for theme values that are not set.
        tv_sub_title.setVisibility(View.GONE);
        id_ll_empty_wishlist.setVisibility(View.VISIBLE);
        continue_shopping.setVisibility(View.VISIBLE);
        // set up theme
        ThemeHelper.applyTextColorByTextSize(id_tv_no_item, String.valueOf(ContextCompat.getColor(this, R.color.color95989A)));
        ThemeHelper.setTextViewColor(continue_shopping, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));
        ThemeHelper.setViewBackgroundColor(continue_shopping, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));
        id_recycler_view.setVisibility(View.GONE);
    }

    /**
     * Bound to the drawer icon; opens the drawer from the start edge and records a hamburger click
     * for this screen.
     */
    @OnClick(R.id.iv_drawer)
    public void homeClick(View view) {
        switch (view.getId()) {
        case R.id.iv_drawer:
            drawerLayout.openDrawer(Gravity.START);
            Track trackEvent = new Track();
            trackEvent.screenName = "wishlist";
            Tracking.CustomEvents.trackingHamburgerClick(this, trackEvent);
            break;
        }
    }


    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Unregisters from the login manager and disposes the checkout subscription so neither calls
     * into this finished activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        LoginStatusManager.getInstance().removeListener(this);
        disposable.clear();
    }


    @Override protected void onPause() {
        // report the product impressions collected by the adapter
        try {
            // Before the adapter exists this throws a NullPointerException, which the catch below
            // swallows, so super.onPause still runs.
            if (wishListAdapter.impressionData.size() > 0) {
                HashMap<String, Object> productImpression = new HashMap<>();
                HashMap<String, Object> ecommerce = new HashMap<>();
                ecommerce.put("currencyCode", "INR");
                ArrayList<HashMap<String, Object>> impressions = new ArrayList<>();
                int i = 0;
                for (Product product : wishListAdapter.impressionData) {
                    HashMap<String, Object> impressionData = new HashMap<>();
                    impressionData.put("name", product.productName);
                    impressionData.put("id", product.id);
                    impressionData.put("price", product.sellingPrice);
                    impressionData.put("brand", product.brandName);
                    impressionData.put("category", product.masterCategoryName);
                    // Position counts from 0 in the order the adapter collected the impressions.
                    impressionData.put("position", i);
                    impressionData.put("dimension41", product.lineId);
                    impressions.add(impressionData);
                    i++;
                }
                ecommerce.put("impressions", impressions);
                productImpression.put("ecommerce", ecommerce);
                AnalyticsEvents.trackEventWithParams(this, "productImpression", productImpression);
                AnalyticsEvents.trackScreen(this, "ecommerce");
                // Cleared after sending, so each impression is reported once.
                wishListAdapter.impressionData.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so it is reached even when building or sending the event
        // throws.
        super.onPause();
    }

    /**
     * Any result from ProductEditFragment reloads the list and then sets the checkout flag to
     * true.
     */
    @Override public void getResult(int resultCode, Intent data, int requestCode) {
        getWishListItemsHit();
        CheckoutStateManager.getInstance().setBooleanValue(true);
    }

    /**
     * Called by the adapter when the last item shows; the next page loads only when online,
     * because the offline path has no pages.
     */
    @Override
    public void onLastItemVisible() {
        if (NetworkUtils.getConnectionStatus(this.getApplicationContext()) != NetworkUtils.TYPE_NOT_CONNECTED) {
            populateList();
        } else {
            AppUtils.makeSnackbar(activityWishlist, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Looks up the entry by line id with a linear scan; lineId must not be null, and a null entry
     * is skipped.
     */
    @Override public void onItemRemove(String lineId) {
        if (wishlistList != null) {
            int i = 0;
            for (BaseModel base : wishlistList) {
                Wishlist wishlistData = (Wishlist) base;
                if (wishlistData != null && lineId.equals(wishlistData.line_id))
                    break;
                i++;
            }
            // i equals the size when no entry matched, and then nothing changes.
            if (i < wishlistList.size()) {
                wishlistList.remove(i);
                // Assumes the removed entry lies in an already requested page, so later entries
                // shift left one and the next page must start one earlier.
                lastPageStarting--;
            }
        } else {
            AppLog.debug("storefront", "WishlistActivity : onitemRemove : wishlistList is null");
        }
    }

    /**
     * A product chosen before the login screen opened is moved to the bag on the next login.
     */
    @Override public void onLoginStatusChange(boolean loggedIn) {
        // A logout, a missing adapter or no pending product leaves the selection unchanged;
        // clearing it after the move means a later login can't move it again.
        if (loggedIn && wishListAdapter != null && wishlistProductSelected != null) {
            wishListAdapter.moveToBag(wishlistProductSelected);
            wishlistProductSelected = null;
        }
    }

    /**
     * The product is stored before Login opens, so the login listener registered in onCreate can
     * move it to the bag.
     */
    public void launchLoginScreen(Product product) {
        this.wishlistProductSelected = product;
        startActivity(new Intent(this, Login.class));
    }
}
