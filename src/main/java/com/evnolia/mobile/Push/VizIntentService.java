/*
 * Handles, on the IntentService worker thread, the PendingIntents that NotificationBuilder
 * attaches to notifications. A click closes the notification shade, opens the deeplink or the app,
 * and reports a click URL. A flip action turns the extras into a "df" push with a new position and
 * sends it back through PushHandler, so the carousel notification is redrawn. Deletion is received
 * but has no effect.
 */
package com.evnolia.mobile.Push;

import android.app.IntentService;
import android.app.KeyguardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivera.fashion.util.AppConstants;
import com.evnolia.mobile.DeviceManager;
import com.evnolia.mobile.EventTracker;
import com.evnolia.mobile.EvnoliaLogger;

/**
 * This Intent Service handles the intents which are sent from
 * notification
 * 
 * 
 */
public class VizIntentService extends IntentService
{

	public VizIntentService()
	{
		super("VizIntentService");

	}


	@Override
	protected void onHandleIntent(Intent intent)
	{
		try
		{
		    String action = intent.getAction();
		    Bundle extras = intent.getExtras();
		    EvnoliaLogger.logDebug("VizIntentService.onHandleIntent, with action "+ action);
			// Click and delete actions are compared case-sensitively and flip actions ignoring
			// case. An unknown action does nothing.
			if (action.compareTo("notification_clicked") == 0)
			{
				// Closes the notification shade so the opened screen is visible.
				Intent notificationPanelCloseIntent = new Intent( Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			    getApplicationContext().sendBroadcast(notificationPanelCloseIntent);
			    handleNotificationClicked(intent);
			    
			}
			else if (action.compareTo("notification_deleted") == 0)
			{
				handleNotificationDeleted(intent);
			}
			else if (action.compareToIgnoreCase("nextFrame") == 0)
			{
		    	int currFrame = extras.getInt("currentframe");
		    	// nextFrame lowers the position by one and prevFrame raises it, and
		    	// showCarouselFrame wraps the result. For example, nextFrame from window 0 of 4
		    	// gives -1, which is shown as window 3.
		    	extras.putInt("position", currFrame-1);
		    	// Marking the type as df routes the Bundle to a frame update instead of a new
		    	// carousel, so no impression receipt is sent.
		    	extras.putString("viz_push_type", "df");

		    	PushHandler.getInstance(getApplicationContext()).handleNotificationReceived(extras);
			}
			else if (action.compareToIgnoreCase("prevFrame") == 0)
			{
		    	int currFrame = extras.getInt("currentframe");
		    	extras.putInt("position", currFrame+1);
		    	extras.putString("viz_push_type", "df");

		    	PushHandler.getInstance(getApplicationContext()).handleNotificationReceived(extras);
							
			}
		}
		catch (Throwable e)
		{
			EvnoliaLogger.logError("VizIntentService.onHandleIntent"+ e);
		}
		EvnoliaLogger.logDebug("VizIntentSevice. Finished onhandleIntent");
	}

	/**
	 * While the keyguard restricts input, the extras go to VizActivity, which can show over the
	 * lock screen. Otherwise the deeplink is opened directly, falling back to the app's launch
	 * intent for packageName when the deeplink is empty or unresolvable. The click URL is then
	 * requested, and failures are only logged.
	 */
	public void handleNotificationClicked(Intent intent)
	{
		
		Intent appIntent = null;
		String clickUrl = "";
		
		// Check if Keyguard is present
		KeyguardManager km = (KeyguardManager) (getApplicationContext().getSystemService(KEYGUARD_SERVICE));
		
		if (km.inKeyguardRestrictedInputMode())
		{
			//  Keyguard is present, handle click through activity
			EvnoliaLogger.logDebug("handleNotificationClicked.keyguard active");
			appIntent = new Intent(getApplicationContext(), VizActivity.class);

			// Set up the activity intent
			appIntent.putExtras(intent.getExtras()); // Pass the notification extras to the activity
			// NEW_TASK is required to start an activity from a service context.
			appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
		}
		else
		{
			// Keyguard not present, open the deeplink directly
			EvnoliaLogger.logDebug("handleNotificationClicked.keyguard not present");
			appIntent = new Intent(Intent.ACTION_VIEW);
			
			if (intent.hasExtra("deeplink") && !TextUtils.isEmpty(intent.getStringExtra("deeplink")))
				appIntent.setData(Uri.parse(intent.getStringExtra("deeplink")));
		
			if (appIntent.getData() == null || appIntent.resolveActivity(getPackageManager()) == null)
			{
				EvnoliaLogger.logError("Activity not present for intent " + appIntent);
				appIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(intent.getStringExtra("packageName"));
			}
			
			appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			EvnoliaLogger.logDebug("VizIntentService.handleNotificationClicked. Deeplink is "+ appIntent.getData());

		}

		clickUrl = buildClickUrl(intent);
						
		getApplicationContext().startActivity(appIntent);	
			
		// Report click
		try
		{
			EventTracker eventTracker = EventTracker.getInstance();
			eventTracker.sendRequest(clickUrl);
		}
		catch (Throwable e)
		{
			EvnoliaLogger.logError("handleNotificationClicked. Exception while sending click data "+ e.getMessage());
		}

	}
	
	/**
	 * A click template takes precedence, with {deviceId} replaced by the advertising id. Otherwise
	 * the URL is assembled from bannerid, zoneid and notificationid, each empty when absent.
	 */
	private String buildClickUrl(Intent intent)
	{
        String clickUrl = "";
        
        if (intent.hasExtra("click"))
            clickUrl = intent.getStringExtra("click").replace("{deviceId}", DeviceManager.getInstance(getApplicationContext()).getAdvertisingId());
        else
        {
            String bannerId = (intent.hasExtra("bannerid")) ?  intent.getStringExtra("bannerid") : "";
            String zoneId = (intent.hasExtra("zoneid")) ?  intent.getStringExtra("zoneid") : "";
            String notificationId = (intent.hasExtra("notificationid")) ?	intent.getStringExtra("notificationid") : "";
            
            clickUrl = AppConstants.serviceUrl("http://www.adserver.example/server//www/delivery/ck.php?vizardPN=1&bannerid=") +
                    bannerId + "&zoneid=" + zoneId + "&deviceid=" +
                    DeviceManager.getInstance(getApplicationContext()).getAdvertisingId() + "&reqid=" + notificationId;
        }
        
        return clickUrl;
	}

	public void handleNotificationDeleted(Intent intent)
	{
	}

}
