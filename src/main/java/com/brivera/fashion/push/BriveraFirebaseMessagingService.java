/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages go to PushHelper, and a new token
 * is saved under "device_token" and reported to the backend, PushHelper and AppsFlyer tracking.
 */
package com.brivera.fashion.push;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.analytics.platform.tracking.AppsflyerTracking;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppUtils;

/**
 * Firebase Messaging Service class that extends FirebaseMessagingService to receive messages from Firebase
 *
 */
public class BriveraFirebaseMessagingService extends FirebaseMessagingService 
{
    @Override
	public void onMessageReceived(RemoteMessage remoteMessage) 
	{
			 PushHelper.handleMessage(getApplicationContext(), remoteMessage);
	}
    
    @Override
    public void onNewToken(String token) 
    {
       super.onNewToken(token);
       
       // The check reads the previously stored token before either branch overwrites it. If a
       // token already exists, the new one updates that registration with updateNotification;
       // otherwise registerNotifications runs, after the token has been saved.
       if(!TextUtils.isEmpty(AppUtils.getDeviceToken(BriveraApplication.getCurrentInstance())))
       {
  		     VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().putString("device_token",token);
		     AppUtils.updateNotification(BriveraApplication.getCurrentInstance(),token);
       }
       else
       {
    	     VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().putString("device_token",token);
		     AppUtils.registerNotifications(BriveraApplication.getCurrentInstance());
       }
        
        PushHelper.setToken(BriveraApplication.getCurrentInstance(),token);
        
        // AppsFlyer tracking is initialized again on each token change, after PushHelper has the
        // new token.
        AppsflyerTracking.getAppsflyerTracingInstance().init(BriveraApplication.getCurrentInstance());
    }
}
