/*
 * Volley string request that adds the app's common headers, can send a raw body with its own
 * content type, and builds its own cache entry when a 200 response carries an ETag. A 304 answer
 * is served from the entry already in the request queue's cache, and a 204 becomes an error. Other
 * statuses and network errors are passed to ClientKeysAuth unless HttpUtil.isRequestAllowed
 * excludes the URL. setBody must be called before the request is queued for the body to be sent.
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.brivera.fashion.giftcard.exception.AppException;
import com.brivera.fashion.giftcard.exception.ServerException;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.clientauth.ClientKeysAuth;

import java.util.Map;

public class CachingStringRequest extends StringRequest {

    /**
     * Set only by the full constructor; the four-argument constructor leaves url, params, headers,
     * context and priority null.
     */
    String url;
    private String body;
    private String contentType;
    private Map<String, String> params;
    private Map<String, String> headers;
    private Context context = null;
    private Request.Priority priority;

    public CachingStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public CachingStringRequest(Context context, int method, Request.Priority priority, String url, Map<String, String> params, Map<String, String> headers, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(method, url, listener, errorListener);
        this.url = url;
        this.priority = priority;
        this.params = params;
        this.headers = headers;
        this.context = context;
        AppLog.debug("jdoe", "the url is " + url);

    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // Each call builds a fresh policy with zero retries, so the first call to retry throws and
        // the failure goes straight to the error listener.
        return new HttpRetryPolicy(AppConstants.DEFAULT_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Writes into the caller's headers map in place, so headers must be non-null. The
        // Content-Type that addCommonHeaders puts there is then replaced by contentType when that
        // field is non-null.
        HttpUtil.addCommonHeaders(context, headers);

        if (contentType == null) {
            headers.put("Content-Type", "application/json");
        } else {
            headers.put("Content-Type", contentType);
        }
        return headers == null ? null : headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params == null ? null : params;
    }

    /**
     * Returns the raw POST or PUT body to be sent.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null or empty body falls back to the encoded params, if any. Bytes use the platform
        // default charset, which is UTF-8 on Android.
        return TextUtils.isEmpty(body) ? super.getBody() : body.getBytes();
    }

    /**
     * Returns the content type of the POST or PUT body.
     */
    @Override
    public String getBodyContentType() {
        // With no contentType, falls back to Volley's form-encoded content type.
        if (contentType != null) {
            return contentType;
        }
        return super.getBodyContentType();
    }

    @Override
    public Request.Priority getPriority() {
        // Null when the request was built with the four-argument constructor.
        return this.priority;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        if (response.statusCode == 200) {
            // Stored in preferences under "etag" before the empty check, so a response without an
            // ETag still writes its null value there.
            String etag = response.headers.get("ETag");
            AppLog.debug("jdoe", "asmith Network response: " + etag);
            VolleyManager.getInstance(context).getPreferences().putString("etag", etag);
            if (!AppUtils.isNullOrEmpty(etag)) {
                // parseCacheHeaders returns null for no-cache or no-store responses. A blank entry
                // is used then, since the TTLs below are set by hand anyway.
                Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
                if (entry == null) {
                    entry = new Cache.Entry();
                }

                long now = System.currentTimeMillis();
                // Server cache headers are overridden. With now = 1,000,000 ms, softTtl becomes
                // 1,180,000 (three minutes on) and ttl becomes 87,400,000 (24 hours on). Volley
                // serves the entry as-is until the soft expiry, then serves it while refreshing
                // until the hard expiry.
                long softExpire = now + 180000L;
                entry.data = response.data;
                entry.softTtl = softExpire;
                entry.ttl = now + 86400000L;

                // Parse the Date and Last-Modified headers
                String dateHeader = response.headers.get("Date");
                if (dateHeader != null) {
                    entry.serverDate = HttpHeaderParser.parseDateAsEpoch(dateHeader);
                }
                String lastModifiedHeader = response.headers.get("Last-Modified");
                if (lastModifiedHeader != null) {
                    entry.lastModified = HttpHeaderParser.parseDateAsEpoch(lastModifiedHeader);
                }

                entry.responseHeaders = response.headers;
                // Decodes with the platform default charset, not with the response's charset
                // header as the super path does.
                return Response.success(new String(response.data), entry);
            } else {
                return super.parseNetworkResponse(response);
            }
        } else if (response.statusCode == 304) {
            // Reads the entry stored under this request's cache key, which the ETag branch above
            // fills on an earlier 200.
            Cache.Entry cachedEntity = VolleyManager.getInstance(context).getRequestQueue().getCache().get(this.getCacheKey());
            return Response.success(new String(cachedEntity.data), cachedEntity);
        } else if (response.statusCode == 204) {
            VolleyError err = new VolleyError();
            // The ServerException is attached as a suppressed exception, so error listeners find
            // it through getSuppressed.
            err.addSuppressed(new ServerException());
            return Response.error(err);
        } else if (response.statusCode >= 200 && response.statusCode < 300) {
            return super.parseNetworkResponse(response);
        }
        // Any other status is reported to ClientKeysAuth, unless the cache key, which contains the
        // URL, matches a path that HttpUtil.isRequestAllowed excludes.
        if (HttpUtil.isRequestAllowed(getCacheKey())) {
            ClientKeysAuth.getInstance().handleNetworkError(response);
        }
        return Response.error(new VolleyError());

    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // The status and body text of the failed response are packed into an AppException added as
        // suppressed to the same error. A 401 with body {"error":"x"} gives code 401 and that
        // string as the message; an empty body leaves the message unset.
        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            String encodedString = new String(volleyError.networkResponse.data);
            AppException appException = new AppException();
            appException.code = volleyError.networkResponse.statusCode;
            if (!TextUtils.isEmpty(encodedString)) {
                appException.message = encodedString;
            }
            volleyError.addSuppressed(appException);
            if (HttpUtil.isRequestAllowed(getCacheKey())) {
                ClientKeysAuth.getInstance().handleNetworkError(volleyError.networkResponse);
            }
        }
        return volleyError;
    }
}
