/*
 * Runs the store's home screen. It also routes incoming deeplinks and drives in-app updates.
 * handleIntent chooses a gender-specific home path, passes the intent's URI through
 * handleDeeplink, and requests the home layout. The response is parsed on a TaskExecutor thread
 * under widgetLock. That thread rebuilds the sticky header and main RecyclerView adapters, fetches
 * each widget's content, and posts each widget onto the main thread. Deeplinks are first matched
 * by substring to local screens; anything else goes to a server endpoint whose returned action
 * picks the screen. Shared fields carry state between lifecycle callbacks: pendingUrl,
 * lastHomeUrl, freshIntent, refreshRequested, deeplinkUri and the static forcedGenderPath.
 */
package com.brivera.fashion.activity.home;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.appsflyer.AppsFlyerLib;
import com.facebook.applinks.AppLinkData;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.brivera.fashion.ActionParams;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.activity.brands.ShopByBrandsActivity;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import com.brivera.fashion.activity.listing.RecentlyViewedActivity;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.activity.pdp.ProductEditFragment;
import com.brivera.fashion.activity.search.SearchActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.campaignAttribution.BriveraFirebase;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.dataaccess.UserFeedStore;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.database.classes.UserFeed;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.homewidget.AppDeeplink;
import com.brivera.fashion.model.homewidget.Appearance;
import com.brivera.fashion.model.homewidget.DeeplinkData;
import com.brivera.fashion.model.homewidget.HomeWidget;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.model.menu.Link;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.myaccount.MyOrdersActivity;
import com.brivera.fashion.myaccount.OrderDetailActivity;
import com.brivera.fashion.myaccount.PromoActivity;
import com.brivera.fashion.myaccount.WebViewActivity;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import com.brivera.fashion.util.ActionNavigator;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CartCountManager;
import com.brivera.fashion.util.DeepLinkTracker;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.concurrent.RequestTask;
import com.brivera.fashion.util.concurrent.TaskExecutor;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.HttpUtil;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.views.CurrentTheme;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapters, dialogs and the Play Core install listener all call back into this activity through
 * the implemented interfaces, so one instance acts as the listener for every widget list it
 * builds.
 */
