/*
 * Robolectric test that sends the Play Store install-referrer broadcast to the app, lets it be
 * handled, then reads back the "installref" preferences to check each parsed referrer parameter
 * and two flags.
 */
package com.torvabex.tvccamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.brivera.fashion.AppTest;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class TvcInstallReferrerTest extends AppTest {
  /** Play's INSTALL_REFERRER broadcast leaves the campaign's utm fields and gclid in "installref". */
  @Test
  public void installReferrerStored() {
    Application app = RuntimeEnvironment.getApplication();
    app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
        .putExtra("referrer", "utm_source=google&utm_medium=cpc&utm_campaign=spring_sale&utm_term=sneakers&gclid=Cj0KCQ"));
    // Robolectric queues the broadcast on the main looper, so without idling it no receiver would
    // have run and every read below would give null.
    ShadowLooper.idleMainLooper();
    SharedPreferences stored = app.getSharedPreferences("installref", Context.MODE_PRIVATE);
    assertEquals("google", stored.getString("utm_source", null));
    assertEquals("cpc", stored.getString("utm_medium", null));
    assertEquals("spring_sale", stored.getString("utm_campaign", null));
    assertEquals("sneakers", stored.getString("utm_term", null));
    assertEquals("Cj0KCQ", stored.getString("gclid", null));
    // cp_present is stored as the string "true", while ir_sent below is a real boolean; reading
    // either one with the other getter throws ClassCastException.
    assertEquals("true", stored.getString("cp_present", null));
    assertTrue(stored.getBoolean("ir_sent", false));
  }
}
