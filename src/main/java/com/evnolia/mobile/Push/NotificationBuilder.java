/*
 * Builds and posts push notifications from a Bundle of push fields. It chooses between a plain
 * notification with an optional big picture, a carousel with a custom expanded layout, and an
 * in-place update of that carousel to another frame. createNotification applies the common
 * settings (icons, texts, click and delete intents, channel or priority) and then dispatches on
 * viz_push_type. A carousel push loads every image, builds a list of overlapping frame windows,
 * caches it in the static frameList and shows window 0. Later flip actions redraw the expanded
 * view from that cached list at a new position under one fixed notification id.
 */
package com.evnolia.mobile.Push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evnolia.mobile.DeviceManager;
import com.evnolia.mobile.ImageLoader;
import com.evnolia.mobile.EvnoliaLogger;
import com.evnolia.mobile.R;
import com.evnolia.mobile.Settings2;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationBuilder extends NotificationCompat.Builder
{
    /**
     * Custom expanded layout for the carousel. bindCarouselViews creates it once per carousel, and
     * later frame updates reuse it until showCarouselNotification resets it to null.
     */
    private RemoteViews bigView = null;
    /**
     * Static, so the frame windows built for the current carousel outlive the builder instance. It
     * is cleared when a new carousel arrives and filled through setFrameList.
     */
    private static JSONArray frameList;
    private static boolean carouselFlag;
    /**
     * Every carousel post, frame update and cancel uses this one id, so each frame change replaces
     * the same notification.
     */
    private final int notificationId = 452;
    /**
     * Number of images that loaded in the last generateCarouselFrameList call. Callers compare it
     * with the frame count to decide whether a carousel is shown.
     */
    private int downloadedCount = 0;
    private Context context;

	public NotificationBuilder(Context context) 
	{
		super(context);
		
        this.context = context;
	}
	
	/**
	 * Returns true only when a normal or a full carousel notification was posted. Frame updates
	 * and the disabled case return false, and PushHandler sends an impression receipt only on
	 * true. Settings2 is refreshed before the enabled check.
	 */
	public boolean createNotification(Bundle extras) throws Throwable
	{
		EvnoliaLogger.logDebug("NotificationBuilder.createNotification.");
		Settings2.getInstance(context).refresh(false);
		if (Settings2.getInstance(context).isNotificationEnabled())
		{
	    	setSubText(getSubtext(extras));	        
			applyNotificationIcon();
			setContentTitle(getTitle(extras));
			setContentText(getMessage(extras));
			
			// Both intents target VizIntentService with the push fields. buildNotificationIntent
			// also writes packageName into this same extras Bundle, so every later step sees it.
			setContentIntent(buildNotificationIntent("notification_clicked", extras));
			setDeleteIntent(buildNotificationIntent("notification_deleted", extras));
			
			// From Oreo on, importance comes from the channel; on older releases the
			// per-notification priority is used instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) // Android Oreo and above
			{
				setChannelId(getChannelId(extras));
			}
			else
			{
				setPriority(getPriority(extras));
			}

	        // Both carousel types require Jelly Bean for custom expanded views; on older releases
	        // they fall through to the normal notification. The type "df" is what VizIntentService
	        // sets when the user flips a frame.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && extras.containsKey("viz_push_type") && extras.getString("viz_push_type").compareToIgnoreCase("df")==0)
	        {
	        	EvnoliaLogger.logDebug("createNotification. Display carousel frame");
	        	showCarouselFrame(extras);
	        	return false;
	        }
	        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && extras.containsKey("viz_push_type") && extras.getString("viz_push_type").compareToIgnoreCase("carousel") == 0)
	        {
	        	EvnoliaLogger.logDebug("createNotification. show carousel push");
	        	return showCarouselNotification(extras);
	        }
	        else
	        {
				EvnoliaLogger.logDebug("createNotification. show normal push");
	        	showNormalNotification(extras);
	        	return true;
	        }
		}
		else
		{
			EvnoliaLogger.logError("Notification service disabled. Will not show notification");
			return false;
		}
	}
	
	private void showCarouselFrame(Bundle extras) throws Throwable
    {
        // Uses the cached list when one exists, and otherwise rebuilds it from the frames and cp
        // fields. Null means too few images loaded.
        JSONArray carouselFramesList = getFrameList(extras);
        int position = 0;
        position = extras.getInt("position");
        EvnoliaLogger.logDebug("showCarouselFrame with position " +position);
        if (carouselFramesList == null)
        {
        	// Cancel notification
            EvnoliaLogger.logError("carouselFramesList is empty. cancelling the notification");
			NotificationManagerCompat.from(context).cancel(notificationId); // removes the notification        
        }
        else
        {
            int totalFrames = carouselFramesList.length();
        	// Wraps the position into range in both directions: with 4 windows, -1 becomes 3 and 4
        	// becomes 0. This is correct for any position from -totalFrames upward.
        	position = (position + totalFrames) % totalFrames;
			bindCarouselViews(context, extras, carouselFramesList.getJSONArray(position), position);

		    setSound(Uri.parse(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT)); // To silent update
			// Only lights are kept as defaults, so flipping a frame neither sounds nor vibrates
			// again.
			setDefaults(NotificationCompat.DEFAULT_LIGHTS);
		    android.app.Notification notification = build();
		    // The custom expanded layout is attached to the built Notification, not through the
		    // builder, so this must follow build().
		    notification.bigContentView = bigView;
		    try
		    {  
		    	NotificationManagerCompat.from(context).notify(notificationId, notification);
		    }
		    catch (RuntimeException exception)
		    {
		    	EvnoliaLogger.logError("showCarouselFrame RuntimeException "+ exception);
		    }
        }
    }

    public boolean showCarouselNotification(Bundle extras) throws Throwable
    {
    	EvnoliaLogger.logDebug("showCarouselNotification. called");
    	// A new carousel starts clean. The old carousel notification is removed, and the cached
    	// frame list and expanded view are cleared so bindCarouselViews inflates a fresh layout.
    	NotificationManagerCompat.from(context).cancel(notificationId);
		frameList = null;
		bigView = null;
		// frames is the number of products shown side by side; the layouts cover 2 or 3. cp holds
		// a JSON object with images, deeplinks and optional prices arrays.
		int framelength = Integer.parseInt(extras.getString("frames"));
		String frameData = extras.getString("cp");
		
		JSONObject frameDataObject = new JSONObject(frameData); 
    	JSONArray frameListObject = null;
		frameListObject = generateCarouselFrameList(frameDataObject, framelength);
		
    	// The carousel is shown only when more images loaded than fit on one view. With frames 3,
    	// at least 4 loaded images are needed; with exactly 3 it returns false and nothing is
    	// posted.
    	if (downloadedCount <= framelength)
    	{
    		EvnoliaLogger.logDebug("number of downloaded images is less than number of frames. Will not show push notification");
    		return false;
    	}
    	
        setFrameList(frameListObject);
        bindCarouselViews(context, extras, frameListObject.getJSONArray(0), 0);
        // 7 combines DEFAULT_SOUND, DEFAULT_VIBRATE and DEFAULT_LIGHTS, so the first carousel
        // display alerts fully.
        setDefaults(7);
        setAutoCancel(true);
        Notification notification = build();
        notification.bigContentView = bigView;
        try
        {
            NotificationManagerCompat.from(context).notify(notificationId, notification);
        }
        catch (RuntimeException exception)
        {
            EvnoliaLogger.logError("showCarouselNotification RuntimeException "+ exception);
        }
        
		EvnoliaLogger.logDebug("showCarouselNotification. finished showing  notification with frames "+ framelength);

        return true;
    }
	
	public void showNormalNotification(Bundle extras)
    {
    	Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Stays 1 when notificationid is missing or not numeric, so all such pushes replace one
        // another.
        int displayNotificationId = 1;
    	setOnlyAlertOnce(true);
       	setSound(sound);
       	setDefaults(7);
       	setNotificationStyle(context, extras);
        Notification notification = build();
        String notificationIdString = extras.getString("notificationid");
        if (!TextUtils.isEmpty(notificationIdString))
        {
            try
            {
            	// Ids of ten or more characters are cut to their first eight, which keeps the
            	// value within int range: "1234567890" gives 12345678. A nine-character id is
            	// parsed whole.
            	if (notificationIdString.length() >= 10)
            		notificationIdString = notificationIdString.substring(0, 8);
            	displayNotificationId = Integer.parseInt(notificationIdString);
            }
            catch (NumberFormatException e)
            {
                EvnoliaLogger.logError("PushHandler getPendingIntent. NumberFormatException "+ e.getMessage());
            }
        }
        NotificationManagerCompat.from(context).notify(displayNotificationId, notification);
    }
    
    public void setFrameList(JSONArray frameListObject)
    {
        frameList = frameListObject;
    }

    /**
     * Returns the cached frame list, or builds and caches it from the push fields when none is
     * cached. When too few images loaded it returns null without caching, which makes
     * showCarouselFrame cancel the notification.
     */
    public JSONArray getFrameList(Bundle extras) throws Exception
    {
        JSONArray frameListObject = null;
        if (frameList == null)
        {
        	int framelength = Integer.parseInt(extras.getString("frames"));
        	String frameData = extras.getString("cp");
        	JSONArray generatedFrameList = null;
    		JSONObject frameDataObject = new JSONObject(frameData); 	
			generatedFrameList = generateCarouselFrameList(frameDataObject, framelength);

	    	if (downloadedCount <= framelength)
	    	{
	    		EvnoliaLogger.logDebug("number of downloaded images is less than number of frames. Will not show push notification");
	    		frameListObject = null;
	    	}
	    	else
    		{
	            setFrameList(generatedFrameList);
	            frameListObject = frameList;
			}
        }
        else
            frameListObject = frameList;
     return frameListObject;
    }
    
    /**
     * Loads each image through ImageLoader and keeps only those that returned a bitmap, together
     * with the deeplink and price at the same index, so deeplinks must be at least as long as
     * images. Then, for each kept image i, it builds a window of framelength frames that starts at
     * i and wraps around. For example, kept images A, B, C, D with framelength 3 give the windows
     * ABC, BCD, CDA and DAB.
     */
    private JSONArray generateCarouselFrameList(JSONObject carouselSettingsObject, int framelength) throws Exception
    {
    	EvnoliaLogger.logDebug("generateCarouselFrameList");
    	JSONArray images = carouselSettingsObject.optJSONArray("images");
        JSONArray deeplinks = carouselSettingsObject.optJSONArray("deeplinks");
        JSONArray prices = carouselSettingsObject.optJSONArray("prices");

        JSONArray carouselFramesList = new JSONArray();

        // Reset here so the count reflects only this call's loads.
        downloadedCount = 0;
        
        JSONArray verifiedImages = new JSONArray();
        JSONArray verifiedDeeplinks = new JSONArray();
        JSONArray verifiedPrices = new JSONArray();
        
        // Verify downloaded frames
        for (int i = 0; i < images.length(); i++)
        {
        	Bitmap bitmap = ImageLoader.getInstance(context).loadImage(images.getString(i), framelength, context);
        	if (bitmap != null)
        	{
        		downloadedCount++;
        		
        		verifiedImages.put(images.getString(i));
        		verifiedDeeplinks.put(deeplinks.getString(i));
        		if(prices != null) //Case if price is provided
        		{
        			verifiedPrices.put(prices.getString(i));
        		}
        	}
        }
        
        for (int i = 0; i < verifiedImages.length(); i++)
        {
        	JSONArray innerFramesList = new JSONArray();
            for (int j = 0; j < framelength; j++)
            {
                JSONObject frameObject = new JSONObject();
                
                int index = (i + j) % verifiedImages.length();

                frameObject.put("img", verifiedImages.getString(index));
                frameObject.put("dl", verifiedDeeplinks.getString(index));
                // No price entry when prices are not provided
                frameObject.put("price", verifiedPrices.opt(index));
                
                innerFramesList.put(frameObject);
            }
            carouselFramesList.put(innerFramesList);
        }

        return carouselFramesList;
    }
    
    /**
     * Fills the expanded layout with the title, the message, the app icon and the products of one
     * window. It attaches next and previous buttons that carry currentFrame, so VizIntentService
     * can compute the neighbouring position. The layout is chosen only on the first call after a
     * reset.
     */
    public void bindCarouselViews(Context context, Bundle extras, JSONArray frameProducts, int currentFrame) throws Throwable
    {
        int framelength = Integer.parseInt(extras.getString("frames"));
        if (bigView == null)
        {
            if (framelength == 2)
            	 bigView = new RemoteViews(context.getPackageName(), R.layout.carousel2products);
            else if (framelength == 3)
            	bigView = new RemoteViews(context.getPackageName(), R.layout.carousel3products);
        }
        
        bigView.setTextViewText(R.id.notification_title, getTitle(extras));
        bigView.setTextViewText(R.id.notification_message, getMessage(extras));
        bigView.setImageViewResource(R.id.app_icon_image,  Settings2.getInstance(context).getIcon());

        // Request codes 1 to 3 keep the per-product click PendingIntents apart. They share action
        // and target, so with a single code FLAG_UPDATE_CURRENT would give every product the last
        // deeplink.
        bindFrameView(frameProducts.getJSONObject(0), R.id.imageView1, R.id.textView1, R.id.relativelayout1, extras, framelength, 1);
        bindFrameView(frameProducts.getJSONObject(1), R.id.imageView2, R.id.textView2, R.id.relativelayout2, extras, framelength, 2);

        if (framelength == 3)
        	bindFrameView(frameProducts.getJSONObject(2), R.id.imageView3, R.id.textView3, R.id.relativelayout3, extras, framelength, 3);
        
        bigView.setOnClickPendingIntent(R.id.next_button, buildFrameIntent("nextFrame", extras, currentFrame, 67));        
        bigView.setOnClickPendingIntent(R.id.prev_button, buildFrameIntent("prevFrame", extras, currentFrame, 68));
    }   
    
    /**
     * Shows the product image when ImageLoader returns one and makes the product area open its
     * deeplink. It shows the price, or sets the price text INVISIBLE when the price is absent or
     * empty, which keeps the layout spacing.
     */
    public void bindFrameView(JSONObject productFrame, int imageViewId, int textViewId, int relativeLayoutId, Bundle extras, int frameLength, int requestCode) throws Throwable
    {    	
    	Bitmap bitmap = ImageLoader.getInstance(context).loadImage(productFrame.getString("img"), frameLength, context);
        if (bitmap != null)        
            bigView.setImageViewBitmap(imageViewId, bitmap);
        
        bigView.setOnClickPendingIntent(relativeLayoutId, buildFrameClickIntent("notification_clicked", extras, productFrame.getString("dl"), requestCode));
        // To hide price value
        
        if (productFrame.has("price") && !productFrame.getString("price").isEmpty())
        	bigView.setTextViewText(textViewId, productFrame.getString("price"));    
        else
        	bigView.setViewVisibility(textViewId, View.INVISIBLE);
        
    }
    
    private PendingIntent buildFrameClickIntent(String intentAction, Bundle extras, String deepLink, int requestCode)
    {
    	// A copy, so each product's deeplink stays on its own intent and never reaches the shared
    	// extras.
    	Bundle updatedExtras = new Bundle(extras);
    	
    	updatedExtras.putString("packageName", context.getPackageName());
    	updatedExtras.putString("deeplink", deepLink);
    	
		Intent intent = new Intent(context, VizIntentService.class);
		intent.setAction(intentAction).putExtras(updatedExtras);
		PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		return pendingIntent;
    }
    
    private PendingIntent buildFrameIntent(String intentAction, Bundle extras, int positionToflip, int requestCode)
	{
		Bundle updatedExtras = new Bundle(extras);
		updatedExtras.putString("packageName", context.getPackageName());
		updatedExtras.putInt("currentframe", positionToflip);
                	
		Intent intent = new Intent(context, VizIntentService.class);
		intent.setAction(intentAction).putExtras(updatedExtras);
		PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		return pendingIntent;
	}

	/**
	 * Derives the request code from notificationid the same way showNormalNotification derives its
	 * id, defaulting to 1, so each push id gets its own PendingIntent. FLAG_CANCEL_CURRENT
	 * replaces any earlier one with the same code and action.
	 */
	private PendingIntent buildNotificationIntent(String intentAction, Bundle extras)
	{
		String notificationIdString = extras.getString("notificationid");
        int requestCode = 1;
        
        if (!TextUtils.isEmpty(notificationIdString))
        {
        	try
        	{
        		if (notificationIdString.length() >= 10)
        			notificationIdString = notificationIdString.substring(0, 8);

        		requestCode = Integer.parseInt(notificationIdString);
        	}
            catch (NumberFormatException e)
            {
                EvnoliaLogger.logError("PushHandler getPendingIntent. NumberFormatException "+ e.getMessage());
            }
        }
        
        // Written into the caller's Bundle rather than a copy. VizIntentService and VizActivity
        // read packageName to fall back to the app's launch intent.
        extras.putString("packageName", context.getPackageName());
		Intent intent = new Intent(context, VizIntentService.class);
		intent.setAction(intentAction).putExtras(extras);
		PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		return pendingIntent;
	}
    
	private void applyNotificationIcon()
    {
        // From Lollipop on, a separate small icon is used with the app icon as the large icon;
        // earlier releases use the app icon as the small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Set up small icon
            setSmallIcon(Settings2.getInstance(context).getSmallIcon());
            
            // Set up large icon from the app icon
            int iconDrawableId = Settings2.getInstance(context).getIcon();
            Resources res = context.getResources();

            Bitmap largeIconBitmap = BitmapFactory.decodeResource(res, iconDrawableId, null);
            
            if (largeIconBitmap != null)
                setLargeIcon(largeIconBitmap);
        }
        else
            setSmallIcon(Settings2.getInstance(context).getIcon());
    }
    
    private void setNotificationStyle(Context context, Bundle extras)
    {
        EvnoliaLogger.logDebug("PushHandler.setNotificationStyle");
        // A loaded image gives a big picture style whose expanded title is the subtext, or the
        // message when the subtext is empty. A missing or failed image falls back to big text.
        if (hasImageUrl(extras))
        {
        	String contentTitle = getSubtext(extras);
        	if (TextUtils.isEmpty(contentTitle))
        		contentTitle = getMessage(extras);
        	
        	Bitmap bitmap = ImageLoader.getInstance(context).loadImage(getImageUrl(extras), 1, context);
            
        	if (bitmap == null)
        	{
        		setStyle(new NotificationCompat.BigTextStyle().bigText(getMessage(extras) + " "));
        	}
        	else
        	{
        		Bitmap scaledBitmap = ImageLoader.getInstance(context).scaleBitmap(bitmap, context);
        		setLargeIcon(scaledBitmap);
        	    setStyle(new NotificationCompat.BigPictureStyle()
                .bigPicture(scaledBitmap)
                .bigLargeIcon((Bitmap) null)
                .setBigContentTitle(contentTitle));
        	}
        }
        else
        {
        	setStyle(new  NotificationCompat.BigTextStyle()
            .bigText(getMessage(extras) + " "));
        }
    }
	
	private boolean hasImageUrl(Bundle extras)
	{
		return extras.containsKey("imageURL");
	}
	
	private String getImageUrl(Bundle extras)
	{
		return extras.getString("imageURL");
	}
	
	private String getTitle(Bundle extras)
	{
		return extras.getString("gcm_title");
	}	
	
	private String getSubtext(Bundle extras)
	{
		return extras.getString("gcm_subtext");
	}	
	
	private String getMessage(Bundle extras)
	{
		return extras.getString("message");
	}	
	
	/**
	 * Without cid, the fixed default channel id is returned and nothing is created. With cid, the
	 * channel is created through DeviceManager, with cn as its name and cimp as its importance,
	 * which defaults to high.
	 */
	private String getChannelId(Bundle extras)
	{
		String channelId = extras.getString("cid");
		if (TextUtils.isEmpty(channelId))
		{
			channelId = "viz_channel_id_0";
		}
		else
		{
			String channelName =  extras.getString("cn");
			int importance = extras.getInt("cimp", NotificationManager.IMPORTANCE_HIGH);
			
			DeviceManager.getInstance(context).createNotificationChannel(channelId, channelName, importance);
		}		

		return channelId;
	}
	
	/**
	 * Bundle.getInt yields 0 when priority is absent or stored as a String, as happens for pushes
	 * from handleNotificationMap. 0 is turned into 1, which is PRIORITY_HIGH.
	 */
	private int getPriority(Bundle extras)
	{
		int priority = extras.getInt("priority");
		if (priority == 0)
			priority = 1;

		return priority;
	}
}
