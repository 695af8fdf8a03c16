/*
 * Drives the product edit sheet against the test server in four flows: changing size and quantity
 * of a bag line, moving a wishlist item to the bag, moving a shop-the-look item to the bag from a
 * listing, and choosing another size for an exchange. Each test fills a Bundle of arguments, shows
 * the sheet on a host activity and waits for its size list, clicks a size row by its label,
 * presses the sheet's action button and waits for the sheet to be removed. It then checks the
 * server's bag or wishlist, the host's bag badge, or the result handed to the listener.
 */
package com.brivera.fashion.activity.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import com.brivera.fashion.activity.listing.RecentlyViewedActivity;
import com.brivera.fashion.myaccount.AccountTest;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ProductEditFragmentTest extends AccountTest {
  /**
   * Shows the sheet through the host's support fragment manager and blocks until its view holds
   * the size list with an adapter attached, so a size can be picked right after it returns;
   * listener may be null where a test reads the outcome from the server instead.
   */
  private static ProductEditFragment open(FragmentActivity host, Bundle args, ProductEditFragment.ResultListener listener) {
    ProductEditFragment sheet = ProductEditFragment.newInstance(args, listener);
    sheet.show(host.getSupportFragmentManager(), sheet.getTag());
    // Each part of the condition is checked in turn, so a view that is not yet inflated, or a list
    // with no adapter yet, keeps the wait going instead of throwing.
    waitFor(() -> sheet.getView() != null && sheet.getView().findViewById(R.id.recycler_view_size) != null
        && ((RecyclerView) sheet.getView().findViewById(R.id.recycler_view_size)).getAdapter() != null);
    return sheet;
  }

  /**
   * Clicks the border of every size row whose label equals code; if no row matches, nothing is
   * clicked and the test's later checks fail instead.
   */
  private static void pickSize(ProductEditFragment sheet, String code) {
    RecyclerView sizes = sheet.getView().findViewById(R.id.recycler_view_size);
    // A RecyclerView creates its child rows only once it is measured and laid out, so without
    // these two calls getChildCount stays zero and no row is found.
    sizes.measure(0, 0);
    sizes.layout(0, 0, 4000, 200);
    for (int i = 0; i < sizes.getChildCount(); i++) {
      View size = sizes.getChildAt(i);
      if (code.equals(((TextView) size.findViewById(R.id.tv_size)).getText().toString())) size.findViewById(R.id.fl_size_border).performClick();
    }
  }

  /**
   * Each call builds a new RecentlyViewedActivity from an empty intent and runs it through setup,
   * so it only serves as a host for the sheet.
   */
  private static FragmentActivity host() {
    return Robolectric.buildActivity(RecentlyViewedActivity.class, new Intent()).setup().get();
  }

  @Test
  public void cartItemChangesSizeAndQuantity() {
    launchApp();
    // Puts one unit of size M in the bag on the server first, so the sheet edits an existing line
    // named by cart_id, sku_id and qty.
    call("POST", "/jarvis-order-service/v1/cart", "{\"addItemList\":[{\"sku\":\"1001-M\",\"qty\":\"1\"}]}");
    Bundle args = new Bundle();
    args.putString("product_id", "1001");
    args.putString("sku_id", "1001-M");
    args.putString("cart_id", "example_cart_id");
    args.putString("qty", "1");
    ProductEditFragment sheet = open(host(), args, null);
    // Switches the line from M to L, then the add button raises the quantity from 1 to 2.
    pickSize(sheet, "L");
    sheet.getView().findViewById(R.id.iv_add).performClick();
    // Runs the queued main-thread work so the size and quantity changes are applied before the
    // save click.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    sheet.getView().findViewById(R.id.ll_add_to_bag_second).performClick();
    // The test relies on the sheet's removal to mark the end of the save, so the bag is read only
    // after that.
    waitFor(() -> !sheet.isAdded());
    // The bag's items are compared as JSON text: the L line must show quantity 2, and the M line
    // must be gone rather than kept beside it.
    String bag = call("GET", "/jarvis-order-service/v2/cart", null).getAsJsonObject().getAsJsonObject("cart").get("items").toString();
    assertTrue(bag, bag.contains("\"sku\":\"1001-L\",\"sku_id\":\"1001-L\",\"qty\":\"2\""));
    assertFalse(bag, bag.contains("1001-M"));
  }

  @Test
  public void wishlistItemMovesToTheBag() {
    // The wishlist and the bag are checked per account below, so this test starts logged in and
    // reads both lists by that account's email.
    startLoggedIn();
    // Seeds the wishlist with size S; the sheet then moves the item to the bag in size L.
    call("POST", "/jarvis-order-service/v1/wishlist", "{\"sku\":\"1007-S\",\"line\":\"L1007\",\"product\":\"1007\"}");
    Bundle args = new Bundle();
    args.putString("product_id", "1007");
    args.putString("sku_id", "1007-S");
    args.putBoolean("isSelected", false);
    args.putString("from", "wishlist");
    ProductEditFragment sheet = open(host(), args, null);
    pickSize(sheet, "L");
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    sheet.getView().findViewById(R.id.ll_add_to_bag_second).performClick();
    waitFor(() -> !sheet.isAdded());
    // One unit of 1007-L in the bag and no wishlist entry mentioning 1007 show the item moved
    // rather than being copied.
    assertEquals(Integer.valueOf(1), server.bag("asha@brivera.example").get("1007-L"));
    assertFalse(server.wishlist("asha@brivera.example").toString().contains("1007"));
  }

  /** A listing's shop-the-look item: Move to bag opens the bag, and the listing under it shows the bag's new count on its badge. */
  @Test
  public void shopTheLookMoveToBagCountsTheBag() {
    launchApp();
    // A jeans listing is the host here, so its bag badge can be read after the move.
    FragmentActivity host = Robolectric.buildActivity(ProductListingActivity.class, new Intent().putExtra("product_list_url", "/search/v1/listing?query=jeans")).setup().get();
    Bundle args = new Bundle();
    args.putString("product_id", "1002");
    args.putString("sku_id", "1002-S");
    args.putBoolean("isSelected", true);
    args.putString("from", "shopthelook");
    ProductEditFragment sheet = open(host, args, null);
    pickSize(sheet, "M");
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    sheet.getView().findViewById(R.id.ll_add_to_bag_second).performClick();
    waitFor(() -> !sheet.isAdded());
    TextView badge = host.findViewById(R.id.tv_bag_count);
    // The badge changes after the sheet is gone, so it is waited on separately before its text is
    // read.
    waitFor(() -> badge.getVisibility() == View.VISIBLE);
    assertEquals("1", badge.getText().toString());
  }

  @Test
  public void exchangePicksAnotherSize() {
    launchApp();
    Bundle args = new Bundle();
    args.putString("product_id", "1002");
    args.putString("sku_id", "1002-S");
    args.putBoolean("forExchange", true);
    // The request code given in the arguments must come back as the third value passed to the
    // listener.
    args.putInt("requestCode", 992);
    java.util.List<Object[]> results = new java.util.ArrayList<>();
    // Records each listener call as result code, data intent and request code, so the test can
    // check it ran exactly once.
    ProductEditFragment sheet = open(host(), args, (code, data, request) -> results.add(new Object[]{code, data, request}));
    pickSize(sheet, "M");
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    // In exchange mode the choice is confirmed with the next button instead of the add-to-bag
    // button.
    sheet.getView().findViewById(R.id.nextButton).performClick();
    waitFor(() -> !sheet.isAdded());
    assertEquals(1, results.size());
    assertEquals(Activity.RESULT_OK, results.get(0)[0]);
    assertEquals(992, results.get(0)[2]);
    Intent picked = (Intent) results.get(0)[1];
    // The returned intent carries the chosen SKU, its size label and the warehouse string for that
    // SKU.
    assertEquals("1002-M", picked.getStringExtra("sku_details"));
    assertEquals("M", picked.getStringExtra("size"));
    assertEquals("WH-BLR-1", picked.getStringExtra("skuWarehouse"));
  }
}
