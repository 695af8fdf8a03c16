package com.brivera.fashion.analytics.platform.helper.push;

import android.app.Application;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.brivera.fashion.analytics.platform.push.Evnolia;
import com.brivera.fashion.analytics.platform.tracking.AppsflyerTracking;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.prefs.SessionPrefs;

/**
 * Static entry points that pass push and token events on to Evnolia. Only setToken also reaches
 * AppsFlyer.
 */
public class PushHelper {
    /**
     * Method to initialize the Evnolia push
     */
    public static void initAnalyticsLib(Context context, Application application){
        // A failure here is printed and swallowed so start-up carries on. The application argument
        // is not used.
        try {
            //init vezury
            Evnolia.getInstance().init(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * when user logout we will call this method to unregister from push
     */
    public static void unRegister(Context context,PushHelperBundle pushHelperBundle){
        Evnolia.getInstance().unRegister(context,pushHelperBundle);
    }

    /**
     * It should be called when device recive fcm token
     */
    public static void setToken(Context context, String fcmToken) {

        // The token must be saved first: Evnolia.setToken takes no token argument and reads
        // "device_token" back from preferences.
        try {
            // Save token
            VolleyManager.getInstance(context).getPreferences().setPrefString("device_token", fcmToken);
            Evnolia.getInstance().setToken(context);
            // AppsFlyer reads its token from FirebaseInstanceId, not from fcmToken.
            AppsflyerTracking.getAppsflyerTracingInstance().updateToken(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /**
     * It should be called when fcm message received in fcm service
     */
    public static void handleMessage(Context context, RemoteMessage message){
        Evnolia.getInstance().handleMessage(context,message);
    }


    /**
     * When ever any action performed by user like login and logout and add to card than this method is called.
     */
    public static void logEvent(Context  context, PushHelperBundle pushHelperBundle){
        Evnolia.getInstance().logEvent(context,pushHelperBundle);
    }


    public static void setPushIcon(Context context,int icon){
        Evnolia.getInstance().setPushIcon(context,icon);
    }



    private static SessionPrefs getPreference(Context context) {
        return VolleyManager.getInstance(context.getApplicationContext()).getPreferences();
    }
}
