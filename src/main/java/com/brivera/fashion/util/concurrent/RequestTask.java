/*
 * Wraps one HTTP request as a Callable for an executor: call runs perform, which hands the
 * context, URL, headers and method to HttpUtil and returns its string result.
 */
package com.brivera.fashion.util.concurrent;

import android.content.Context;

import com.brivera.fashion.util.network.HttpUtil;

import java.util.Map;
import java.util.concurrent.Callable;

public class RequestTask implements Callable {

	@Override
	public Object call() throws Exception {

		return perform();
	}

	private String url;

	/**
	 * Private with no setter, so every request goes out as GET.
	 */
	private String method = "GET";

	private Map<String, String> headers = null;

	private Context context;

	public RequestTask(final Context context, String url) {
		this.url = url;
		this.context = context;
	}

	public void setHeaders(final Map<String, String> headers) {
		this.headers = headers;
	}

	public String perform() throws Exception {
		return HttpUtil.executeRequest(context, url, headers, null, method);
	}
}
