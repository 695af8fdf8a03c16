/*
 * Hosts a React Native screen and decides what it shows through the launch-options bundle. The
 * delegate's getLaunchOptions collects the bearer token, user agent, app version, login flag and
 * intent extras, then picks one scene: payment flow, return/exchange, or bag. The static resumed
 * flag is raised in onResume and cleared only in onDestroy. onStop discards any stored deeplink
 * campaign data.
 */
package com.brivera.fashion.application;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactFragmentActivity;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;

public class BriveraReact extends ReactFragmentActivity {

    /**
     * Becomes 1 on each resume and 0 on destroy; pausing or stopping does not reset it.
     */
    public static int resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        AppLog.debug("robin", "onResume: robin");
        super.onResume();
        resumed = 1;

        Bundle state = new Bundle();
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle initialProperties = new Bundle();
                final Context context = getApplicationContext();
                // The prop carries the full header value: the word Bearer, a space, then the
                // stored token.
                String accessToken = "Bearer " + AppUtils.getAccessToken(context);
                initialProperties.putString("access_token", accessToken);
                initialProperties.putString("user_agent", AppUtils.getUserAgent(context));
                initialProperties.putString("X-API-CLIENT", "ANDROID");
                initialProperties.putString("X-APP-VERSION", AppUtils.getAppVersionName(context));
                // promo_url is added only when the application holds a non-empty promo URL;
                // otherwise the key is absent from the bundle.
                if (!AppUtils.isNullOrEmpty(BriveraApplication.promoUrl)){
                    initialProperties.putString("promo_url", BriveraApplication.promoUrl);
                }

                if(VolleyManager.getInstance(BriveraReact.this).getPreferences().isLoggedIn()) {
                    initialProperties.putBoolean("isLoggedIn", true);
                } else {
                    initialProperties.putBoolean("isLoggedIn", false);
                }
                // The payment flag is tested before is_return, so when both extras are true the
                // payment scene wins.
                final boolean isReturn = getIntent().getBooleanExtra("is_return", false);
                boolean isPaymentFlow = getIntent().getBooleanExtra("isPaymentFlow", false);
                if(isPaymentFlow) {
                    int responseType = getIntent().getIntExtra("response_type", 0);
                    initialProperties.putString("scene", "paymentFlow");
                    initialProperties.putInt("responseType", responseType);
                    // Returning here skips the base URLs, userId and visitType added below, so the
                    // payment scene never receives them.
                    return initialProperties;
                }else if (isReturn){
                    initialProperties.putString("scene", "return_exchange");
                    String orderid = getIntent().getStringExtra("orderid");
                    String orderItemId = getIntent().getStringExtra("orderitemid");
                    String page = getIntent().getStringExtra("page");
                    String status = getIntent().getStringExtra("itemstatus");
                    initialProperties.putString("orderid", orderid);
                    initialProperties.putString("orderitemid", orderItemId);
                    initialProperties.putString("page", page);
                    initialProperties.putString("status", status);
                    initialProperties.putString("Email",
                            UserStore.getUser(BriveraReact.this.getApplicationContext()).email);
                }else {
                    String pageName = "showCart";

                    // A stored react_page overrides the showCart default once: it is read and then
                    // removed, so the next launch falls back to showCart unless it is stored
                    // again.
                    if (!AppUtils.isNullOrEmpty(VolleyManager.getInstance(getBaseContext()).getPreferences().getString("react_page"))) {
                        pageName = VolleyManager.getInstance(getBaseContext()).getPreferences().getString("react_page");
                        VolleyManager.getInstance(getBaseContext()).getPreferences().remove("react_page");
                    }

                    initialProperties.putString("page", pageName);
                    initialProperties.putString("scene", "bag");
                }
                // Appending a slash and then cutting the last character leaves the configured
                // value unchanged; for example, base + "/" becomes base again.
                String url = AppConstants.getLEGACY_BASE_URL(BriveraReact.this.getApplicationContext()) + "/";
                initialProperties.putString("requestbaseurllegacy",(url.substring(0,url.length()-1)));

                String baseUrl = AppConstants.getBaseUrl(BriveraReact.this.getApplicationContext()) + "/";
                initialProperties.putString("requestbaseurl",(baseUrl.substring(0,baseUrl.length()-1)));
                // The device's ANDROID_ID from secure settings is sent as userId, not an account
                // identifier.
                initialProperties.putString("userId",Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

                initialProperties.putString("visitType",BriveraApplication.visitType);

                return initialProperties;
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumed = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Deep-link campaign data is removed from preferences each time the activity stops, so a
        // later launch cannot read it.
        VolleyManager.getInstance(getApplicationContext()).getPreferences().remove("deeplinkCampaignData");

    }

    @Override
    protected String getMainComponentName() {
        // React Native loads the JS component registered under exactly this name; renaming only
        // one side breaks the screen.
        return "BriveraOnlineFashion";
    }
}