public class HomeActivity extends BaseDrawerActivity implements View.OnClickListener,
        InstallStateUpdatedListener, HomeProductListingAdapter.ItemActionListener, HomeWidgetAdapter.CartActionListener, HomeWidgetAdapter.WidgetClickListener, CartAdapter.CartItemListener, ProductEditFragment.ResultListener, DialogUtils.DialogCallback {

    //region variables

    public static int activeState;
    /**
     * Read only once in onCreate to show or hide the voice button, so changing it later has no
     * effect on a screen that is already created.
     */
    static public boolean voiceInputEnabled = true;

    /**
     * Set from the intent data by handleIntentData and openLoginFromIntent. handleDeeplink reads its
     * query parameters.
     */
    private Uri deeplinkUri;
    /**
     * Guards the whole handling of a home response on the executor thread. Two responses arriving
     * close together, such as a refresh and a new intent, then rebuild and fill the adapters one
     * after the other instead of interleaving their widgets.
     */
    private Object widgetLock = new Object();
    /**
     * Full URL of the last home request that was actually sent. loadHomeLayout compares it
     * case-insensitively to skip repeat loads; it stays null until the first online load.
     */
    private String lastHomeUrl;
    /**
     * The BindView fields are filled by ButterKnife from the layout ids. onCreate and the
     * listeners use them only after setContentView has run.
     */
    @BindView(R.id.cv_search)
    CardView cv_search;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.btn_voice_input)
    ImageView btnVoiceInput;

    @BindView(R.id.iv_drawer)
    ImageView imgDrawer;

    /**
     * Shown in place of the main list when loadHomeLayout finds no connection; tv_retry_now is the
     * way back out of it.
     */
    @BindView(R.id.no_internet_layout)
    RelativeLayout no_internet_layout;

    /**
     * Pull-to-refresh control; its listener is set in onCreate and reruns handleIntent with
     * refreshRequested set.
     */
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout pullToRefresh;

    @BindView(R.id.iv_no_internet)
    ImageView imgInternet;

    @BindView(R.id.tv_no_internet)
    TextView textInternet;

    /**
     * Retry control on the no-internet layout; its click reloads pendingUrl with forceReload
     * false.
     */
    @BindView(R.id.tv_retry_now)
    TextView tv_retry_now;

    /**
     * Home path to load next. resolveLaunchUrl sets it from the gender, and handleDeeplink may
     * swap it for a preview URL before loadHomeLayout reads it. The retry button reuses whatever
     * value it last held.
     */
    private String pendingUrl;
    /**
     * Result code checked in onActivityResult; a RESULT_OK for it opens the cart screen.
     */
    private final int cartRequestCode = 200;
    /**
     * Passed to startUpdateFlowForResult in both update paths. onActivityResult treats any other
     * result for it as a postponed update.
     */
    private final int appUpdateRequestCode = 2001;
    /**
     * Set true just before each full reload in onCreate and onNewIntent. The onResume that follows
     * then skips populateMyFeed, because loadWidgets already appends the feed widgets; onResume
     * and a skipped duplicate load both clear it.
     */
    private boolean freshIntent=false;
    /**
     * Set only by pull-to-refresh. handleIntent then skips handleIntentData, so a refresh does not
     * route the launch deeplink a second time; handleIntent clears it at the end.
     */
    private boolean refreshRequested=false;
    /**
     * Created on first use by either update path and registered as install state listener once.
     * Unregistered when the user chooses restart or when the activity is destroyed.
     */
    private AppUpdateManager appUpdateManager;

    /**
     * Static, so it outlives this activity instance. Once a MENHOME or WOMENHOME deeplink sets it,
     * it overrides the intent and the stored gender until a shop is chosen on SelectShop.
     */
    public static String forcedGenderPath;
    //endregion

    private BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        // Fired by the local "themeUpdate" broadcast that onCreate registers and onDestroy
        // unregisters. It reloads the file-based icons and re-themes the side menu and menu items.
        @Override
        public void onReceive(Context context, Intent intent) {
            loadIconImages();
            updateSideMenuThemeIcons(true);
            updateMenuItemTheme();
        }
    };


    /**
     * The setup steps after setContentView run inside one try whose catch swallows everything. If
     * one step throws, the steps after it are not run, including the listeners, the shortcuts and
     * the deferred deeplink fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_layout);

        try {
            // Registered on the application context's LocalBroadcastManager; onDestroy unregisters
            // the same receiver instance through the same manager.
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(themeReceiver, new IntentFilter("themeUpdate"));

            initToolbar((Toolbar) findViewById(R.id.toolbar));

            isSearchVisible = true;
            // appPref must be set before handleIntent, because resolveGender, isStickyWidget and
            // populateMyFeed all read it.
            appPref = VolleyManager.getInstance(getApplicationContext()).getPreferences();
            AppsFlyerLib.getInstance().sendDeepLinkData(this);
            BriveraApplication.setEnabledState(true);

            setLogin();

            // Marks this load as fresh so that the onResume right after creation does not also run
            // populateMyFeed.
            freshIntent = true;
            // forceReload is true here, so the first load is requested even if lastHomeUrl already
            // matches the resolved URL.
            handleIntent(getIntent(), true);


            // Retries the last chosen home path without forcing. The connectivity check inside
            // loadHomeLayout decides again whether the list or the no-internet layout is shown.
            tv_retry_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loadHomeLayout(pendingUrl,false);

                }
            });

            if (voiceInputEnabled)
                btnVoiceInput.setVisibility(View.VISIBLE);
            else
                btnVoiceInput.setVisibility(View.GONE);


            // Colours the retry button's text and background from the current theme's button
            // colours, passing colour resources alongside them.
            ThemeHelper.setTextViewColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));
            ThemeHelper.setViewBackgroundColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));

            // The notice is shown until the isPermissionShow flag is stored. Each of the four
            // callbacks stores the flag and runs checkForAppUpdate, so any way of closing the
            // dialog counts as seen. Once the flag is set, onCreate no longer reaches
            // checkForAppUpdate.
            if(!VolleyManager.getInstance(this).getPreferences().getPrefBoolean("isPermissionShow")) {
                DialogUtils.showConfirmDialog(this, "PERMISSION REQUIRED", "Personally Identifiable Information \n" +
                                "\nWe collect some of the device data only after taking necessary permissions in context" +
                                "\n\nPermissions" +
                                "\n\n- Phone permission allows us to identify (IMEI number), help prevent fraud and provide you with a better user experience. You can allow it from app settings." +
                                "\n\n- Storage permission allows us to access gallery & files, which enables you to share product images. You can allow it from app settings." +
                                "\n",
                        "GOT IT", "LATER", new DialogUtils.DialogCallback() {
                            @Override
                            public void onOkButtonClick() {
                                VolleyManager.getInstance(HomeActivity.this).getPreferences().setPrefBoolean("isPermissionShow",true);
                                checkForAppUpdate();
                            }

                            @Override
                            public void onOkButtonClick(AlertDialog dialog) {
                                VolleyManager.getInstance(HomeActivity.this).getPreferences().setPrefBoolean("isPermissionShow",true);
                                checkForAppUpdate();
                            }

                            @Override
                            public void onCancelButton() {
                                VolleyManager.getInstance(HomeActivity.this).getPreferences().setPrefBoolean("isPermissionShow",true);
                                checkForAppUpdate();
                            }

                            @Override
                            public void onDialogCancel() {
                                VolleyManager.getInstance(HomeActivity.this).getPreferences().setPrefBoolean("isPermissionShow",true);
                                checkForAppUpdate();
                            }
                        }, true);
            }
            // Dynamic shortcuts are replaced every time the activity is created, not added to.
            addDynamicShortcuts();


            setSearchClickListeners();
            loadIconImages();

            AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_BOLD), textInternet);


            // A refresh reruns handleIntent with forceReload true, so the same URL is requested
            // again. When offline, nothing reloads and setRefreshing(false) is not reached.
            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        if (NetworkUtils.getConnectivityStatus(HomeActivity.this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                            refreshRequested=true;
                            handleIntent(getIntent(),true);
                            pullToRefresh.setRefreshing(false);
                        }
                    } catch (Exception e) {
                    }
                }
            });


            // Runs last in onCreate. Any deferred deeplink it routes is handled after the launch
            // intent's own deeplink and the first home request.
            fetchDeferredDeeplink();
        } catch (Exception e) {
        }
    }

    /**
     * Automatic update check, gated by the isAppUpdateEnabled preference; requestAppUpdate is the
     * user-triggered counterpart.
     */
    private void checkForAppUpdate() {
        if (VolleyManager.getInstance(this).getPreferences().getPrefBoolean("isAppUpdateEnabled")) {
            startAppUpdateFlow();
        }
    }

    /**
     * Only a non-null target URI is routed. The deeplinkUri field is not updated, so preview URLs
     * from here read the launch intent's data.
     */
    private void fetchDeferredDeeplink() {
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData ) {
                // A missing result or a result without a target URI does nothing; no tracking runs
                // on that path.
                if (appLinkData != null && appLinkData.getTargetUri() != null) {
                    String url = appLinkData.getTargetUri().toString();
                    handleDeeplink(url);
                }

            }
        });
    }

    /**
     * Each icon is read from the icons folder under the app's files directory, with a bundled
     * drawable passed alongside the path. The themeReceiver calls this again so the icons follow
     * theme changes.
     */
    private void loadIconImages() {
        ViewImageUtils.loadImageDrawable(getApplicationContext(), imgInternet, getApplicationContext().getFilesDir().getPath() + "/icons/no_internet.png", R.drawable.no_internet);
        ViewImageUtils.loadImageDrawable(this, imgDrawer, getApplicationContext().getFilesDir().getPath() + "/icons/menu.png", R.drawable.menu);
    }


    /**
     * App shortcuts need API 25 (N_MR1) or later; older devices skip this. setDynamicShortcuts
     * replaces the whole dynamic set, so repeated creation never stacks duplicates under ids id1
     * to id3.
     */
    private void addDynamicShortcuts() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                ShortcutInfo shortcutCart = new ShortcutInfo.Builder(this, "id1")
                        .setShortLabel("bag")
                        .setLongLabel("My Bag")
                        .setIcon(Icon.createWithResource(this, R.drawable.bag))
                        .setIntent(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("intent://www.shop.example/cart")))
                        .build();

                ShortcutInfo shortcutWishlist = new ShortcutInfo.Builder(this, "id2")
                        .setShortLabel("wishlist")
                        .setLongLabel("My Wishlist")
                        .setIcon(Icon.createWithResource(this, R.drawable.wishlist_my_account))
                        .setIntent(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("intent://www.shop.example/wishlist")))
                        .build();

                ShortcutInfo shortcutOrder = new ShortcutInfo.Builder(this, "id3")
                        .setShortLabel("order")
                        .setLongLabel("My Order")
                        .setIcon(Icon.createWithResource(this, R.drawable.my_orders))
                        .setIntent(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("intent://www.shop.example/orders")))
                        .build();


                // Each shortcut fires an ACTION_VIEW intent for its cart, wishlist or orders URI,
                // which the deeplink substring matching routes to the matching screen.
                shortcutManager.setDynamicShortcuts(Arrays.asList(shortcutCart, shortcutWishlist, shortcutOrder));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * All three views share this activity's onClick(View), which tells them apart by view id.
     */
    private void setSearchClickListeners() {
        tv_search.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        btnVoiceInput.setOnClickListener(this);
    }


    /**
     * setIntent must come before handleIntent. resolveGender, openLoginFromIntent,
     * scrollToFeedPosition and pull-to-refresh all read getIntent() rather than the intent passed
     * in.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            AppLog.debug("home_tag", "HomeActivity : onNewIntent");
            setIntent(intent);

            freshIntent= true;
            // forceReload is false, so a new intent that resolves to the same home URL routes its
            // deeplink but does not re-request the layout.
            handleIntent(intent,false);

            // The extra starts the user-triggered update path. Unlike the automatic check, that
            // path also reports when no update exists.
            if (intent != null &&
                    intent.getBooleanExtra("APP UPDATE AVAILABLE", false)) {
                requestAppUpdate();
            }
        } catch(Exception e){
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The only write to this public static flag here: it drops to zero when home leaves the
        // foreground.
        activeState = 0;
    }

    /**
     * Everything in onResume is inside a try whose catch swallows exceptions, so one failing
     * refresh stops the steps after it.
     */
    @Override
    protected void onResume() {
        super.onResume();


        try {
            AppLog.debug("home_tag", "HomeActivity : onResume");
            screenName = "home";
            RecyclerView mainContainer = findViewById(R.id.mainRecyclerContainer);
            RecyclerView fixedContainer = findViewById(R.id.fixedRecyclerView);

            if (mainContainer != null) {
                // Clearing the impression ids in both adapters lets widgets that are visible again
                // be counted as new impressions after returning to home.
                HomeWidgetAdapter mAdapter = (HomeWidgetAdapter) mainContainer.getAdapter();
                if (mAdapter != null) {
                    mAdapter.clearImpressionIds();
                }
            }


            if (fixedContainer != null) {
                HomeWidgetAdapter mAdapter = (HomeWidgetAdapter) fixedContainer.getAdapter();
                if (mAdapter != null) {
                    mAdapter.clearImpressionIds();
                }
            }


            BriveraApplication.setEnabledState(true);

            // Rebinds the widgets whose data can change on other screens (recently viewed, cart
            // and order tracking) without reloading the whole layout.
            refreshRecentWidget();
            refreshCartWidget();
            refreshOrderTrackWidget();

            // Feed widgets are rebuilt on plain resumes only; after a fresh intent, loadWidgets
            // has already appended them.
            if(!freshIntent)populateMyFeed();

            freshIntent=false;

            // Refreshes the cart badge count on every resume, including the first one after
            // creation.
            CartCountManager.getInstance().fetchCartCount(this);



        } catch(Exception e) {}



    }

    /**
     * The order of steps matters. pendingUrl is first set from the gender, then handleDeeplink may
     * replace it with a preview URL, and only then is it loaded. hitDeeplinkUrl calls this with a
     * null intent, which reloads home and records only a plain screen open.
     */
    private void handleIntent(Intent intent, boolean forceReload){


        // Worked case: the stored gender pref is 2 and there is no gender extra and no forced
        // path, so this is the women home path.
        pendingUrl = resolveLaunchUrl();


        // Skipped on pull-to-refresh so the same deeplink is not acted on twice.
        if(!refreshRequested)handleIntentData(intent);

        loadHomeLayout(pendingUrl,forceReload);

        refreshRequested=false;

    }

    /**
     * Keeps the URI in deeplinkUri so handleDeeplink can read its query parameters.
     */
    private void handleIntentData(Intent intent) {

        // A null intent gives a null URI and a null url; handleDeeplink then only records the home
        // screen open.
        deeplinkUri = intent != null ? intent.getData() : null;
        String url = deeplinkUri != null ? deeplinkUri.toString() : null;
        handleDeeplink(url);

    }

    /**
     * Branches are tested in order and the first substring match wins. A URL containing both
     * "reset" and "wishlist" goes to reset, for example. Locally matched branches are tracked at
     * the end with landing page HOME. Unmatched URLs are resolved by the server and tracked in its
     * callback with the returned action. When the user is already logged in, the signup branches
     * do nothing and, since handled stays false, record nothing either.
     */
    private void handleDeeplink(String url) {
        boolean handled = false;

        // Side-menu navigation links only record the home screen open and skip campaign capture
        // entirely.
        if(isMenuNavLink(url)){
            Track track = new Track();
            track.screenName = "home";
            Tracking.getInstance().trackScreenOpen(HomeActivity.this, track);
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            AppLog.debug("home_tag", "handling deeplink : " + url);
            // The preview branch reads query parameters from the deeplinkUri field, not from url.
            // It therefore depends on the field having been set from the same intent, which the
            // deferred deeplink path does not do.
            if (url.contains("home/template") || url.contains("/preview")) {

                if (deeplinkUri != null && !TextUtils.isEmpty(deeplinkUri.toString())) {
                    String widgetId = deeplinkUri.getQueryParameter("id");
                    handled = true;
                    // Example: id=42 gives the getConfiguredBaseUrl value +
                    // "/jarvis-home-service/internal/v1/home/template/preview/42". A missing id
                    // appends the text "null". This only takes effect when called from
                    // handleIntent, which loads pendingUrl right after.
                    pendingUrl = AppConstants.getConfiguredBaseUrl(this) + "/jarvis-home-service/internal/v1/home/template/preview/" + widgetId;
                }
            } else if (url.contains("signup/register")) {
                // Registration opens only for logged-out users; 101 is handed to
                // AppUtils.openSignup as given.
                if (!VolleyManager.getInstance(this).getPreferences().isLoggedIn()) {

                    AppUtils.openSignup(this, 101);
                    handled = true;
                }
            } else if (url.contains("signup/login")) {
                if (!VolleyManager.getInstance(this).getPreferences().isLoggedIn()) {
                    AppUtils.openLogin(this, 1, false, null, -1);
                    handled = true;
                }
            } else if (url.contains("shop.example/fashion")) {

                try {
                    // Takes the segment after the last "fashion/". A slash ends it first, then
                    // '#', then '?', and otherwise the segment runs to the end. For
                    // ".../fashion/summer-edit?ref=1" there is no slash or '#', so the '?' gives
                    // "summer-edit". A slash wins even when a '?' comes before it: "a?b/c" gives
                    // "a?b".
                    int fashionStrIndex = url.lastIndexOf("fashion/") + "fashion/".length();
                    int indexSlash = url.indexOf("/", fashionStrIndex);
                    int indexHash = url.indexOf("#", fashionStrIndex);
                    int indexQuestion = url.indexOf("?", fashionStrIndex);
                    String endParam = "";

                    if (indexSlash != -1) {
                        endParam = url.substring(fashionStrIndex, indexSlash);
                    }

                    if (TextUtils.isEmpty(endParam)) {
                        if (indexHash != -1) {
                            endParam = url.substring(fashionStrIndex, indexHash);
                        }
                    }

                    if (TextUtils.isEmpty(endParam)) {
                        if (indexQuestion != -1) {
                            endParam = url.substring(fashionStrIndex, indexQuestion);
                        }

                    }

                    if (TextUtils.isEmpty(endParam))
                        endParam = url.substring(fashionStrIndex, url.length());


                    // The segment is appended to the unisex home path and opened in
                    // CustomWidgetActivity with an empty title, not loaded into this screen.
                    String path = "/jarvis-home-service/v1/home/unisex/" + endParam;
                    openCustomWidget(path, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Counted as handled even when the parsing above threw, so the tracking below
                // still runs.
                handled = true;
            } else if (url.contains("reset")) {
                handleResetDeeplink();
                handled = true;
            } else if (url.contains("wishlist")) {
                // When the isLoginMandatoryForWishlist preference is set, logged-out users go to
                // login first; otherwise the wishlist opens directly.
                if (VolleyManager.getInstance(this).getPreferences().getPrefBoolean("isLoginMandatoryForWishlist")) {
                    if (!VolleyManager.getInstance(HomeActivity.this).getPreferences().isLoggedIn()) {
                        launchLoginScreenForWishlist();
                    } else {
                        launchWishlist();
                    }
                } else {
                    launchWishlist();
                }
                handled = true;

            } else if (url.contains("orders")) {
                // Orders open with a plain startActivity, while offers go through
                // AppUtils.startActivityNewTask.
                startActivity(new Intent(this, MyOrdersActivity.class));
                handled = true;
            } else if (url.contains("/offers")) {
                AppUtils.startActivityNewTask(this, new Intent(this, PromoActivity.class));
                handled = true;
            } else if (url.contains("order_created") || url.contains("/cart")) {
                if (VolleyManager.getInstance(this).getPreferences().getPrefBoolean("isLoginMandatoryForCart")) {
                    if (!VolleyManager.getInstance(HomeActivity.this).getPreferences().isLoggedIn()) {
                        launchLoginScreenForCart();
                    } else {
                        openCart();
                    }
                } else {
                    openCart();
                }
                handled = true;
            } else if (url.contains("shop.example/search")) {
                // With no keyword parameter, encode throws, the catch keeps keyword null, and the
                // listing URL ends in the text null. The search_query extra carries the
                // URL-encoded form of the keyword.
                String keyword = Uri.parse(url).getQueryParameter("keyword");
                try {
                    keyword = URLEncoder.encode(keyword, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(this, ProductListingActivity.class)
                        .putExtra("product_list_url", "/search/v1/listing?query="+keyword)
                        .putExtra("search_query", keyword)
                        .putExtra("product_list_label","Search")
                        .putExtra("from_search", true);
                AppUtils.startActivitySafely(this, intent);
                handled = true;
            }  else {
                try {

                    // The whole deeplink is URL-encoded into the url parameter of the deeplink
                    // resolver endpoint. Tracking for this path happens only in the callback, and
                    // hitDeeplinkUrl invokes that callback on errors as well, with a null page.
                    final String finalUrl = AppConstants.getDeeplinkBaseUrl(this) + "/pages/api/deeplinkingv2?url=" + URLEncoder.encode(url, "UTF-8");
                    AppLog.debug("home_tag", "Hitting url for deeplink : " + finalUrl);
                    hitDeeplinkUrl(finalUrl, new DeeplinkCallback() {
                        @Override
                        public void onDeeplinkResult(String page, boolean handled) {
                            trackDeeplinkScreen(handled, url);
                            DeepLinkTracker.captureCampaignParams(HomeActivity.this, url);
                            DeepLinkTracker.appendCampaignParam(HomeActivity.this, "landingPage", page);
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }


            // Only local routes reach this; the server-resolved path tracks from its callback
            // instead.
            if (handled) {
                trackDeeplinkScreen(handled, url);
                DeepLinkTracker.captureCampaignParams(HomeActivity.this, url);
                DeepLinkTracker.appendCampaignParam(HomeActivity.this, "landingPage", "HOME");
            }


        } else {
            // A launch without a URI still records the home screen open, as an unhandled deeplink.
            trackDeeplinkScreen(false, null);
        }

    }

    /**
     * Analytics come first inside their own try, so a tracking failure cannot stop the cart from
     * opening.
     */
    private void openCart() {
        try {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("screen_name", "home");
            trackMap.put("screen_section", "deeplink");
            trackMap.put("action", "open");
            User user = UserStore.getUser(this);
            if (user != null) {
                trackMap.put("user_gender", user.gender);
                trackMap.put("user_id", user.id);
            }
            AnalyticsEvents.trackEventWithParams(this, "my_bag_landed", trackMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.startActivitySafely(this, new Intent(this, CartActivity.class));
    }

    /**
     * Instead of opening the cart, this hands Login the cart's ComponentName under the cpnname
     * extra.
     */
    @Override
    public void launchLoginScreenForCart() {
        Intent loginIntent = new Intent(this, Login.class);
        loginIntent.putExtra("cpnname", new ComponentName(this, CartActivity.class));
        startActivity(loginIntent);
    }

    /**
     * Login receives the order's detail URL, a deeplink source tag and the order detail
     * ComponentName, matching the extras openOrderDetail passes when the user is logged in.
     */
    private void openOrderDetailLogin(String link) {
        Intent loginIntent = new Intent(this, Login.class);
        loginIntent.putExtra("detail_url", link);
        loginIntent.putExtra("source", "deeplink");
        loginIntent.putExtra("cpnname", new ComponentName(this, OrderDetailActivity.class));
        startActivity(loginIntent);
    }

    /**
     * Both branches record the same home screen open. The only difference is that handled URLs,
     * and unhandled ones carrying a utm_source, are also registered with the campaign attribution
     * helper. For example, an unmatched URL with utm_source=mail is treated as handled here.
     */
    private void trackDeeplinkScreen(boolean handled, String url) {
        if (!handled && isUtmCampaign(url)) {
            handled = true;
        }
        if (handled) {
            BriveraFirebase.registerDeeplinkUrlScheme(this, url);
            Track track = new Track();
            track.screenName = "home";
            Tracking.getInstance().trackScreenOpen(HomeActivity.this, track);
        } else {
            Track track = new Track();
            track.screenName = "home";
            Tracking.getInstance().trackScreenOpen(HomeActivity.this, track);
        }
    }

    private boolean isUtmCampaign(String url) {
        // Empty or null URLs are never campaigns; otherwise any non-empty utm_source query value
        // counts.
        if (TextUtils.isEmpty(url)) return false;
        if (!TextUtils.isEmpty(Uri.parse(url).getQueryParameter("utm_source")))
            return true;
        return false;
    }

    private boolean isMenuNavLink(String url) {
        if (TextUtils.isEmpty(url)) return false;
        if (url.contains("menu/left/nav")) {
            return true;
        }
        return false;
    }

    /**
     * A logged-in user gets a dialog with logout and cancel buttons, with "###" in the message
     * replaced by the stored email. Choosing logout reaches onOkButtonClick(AlertDialog), which
     * logs out. Logged-out users go straight to login.
     */
    private void handleResetDeeplink() {
        SessionPrefs prefs = VolleyManager.getInstance(HomeActivity.this).getPreferences();
        if (prefs.isLoggedIn()) {
            DialogUtils.showTwoButtonDialog(this, getString(R.string.already_loggedin_message).replace("###", prefs.getEmail()), getString(R.string.logout), getString(R.string.cancel), this);
        } else {
            openLoginFromIntent();
        }
    }

    /**
     * Re-reads the current intent's data rather than any deferred URL, and overwrites deeplinkUri
     * with it. The URI is passed on to login, and nothing opens when the intent carries no data.
     */
    private void openLoginFromIntent() {
        Intent intent = getIntent();
        deeplinkUri = intent != null ? intent.getData() : null;
        String url = deeplinkUri != null ? deeplinkUri.toString() : null;
        if (!TextUtils.isEmpty(url)) {
            AppUtils.openLogin(HomeActivity.this, 1, false, url, -1);
        }
    }


    /**
     * Only the dialog from handleResetDeeplink leads here, so this variant alone triggers logout;
     * the other DialogCallback methods at the end of the class are empty.
     */
    @Override
    public void onOkButtonClick(AlertDialog dialog) {
        logout();
    }

    /**
     * Posts a logout with no cached reply. After any parseable response, openLoginFromIntent runs
     * whether status was true or false. Empty bodies, JSON errors and network errors only show a
     * snackbar. When offline, no request is sent.
     */
    private void logout() {

        final CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);

        boolean isNetworkAvailable = NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED;

        if (isNetworkAvailable) {

            String url = AppConstants.getConfiguredApiBaseUrl(this) + "/shop-auth-service/v1/auth/logout";

            DialogUtils.showLoadingWithMessage(this, getString(R.string.logging_out));

            Map<String, String> headers = new HashMap<String, String>();
            CachingStringRequest request = new CachingStringRequest(this, Request.Method.POST, Request.Priority.IMMEDIATE, url, null, headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    DialogUtils.hideLoading();
                    if (!AppUtils.isNullOrEmpty(response)) {
                        try {
                            JSONObject jsonResponseObj = new JSONObject(response);
                            if (jsonResponseObj.getBoolean("status")) {
                                // Local logout starts by blanking the stored user token, then
                                // deregisters the device for notifications and clears the
                                // logged-in flag, the user record, the profile preferences, the
                                // wishlist and the cart count.
                                ClientStateStore.saveUserToken(getApplicationContext(), "");
                                SessionPrefs appPref = VolleyManager.getInstance(HomeActivity.this).getPreferences();
                                AppUtils.deregisterNotification(HomeActivity.this, AppUtils.getDeviceToken(HomeActivity.this));
                                appPref.setLoggedIn(false);

                                UserStore.deleteUser(HomeActivity.this);
                                appPref.clearRawPref("name");
                                appPref.clearRawPref("email");
                                appPref.clearRawPref("lname");
                                appPref.clearRawPref("username");
                                appPref.clearRawPref("phone");
                                appPref.clearRawPref("gender");
                                WishlistManager.getInstance().clearWishlist(HomeActivity.this);
                                CartCountManager.getInstance().clearCartCount(HomeActivity.this);
                                AppUtils.showSimpleToast(HomeActivity.this, getString(R.string.logged_out_successfully), 100);
                            } else {
                                AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.unable_to_logout), Snackbar.LENGTH_SHORT);
                            }

                            // Reached for both status values, so even a refused logout moves on to
                            // login with the reset deeplink.
                            openLoginFromIntent();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.unable_to_logout), Snackbar.LENGTH_SHORT);
                        }
                    } else {
                        AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.unable_to_logout), Snackbar.LENGTH_SHORT);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.hideLoading();
                    AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.unable_to_logout), Snackbar.LENGTH_SHORT);
                }
            });
            // Volley's response cache is switched off so a logout reply is never stored or
            // replayed.
            request.setShouldCache(false);
            VolleyManager.getInstance(this).addToRequestQueue(request);

        } else {

            AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);

        }

    }

    /**
     * Opens the listing as a single-top new task, using the same enter and exit animations as the
     * other screens opened from here.
     */
    private void openProductListing(String productListingUrl) {
        Intent productListIntent = new Intent(this, ProductListingActivity.class);
        productListIntent.putExtra("product_list_url", productListingUrl);
        productListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(productListIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    private void openShopByBrand(String href) {
        AppUtils.startActivityNewTask(this, new Intent(this, ShopByBrandsActivity.class).putExtra("brand_url", href));
    }

    private void openOrderDetail(String href) {
        AppUtils.startActivityNewTask(this, new Intent(this, OrderDetailActivity.class).putExtra("detail_url", href).putExtra("source", "deeplink"));
    }



    /**
     * Called from the executor thread, so the work is posted to the main looper. addWidget and
     * addFixedHeaderWidget are later posted from that same thread, and the looper runs them in
     * posting order, so the new adapters are always in place before any widget is added.
     */
    private void populateWidgetLists() {

        runOnMainThread(new Runnable() {
            @Override
            public void run() {


                RecyclerView recyclerView = findViewById(R.id.fixedRecyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(HomeActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                HomeWidgetAdapter mAdapter = null;
                // The old list is emptied and notified before the adapter is swapped, so the
                // outgoing adapter holds no stale widgets.
                if (recyclerView.getAdapter() != null) {
                    List<Widget> widget = ((HomeWidgetAdapter) recyclerView.getAdapter()).getWidgets();
                    if (widget != null && widget.size() > 0) {
                        ((HomeWidgetAdapter) recyclerView.getAdapter()).getWidgets().clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
                List<Widget> widgets = new ArrayList<Widget>();
                // The fixed header adapter gets widget and listing listeners but no cart listener.
                // The main adapter below gets all three and a fixed size.
                mAdapter = new HomeWidgetAdapter(HomeActivity.this, widgets);
                mAdapter.setWidgetListener(HomeActivity.this);
                mAdapter.setProductListingListener(HomeActivity.this);
                mAdapter.setHasStableIds(true);
                recyclerView.setHasFixedSize(false);
                // Cancels any runnable still pending on this adapter's uiHandler before the
                // adapter is attached.
                removeAdapterCallbacks(mAdapter);
                recyclerView.setAdapter(mAdapter);


                final RecyclerView mainView = findViewById(R.id.mainRecyclerContainer);
                LinearLayoutManager mainLayoutManager = new LinearLayoutManager(HomeActivity.this);
                mainLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mainView.setLayoutManager(mainLayoutManager);
                if (mainView.getAdapter() != null) {
                    List<Widget> mainList = ((HomeWidgetAdapter) mainView.getAdapter()).getWidgets();
                    if (mainList != null && mainList.size() > 0) {
                        ((HomeWidgetAdapter) mainView.getAdapter()).getWidgets().clear();
                        mainView.getAdapter().notifyDataSetChanged();
                    }
                }

                List<Widget> mainWidgets = new ArrayList<Widget>();
                mAdapter = new HomeWidgetAdapter(HomeActivity.this, mainWidgets);
                mAdapter.setWidgetListener(HomeActivity.this);
                mAdapter.setProductListingListener(HomeActivity.this);
                mAdapter.setCartListener(HomeActivity.this);
                mAdapter.setHasStableIds(true);
                mainView.setHasFixedSize(true);

                removeAdapterCallbacks(mAdapter);
                mainView.setAdapter(mAdapter);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // The scroll listener needs API 23 (M). It returns when nothing is visible,
                    // and when more than five rows are visible (last minus first above 4).
                    // Otherwise it makes one impression call per visible position: first 2 and
                    // last 5 give four calls, while first 0 and last 6 give none.
                    mainView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {



                            LinearLayoutManager layoutManager = (LinearLayoutManager) mainView.getLayoutManager();

                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastVisible = layoutManager.findLastVisibleItemPosition();

                            if (lastVisible == -1) return;

                            if (lastVisible - firstVisibleItemPosition > 4) return;


                            HomeWidgetAdapter adapter = (HomeWidgetAdapter) mainView.getAdapter();
                            for (int curPos = firstVisibleItemPosition; curPos <= lastVisible; curPos++) {
                                Tracking.CustomEvents.trackHomeWidgetImpression(HomeActivity.this, null);
                            }

                        }
                    });

                }


            }
        });
    }

    /**
     * Does nothing for a null adapter, or when the adapter has no pending handler or no pending
     * runnable.
     */
    private void removeAdapterCallbacks(HomeWidgetAdapter mAdapter) {
        if (mAdapter != null) {
            if (mAdapter.getPendingHandler() != null && mAdapter.getPendingRunnable() != null) {
                mAdapter.uiHandler.removeCallbacks(mAdapter.getPendingRunnable());
            }
        }
    }

    /**
     * The last RECENT widget wins. If there is none, position stays 0 and the first widget is
     * rebound instead.
     */
    private void refreshRecentWidget() {

        RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);

        if (recyclerView == null) return;


        final HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();

        int position = 0;

        if (adapter == null) return;

        List<Widget> widgetList = adapter.getWidgets();

        if (widgetList == null || widgetList.size() <= 0) return;

        for (int i = 0; i < widgetList.size(); i++) {
            if (widgetList.get(i).type.equals("RECENT")) {
                position = i;

            }
        }
        adapter.notifyItemChanged(position);


    }

    /**
     * Uses -1 as "not found", so nothing is rebound when the list has no ORDER_TRACK widget; the
     * last match wins.
     */
    private void refreshOrderTrackWidget() {

        RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);

        if (recyclerView == null) return;

        final HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();

        int position = -1;

        if (adapter == null) return;

        List<Widget> widgetList = adapter.getWidgets();

        if (widgetList == null || widgetList.size() <= 0) return;

        for (int i = 0; i < widgetList.size(); i++) {
            if (widgetList.get(i).type.equals("ORDER_TRACK")) {
                position = i;
            }
        }

        if (position == -1) return;

        adapter.notifyItemChanged(position);
    }

    private void refreshCartWidget() {

        // Skipped entirely unless the isCartWidgetShown preference is set.
        boolean isCartWidgetEnabled = VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getPrefBoolean("isCartWidgetShown");
        if (!isCartWidgetEnabled) return;

        RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);

        if (recyclerView == null) return;

        final HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();

        int position = -1;

        if (adapter == null) return;

        List<Widget> widgetList = adapter.getWidgets();

        if (widgetList == null || widgetList.size() <= 0) return;

        for (int i = 0; i < widgetList.size(); i++) {
            if (widgetList.get(i).type.equals("CART")) {
                position = i;
            }
        }

        if (position == -1) return;

        adapter.notifyItemChanged(position);
    }

    /**
     * Runs only with the showCollection preference set and a main adapter that already holds
     * widgets, so it waits until a home layout has loaded.
     */
    private void populateMyFeed() {

        if (!appPref.getPrefBoolean("showCollection")) return;

        Log.e("home_tag", "populateMyFeed: ");

        RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);

        if (recyclerView == null) return;


        final HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();


        if (adapter == null) {
            return;
        }
        List<Widget> widgetList = adapter.getWidgets();
        if (widgetList == null || widgetList.size() <= 0) return;

        addUserFeedWidgets();


    }

    /**
     * The item's action goes to ActionNavigator first, using the first link as its URL; if that
     * navigates, nothing else runs. Otherwise viewDetail opens the product, and any other tap is a
     * wishlist action that needs connectivity.
     */
    @Override
    public void onItemAction(View itemView, boolean viewDetail, WidgetResponse response, int position, HashMap<String, String> params, boolean isMoveToBag) {

        if (response == null) return;
        ActionParams actionParams = new ActionParams();
        actionParams.url = response.links != null && response.links.size() > 0 ? response.links.get(0).href : null;
        actionParams.label = params != null ? params.get("label") : null;

        if (ActionNavigator.navigate(HomeActivity.this, response.action, actionParams))
            return;
        if (viewDetail) {
            trackAndOpenProduct(response, position, params);
        } else {


            // This Product only carries lineId and skuId, which are all the wishlist lookups below
            // use.
            Product product = new Product();
            product.lineId = response.lineId;
            product.skuId = response.sku;

            if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
                AppUtils.showSimpleToast(HomeActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
                return;
            }

            // A WISHLIST widget with isMoveToBag opens the edit sheet for moving to the bag.
            // Otherwise wishlist membership is toggled by lineId and skuId.
            if ("WISHLIST".equalsIgnoreCase(params.get("type")) && isMoveToBag) {
                // Without a product id, no edit sheet opens and nothing is tracked.
                if (!TextUtils.isEmpty(response.id)) {


                    HashMap<String, Object> additionalParams = new HashMap<>();

                    additionalParams.put("product_name", response.productName);
                    additionalParams.put("product_id", response.id);
                    additionalParams.put("product_discounted_price", response.discountPrice);
                    additionalParams.put("product_brand", response.brandName);
                    additionalParams.put("product_category", response.masterCategoryName);
                    additionalParams.put("product_line_id", response.lineId);

                    additionalParams.put("screen_name", "wishlist");
                    additionalParams.put("screen_section", "wishlist");
                    additionalParams.put("action", "open");
                    additionalParams.put("label", "wishlist");

                    User user = UserStore.getUser(HomeActivity.this);
                    if (user != null) {
                        additionalParams.put("user_gender", user.gender);
                        additionalParams.put("user_id", user.id);
                    }

                    AnalyticsEvents.trackEventWithParams(HomeActivity.this, "my_wishlist_move-to-bag_action", additionalParams);

                    Bundle args = new Bundle();
                    args.putString("product_id", response.id);
                    args.putString("sku_id", response.sku);
                    args.putString("from", "wishlist");

                    // The sheet is handed the product id, the SKU and a "wishlist" origin.
                    ProductEditFragment fragment = ProductEditFragment.newInstance(args, null);
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                }
            } else {
                // Toggles wishlist membership. On success, itemView, which must be an ImageView,
                // switches to the selected or plain heart icon. A failed call leaves the icon
                // unchanged.
                if (!WishlistManager.getInstance().isInWishlist(this, product)) {
                    WishlistManager.getInstance().addToWishlistRemote("productlisting", HomeActivity.this, new ProductList.Data(response), new WishlistManager.WishlistCallback() {
                        @Override
                        public void onResponse(boolean success, String message) {
                            if (success) {
                                ViewImageUtils.loadImageDrawable(getApplicationContext(), (ImageView) itemView, getApplicationContext().getFilesDir().getPath() + "/icons/wishlist_32_select.png", R.drawable.wishlist_32_select);
                            }
                        }

                        @Override
                        public void onMessage(Object source, Object message) {

                        }
                    });
                } else {
                    WishlistManager.getInstance().removeFromWishlist(HomeActivity.this, product, new WishlistManager.WishlistCallback() {
                        @Override
                        public void onResponse(boolean success, String message) {
                            if (success) {
                                ViewImageUtils.loadImageDrawable(getApplicationContext(), (ImageView) itemView, getApplicationContext().getFilesDir().getPath() + "/icons/wishlist_32.png", R.drawable.wishlist_32);
                            }
                        }

                        @Override
                        public void onMessage(Object source, Object message) {

                        }
                    });

                }
            }
        }

    }


    /**
     * The path goes in the url extra, and the screen opens as a single-top new task.
     */
    private void openCustomWidget(String path, String title) {


        Intent customWidgetIntent = new Intent(this, CustomWidgetActivity.class);
        customWidgetIntent.putExtra("url", path);
        customWidgetIntent.putExtra("title", title);
        startActivity(customWidgetIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Analytics sit in a try that swallows errors, so tracking cannot block navigation. The
     * product's position is shifted by one before tracking: 0 becomes 1. RECENT widgets are tagged
     * RECENT; others are tagged with the label.
     */
    void trackAndOpenProduct(WidgetResponse response, int position, HashMap<String, String> params) {
        try {

            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("screen_name", "home");
            trackMap.put("product_id", response.id);
            trackMap.put("product_discounted_price", response.discountPrice);
            if (response.mainColor != null && response.mainColor.size() > 0) {
                trackMap.put("product_colour", response.mainColor.get(0));
            }
            trackMap.put("screen_section", params.get("label"));
            trackMap.put("product_brand", response.brand);
            trackMap.put("product_name", response.productName);
            trackMap.put("product_price", response.discountPrice);
            if (user != null) {
                trackMap.put("user_gender", user.gender);
                trackMap.put("user_id", user.id);
            }

            Track track = new Track();
            track.product = TrackingHelper.convertToProduct(response);
            track.product.position = track.product.position + 1;
            if (params.get("type").equals("RECENT")) {
                track.extraValue = "RECENT";
            } else {
                track.extraValue = params.get("label");
            }

            Tracking.getInstance().trackProductClick(track);
        } catch (Exception e) {
        }
        Intent productIntent;
        // A SKU builds the summary URL by putting it in place of ":sku_id". Without a SKU, the
        // first link is used, and with neither nothing opens.
        if (!AppUtils.isNullOrEmpty(response.sku)) {

            productIntent = new Intent(this, ProductDetailActivity.class)
                    .putExtra("product_detail_url", AppConstants.SKU_SUMMARY_URL.replace(":sku_id", response.sku))
                    .putExtra("image_url", response.imageSmallUrl)
                    .putExtra("product_id", response.sku);

        } else {
            if (response.links == null || response.links.size() <= 0) return;
            productIntent = new Intent(this, ProductDetailActivity.class).putExtra("product_detail_url", response.links.get(0).href);
        }
        AppUtils.startActivitySafely(this, productIntent);
    }

    /**
     * ButterKnife binds this to the drawer icon. It opens the drawer from the start edge and
     * records a hamburger click.
     */
    @OnClick(R.id.iv_drawer)
    public void homeClick(View view) {

        switch (view.getId()) {


            case R.id.iv_drawer:
                drawerLayout.openDrawer(Gravity.START);
                Track track = new Track();
                track.screenName = "home";
                Tracking.CustomEvents.trackingHamburgerClick(this, track);
                break;
        }



    }


    /**
     * Posted to the main thread. Sticky widgets are refused here because addFixedHeaderWidget
     * takes them. Each widget is appended, with an insert notification at the new last index.
     * scrollToFeedPosition runs after every add, so a requested feed scroll happens as soon as its
     * target has been added.
     */
    private void addWidget(final Widget widget) {

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (isStickyWidget(widget)) return;

                    RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);

                    HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();
                    adapter.addWidget(widget);
                    adapter.notifyItemInserted(adapter.getWidgets().size() - 1);
                    AppLog.debug("home_tag", "widget added in list and notifying adapter : " + widget.position);

                    scrollToFeedPosition();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The mirror of addWidget for the fixed header list: only sticky widgets are accepted, and no
     * feed scroll is attempted.
     */
    private void addFixedHeaderWidget(final Widget widget) {

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (!isStickyWidget(widget)) return;

                    RecyclerView recyclerView = findViewById(R.id.fixedRecyclerView);

                    HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();
                    adapter.addWidget(widget);
                    adapter.notifyItemInserted(adapter.getWidgets().size() - 1);
                    AppLog.debug("home_tag", "Fixed header : widget added in list and notifying adapter : " + widget.position);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Widgets are sticky only while the isStickyHomeHeader preference is set, and then only for
     * the SALE_TIMER and LOGO_STRIP types.
     */
    private boolean isStickyWidget(Widget widget) {
        if (widget == null || !appPref.getPrefBoolean("isStickyHomeHeader")) return false;

        switch (widget.type) {
            case "SALE_TIMER":
            case "LOGO_STRIP":
                return true;
        }

        return false;

    }


    /**
     * Relative paths are prefixed with the AppConstants.getConfiguredBaseUrl value, and already
     * prefixed URLs are used as given. With no connectivity, the no-internet layout is shown
     * instead and lastHomeUrl is left unchanged.
     */
    private void loadHomeLayout(String contentUrl, final boolean forceReload) {


        AppLog.debug("home_tag", "making home layout");

        RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);
        boolean isNetworkAvailable = NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED;

        if (isNetworkAvailable) {

            // The progress indicator is hidden again by the executor thread, or right away when
            // the load is skipped.
            showProgress();
            recyclerView.setVisibility(View.VISIBLE);
            no_internet_layout.setVisibility(View.GONE);

            String url = "";
            Map<String, String> headers = new HashMap<String, String>();
            // Sent with the active client token in the Authorization header; the same headers are
            // used by hitDeeplinkUrl.
            headers.put("Authorization", ClientStateStore.getActiveToken(getApplicationContext()));
            headers.put("Content-Type", "application/json");

            // Example: "/jarvis-home-service/v1/home" becomes the getConfiguredBaseUrl value followed
            // by that path.
            if (!contentUrl.startsWith(AppConstants.getConfiguredBaseUrl(this))) {
                url += AppConstants.getConfiguredBaseUrl(this) + contentUrl;
            } else url = contentUrl;

            AppLog.debug("home_tag", "making home layout" + url);


            // The same URL is not requested twice unless forceReload is true. onCreate and
            // pull-to-refresh pass true; onNewIntent, the retry button and deeplink reloads pass
            // false.
            if(!TextUtils.isEmpty(lastHomeUrl) && lastHomeUrl.equalsIgnoreCase(url) && !forceReload){
                hideProgress();
                freshIntent=false;
                AppLog.debug("home_tag","returning because same url option is trying to hit again.");
                return;
            }

            // Recorded before the request is sent, so a second load of the same URL is skipped
            // even while the first one is still in flight.
            lastHomeUrl = url;
            CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, url, headers, 101, new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {

                    AppLog.debug("shop", "widget response callback : " + response);
                    // Parsing and loadWidgets move off the main thread because loadWidgets blocks
                    // on one fetch per widget.
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.debug("shop", "aquiring lock for homewidget request.");
                            synchronized (widgetLock) {
                                try {
                                    AppLog.debug("shop", "onResponse for home widgets");
                                    HomeWidget homeWidget = AppUtils.JsonParser.fromJson(response, HomeWidget.class);
                                    List<Widget> widgets = homeWidget.data.widgets;

                                    // An empty or missing widget list leaves the current adapters
                                    // and their content untouched.
                                    if (widgets != null && widgets.size() > 0) {

                                        populateWidgetLists();

                                        loadWidgets(widgets);

                                        try {
                                            Track mTrack = new Track();
                                            mTrack.gender = AppUtils.getGenderString(getApplicationContext());
                                            mTrack.extraValue = String.valueOf(widgets.size());
                                            Tracking.CustomEvents.trackHomePage(getApplicationContext(), mTrack);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Reached after parse failures too. The overridden hideProgress
                                // posts to the main thread, so calling it here on the executor
                                // thread works.
                                hideProgress();

                            }
                        }
                    });

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // Errors without a network response, such as timeouts, throw here and fall
                        // to the generic message. An empty body shows no toast at all.
                        String errorMessage = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
                        if (!TextUtils.isEmpty(errorMessage)) {
                            JSONObject errorJson = new JSONObject(errorMessage);
                            AppUtils.showSimpleToast(HomeActivity.this, errorJson.optString("message"), Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        AppUtils.showSimpleToast(HomeActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                    }
                }
            });

            AppLog.debug("home_tag", "Submitting home request");


            VolleyManager.getInstance(this).addToRequestQueue(request);

        } else {
            // The list is made invisible rather than gone, and the no-internet layout replaces it.
            recyclerView.setVisibility(View.INVISIBLE);
            no_internet_layout.setVisibility(View.VISIBLE);
            hideProgress();
            AppLog.error("home_tag", "No internet");
        }


    }

    /**
     * Runs on the executor thread while holding widgetLock. Widgets are taken in server order,
     * with separate position counters for the fixed header and the main list. Widgets with links
     * are fetched one at a time, and any whose fetched data is empty are dropped without using up
     * a position. Saved user feeds are appended at the end.
     */
    private void loadWidgets(List<Widget> widgets) {
        try {
            AppLog.debug("home_tag", "Requesting for widgets : " + widgets.size());

            showProgress();

            boolean isNetworkAvailable = NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED;
            if (isNetworkAvailable) {
                int fixedPosition = 0, position = 0;
                for (Widget widget : widgets) {

                    // These are placed without fetching. FLASH_SALE never counts as sticky,
                    // because isStickyWidget only knows SALE_TIMER and LOGO_STRIP, so it always
                    // goes to the main list.
                    if ("FLASH_SALE".equalsIgnoreCase(widget.type) || "SALE_TIMER".equals(widget.type)) {
                        if (isStickyWidget(widget)) {
                            widget.position = fixedPosition;
                            addFixedHeaderWidget(widget);
                            fixedPosition++;
                            continue;
                        }
                        widget.position = position;
                        addWidget(widget);
                        position++;
                        continue;
                    }

                    // Spacers keep whatever position they arrived with but still advance the
                    // counter.
                    if ("SPACE_STRIP".equals(widget.type)) {
                        addWidget(widget);
                        position++;
                        continue;
                    }
                    // Cart and order tracking widgets get a built-in appearance instead of a
                    // fetch: 1.1 items per screen, 140 high and 300 wide. Their single link is the
                    // cart home-view endpoint.
                    if ("CART".equals(widget.type) || "ORDER_TRACK".equals(widget.type)) {
                        String cartUrl = AppConstants.getConfiguredBaseUrl(this) + "/cart/api/viewhomepage";
                        widget.appearance = new Appearance();
                        widget.appearance.itemScreenCount = 1.1f;
                        widget.appearance.height = 140f;
                        widget.appearance.width = 300f;
                        widget.links = new ArrayList<>();
                        Link link = new Link();
                        link.href = cartUrl;
                        widget.links.add(link);
                        addWidget(widget);
                        position++;
                        continue;
                    }

                    // Among widgets without links, only RECENT is kept; any other link-less widget
                    // is dropped.
                    if (widget.links == null || widget.links.isEmpty()) {
                        if ("RECENT".equalsIgnoreCase(widget.type)) {
                            widget.position = position;
                            addWidget(widget);
                            position++;
                        }
                    } else {
                        try {
                            // Blocking fetch of the widget's own link; the raw text is kept on the
                            // widget.
                            String response = new HttpUtil().fetchWidgetLink(this, widget);

                            widget.response = response;


                            // SHOP_THE_LOOK makes a second, view-all fetch. That second result is
                            // what gets checked for data and stored as list_response. The image
                            // and action come from the first item of the first fetch, and if that
                            // fetch has no items, the outer catch drops the widget.
                            if (widget.type.equalsIgnoreCase("SHOP_THE_LOOK")) {
                                response = new HttpUtil().fetchViewAllWidget(this, widget);
                                WidgetResponseData data = AppUtils.JsonParser.fromJson(widget.response, WidgetResponseData.class);
                                widget.imageUrl = data.data.get(0).newImageUrl;
                                widget.action = data.data.get(0).action;
                            }

                            try {

                                WidgetResponseData data = AppUtils.JsonParser.fromJson(response, WidgetResponseData.class);
                                if (data == null || data.data == null || data.data.size() <= 0) {
                                    continue;
                                }


                                widget.list_response = response;

                                // Stickiness is checked only after a successful fetch, so a
                                // LOGO_STRIP with empty data never reaches the header.
                                if (isStickyWidget(widget)) {
                                    widget.position = fixedPosition;
                                    addFixedHeaderWidget(widget);
                                    fixedPosition++;
                                    continue;
                                }

                                // Brand stores take their subtitle and links from the first data
                                // item, replacing the widget's own links.
                                if (widget.type.equalsIgnoreCase("BRAND_STORE")) {
                                    widget.position = position;
                                    if (data.data != null && data.data.size() > 0) {
                                        widget.subtitle = data.data.get(0).description;
                                        widget.links = data.data.get(0).links;
                                    }
                                    addWidget(widget);
                                    position++;
                                    continue;
                                }

                                // Subscriptions take their subtitle and action from the first data
                                // item.
                                if (widget.type.equalsIgnoreCase("SUBSCRIPTION")) {
                                    widget.position = position;
                                    if (data.data != null && data.data.size() > 0) {
                                        widget.subtitle = data.data.get(0).description;
                                        widget.action = data.data.get(0).action;
                                    }
                                    addWidget(widget);
                                    position++;
                                    continue;
                                }


                                widget.position = position;
                                addWidget(widget);
                                position++;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Each saved feed becomes a FEED widget. Relative feed URLs get the configured
                // base URL in front, and each fetch carries an X-PAGE-TYPE of HOME and is awaited
                // one by one. Only responses that are valid JSON are added. With three feeds, only
                // the third (i equal to 2) can be flagged as last, and only if its own response is
                // valid.
                if (appPref.getPrefBoolean("showCollection") && UserFeedStore.hasAnyUserFeed(this)) {
                    ArrayList<UserFeed> list = UserFeedStore.getUserFeeds(this);
                    int i = 0;
                    for (UserFeed userFeed : list) {
                        Widget widget = new Widget();
                        widget.position = position;
                        widget.label = userFeed.name;
                        widget.type = "FEED";
                        widget.links = new ArrayList<>();
                        Link link = new Link();
                        link.href = userFeed.url;
                        link.rel = "";
                        widget.links.add(link);

                        String url = userFeed.url;
                        if (!userFeed.url.startsWith("http")) {
                            url = AppConstants.getConfiguredBaseUrl(this) + url;
                        }
                        RequestTask requestTask = new RequestTask(this, url);
                        HashMap<String, String> headerParams = new HashMap<>();
                        headerParams.put("X-PAGE-TYPE", "HOME");
                        requestTask.setHeaders(headerParams);
                        Future future = TaskExecutor.submit(requestTask);
                        widget.response = (String) future.get();

                        if (AppUtils.isValidJson(widget.response)) {
                            addWidget(widget);
                            position++;
                            if (i == list.size() - 1) {
                                widget.extraFlag = 1;
                                AppLog.debug("home_tag", "Position : " + position + ", " + i);
                            }
                        } else {
                            AppLog.debug("home_tag", "User feed position : " + i + "'s response is not valid, So not populating it.");
                        }

                        i++;
                    }
                }
            }

            // Hides the progress shown at the start; a failure swallowed by the outer catch skips
            // this call.
            hideProgress();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * screenName is the server's action string, or null when the server gave no links or the
     * request failed.
     */
    public interface DeeplinkCallback {
        void onDeeplinkResult(String screenName, boolean handled);
    }

    /**
     * Resolves a deeplink through the server and opens the screen its action names. When offline,
     * only a toast appears and the callback never runs, so no deeplink tracking happens.
     */
    private void hitDeeplinkUrl(String url, final DeeplinkCallback callback) {

        boolean isNetworkAvailable = NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED;

        if (isNetworkAvailable) {
            showProgress();

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", ClientStateStore.getActiveToken(getApplicationContext()));
            headers.put("Content-Type", "application/json");
            CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, url, headers, 101, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {


                        AppDeeplink deeplink = AppUtils.JsonParser.fromJson(response, AppDeeplink.class);
                        DeeplinkData deeplinkData = deeplink != null ? deeplink.data : null;
                        boolean handled = false;

                        // At least one link is required, even for the MENHOME and WOMENHOME
                        // actions that never read it.
                        if (deeplinkData != null && deeplinkData.links != null && deeplinkData.links.size() > 0) {


                            // An action not listed here leaves handled false, but the callback
                            // still receives the action name.
                            switch (deeplinkData.action) {
                                case "PRODUCT_LISTING":
                                    AppLog.debug("home_tag", "deeplink type is product listing , now opening listing page");
                                    openProductListing(deeplinkData.links.get(0).href);
                                    handled = true;
                                    break;
                                case "PRODUCT_DISPLAY":
                                    AppLog.debug("home_tag", "deeplink type is product detail , now opening listing page");
                                    AppUtils.openProductDetail(HomeActivity.this, deeplinkData.links.get(0).href);
                                    handled = true;
                                    break;
                                case "PRODUCT_BRANDS":
                                    AppLog.debug("home_tag", "deeplink type is brand, now opening brand page");
                                    openShopByBrand(deeplinkData.links.get(0).href);
                                    handled = true;
                                    break;
                                // Pins the men home path across instances, stores
                                // AppConstants.CODE_ONE as the gender preference, then reloads.
                                // resolveGender sees the forced path and picks type 1. The load is
                                // not forced, so it is skipped if the men home URL is already
                                // showing.
                                case "MENHOME":
                                    forcedGenderPath = "/jarvis-home-service/v1/home/men?gender=men";
                                    appPref.setPrefInt("gender",AppConstants.CODE_ONE);
                                    handleIntent(null,false);
                                    handled = true;
                                    break;
                                case "WOMENHOME":
                                    // Same as MENHOME for the women home path, storing
                                    // AppConstants.CODE_TWO.
                                    forcedGenderPath = "/jarvis-home-service/v1/home/women?gender=women";
                                    appPref.setPrefInt("gender",AppConstants.CODE_TWO);
                                    handleIntent(null,false);
                                    handled = true;
                                    break;
                                case "ORDER_DETAILS":
                                    // Logged-out users reach the order through login, which
                                    // carries the same detail URL.
                                    if (!VolleyManager.getInstance(HomeActivity.this).getPreferences().isLoggedIn()) {
                                        openOrderDetailLogin(deeplinkData.links.get(0).href);
                                    } else {
                                        openOrderDetail(deeplinkData.links.get(0).href);
                                    }
                                    handled = true;
                                    break;
                            }

                            if (callback != null) {
                                callback.onDeeplinkResult(deeplinkData.action, handled);
                            }

                        } else {
                            AppLog.error("home_tag", "Deeplink data links empty in response");
                            AppLog.debug("home_tag","initiateHomePage from hitDeepLinkUrl");
                            // With no usable links, home is reloaded for the current gender and
                            // the callback reports an unhandled link.
                            handleIntent(null,false);
                            if (callback != null) {
                                callback.onDeeplinkResult(null, false);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors only log and report an unhandled link; home is not reloaded
                    // here.
                    AppLog.debug("home_tag", !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "no response for deeplink");
                    if (callback != null) {
                        callback.onDeeplinkResult(null, false);
                    }
                }
            });
            VolleyManager.getInstance(this).addToRequestQueue(request);
        } else {
            final CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);
            AppUtils.showSimpleToast(HomeActivity.this, getString(R.string.no_internet), -1);

        }

    }


    /**
     * Maps the gender type to a relative home path. 1 gives the men path, 2 gives the women path,
     * and anything else, including Brand Factory's 3, gives the plain home path.
     */
    private String resolveLaunchUrl() {

        int genderType = resolveGender();
        if (genderType == 1) return "/jarvis-home-service/v1/home/men?gender=men";
        else if (genderType == 2) return "/jarvis-home-service/v1/home/women?gender=women";
        else return "/jarvis-home-service/v1/home";

    }

    /**
     * Precedence runs from low to high: the intent's gender extra, then the stored gender
     * preference as a string, then forcedGenderPath, then the isBrandFactory preference, which
     * forces 3. With no extra and a pref of 2, "2" gives 2; a pref of 0 gives "0" and so unisex 3.
     * Any forced path other than the men path counts as women.
     */
    private int resolveGender() {

        Intent intent = getIntent();

        String gender = intent.getStringExtra("gender");

        if (AppUtils.isNullOrEmpty(gender)) {
            gender = String.valueOf(appPref.getPrefInt("gender"));
        }

        if (!TextUtils.isEmpty(forcedGenderPath)) {
            if (forcedGenderPath.equals("/jarvis-home-service/v1/home/men?gender=men")) {
                gender = "men";
            } else {
                gender = "women";
            }
        }

        int genderType = -1;

        if (appPref.getPrefBoolean("isBrandFactory")) {
            genderType = 3;
        } else {
            if ("men".equals(gender) || "1".equalsIgnoreCase(gender)) {
                genderType = 1;
            } else if ("women".equals(gender) || "2".equalsIgnoreCase(gender)) {
                genderType = 2;
            } else {
                genderType = 3; // unisex case.
            }
        }
        return genderType;
    }

    /**
     * Always posts to the main looper, so the executor thread in loadHomeLayout can call it. Even
     * on the main thread it runs later, not inline.
     */
    @Override
    public void hideProgress() {

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HomeActivity.super.hideProgress();
            }
        });

    }


    /**
     * The click is tracked before the type switch, so unknown types are tracked but open nothing.
     */
    @Override
    public void onViewAllClick(Object widgetObject) {
        if (widgetObject == null || !(widgetObject instanceof Widget)) return;
        Widget widget = (Widget) widgetObject;
        Intent intent = null;

        Track track = new Track();
        track.title = widget.label;
        track.screenName = "home";
        Tracking.CustomEvents.trackHomeViewAllClick(this, track);

        switch (widget.type) {
            // Opens the first link whose rel is view-all-self in a web view. With no such link,
            // the web view starts without a url extra.
            case "VERTICAL_TILE_1":
                intent = new Intent(this, WebViewActivity.class);
                for (Link link : widget.links) {
                    if (link.rel.equalsIgnoreCase("view-all-self")) {
                        intent.putExtra("url", link.href);
                        break;
                    }

                }
                break;

            case "PRODUCT":
            case "SHOP_THE_LOOK":
            case "FEED":
                intent = new Intent(this, ProductListingActivity.class);

                // SHOP_THE_LOOK looks for the view-all-self link, while PRODUCT and FEED take the
                // first link as is.
                if ("SHOP_THE_LOOK".equalsIgnoreCase(widget.type)) {
                    for (Link link : widget.links) {
                        if (link.rel.equalsIgnoreCase("view-all-self")) {
                            intent.putExtra("product_list_url", link.href);
                            break;
                        }

                    }
                } else
                    intent.putExtra("product_list_url", widget.links.get(0).href);
                break;


            case "RECENT":
                intent = new Intent(this, RecentlyViewedActivity.class);
                break;

            case "CART":
                // The same login rule as the cart deeplink branch: login is required only when
                // isLoginMandatoryForCart is set.
                if (VolleyManager.getInstance(this).getPreferences().getPrefBoolean("isLoginMandatoryForCart")) {
                    if (!VolleyManager.getInstance(HomeActivity.this).getPreferences().isLoggedIn()) {
                        launchLoginScreenForCart();
                    } else {
                        AppUtils.startActivitySafely(this, new Intent(this, CartActivity.class));
                    }
                } else {
                    AppUtils.startActivitySafely(this, new Intent(this, CartActivity.class));
                }
                break;
        }

        // CART starts its own screen above and leaves intent null.
        if (intent != null) {
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    @Override
    public void onWidgetTagClick(Object widgetObject, Object response) {
        // widgetObject is cast to Widget without a check.
        if (response == null || !(response instanceof WidgetResponse)) return;

        Widget widget = (Widget) widgetObject;
        WidgetResponse widgetResponse = (WidgetResponse) response;


        // The banner click is tracked before navigating, with both the widget and the tapped item.
        Tracking.getInstance().trackBannerClick(this, widget, widgetResponse);


        ActionParams actionParams = new ActionParams();
        actionParams.label = widget.label;
        actionParams.url = widgetResponse != null && widgetResponse.links != null && widgetResponse.links.size() > 0 ? widgetResponse.links.get(0).href : null;
        // The widget label and the item's first link go to ActionNavigator, which picks the target
        // from the item's action.
        ActionNavigator.navigate(this, widgetResponse.action, actionParams);

    }

    @Override
    public void onItemRemoved(Object widgetObject, int position) {

        // Does nothing unless the showCollection preference is set.
        if (!appPref.getPrefBoolean("showCollection")) return;
        Widget widget = (Widget) widgetObject;

        // The stored feed is identified by the widget label and its first link. Only storage
        // changes here; the adapter is not touched.
        UserFeed userFeed = new UserFeed();
        userFeed.name = widget.label;
        userFeed.url = widget.links.get(0).href;


        UserFeedStore.deleteUserFeed(this, userFeed);
    }


    /**
     * A new main-looper Handler is made on each call. post always queues the runnable, so it runs
     * after the current message even when called from the main thread.
     */
    private void runOnMainThread(Runnable runnable) {
        try {
            new Handler(Looper.getMainLooper()).post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckoutClick() {
        // The cart opens before tracking, so a tracking error cannot block it. Any gender type
        // other than 1, including unisex 3, is reported as women.
        openCartScreen();
        try {
            HashMap<String, Object> trackMap = new HashMap<>();
            String gender = resolveGender() == 1 ? "men" : "women";
            trackMap.put("screen_name", "home");
            trackMap.put("action", gender);
            trackMap.put("label", "Check Out");
            if (user != null) {
                trackMap.put("user_gender", user.gender);
                trackMap.put("user_id", user.id);
            }
            AnalyticsEvents.trackEventWithParams(this, "home_screen_checkout", trackMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCartItemClick(CartItem cartItem) {

        String sku = cartItem.sku_id;
        if (!TextUtils.isEmpty(sku)) {
            // The catalog URL repeats the SKU: SKU "A1" gives CATALOG_URL plus "A1/A1". An empty
            // SKU opens nothing.
            String url = AppConstants.CATALOG_URL + sku + "/" + sku;
            AppUtils.startActivitySafely(this, new Intent(this, ProductDetailActivity.class)
                    .putExtra("product_detail_url", url)
                    .putExtra("product_id", sku));

        }

    }

    private void openCartScreen() {
        AppUtils.startActivitySafely(this, new Intent(this, CartActivity.class));
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; only the voice button and the two search views are
        // handled here.
        super.onClick(v);
        if (v.getId() == R.id.btn_voice_input) {
            Intent voiceSearchInput = new Intent(this, SearchActivity.class);
            // Voice search opens SearchActivity with UI_MODE 1; the plain search views open it
            // without the extra.
            voiceSearchInput.putExtra("UI_MODE", 1);
            AppUtils.startActivitySafely(this, voiceSearchInput);
        } else if (v.getId() == R.id.iv_search || v.getId() == R.id.tv_search) {
            AppUtils.startActivitySafely(this, new Intent(this, SearchActivity.class));
            Track track = new Track();
            track.screenName = "home";
            Tracking.CustomEvents.trackSearchClick(this, track);
        }

    }

    /**
     * Existing FEED widgets are removed in place. The index only grows for kept widgets, so each
     * removal is reported at its current index. For [A, FEED, FEED, B], both removals report index
     * 1. Fresh feeds are then fetched on a new thread, without widgetLock and without the
     * X-PAGE-TYPE header, and appended through addWidget.
     */
    private void addUserFeedWidgets() {

        RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);

        if (recyclerView == null) return;


        final HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();


        if (adapter == null) {
            return;
        }
        List<Widget> widgetList = adapter.getWidgets();
        if (widgetList == null || widgetList.size() <= 0) return;


        Iterator<Widget> iterator = widgetList.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            Widget widget = iterator.next(); // must be called before you can call iterator.remove()
            if (widget.type.equals("FEED")) {
                iterator.remove();
                adapter.notifyItemRemoved(position);
            } else {
                position++;
            }
        }



        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // New feed positions start after the widgets left once the old FEED widgets
                    // are removed.
                    int position = adapter.getWidgets().size();
                    if (UserFeedStore.hasAnyUserFeed(HomeActivity.this)) {
                        ArrayList<UserFeed> list = UserFeedStore.getUserFeeds(HomeActivity.this);
                        int i = 0;
                        for (UserFeed userFeed : list) {
                            Widget widget = new Widget();
                            widget.position = position;
                            widget.label = userFeed.name;
                            widget.type = "FEED";
                            widget.links = new ArrayList<>();
                            Link link = new Link();
                            link.href = userFeed.url;
                            link.rel = "";
                            widget.links.add(link);


                            String url = userFeed.url;
                            if (!userFeed.url.startsWith("http")) {
                                url = AppConstants.getConfiguredBaseUrl(HomeActivity.this) + url;
                            }
                            RequestTask requestTask = new RequestTask(HomeActivity.this, url);
                            Future future = TaskExecutor.submit(requestTask);
                            // Blocks this background thread until each feed's request finishes, so
                            // feeds are added strictly in stored order.
                            String response = (String) future.get();

                            if (AppUtils.isValidJson(response)) {
                                widget.response = response;
                                addWidget(widget);
                                position++;
                                if (i == list.size() - 1) {
                                    widget.extraFlag = 1;
                                    AppLog.debug("home_tag", "Position : " + position + ", " + i);
                                }
                            } else {
                                AppLog.debug("home_tag", "User feed position : " + i + "'s response is not valid, So not populating it.");
                            }


                            i++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Acts only when the showCollection preference is set and the intent has from equal to "feed".
     * It scrolls to the position-th FEED widget of the main list, counting from zero. With
     * position 1 and list [X, FEED, Y, FEED], the target is index 3. If that feed is not added
     * yet, a later addWidget call retries.
     */
    private void scrollToFeedPosition() {
        try {
            if (!appPref.getPrefBoolean("showCollection"))
                return;
            final RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);
            HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();
            Intent intent = getIntent();
            if (adapter == null || intent == null || intent.getExtras() == null)
                return;
            String from = intent.getExtras().getString("from");
            int scrollTo = intent.getExtras().getInt("position");
            AppLog.debug("home_tag", "Scroll request to position : " + scrollTo);

            if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("feed")) {
                AppLog.debug("home_tag", "Checking feed Scroll");
                if (adapter != null) {
                    List<Widget> widgetList = adapter.getWidgets();
                    int count = 0, index = 0;
                    for (Widget item : widgetList) {

                        if (item.type.equals("FEED")) {
                            if (count == scrollTo) {
                                AppLog.debug("home_tag", "Feed scrolling to position : " + index);
                                final int targetIndex = index;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.smoothScrollToPosition(targetIndex);
                                    }
                                });
                                // Clearing from stops later addWidget calls from scrolling again.
                                // The position extra is stored back as a String, and getInt reads
                                // a mismatched type as its default of 0.
                                getIntent().putExtra("from", "");
                                getIntent().putExtra("position", "0");
                                break;
                            }
                            count++;
                        }
                        index++;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        AppLog.debug("HomeActivity", "onDestroy");
        VolleyManager.getInstance(this).getPreferences().clearPrefString("deeplinkCampaignData");
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(themeReceiver);
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The cart code opens the cart screen on RESULT_OK.
        if (requestCode == cartRequestCode) {
            if (resultCode == RESULT_OK) {
                openCartScreen();
            }
        } else if (requestCode == appUpdateRequestCode) {

            // A declined or failed update flow marks an update as available and adds the drawer
            // option. The flag check keeps that option from being added twice.
            if (resultCode != RESULT_OK) {
                if (!VolleyManager.getInstance(getApplicationContext()).getPreferences().getPrefBoolean("is_app_update_available")) {
                    VolleyManager.getInstance(getApplicationContext()).getPreferences().setPrefBoolean("is_app_update_available", true);
                    addInAppUpdateOption(true);
                }
            }
        }
    }

    /**
     * The automatic update check. An update already in progress is only offered in the drawer,
     * through the same once-only flag used in onActivityResult. A new update starts the flexible
     * flow. Failures are ignored.
     */
    private void startAppUpdateFlow() {

        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            appUpdateManager.registerListener(this);
        }

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {

                if(appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                    if(!VolleyManager.getInstance(getApplicationContext()).getPreferences().getPrefBoolean("is_app_update_available")) {
                        VolleyManager.getInstance(getApplicationContext()).getPreferences().setPrefBoolean("is_app_update_available", true);
                        addInAppUpdateOption(true);
                    }

                } else if (appUpdateInfo.updateAvailability() ==
                        UpdateAvailability.UPDATE_AVAILABLE) {

                    // Start a flexible update flow.
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                HomeActivity.this,
                                appUpdateRequestCode);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The user-triggered update check. A finished download shows the restart dialog, an update in
     * progress or available starts the flexible flow, and otherwise a toast says none is
     * available. The finishing guard matters because the task can complete after the activity is
     * closing.
     */
    private void requestAppUpdate() {


        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            appUpdateManager.registerListener(this);
        }

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (isFinishingOrDestroying()) {
                    return;
                }
                if (appUpdateInfo.installStatus() ==
                        InstallStatus.DOWNLOADED) {
                    showUpdateDownloadedDialog();
                } else if (
                        appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                                || appUpdateInfo.updateAvailability() ==
                                UpdateAvailability.UPDATE_AVAILABLE) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                HomeActivity.this,
                                appUpdateRequestCode);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showSimpleToast(HomeActivity.this, getString(R.string.no_update_available), Toast.LENGTH_LONG);
                }
            }
        });

        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });


    }

    //region in app update
    @Override
    public void onStateUpdate(InstallState installState) {

        // Install updates can arrive after the activity starts closing, so no dialog is built
        // then.
        if (isFinishingOrDestroying()) {
            return;
        }

        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedDialog();
        }
    }

    /**
     * Reached only through appUpdateManager callbacks, so the manager already exists. Restart
     * completes the install, unregisters the listener, clears the flag and rebuilds the items.
     * Later marks the update as available and adds the drawer option, but only once.
     */
    private void showUpdateDownloadedDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.update_app));
        builder.setMessage(getString(R.string.update_downloaded));
        builder.setPositiveButton(getString(R.string.restart), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appUpdateManager.completeUpdate();
                appUpdateManager.unregisterListener(HomeActivity.this);
                VolleyManager.getInstance(getApplicationContext()).getPreferences().setPrefBoolean("is_app_update_available", false);
                setItems();
            }
        });


        builder.setNegativeButton(getString(R.string.later),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (!VolleyManager.getInstance(getApplicationContext()).getPreferences().getPrefBoolean("is_app_update_available")) {
                            VolleyManager.getInstance(getApplicationContext()).getPreferences().setPrefBoolean("is_app_update_available", true);
                            addInAppUpdateOption(true);
                        }
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * Widget info taps, ProductEditFragment results and the other three dialog callbacks are
     * accepted and ignored, so cancelling the reset dialog does nothing.
     */
    @Override
    public void onWidgetInfoClick() {

    }

    @Override
    public void getResult(int resultCode, Intent data, int requestCode) {

    }

    @Override
    public void onCancelButton() {

    }

    @Override
    public void onOkButtonClick() {

    }

    @Override
    public void onDialogCancel() {

    }

}
