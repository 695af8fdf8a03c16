/*
 * Builds and runs the app's HTTP requests. executeRequest performs a blocking request over
 * HttpURLConnection with the caller's headers plus fixed client, token and login-status headers,
 * and returns the body text. addCommonHeaders fills a Volley header map with a similar set, and
 * isRequestAllowed names URLs that CachingStringRequest keeps away from ClientKeysAuth error
 * handling. The widget fetchers resolve a widget link against the configured base URL, add the
 * page-type header and block on a RequestTask submitted to TaskExecutor.
 */
package com.brivera.fashion.util.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.menu.Link;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.InstallationId;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.concurrent.RequestTask;
import com.brivera.fashion.util.concurrent.TaskExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class HttpUtil {

	/**
	 * Returns the body for both success and error statuses, or an empty string when nothing could
	 * be read. The status code itself is not returned, and exceptions are printed rather than
	 * thrown.
	 */
	public static String executeRequest(Context context, String url, Map<String, String> headers,
			HttpRetryPolicy retryPolicy, String method) {
		if (retryPolicy == null) {
			retryPolicy = new HttpRetryPolicy();
		}
		URL requestUrl = null;
		try {
			requestUrl = new URL(url);
		} catch (MalformedURLException e) {

			e.printStackTrace();
		}
		HttpURLConnection con = null;
		int responseCode = 404;

		InputStreamReader inputStreamReader = null;
		try {
			con = (HttpURLConnection) requestUrl.openConnection();
		} catch (IOException e) {

			e.printStackTrace();
			con.disconnect();
		}
		try {
			con.setRequestMethod(method);
		} catch (ProtocolException e) {

			e.printStackTrace();
			con.disconnect();
		}
		if (headers != null) {
			// Caller headers are set first, so the fixed values below replace any caller value
			// with the same name, such as Content-Type or Authorization.
			for (Iterator i = headers.keySet().iterator(); i.hasNext();) {
				String headerName = (String) i.next();
				con.setRequestProperty(headerName, headers.get(headerName));
			}
		}
		con.setRequestProperty("Content-Type", "application/json");

		con.setRequestProperty("User-Agent", AppUtils.getUserAgent(context));
		{
			// Both headers carry the same active token, with no "Bearer " prefix.
			con.setRequestProperty("X-AUTH-TOKEN", ClientStateStore.getActiveToken(context));
            con.setRequestProperty("Authorization" , ClientStateStore.getActiveToken(context));
		}
		con.setRequestProperty("X-API-CLIENT", "ANDROID");
		con.setRequestProperty("X-APP-VERSION", AppUtils.getAppVersionName(context));
		con.setRequestProperty("X-API-CLIENT-VERSION", AppUtils.getAppVersionName(context));
		con.setRequestProperty("X-APP-VERSION-CODE", AppUtils.getAppVersionCode(context));
		if (!AppUtils.isNullOrEmpty(BriveraApplication.promoUrl)) {
			con.setRequestProperty("promo_url", BriveraApplication.promoUrl);
		}

		if (VolleyManager.getInstance(context).getPreferences().isUserLoggedIn()) {
			con.setRequestProperty("X-USER-LOGIN-STATUS", "true");
		} else {
			con.setRequestProperty("X-USER-LOGIN-STATUS", "false");
		}

		con.setRequestProperty("X-OS-VERSION", Build.VERSION.RELEASE);

		// Only the policy's current timeout is used; no retry loop runs here.
		con.setConnectTimeout(retryPolicy.getCurrentTimeout());
		con.setReadTimeout(retryPolicy.getCurrentTimeout());

		try {
			responseCode = con.getResponseCode();
		} catch (IOException e) {

			e.printStackTrace();
			con.disconnect();
		}

		// Non-200 responses are read from the error stream, so their body is still returned.
		if (responseCode == HttpURLConnection.HTTP_OK) {
			try {
				inputStreamReader = new InputStreamReader(con.getInputStream());
			} catch (IOException e) {

				e.printStackTrace();
				con.disconnect();
			}
		} else {
			try {
				inputStreamReader = new InputStreamReader(con.getErrorStream());
			} catch (Exception e) {
				e.printStackTrace();
				con.disconnect();
			}
		}

		BufferedReader responseBuffer = null;
		if (inputStreamReader != null) {
			responseBuffer = new BufferedReader(inputStreamReader);
		}

		String inputLine;
		StringBuffer response = new StringBuffer();

		if (responseBuffer != null) {
			try {
				// readLine drops line breaks, so a multi-line body comes back joined into one
				// line.
				while ((inputLine = responseBuffer.readLine()) != null) {
					response.append(inputLine);
				}
				responseBuffer.close();
			} catch (IOException e) {

				e.printStackTrace();
				con.disconnect();
			}
		}
		con.disconnect();
		return response.toString();
	}

	/**
	 * Writes into the given map in place, so headers must be non-null, and existing entries with
	 * these names are replaced. Authorization and X-AUTH-TOKEN both receive the active token.
	 */
	public static void addCommonHeaders(Context context, Map<String, String> headers) {
		if (VolleyManager.getInstance(context).getPreferences().isUserLoggedIn()) {
			headers.put("X-USER-LOGIN-STATUS", "true");
		} else {
			headers.put("X-USER-LOGIN-STATUS", "false");
		}
		headers.put("X-OS-VERSION", Build.VERSION.RELEASE);
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put("User-Agent", AppUtils.getUserAgent(context));
		headers.put("DeviceID", InstallationId.getInstallationId(context));
		headers.put("X-API-CLIENT", "ANDROID");
		headers.put("X-APP-VERSION", AppUtils.getAppVersionName(context));
		headers.put("X-APP-VERSION-CODE", AppUtils.getAppVersionCode(context));
		headers.put("X-API-CLIENT-VERSION", AppUtils.getAppVersionName(context));
		headers.put("Content-Type", "application/json");
		headers.put("X-TENANT-ID", "brivera");

		{
			headers.put("Authorization", ClientStateStore.getActiveToken(context));
		}

		if (!AppUtils.isNullOrEmpty(BriveraApplication.promoUrl)) {
			headers.put("promo_url", BriveraApplication.promoUrl);
		}

		headers.put("X-AUTH-TOKEN", ClientStateStore.getActiveToken(context));
	}

	/**
	 * Returns false only for URLs containing the sign-up or configuration path; null or empty
	 * input returns true.
	 */
	public static boolean isRequestAllowed(String url) {
		if (!TextUtils.isEmpty(url) && url.contains("/brivera-auth-service/v1/auth/sign-up")) {
			return false;
		}

		if (!TextUtils.isEmpty(url) && url.contains("/jarvis-service/v2/configuration")) {
			return false;
		}

		return true;
	}

	public String fetchWidgetLink(Context context, Widget widget) throws IllegalArgumentException,
			ExecutionException, InterruptedException {

		// Only the first link is used, so widget.links must hold at least one entry. An href
		// starting with "http" is used as is.
		String link = widget.links.get(0).href;

		if (!link.startsWith("http")) {
			if (!link.startsWith("/")) {
				link = "/" + link;
			}
			// Relative href "products" becomes AppConstants.getConfiguredBaseUrl(context) +
			// "/products".
			link = AppConstants.getConfiguredBaseUrl(context) + link;
		}

		AppLog.debug("HttpUtil", "Request : " + link);
		RequestTask requestTask = new RequestTask(context, link);
		HashMap<String, String> headers = new HashMap<String, String>();
		addPageTypeHeader(headers);
		requestTask.setHeaders(headers);
		// get() blocks the calling thread until the task completes, and rethrows a task failure as
		// ExecutionException.
		return (String) TaskExecutor.submit(requestTask).get();
	}

	public String fetchViewAllWidget(Context context, Widget widget) throws IllegalArgumentException,
			ExecutionException, InterruptedException {
		String link = "";
		for (Link requestModel : widget.links) {
			// The first link with rel "view-all-self", in any case, wins. With none, link stays ""
			// and the request goes to the base URL followed by "/".
			if (requestModel.rel.equalsIgnoreCase("view-all-self")) {
				link = requestModel.href;
				break;
			}
		}
		if (!link.startsWith("http")) {
			// A slash is always inserted, so "products/all" becomes the base URL +
			// "/products/all".
			link = AppConstants.getConfiguredBaseUrl(context) + "/" + link;
		}
		HashMap<String, String> headers = new HashMap<String, String>();
		addPageTypeHeader(headers);
		RequestTask requestTask = new RequestTask(context, link);
		requestTask.setHeaders(headers);
		return (String) TaskExecutor.submit(requestTask).get();
	}

	/**
	 * Throws IllegalArgumentException for null. Otherwise it sets X-PAGE-TYPE to HOME, overwriting
	 * any earlier value.
	 */
	public void addPageTypeHeader(HashMap<String, String> headers) {
		if (headers == null) {
			throw new IllegalArgumentException();
		}
		headers.put("X-PAGE-TYPE", "HOME");
	}
}
