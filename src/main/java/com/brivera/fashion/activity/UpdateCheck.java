/*
 * Fetches the app configuration from the server and hands it to a caller-supplied listener as
 * UpgradeData. A GET request at immediate priority with caching turned off is queued on the shared
 * Volley queue, and the JSON body is parsed with the shared Gson instance. Malformed JSON and
 * network errors both reach the listener as null, so callers must treat null as "no data". A null
 * listener is allowed, and the result is then dropped.
 */
package com.brivera.fashion.activity;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.brivera.fashion.model.config.UpgradeData;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;

import java.util.HashMap;
import java.util.Map;

public class UpdateCheck {


    /**
     * One callback carries both outcomes; a null argument means the request failed or the body
     * could not be parsed.
     */
    public interface UpdateCheckListener {
        public void onResponse(UpgradeData upgradeData);
    }

    /**
     * Returns as soon as the request is queued; the result arrives later through the listener.
     */
    public void fetchUpgradeData( final Activity activity, final UpdateCheckListener listener){
        Map<String, String> params = new HashMap<String, String>();
        CachingStringRequest2 obRequest = new CachingStringRequest2(activity, Request.Method.GET,
                Request.Priority.IMMEDIATE,AppConstants.getBaseUrl(activity) + "jarvis-service/v1/configuration", null, params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            UpgradeData upgradeData = AppUtils.gson.fromJson(response, UpgradeData.class);
                            if (listener != null) {
                                listener.onResponse(upgradeData);
                            }
                        } catch (JsonSyntaxException e) {
                            if (listener != null) {
                                listener.onResponse(null);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are reported the same way as parse failures, with null.
                if (listener != null) {
                    listener.onResponse(null);
                }
            }
        });
        // Caching is disabled so each check asks the server rather than reusing a stored response.
        obRequest.setShouldCache(false);
        VolleyManager.getInstance(activity).addToRequestQueue(obRequest);
    }
}
