/*
 * Activity started for notification clicks while the device is locked. Its window flags let it
 * appear over the lock screen, wake the screen and dismiss the keyguard. After a 500 ms delay it
 * opens the deeplink extra through ACTION_VIEW, or the app's launch intent for packageName when
 * there is no deeplink or no activity resolves it.
 */
package com.evnolia.mobile.Push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.evnolia.mobile.EvnoliaLogger;


/**
 * This activity can be invoked from a keyguard screen.  
 *
 */

public class VizActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstacnceState) 
	{
		super.onCreate(savedInstacnceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | 
							 WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | 
							 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | 
							 WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	
		final Intent launchIntent = getIntent();
		// Created on the main thread in onCreate, so the delayed launch also runs there.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() 
  		{ 
     	   @Override
           public void run() 
           { 
    	 	   try
    	 	   {
    	         Intent intent = new Intent(Intent.ACTION_VIEW);
        	       
    	         if (launchIntent.hasExtra("deeplink") && !TextUtils.isEmpty(launchIntent.getStringExtra("deeplink")))
    	        	 intent.setData(Uri.parse(launchIntent.getStringExtra("deeplink")));
    	         
        	   	 EvnoliaLogger.logDebug("VizActivity Deeplink is "+ intent.getData());
        	   	 
        	   	if (intent.getData() == null || intent.resolveActivity(getPackageManager()) == null)
        	   	{
        	   		EvnoliaLogger.logError("Activity not present for intent " + intent);
        	   		// A missing package or launch intent makes the start fail, which is caught and
        	   		// only logged.
        	   		intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(launchIntent.getStringExtra("packageName"));
        	   	}
     	   
        	   	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
    	 	   } 
           	   catch (Throwable e)
           	   {
        	       EvnoliaLogger.logDebug("Exception in handler of VizActivity "+ e);
           	   }
           }           
       }, 500);

		
	}


}
