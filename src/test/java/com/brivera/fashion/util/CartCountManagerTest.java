/*
 * Checks that CartCountManager keeps the bag's item count in the "cart_count" pref and reports
 * each change to its listeners. The test fills the bag on the server, registers one listener
 * twice, and follows the counts the listener receives through fetch, refresh, update, clear and
 * remove.
 */
package com.brivera.fashion.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.service.VolleyManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CartCountManagerTest extends AppTest {
  static final String ME = "asha@brivera.example";

  @Test
  public void countIsKeptAndBroadcast() {
    Activity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    login(home);
    Context app = home.getApplicationContext();
    // The bag is emptied first so the count is exactly 2 + 1 = 3.
    server.emptyBag(ME);
    server.putInBag(ME, "1001-M", 2);
    server.putInBag(ME, "1003-30", 1);
    List<Integer> heard = new ArrayList<>();
    CartCountManager.CartCountListener listener = heard::add;
    CartCountManager counts = CartCountManager.getInstance();
    counts.addListener(listener);
    // Registered twice, yet only one value arrives after the fetch, so a listener added twice is
    // told once.
    counts.addListener(listener);
    try {
      counts.fetchCartCount(app);
      waitFor(() -> heard.contains(3));
      assertEquals(1, heard.size());
      assertEquals(3, VolleyManager.getInstance(app).getPreferences().getInt("cart_count"));

      counts.refreshCartCount(app);
      // No wait is needed here: refresh reports the count already held, 3, before it returns.
      assertEquals(Integer.valueOf(3), heard.get(1));

      counts.updateCartCount(app, 5);
      assertEquals(5, VolleyManager.getInstance(app).getPreferences().getInt("cart_count"));
      counts.clearCartCount(app);
      assertEquals(0, VolleyManager.getInstance(app).getPreferences().getInt("cart_count"));
      // The listener has heard fetch 3, refresh 3, update 5 and clear 0, in that order.
      assertEquals("[3, 3, 5, 0]", heard.toString());

      counts.removeListener(listener);
      counts.updateCartCount(app, 7);
      // The list is still four long, so a removed listener hears nothing more.
      assertEquals(4, heard.size());
    } finally {
      // The manager is shared by the whole process, so the listener and the bag are cleaned up
      // even when an assertion fails.
      counts.removeListener(listener);
      server.emptyBag(ME);
    }
  }
}
