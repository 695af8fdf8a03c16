/*
 * Volley request that delivers the raw response bytes to a listener, sends the given map as form
 * parameters and keeps the response headers for later reading.
 */
package com.brivera.fashion.util.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class ByteArrayRequest extends Request<byte[]> {
	private final Response.Listener<byte[]> listener;
	private Map<String, String> params;
	public Map<String, String> responseHeaders;

	public ByteArrayRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener, Map<String, String> params) {
		super(method, url, errorListener);
		// Caching is turned off, so the cache entry built in parseNetworkResponse is not stored.
		setShouldCache(false);
		this.listener = listener;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		// Set on Volley's network thread before the bytes are delivered, so a listener can read
		// the headers of the response it is handed.
		responseHeaders = response.headers;
		return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(byte[] response) {
		listener.onResponse(response);
	}
}
