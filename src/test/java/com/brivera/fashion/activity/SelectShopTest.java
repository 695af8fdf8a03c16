/*
 * Checks that choosing the women's shop stores gender 2 and opens home with women's items. This
 * holds even when a men's link opened home earlier in the same run.
 */
package com.brivera.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.service.VolleyManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall 360x1600dp screen lets more of the home page lay out at once, so the text checks can
 * find product names.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class SelectShopTest extends AppTest {
  /** Picking the women's shop stores the choice and opens home with the women's page, also after a men's home link. */
  @Test
  public void womenShopOpensWomensHome() {
    Application app = RuntimeEnvironment.getApplication();
    launchApp();
    // A men's deep link to home sets the static HomeActivity.forcedGenderPath; the wait below
    // makes sure that state is in place before the shop is picked.
    Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.shop.example/men"))).setup();
    waitFor(() -> HomeActivity.forcedGenderPath != null);
    SelectShop shop = Robolectric.buildActivity(SelectShop.class, new Intent(app, SelectShop.class)).setup().get();
    tap(shop, R.id.rl_women_shop);
    // The women's shop is stored as gender 2 in the shared preferences.
    assertEquals(2, VolleyManager.getInstance(app).getPreferences().getPrefInt("gender"));
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    waitFor(() -> shows(home, "Floral Print Midi Dress"));
    // The men's sneakers must be absent, so the earlier men's link does not override the fresh
    // choice.
    assertFalse(shows(home, "Lightweight Running Sneakers"));
  }
}
