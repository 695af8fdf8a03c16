/*
 * Wraps a Volley string request so callers can supply priority, headers, form parameters and an
 * optional raw-response listener, and so that 200 responses are cached by ETag. The constructors
 * only store values; Volley later reads them through getHeaders, getParams and getPriority while
 * sending. parseNetworkResponse chooses a path by status and by substrings of the stored url: two
 * endpoints save their bodies in preferences when the ETag changes, other 200s with an ETag get a
 * hand-built cache entry, and 304 is answered from the request queue's cache. Every error built
 * here, or passed through parseNetworkError and deliverError, carries the status and body as a
 * suppressed AppException.
 */
package com.brivera.fashion.util.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.brivera.fashion.giftcard.exception.AppException;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.clientauth.ClientKeysAuth;

import java.util.Map;

public class CachingStringRequest2 extends StringRequest {

    private Map<String, String> params;
    private Map<String, String> headers;
    private Request.Priority priority;
    /**
     * Optional hook that is handed the raw NetworkResponse before parsing, and again in
     * deliverError when an error carries a response body.
     */
    private ResponseListener responseListener;
    /**
     * parseNetworkResponse calls contains on this for every 200 response, so a request that can
     * get a 200 needs a constructor that assigns it.
     */
    String url;
    /**
     * Used to reach VolleyManager's preferences and request cache, and passed to HttpUtil when
     * headers are added.
     */
    private Context context = null;
    int cacheMode;

    public interface ResponseListener {
        void onResponse(NetworkResponse response);
    }

