/*
 * Static helpers that build small org.json structures and read the cart item count from a JSON
 * string into an AddToCartResponse.
 */
package com.brivera.fashion.util.json;

import com.brivera.fashion.model.AddToCartResponse;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

	public static class CartParser {

		/**
		 * Returns null when the top-level "cart" object is absent. Otherwise itemCount is read as
		 * text and parsed, so {"cart":{"itemCount":3}} gives cartCount 3, and a missing itemCount
		 * gives "" and a NumberFormatException.
		 */
		public static AddToCartResponse parseCart(String cartString) throws JSONException {
			AddToCartResponse cartResponse = null;

			JSONObject json = new JSONObject(cartString);
			JSONObject cartJsonObject = (JSONObject) json.opt("cart");
			if (cartJsonObject != null) {
				String count = cartJsonObject.optString("itemCount");
				cartResponse = new AddToCartResponse();
				cartResponse.cartCount = Integer.parseInt(count);
			}
			return cartResponse;

		}
	}

	public static JSONObject newJsonObject(String key, String value) throws JSONException {
		JSONObject json = new JSONObject();
		json.put(key, value);
		return json;
	} 
	/**
	 * Add entries to given json object
	 */
	public static JSONObject putJsonValue(String key, String value, JSONObject json) throws JSONException {
		// A null object is passed through unchanged and returned as null.
		if (null != json) {
			json.put(key, value);
		}
		return json;
	}



	public static JSONArray toJsonArray(String[] strArray) {
		return new JSONArray(Arrays.asList(strArray));
	}

	/**
	 * Wraps the object in a one-element array under the given key: role "user" gives
	 * {"user":[jsonObject]}.
	 */
	public static JSONObject nestJsonObject(String role, JSONObject jsonObject) throws JSONException {
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(jsonObject);
		JSONObject json = new JSONObject();
		json.put(role, jsonArray);
		return json;
	}

     

}
