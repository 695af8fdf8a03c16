/*
 * Sends one of four Amazon Pay requests to the app's backend as a POST, off the main thread, and
 * reports the outcome to a Handler.Callback. The caller passes three execute arguments: a
 * callback, a ChargeRequestType and a HashMap of parameters. sendRequest picks the endpoint by
 * type, adds bearer and JSON headers, attaches a JSON body for the validate and status types, and
 * queues the request through VolleyManager. The response listener runs after sendRequest has
 * returned and reads the action field again, so that field must still hold this run's type. It
 * answers with a Message whose Bundle holds either "response" or "payload", "key" and "iv".
 */
package com.brivera.fashion.payment.amazon;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.network.CachingStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Encryption task for Amazon Pay requests
 */
public class AmazonPaymentTask extends AsyncTask{

	@Override
	protected Object doInBackground(Object[] args) {
		// The result is always null, because sendRequest only queues the request; the reply
		// reaches the callback later through the Volley listeners.
		return sendRequest(args);
	}

	private Context context;
	/**
	 * Set in sendRequest and read again by the response listener and the body builders to choose
	 * how the reply and body are handled.
	 */
	private ChargeRequestType action = null;
	private Map<String, String> params = null;  

	public AmazonPaymentTask(Context context) {
		this.context = context;
	}

