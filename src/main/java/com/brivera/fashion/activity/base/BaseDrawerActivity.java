/*
 * Wraps each subclass layout inside a navigation drawer whose side menu is fetched from the home
 * service and drawn by a multi-level list, and keeps toolbar cart and wishlist badges, the drawer
 * header's login state and analytics events current. setContentView does most of the setup: it
 * builds the drawer frame, places the subclass layout in its container, binds views, starts the
 * menu request and subscribes to the checkout cart count, so onCreate must run first to set
 * appPref and context. The menu request either parses the stored sidemenu.json copy into menu or
 * logs an error, and cloneItemList, rebuilt by setItems and manageMenuWhenExpand, is the list the
 * adapter draws. Cart listeners are added in onCreate and removed in onDestroy, while the wishlist
 * listener is set in onCreate and onResume and cleared in onPause.
 */
package com.brivera.fashion.activity.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.ActionParams;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.activity.search.SearchActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.menu.Item;
import com.brivera.fashion.model.menu.Link;
import com.brivera.fashion.model.menu.MenuAction;
import com.brivera.fashion.model.menu.SideMenu;
import com.brivera.fashion.myaccount.MyAccountActivity;
import com.brivera.fashion.myaccount.MyOrdersActivity;
import com.brivera.fashion.myaccount.WebViewActivity;
import com.brivera.fashion.myaccount.WishlistActivity;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import com.brivera.fashion.util.ActionNavigator;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CartCountManager;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.multilevellist.ItemClickListener;
import com.brivera.fashion.util.multilevellist.ItemNodeState;
import com.brivera.fashion.util.multilevellist.MultiLevelListView;
import com.brivera.fashion.util.multilevellist.NestType;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDrawerActivity extends BaseActivity implements View.OnClickListener, WishlistManager.WishlistCountListener, CartCountManager.CartCountListener {

    /**
     * Request code handled in onActivityResult; on RESULT_OK it opens the orders screen.
     */
    public static final int MY_ORDER_ACTIVITY = 3;
    public String lastLevel0Title;
    public String lastLevel1Title;

    /**
     * Session preferences taken from VolleyManager in onCreate; login state, the stored cart and
     * wishlist counts, feature flags and ETags are all read from here, so it must be set before
     * setContentView runs.
     */
    protected SessionPrefs appPref;
    private Context context;
    /**
     * Built by prepareOnItemClickListener and attached to lv_multi in setContentView; it is null
     * until then.
     */
    public ItemClickListener mOnItemClickListener;
    /**
     * Root view built in setContentView and null before it, which is why onBackPressed checks it
     * for null.
     */
    protected DrawerLayout drawerLayout;
    @BindView (R.id .iv_instagram)
    ImageView iv_instagram;
    @BindView (R.id .iv_facebook)
    ImageView iv_facebook;
    @BindView (R.id .iv_twitter)
    ImageView iv_twitter;
    @BindView (R.id .iv_google)
    ImageView iv_google;
    @BindView (R.id .iv_youtube)
    ImageView iv_youtube;
    @BindView (R.id .iv_more)
    ImageView iv_more;
    @BindView (R.id .tv_name)
    TextView tv_name;
    @Nullable
    @BindView (R.id .tv_profile_name)
    TextView tv_profile_name;
    @Nullable
    @BindView (R.id .iv_profile)
    ImageView iv_profile;
    @BindView (R.id .tv_log_in)
    TextView tv_log_in;
    @Nullable
    @BindView (R.id .llViewBottom)
    LinearLayout llViewBottom;
    @Nullable
    @BindView (R.id .viewBottom)
    View viewBottom;
    @BindView (R.id .cvTop)
    CardView cvTop;
    @BindView (R.id .view_log_sign)
    View view_log_sign;
    @BindView (R.id .tv_sign_up)
    TextView tv_sign_up;

    @BindView (R.id .iv_back)
    ImageView iv_back;
    @BindView (R.id .lv_multi)
    MultiLevelListView lv_multi;
    @Nullable
    @BindView (R.id .rl_first_row)
    RelativeLayout rl_first_row;
    /**
     * Created in createSideMenu over cloneItemList; drawer-open and updateSideMenuThemeIcons check
     * it for null because it does not exist before the menu request starts.
     */
    @Nullable
    BaseMenuAdapter adapter;
    /**
     * Loaded in setContentView; when non-null, the drawer analytics events also carry its gender
     * and id.
     */
    public User user = null;
    /**
     * Analytics label for this screen, public so subclasses can change it; onBackPressed also
     * compares it with "home" to apply the double-back exit rule.
     */
    public String screenName = "Hamburger";
    /**
     * When false, onCreateOptionsMenu inflates no toolbar menu at all, so the badge TextViews and
     * action views stay null.
     */
    public boolean isBagVisible = true;
    public boolean isSearchVisible = true;
    /**
     * Only when true does opening the drawer ask the adapter to update its badge.
     */
    public boolean isWishListVisible = false;


    /* Menu Items Reference*/
    protected TextView tv_wishlist_count;
    /**
     * Badge TextViews taken from the toolbar action views in onCreateOptionsMenu; they stay null
     * until the menu is created, so every setter checks them first.
     */
    protected TextView tv_bag_count;

    private ImageView cartView;
    private MenuItem searchItem;
    private ImageView wishlistView;

    private static final int LOGIN_ACTIVITY = 1;
    private static final int SIGNUP_ACTIVITY = 2;
    private int backCounter = 0;

    /**
     * The single list shared with the adapter; setItems and manageMenuWhenExpand clear and refill
     * it in place, and the config and app-update entries are appended to it.
     */
    private List<Item> cloneItemList = new ArrayList<Item>();
    /**
     * Number of top-level groups currently shown on their own; 0 means the full menu is showing,
     * and onItemToggled only isolates a group while it is 0.
     */
    private int count = 0;
    @BindView (R.id .toolbar)
    protected Toolbar toolbar;

    private FrameLayout activityContainer;
    /**
     * Captured in the observer's onSubscribe and disposed in onDestroy so the cart count stream
     * stops updating a destroyed activity.
     */
    private Disposable checkoutStateDisposable;

    /**
     * Registers this activity with the cart and wishlist count managers; appPref and context set
     * here are used by setContentView, which subclasses call afterwards.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        appPref = VolleyManager.getInstance (getApplicationContext()).getPreferences();
        context = this;
        CartCountManager.getInstance().addListener (this);
        WishlistManager.getInstance().setListener (this);
    }

    @Override
    public void setContentView (int layoutResID) {
        try {
            // Inflated without a parent so the drawer frame becomes the window's root, with the
            // subclass layout nested inside it.
            drawerLayout = (DrawerLayout) getLayoutInflater().inflate (R.layout.activity_base_drawer, null);
            activityContainer = drawerLayout.findViewById (R.id.fl_activity_content);
            // Attaching the subclass layout into the container before super.setContentView puts
            // drawer and subclass ids in one view tree, so findViewById and ButterKnife reach
            // both.
            getLayoutInflater().inflate (layoutResID, activityContainer, true);
            super.setContentView (drawerLayout);
            // Binding must follow super.setContentView, because lv_multi, the header views and the
            // toolbar only exist in the window from that point, and lv_multi is used a few lines
            // below.
            ButterKnife.bind (this);
            // Drawer open and close each send a home_screen_hamburger_menu analytics event with
            // action "open" or "close" and the current screenName.
            drawerLayout.addDrawerListener (new DrawerLayout.DrawerListener () {
                @Override
                public void onDrawerStateChanged (int newState) {

                }

                @Override
                public void onDrawerSlide (View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened (View drawerView) {
                    Map<String, Object> params = new HashMap<> ();
                    params.put ("screen_name", screenName);
                    params.put ("screen_section", "hamburger");
                    params.put ("action", "open");
                    if (user != null) {
                        params.put ("user_gender", user.gender);
                        params.put ("user_id", user.id);
                    }
                    AnalyticsEvents.trackEventWithParams (BaseDrawerActivity.this, "home_screen_hamburger_menu", params);
                    // Opening the drawer repaints the root and list with the theme's
                    // colorDrawerLevel1, passing "#ffffff" as the fallback; if reading the theme
                    // throws, both are painted plain white instead.
                    try {
                        View rootMain = findViewById (R.id.root_layout);
                        ThemeHelper.setViewBackgroundColor (rootMain, CurrentTheme.getCurrentTheme().colorDrawerLevel1, "#ffffff");
                        MultiLevelListView lv_multi = findViewById (R.id.lv_multi);
                        ThemeHelper.setViewBackgroundColor (lv_multi, CurrentTheme.getCurrentTheme().colorDrawerLevel1, "#ffffff");
                    } catch (Exception e) {
                        View rootMain = findViewById (R.id.root_layout);
                        ThemeHelper.setViewBackgroundColor (rootMain, "#ffffff", "#ffffff");
                        MultiLevelListView lv_multi = findViewById (R.id.lv_multi);
                        ThemeHelper.setViewBackgroundColor (lv_multi, "#ffffff", "#ffffff");
                    }
                    if (adapter != null && isWishListVisible) {
                        adapter.updateBadge (BaseDrawerActivity.this);
                    }
                }

                @Override
                public void onDrawerClosed (View drawerView) {
                    Map<String, Object> params = new HashMap<String, Object> ();
                    params.put ("screen_name", screenName);
                    params.put ("screen_section", "hamburger");
                    params.put ("action", "close");
                    if (user != null) {
                        params.put ("user_gender", user.gender);
                        params.put ("user_id", user.id);
                    }
                    AnalyticsEvents.trackEventWithParams (BaseDrawerActivity.this, "home_screen_hamburger_menu", params);
                }
            });
            // Each null check lets a launch without an intent or without data fall through with
            // path null, which selects the default header template below.
            Intent intent = null;
            if (getIntent() != null) {
                intent = getIntent();
            }

            Uri appLinkData = null;
            if (intent != null) {
                appLinkData = intent.getData();
            }
            String path = null;
            if (appLinkData != null) {
                path = appLinkData.toString();
            }
            // A deep link whose URI contains "menu/left/nav" loads the nav template chosen by its
            // templateId query parameter. Any other launch loads the default header template. The
            // value from getConfiguredBaseUrl is the prefix of both URLs.
            if (!TextUtils.isEmpty (path) && path.contains ("menu/left/nav")) {
                // If the link has no templateId, getQueryParameter returns null and string
                // concatenation puts the text "null" into the query.
                String templateId = appLinkData.getQueryParameter ("templateId");
                createSideMenu (AppConstants.getConfiguredBaseUrl (getApplicationContext()) + "/jarvis-home-service/v1/home/header/template/nav?templateId=" + templateId);

            } else {
                createSideMenu (AppConstants.getConfiguredBaseUrl (getApplicationContext()) + "/jarvis-home-service/v1/home/header/template");

            }
            // The user record and login header are refreshed on each setContentView; a logged-in
            // user also has the signup promo counter reset to 0.
            user = UserStore.getUser (this);
            if (appPref.isLoggedIn()) {
                setLogin();
                appPref.setPrefInt ("signup_promo_counter", 0);
            }

            // The listener must be built before it is handed to lv_multi; attaching first would
            // install a null listener.
            prepareOnItemClickListener();
            lv_multi.setOnItemClickListener (mOnItemClickListener);
            updateSideMenuThemeIcons (false);

            // Sets the list's starting background from screenBgColor; the drawer-open handler
            // later replaces it with colorDrawerLevel1.
            ThemeHelper.setViewBackgroundColor (lv_multi, CurrentTheme.getCurrentTheme().screenBgColor, "#ffffff");

        } catch (Exception e) {
        }
        // This subscription sits outside the try block, so it is made even if the drawer setup
        // above throws partway through.
        CheckoutStateManager.getInstance().getCartItemCountObservable().subscribe (new Observer () {
            @Override
            public void onSubscribe (Disposable d) {
                checkoutStateDisposable = d;
            }

            @Override
            public void onNext (Object value) {
                // Each emitted value is cast to Integer, shown on the bag badge and saved under
                // "cart_count" so later screens start with the same number.
                updateCartCount ((Integer) value);
            }

            public void updateCartCount (Integer value) {
                setCartCount (value);
                BaseDrawerActivity.this.appPref.setPrefInt ("cart_count", value.intValue ());
            }

            @Override
            public void onError (Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Each icon is loaded from the icons folder in the app's files directory, falling back to the
     * bundled drawable of the same name; passing true also refreshes the menu adapter when it
     * exists.
     */
    public void updateSideMenuThemeIcons (boolean notify) {
        ViewImageUtils.loadImageDrawable (getApplicationContext(), iv_profile, getApplicationContext().getFilesDir() + "/icons/user_my_account.png", R.drawable.user_my_account);
        ViewImageUtils.loadImageView (context, iv_instagram, context.getFilesDir() + "/icons/instagram.png", R.drawable.instagram);
        ViewImageUtils.loadImageView (context, iv_facebook, context.getFilesDir() + "/icons/facebook.png", R.drawable.facebook);
        ViewImageUtils.loadImageView (context, iv_google, context.getFilesDir() + "/icons/google_plus.png", R.drawable.google_plus);
        ViewImageUtils.loadImageView (context, iv_twitter, context.getFilesDir() + "/icons/twitter.png", R.drawable.twitter);
        ViewImageUtils.loadImageView (context, iv_youtube, context.getFilesDir() + "/icons/youtube.png", R.drawable.youtube);
        if (notify && adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        return super.onPrepareOptionsMenu (menu);
    }

    /**
     * The toolbar cart, wishlist and search items are only inflated when isBagVisible is set.
     * Their action views and badge TextViews are cached in fields, the counts and icons are
     * refreshed, and click listeners are attached directly to the action views.
     */
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        if (isBagVisible) {
            getMenuInflater().inflate (R.menu.main_menu, menu);
            if (!isSearchVisible) {
                menu.findItem (R.id.menu_search).setVisible (false);
            }
            MenuItem cartItem = menu.findItem (R.id.menu_cart);
            View actionCartItem = cartItem.getActionView();
            MenuItem wishlistItem = menu.findItem (R.id.menu_wishlist);
            View actionWishlistItem = wishlistItem.getActionView();
            cartView = actionCartItem.findViewById (R.id.badge_icon_button);
            wishlistView = actionWishlistItem.findViewById (R.id.wishlist_icon_button);
            searchItem = menu.findItem (R.id.menu_search);
            tv_bag_count = actionCartItem.findViewById (R.id.tv_bag_count);
            tv_wishlist_count = actionWishlistItem.findViewById (R.id.tv_wishlist_count);
            CartCountManager.getInstance().refreshCartCount (this);
            setWishListBadgeCount();
            updateMenuItemTheme();
            actionCartItem.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick (View v) {
                    // When the "isLoginMandatoryForCart" flag is on and nobody is logged in, the
                    // login screen opens instead of the cart. In every other case the cart opens
                    // directly.
                    if (VolleyManager.getInstance (BaseDrawerActivity.this).getPreferences().getPrefBoolean ("isLoginMandatoryForCart")) {
                        if (!VolleyManager.getInstance (BaseDrawerActivity.this).getPreferences().isLoggedIn()) {
                            launchLoginScreenForCart();
                        } else {
                            launchCart();
                        }

                    } else {
                        launchCart();
                    }
                }
            });

            actionWishlistItem.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick (View v) {
                    // Same rule as the cart, driven by the "isLoginMandatoryForWishlist" flag.
                    if (VolleyManager.getInstance (BaseDrawerActivity.this).getPreferences().getPrefBoolean ("isLoginMandatoryForWishlist")) {
                        if (!VolleyManager.getInstance (BaseDrawerActivity.this).getPreferences().isLoggedIn()) {
                            launchLoginScreenForWishlist();
                        } else {
                            launchWishlist();
                        }
                    } else {
                        launchWishlist();
                    }
                }
            });


        }
        return super.onCreateOptionsMenu (menu);
    }

    /**
     * Only the tracking call is inside the try block, so a failure in analytics still lets the
     * cart open.
     */
    private void launchCart() {
        try {
            Track track = new Track();
            track.screenName = screenName;
            Tracking.CustomEvents.trackMyBagClick (this, track);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent (BaseDrawerActivity.this, CartActivity.class);
        AppUtils.startActivityNewTask (this, intent);
    }

    /**
     * Opens login carrying the cart activity as a ComponentName extra under "cpnname".
     */
    public void launchLoginScreenForCart() {
        Intent intent_login = new Intent (this, Login.class);
        intent_login.putExtra ("cpnname", new ComponentName (this, CartActivity.class));
        startActivity (intent_login);
    }

    public void launchWishlist() {
        try {
            Track track = new Track();
            track.screenName = screenName;
            Tracking.CustomEvents.trackingHamburgerWishlistClick (this, track);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent (BaseDrawerActivity.this, WishlistActivity.class);
        AppUtils.startActivityNewTask (this, intent);
    }

    /**
     * Opens login carrying the wishlist activity as a ComponentName extra under "cpnname".
     */
    public void launchLoginScreenForWishlist() {
        Intent intent_login = new Intent (this, Login.class);
        intent_login.putExtra ("cpnname", new ComponentName (this, WishlistActivity.class));
        startActivity (intent_login);
    }


    /**
     * Applies the file-or-drawable icon rule to the cached toolbar views, so it is only meaningful
     * after onCreateOptionsMenu has filled them.
     */
    public void updateMenuItemTheme() {
        ViewImageUtils.loadViewBackground (this, cartView, getFilesDir() + "/icons/bag.png", R.drawable.bag);
        ViewImageUtils.setMenuIcon (this, searchItem, getFilesDir() + "/icons/search_32.png", R.drawable.search_32);
        ViewImageUtils.loadViewBackground (this, wishlistView, getFilesDir() + "/icons/wishlist_24.png", R.drawable
            .wishlist_24);

    }

    /**
     * Reads the stored "wishlist_count". For example, a count of 3 shows "3" on the badge, and a
     * count of 0 or below hides the badge. Nothing is done if the badge view does not exist yet.
     */
    public void setWishListBadgeCount() {
        if (appPref.getPrefInt ("wishlist_count") > 0) {
            if (tv_wishlist_count != null) {
                tv_wishlist_count.setVisibility (View.VISIBLE);
                tv_wishlist_count.setText (Integer.valueOf (appPref.getPrefInt ("wishlist_count")).toString());
            }
        } else {
            if (tv_wishlist_count != null) {
                tv_wishlist_count.setVisibility (View.GONE);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            // Logs my_bag_landed with section "leftmenu", reloading the user from UserStore, then
            // opens the cart through startActivitySafely rather than as a new task.
            case R.id.menu_cart:
                try {
                    Map<String, Object> params = new HashMap<> ();
                    params.put ("screen_name", screenName);
                    params.put ("screen_section", "leftmenu");
                    params.put ("action", "open");
                    User user = null;
                    user = UserStore.getUser (this);
                    if (user != null) {
                        params.put ("user_gender", user.gender);
                        params.put ("user_id", user.id);
                    }
                    AnalyticsEvents.trackEventWithParams (this, "my_bag_landed", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent (BaseDrawerActivity.this, CartActivity.class);
                AppUtils.startActivitySafely (this, intent);
                return true;
            case R.id.menu_search:
                // Search is reported with the activity's local class name, not screenName.
                Intent intent_search = new Intent (context, SearchActivity.class);
                AppUtils.startActivityNewTask (context, intent_search);
                Track track = new Track();
                track.screenName = getLocalClassName();
                Tracking.CustomEvents.trackSearchClick (this, track);
                return true;

            default:
                return super.onOptionsItemSelected (item);
        }
    }

    /**
     * Required by View.OnClickListener; drawer header and social icon clicks are handled by the
     * ButterKnife-bound onDrawerItemClick instead.
     */
    @Override
    public void onClick (View v) {

    }

    /**
     * Handles the drawer header and social icon clicks; the header rows change meaning depending
     * on the login state that setLogin has applied.
     */
    @OnClick ({R.id.iv_back, R.id.iv_instagram, R.id.iv_facebook, R.id.iv_twitter, R.id.iv_google, R.id.tv_sign_up,
        R.id.tv_log_in, R.id.iv_youtube, R.id.tv_name, R.id.rl_first_row})
    public void onDrawerItemClick (View v) {
        switch (v.getId()) {
            case R.id .iv_back:
                drawerLayout.closeDrawer (Gravity.START);
                break;
            case R.id.iv_instagram:
                navigateToInsta (this);
                break;
            case R.id.iv_facebook:
                navigateToFb (this);
                break;
            case R.id.iv_twitter:
                navigateToTwitter (this);
                break;
            case R.id.iv_google:
                navigateToGooglePlus (this);
                break;
            // Sign-up only acts while logged out; setLogin hides this view once a user is logged
            // in.
            case R.id.tv_sign_up: {
                if (!appPref.isLoggedIn()) {
                    AnalyticsEvents.trackCampaign (this, screenName, "hamburger_menu_signup", "open", "");
                    Track track = new Track();
                    track.screenName = screenName;
                    Tracking.CustomEvents.trackingHamburgerSignupClick (this, track);
                    AppUtils.openSignup (this, SIGNUP_ACTIVITY);
                }
            }
            break;
            // The login row doubles as the account entry. Logged out, it opens login with request
            // code LOGIN_ACTIVITY, whose result comes back in onActivityResult. Logged in, it
            // shows the email and opens My Account. The drawer closes in both cases.
            case R.id.tv_log_in: {
                Track track = new Track();
                track.screenName = screenName;
                Tracking.CustomEvents.trackingHamburgerLoginClick (this, track);
                if (!appPref.isLoggedIn()) {
                    AppUtils.openLogin (context, LOGIN_ACTIVITY, false, null, -1);
                } else {
                    Intent intent = new Intent (this, MyAccountActivity.class);
                    AppUtils.startActivityNewTask (context, intent);
                    Track accountTrack = new Track();
                    accountTrack.screenName = screenName;
                    Tracking.CustomEvents.trackingHamburgerAccountClick (this, accountTrack);
                }
                drawerLayout.closeDrawer (Gravity.START, true);
            }
            break;

            // Without a connection a toast is shown and the method returns before tracking or
            // navigating.
            case R.id.iv_youtube: {
                if (NetworkUtils.getConnectionType (this) == NetworkUtils.TYPE_NOT_CONNECTED) {
                    AppUtils.showSimpleToast (this, getString (R.string.no_internet), Toast.LENGTH_SHORT);
                    return;
                }
                Track track = new Track();
                track.source = "youtube";
                Tracking.CustomEvents.trackingLeftNavSocialMediaClick (this, track);

                Intent intent = new Intent (context, WebViewActivity.class);
                intent.putExtra ("url", "https://youtube.com/user/examplestore");
                intent.putExtra ("product_list_label", getString (R.string.youtube_title));
                AppUtils.startActivityNewTask (context, intent);

            }
            break;

            // The name and first header row open My Account only when logged in, but they always
            // close the drawer.
            case R.id.tv_name:
            case R.id.rl_first_row:
                if (appPref.isLoggedIn()) {
                    Intent intent = new Intent (this, MyAccountActivity.class);
                    AppUtils.startActivityNewTask (context, intent);
                }
                drawerLayout.closeDrawer (Gravity.START, true);
                break;
        }
    }

    /**
     * Unlike the other social links, this one opens without a connectivity check and leaves the
     * drawer open.
     */
    public void navigateToGooglePlus (Context context) {
        Track track = new Track();
        track.source = "google_plus";
        Tracking.CustomEvents.trackingLeftNavSocialMediaClick (context, track);

        Intent intent = new Intent (context, WebViewActivity.class);
        intent.putExtra ("url", "https://plus.google.com/examplestore/posts");
        intent.putExtra ("product_list_label", getString (R.string.google_title));
        AppUtils.startActivityNewTask (context, intent);

    }

    /**
     * Returns early with a toast when offline. Otherwise it tracks the click with source and
     * screenName, opens the page in WebViewActivity with a title extra, and then closes the
     * drawer.
     */
    public void navigateToFb (Context context) {
        if (NetworkUtils.getConnectionType (this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast (this, getString (R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
        Track track = new Track();
        track.source = "facebook";
        track.screenName = screenName;
        Tracking.CustomEvents.trackingLeftNavSocialMediaClick (context, track);

        Intent intent = new Intent (context, WebViewActivity.class);
        intent.putExtra ("url", "https://www.facebook.com/examplestore");
        intent.putExtra ("product_list_label", getString (R.string.fb_title));
        AppUtils.startActivityNewTask (context, intent);
        drawerLayout.closeDrawer (Gravity.START, true);

    }

    /**
     * Same flow as navigateToFb, except that the tracking event carries no screenName.
     */
    public void navigateToInsta (Context context) {
        if (NetworkUtils.getConnectionType (this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast (this, getString (R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
        Track track = new Track();
        track.source = "instagram";
        Tracking.CustomEvents.trackingLeftNavSocialMediaClick (this, track);
        Intent intent = new Intent (context, WebViewActivity.class);
        intent.putExtra ("url", "https://instagram.com/examplestore");
        intent.putExtra ("product_list_label", getString (R.string.insta_title));
        AppUtils.startActivityNewTask (context, intent);
        drawerLayout.closeDrawer (Gravity.START, true);

    }

    /**
     * Same flow as navigateToInsta, for the twitter page.
     */
    public void navigateToTwitter (Context context) {
        if (NetworkUtils.getConnectionType (this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast (this, getString (R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
        Track track = new Track();
        track.source = "twitter";
        Tracking.CustomEvents.trackingLeftNavSocialMediaClick (this, track);
        Intent intent = new Intent (context, WebViewActivity.class);
        intent.putExtra ("url", "https://mobile.twitter.com/examplestore");
        intent.putExtra ("product_list_label", getString (R.string.twitter_title));
        AppUtils.startActivityNewTask (context, intent);
        drawerLayout.closeDrawer (Gravity.START, true);
    }


    /**
     * Login and signup both mark the session logged in and redraw the header on RESULT_OK.
     * Cancelled results and unknown request codes leave everything unchanged.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case LOGIN_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    appPref.setLoggedIn (true);
                    setLogin();
                }
                break;
            case SIGNUP_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    appPref.setLoggedIn (true);
                    setLogin();
                }
                break;
            case MY_ORDER_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    Intent intent_orders = new Intent (context, MyOrdersActivity.class);
                    AppUtils.startActivityForResultNewTask (context, intent_orders, 1);
                }
                break;
        }

    }


    /**
     * A fresh adapter over the shared list is installed before the request goes out, so the list
     * widget exists while the menu loads. menu is also cleared so that only a successful load sets
     * it again.
     */
    private void createSideMenu (final String url) {
        adapter = new BaseMenuAdapter (context, cloneItemList);
        lv_multi.setAdapter (adapter);
        menu = null;
        Map<String, String> headers = new HashMap<> ();
        headers.put ("User-Agent", AppUtils.getUserAgent (getApplicationContext()));
        // The ETag is stored per URL under "etag" plus the full URL, so each nav template keeps
        // its own If-None-Match value.
        String etagAttribute = VolleyManager.getInstance (getApplicationContext()).getPreferences().getPrefString ("etag" + url);
        if (!TextUtils.isEmpty (etagAttribute)) {
            headers.put ("If-None-Match", etagAttribute);
        }
        CachingStringRequest2 fashionRequests = new CachingStringRequest2 (this, Request.Method.GET, Request.Priority.HIGH, url, headers,
            new Response.Listener<String> () {
                @Override
                public void onResponse (String response) {
                    onMenuLoaded (response);
                }

                // The menu is parsed from the stored "sidemenu.json" preference, not from the
                // response string; the response only has to be non-empty for that parse to happen.
                public void onMenuLoaded (String response) {
                    try {
                        String sideMenuStr = VolleyManager.getInstance (getApplicationContext()).getPreferences().getPrefString ("sidemenu.json");
                        if (!AppUtils.isNullOrEmpty (response)) {
                            menu = AppUtils.gson.fromJson (sideMenuStr, SideMenu.class);
                            setItems();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
            // On a network error, the stored copy is used if present; if none is stored, only a
            // debug log is written and the drawer keeps its empty list.
            @Override
            public void onErrorResponse (VolleyError error) {
                String sideMenuStr = VolleyManager.getInstance (getApplicationContext()).getPreferences().getPrefString ("sidemenu.json");

                if (!TextUtils.isEmpty (sideMenuStr)) {
                    menu = AppUtils.gson.fromJson (sideMenuStr, SideMenu.class);
                    setItems();
                } else {
                    AppLog.debug ("BaseDrawerActivity", "Left nav has error : " + error.getMessage());
                }
            }
        });
        // Volley's own response cache is turned off for this request, so any reuse comes from the
        // stored ETag and sidemenu.json values.
        fashionRequests.setShouldCache (false);
        VolleyManager.getInstance (getApplicationContext()).addToRequestQueue (fashionRequests);
    }

    private SideMenu menu;

    /**
     * Requires menu, its data and data.items to be non-null. The list is rebuilt as all server
     * items followed by the config-driven entries, and the adapter is then given the list and
     * refreshed.
     */
    protected void setItems () {
        lv_multi.setAlwaysExpanded (false);
        lv_multi.setNestType (NestType.SINGLE);
        cloneItemList.clear();
        cloneItemList.addAll (menu.data.items);
        addConfigBasedOption();
        adapter.updateItems (cloneItemList, false);
        adapter.refresh();
    }

    /**
     * Each call appends another update entry with nothing to stop a repeat. Pass false when the
     * caller will refresh the adapter itself, as addConfigBasedOption does.
     */
    protected void addInAppUpdateOption (boolean refresh) {
        Item appUpdateItem = new Item();
        appUpdateItem.title = "APP UPDATE AVAILABLE";
        appUpdateItem.action = "APP UPDATE AVAILABLE";
        cloneItemList.add (appUpdateItem);
        if (refresh && adapter != null) {
            adapter.updateItems (cloneItemList, false);
            adapter.refresh();
        }
    }

    /**
     * Appends entries in a fixed order, each behind its own preference flag: My Orders, My
     * Account, Contact Us, Refer & Earn, then the app update entry.
     */
    private void addConfigBasedOption () {
        if (VolleyManager.getInstance (this).getPreferences().getPrefBoolean ("isMenuOrderShown")) {
            Item myOrdersItem = new Item();
            myOrdersItem.title = "My Orders";
            myOrdersItem.action = "My Orders";
            cloneItemList.add (myOrdersItem);
        }
        if (VolleyManager.getInstance (this).getPreferences().getPrefBoolean ("isMenuAccountShown")) {
            Item myAccountItem = new Item();
            myAccountItem.title = "My Account";
            myAccountItem.action = "My Account";
            cloneItemList.add (myAccountItem);
        }
        if (VolleyManager.getInstance (this).getPreferences().getPrefBoolean ("isMenuContactUsShown")) {
            Item contactUsItem = new Item();
            contactUsItem.title = "Contact Us";
            // Contact Us uses the WEB_VIEW action, and its URL travels as the first link, which
            // handleItemSelection passes on as linkHref.
            contactUsItem.action = "WEB_VIEW";
            List<Link> links = new ArrayList<>();
            Link link = new Link();
            link.href = VolleyManager.getInstance (this).getPreferences().getContactUsUrl();
            links.add (link);
            contactUsItem.links = links;
            cloneItemList.add (contactUsItem);
        }
        if (VolleyManager.getInstance (this).getPreferences().getPrefBoolean ("isReferralEnabled")) {
            Item referAndEarn = new Item();
            referAndEarn.title = "Refer & Earn";
            referAndEarn.action = "Refer And Earn";
            cloneItemList.add (referAndEarn);
        }
        if (VolleyManager.getInstance (this).getPreferences().getPrefBoolean ("is_app_update_available")) {
            addInAppUpdateOption (false);

        }
    }


    /**
     * A null item restores the full list and resets count to 0. Any other item becomes the only
     * entry and count goes up by one. Example: expanding "Women" leaves ["Women"] with count 1,
     * and collapsing it brings back the full list with count 0.
     */
    private void manageMenuWhenExpand (Item item) {

        lv_multi.invalidate();
        cloneItemList.clear();
        if (item == null) {
            cloneItemList.addAll (menu.data.items);
            addConfigBasedOption();
            adapter.updateItems (cloneItemList, false);
            count = 0;
        } else {
            cloneItemList.add (item);
            // The second argument is true only when a single group is shown on its own, and false
            // whenever the full list is restored.
            adapter.updateItems (cloneItemList, true);
            count++;
        }
        adapter.refresh();

    }

    private void manageViewMenuWhenExpand (boolean visible) {
        if (visible) {
            llViewBottom.setVisibility (View.VISIBLE);
            viewBottom.setVisibility (View.VISIBLE);
            cvTop.setVisibility (View.VISIBLE);
        } else {
            llViewBottom.setVisibility (View.GONE);
            viewBottom.setVisibility (View.GONE);
            cvTop.setVisibility (View.GONE);
        }
    }

    /**
     * Restores the wishlist listener cleared in onPause and redraws the header, so a login or
     * logout made on another screen shows here. The badge only updates if the toolbar menu exists.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            WishlistManager.getInstance().setListener (this);
            setLogin();
            if (tv_wishlist_count != null) {
                setWishListBadgeCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting through runOnUiThread lets this be called from any thread, including the count
     * observer. For example, 5 shows "5" and 0 hides the badge.
     */
    public void setCartCount (final int cartCount) {
        runOnUiThread (new Runnable() {
            @Override
            public void run() {
                if (tv_bag_count != null) {
                    if (cartCount > 0) {
                        tv_bag_count.setText (String.valueOf (cartCount));
                        tv_bag_count.setVisibility (View.VISIBLE);
                    } else {
                        if (tv_bag_count != null) {
                            tv_bag_count.setVisibility (View.GONE);
                        }
                    }
                }

            }
        });
    }


    /**
     * Logged in: the header shows the greeting with the name, an initial in place of the avatar
     * image and the email in the login row, and sign-up is hidden. Logged out: it shows the login
     * and sign-up links in the button colour. Exceptions are caught so a missing view does not
     * stop the screen.
     */
    public void setLogin() {
        try {
            if (appPref.isLoggedIn()) {
                appPref.setPrefInt ("signup_promo_counter", 0);
                if (!TextUtils.isEmpty (getName())) {
                    tv_profile_name.setVisibility (View.VISIBLE);
                    iv_profile.setVisibility (View.INVISIBLE);
                    tv_name.setText (getString (R.string.hi) + getName());
                    tv_name.setVisibility (View.VISIBLE);
                    // The avatar letter is the first character of the resolved name, upper-cased;
                    // for example, "anna lee" gives "A".
                    tv_profile_name.setText (String.valueOf (getName().charAt (0)).toUpperCase());
                } else {
                    tv_name.setVisibility (View.GONE);
                    tv_profile_name.setVisibility (View.INVISIBLE);
                    iv_profile.setVisibility (View.VISIBLE);
                }
                tv_log_in.setText (appPref.getEmail());
                view_log_sign.setVisibility (View.GONE);
                tv_sign_up.setVisibility (View.GONE);
                tv_log_in.setClickable (true);
                tv_name.setClickable (true);
                ThemeHelper.setTextViewColor (tv_log_in, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf (ContextCompat.getColor (this, R
                    .color.color_70)));

            } else {
                tv_profile_name.setVisibility (View.INVISIBLE);
                iv_profile.setVisibility (View.VISIBLE);
                tv_name.setText (getString (R.string.hi_guest));
                tv_log_in.setText (getResources().getText (R.string.log_in));
                tv_name.setVisibility (View.GONE);
                tv_log_in.setVisibility (View.VISIBLE);
                view_log_sign.setVisibility (View.VISIBLE);
                tv_sign_up.setVisibility (View.VISIBLE);
                ThemeHelper.setTextViewColor (tv_log_in, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf (ContextCompat.getColor
                    (this, R.color.color_70)));
                ThemeHelper.setTextViewColor (tv_sign_up, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf (ContextCompat.getColor (this, R.color.color_70)));
            }

            ThemeHelper.setTextViewColor (tv_name, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf (ContextCompat.getColor (this, R.color
                .color_70)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The name is built as first name, a space, then last name, where a null first name counts as
     * empty. Examples: "Anna"/"Lee" gives "Anna Lee", "Anna"/null gives "Anna", and ""/"Lee" gives
     * " Lee". Only when both are empty is the username returned. Without preferences, the guest
     * greeting is returned.
     */
    private String getName() {
        if (appPref != null) {
            String firstName = appPref.getName();
            String lastName = appPref.getLastName();
            String userName = appPref.getUsername();
            if (TextUtils.isEmpty (firstName)) {
                firstName = null;
            }
            if (TextUtils.isEmpty (firstName)) {
                firstName = "";
            }
            if (!TextUtils.isEmpty (lastName)) {
                firstName = firstName + " " + lastName;
            }
            if (!TextUtils.isEmpty (firstName)) {
                return firstName;
            } else {
                return userName;
            }
        } else {
            return getString (R.string.hi_guest);
        }
    }


    /**
     * Builds the drawer's click and toggle callbacks. Clicks navigate first and then report the
     * menu path, while toggles reshape the list for top-level groups and report the path.
     */
    public void prepareOnItemClickListener () {
        mOnItemClickListener = new ItemClickListener() {

            @Override
            public void onItemClick (MultiLevelListView parent, View view, Object item, ItemNodeState itemInfo) {
                // Navigation happens before tracking, so the drawer is already closing and the
                // target started when the analytics event is sent.
                handleItemSelection (item, itemInfo);
                Item localItem = (Item) item;
                Track track = new Track();
                // lastLevel0Title and lastLevel1Title remember the titles of the last level-0 and level-1 items so that
                // deeper clicks report the full path. Example: clicking "A" at level 0, then "B"
                // at level 1, then "C" at level 2 reports ["A"], then ["A","B"], then
                // ["A","B","C"]. Items at level 3 or deeper add nothing to the list.
                if (localItem.level.intValue() == 0) {
                    lastLevel0Title = localItem.title;
                    track.menu.clickedItemList.add (lastLevel0Title);
                } else if (localItem.level.intValue() == 1) {
                    track.menu.clickedItemList.add (lastLevel0Title);
                    track.menu.clickedItemList.add (localItem.title);
                    lastLevel1Title = localItem.title;
                } else if (localItem.level.intValue() == 2) {
                    track.menu.clickedItemList.add (lastLevel0Title);
                    track.menu.clickedItemList.add (lastLevel1Title);
                    track.menu.clickedItemList.add (localItem.title);
                }
                track.screenName = screenName;
                track.categoryName = localItem.title;
                track.path = localItem.href;
                Tracking.CustomEvents.trackingLeftNavItemClick (BaseDrawerActivity.this, track);
            }

            @Override
            public void onItemToggled (MultiLevelListView parent, View view, Object item, ItemNodeState info) {
                Item localItem = (Item) item;
                // an expanded top-level group is shown alone, collapsing it restores the full menu
                if (localItem.level.intValue() == 0 && info.isExpandable()) {
                    if (info.isExpanded()) {
                        manageViewMenuWhenExpand (false);
                        // Only the first expansion replaces the list with the single group. While
                        // count is above 0, further expansions leave the list as it is until a
                        // collapse resets it.
                        if (count == 0) {
                            manageMenuWhenExpand (localItem);
                        }
                    } else {
                        manageMenuWhenExpand (null);
                        manageViewMenuWhenExpand (true);
                    }
                }

                // Toggles record the path in the same way as clicks, but only for levels 0 and 1;
                // deeper toggles send an event with an empty path.
                Track track = new Track();
                if (localItem.level.intValue() == 0) {
                    track.menu.clickedItemList.add (localItem.title);
                    lastLevel0Title = localItem.title;
                } else if (localItem.level.intValue() == 1) {
                    lastLevel1Title = localItem.title;
                    track.menu.clickedItemList.add (lastLevel0Title);
                    track.menu.clickedItemList.add (lastLevel1Title);
                }
                track.screenName = screenName;
                Tracking.CustomEvents.trackingLeftNavItemClick (BaseDrawerActivity.this, track);

            }
        };
    }


    /**
     * Closes the drawer and passes the item's title, href and first link href to ActionNavigator
     * under the item's action. A few actions then get extra work: analytics for account and bag,
     * and a stored home path for the gender homes.
     */
    private void handleItemSelection (Object item, ItemNodeState treeNodeInfo) {
        drawerLayout.closeDrawer (Gravity.START, true);
        Item navItem = (Item) item;


        ActionParams actionParams = new ActionParams();
        actionParams.title = navItem != null ? navItem.title : null;
        actionParams.href = navItem.href;
        actionParams.linkHref = (navItem != null && navItem.links != null && navItem.links.size() > 0) ? navItem.links.get
            (0).href : null;

        ActionNavigator.navigate (this, navItem.action, actionParams);
        if (navItem.action.equals (MenuAction.ACCOUNT_ACTION.toString())) {
            AnalyticsEvents.trackCampaign (this, screenName, "my_account_action", "open", "");
        } else if (navItem.action.equals (MenuAction.BAG_ACTION.toString())) {
            try {
                Map<String, Object> params = new HashMap<> ();
                params.put ("screen_name", screenName);
                params.put ("screen_section", "hamburger");
                params.put ("action", "open");
                User user = null;
                user = UserStore.getUser (this);
                if (user != null) {
                    params.put ("user_gender", user.gender);
                    params.put ("user_id", user.id);
                }
                AnalyticsEvents.trackEventWithParams (this, "my_bag_landed", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (navItem.action.equalsIgnoreCase (MenuAction.MENHOME.toString())) {
            // Both gender branches set the static path that HomeActivity loads; only the men
            // branch also stores gender code CODE_ONE in preferences.
            HomeActivity.forcedGenderPath = "/jarvis-home-service/v1/home/men?gender=men";
            this.appPref.setPrefInt ("gender", AppConstants.CODE_ONE.intValue());
            AnalyticsEvents.sendEvnoliaEvent (this, "Left Menu Gender Selection", "gender", "Male");
        } else if (navItem.action.equalsIgnoreCase (MenuAction.WOMENHOME.toString())) {
            HomeActivity.forcedGenderPath = "/jarvis-home-service/v1/home/women?gender=women";
            AnalyticsEvents.sendEvnoliaEvent (this, "Left Menu Gender Selection", "gender", "Female");
        }
    }


    /**
     * Clearing the wishlist listener here pairs with setting it again in onResume, so only the
     * resumed activity receives wishlist updates.
     */
    @Override
    protected void onPause() {
        super.onPause();
        WishlistManager.getInstance().setListener (null);
        backCounter = 0;
    }

    /**
     * An open drawer is closed first. On the home screen, the shared activeState counter means the
     * first back press from 0 shows a toast and raises it to 1, and the second raises it to 2 and
     * exits. Other screens go back normally.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout != null && drawerLayout.isDrawerOpen (Gravity.START)) {
            drawerLayout.closeDrawer (Gravity.START);
        } else {
            if (screenName.equalsIgnoreCase ("home")) {
                HomeActivity.activeState++;
                if (HomeActivity.activeState >= 2) {
                    super.onBackPressed();
                } else {
                    AppUtils.showSimpleToast (getApplicationContext(), getString (R.string.back_message), Toast.LENGTH_LONG);
                }

            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * Removes the cart listener added in onCreate and ends the checkout state subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CartCountManager.getInstance().removeListener (this);
        if (checkoutStateDisposable != null) {
            checkoutStateDisposable.dispose();
        }
    }

    /**
     * Cart manager callback; it goes through setCartCount so the update runs on the UI thread.
     */
    @Override
    public void cartCountCallback (int cartCount) {
        setCartCount (cartCount);
    }

    /**
     * Wishlist manager callback; it redraws the badge from the stored count.
     */
    @Override
    public void updateWishListCount() {
        setWishListBadgeCount();
    }
}
