/*
 * Sends a blocking form-encoded POST over HttpURLConnection with the app's identity and
 * bearer-token headers. It returns a two-element list whose first item is "SUCCESS" for HTTP 200
 * and "ERROR" otherwise, and whose second item is the response body read from the input or error
 * stream. Exceptions at each step are printed rather than thrown, and encodeParams builds the
 * request body. Because the call blocks until the response is read, it has to run off Android's
 * main thread.
 */
package com.brivera.fashion.util.network;

import android.content.Context;

import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpPostUtil {

    public static ArrayList<String> postForm(Context context, String url, HashMap<String, String> params, HttpRetryPolicy retryPolicy) {
        // The default policy gives a 16000 ms timeout. Only the timeout is used here, and no retry
        // is made.
        if (retryPolicy == null) {
            retryPolicy = new HttpRetryPolicy();
        }
        ArrayList<String> ret = new ArrayList<String>();
        String msg = new String();

        URL requestUrl = null;
        try {
            requestUrl = new URL(url);
        } catch (MalformedURLException e) {

            e.printStackTrace();
        }
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) requestUrl.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            con.disconnect();
        }
        // Starts at 404, so a failure in getResponseCode leaves the result marked "ERROR".
        int responseCode = 404;
        try {
            con.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
            con.disconnect();
        }
        try {
            con.setRequestProperty("User-Agent", AppUtils.getUserAgent(context));
            // The token is sent with a "Bearer " prefix, whereas HttpUtil sends the active token
            // without one.
            con.setRequestProperty("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(context));
            con.setRequestProperty("X-API-CLIENT", "ANDROID");
            con.setRequestProperty("X-APP-VERSION", AppUtils.getAppVersionName(context));
            if (!AppUtils.isNullOrEmpty(BriveraApplication.promoUrl)) {
                con.setRequestProperty("promo_url", BriveraApplication.promoUrl);
            }
            con.setConnectTimeout(retryPolicy.getCurrentTimeout());
            con.setReadTimeout(retryPolicy.getCurrentTimeout());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Output must be enabled before getOutputStream is called, or the connection refuses to
        // provide a body stream.
        con.setDoInput(true);
        con.setDoOutput(true);

        OutputStream os = null;
        try {
            os = con.getOutputStream();
        } catch (IOException e) {

            e.printStackTrace();
            con.disconnect();
        }
        try {
            // Writes the encoded parameters as UTF-8, the same charset URLEncoder uses in
            // encodeParams. Closing the writer flushes the body before the response code is
            // requested.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(encodeParams(params));
            writer.close();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            con.disconnect();
        }

        InputStreamReader inputStreamReader = null;
        try {
            responseCode = con.getResponseCode();
        } catch (IOException e) {

            e.printStackTrace();
            con.disconnect();
        }

        try {
            // Non-200 statuses are read from the error stream, so the server's error body reaches
            // the caller in the "ERROR" result.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                inputStreamReader = new InputStreamReader(con.getErrorStream());
            } else {

                try {
                    inputStreamReader = new InputStreamReader(con.getInputStream());
                } catch (IOException e) {

                    e.printStackTrace();
                    con.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BufferedReader responseBuffer = null;
        if (inputStreamReader != null) {
            responseBuffer = new BufferedReader(inputStreamReader);
        }

        String inputLine;
        StringBuffer response = new StringBuffer();

        if (responseBuffer != null) {
            try {
                // readLine drops line breaks, so a body "a\nb" is returned as "ab".
                while ((inputLine = responseBuffer.readLine()) != null) {
                    response.append(inputLine);
                }
                responseBuffer.close();
            } catch (IOException e) {

                e.printStackTrace();
                con.disconnect();
            }
        }
        msg = response.toString();
        AppLog.debug("msg", msg);
        con.disconnect();
        // Only 200 counts as success; other 2xx codes such as 201 are reported as "ERROR".
        if (responseCode == HttpURLConnection.HTTP_OK) {
            ret.add("SUCCESS");
            ret.add(msg);
        } else {
            ret.add("ERROR");
            ret.add(msg);
        }
        return ret;
    }

    /**
     * Joins entries with "&" in the map's iteration order, URL-encoding keys and values as UTF-8.
     * {"q":"a b","x":null} gives "q=a+b&x=", with the order varying. params must be non-null.
     */
    public static String encodeParams(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                sb.append("&");

            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append("=");
            if (entry.getValue() != null)
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

}
