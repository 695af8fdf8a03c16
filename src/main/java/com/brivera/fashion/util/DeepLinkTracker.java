package com.brivera.fashion.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

import org.json.JSONObject;

import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.prefs.SessionPrefs;

/**
 * Stores campaign query parameters from deep links under the "deeplinkCampaignData" preference as
 * a JSON string.
 */
public class DeepLinkTracker {
    /**
     * url must not be null. Any query name not listed below is ignored. For a repeated name,
     * getQueryParameter returns only the first value.
     */
    public static void captureCampaignParams(Activity activity, String url) {
        Uri uri=Uri.parse(url);
        Set<String> queryParameterNames=uri.getQueryParameterNames();
        JSONObject params = new JSONObject();
        for(String paramName:queryParameterNames) {
            switch (paramName) {
                // gclid, gclsrc, utm_content and keyword keep their names. The other utm_ and ad_
                // names are stored in camel case, e.g. utm_source becomes utmSource.
                case "gclid":
                    try {
                    params.put(paramName, uri.getQueryParameter(paramName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "gclsrc":
                    try {
                        params.put(paramName, uri.getQueryParameter(paramName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "utm_medium":
                    try {
                        params.put("utmMedium", uri.getQueryParameter(paramName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "utm_source":
                    try {
                        params.put("utmSource", uri.getQueryParameter(paramName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "utm_campaign":
                    try {
                        params.put("utmCampaign", uri.getQueryParameter(paramName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "utm_content":
                    try {
                        params.put(paramName, uri.getQueryParameter(paramName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "utm_adgroup":
                    try {
                        params.put("utmAdgroup", uri.getQueryParameter(paramName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "utm_term":
                    try {
                        params.put("utmTerm", uri.getQueryParameter(paramName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "ad_content":
                    try {
                        params.put("adContent", uri.getQueryParameter(paramName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "keyword":
                    try {
                        params.put(paramName, uri.getQueryParameter(paramName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Writes only when at least one known parameter was found, so a link without campaign data
        // keeps the previously stored set.
        if(params.length()>0)
            VolleyManager.getInstance(activity).getPreferences().setPrefString("deeplinkCampaignData",params.toString());
    }

    /**
     * Adds a key only to existing, non-empty campaign data. With nothing stored, the call does
     * nothing. With org.json, a null value removes the key.
     */
    public static void appendCampaignParam(Activity activity,String key,String value){
        SessionPrefs sessionPrefs=VolleyManager.getInstance(activity).getPreferences();
        String params = sessionPrefs.getPrefString("deeplinkCampaignData");
        if(!TextUtils.isEmpty(params)){
            try{
                JSONObject jsonObject = new JSONObject(params);
                if(jsonObject.length()>0){
                    jsonObject.put(key, value);
                    sessionPrefs.setPrefString("deeplinkCampaignData",jsonObject.toString());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
