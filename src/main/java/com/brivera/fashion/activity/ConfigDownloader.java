/*
 * Fetches the remote configuration with a Volley GET and reports the outcome through
 * ConfigCallback. On success the listener parses the JSON kept in preferences under "config.json"
 * into a RootGenesisConfig with Gson. On a Gson syntax error or any Volley error the callback
 * receives null. When isShowMsg is true, a failed request's body is parsed as JSON and its
 * "message" field is shown as a toast before that null callback.
 */
package com.brivera.fashion.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;
import com.brivera.fashion.model.config.RootGenesisConfig;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigDownloader {

    private static final String TAG = "ConfigurationHandler";

    // Requests the configuration and hands the stored copy to the callback
    public void fetchConfig(final Activity activity, boolean isShowMsg, final ConfigCallback callback) {
        // Only the User-Agent header is sent, built from the activity.
        Map<String, String> headers = new HashMap<>();
        final String url = AppConstants.serviceUrl("https://api.store.example/jarvis-service/v2/configuration");
        AppLog.debug(TAG, "downloadConfig url " + url);
        headers.put("User-Agent", AppUtils.getUserAgent(activity));
        VolleyManager.getInstance(activity).getPreferences().getString("etag" + url);

        // IMMEDIATE priority lets the Volley queue dispatch this request ahead of lower-priority
        // ones already waiting.
        CachingStringRequest2 request = new CachingStringRequest2(activity,
                Request.Method.GET,
                Request.Priority.IMMEDIATE,
                url,
                null,
                headers,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The raw Listener type hands over an Object, so the body is cast to
                        // String before use.
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        try {
                            // The config is read back from preferences under "config.json", not from the response body
                            String cacheKey = "config.json";
                            String rawConfig = VolleyManager.getInstance(activity)
                                    .getPreferences().getString(cacheKey);

                            // If this call throws JsonSyntaxException, the catch below reports a null config
                            // instead.
                            RootGenesisConfig dto = AppUtils.gson.fromJson(rawConfig, RootGenesisConfig.class);

                            // A null callback is allowed; the request still runs but nothing is
                            // reported.
                            if (callback != null) {

                                callback.onConfigLoaded(dto);
                            }
                        }

                        catch (JsonSyntaxException parseEx) {
                            if (callback != null) {
                                callback.onConfigLoaded(null);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            if (isShowMsg) {
                                // networkResponse is null when no HTTP response arrived, such as
                                // on a timeout; the resulting NullPointerException lands in the
                                // catch below and is only logged.
                                String json = new String(error.networkResponse.data,
                                        HttpHeaderParser.parseCharset(error.networkResponse.headers));
                                if (!TextUtils.isEmpty(json)) {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // optString yields an empty string when "message" is absent,
                                    // so the toast can show no text.
                                    AppUtils.showSimpleToast(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT);
                                }
                            }

                        } catch (Exception e) {
                            AppLog.debug(TAG, "downloadConfig error body not read " + e);
                        }
                        // Runs whether or not the error body could be read, so every error path
                        // ends in a null callback.
                        if (callback != null) {
                            callback.onConfigLoaded(null); // Fallback
                        }
                    }
                });
        // Turns off Volley's response caching for this request.
        request.setShouldCache(false);
        VolleyManager.getInstance(activity).setEnabled(false);
        VolleyManager.getInstance(activity).addToRequestQueue(request);
    }

    // Callback interface returns a typed RootGenesisConfig
    public interface ConfigCallback {
        /**
         * Receives null on each failure handled above, so implementers must check before
         * dereferencing.
         */
        void onConfigLoaded(RootGenesisConfig rootConfig);
    }
}