    /**
     * Base constructor that the other constructors chain to before they fill in their fields; by
     * itself it sets none of the fields above.
     */
    public CachingStringRequest2(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public CachingStringRequest2(Context context, int method, Request.Priority priority, String url, Map<String, String> params, Map<String, String> headers,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(method, url, listener, errorListener);
        this.url = url;
        this.priority = priority;
        this.params = params;
        this.headers = headers;
        this.context = context;

        AppLog.debug("jdoe", "the url is " + url);
    }

    public CachingStringRequest2(Context context, int method, Request.Priority priority, String url, Map<String, String> params, Map<String, String> headers,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener, ResponseListener responseListener) {
        this(method, url, listener, errorListener);
        this.responseListener = responseListener;
        this.url = url;
        this.priority = priority;
        this.params = params;
        this.headers = headers;
        this.context = context;

        AppLog.debug("jdoe", "the url is " + url);
    }

    /**
     * A new policy is returned on each call, so a policy set through setRetryPolicy is not used;
     * this one gets the app's default timeout, 0 and Volley's default backoff multiplier.
     */
    @Override
    public com.android.volley.RetryPolicy getRetryPolicy() {
        return new HttpRetryPolicy(AppConstants.DEFAULT_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * Passes null Volley listeners, so the caller learns of results only through responseListener.
     */
    public CachingStringRequest2(Context context, int method, Request.Priority priority, String url, Map<String, String> params, Map<String, String> headers,
                                 ResponseListener responseListener) {
        this(method, url, null, null);
        this.responseListener = responseListener;
        this.url = url;
        this.priority = priority;
        this.params = params;
        this.headers = headers;
        this.context = context;

        AppLog.debug("jdoe", "the url is " + url);
    }

    /**
     * Takes no params, so getParams returns null and the request body is not built from form
     * parameters.
     */
    public CachingStringRequest2(Context context, int method, Request.Priority priority, String url, Map<String, String> headers, int cacheMode,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(method, url, listener, errorListener);
        this.priority = priority;
        this.headers = headers;
        this.cacheMode = cacheMode;
        this.context = context;

        this.url = url;
        AppLog.debug("jdoe", "the url is " + url);
    }

    /**
     * Same as the form-parameter constructor without params, so no form body is built.
     */
    public CachingStringRequest2(Context context, int method, Request.Priority priority, String url, Map<String, String> headers,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(method, url, listener, errorListener);
        this.url = url;
        this.context = context;
        this.priority = priority;
        this.headers = headers;

        AppLog.debug("jdoe", "the url is " + url);
    }

    /**
     * Hands the stored map to HttpUtil.addCommonHeaders and then returns that same map; a null map
     * is returned as null.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HttpUtil.addCommonHeaders(context,headers);
        return headers == null ? null : headers;
    }

    /**
     * Volley builds the form-encoded body from this map; null means no body comes from parameters.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params == null ? null : params;
    }

    /**
     * Volley's queue orders waiting requests by this value.
     */
    @Override
    public Request.Priority getPriority() {
        return priority;
    }

    /**
     * Branches on status: 200 is parsed and cached, 304 is answered from the cache, 204 is an
     * error, any other 2xx is parsed, and anything else is an error with the body attached.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // hand the raw response to the listener before parsing
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
        if (response.statusCode == 200) {
            String eTag = response.headers.get("ETag");

            // Example: stored ETag "v1" and response "v2" rewrites the saved body, while stored
            // "V1" and response "v1" match under equalsIgnoreCase and leave it. The key "etag" +
            // url includes the full url, so different query strings keep separate ETags.
            if (url.contains("/jarvis-home-service/v1/home/header/template")) {
                String eTagVersion = VolleyManager.getInstance(context).getPreferences().getString("etag" + url);
                if (TextUtils.isEmpty(eTagVersion) || !eTagVersion.equalsIgnoreCase(eTag))
                    VolleyManager.getInstance(context).getPreferences().putString("sidemenu.json", new String(response.data));

                // The stored ETag is updated whether or not the body changed, and the body is then
                // parsed by StringRequest.
                VolleyManager.getInstance(context).getPreferences().putString("etag" + url, eTag);
                return super.parseNetworkResponse(response);
            } else if (url.contains("/jarvis-service/v2/configuration")) {
                String eTagVersion = VolleyManager.getInstance(context).getPreferences().getString("etag" + url);
                if (TextUtils.isEmpty(eTagVersion) || !eTagVersion.equalsIgnoreCase(eTag))
                    VolleyManager.getInstance(context).getPreferences().putString("config.json", new String(response.data));

                VolleyManager.getInstance(context).getPreferences().putString("etag" + url, eTag);
                return super.parseNetworkResponse(response);
            } else {
                // All other 200s share this one preference key, so each such response overwrites
                // the ETag of the previous one.
                VolleyManager.getInstance(context).getPreferences().putString("etag", eTag);
                if (!AppUtils.isNullOrEmpty(eTag)) {
                    // Starting from the parsed headers keeps fields such as the ETag;
                    // parseCacheHeaders returns null when caching is forbidden, and a blank entry
                    // is used so the response is still cached.
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }

                    final long now = System.currentTimeMillis();

                    // refresh after three minutes, expire after one day
                    final long softExpire = now + (1000 * 60 * 3);
                    // In milliseconds: softTtl is now + 180,000 and ttl is now + 86,400,000; the
                    // int product fits, since 86,400,000 is below 2^31.
                    final long ttl = now + (1000 * 60 * 60 * 24 * 1);


                    cacheEntry.data = response.data;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = ttl;
                    String headerValue;
                    headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        // lastModified and the entry's ETag let Volley revalidate a stale entry,
                        // which can lead to the 304 branch below.
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }

                    cacheEntry.responseHeaders = response.headers;
                    // new String uses the platform default charset rather than the charset from
                    // the Content-Type header.
                    return Response.success(new String(response.data), cacheEntry);
                } else {
                    String jsonString = new String(response.data);
                    // A 200 without an ETag is reported to ClientKeysAuth and then falls through
                    // to normal parsing with Volley's own cache headers.
                    ClientKeysAuth.getInstance().handleNetworkError(response);
                }
                return super.parseNetworkResponse(response);
            }
        } else if (response.statusCode == 304) {
            // not modified: answer from the cached entry if there is one
            Cache cache = VolleyManager.getInstance(context).getRequestQueue().getCache();
            // If the entry was evicted or never stored, the 304 becomes an error built by
            // buildError.
            Cache.Entry entry = cache.get(getCacheKey());
            if (entry != null && entry.data != null) {
                return Response.success(new String(entry.data), entry);
            }
            return Response.error(buildError(response));
        } else if (response.statusCode == 204) {
            // A 204 usually has an empty body, so the AppException gets code 204 and its message
            // stays unset.
            return Response.error(buildError(response));
        } else if (response.statusCode >= 200 && response.statusCode < 300) {
            // Other 2xx statuses, such as 201, are parsed without ETag bookkeeping or a custom
            // cache entry.
            return super.parseNetworkResponse(response);
        } else {
            VolleyError volleyError = new VolleyError();
            try {
                // ClientKeysAuth hears of the failure only when HttpUtil.isRequestAllowed accepts
                // this request's cache key.
                if (HttpUtil.isRequestAllowed(getCacheKey())) {
                    ClientKeysAuth.getInstance().handleNetworkError(response);
                }
                AppException exception = new AppException();
                exception.code = response.statusCode;
                String errorMessage = new String(response.data);
                if (!TextUtils.isEmpty(errorMessage)) {
                    exception.message = errorMessage;
                }
                volleyError.addSuppressed(exception);
            } catch (Exception e) {
                // If anything in the block throws, the VolleyError is still returned, possibly
                // without an AppException attached.
                e.printStackTrace();
            }
            return Response.error(volleyError);
        }
    }

    /**
     * Builds the same error as the final branch of parseNetworkResponse, without ClientKeysAuth or
     * a try block; it is used for a 304 with no cached data and for 204.
     */
    private VolleyError buildError(NetworkResponse response) {
        VolleyError volleyError = new VolleyError();
        AppException exception = new AppException();
        exception.code = response.statusCode;
        String errorMessage = new String(response.data);
        if (!TextUtils.isEmpty(errorMessage)) {
            exception.message = errorMessage;
        }
        volleyError.addSuppressed(exception);
        return volleyError;
    }

    @Override
    protected void deliverResponse(String response) {

        AppLog.debug("rsmith", "on response");

        // StringRequest hands the parsed string to the Response.Listener given at construction.
        super.deliverResponse(response);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        // Only errors carrying a response body are enriched. Timeouts and connection failures pass
        // through unchanged.
        // responseListener and ClientKeysAuth hear of it once, in deliverError, which Volley runs next.
        if (error.networkResponse != null && error.networkResponse.data != null) {

            String exceptionStr = new String(error.networkResponse.data);
            AppException exception = new AppException();
            if (error.networkResponse != null)
                exception.code = error.networkResponse.statusCode;
            if (!TextUtils.isEmpty(exceptionStr)) {
                exception.message = exceptionStr;
            }

            // The same error object is returned, now carrying one more suppressed AppException.
            error.addSuppressed(exception);
        }

        return error;
    }

    @Override
    public void deliverError(VolleyError error) {

        // For transport errors Volley runs parseNetworkError first, so the error carries two
        // AppExceptions. Errors built in parseNetworkResponse have no networkResponse and skip this
        // block.
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {

            if (responseListener != null) {
                // This lets a caller that only set a ResponseListener see error bodies as well.
                responseListener.onResponse(error.networkResponse);
            }

            String exceptionStr = new String(error.networkResponse.data);
            AppException exception = new AppException();
            exception.code = error.networkResponse.statusCode;
            if (!TextUtils.isEmpty(exceptionStr)) {
                exception.message = exceptionStr;
            }

            error.addSuppressed(exception);
            if (HttpUtil.isRequestAllowed(getCacheKey())) {
                ClientKeysAuth.getInstance().handleNetworkError(error.networkResponse);
            }
        }

        // The error, with its added AppException, goes on to the Response.ErrorListener.
        super.deliverError(error);
    }


}
