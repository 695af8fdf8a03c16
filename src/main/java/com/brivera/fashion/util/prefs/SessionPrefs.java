/*
 * Stores the user's session and app settings in one private SharedPreferences file through a
 * single shared Editor, committing synchronously after each write. Fixed profile keys such as
 * email and name are stored as written. User id, flags and everything passed through the generic
 * getters and setters use keys upper-cased with Locale.US, so a value must be read through the
 * same family of methods that wrote it. Recent searches are kept as a Gson JSON list. URL settings
 * are written from a debug entry or a downloaded config and read back as a debug entry.
 */
package com.brivera.fashion.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.brivera.fashion.activity.DebugConfigActivity;
import com.brivera.fashion.model.config.GenesisUrlConfig;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class SessionPrefs {

	private SharedPreferences prefs;
	/**
	 * Created once and reused; a value put without commit stays staged until any later commit on
	 * this editor.
	 */
	private SharedPreferences.Editor editor;

	public SessionPrefs(Context context) {
		prefs = context.getSharedPreferences("com.brivera.fashion.pref",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public void setEmail(String email) {
		editor.putString("email", email);
		editor.commit();
	}

	public String getEmail() {
		return prefs.getString("email", "");
	}
	
	public void setUsername(String username) {
		editor.putString("username", username);
		editor.commit();
	}

	public void setName(String name) {
		editor.putString("name", name);
		editor.commit();
	}

	public void setLastName(String lname) {
		editor.putString("lname", lname);
		editor.commit();
	}
	
	public void setPhone(String phone) {
		editor.putString("phone", phone);
		editor.commit();
	}
	
	public void setGender(String gender) {
		editor.putString("gender", gender);
		editor.commit();
	}
	
	public String getGender(){
		return prefs.getString("gender","");
	}
	
	public String getName() {
		return prefs.getString("name", "");
	}
	
	public String getLastName() {
		return prefs.getString("lname", "");
	}

	public String getUsername() {
		return prefs.getString("username", "");
	}
	
	public String getPhone() {
		return prefs.getString("phone", "");
	}
	
	public void setUserId(String userId) {
		editor.putString("user_id".toUpperCase(Locale.US), userId);
		editor.commit();
	}
	
	public void setUserVerified(int isUserVerified){
		editor.putInt("user_verified".toUpperCase(Locale.US), isUserVerified);
		editor.commit();
	}

	public String getUserId() {
		// getPrefString upper-cases the key, so this reads USER_ID; if both keys are missing, the
		// result is an empty string.
		String storedUserId = getPrefString("user_id");
		String userId = null;
		if (storedUserId != null && !"".equals(storedUserId)) {
			userId = storedUserId;
			// Only staged on the shared editor; it is written out by the next commit any setter
			// makes.
			editor.putString("user_id".toUpperCase(Locale.US), userId);
		} else {
			// fall back to the key stored without upper-casing
			userId = prefs.getString("user_id", "");
		}
		return userId;
	}
	
	public int getUserVerified(){
		return prefs.getInt("user_verified".toUpperCase(Locale.US), 0);
	}
	
	public void setClientRegistered(boolean registered) {
		editor.putBoolean("client_registered".toUpperCase(Locale.US), registered);
		editor.commit();
	}
	
	public boolean isClientRegistered(){
		return prefs.getBoolean("client_registered".toUpperCase(Locale.US),false);
	}

	public void setLoggedIn(boolean loggedIn) {
		editor.putBoolean("logged_in".toUpperCase(Locale.US), loggedIn);
		editor.commit();
	}

	public boolean isLoggedIn() {
		return prefs.getBoolean("logged_in".toUpperCase(Locale.US), false);
	}
	
	public String getRefundUrl(){
		return prefs.getString("refund_url", "");
	}

	public String getPrefString(String key) {
		// Missing keys read as an empty string; the int and boolean getters below default to 0 and
		// false.
		return prefs.getString(key.toUpperCase(Locale.US), "");
	}
	
	public void setPrefString(String key, String value) {
		editor.putString(key.toUpperCase(Locale.US), value);
		editor.commit();
	}

	public void clearPrefString(String key) {
		// SharedPreferences treats a null value as removal of the key.
		editor.putString(key.toUpperCase(Locale.US), null);
		editor.commit();
	}
	
	/**
	 * Uses the key as given, so it reaches lower-case keys such as email, which clearPrefString
	 * cannot reach because it upper-cases.
	 */
	public void clearRawPref(String key) {
		editor.putString(key, null);
		editor.commit();
	}
	
	public int getPrefInt(String key) {
		return prefs.getInt(key.toUpperCase(Locale.US), 0);
	}
	
	public void setPrefInt(String key, int val) {
		editor.putInt(key.toUpperCase(Locale.US), val);
		editor.commit();
	}
	
	public boolean getPrefBoolean(String key) {
		return prefs.getBoolean(key.toUpperCase(Locale.US), false);
	}
	
	public void setPrefBoolean(String key, boolean val) {
		editor.putBoolean(key.toUpperCase(Locale.US), val);
		editor.commit();
	}

	// The short names below are the typed helpers under the names callers use: the same
	// upper-cased keys, so a value written through one is read through the other.
	public String getString(String key) {
		return getPrefString(key);
	}

	public void putString(String key, String value) {
		setPrefString(key, value);
	}

	public void put(String key, String value) {
		setPrefString(key, value);
	}

	public int getInt(String key) {
		return getPrefInt(key);
	}

	public void putInt(String key, int val) {
		setPrefInt(key, val);
	}

	public boolean getBoolean(String key) {
		return getPrefBoolean(key);
	}

	public void putBoolean(String key, boolean val) {
		setPrefBoolean(key, val);
	}

	public void remove(String key) {
		// Removes only the upper-cased key; removePref below removes the key exactly as given.
		editor.remove(key.toUpperCase(Locale.US));
		editor.commit();
	}

	public boolean isUserLoggedIn() {
		return isLoggedIn();
	}

	public void setUserLoggedIn(boolean loggedIn) {
		setLoggedIn(loggedIn);
	}

	public void saveRecentSearch(String keyword) {
		addRecentSearch(keyword);
	}

	public String getRefundPolicyUrl() {
		return getRefundUrl();
	}

	/**
	 * Payment screens flag the mode the user picked; the COD panel clears every flag.
	 */
	public void setPaymentType(String mode) {
		// Each mode is its own upper-cased boolean key, so selecting one mode leaves the flags of
		// other modes as they were.
		setPrefBoolean(mode, true);
	}

	public void setPaymentMethod(String mode) {
		setPrefBoolean(mode, true);
	}

	public void setPaymentOption(String mode) {
		setPrefBoolean(mode, true);
	}

	public void setSelectedPaymentOption(String mode) {
		setPrefBoolean(mode, true);
	}

	public void resetPaymentMode(String mode) {
		setPrefBoolean(mode, false);
	}

	/**
	 * Non-zero once the user's phone is verified, so cash on delivery needs no further OTP.
	 */
	public int getCodOtpState() {
		// Reads the same USER_VERIFIED int, 0 when it was never set.
		return getUserVerified();
	}
	
	public ArrayList<String> getRecentSearches(){
		// Missing, empty or unparseable JSON all yield an empty list; a parse failure is only
		// logged.
		String json = prefs.getString("recent_search", "");
		ArrayList<String> keywords = new ArrayList<String>();
		if(!AppUtils.isNullOrEmpty(json)){
				try {
					Type listType = new TypeToken<ArrayList<String>>(){}.getType();
					keywords = AppUtils.gson.fromJson(json, listType);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return keywords;
	}
	
	public void addRecentSearch(String keyword){
		ArrayList<String> keywords = getRecentSearches();
		int len = keywords.size();
		// Example with 10 stored entries: repeating one, in any letter case, removes it, leaving 9
		// and no trim. A new keyword drops the last and oldest entry, so the list stays at 10,
		// with the keyword first in its new casing.
		if(keywords != null && len > 0){
			for (int i = 0; i < keywords.size(); i++) {
				if(keywords.get(i).equalsIgnoreCase(keyword)){
					keywords.remove(i);
					len--;
					break;
				}
			}
			// keep at most 10 entries, newest first
			if(len >= 10) {
				keywords.remove(len - 1);
			}
			keywords.add(0, keyword);
		} else {
			// No stored list: the keyword becomes the only entry.
			keywords = new ArrayList<String>();
			keywords.add(keyword);
		}
		editor.putString("recent_search", AppUtils.gson.toJson(keywords));
		editor.commit();
	}
	
	public void removePref(String key){
		editor.remove(key);
		editor.commit();
	}
	
	public void clearRecentSearches(){
		// An empty string reads back as an empty list through getRecentSearches.
		editor.putString("recent_search", "");
		editor.commit();
	}
	
	public void setUrlConfig(DebugConfigActivity.UrlEntry urlEntry){
		// Fields are stored crosswise, legacy under base_url and base under legacy_url.
		// getUrlConfig swaps them back, so an entry written here reads back with the same fields,
		// each passed through AppConstants.serviceUrl.
		editor.putString("base_url", urlEntry.getLegacyUrl()).commit();
		editor.putString("legacy_url", urlEntry.getBaseUrl()).commit();
	}
	
	public void setUrlConfig(GenesisUrlConfig urlConfig){
		// Seven separate commits. getRefundUrl, getSearchUrl, getDeeplinkUrl and getContactUsUrl
		// read four of these keys back by their plain lower-case names.
		editor.putString("base_url", urlConfig.apiBaseUrl).commit();
		editor.putString("search_url", urlConfig.apiSearchUrl).commit();
		editor.putString("legacy_url", urlConfig.apiLegacyUrl).commit();
		editor.putString("deeplink_url", urlConfig.apiDeepLinkUrl).commit();
		editor.putString("payu_url", urlConfig.apiPayuUrl).commit();
		editor.putString("refund_url", urlConfig.refundPolicyURL).commit();
		editor.putString("contact_us_url", urlConfig.contactUs).commit();
	}
	
	public DebugConfigActivity.UrlEntry getUrlConfig(){
		// The defaults apply only when a key was never written.
		String base_url = AppConstants.serviceUrl(prefs.getString("base_url", "https://api.shop.example"));
		String legacy_url = AppConstants.serviceUrl(prefs.getString("legacy_url", "https://auth.shop.example"));
		DebugConfigActivity.UrlEntry urlConfig = new DebugConfigActivity.UrlEntry();
		urlConfig.setLegacyUrl(base_url);
		urlConfig.setBaseUrl(legacy_url);
		return urlConfig;
	}

	public String getDeeplinkUrl() {
		// Returns null rather than an empty string when no config was stored, unlike
		// getContactUsUrl.
		return prefs.getString("deeplink_url", null);
	}

	public String getSearchUrl() {
		return prefs.getString("search_url", null);
	}

	public String getContactUsUrl() {
		return prefs.getString("contact_us_url", "");
	}
	
}
