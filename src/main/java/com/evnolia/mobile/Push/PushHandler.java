/*
 * Receives incoming pushes, either as a Bundle or as a string map copied into a Bundle, ignores
 * silent ones and hands the rest to one shared NotificationBuilder. When the builder reports that
 * a notification was posted, it reports an impression by requesting a URL through EventTracker.
 * Errors at any step are logged, not thrown to the caller.
 */
package com.evnolia.mobile.Push;

import android.content.Context;
import android.os.Bundle;

import com.brivera.fashion.util.AppConstants;
import com.evnolia.mobile.DeviceManager;
import com.evnolia.mobile.EventTracker;
import com.evnolia.mobile.EvnoliaLogger;

import java.util.Map;

public class PushHandler
{
    /**
     * Set only by the first getInstance call; contexts passed later are ignored.
     */
    private static Context appContext;
    private static PushHandler instance;
    
    /**
     * One builder is reused for every push, so carousel state such as the expanded view carries
     * over to later frame updates. Values set for one push stay on the builder until overwritten.
     */
    private static NotificationBuilder notificationBuilder;
    
    private PushHandler(Context context)
    { 
    	appContext = context;
    }
    
	public static synchronized PushHandler getInstance(Context context)
    {
        if (instance == null)
            instance = new PushHandler(context);
        
        return instance;
    }
	
	public void handleNotificationReceived(Bundle extras)
	{
        EvnoliaLogger.logDebug("PushHandler.handleNotificationReceived.");
        try
        {
        	if (extras.containsKey("viz_push_type") && extras.getString("viz_push_type").compareToIgnoreCase("silent") == 0)
        	{
        		EvnoliaLogger.logDebug("handleNotificationReceived. Acme Silent push. No action required");
        		return;
        	}
        	
        	if (showNotification(extras))
        		// Send receipt only if notification is displayed successfully
        		sendNotificationReceipt(extras);
        }
        catch (Throwable t)
        {
        	EvnoliaLogger.logError("Error in PushHandler.handleNotificationReceived "+ t);
        	t.printStackTrace();
        }
	}
	
	public void handleNotificationMap(Map<String, String> pushMap)
	{
		if (pushMap == null)
		{
			return;
		}
		try
        {
			Bundle extras = new Bundle();
			for (String key : pushMap.keySet())
			{
				// Every value goes in as a String, so fields that are later read with getInt get
				// their defaults.
				extras.putString(key, pushMap.get(key));
			}
	        handleNotificationReceived(extras);
		}
		catch (Throwable t)
        {
        	EvnoliaLogger.logError("Error in PushHandler.handleNotificationReceived "+ t);
        }
	}
	
	private void sendNotificationReceipt(Bundle extras) throws Throwable
	{
		EvnoliaLogger.logDebug("PushHandler.sendNotificationReceipt.");
		String impUrl = buildImpressionUrl(extras);
		
		try
        {
            EventTracker eventTracker = EventTracker.getInstance();
            eventTracker.sendRequest(impUrl);
        }
        catch (Throwable e)
        {
            EvnoliaLogger.logError("sendNotificationReceipt. Exception while sending impression data "+ e.getMessage());
        }		
	}
	
	/**
	 * An impr template takes precedence, with {deviceId} replaced by the advertising id. Otherwise
	 * the URL is assembled from bannerid, zoneid and notificationid, each empty when absent. For
	 * example, bannerid 12 and zoneid 5 give a URL ending in
	 * bannerid=12&zoneid=5&deviceid=<id>&reqid=.
	 */
	private String buildImpressionUrl(Bundle extras) throws Exception
	{
        String impUrl = "";
        if (extras.containsKey("impr"))
        {
        	impUrl = extras.getString("impr").replace("{deviceId}", DeviceManager.getInstance(appContext).getAdvertisingId());
        }
        else 
        {
            String bannerId = (extras.containsKey("bannerid")) ?  extras.getString("bannerid") : "";
            String zoneId = (extras.containsKey("zoneid")) ?  extras.getString("zoneid") : "";
            String notificationId = (extras.containsKey("notificationid")) ?	extras.getString("notificationid") : "";
            
            impUrl = AppConstants.serviceUrl("http://www.adserver.example/campaign/showad.php?vizardPN=1&bannerid=") + bannerId +
                     "&zoneid=" + zoneId + 
                     "&deviceid="+ DeviceManager.getInstance(appContext).getAdvertisingId() +
                     "&reqid=" + notificationId;        	
        }
        
        return impUrl;
	}
	
	/**
	 * Synchronized, so pushes handled at the same time use the lazily created builder one after
	 * another.
	 */
	private synchronized boolean showNotification(Bundle extras) throws Throwable
	{	
		if (notificationBuilder == null)
			notificationBuilder = new NotificationBuilder(appContext);

		return notificationBuilder.createNotification(extras);
	}	
}
