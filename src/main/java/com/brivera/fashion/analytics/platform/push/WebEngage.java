/*
 * Sets up the WebEngage SDK and feeds it the Firebase push token and incoming push data, reached
 * through one lazily created instance. init builds the SDK configuration, registers WebEngage's
 * activity lifecycle callbacks on the application, and then starts an asynchronous token fetch
 * whose success handler passes the token to setPushToken. handleMessage forwards a message's data
 * map to the SDK only when the map has its source key set to webengage.
 */
package com.brivera.fashion.analytics.platform.push;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;
import com.brivera.fashion.R;
import com.brivera.fashion.analytics.platform.helper.Config;
import com.webengage.sdk.android.AbstractWebEngage;
import com.webengage.sdk.android.WebEngageActivityLifeCycleCallbacks;
import com.webengage.sdk.android.WebEngageConfig;

import java.util.Map;

/**
 * Wraps WebEngage SDK setup, push token hand-off and push routing. Each step runs only when
 * Config.isWebEngageEnabled returns true for the context.
 */
public class WebEngage {
    private WebEngage(){

    }
    private static WebEngage webEngage;
    private static final Object lock =  new Object();
    /**
     * Double-checked creation: the unlocked check avoids the lock once the instance exists, and
     * the locked check keeps racing threads from building two instances.
     */
    public static WebEngage getInstance(){
        if(webEngage == null){
            synchronized (lock) {
                if (webEngage == null) {
                    webEngage = new WebEngage();
                }
            }
        }
        return webEngage;
    }
    public void init(Application application){
        if(Config.isWebEngageEnabled(application.getApplicationContext())) {
            WebEngageConfig webEngageConfig = new WebEngageConfig.Builder()
                    .setWebEngageKey("YOUR_WEBENGAGE_KEY")
                    .setPushSmallIcon(R.mipmap.app_icon)
                    .setPushLargeIcon(R.mipmap.app_icon)
                    .setPushAccentColor(Color.parseColor("#080808"))
                    .setDebugMode(true)
                    .build();
            application.registerActivityLifecycleCallbacks(new WebEngageActivityLifeCycleCallbacks(application.getApplicationContext(), webEngageConfig));
            setTokenListener(application.getApplicationContext());
        }
    }
    private void setTokenListener(final Context context){
        if(Config.isWebEngageEnabled(context)) {
            // The token arrives later on a Firebase callback; no failure listener is attached, so
            // on failure setPushToken is not called from this path.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    setPushToken(context, instanceIdResult.getToken());
                }
            });
        }

    }
    public void handleMessage(Context context, RemoteMessage message){
        if(Config.isWebEngageEnabled(context) && isPushFromWebEngage(context, message)){
            Map<String, String> data = message.getData();
            getWebEngageObject().receive(data);
        }
    }
    private boolean isPushFromWebEngage(Context context, RemoteMessage remoteMessage){
        if(Config.isWebEngageEnabled(context) && remoteMessage != null) {
            Map<String, String> data = remoteMessage.getData();
            // Comparing with "webengage".equals also handles a null value. For example, data
            // {source: other} returns false and the message is ignored.
            return (data != null && data.containsKey("source") && "webengage".equals(data.get("source")));
        }
        return false;
    }

    private static AbstractWebEngage getWebEngageObject() {
        return com.webengage.sdk.android.WebEngage.get();
    }
    /**
     * Public, so callers other than the startup token fetch can pass a token; when WebEngage is
     * disabled, the token is dropped.
     */
    public void setPushToken(Context context, String token){
        if(Config.isWebEngageEnabled(context)) {
            getWebEngageObject().setRegistrationID(token);
        }
    }

}
