/*
 * Turns an action string from server-driven content into navigation. navigate first normalizes the
 * ActionParams, then a switch calls one opener per known action. The openers build an Intent for
 * the target screen and start it, most through AppUtils.startActivityNewTask, some after checking
 * login state, network state or a stored preference. Some also write shared state first, such as
 * the gender preference and HomeActivity.forcedGenderPath, or report a tracking event. navigate
 * returns true for each action it recognises, even when the opener ends up starting nothing.
 */
package com.brivera.fashion.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.brivera.fashion.ActionParams;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.SelectShop;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.activity.brands.ShopByBrandsActivity;
import com.brivera.fashion.activity.home.CustomWidgetActivity;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.activity.pdp.VideoPlayerActivity;
import com.brivera.fashion.activity.referral.OtpViewModel;
import com.brivera.fashion.activity.referral.ReferralActivity;
import com.brivera.fashion.activity.referral.ReferralViewModel2;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.ReferralCode;
import com.brivera.fashion.myaccount.MyAccountActivity;
import com.brivera.fashion.myaccount.MyOrdersActivity;
import com.brivera.fashion.myaccount.WebViewActivity;
import com.brivera.fashion.myaccount.WishlistActivity;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import com.brivera.fashion.util.network.NetworkUtils;

public class ActionNavigator {

