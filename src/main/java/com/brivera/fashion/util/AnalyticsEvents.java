package com.brivera.fashion.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.brivera.fashion.analytics.platform.helper.Config;
import com.evnolia.mobile.AttributeBuilder;
import com.evnolia.mobile.EvnoliaHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards events to the Evnolia and Facebook SDKs. Any exception is logged and never thrown to the
 * caller.
 */
public class AnalyticsEvents {

    public static void sendEvnoliaEvent(Context context, String type, String fieldName, String fieldValue) {
        try{
            if(Config.isEvnoliaEnabled(context.getApplicationContext())) {
                AttributeBuilder event = new AttributeBuilder.Builder().addAttribute(fieldName, fieldValue).build();
                EvnoliaHelper.getInstance(context).logEvent(type, event);
            }
        } catch (Exception e){
            logEventException(e,"SendEvent");
        }
    }

    /**
     * Unlike sendEvnoliaEvent, this skips the Config.isEvnoliaEnabled check and always logs.
     */
    public static void sendEvnoliaEventUnchecked(Context context, String type, String fieldName, String fieldValue) {
        try{
            AttributeBuilder event = new AttributeBuilder.Builder().addAttribute(fieldName, fieldValue).build();
            EvnoliaHelper.getInstance(context).logEvent(type, event);
        } catch (Exception e){
            logEventException(e,"SendEvent");
        }
    }

    public static void sendFacebookEvent(Context context, String type, float price, HashMap<String, Object> params) {
        try{
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Every value must be a String. Any other type throws ClassCastException, which
                // drops the whole event. Example: "Blue Shirt" becomes "blue_shirt".
                String value = ((String) entry.getValue()).toLowerCase().replace(" ", "_");
                bundle.putString(entry.getKey(), value);
            }
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            // A price of zero or less uses the overload without a value to sum.
            if (price>0) {
                logger.logEvent(type, price, bundle);
            } else {
                logger.logEvent(type, bundle);
            }
        } catch (Exception e){
            logEventException(e,"remarketingFacebook");
        }

    }

    private static void logEventException(Exception e,String methodName){
        // Falls back to the method name when the exception has no message.
        if(TextUtils.isEmpty(e.getMessage())) {
            AppLog.error("brivera","Exception in EventLog:"+methodName+"()");
        } else {
            AppLog.error("brivera",e.getMessage());
        }
    }

    public static void setUserAttributes(Context context, HashMap<String,Object> map){
    }

    public static void trackScreen(Activity activity, String screenName){
    }

    public static void trackCampaign(Activity activity, String source, String medium, String campaignName, String campaignContent){
    }

    public static void setUserProperties(Context context, HashMap<String,Object> map){
    }

    public static void trackEventWithParams(Activity activity, String name, Map<String,Object> map){
    }
}
