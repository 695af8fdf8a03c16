/*
 * Checks SessionPrefs, the preference store from VolleyManager. The tests cover how its keys land
 * in the shared preferences file, how a debug url pair is stored and read, and that logout clears
 * the stored user. The first test reads the raw file to show that both accessor forms use the same
 * upper-cased key.
 */
package com.brivera.fashion.util.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.activity.DebugConfigActivity;
import com.brivera.fashion.activity.SplashScreen;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SessionPrefsTest extends AppTest {
  /** The short and the Pref forms of each accessor meet on one upper-cased key; remove drops what the setters stored. */
  @Test
  public void writersAndReadersMeetOnUpperCasedKeys() {
    Application app = RuntimeEnvironment.getApplication();
    SessionPrefs prefs = VolleyManager.getInstance(app).getPreferences();
    // Opened directly so the key that was actually written can be seen.
    SharedPreferences file = app.getSharedPreferences("com.brivera.fashion.pref", Context.MODE_PRIVATE);
    prefs.putString("device_token", "t1");
    assertEquals("t1", prefs.getPrefString("device_token"));
    // Written as "device_token", the key is stored as "DEVICE_TOKEN".
    assertEquals("t1", file.getString("DEVICE_TOKEN", null));
    prefs.setPrefInt("cart_count", 3);
    assertEquals(3, prefs.getInt("cart_count"));
    prefs.remove("cart_count");
    // After remove, the int reader falls back to 0.
    assertEquals(0, prefs.getPrefInt("cart_count"));
    prefs.putBoolean("isPermissionShow", true);
    // A key that is already upper case reaches the same entry.
    assertTrue(prefs.getPrefBoolean("ISPERMISSIONSHOW"));
  }

  /** A debug host pair is stored crossed and read back crossed: the typed legacy URL becomes the session (base) URL. */
  @Test
  public void urlConfigRoundTrip() {
    Application app = RuntimeEnvironment.getApplication();
    SessionPrefs prefs = VolleyManager.getInstance(app).getPreferences();
    DebugConfigActivity.UrlEntry entry = new DebugConfigActivity.UrlEntry();
    entry.setLegacyUrl("https://api.one.example");
    entry.setBaseUrl("https://auth.one.example/v");
    prefs.setUrlConfig(entry);
    // Both urls read back on the test server's address; the base url keeps its "/v" path.
    assertEquals(server.baseUrl() + "/v", prefs.getUrlConfig().getBaseUrl());
    assertEquals(server.baseUrl(), prefs.getUrlConfig().getLegacyUrl());
    // The configured base url the app uses agrees with the stored pair.
    assertEquals(server.baseUrl() + "/v", AppConstants.getConfiguredBaseUrl(app));
  }

  /** What login stores about the user (name, e-mail) is gone after logout. */
  @Test
  public void logoutClearsTheStoredUser() {
    // The activity is only built, not set up; it serves as the context for login and logout.
    Activity activity = Robolectric.buildActivity(SplashScreen.class).get();
    launchApp();
    login(activity);
    SessionPrefs prefs = VolleyManager.getInstance(activity).getPreferences();
    assertEquals("asha@brivera.example", prefs.getEmail());
    assertEquals("Asha", prefs.getName());
    AppUtils.logout(activity);
    assertFalse(prefs.isLoggedIn());
    // Logout leaves empty strings, not nulls, for the e-mail and the name.
    assertEquals("", prefs.getEmail());
    assertEquals("", prefs.getName());
  }
}
