/*
 * Registers the current FCM token with AppsFlyer as the uninstall-tracking token, and starts
 * AppsFlyer tracking, through one lazily created instance. init reports the token and starts
 * tracking, while updateToken only reports the token again.
 */
package com.brivera.fashion.analytics.platform.tracking;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.brivera.fashion.application.BriveraApplication;

public class AppsflyerTracking {
    private static AppsflyerTracking mAppsflyerTracking;

    public static AppsflyerTracking getAppsflyerTracingInstance() {
        if (mAppsflyerTracking == null) {
            mAppsflyerTracking = new AppsflyerTracking();
        }

        return mAppsflyerTracking;
    }

    public void init(Context applicationContext) {
        try {
            FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
            if (firebaseInstanceId != null) {
                // The token comes from FirebaseInstanceId, not from the "device_token" preference
                // that PushHelper.setToken writes.
                String fcmToken = firebaseInstanceId.getToken();
                AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, fcmToken);
                // Tracking starts with the application instance from BriveraApplication, not with
                // the context passed in.
                AppsFlyerLib.getInstance().startTracking(BriveraApplication.getCurrentInstance(), "YOUR_APPSFLYER_DEV_KEY");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateToken(Context applicationContext) {
        try {
            String fcmToken = FirebaseInstanceId.getInstance().getToken();
            // Converts the argument to its application context before passing it on.
            AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext.getApplicationContext(), fcmToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
