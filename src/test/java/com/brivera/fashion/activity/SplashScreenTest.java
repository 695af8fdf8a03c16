/*
 * Starts the app from its launcher intent and follows the splash screen's routing. It covers the
 * plain path to home, the soft and hard upgrade dialogs, and a skipped soft upgrade on a first
 * start. The upgrade tests set the upgrade state on the shared server and clear it in finally, so
 * a failed assertion does not leave the prompt on for other tests.
 */
package com.brivera.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.database.RoomDB.BriveraDatabase;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.views.CurrentTheme;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashScreenTest extends AppTest {
  /** The launcher start registers the client, loads the configuration (its URLs) and opens home. */
  @Test
  public void startRegistersLoadsConfigAndOpensHome() {
    // Notes the request count so that only requests made by this launch are checked.
    int before = server.requests().size();
    Intent next = launchApp();
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(server.requests().subList(before, server.requests().size()).contains("GET /jarvis-service/v2/configuration"));
    // registration runs beside the configuration load; routing does not wait for it
    waitFor(() -> server.requests().subList(before, server.requests().size()).toString().contains("register-client"));
    // After a plain start, the configured base URL is the test server's address with no path
    // added.
    assertEquals(server.baseUrl(), AppConstants.getConfiguredBaseUrl(RuntimeEnvironment.getApplication()));
  }

  /** A soft upgrade shows as often as the configuration says and can be skipped; a hard one can only update. */
  @Test
  public void upgradePrompt() {
    Application app = RuntimeEnvironment.getApplication();
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    try {
      server.setUpgrade("soft", 1, "A new version is out");
      Robolectric.buildActivity(SplashScreen.class, launcher).setup();
      Dialog soft = upgradeDialog();
      assertEquals("A new version is out", ((TextView) soft.findViewById(R.id.textView2)).getText().toString());
      // Skip on a soft upgrade carries on to home.
      soft.findViewById(R.id.skip).performClick();
      assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

      // Clears the recorded dialogs so the null check below sees only what the next launch shows.
      ShadowDialog.reset();
      assertEquals(HomeActivity.class.getName(), launchApp().getComponent().getClassName());
      // With a count of 1 the soft prompt has already been shown once, so this launch goes home
      // without it.
      assertNull(ShadowDialog.getLatestDialog());

      server.setUpgrade("hard", 1, "Please update");
      Robolectric.buildActivity(SplashScreen.class, launcher).setup();
      Dialog hard = upgradeDialog();
      // A hard upgrade hides Skip, leaving Update as the only way on.
      assertEquals(View.GONE, hard.findViewById(R.id.skip).getVisibility());
      hard.findViewById(R.id.update).performClick();
      // Update opens the store page for this package through a market: URI.
      assertEquals("market://details?id=com.brivera.fashion", shadowOf(app).getNextStartedActivity().getDataString());
    } finally {
      server.setUpgrade(null, 0, null);
    }
  }

  /** Skip on a soft upgrade goes on with the configuration stored: home fills with the server's widgets. */
  @Test
  public void softUpgradeSkipOpensFullHome() {
    Application app = RuntimeEnvironment.getApplication();
    // Together with dropping the cached database instance, this makes the launch behave like a
    // first start with nothing stored.
    CurrentTheme.resetCurrentTheme(); // a first start: no theme yet, neither cached nor stored
    BriveraDatabase.destroyInstance();
    try {
      server.setUpgrade("soft", 1, "A new version is out");
      Robolectric.buildActivity(SplashScreen.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
      upgradeDialog().findViewById(R.id.skip).performClick();
      HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
      // "SHOP BY BRAND" comes from the server's widgets, so seeing it shows that the configuration
      // was stored before Skip was pressed.
      waitFor(() -> shows(home, "SHOP BY BRAND"));
    } finally {
      server.setUpgrade(null, 0, null);
    }
  }

  /**
   * Waits until a dialog exists and is showing, because the prompt appears only after the
   * configuration arrives.
   */
  private static Dialog upgradeDialog() {
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    return ShadowDialog.getLatestDialog();
  }
}
