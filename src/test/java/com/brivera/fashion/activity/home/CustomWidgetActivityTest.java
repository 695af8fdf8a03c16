/*
 * Checks a server-defined custom page. Logged out, it must show its title in capitals and a
 * product widget. After login and a bag item, a rebuilt page must show the cart widget's line
 * count, and tapping the cart must open the order summary and leave a page preference behind.
 */
package com.brivera.fashion.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.ordersummary.OrderSummaryActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1600dp")
public class CustomWidgetActivityTest extends AppTest {
  /** A custom page shows its widgets and, for a logged-in user, the bag's items; tapping the bag goes to checkout. */
  @Test
  public void customPageWithCartWidgetCheckout() {
    Application app = RuntimeEnvironment.getApplication();
    launchApp();
    CustomWidgetActivity page = Robolectric.buildActivity(CustomWidgetActivity.class, new Intent()
        .putExtra("url", "/jarvis-home-service/v1/home/unisex/tessera").putExtra("title", "Tessera")).setup().get();
    waitFor(() -> shows(page, "TESSERA") && shows(page, "Slim Fit Stretch Jeans"));

    login(page);
    server.putInBag("asha@brivera.example", "1004-UK8", 1);
    // The cart text counts bag lines (the map's size), not summed quantities.
    int lines = server.bag("asha@brivera.example").size();
    // Built after login without a title extra, so only the cart line is awaited.
    CustomWidgetActivity mine = Robolectric.buildActivity(CustomWidgetActivity.class, new Intent()
        .putExtra("url", "/jarvis-home-service/v1/home/unisex/tessera")).setup().get();
    waitFor(() -> shows(mine, lines + " item(s) waiting in your cart"));

    // Clearing first makes sure the intent awaited below is the one the tap causes.
    shadowOf(app).clearNextStartedActivities();
    tap(mine, R.id.cart_view);
    // A one-slot array lets the lambda store the intent, since lambdas capture only effectively
    // final locals.
    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(OrderSummaryActivity.class.getName(), next[0].getComponent().getClassName());
    assertEquals("orderSummary", VolleyManager.getInstance(app).getPreferences().getPrefString("react_page"));
  }
}
