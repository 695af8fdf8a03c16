/*
 * Handles an install referrer broadcast by logging the raw referrer and copying six campaign keys
 * (the five utm_ keys and gclid). The values come first from the intent extras and then from the
 * referrer query string, and each goes into both a Firebase event bundle and the installref
 * SharedPreferences. It then logs an install_receiver event and commits the preferences. Values
 * parsed from the referrer string are written after the extras, so for the same key they replace
 * the extra's value. Finally the same intent is handed to the analytics library's
 * CampaignTrackingReceiver.
 */
package com.torvabex.tvccamp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Stores the campaign parameters of an install referrer broadcast and reports them to Firebase Analytics
 */
public class TvcInstallReferrer extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        //check for context and intent
        if(context==null)
            return;

        if(intent==null)
            return;

        //Referrer Logging Start
        String referrer;
        try {
            // Reading and logging the referrer are wrapped so that a failure here does not stop
            // the rest of the handler.
            referrer = intent.getStringExtra("referrer");
            if(referrer != null) {
                TvcLogger.log("CampaignData Referrer is %s "+referrer);
                // A referrer containing "Internal" only adds a marker to the log; processing
                // continues as usual.
                if(referrer.contains("Internal")){
                    TvcLogger.log("suspect--");
                }
            }
        } catch(Exception e){}
        //Referrer Logging End

        Bundle bundle = new Bundle();
        // No edit reaches the store until the single commit at the end.
        SharedPreferences prefs = context.getSharedPreferences("installref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("ir_sent", false);

        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {

                // Every extra is logged with its type, but only the six campaign keys are copied;
                // the switch ignores any other key.
                for (String key : extras.keySet()){
                    Object value = extras.get(key);
                    // An extra whose value is null makes getClass throw, which ends the loop in
                    // the catch below and leaves the remaining extras uncopied.
                    String objectType = value.getClass().getName();
                    TvcLogger.log(String.format("%s %s (%s)", key, value.toString(), objectType));

                    switch(key)
                    {
                        case "utm_source":
                            TvcLogger.log(key+ " :: " + value);
                            editor.putString("utm_source",value.toString());
                            bundle.putString("utm_source",value.toString());
                            break;
                        case "utm_medium":
                            TvcLogger.log(key+ " :: " + value);
                            editor.putString("utm_medium",value.toString());
                            bundle.putString("utm_medium",value.toString());
                            break;
                        case "utm_campaign":
                            TvcLogger.log(key+ " :: " + value);
                            editor.putString("utm_campaign",value.toString());
                            bundle.putString("utm_campaign",value.toString());
                            break;
                        case "utm_term":
                            TvcLogger.log(key+ " :: " + value);
                            editor.putString("utm_term",value.toString());
                            bundle.putString("utm_term",value.toString());
                            break;
                        case "utm_content":
                            TvcLogger.log(key+ " :: " + value);
                            editor.putString("utm_content",value.toString());
                            bundle.putString("utm_content",value.toString());
                            break;
                        case "gclid":
                            TvcLogger.log(key + " :: " + value);
                            editor.putString("gclid", value.toString());
                            bundle.putString("gclid", value.toString());
                            break;
                    }


                }
            }
            else
            {
                TvcLogger.log("Intent Is null");
            }
        }catch (Exception e){

        }

        // Treats the referrer string as the query part of a URL so that each campaign parameter
        // can be read by name; a missing referrer extra becomes the text "null".
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer("www.foo.com/?" + intent.getStringExtra("referrer"));

        // Each parameter gets its own try, so one that cannot be read does not keep the others
        // from being copied.
        try {

            // For an absent parameter getValue returns null, this check throws, and the empty
            // catch skips the parameter, keeping any value already copied from the extras.
            if(!sanitizer.getValue("utm_source").equals(null)) {
                TvcLogger.log("UTM_SOURCE : " + sanitizer.getValue("utm_source"));
                bundle.putString("utm_source",sanitizer.getValue("utm_source"));
                editor.putString("utm_source", sanitizer.getValue("utm_source"));
            }
        }catch (Exception e){

        }

        try {

            if(!sanitizer.getValue("utm_medium").equals(null)) {
                TvcLogger.log("UTM_MEDIUM : " + sanitizer.getValue("utm_medium"));
                bundle.putString("utm_medium",sanitizer.getValue("utm_medium"));
                editor.putString("utm_medium", sanitizer.getValue("utm_medium"));
            }
        }catch (Exception e){

        }

        try {

            if(!sanitizer.getValue("utm_campaign").equals(null)) {
                TvcLogger.log("UTM_CAMPAIGN : " + sanitizer.getValue("utm_campaign"));
                bundle.putString("utm_campaign",sanitizer.getValue("utm_campaign"));
                editor.putString("utm_campaign", sanitizer.getValue("utm_campaign"));
            }
        }catch (Exception e){

        }

        try {

            if(!sanitizer.getValue("utm_content").equals(null)) {
                TvcLogger.log("UTM_CONTENT : " + sanitizer.getValue("utm_content"));
                bundle.putString("utm_content",sanitizer.getValue("utm_content"));
                editor.putString("utm_content", sanitizer.getValue("utm_content"));
            }

        }catch (Exception e){

        }

        try {

            if(!sanitizer.getValue("utm_term").equals(null)) {
                TvcLogger.log("UTM_TERM : " + sanitizer.getValue("utm_term"));
                bundle.putString("utm_term",sanitizer.getValue("utm_term"));
                editor.putString("utm_term", sanitizer.getValue("utm_term"));
            }
        }catch (Exception e){

        }

        try {
            if(!sanitizer.getValue("gclid").equals(null)) {
                TvcLogger.log("GCLID : " + sanitizer.getValue("gclid"));
                bundle.putString("gclid", sanitizer.getValue("gclid"));
                editor.putString("gclid", sanitizer.getValue("gclid"));
            }
        }catch (Exception e){

        }

        // cp_present is stored as the string "true", not as a boolean.
        editor.putString("cp_present","true");

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // screen_name is added to the event alongside the campaign values.
        bundle.putString("screen_name", "install_screen");
        firebaseAnalytics.logEvent("install_receiver", bundle);
        TvcLogger.log("install_event fired from receiver");

        // ir_sent is set to true only after logEvent has returned.
        editor.putBoolean("ir_sent", true);
        // commit writes synchronously, so the stored values are on disk before the broadcast is
        // forwarded.
        editor.commit();

        // The forwarded call gets the original context and intent, so that receiver sees the same
        // extras.
        com.google.android.gms.analytics.CampaignTrackingReceiver campaignTrackingReceiver = new com.google.android.gms.analytics.CampaignTrackingReceiver();
        // forward the broadcast to the analytics library's receiver
        campaignTrackingReceiver.onReceive(context, intent);
    }


}
