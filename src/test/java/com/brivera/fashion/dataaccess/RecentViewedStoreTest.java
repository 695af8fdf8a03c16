/*
 * Checks that RecentViewedStore keeps viewed products newest first, moves a product viewed again
 * to the front instead of adding it twice, keeps at most twenty, and can be cleared.
 */
package com.brivera.fashion.dataaccess;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RecentViewedStoreTest extends AppTest {
  private static Product product(int n) {
    Product p = new Product();
    p.productId = p.id = String.valueOf(2000 + n);
    p.skuId = p.id + "-M";
    p.lineId = "L" + p.id;
    p.productName = "Item " + n;
    return p;
  }

  private static void view(Context context, Product p) {
    RecentViewedStore.addRecentViewed(context, p);
    try {
      // A short pause between views keeps them apart in time, so their order is unambiguous.
      Thread.sleep(3);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void newestFirstAndTrimmedToTwenty() {
    Context context = RuntimeEnvironment.getApplication();
    // Views 2001 to 2022, then 2005 again: 2005 comes first, then 2022, and the last kept is 2003,
    // so 2001 and 2002 were dropped and 2005 holds one place only.
    for (int n = 1; n <= 22; n++) view(context, product(n));
    view(context, product(5));
    ArrayList<WidgetResponse> recent = RecentViewedStore.getRecentWidgetResponses(context);
    assertEquals(20, recent.size());
    assertEquals("2005-M", recent.get(0).sku);
    assertEquals("2022-M", recent.get(1).sku);
    assertEquals("2004-M", recent.get(18).sku);
    assertEquals("2003-M", recent.get(19).sku);
    assertEquals(20, RecentViewedStore.getRecentViewedProducts(context).size());
    RecentViewedStore.clearRecentViewed(context);
    assertEquals(0, RecentViewedStore.getRecentWidgetResponses(context).size());
  }
}