    /**
     * Returns false without side effects when activity, action or actionParams is missing, and
     * also for unknown actions. Otherwise it fills the caller's actionParams in place: url falls
     * back to link, then linkHref, then href, and label falls back to title. Example: with url and
     * link both null and linkHref holding "/sale", url becomes "/sale" before the switch runs.
     * Action names are matched exactly, including case and spaces.
     */
    public static boolean navigate(Activity activity, String action, ActionParams actionParams) {
        boolean isNavigated = false;
        if (activity == null) {
            return false;
        }
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        if (null == actionParams) {
            return false;
        }
        if (actionParams.url == null) {
            actionParams.url = actionParams.link != null ? actionParams.link
                    : actionParams.linkHref != null ? actionParams.linkHref : actionParams.href;
        }
        if (actionParams.label == null) {
            actionParams.label = actionParams.title;
        }
        switch (action) {
            case "APP UPDATE AVAILABLE":
                openHomeWithUpdate(activity);
                isNavigated = true;
                break;
            case "HOME":
                openHome(activity);
                isNavigated = true;
                break;
            case "SELECT_SHOP":
                openSelectShop(activity);
                isNavigated = true;
                break;
            case "My Account":
                openMyAccount(activity);
                isNavigated = true;
                break;
            case "Refer And Earn":
                TrackingManager.trackShowUserReferralEvents(
                        "refer_earn_clicked");

                // Logged-in users get a referral code check first. Others are sent to Login with
                // ReferralActivity passed as the "cpnname" component.
                if (VolleyManager.getInstance(BriveraApplication.getCurrentInstance())
                        .getPreferences().isLoggedIn()) {

                    try {
                        // The cast to FragmentActivity throws for other activity types. The catch
                        // then opens the referral screen directly, without the code check.
                        final ReferralViewModel2 viewModel =
                                ViewModelProviders.of((FragmentActivity) activity)
                                        .get(ReferralViewModel2.class);
                        viewModel.getReferralCodeResponse().observe((FragmentActivity) activity,
                                new Observer<ApiResponse>() {
                                    @Override
                                    public void onChanged(ApiResponse apiResponse) {
                                        handleResponse(apiResponse);
                                    }

                                    void handleResponse(ApiResponse response) {
                                        switch (response.status) {
                                            // Only SUCCESS acts. A code with data opens the
                                            // referral screen, a code without data shows its error
                                            // message when one is present, and other statuses do
                                            // nothing.
                                            case SUCCESS: {
                                                ReferralCode code = (ReferralCode) response.data;
                                                if (code != null && code.getData() != null) {
                                                    openReferral(activity);
                                                } else {
                                                    if (code != null && !TextUtils.isEmpty(code.getErrorMessage())) {
                                                        AppUtils.showSimpleToast(activity,
                                                                code.getErrorMessage(),
                                                                Toast.LENGTH_SHORT);
                                                    }
                                                }
                                            }
                                            break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                        viewModel.fetchReferralCode();
                    } catch (Exception e) {
                        openReferral(activity);
                    }

                } else {
                    Intent intent = new Intent(activity, Login.class);
                    intent.putExtra("cpnname",
                            new ComponentName(activity, ReferralActivity.class));
                    activity.startActivity(intent);
                    if (activity instanceof FragmentActivity) {
                        final OtpViewModel otpViewModel =
                                ViewModelProviders.of((FragmentActivity) activity)
                                        .get(OtpViewModel.class);
                    }
                }

                // Counted as navigated even though the referral screen may open later, or not at
                // all, depending on the code check.
                isNavigated = true;
                break;
            case "BAG_ACTION":
                openCart(activity);
                isNavigated = true;
                break;
            case "BRANDS":
                openBrands(activity, actionParams);
                isNavigated = true;
                break;
            case "WEB_VIEW":
                openWebView(activity, actionParams.url, actionParams.label);
                isNavigated = true;
                break;
            case "MENHOME":
                openMenHome(activity);
                isNavigated = true;
                break;
            case "WOMENHOME":
                openWomenHome(activity);
                isNavigated = true;
                break;
            case "PRODUCT_LISTING":
                openProductListing(activity, actionParams.url, actionParams.label);
                isNavigated = true;
                break;
            case "CUSTOM_HOME":
                openCustomWidget(activity, actionParams.url, actionParams.label);
                isNavigated = true;
                break;
            case "VIDEO":
                openVideo(activity, actionParams.url);
                isNavigated = true;
                break;
            case "WISHLIST":
                openWishlistOrLogin(activity);
                isNavigated = true;
                break;
            case "My Orders":
                openMyOrders(activity);
                isNavigated = true;
                break;
            default:
                break;
        }

        return isNavigated;
    }

    /**
     * The url and title extras are added only when non-empty. The new-task and single-top flags
     * are combined with the custom enter and exit animations.
     */
    public static void openCustomWidget(Activity context, String url, String title) {
        Intent intent = new Intent(context, CustomWidgetActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        if(!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        context.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * The screen starts only for a non-empty url, through AppUtils.startActivitySafely. With an
     * empty url the call does nothing.
     */
    public static void openWebView(final Context context, final String url, String productListLabel) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        if (!TextUtils.isEmpty(productListLabel)) {
            intent.putExtra("product_list_label", productListLabel);
        }
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
            AppUtils.startActivitySafely(context, intent);
        }

    }

    /**
     * Needs a connection and a non-empty url to start ProductListingActivity. With no connection a
     * no-internet toast is shown; when connected, an empty url makes the call do nothing.
     */
    private static void openProductListing(Activity activity, String url, String label) {

        // TYPE_NOT_CONNECTED is treated as offline and only shows a toast.
        if (NetworkUtils.TYPE_NOT_CONNECTED != NetworkUtils.getConnectionType(activity)) {
            Intent intent = new Intent(activity, ProductListingActivity.class);
            if (!TextUtils.isEmpty(label)) {
                intent.putExtra("product_list_label", label);
            }
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("product_list_url", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Does nothing for a null context or an empty url. Otherwise the url is passed as "video_url".
     */
    private static void openVideo(Context activity, String url) {
        if (activity != null && !TextUtils.isEmpty(url)) {
            AppUtils.startActivityNewTask(activity, (new Intent(activity, VideoPlayerActivity.class)).putExtra("video_url", url));
        }
    }

    private static void openHome(Context activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        AppUtils.startActivityNewTask(activity, intent);
    }

    /**
     * Same as openHome, plus a true boolean extra keyed by the action name.
     */
    private static void openHomeWithUpdate(Context activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("APP UPDATE AVAILABLE", true);
        AppUtils.startActivityNewTask(activity, intent);
    }

    private static void openSelectShop(Context activity) {
        Intent intent = new Intent(activity, SelectShop.class);
        AppUtils.startActivityNewTask(activity, intent);
    }

    private static void openMyAccount(Context activity) {
        Intent intent = new Intent(activity, MyAccountActivity.class);
        AppUtils.startActivityNewTask(activity, intent);
    }

    private static void openReferral(Context activity) {
        Intent intent = new Intent(activity, ReferralActivity.class);
        AppUtils.startActivityNewTask(activity, intent);
    }

    /**
     * The context must be a BaseDrawerActivity, because its screenName is read for the wishlist
     * click event. Any other type makes the cast throw.
     */
    private static void openWishlist(Context activity) {
        Track track = new Track();
        track.screenName = ((BaseDrawerActivity) activity).screenName;
        Tracking.CustomEvents.trackingHamburgerWishlistClick(activity, track);
        Intent intent = new Intent(activity, WishlistActivity.class);
        AppUtils.startActivityNewTask(activity, intent);
    }

    /**
     * Login is required only when the stored "isLoginMandatoryForWishlist" flag is true and the
     * user is logged out. In every other case the wishlist opens directly.
     */
    private static void openWishlistOrLogin(Context activity) {
        boolean isWishlistLogin = VolleyManager.getInstance(activity).getPreferences().getBoolean("isLoginMandatoryForWishlist");

        if (isWishlistLogin) {
            if (!VolleyManager.getInstance(activity).getPreferences().isLoggedIn()) {
                openLogin(activity);
            } else {
                openWishlist(activity);
            }
        } else {
            openWishlist(activity);

        }
    }

    /**
     * Starts Login directly with the wishlist component under "cpnname", without the new-task
     * helper used by the other openers.
     */
    private static void openLogin(Context activity) {
        Intent intent = new Intent(activity, Login.class);
        intent.putExtra("cpnname", new ComponentName(activity, WishlistActivity.class));
        activity.startActivity(intent);

    }

    /**
     * The click is reported before the login check, so it is tracked even when the user is sent to
     * login. Like openWishlist, this needs a BaseDrawerActivity. Logged-in users reach
     * MyOrdersActivity with request code 1.
     */
    private static void openMyOrders(Context activity) {

        Track track = new Track();
        track.screenName = ((BaseDrawerActivity) activity).screenName;
        Tracking.CustomEvents.trackingHamburgerMyOrderClick(activity, track);

        if (VolleyManager.getInstance(activity).getPreferences().isLoggedIn()) {
            Intent intent = new Intent(activity, MyOrdersActivity.class);
            AppUtils.startActivityForResultNewTask(activity, intent, 1);
        } else {
            AppUtils.openLogin(activity, 3, false, null, -1);
        }
    }

    /**
     * Sets the static HomeActivity.forcedGenderPath and the stored gender before HomeActivity
     * starts, so both are already in place. The "gender" extra carries "man".
     */
    private static void openMenHome(Activity activity) {

        HomeActivity.forcedGenderPath = "/jarvis-home-service/v1/home/men?gender=men";
        VolleyManager.getInstance(activity).getPreferences().putInt("gender", AppConstants.GENDER_MEN);
        AppUtils.startActivityNewTask(activity, new Intent(activity, HomeActivity.class).putExtra("gender", "man"));

    }

    /**
     * Mirror of openMenHome, using the women path, GENDER_WOMEN and the "woman" extra.
     */
    private static void openWomenHome(Activity activity) {

        HomeActivity.forcedGenderPath = "/jarvis-home-service/v1/home/women?gender=women";
        VolleyManager.getInstance(activity).getPreferences().putInt("gender", AppConstants.GENDER_WOMEN);
        AppUtils.startActivityNewTask(activity, new Intent(activity, HomeActivity.class).putExtra("gender", "woman"));

    }

    /**
     * Passes actionParams.url as "brand_url". It stays null when none of navigate's fallback
     * fields had a value.
     */
    private static void openBrands(Activity activity, ActionParams actionParams) {
        Intent intent = new Intent(activity, ShopByBrandsActivity.class);
        if (actionParams != null) {
            intent.putExtra("brand_url", actionParams.url);
            AppUtils.startActivityNewTask(activity, intent);
        }
    }

    /**
     * Uses startActivitySafely rather than the new-task helper, as openWebView does.
     */
    private static void openCart(Context activity) {
        Intent intent = new Intent(activity, CartActivity.class);
        AppUtils.startActivitySafely(activity, intent);
    }

}