	protected Void sendRequest(Object... args) {
	    // The argument order is fixed as callback, type, parameter map. These casts sit outside
	    // the try below, so a wrong argument type is not caught by it.
	    final Handler.Callback callback = (Handler.Callback) args[0];
	    action  = (ChargeRequestType) args[1];
	    params  = (HashMap<String, String>) args[2]; 

		try { 

		    String baseUrl = AppConstants.getBaseUrl(context);

		    // url stays null only when action is null; then nothing is sent and the callback is
		    // never called.
		    URL url = null;
		    if (action == ChargeRequestType.PROCESS_CHARGE) { 
		      // PROCESS_CHARGE is the only type whose params go into the query string; the other
		      // types pass null here and send params in the JSON body instead.
		      url = buildUrl(new URL(baseUrl), params, "/api/amazon-payment-service/sign-encrypt" );
	          Log.d("EncryptionTask", "Url =" + url.toString());
		    } else if (action == ChargeRequestType.GET_CHARGE_STATUS) { 
		      // GET_CHARGE_STATUS and VALIDATA_CHARGE_STATUS use the same path; they differ in the
		      // body builder and in how the reply is handled.
		      url = buildUrl(new URL(baseUrl), null, "/jarvis-order-service/v1/payment/validate-charge-status-amazon" );
	          Log.d("EncryptionTask", "Url =" + url.toString());
		    }else if (action == ChargeRequestType.VALIDATE) { 
		      url = buildUrl(new URL(baseUrl), null, "/jarvis-order-service/v1/payment/validate-process-charge-amazon" );
	          Log.d("EncryptionTask", "Url =" + url.toString());
		    }else if (action == ChargeRequestType.VALIDATA_CHARGE_STATUS) { 
		      url = buildUrl(new URL(baseUrl), null, "/jarvis-order-service/v1/payment/validate-charge-status-amazon" );
	          Log.d("EncryptionTask", "Url =" + url.toString());
		    }
		    
	        if (null != url) {

	          Log.d("EncryptionTask", "Url =" + url.toString());
	          Map<String,String> headerMap = new HashMap<>();
	          headerMap.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(context));
	          headerMap.put("Content-Type", "application/json");

	          CachingStringRequest httpPost = new CachingStringRequest(context, Request.Method.POST, Request.Priority.IMMEDIATE, url.toString(), null, headerMap, new Response.Listener<String>() {

	            @Override
	            public void onResponse(String response) {
	              handleResponse(response);
	            }

	            public void handleResponse(String response) {
	              // Removes the charge-status URL prefix up to and including its "?", leaving only
	              // the query part; a reply without that prefix passes through unchanged.
	              response = response.replaceFirst("https://amazonpay.amazon.in/api/chargeStatus\\?", "");
	              Log.wtf("EncryptionTask", "amazon success response received");
	     	      Message msg = new Message();
	              Bundle bundle = new Bundle();
	              // Both validate types forward the raw response under "response".
	              // VALIDATA_CHARGE_STATUS hands on no response when "status" is false, which the
	              // caller ends as a failure.
	              if(action == ChargeRequestType.VALIDATE || action == ChargeRequestType.VALIDATA_CHARGE_STATUS){
	            	  if(TextUtils.isEmpty(response)){
	            		  sendResponse(callback, response);
	            		  return;
	            	  }
	            	  try {
						JSONObject object = new JSONObject(response); 
	                    // getBoolean throws if "status" is missing or not a boolean; the catch
	                    // below then forwards the raw response under "response".
	                    boolean status = object.getBoolean("status");
	            	  if(action == ChargeRequestType.VALIDATE){
	                	  // For VALIDATE, success and failure both reach the caller as the same
	                	  // "response" string, so the caller must read "status" itself.
	                	  if(!status){
	                		  sendResponse(callback, response);
	                		  return;
	                	  }
			              bundle.putString("response", response);
			              msg.setData(bundle);
			              callback.handleMessage(msg);
	            	  }else {
			              if(status){
				              bundle.putString("response", response);
				              msg.setData(bundle);
				              callback.handleMessage(msg);
			              }else{
				              sendResponse(callback, null);
			              }
	            	  }
                    }catch (Exception e) {
	                    e.printStackTrace();
	                    sendResponse(callback, response);
                    }
	              }else if( action == ChargeRequestType.GET_CHARGE_STATUS || action == ChargeRequestType.PROCESS_CHARGE){
	            	  try {
						  // parseStatusParams returns null for blank input, for JSON without
						  // data.url, or on any parse error; such replies are forwarded unchanged
						  // under "response".
						  Map<String, String> map = parseStatusParams(response);
						  if(map == null){
							  Log.e("EncryptionTask", "EncryptionTaskdecoded params are null");
							  sendResponse(callback, response);
							  return;
						  }
	                      if (map != null) {
	                          for (String key : map.keySet()) {
	                              Log.d("EncryptionTask", "key:" + key);
  	                          }
	                          // A key that is missing from the status URL is stored as null in the
	                          // Bundle. For example, data.url "iv=a&payload=b&key=c" yields iv
	                          // "a", payload "b" and key "c".
	                          bundle.putString("payload", map.get("payload"));
	                          bundle.putString("key", map.get("key"));
	                          bundle.putString("iv", map.get("iv"));
	                          msg.setData(bundle);
	                          callback.handleMessage(msg);
	                       }else return;
                      }catch (Exception e) {
	                    // An exception in this branch is only printed, and the callback gets no
	                    // message.
	                    e.printStackTrace();
                    } 
	              }

	            }
	          }, new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError error) {
	              Log.e("EncryptionTask", "Unable to sign payload. Received following status code");
	     	      try {
	              Log.wtf("EncryptionTask", "amazon failure response:" +error.getMessage());
	    	      Message msg = new Message();
	              Bundle bundle = new Bundle();
	              // error.getMessage() may be null, so "response" can be null here; a failure
	              // inside the callback is caught and printed.
	              bundle.putString("response", error.getMessage());
	              msg.setData(bundle);
	              callback.handleMessage(msg);
	     	      }catch (Exception e) {
                    e.printStackTrace();
                  }
	            }
	          });
	          // PROCESS_CHARGE gets no body here, since its params already went into the URL; a
	          // null body is only logged, and the request is still sent.
	          if(action == ChargeRequestType.VALIDATE || action == ChargeRequestType.VALIDATA_CHARGE_STATUS) {
	            String body  = buildRedirectJson(params,action);
	            if (!TextUtils.isEmpty(body)) {
	              httpPost.setBody(body);
	            } else {
	              Log.wtf("EncryptionTask", "Json body not generated");
	            }
	          }else if(action == ChargeRequestType.GET_CHARGE_STATUS) {
	            String body  = buildWalletBody(params);
	            if (!TextUtils.isEmpty(body)) {
	              httpPost.setBody(body);
	            } else {
	              Log.wtf("EncryptionTask", "charge status json body not generated");
	            }
	          }
	          // Caching is turned off so that each payment call reaches the network, never a
	          // stored reply.
	          httpPost.setShouldCache(false);
	          VolleyManager.getInstance(context).addToRequestQueue(httpPost);
	        }
		} catch (MalformedURLException e) {
		  Log.e("EncryptionTask", "malformed url error", e);
		} catch (Exception e) {
		  Log.e("EncryptionTask", "exception", e);
		}
		return null;
	}

	/**
	 * VALIDATE and VALIDATA_CHARGE_STATUS get a redirect body; GET_CHARGE_STATUS gets a wallet
	 * body; PROCESS_CHARGE sends its params as query parameters.
	 */
	enum ChargeRequestType {
		PROCESS_CHARGE, GET_CHARGE_STATUS,VALIDATE,VALIDATA_CHARGE_STATUS;
	}

	/**
	 * Wraps a string, which may be null, under "response" and delivers it synchronously on the
	 * calling thread.
	 */
	private static void sendResponse(Handler.Callback callback, String response) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("response", response);
		msg.setData(bundle);
		callback.handleMessage(msg);
	}

	/**
	 * Builds the JSON body for the validate requests, with the params nested under "data".
	 */
	private String buildRedirectJson(Map<String, String> params, ChargeRequestType action) {
		String json = null;
		try {
			if (params != null) {
					JSONObject jsonObject = new JSONObject();
	 
	                jsonObject.put("gateway","AMAZON");
	                jsonObject.put("apiClient","ANDROID");
	                jsonObject.put("urlString","android/redirect");
	                // The order id comes from the stored preference "am_order_id", which must
	                // already be saved before a validate request; the result looks like
	                // {"gateway":"AMAZON",…,"data":{"a":"1"}} for params {a=1}.
	                jsonObject.put("orderId",VolleyManager.getInstance(context.getApplicationContext()).getPreferences().getString("am_order_id")); 
	                Iterator<String> iterator = params.keySet().iterator();
	                JSONObject data = new JSONObject();
	                while (iterator.hasNext()) {
	                	String key = String.valueOf(iterator.next());
	                	data.put(key,params.get(key));
	                }
	          
	                jsonObject.put("data",data); 
	                
	                json = jsonObject.toString();
	                return json;
				}else Log.e("EncryptionTask", "param map is null");
		}catch (Exception e) {
			e.printStackTrace();
		}
		// The result is null when params is null or building the JSON throws.
		return json;
	}

	/**
	 * Builds the JSON body for the wallet charge status request, with the params at top level.
	 */
	private String buildWalletBody(Map<String, String> params) {
		String json = null;
		try {
			if (params != null) {
					JSONObject jsonObject = new JSONObject();
	 
	                jsonObject.put("gateway","AMAZON");
	                jsonObject.put("code","AMAZON");
	                jsonObject.put("method","wallet");
	                Iterator<String> iterator = params.keySet().iterator();
	                while (iterator.hasNext()) {
	                	String key = String.valueOf(iterator.next());
	                	// Params are merged at top level after the fixed keys, so a param named
	                	// "gateway", "code" or "method" replaces the fixed value, because
	                	// JSONObject.put overwrites.
	                	jsonObject.put(key,params.get(key));
	                }
	          
	                json = jsonObject.toString();
	                return json;
				}else Log.e("EncryptionTask", "param map is null");
		}catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	private URL buildUrl(URL url, Map<String, String> params, String path) throws MalformedURLException {
		Uri uri = Uri.parse(url.toString());
		if (null != path && !path.isEmpty()) {
			uri = uri.buildUpon().path(path).build();
		}
		if (null != params && params.size() > 0) {
			uri = appendQueryParams(uri, params);
		}
		url = new URL(uri.toString());
		return url;
	}

	private Uri appendQueryParams(Uri uri, Map<String, String> params) {
		// Each parameter is appended and encoded one at a time; their order follows the map's
		// iteration order, which a HashMap does not fix.
		for (String key : params.keySet()) {
			uri = uri.buildUpon()
					.appendQueryParameter(key, params.get(key))
					.build();
		}
		return uri;
	}


	Map<String, String> parseChargeParams(String jsonStr) throws UnsupportedEncodingException {
		 if (TextUtils.isEmpty(jsonStr)) {
	         return null;
         }
		 try {
             // Expects {"data":{"process_charge_params":{"iv","payload","key"}}}; a missing field
             // makes getString throw, and the method returns null.
             JSONObject json = new JSONObject(jsonStr).getJSONObject("data").getJSONObject("process_charge_params");
             String iv = json.getString("iv");
             String payload = json.getString("payload");
             String key = json.getString("key");
             Map<String, String> map = new HashMap<>();
             map.put("iv", iv);
             map.put("payload", payload);
             map.put("key", key);
             return map;
         }catch (Exception e) {
	        e.printStackTrace();
         }
	     return null;  
	}

	Map<String, String> parseStatusParams(String json) throws UnsupportedEncodingException {
		// A null, empty or all-whitespace string returns null before any parsing.
		if(json == null || json.trim().length() < 1){
			return null;
		}
		try {
            JSONObject jsonObject = new JSONObject(json);
	        String statusUrl = jsonObject.getJSONObject("data").getString("url");
            if(!statusUrl.contains("?")){
            	// a bare query string gets a host prefix so Uri can parse its parameters
            	statusUrl = "www.brivera.com?"+statusUrl;
            }
            Uri uri = Uri.parse(statusUrl);
            // getQueryParameter gives null for an absent name; for example, "iv=a&payload=b"
            // yields a map with key null.
            String iv = uri.getQueryParameter("iv");
            String payload = uri.getQueryParameter("payload");
            String key = uri.getQueryParameter("key");
            Map<String, String> map = new HashMap<>();
            map.put("iv", iv);
            map.put("payload", payload);
            map.put("key", key);
            return map;
        }catch (Exception e) {
	        e.printStackTrace();
        }
	    return null;	
	}


}
