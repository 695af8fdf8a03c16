/*
 * Builds the home screen from a server-supplied list of widget descriptions and lays them out in
 * two RecyclerViews: a pinned header list for sticky widget types and a main scrolling list.
 * Creation, a new intent and pull-to-refresh all go through handleIntent, which first routes any
 * incoming data URI in handleDeeplink and then fetches the widget list in loadHomePage. The reply
 * is parsed on a TaskExecutor thread under widgetLock; rebuildWidgetLists installs fresh empty
 * adapters, then loadWidgets fetches each widget's data with blocking calls and posts every widget
 * to one of the lists through the main looper. Because the rebuild runnable is posted before any
 * add runnable and the main looper runs them in order, the new adapters always exist before
 * widgets arrive. The activity also serves as the adapters' listener for taps, view-all, wishlist
 * toggles, feed removal and checkout, and handles logout and the address check before checkout.
 */
package com.brivera.fashion.activity.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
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

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.brivera.fashion.model.homewidget.DeeplinkData;
import com.brivera.fashion.model.homewidget.HomeWidget;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.model.menu.Link;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.myaccount.AddAddressActivity;
import com.brivera.fashion.myaccount.MyOrdersActivity;
import com.brivera.fashion.myaccount.OrderDetailActivity;
import com.brivera.fashion.myaccount.PromoActivity;
import com.brivera.fashion.myaccount.WebViewActivity;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import com.brivera.fashion.ui.ordersummary.OrderSummaryActivity;
import com.brivera.fashion.util.ActionNavigator;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CartCountManager;
import com.brivera.fashion.util.AnalyticsEvents;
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
import com.google.android.material.snackbar.Snackbar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomWidgetActivity extends BaseDrawerActivity implements View.OnClickListener,HomeProductListingAdapter.ItemActionListener, HomeWidgetAdapter.CartActionListener, HomeWidgetAdapter.WidgetClickListener, CartAdapter.CartItemListener, ProductEditFragment.ResultListener, DialogUtils.DialogCallback  {

  /**
   * Public static, so it is shared by every instance; this class only writes it, setting it to 0
   * in onPause.
   */
  public static int resumeState;

  /**
   * Relative or absolute home-page path taken from the launching intent's "url" extra.
   * handleDeeplink replaces it with the preview endpoint for template links, and the retry button
   * reloads it.
   */
  private String pendingUrl;

  /**
   * Guards the processing of a home-page reply on the background thread, so two replies arriving
   * close together cannot rebuild and fill the lists at the same time.
   */
  private Object widgetLock = new Object();

  /**
   * Data URI of the intent being handled; both handleDeeplink and launchLoginFromIntent overwrite
   * it from the current intent.
   */
  private Uri deeplinkUri;

  /**
   * A no-argument Handler binds to the looper of the thread that constructs the activity, which is
   * the main thread.
   */
  private Handler mainHandler = new Handler();

  /**
   * Request code for the add-address screen opened during checkout; onActivityResult matches it to
   * resume checkout once an address is saved.
   */
  private final int requestCode = 200;

  /**
   * Set just before a fresh load so the next onResume skips populateMyFeed, because that load
   * already appends the feed widgets; onResume clears it afterwards, and so does a skipped
   * duplicate load.
   */
  private boolean firstLoad = false;

  /**
   * Absolute URL of the last home request submitted. A later non-forced call with the same URL,
   * compared ignoring case, returns without a request.
   */
  private String lastRequestUrl;

  /**
   * True only while a pull-to-refresh runs handleIntent, which makes it skip deeplink routing so a
   * refresh does not reopen the linked screen; handleIntent resets it.
   */
  private boolean refreshing = false;

  /**
   * Set by the WOMENHOME and MENHOME deeplink actions and read by getGenderType, where it
   * overrides the stored gender.
   */
  public static String homePath; // this is required for changing gender.

  /**
   * Read once in onCreate to show or hide the voice button, so a change is only seen when the
   * activity is next created.
   */
  public static boolean voiceInputEnabled;

  /**
   * The views below are injected by ButterKnife from these ids. onCreate dereferences them right
   * after setContentView, so binding must already be complete by then.
   */
  @BindView(R.id.iv_no_internet)
  ImageView imgInternet;
  @BindView(R.id.iv_drawer)
  ImageView imgDrawer;

  @BindView(R.id.tv_no_internet)
  TextView textInternet;

  @BindView(R.id.iv_search)
  ImageView iv_search;

  @BindView(R.id.btn_voice_input)
  ImageView btnVoiceInput;

  @BindView(R.id.cv_search)
  CardView cv_search;

  @BindView(R.id.tv_search)
  TextView tv_search;

  @BindView(R.id.swiperefresh)
  SwipeRefreshLayout pullToRefresh;

  /**
   * Shown in place of the main list when loadHomePage finds no network, and hidden again when a
   * request is sent.
   */
  @BindView(R.id.no_internet_layout)
  RelativeLayout no_internet_layout;

  /**
   * Retry target of the offline layout; its click listener is set in onCreate.
   */
  @BindView(R.id.tv_retry_now)
  TextView tv_retry_now;

  /**
   * Sets up the screen, then loads the page for the launching intent with a forced reload. It
   * wires the retry button, voice button and theme colours, shows the one-time permission notice,
   * registers launcher shortcuts, binds search and drawer images, and installs the pull-to-refresh
   * handler.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_layout);
    Toolbar toolbar = findViewById(R.id.toolbar);
    initToolbar(toolbar);
    isSearchVisible = true;
    appPref = VolleyManager.getInstance(getApplicationContext()).getPreferences();
    AppsFlyerLib.getInstance().sendDeepLinkData(this);
    BriveraApplication.setEnabledState(true);
    setLogin();
    // Must be set before handleIntent so the onResume that follows creation does not reload the
    // feed widgets this load already adds.
    firstLoad = true;

    // Forced, so the page is fetched even if lastRequestUrl already holds the same address.
    handleIntent(getIntent(), true);

    CartCountManager.getInstance().fetchCartCount(this);

    tv_retry_now.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Not forced: if this same URL was already submitted, loadHomePage returns without a
        // request. An offline attempt never sets lastRequestUrl, so retrying after one does send
        // the request.
        loadHomePage(pendingUrl, false);
      }
    });

    if(voiceInputEnabled){
      btnVoiceInput.setVisibility(View.VISIBLE);
    }else{
      btnVoiceInput.setVisibility(View.GONE);
    }

    // The fallback colour is the resource colour's packed ARGB int written as a decimal string,
    // used when the current theme gives no value.
    ThemeHelper.setTextViewColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgTextColor,
                                 String.valueOf(
                                         androidx.core.content.ContextCompat.getColor(this, R.color.colorFFFFFF)));
    ThemeHelper.setViewBackgroundColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgColor,
                                       String.valueOf(
                                               androidx.core.content.ContextCompat.getColor(this, R.color.color000000)));

    // Every exit from the notice (OK in either form, Later, or dismissal) sets isPermissionShow,
    // so the notice is shown at most once whatever the user picks.
    DialogUtils.DialogCallback dialogCallback = new DialogUtils.DialogCallback(){
      @Override public void onOkButtonClick() {
        VolleyManager.getInstance(CustomWidgetActivity.this).getPreferences().setPrefBoolean("isPermissionShow",true);
      }

      @Override public void onOkButtonClick(androidx.appcompat.app.AlertDialog dialog) {
        VolleyManager.getInstance(CustomWidgetActivity.this).getPreferences().setPrefBoolean("isPermissionShow",true);
      }

      @Override public void onCancelButton() {
        VolleyManager.getInstance(CustomWidgetActivity.this).getPreferences().setPrefBoolean("isPermissionShow",true);
      }

      @Override public void onDialogCancel() {
        VolleyManager.getInstance(CustomWidgetActivity.this).getPreferences().setPrefBoolean("isPermissionShow",true);
      }
    };

    // getPrefBoolean gives false until one of the callbacks above has stored true, so only a fresh
    // install sees the notice.
    if(!VolleyManager.getInstance(CustomWidgetActivity.this).getPreferences().getPrefBoolean("isPermissionShow")) {
      DialogUtils.showConfirmDialog(CustomWidgetActivity.this, "PERMISSION REQUIRED",
          "Personally Identifiable Information \n"
              + "\n"
              + "We collect some of the device data only after taking necessary permissions in context\n"
              + "\n"
              + "Permissions\n"
              + "\n"
              + "- Phone permission allows us to identify (IMEI number), help prevent fraud and provide you with a better user experience. You can allow it from app settings.\n"
              + "\n"
              + "- Storage permission allows us to access gallery & files, which enables you to share product images. You can allow it from app settings.\n",
          "GOT IT","LATER", dialogCallback, true);
    }

    addDynamicShortcuts();
    setSearchClickListeners();

    // Each image is loaded from a downloaded icon file under the app's files directory, with the
    // bundled drawable as fallback.
    ViewImageUtils.loadImageDrawable(getApplicationContext(), imgInternet,
        getApplicationContext().getFilesDir().getPath()+"/icons/no_internet.png",
        R.drawable.no_internet);
    ViewImageUtils.loadImageDrawable(this,
      imgDrawer,
        getApplicationContext().getFilesDir().getPath()+"/icons/menu.png",
        R.drawable.menu);

    AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_BOLD), textInternet);

    // Refreshing sets the flag so deeplink routing is skipped and forces the reload past the
    // duplicate-URL check. The spinner is dropped at once because loadHomePage shows its own
    // progress while the request runs.
    pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        refreshing = true;
        handleIntent(getIntent(), true);
        pullToRefresh.setRefreshing(false);
      }
    });

  }

  /**
   * Registers three launcher shortcuts on API 25 and above. setDynamicShortcuts replaces the whole
   * dynamic set, so repeated calls leave the same three with fixed ids. Each shortcut fires an
   * ACTION_VIEW intent whose URI contains cart, wishlist or orders, the words handleDeeplink
   * matches. Any failure is printed and creation continues.
   */
  private void addDynamicShortcuts() {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

        ShortcutInfo bagShortcut = new ShortcutInfo.Builder(this, "id1").setShortLabel("bag")
            .setLongLabel("My Bag")
            .setIcon(Icon.createWithResource(this, R.drawable.bag))
            .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("intent://www.storefront.example/cart")))
            .build();

        ShortcutInfo wishlistShortcut = new ShortcutInfo.Builder(this, "id2").setShortLabel("wishlist")
            .setLongLabel("My Wishlist")
            .setIcon(Icon.createWithResource(this, R.drawable.wishlist_my_account))
            .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("intent://www.storefront.example/wishlist")))
            .build();

        ShortcutInfo orderShortcut = new ShortcutInfo.Builder(this, "id3").setShortLabel("order")
            .setLongLabel("My Order")
            .setIcon(Icon.createWithResource(this, R.drawable.my_orders))
            .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("intent://www.storefront.example/orders")))
            .build();

        shortcutManager.setDynamicShortcuts(Arrays.asList(bagShortcut, wishlistShortcut, orderShortcut));
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * All three views share this activity's onClick, which tells them apart by id.
   */
  private void setSearchClickListeners() {
    tv_search.setOnClickListener(this);
    iv_search.setOnClickListener(this);
    btnVoiceInput.setOnClickListener(this);
  }

  /**
   * setIntent is needed because refresh, scrollToFeedPosition, launchLoginFromIntent and
   * getGenderType all read getIntent(). firstLoad is raised again so the coming onResume skips the
   * feed reload, and the load is not forced, so an intent carrying the page already shown makes no
   * request.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    AppLog.debug("home_tag", "CustomWidgetActivity : onNewIntent");
    setIntent(intent);
    firstLoad = true;
    handleIntent(intent, false);
  }

  @Override
  protected void onPause() {
    super.onPause();
    resumeState = 0;
  }

  /**
   * Clears the impression ids held by both adapters so impressions are sent again after returning,
   * then rebinds the recently-viewed and cart widgets and refreshes the cart count. The feed
   * widgets are rebuilt only on resumes that do not follow a fresh load.
   */
  @Override protected void onResume() {
    super.onResume();
    AppLog.debug("home_tag", "CustomWidgetActivity : onResume");
    this.screenName = "home";
    RecyclerView mainRecycler = findViewById(R.id.mainRecyclerContainer);
    RecyclerView fixedRecycler = findViewById(R.id.fixedRecyclerView);
    if (mainRecycler != null) {
      HomeWidgetAdapter adapter = (HomeWidgetAdapter) mainRecycler.getAdapter();
      if (adapter != null) {
        adapter.clearImpressionIds();
      }
    }
    if (fixedRecycler != null) {
      HomeWidgetAdapter adapter = (HomeWidgetAdapter) fixedRecycler.getAdapter();
      if (adapter != null) {
        adapter.clearImpressionIds();
      }
    }
    BriveraApplication.setEnabledState(true);
    refreshRecentWidget();
    refreshCartWidget();
    // After onCreate, firstLoad is true, so the first onResume skips this and clears the flag;
    // every later return to the screen then rebuilds the feed widgets.
    if (!firstLoad) {
      populateMyFeed();
    }
    firstLoad = false;
    CartCountManager.getInstance().fetchCartCount(this);
  }

  /**
   * A null intent keeps the previous pendingUrl, which is how the gender deeplink actions reload
   * the page. Deeplink handling must run before the load because a template link rewrites
   * pendingUrl to the preview endpoint that is then loaded.
   */
  private void handleIntent(Intent intent, boolean forceReload) {
    if (intent != null) {
      pendingUrl = intent.getStringExtra("url");
      intent.getStringExtra("title");
    }
    if (!refreshing) {
      handleDeeplink(intent);
    }
    loadHomePage(pendingUrl, forceReload);
    refreshing = false;
  }

  /**
   * Routes the data URI by substring checks in a fixed order, and the first match wins: a URL
   * containing both wishlist and cart opens the wishlist. Branches that act locally set trackFlag
   * and are tracked at the end. The branch that asks the server to resolve the link leaves
   * trackFlag false and tracks from its callback instead. A missing URI only records a plain home
   * open.
   */
  private void handleDeeplink(Intent intent) {
    deeplinkUri = intent == null ? null:intent.getData();
    String url = deeplinkUri != null ? deeplinkUri.toString():null;
    // Links into the side menu only record a home screen open and change nothing else.
    if (isMenuNavUrl(url)) {
      Track track = new Track();
      track.screenName = "home";
      Tracking.getInstance().trackScreenOpen(this, track);
    } else if (!TextUtils.isEmpty(url)) {
      AppLog.debug("home_tag", "handling deeplink : " + url);
      boolean trackFlag = false;
      // Preview links carry the screen id as the id query parameter; the preview endpoint built
      // from it becomes pendingUrl, which handleIntent then loads in place of the normal home
      // page.
      if (url.contains("home/template") || url.contains("/preview")) {
        if (deeplinkUri != null && !TextUtils.isEmpty(deeplinkUri.toString())) {
          trackFlag = true;
          String screenId = deeplinkUri.getQueryParameter("id");
          this.pendingUrl =
              AppConstants.getConfiguredBaseUrl(this) + "/jarvis-home-service/internal/v1/home/template/preview/"
                  + screenId;
        }
      } else if (url.contains("signup/register")) {
        // Only acts when logged out; for a logged-in user nothing opens and trackFlag stays false,
        // so the end-of-method tracking is skipped.
        if (VolleyManager.getInstance(this).getPreferences().isLoggedIn() == false) {
          trackFlag = true;
          AppUtils.openSignup(this, 101);
        }
      } else if (url.contains("signup/login")) {
        if (VolleyManager.getInstance(this).getPreferences().isLoggedIn() == false) {
          trackFlag = true;
          AppUtils.openLogin(this, 1, false, null, -1);
        }
      } else if (url.contains("storefront.example/fashion")) {
        try {
          // index points just past the 8 characters of fashion/. The segment ends at the first
          // slash after it, else at a hash, else at a question mark, else at the end. For
          // .../fashion/sale?x=1 there is no later slash or hash, so the question mark gives sale
          // and the unisex home path for sale is opened.
          int index = url.lastIndexOf("fashion/") + 8;
          String segment = "";
          int slashIndex = url.indexOf("/", index);
          int hashIndex = url.indexOf("#", index);
          int queryIndex = url.indexOf("?", index);
          if (slashIndex != -1) {
            segment = url.substring(index, slashIndex);
          }
          if (TextUtils.isEmpty(segment)) {
            if (hashIndex != -1) {
              segment = url.substring(index, hashIndex);
            }
          }
          if (TextUtils.isEmpty(segment)) {
            if (queryIndex != -1) {
              segment = url.substring(index, queryIndex);
            }
          }
          if (TextUtils.isEmpty(segment)) {
            segment = url.substring(index, url.length());
          }
          String urlPath = "/jarvis-home-service/v1/home/unisex/" + segment;
          // openHomeActivity uses SINGLE_TOP, so when this activity is on top the path comes back
          // through onNewIntent instead of a new instance.
          openHomeActivity(urlPath, "");
        } catch (Exception e) {
          e.printStackTrace();
        }
        trackFlag = true;
      } else if (url.contains("reset")) {
        handleReset();
        trackFlag = true;
      } else {
        // Wishlist access requires login only when the isLoginMandatoryForWishlist preference is
        // set; otherwise it opens directly.
        if (url.contains("wishlist")) {
          if(VolleyManager.getInstance(this).getPreferences().getPrefBoolean("isLoginMandatoryForWishlist") == true){
            if (VolleyManager.getInstance(this).getPreferences().isLoggedIn() == false) {
              launchLoginScreenForWishlist();
            } else {
              launchWishlist();
            }
          }else{
            launchWishlist();
          }

          trackFlag = true;
        } else {
          if (url.contains("orders")) {
            startActivity(new Intent(CustomWidgetActivity.this, MyOrdersActivity.class));
            trackFlag = true;
          } else if (url.contains("/offers")) {
            AppUtils.startActivityNewTask(this, new Intent(this, PromoActivity.class));
            trackFlag = true;
          } else if (url.contains("order_created") || url.contains("cart")) {
            if(VolleyManager.getInstance(this).getPreferences().getPrefBoolean("isLoginMandatoryForCart") == true){
              if (VolleyManager.getInstance(this).getPreferences().isLoggedIn() == false) {
                launchLoginScreenForCart();
              } else {
                openCart();
              }
            }else{
              openCart();
            }
            trackFlag = true;
          } else if (!url.contains("storefront.example/search")) {
            try {
              final String rawUrl = url;
              String deeplinkParamUrl = AppConstants.getDeeplinkBaseUrl(this) + "/pages/api/deeplinkingv2?url="
                  + URLEncoder.encode(rawUrl, "UTF-8");
              AppLog.debug("home_tag", "Hitting url for deeplink : " + deeplinkParamUrl);
              hitDeeplinkUrl(deeplinkParamUrl, new DeeplinkCallback() {
                @Override public void onDeeplinkResult(String landingPage, boolean landed) {
                  trackHomeOpen(landed, rawUrl);
                  DeepLinkTracker.captureCampaignParams(CustomWidgetActivity.this, rawUrl);
                  DeepLinkTracker.appendCampaignParam(CustomWidgetActivity.this, "landingPage",
                      landingPage);
                }
              });
            } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
            }
          } else {
            trackFlag = true;
            // The keyword is encoded once and the same encoded text goes both into the listing
            // query and into the search_query extra.
            String searchKeyword = deeplinkUri.getQueryParameter("keyword");
            try {
              searchKeyword = URLEncoder.encode(searchKeyword, "UTF-8");
            } catch (Exception e) {
              e.printStackTrace();
            }
            AppUtils.startActivitySafely(CustomWidgetActivity.this,
                new Intent(this, ProductListingActivity.class).
                    putExtra("product_list_url",
                        "/search/v1/listing?query=" + searchKeyword)
                    .putExtra("search_query",searchKeyword)
                    .putExtra("product_list_label", "Search")
                    .putExtra("from_search", true));
          }
        }
      }

      // Records the open with the link, stores the link's campaign parameters, and marks HOME as
      // the landing page.
      if (trackFlag) {
        trackHomeOpen(trackFlag, url);
        DeepLinkTracker.captureCampaignParams(this, url);
        DeepLinkTracker.appendCampaignParam(this, "landingPage", "HOME");
      }
    } else {
      trackHomeOpen(false, null);
    }
  }

  /**
   * The analytics event is wrapped so a tracking failure never stops the cart from opening; user
   * gender and id are added only when a stored user exists.
   */
  private void openCart(){
    try{
      Map<String, Object> eventAttr = new HashMap<>();
      eventAttr.put("screen_name", "home");
      eventAttr.put("screen_section", "deeplink");
      eventAttr.put("action", "open");
      User user = UserStore.getUser(this);
      if (user != null) {
        eventAttr.put("user_gender", user.gender);
        eventAttr.put("user_id", user.id);
      }
      AnalyticsEvents.trackEventWithParams(this, "my_bag_landed", eventAttr);
    }catch(Exception e){
      e.printStackTrace();
    }

    AppUtils.startActivitySafely(this, new Intent(CustomWidgetActivity.this, CartActivity.class));
  }

  /**
   * Passes the cart's ComponentName under cpnname for the login screen to read once sign-in
   * completes.
   */
  @Override public void launchLoginScreenForCart() {
    Intent launchIntent = new Intent(this, Login.class);
    launchIntent.putExtra("cpnname", new ComponentName(this, CartActivity.class));
    startActivity(launchIntent);
  }

  /**
   * With a false flag the URL still counts as tracked when it carries a non-empty utm_source. For
   * example, a link ending in ?utm_source=mail with trackFlag false gives tracked true. Only
   * tracked URLs are registered through BriveraFirebase; both paths then record the same home
   * screen open.
   */
  private void trackHomeOpen(boolean trackFlag, String url) {
    boolean tracked = false;
    if (!trackFlag) {
      tracked = hasUtmSource(url);
    } else {
      tracked = trackFlag;
    }
    if (tracked) {
      BriveraFirebase.registerDeeplinkUrlScheme(this, url);
      Track track = new Track();
      track.screenName = "home";
      Tracking.getInstance().trackScreenOpen(this, track);
    } else {
      Track track = new Track();
      track.screenName = "home";
      Tracking.getInstance().trackScreenOpen(this, track);
    }
  }

  private boolean hasUtmSource(String url) {
    // Null or empty input returns false before Uri.parse is reached.
    boolean hasSource = !TextUtils.isEmpty(url) && !TextUtils.isEmpty(Uri.parse(url).getQueryParameter("utm_source"));
    return hasSource;
  }

  private boolean isMenuNavUrl(String url) {
    return !TextUtils.isEmpty(url) && url.contains("menu/left/nav");
  }

  /**
   * A logged-in user is asked to log out, with the stored email put in place of ### in the
   * message. This activity is the dialog callback, so the positive button reaches
   * onOkButtonClick(dialog) and then logout. A logged-out user goes straight to login carrying the
   * reset link.
   */
  private void handleReset() {
    SessionPrefs preferences = VolleyManager.getInstance(this).getPreferences();
    if (preferences.isLoggedIn() == true) {
      String message = getString(R.string.already_loggedin_message)
          .replace("###", preferences.getEmail());
      DialogUtils.showTwoButtonDialog(this, message,
          getString(R.string.logout),
          getString(R.string.cancel), this);
    } else {
      launchLoginFromIntent();
    }
  }

  /**
   * Re-reads the current intent's data, so after onNewIntent it sees the newest link; with no data
   * URI nothing opens.
   */
  private void launchLoginFromIntent() {
    Intent intent = getIntent();
    deeplinkUri = intent != null ? intent.getData() : null;
    String url = deeplinkUri != null ? deeplinkUri.toString() : null;
    if (!TextUtils.isEmpty(url)) {
      AppUtils.openLogin(this, 1, false, url, -1);
    }
  }

  /**
   * Positive button of the reset dialog shown by handleReset.
   */
  @Override public void onOkButtonClick(androidx.appcompat.app.AlertDialog dialog) {
    logout();
  }

  /**
   * Posts the logout request when online; offline only shows a snackbar. A true status clears the
   * token, the logged-in flag, the stored user, the profile preferences, the wishlist and the cart
   * count. After any parsed reply, true or false, login is opened with the reset link. An empty or
   * unparsable reply only shows the error snackbar.
   */
  private void logout() {
    final CoordinatorLayout mCoordinatorLayout =
        findViewById(R.id.coordinatorLayout);
    if (NetworkUtils.isOnline(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
      DialogUtils.showLoadingWithMessage(this, getString(R.string.logging_out));
      final Map<String, String> headers = new HashMap<>();
      CachingStringRequest logoutRequest = new CachingStringRequest(this, Request.Method.POST,
          Request.Priority.IMMEDIATE, AppConstants.getConfiguredApiBaseUrl(this) + "/storefront-auth-service/v1/auth/logout",
          null, headers, new Response.Listener() {
        @Override public void onResponse(Object response) {
          handleLogoutResponse((String) response);
        }

        public void handleLogoutResponse(String stringResponse) {
          DialogUtils.hideLoading();
          if (!AppUtils.isNullOrEmpty(stringResponse)) {
            try {
              JSONObject jsonObject = new JSONObject(stringResponse);
              boolean status = jsonObject.getBoolean("status");
              if (status == true) {
                // The token is set to an empty string instead of being removed, ahead of the rest
                // of the local sign-out.
                ClientStateStore.saveUserToken(getApplicationContext(), "");
                final SessionPrefs preferences =
                    VolleyManager.getInstance(CustomWidgetActivity.this).getPreferences();
                AppUtils.getUserAgent(CustomWidgetActivity.this);
                preferences.setLoggedIn(false);
                UserStore.deleteUser(CustomWidgetActivity.this);
                preferences.clearRawPref("name");
                preferences.clearRawPref("email");
                preferences.clearRawPref("lname");
                preferences.clearRawPref("username");
                preferences.clearRawPref("phone");
                preferences.clearRawPref("gender");
                WishlistManager.getInstance().clearWishlist(CustomWidgetActivity.this);
                CartCountManager.getInstance().clearCartCount(CustomWidgetActivity.this);
                AppUtils.showSimpleToast(CustomWidgetActivity.this,
                    getString(R.string.logged_out_successfully),
                    100);
              } else {
                AppUtils.makeSnackbar(mCoordinatorLayout, getString(R.string.unable_to_logout),
                    Snackbar.LENGTH_SHORT);
              }
              // Runs for both true and false status, so a failed logout still leads to the login
              // screen.
              CustomWidgetActivity.this.launchLoginFromIntent();
            } catch (JSONException exception) {
              exception.printStackTrace();
              AppUtils.makeSnackbar(mCoordinatorLayout, getString(R.string.unable_to_logout),
                  Snackbar.LENGTH_SHORT);
            }
          } else {
            AppUtils.makeSnackbar(mCoordinatorLayout, getString(R.string.unable_to_logout),
                Snackbar.LENGTH_SHORT);
          }
        }
      }, new Response.ErrorListener() {
        @Override public void onErrorResponse(VolleyError error) {
          DialogUtils.hideLoading();
          AppUtils.makeSnackbar(mCoordinatorLayout, getString(R.string.unable_to_logout),
              Snackbar.LENGTH_SHORT);
        }
      });
      // Caching is off so a logout is always sent to the server instead of answered from cache.
      logoutRequest.setShouldCache(false);
      VolleyManager.getInstance(CustomWidgetActivity.this).addToRequestQueue(logoutRequest);
    } else {
      AppUtils.makeSnackbar(mCoordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
    }
  }

  /**
   * The same NEW_TASK and SINGLE_TOP flags are set and then added again; the slide animation
   * replaces the default transition.
   */
  private void openProductListing(String url) {
    Intent productListingIntent = new Intent(CustomWidgetActivity.this, ProductListingActivity.class);
    productListingIntent.putExtra("product_list_url", url);
    productListingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(productListingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    overridePendingTransition(R.anim.enter, R.anim.exit);
  }

  private void openBrandPage(String url) {
    AppUtils.startActivityNewTask(this, new Intent(this, ShopByBrandsActivity.class)
        .putExtra("brand_url", url));
  }

  /**
   * Tagged with source deeplink for the order detail screen to read.
   */
  private void openOrderDetail(String url) {
    Intent intent = new Intent(this, OrderDetailActivity.class)
        .putExtra("detail_url", url);
    intent.putExtra("source", "deeplink");
    AppUtils.startActivityNewTask(this, intent);
  }

  /**
   * Runs on the main looper. Each list's old adapter is emptied and notified first, so existing
   * rows disappear before the new empty adapter is attached. Only the main list gets the cart
   * listener and the scroll-driven impression tracking. This runnable is queued before any add
   * runnable from loadWidgets, so the add runnables find these new adapters.
   */
  private void rebuildWidgetLists() {
    runOnMainThread(new Runnable() {
      @Override
      public void run() {

        ArrayList<Widget> headerWidgetList;
        ArrayList<Widget> widgetList;

        RecyclerView stickyRecycler = findViewById(R.id.fixedRecyclerView);
        LinearLayoutManager stickyLayoutManager = new LinearLayoutManager(CustomWidgetActivity.this);
        stickyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        stickyRecycler.setLayoutManager(stickyLayoutManager);
        if (stickyRecycler.getAdapter() != null) {
          List<Widget> widgets = ((HomeWidgetAdapter) stickyRecycler.getAdapter()).getWidgets();
          if (widgets != null && widgets.size() > 0) {
            ((HomeWidgetAdapter) stickyRecycler.getAdapter()).getWidgets().clear();
            stickyRecycler.getAdapter().notifyDataSetChanged();
          }
        }
        headerWidgetList = new ArrayList<Widget>();
        HomeWidgetAdapter pinnedHomeWidgetAdapter = new HomeWidgetAdapter(CustomWidgetActivity.this, headerWidgetList);
        pinnedHomeWidgetAdapter.setWidgetListener(CustomWidgetActivity.this);
        pinnedHomeWidgetAdapter.setProductListingListener(CustomWidgetActivity.this);
        pinnedHomeWidgetAdapter.setHasStableIds(true);
        // The pinned list changes height as sticky widgets arrive, so it does not claim a fixed
        // size; the main list does.
        stickyRecycler.setHasFixedSize(false);
        // Cancels any runnable the new adapter reports as pending, through its uiHandler, before
        // it is attached.
        removeAdapterCallbacks(pinnedHomeWidgetAdapter);
        stickyRecycler.setAdapter(pinnedHomeWidgetAdapter);


        RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CustomWidgetActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (recyclerView.getAdapter() != null) {
          List<Widget> widgets = ((HomeWidgetAdapter) recyclerView.getAdapter()).getWidgets();
          if (widgets != null && widgets.size() > 0) {
            ((HomeWidgetAdapter) recyclerView.getAdapter()).getWidgets().clear();
            recyclerView.getAdapter().notifyDataSetChanged();
          }
        }

        widgetList = new ArrayList<Widget>();
        HomeWidgetAdapter mainHomeWidgetAdapter = new HomeWidgetAdapter(CustomWidgetActivity.this, widgetList);
        mainHomeWidgetAdapter.setWidgetListener(CustomWidgetActivity.this);
        mainHomeWidgetAdapter.setProductListingListener(CustomWidgetActivity.this);
        mainHomeWidgetAdapter.setCartListener(CustomWidgetActivity.this);
        mainHomeWidgetAdapter.setHasStableIds(true);
        recyclerView.setHasFixedSize(true);
        removeAdapterCallbacks(mainHomeWidgetAdapter);
        recyclerView.setAdapter(mainHomeWidgetAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          // Scroll listeners on a plain View need API 23; below that no impressions are sent from
          // scrolling.
          recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
              LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
              int firstVisibleItems = layoutManager.findFirstVisibleItemPosition();
              int lastVisibleItems = layoutManager.findLastVisibleItemPosition();
              // Nothing is sent when no row is visible (-1) or when more than five rows are
              // visible, as during fast flings. For example, first 2 and last 5 give a span of 3,
              // so four impression events are sent, one per visible position.
              if (lastVisibleItems == -1) return;
              if ((lastVisibleItems - firstVisibleItems) > 4) {
                return;
              }

              HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();

              //Loop only for the visible widget positions.
              for (int i = firstVisibleItems; i <= lastVisibleItems; i++) {
                Tracking.CustomEvents.trackHomeWidgetImpression(CustomWidgetActivity.this, null);
              }
            }
          });
        }

      }
    });
  }

  /**
   * Removal only happens when the adapter reports both a pending handler and a pending runnable;
   * the runnable is then removed from the adapter's uiHandler.
   */
  private void removeAdapterCallbacks(HomeWidgetAdapter widgetAdapter) {
    Handler pendingHandler = null;
    Runnable pendingRunnable = null;
    if (widgetAdapter != null) {
      pendingHandler = widgetAdapter.getPendingHandler();
      pendingRunnable = widgetAdapter.getPendingRunnable();
      if (pendingHandler != null && pendingRunnable != null) {
        widgetAdapter.uiHandler.removeCallbacks(pendingRunnable);
      }
    }
  }

  /**
   * Rebinds the last RECENT widget so the recently-viewed items reflect products opened on other
   * screens. position starts at 0, so with no RECENT widget the first row is rebound instead.
   */
  private void refreshRecentWidget() {
    RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);
    if (recyclerView != null) {
      HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();
      if (adapter != null) {
        List<Widget> widgets = adapter.getWidgets();
        if (widgets != null && widgets.size() > 0) {
          int position = 0;
          for (int i = 0; i < widgets.size(); i++) {
            Widget widget = widgets.get(i);
            if (widget.type.equals("RECENT")) {
              position = i;
            }
          }
          adapter.notifyItemChanged(position);
        }
      }
    }
  }

  /**
   * Only runs when the isCartWidgetShown preference is set. The -1 sentinel means no row is
   * rebound when the list has no CART widget.
   */
  private void refreshCartWidget() {
    boolean isCartWidgetShown = VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getPrefBoolean("isCartWidgetShown");
    if (isCartWidgetShown == true) {
      RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);
      if (recyclerView != null) {
        HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();
        if (adapter != null) {
          List<Widget> widgets = adapter.getWidgets();
          if (widgets != null && widgets.size() > 0) {
            int position = -1;
            for (int i = 0; i < widgets.size(); i++) {
              Widget widget = widgets.get(i);
              if (widget.type.equals("CART")) {
                position = i;
              }
            }
            if (position != -1) {
              adapter.notifyItemChanged(position);
            }
          }
        }
      }
    }
  }

  /**
   * Skipped unless collections are enabled, and also while the main list is empty, since the
   * initial load appends feeds itself.
   */
  private void populateMyFeed() {
    if (appPref.getPrefBoolean("showCollection") == false) return;
    Log.e("home_tag", "populateMyFeed: ");
    RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);
    if (recyclerView != null) {
      HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();
      if (adapter != null) {
        List<Widget> widgets = adapter.getWidgets();
        if (widgets != null && widgets.size() > 0) {
          reloadFeedWidgets();
        }
      }
    }
  }

  /**
   * Tries the generic action navigator first with the response's first link and the tag's label.
   * When it does not handle the action, a navigation tap opens product detail, and any other tap
   * toggles the wishlist. In wishlist mode with move-to-bag set, it opens the size and edit sheet
   * instead. The icon on the tapped view changes only after the server confirms.
   */
  @Override
  public void onItemAction(View view, boolean isNavigation,
                           final WidgetResponse response, int position, HashMap<String, String> tag, boolean isMoveToBag) {

    if (response == null) return;

    String url = null;
    if (response.links != null && response.links.size() > 0) {
      url = response.links.get(0).href;
    }

    ActionParams params = new ActionParams();
    params.url = url;
    params.label = tag != null ? tag.get("label"):null;
    boolean navigated = ActionNavigator.navigate(this, response.action, params);
    if (!navigated) {
      if (isNavigation) {
        openProductFromResponse(response, position, tag);
      } else {
        // Membership check and removal identify the product by line id and sku alone.
        Product product = new Product();
        product.lineId = response.lineId;
        product.skuId = response.sku;
        // The connectivity check comes before any wishlist work, so offline taps only show a
        // toast.
        if (NetworkUtils.isOnline(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
          AppUtils.showSimpleToast(this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
          return;
        }
        // tag must be non-null in this branch because its type is read directly.
        if ("WISHLIST".equalsIgnoreCase(tag.get("type")) && isMoveToBag) {
          if (!TextUtils.isEmpty(response.id)) {
            HashMap<String, Object> tracking_map = new HashMap<>();
            tracking_map.put("product_name", response.productName);
            tracking_map.put("product_id", response.id);
            tracking_map.put("product_discounted_price", response.discountPrice);
            tracking_map.put("product_brand", response.brandName);
            tracking_map.put("product_category", response.masterCategoryName);
            tracking_map.put("product_line_id", response.lineId);
            tracking_map.put("screen_name", "wishlist");
            tracking_map.put("screen_section", "wishlist");
            tracking_map.put("action", "open");
            tracking_map.put("label", "wishlist");
            User user = UserStore.getUser(this);
            if (user != null) {
              tracking_map.put("user_gender", user.gender);
              tracking_map.put("user_id", user.id);
            }
            AnalyticsEvents.trackEventWithParams(this, "my_wishlist_move-to-bag_action", tracking_map);
            final Bundle args = new Bundle();
            args.putString("product_id", response.id);
            args.putString("sku_id", response.sku);
            args.putString("from", "wishlist");
            ProductEditFragment fragment = ProductEditFragment.newInstance(args, null);
            fragment.show(getSupportFragmentManager(), fragment.getTag());
          }
          // Returns even when the response has no id, so move-to-bag never falls through to the
          // wishlist toggle.
          return;
        }
        if (!WishlistManager.getInstance().isInWishlist(this, product)) {
          WishlistManager.getInstance().addToWishlistRemote("productlisting",
            this,
                new ProductList.Data(response),
                new WishlistManager.WishlistCallback() {
                  @Override public void onResponse(boolean success, String message) {
                    if (success) {
                      ViewImageUtils.loadImageDrawable(getApplicationContext(),
                          (ImageView) view,
                          getApplicationContext().getFilesDir().getPath()+"/icons/wishlist_32_select.png",
                          R.drawable.wishlist_32_select);
                    }
                  }
                  @Override public void onMessage(Object data1, Object data2) {
                  }
                });
        } else {
          WishlistManager.getInstance().removeFromWishlist(this, product, new WishlistManager.WishlistCallback() {
            @Override public void onResponse(boolean success, String message) {
              if (success) {
                ViewImageUtils.loadImageDrawable(getApplicationContext(),
                    (ImageView) view,
                    getApplicationContext().getFilesDir().getPath()+"/icons/wishlist_32.png",
                    R.drawable.wishlist_32);
              }
            }

            @Override public void onMessage(Object data1, Object data2) {
            }
          });
        }
      }
    }

  }


  /**
   * Opens this screen again with a new page path in the url extra; with SINGLE_TOP an instance
   * already on top receives it through onNewIntent.
   */
  private void openHomeActivity(String url, String title) {
    Intent intent = new Intent(this, CustomWidgetActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    overridePendingTransition(R.anim.enter, R.anim.exit);
  }


  /**
   * Tracking is wrapped so a broken payload never blocks navigation. The detail screen is opened
   * from the sku when present, by putting it into the SKU summary URL in place of :sku_id.
   * Otherwise the response's first link is used, and with neither nothing opens. The tag must hold
   * type and label for tracking to succeed.
   */
  void openProductFromResponse(WidgetResponse response, int position, HashMap<String, String> tag) {

    try {
      Map<String, Object> map = new HashMap<>();
      map.put("screen_name", "home");
      map.put("product_id", response.id);
      map.put("product_discounted_price", response.discountPrice);
      if (response.mainColor != null && response.mainColor.size() > 0) {
        map.put("product_colour", response.mainColor.get(0));
      }
      map.put("screen_section", tag.get("label"));
      map.put("product_brand", response.brand);
      map.put("product_name", response.productName);
      map.put("product_price", response.discountPrice);
      if (user != null) {
        map.put("user_gender", user.gender);
        map.put("user_id", user.id);
      }

      Track track = new Track();
      track.product = TrackingHelper.convertToProduct(response);
      // Tracked positions are one-based: an item at adapter position 0 is reported as 1.
      track.product.position = track.product.position + 1;
      // Recently-viewed taps are labelled RECENT; other taps carry the widget label from the tag.
      if (tag.get("type").equals("RECENT")) {
        track.extraValue = "RECENT";
      } else {
        track.extraValue = tag.get("label");
      }
      Tracking.getInstance().trackProductClick(track);
    } catch (Exception e) {
      // Do not throw exception even if tracking payload crashed
    }
    if (!AppUtils.isNullOrEmpty(response.sku)) {
      AppUtils.startActivitySafely(CustomWidgetActivity.this, new Intent(CustomWidgetActivity.this, ProductDetailActivity.class)
          .putExtra("product_detail_url",
              AppConstants.SKU_SUMMARY_URL.replace(":sku_id", response.sku)).putExtra("image_url", response.imageSmallUrl).putExtra("product_id",
              response.sku));
    } else if (response.links != null && response.links.size() > 0) {
      AppUtils.startActivitySafely(CustomWidgetActivity.this, new Intent(CustomWidgetActivity.this, ProductDetailActivity.class)
          .putExtra("product_detail_url", response.links.get(0).href));
    }

  }

  /**
   * Opens the side drawer from the start edge and records the hamburger tap.
   */
  @OnClick(R.id.iv_drawer)
  public void homeClick(View view) {
    switch (view.getId()) {
      case R.id.iv_drawer:
        drawerLayout.openDrawer(Gravity.START);
        Track track = new Track();
        track.screenName = "home";
        Tracking.CustomEvents.trackingHamburgerClick(CustomWidgetActivity.this, track);
        break;
    }
  }

  /**
   * Posted to the main looper so background callers such as loadWidgets can use it. Sticky widgets
   * are skipped here because addWidgetToFixed takes them. Each widget is appended and only its new
   * last index is notified. scrollToFeedPosition runs after every add so a pending feed scroll
   * happens as soon as the target feed exists. Any exception, such as a missing adapter, is
   * printed and the widget is dropped.
   */
  private void addWidgetToMain(final Widget widget) {
    runOnMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          if (CustomWidgetActivity.this.isStickyWidget(widget) == false) {
            RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);
            HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();
            adapter.addWidget(widget);
            adapter.notifyItemInserted(adapter.getWidgets().size() - 1);
            AppLog.debug("home_tag", "widget added in list and notifying adapter : " + widget.position);
            scrollToFeedPosition();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Mirror of addWidgetToMain for the pinned list: only sticky widgets are appended, and no feed
   * scroll is attempted.
   */
  private void addWidgetToFixed(final Widget widget) {
    runOnMainThread(new Runnable() {
      @Override public void run() {
        try {
          if (CustomWidgetActivity.this.isStickyWidget(widget)) {
            RecyclerView recyclerView = findViewById(R.id.fixedRecyclerView);
            HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();
            adapter.addWidget(widget);
            adapter.notifyItemInserted(adapter.getWidgets().size() - 1);
            AppLog.debug("home_tag", "Fixed header : widget added in list and notifying adapter : " + widget.position);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * A widget is sticky only when the isStickyHomeHeader preference is on and its type is
   * SALE_TIMER or LOGO_STRIP. For example, a FLASH_SALE widget stays in the main list even with
   * the preference on, and a null widget is never sticky.
   */
  private boolean isStickyWidget(Widget widget) {
    if (widget == null) return false;
    boolean stickyShowEnabled = appPref.getPrefBoolean("isStickyHomeHeader");
    if (stickyShowEnabled == false) return false;
    int caseFlag = -1;
    switch (widget.type) {
      case "SALE_TIMER":
        caseFlag = 0;
        break;
      case "LOGO_STRIP":
        caseFlag = 1;
        break;
      default:
        break;
    }
    switch (caseFlag) {
      case 0:
      case 1:
        return true;
      default:
        break;
    }
    return false;
  }

  /**
   * Shows the offline layout when there is no network. Otherwise it requests the page and rebuilds
   * both lists from the reply. A relative URL is prefixed with the base from getConfiguredBaseUrl. Any
   * exception is swallowed.
   */
  private void loadHomePage(String url, boolean forced) {

    try {
      AppLog.debug("home_tag", "making home layout");
      final RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);

      if (NetworkUtils.isOnline(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
        showProgress();
        recyclerView.setVisibility(View.VISIBLE);
        no_internet_layout.setVisibility(View.GONE);
        Map<String, String> headers = new HashMap<>();
        // Each home request carries the active client token and a JSON content type.
        headers.put("Authorization", ClientStateStore.getActiveToken(getApplicationContext()));
        headers.put("Content-Type", "application/json");
        // An empty path is left unchanged. Any other path not starting with the configured base
        // gets it prepended: a path such as /v1/home/x becomes the base followed by /v1/home/x.
        if (!TextUtils.isEmpty(url) && !url.startsWith(AppConstants.getConfiguredBaseUrl(this))) {
          url = AppConstants.getConfiguredBaseUrl(this)+url;
        }
        AppLog.debug("home_tag", "making home layout" + url);

        // Skip reloading when the same url is requested again without forcing
        if (!TextUtils.isEmpty(lastRequestUrl) &&
            lastRequestUrl.equalsIgnoreCase(url) && forced == false) {
          hideProgress();
          firstLoad = false;
          AppLog.debug("home_tag", "returning because same url option is trying to hit again.");
          return;
        }
        // Recorded when the request is submitted, not when its reply arrives.
        lastRequestUrl = url;
        CachingStringRequest2 homeRequest = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, url,
            headers, 101, new Response.Listener() {
          @Override public void onResponse(final Object response) {
            handleHomeResponse((String) response);
          }

          public void handleHomeResponse(final String response) {

            AppLog.debug("storefront","widget response callback");
            // Parsing and widget loading move off the main thread because loadWidgets makes
            // blocking network calls. widgetLock keeps one reply at a time through the rebuild and
            // load.
            TaskExecutor.execute(new Runnable() {
              @Override public void run() {
                AppLog.debug("storefront","aquiring lock for homewidget request.");
                synchronized (widgetLock){
                  try {
                    AppLog.debug("storefront","onResponse for home widgets");
                    List<Widget> widgets = AppUtils.gson.fromJson(response, HomeWidget.class).data.widgets;
                    // An empty or missing widget list leaves the current lists as they are and
                    // only hides the progress indicator.
                    if (widgets != null && widgets.size() > 0) {
                      rebuildWidgetLists();
                      loadWidgets(widgets);
                      try {
                        Track track = new Track();
                        track.gender = AppUtils.getGenderString(getApplicationContext());
                        track.extraValue = String.valueOf(widgets.size());
                        Tracking.CustomEvents.trackHomePage(getApplicationContext(), track);
                      } catch (Exception ex) {
                        ex.printStackTrace();
                      }
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                  // Inside the lock but outside the try, so progress is hidden even when parsing
                  // fails.
                  hideProgress();
                }
              }
            });
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            // The error body is parsed as JSON and its message shown. When there is no network
            // response, or the body is not JSON, the exception falls to the generic error toast.
            try {
              String errorMessage = new String(error.networkResponse.data
                  , HttpHeaderParser.parseCharset(error.networkResponse.headers));

              if (!TextUtils.isEmpty(errorMessage)) {
                JSONObject json = new JSONObject(errorMessage);
                AppUtils.showSimpleToast(CustomWidgetActivity.this, json.optString("message"),
                    Toast.LENGTH_SHORT);
              }
            } catch (Exception e) {
              AppUtils.showSimpleToast(CustomWidgetActivity.this, getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT);
            }
          }
        });
        AppLog.debug("home_tag", "Submitting home request");
        VolleyManager.getInstance(this).addToRequestQueue(homeRequest);
      } else {
        // INVISIBLE rather than GONE keeps the list's layout space while the offline layout is
        // shown.
        recyclerView.setVisibility(View.INVISIBLE);
        no_internet_layout.setVisibility(View.VISIBLE);
        hideProgress();
        AppLog.error("home_tag", "No internet");
      }
    } catch (Exception e) {

    }
  }

  /**
   * Runs on the background thread that handles the home reply and fetches each widget's data in
   * server order, blocking on every call. count is the main-list position: it grows for each
   * widget kept in the main list and is skipped by continue. Widgets without usable data and
   * pinned widgets use continue. Sticky widgets take positions from their own counter,
   * pinnedPosition. Feed widgets from the user's saved collections are appended after the server
   * widgets.
   */
  private void loadWidgets(List<Widget> widgets) {
    try {

      AppLog.debug("home_tag", "Requesting for widgets : " + widgets.size());
      showProgress();
      if (NetworkUtils.isOnline(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
        // Example with the sticky preference on: [SALE_TIMER, PRODUCT with data, BANNER with no
        // links] gives the SALE_TIMER pinned position 0 and leaves count at 0. The PRODUCT then
        // takes main position 0, and the BANNER is skipped, so count ends at 1.
        int count = 0, pinnedPosition = 0;
        for (Widget widget : widgets) {
          if ("FLASH_SALE".equalsIgnoreCase(widget.type)) {
            widget.position = count;
            if (isStickyWidget(widget)) {
              widget.position = pinnedPosition;
              addWidgetToFixed(widget);
              pinnedPosition++;
              continue;
            }
            addWidgetToMain(widget);
          } else if("SALE_TIMER".equals(widget.type)){
            widget.position = count;
            if (isStickyWidget(widget)) {
              widget.position = pinnedPosition;
              addWidgetToFixed(widget);
              pinnedPosition++;
              continue;
            }
            addWidgetToMain(widget);
          } else if ("SPACE_STRIP".equals(widget.type)) {
            addWidgetToMain(widget);
          } else if ("CART".equals(widget.type)) {
            // A CART widget's links are replaced by one link to the cart's home-page endpoint,
            // built on the configured base.
            String cartUrl = AppConstants.getConfiguredBaseUrl(this) + "/cart/api/viewhomepage";
            widget.links = new ArrayList<Link>();
            Link link = new Link();
            link.href = cartUrl;
            widget.links.add(link);
            addWidgetToMain(widget);
          } else {
            if (widget.links != null && !widget.links.isEmpty()) {

              try {
                // Blocking fetch of the widget's first data; its raw reply is kept on the widget
                // for the adapter.
                String listResp = new HttpUtil().fetchWidgetLink(CustomWidgetActivity.this, widget);
                widget.response = listResp;

                // The image and action come from the first item of the first reply, and the
                // view-all reply becomes the list data. An empty first reply throws here, and the
                // outer catch skips the widget.
                if (widget.type.equalsIgnoreCase("SHOP_THE_LOOK")) {
                  String viewAllResponse = new HttpUtil().fetchViewAllWidget(CustomWidgetActivity.this, widget);
                  WidgetResponseData firstData = AppUtils.gson.fromJson(widget.response, WidgetResponseData.class);
                  widget.imageUrl = firstData.data.get(0).newImageUrl;
                  widget.action = firstData.data.get(0).action;
                  listResp = viewAllResponse;
                }
                try {
                  WidgetResponseData listData = AppUtils.gson.fromJson(listResp, WidgetResponseData.class);
                  // Only widgets whose list data has at least one item are shown; others are
                  // skipped without using a position.
                  if (listData != null && listData.data != null && listData.data.size() > 0) {
                    widget.list_response = listResp;
                  } else continue;
                  if (isStickyWidget(widget)) {
                    widget.position = pinnedPosition;
                    addWidgetToFixed(widget);
                    pinnedPosition++;
                    continue;
                  } else {
                    // The first item's description becomes the subtitle, and its links replace the
                    // widget's own.
                    if (widget.type.equalsIgnoreCase("BRAND_STORE")) {
                      widget.position = count;
                      if (listData.data != null && listData.data.size() > 0) {
                        widget.subtitle = listData.data.get(0).description;
                        widget.links = listData.data.get(0).links;
                      }
                      addWidgetToMain(widget);
                    } else if (widget.type.equalsIgnoreCase("SUBSCRIPTION")) {
                      widget.position = count;
                      if (listData.data != null && listData.data.size() > 0) {
                        widget.subtitle = listData.data.get(0).description;
                        widget.action = listData.data.get(0).action;
                      }
                      addWidgetToMain(widget);
                    } else {
                      widget.position = count;
                      addWidgetToMain(widget);
                    }

                  }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

              } catch (Exception e) {
                e.printStackTrace();
                continue;
              }
            } else if ("RECENT".equalsIgnoreCase(widget.type)) {
              widget.position = count;
              addWidgetToMain(widget);
            } else {
              continue;
            }
          }
          count++;
        }

        // Each saved feed becomes a FEED widget whose data is fetched synchronously with the
        // X-PAGE-TYPE header set to HOME. Feeds with invalid JSON are skipped and use no position.
        // extraFlag 1 marks the last stored feed, and only when its reply was valid.
        if (appPref.getPrefBoolean("showCollection") == true && UserFeedStore.hasAnyUserFeed(this) == true) {
          int positional_id = 0;
          ArrayList<UserFeed> feeds = UserFeedStore.getUserFeeds(this);
          for (UserFeed feed : feeds) {
            Widget widget = new Widget();
            widget.position = count;
            widget.label = feed.name;
            widget.type = "FEED";
            widget.links = new ArrayList();
            Link link = new Link();
            link.href = feed.url;
            link.rel = "";
            widget.links.add(link);
            String urlFeed = feed.url;
            // Stored feed URLs may be relative; anything not starting with http gets the
            // configured base prepended.
            if (!feed.url.startsWith("http")) {
              urlFeed = AppConstants.getConfiguredBaseUrl(this) + feed.url;
            }
            RequestTask task = new RequestTask(CustomWidgetActivity.this, urlFeed);
            HashMap<String, String> map = new HashMap();
            map.put("X-PAGE-TYPE", "HOME");
            task.setHeaders(map);
            String feedResponse = (String) TaskExecutor.submit(task).get();
            if (AppUtils.isValidJson(feedResponse)) {
              widget.response = feedResponse;
              addWidgetToMain(widget);
              count++;
              if (positional_id == feeds.size() - 1) {
                widget.extraFlag = 1;
                AppLog.debug("home_tag", "Position : " + count + ", " + positional_id);
              }
            } else {
              AppLog.debug("home_tag", "User feed position : " + positional_id + "'s response is not valid, So not populating it.");
            }
            positional_id++;
          }
        }
      }
      hideProgress();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * landingPage receives the resolved action name; recognized is true only when a screen was
   * opened for it.
   */
  public interface DeeplinkCallback {
    public void onDeeplinkResult(String landingPage, boolean recognized);
  }

  /**
   * Asks the server what a raw deeplink points to and opens the matching screen. Offline it only
   * shows a toast, and the callback is never called. The reply must have non-empty links for any
   * action, including the gender switches, to be acted on. Otherwise the home page is reloaded and
   * the callback gets null and false. A network error also reports null and false.
   */
  private void hitDeeplinkUrl(String url, final DeeplinkCallback callback) {
    if (NetworkUtils.isOnline(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
      showProgress();
      final Map<String, String> headers = new HashMap<>();
      headers.put("Authorization", ClientStateStore.getActiveToken(getApplicationContext()));
      headers.put("Content-Type", "application/json");
      CachingStringRequest2 deeplinkRequest =
          new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, url,
              headers, 101, new Response.Listener() {
            @Override
            public void onResponse(final Object response) {
              handleDeeplinkResponse((String) response);
            }

            public void handleDeeplinkResponse(String response) {
              try {
                String action = null;
                boolean deeplinkProcessed = false;
                AppDeeplink deepLink = AppUtils.gson.fromJson(response, AppDeeplink.class);
                DeeplinkData data = deepLink != null ? deepLink.data : null;
                if (data != null && data.links != null && data.links.size() > 0) {
                  action = data.action;
                  switch (action) {
                    case "PRODUCT_LISTING":
                      AppLog.debug("home_tag",
                          "deeplink type is product listing , now opening listing page");
                      openProductListing(data.links.get(0).href);
                      deeplinkProcessed = true;
                      break;
                    case "PRODUCT_DISPLAY":
                      AppLog.debug("home_tag",
                          "deeplink type is product detail , now opening listing page");
                      AppUtils.openProductDetail(CustomWidgetActivity.this, data.links.get(0).href);
                      deeplinkProcessed = true;
                      break;
                    case "PRODUCT_BRANDS":
                      AppLog.debug("home_tag",
                          "deeplink type is brand, now opening brand page");
                      openBrandPage(data.links.get(0).href);
                      deeplinkProcessed = true;
                      break;
                    case "WOMENHOME":
                      CustomWidgetActivity.homePath = "/jarvis-home-service/v1/home/women?gender=women";
                      // The stored gender is later read by getGenderType, which compares its
                      // string form with 1 and 2.
                      appPref.setPrefInt("gender", AppConstants.CODE_TWO);
                      // A null intent keeps the current pendingUrl and is not forced, so if that
                      // URL is already loaded no request is made.
                      CustomWidgetActivity.this.handleIntent(null, false);
                      deeplinkProcessed = true;
                      break;
                    case "MENHOME":
                      CustomWidgetActivity.homePath = "/jarvis-home-service/v1/home/men?gender=men";
                      appPref.setPrefInt("gender", AppConstants.CODE_ONE);
                      CustomWidgetActivity.this.handleIntent(null, false);
                      deeplinkProcessed = true;
                      break;
                    case "ORDER_DETAILS":
                      openOrderDetail(data.links.get(0).href);
                      deeplinkProcessed = true;
                      break;
                    // Unknown actions open nothing but still report their action name to the
                    // callback, with recognized false.
                    default:
                      break;
                  }
                  if (callback != null) {
                    callback.onDeeplinkResult(data.action, deeplinkProcessed);
                  }
                } else {
                  AppLog.error("home_tag", "Deeplink data links empty in response");
                  AppLog.debug("home_tag", "initiateHomePage from hitDeepLinkUrl");
                  CustomWidgetActivity.this.handleIntent(null, false);
                  if (callback != null) {
                    callback.onDeeplinkResult(null, false);
                  }
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              AppLog.debug("home_tag",
                  !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "no response for deeplink");
              if (callback != null) {
                callback.onDeeplinkResult(null, false);
              }
            }
          });
      VolleyManager.getInstance(CustomWidgetActivity.this).addToRequestQueue(deeplinkRequest);
    } else {
      CoordinatorLayout mCoordinatorLayout = findViewById(R.id.coordinatorLayout);
      AppUtils.showSimpleToast(this, getString(R.string.no_internet), -1);
    }

  }


  /**
   * Starts from the gender intent extra, else the stored gender number as text. A non-empty
   * homePath overrides both: the men path gives men, and any other path gives women. The
   * isBrandFactory preference returns 3 before gender is considered. Otherwise men or 1 gives 1,
   * women or 2 gives 2, and anything else gives 3.
   */
  private int getGenderType() {
    String gender = getIntent().getStringExtra("gender");
    if (AppUtils.isNullOrEmpty(gender)) gender = String.valueOf(appPref.getPrefInt("gender"));
    if (!TextUtils.isEmpty(homePath)) {
      gender = homePath.equals("/jarvis-home-service/v1/home/men?gender=men") ? "men" : "women";
    }
    if (appPref.getPrefBoolean("isBrandFactory")) return 3;
    if ("men".equals(gender) || "1".equalsIgnoreCase(gender)) return 1;
    else if ("women".equals(gender) || "2".equalsIgnoreCase(gender))
      return 2;
    else return 3;
  }

  /**
   * Posts the base implementation to the main looper so it can be called from the background
   * thread that runs loadWidgets.
   */
  @Override
  public void hideProgress() {
    runOnMainThread(new Runnable() {
      @Override public void run() {
        CustomWidgetActivity.super.hideProgress();
      }
    });
  }


  /**
   * Records the view-all tap, then picks a target by widget type. CART starts the cart directly
   * and leaves intent null. VERTICAL_TILE_1 and SHOP_THE_LOOK use the first link whose rel is
   * view-all-self. PRODUCT and FEED use the first link. When no view-all-self link exists, the
   * screen opens without a URL extra. Other types do nothing.
   */
  @Override
  public void onViewAllClick(Object widgetObject) {
    if (widgetObject == null || !(widgetObject instanceof Widget)) return;
    Intent intent = null;
    Widget widget = (Widget) widgetObject;
    Track track = new Track();
    track.title = widget.label;
    track.screenName = "home";
    Tracking.CustomEvents.trackHomeViewAllClick(this, track);
    switch (widget.type) {
      case "VERTICAL_TILE_1":
        intent = new Intent(this, WebViewActivity.class);
        for (Link link : widget.links) {
          if (link.rel.equalsIgnoreCase("view-all-self")) {
            intent.putExtra("url", link.href);
            break;
          }
        }
        break;
      case "CART":
        AppUtils.startActivitySafely(CustomWidgetActivity.this, new Intent(
            CustomWidgetActivity.this, CartActivity.class));
        break;
      case "RECENT":
        intent = new Intent(this, RecentlyViewedActivity.class);
        break;
      case "PRODUCT":
      case "FEED":
      case "SHOP_THE_LOOK":
        intent = new Intent(this, ProductListingActivity.class);
        if ("SHOP_THE_LOOK".equalsIgnoreCase(widget.type)) {
          for (Link link : widget.links) {
            if (link.rel.equalsIgnoreCase("view-all-self")) {
              intent.putExtra("product_list_url", link.href);
              break;
            }
          }
        } else {
          intent.putExtra("product_list_url", widget.links.get(0).href);
        }
        break;
      default:
    }
    if (intent != null) {
      CustomWidgetActivity.this.startActivity(intent);
      CustomWidgetActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

  }


  /**
   * Only a WidgetResponse is accepted; widgetObj is cast without a check, so it must be a Widget.
   * After the banner click is tracked, navigation is left entirely to the action navigator.
   */
  @Override
  public void onWidgetTagClick(Object widgetObj, Object responseObj) {
    if (responseObj == null || !(responseObj instanceof WidgetResponse)) return;
    Widget widget = (Widget) widgetObj;
    WidgetResponse response = (WidgetResponse) responseObj;
    Tracking.getInstance().trackBannerClick(this, widget, response);

    String url = response != null && response.links != null && response.links.size() > 0 ? response.links.get(0).href : null;
    ActionParams params = new ActionParams();
    params.label = widget.label;
    params.url = url;
    ActionNavigator.navigate(this, response.action, params);

  }


  /**
   * Deletes the saved feed matching the widget's label and first link, so it does not return on
   * the next load; nothing is stored while collections are disabled.
   */
  @Override
  public void onItemRemoved(Object itemObj, int adapterPosition) {

    if (appPref.getPrefBoolean("showCollection") == true) {
      Widget widget = (Widget) itemObj;
      UserFeed feed = new UserFeed();
      feed.name = widget.label;
      feed.url = widget.links.get(0).href;
      UserFeedStore.deleteUserFeed(this, feed);
    }
  }

  @Override
  public void getResult(int resultCode, Intent data, int requestCode) {

  }

  /**
   * A new main-looper Handler is made per call and the runnable is always posted, never run
   * inline, even from the main thread. Posts run in order, which keeps rebuilds ahead of the adds
   * that follow them.
   */
  private void runOnMainThread(Runnable runnable) {
    try {
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(runnable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Checkout starts before tracking, so a tracking failure cannot block it. The action label is
   * men only for gender type 1; types 2 and 3 are both labelled women.
   */
  @Override
  public void onCheckoutClick() {
    startCheckout();
    try {

      Map<String, Object> map = new HashMap<>();
      String gender = getGenderType() == 1 ? "men" : "women";
      map.put("screen_name", "home");
      map.put("action", gender);
      map.put("label", "Check Out");

      if (user != null) {
        map.put("user_gender", user.gender);
        map.put("user_id", user.id);
      }
      AnalyticsEvents.trackEventWithParams(this, "home_screen_checkout", map);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The detail URL repeats the sku: sku A1 gives CATALOG_URL followed by A1/A1. An item with an
   * empty sku opens nothing.
   */
  @Override
  public void onCartItemClick(CartItem item) {
    String sku = item.sku_id;
    if (!TextUtils.isEmpty(sku)) {
      String baseUrl = AppConstants.CATALOG_URL;
      String url = baseUrl + sku + "/" + sku;
      AppUtils.startActivitySafely(CustomWidgetActivity.this, new Intent(CustomWidgetActivity.this, ProductDetailActivity.class)
          .putExtra("product_detail_url", url).putExtra("product_id",
              sku));
    }
  }

  // Asks for login first, otherwise continues with the address check.
  private void startCheckout() {
    if (!VolleyManager.getInstance(this).getPreferences().isLoggedIn()) {
      AppUtils.openLogin(this, 1, true, null, -1);
      return;
    }

    fetchAddressAndCheckout();
  }

  /**
   * Fetches the saved addresses without caching. A non-empty list sets the react_page preference
   * to orderSummary and opens the order summary. An empty list, a parse failure or a network error
   * opens the add-address screen for a result instead. When that screen returns OK,
   * onActivityResult starts checkout again, which fetches the addresses anew.
   */
  private void fetchAddressAndCheckout() {
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("User-Agent", AppUtils.getUserAgent(this));
    headers.put("Authorization", ClientStateStore.getActiveToken(getApplicationContext()));
    String addressUrl = AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/address/";
    CachingStringRequest2 addressRequest =
        new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE,
            addressUrl, null, headers, new Response.Listener() {
          @Override public void onResponse(Object response) {
            handleAddressResponse((String) response);
          }

          public void handleAddressResponse(final String response) {
            boolean navigateToAddressAdd = true;
            try {
              // The address list comes as a top-level array, as every other reader of it takes it.
              JSONArray jsonArray = new JSONArray(response);
              if (jsonArray != null && jsonArray.length() > 0) {
                navigateToAddressAdd = false;
                VolleyManager.getInstance(CustomWidgetActivity.this).getPreferences().setPrefString("react_page", "orderSummary");
                AppUtils.startActivityNewTask(CustomWidgetActivity.this,
                    new Intent(CustomWidgetActivity.this, OrderSummaryActivity.class));
              }
            } catch (Exception e) {
              e.printStackTrace();
            }

            if (navigateToAddressAdd) {
              try {
                AppUtils.startActivityForResultNewTask(CustomWidgetActivity.this,
                    new Intent(CustomWidgetActivity.this, AddAddressActivity.class)
                        .putExtra("isCheckingout", true), requestCode);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            try {
              AppUtils.startActivityForResultNewTask(CustomWidgetActivity.this,
                  new Intent(CustomWidgetActivity.this, AddAddressActivity.class)
                      .putExtra("isCheckingout", true), requestCode);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
    addressRequest.setShouldCache(false);
    VolleyManager.getInstance(this).addToRequestQueue(addressRequest);
  }

  /**
   * Only a successful return from the add-address screen restarts checkout; any other result does
   * nothing.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
      startCheckout();
    }
  }

  /**
   * The base handler runs first; voice search opens the search screen with UI_MODE 1, and typed
   * search is tracked as a search click.
   */
  @Override
  public void onClick(View v) {
    super.onClick(v);
    if(v.getId() == R.id.btn_voice_input){
      Intent intent = new Intent(this, SearchActivity.class);
      intent.putExtra("UI_MODE", 1);
      AppUtils.startActivitySafely(CustomWidgetActivity.this, intent);
    }else if(v.getId() == R.id.iv_search || v.getId() == R.id.tv_search){
      Intent intent = new Intent(this, SearchActivity.class);
      AppUtils.startActivitySafely(CustomWidgetActivity.this, intent);
      Track track = new Track();
      track.screenName = "home";
      Tracking.CustomEvents.trackSearchClick(this, track);
    }
  }

  /**
   * Removes the FEED widgets in place, then refetches every saved feed on a new thread and appends
   * them at the end. position advances only past kept rows, so each removal is notified at its
   * current index. For example, [A, FEED, FEED, B] removes at 1 twice and leaves [A, B]. Unlike
   * loadWidgets, these feed requests send no X-PAGE-TYPE header.
   */
  private void reloadFeedWidgets() {
    RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);
    if (recyclerView != null) {
      final HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();
      if (adapter != null) {
        List<Widget> widgets = adapter.getWidgets();
        if (widgets != null && widgets.size() > 0) {
          int position = 0;
          for (Iterator iterator = widgets.iterator(); iterator.hasNext(); ) {
            Widget widget = (Widget) iterator.next();
            if (widget.type.equals("FEED")) {
              iterator.remove();
              adapter.notifyItemRemoved(position);
            } else {
              position++;
            }
          }
          new Thread(new Runnable() {
            @Override public void run() {
              try {
                // Positions for the new feeds continue from the list size after removal, read on
                // this thread.
                int count = adapter.getWidgets().size();
                if (UserFeedStore.hasAnyUserFeed(CustomWidgetActivity.this) == true) {
                  int positional_id = 0;
                  ArrayList<UserFeed> feeds = UserFeedStore.getUserFeeds(CustomWidgetActivity.this);
                  for (UserFeed feed : feeds) {
                    Widget widget = new Widget();
                    widget.position = count;
                    widget.label = feed.name;
                    widget.type = "FEED";
                    widget.links = new ArrayList();
                    Link link = new Link();
                    link.href = feed.url;
                    link.rel = "";
                    widget.links.add(link);
                    String urlFeed = feed.url;
                    if (!feed.url.startsWith("http")) {
                      urlFeed = AppConstants.getConfiguredBaseUrl(CustomWidgetActivity.this) + feed.url;
                    }
                    RequestTask task = new RequestTask(CustomWidgetActivity.this, urlFeed);
                    // Blocks this worker thread until the feed reply arrives, so feeds are
                    // appended in their stored order.
                    String feedResponse = (String) TaskExecutor.submit(task).get();
                    if (AppUtils.isValidJson(feedResponse)) {
                      widget.response = feedResponse;
                      addWidgetToMain(widget);
                      count++;
                      if (positional_id == feeds.size() - 1) {
                        widget.extraFlag = 1;
                        AppLog.debug("home_tag", "Position : " + count + ", " + positional_id);
                      }
                    } else {
                      AppLog.debug("home_tag", "User feed position : " + positional_id + "'s response is not valid, So not populating it.");
                    }
                    positional_id++;
                  }
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }).start();
        }
      }
    }
  }

  /**
   * Scrolls to a feed when the intent carries from=feed and a position. position counts FEED
   * widgets from 0, not list rows. In [P, FEED, Q, FEED] a position of 1 scrolls to list index 3.
   * The extras are then overwritten so the scroll happens only once even though this runs after
   * every add.
   */
  private void scrollToFeedPosition() {
    try {
      if (appPref.getPrefBoolean("showCollection") == false) return;
      RecyclerView recyclerView = findViewById(R.id.mainRecyclerContainer);
      HomeWidgetAdapter adapter = (HomeWidgetAdapter) recyclerView.getAdapter();
      Intent intent = getIntent();
      if (adapter != null && intent != null && intent.getExtras() != null) {
        String from = intent.getExtras().getString("from");
        int position = intent.getExtras().getInt("position");
        AppLog.debug("home_tag", "Scroll request to position : " + position);
        if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("feed")) {
          AppLog.debug("home_tag", "Checking feed Scroll");
          if (adapter != null) {
            List<Widget> widgets = adapter.getWidgets();
            int feedIndex = -1;
            int listIndex = -1;
            for (Iterator iterator = widgets.iterator(); iterator.hasNext(); ) {
              listIndex++;
              Widget widget = (Widget) iterator.next();
              if (widget.type.equals("FEED")) {
                feedIndex++;
                if (feedIndex == position) {
                  AppLog.debug("home_tag", "Feed scrolling to position : " + listIndex);
                  final int target = listIndex;
                  runOnUiThread(new Runnable() {
                    @Override public void run() {
                      recyclerView.smoothScrollToPosition(target);
                    }
                  });
                  getIntent().putExtra("from", "");
                  getIntent().putExtra("position", "0");
                  break;
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Clears the campaign data stored while handling deeplinks so it does not carry into a later
   * session.
   */
  @Override protected void onDestroy() {
    AppLog.debug("CustomWidgetActivity", "onDestroy");
    VolleyManager.getInstance(this).getPreferences().clearPrefString("deeplinkCampaignData");
    super.onDestroy();
  }

  /**
   * Finishes directly without calling the base back handling.
   */
  @Override
  public void onBackPressed(){
    finish();
  }

  @Override
  public void onWidgetInfoClick() {
  }

  /**
   * Only the variant taking an AlertDialog reacts, by logging out; this and the dialog callbacks
   * below do nothing, so cancelling the reset dialog leaves the session as it is.
   */
  @Override
  public void onOkButtonClick() {
  }

  @Override
  public void onDialogCancel() {
  }

  @Override
  public void onCancelButton() {
  }

}
