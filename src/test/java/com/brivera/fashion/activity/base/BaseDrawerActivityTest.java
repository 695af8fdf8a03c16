/*
 * Drives the home screen's side drawer from start to finish under Robolectric. It opens the
 * drawer, waits for the server's menu rows, clicks the Brands row and checks the intent that
 * starts. It then logs in, puts an item in the server-side bag and rebuilds home to read the bag
 * badge. row() finds a menu row by the text of its item-name view.
 */
package com.brivera.fashion.activity.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.brands.ShopByBrandsActivity;
import com.brivera.fashion.activity.home.HomeActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@Config(qualifiers = "w360dp-h1600dp")
public class BaseDrawerActivityTest extends AppTest {
  /** The side menu comes from the server, a row opens its screen, and the bag badge counts the bag. */
  @Test
  public void sideMenuFromServerAndBagBadge() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    tap(home, R.id.iv_drawer);
    // The canvas is one pixel because only the draw pass matters, not what gets painted.
    Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    waitFor(() -> {
      ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); // the drawer slides open while drawn
      home.getWindow().getDecorView().draw(canvas);
      return shows(home, "Brands") && shows(home, "Women");
    });
    ListView menu = home.findViewById(R.id.lv_multi);
    View brands = row(menu, "Brands");
    // The position comes from getPositionForView so the click listener gets the adapter position
    // of the row found, which need not equal its child index.
    menu.performItemClick(brands, menu.getPositionForView(brands), 0);
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ShopByBrandsActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("/jarvis-service/v1/brands", next.getStringExtra("brand_url"));

    login(home);
    server.putInBag("asha@brivera.example", "1001-M", 1);
    // The badge is expected to show the summed quantities of every bag line, not the number of
    // lines: on an otherwise empty bag, the one item added here with quantity 1 gives "1".
    int inBag = 0;
    for (int qty : server.bag("asha@brivera.example").values()) inBag += qty;
    String expected = String.valueOf(inBag);
    // A fresh home is built after login so it reads the bag as it starts.
    HomeActivity again = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
    // Both the text and the badge view must be shown, since the count alone could match some other
    // view.
    waitFor(() -> shows(again, expected) && again.findViewById(R.id.tv_bag_count).isShown());
    assertEquals(expected, ((TextView) again.findViewById(R.id.tv_bag_count)).getText().toString());
  }

  /**
   * Only rows that are currently laid out are searched, and rows without an item-name view are
   * skipped. If nothing matches, the test fails with an AssertionError naming the text.
   */
  private static View row(ListView list, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (row.findViewById(R.id.tv_item_name) != null && text.equals(String.valueOf(((TextView) row.findViewById(R.id.tv_item_name)).getText()))) return row;
    }
    throw new AssertionError("no menu row " + text);
  }
}
