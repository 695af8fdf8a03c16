/*
 * Provides one lazily created Netcore object plus static hooks for push setup, unregistering,
 * events, tokens and incoming messages, most of which first check Config.isNetcoreEnabled against
 * the application context.
 */
package com.brivera.fashion.analytics.platform.push;

import android.app.Application;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.brivera.fashion.analytics.platform.helper.Config;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.database.classes.User;

public class Netcore {
    private static Netcore netcore;
    private Netcore(){

    }
    private static final Object lock =  new Object();
    /**
     * The first null check skips locking once the instance exists; the second check, made under
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static Netcore getInstance(){
        if(netcore == null){
            synchronized (lock) {
                if (netcore == null) {
                    netcore = new Netcore();
                }
            }
        }
        return netcore;
    }
      public void init(Application application){
        if(Config.isNetcoreEnabled(application.getApplicationContext())) {
        }
    }
    public static void unRegister(Context context, PushHelperBundle pushHelperBundle){
        // Config is given the application context whatever kind of Context the caller passes, and
        // a null pushHelperBundle is accepted without error.
        if(Config.isNetcoreEnabled(context.getApplicationContext()) && pushHelperBundle != null) {
            User user = pushHelperBundle.user;
        }
    }
    public static void logEvent(Context context, PushHelperBundle pushHelperBundle){
    }
    public static void setToken(Context context){
        if(Config.isNetcoreEnabled(context.getApplicationContext())) {
        }
    }

    public static void handleMessage(Context context, RemoteMessage message){
        if(Config.isNetcoreEnabled(context.getApplicationContext())) {
        }

    }
    public void setPushIcon(Context context, int resource){
        if(Config.isNetcoreEnabled(context.getApplicationContext())) {
        }
    }
}
