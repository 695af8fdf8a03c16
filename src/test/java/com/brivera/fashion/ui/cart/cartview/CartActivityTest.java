/*
 * Checks the bag screen against the test server: listing and row buttons, the recently viewed
 * strip in an empty bag, the shipping-info dialog's link, and the offline screen with its retry.
 * Each test seeds the bag or local store first, because openBag loads the bag as soon as the
 * screen is set up. tapRow gets a row from the ListView's adapter, clicks a button on it and
 * settles, so the server's bag and wishlist can be checked right after.
 */
package com.brivera.fashion.ui.cart.cartview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CartActivityTest extends AppTest {
  static final String ME = "asha@brivera.example";

  /**
   * Unlike the promo-code test's helper, this one does not seed the bag, so callers fill it before
   * calling.
   */
  static CartActivity openBag() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    login(home);
    return Robolectric.buildActivity(CartActivity.class, new Intent(home, CartActivity.class)).setup().get();
  }

  /** Taps a button of the bag's row at position. */
  static void tapRow(CartActivity cart, int position, int button) {
    ListView list = cart.findViewById(R.id.lv_cart_list);
    // Passing a null convertView makes the adapter inflate a fresh row, and the click goes to the
    // listener that getView attaches.
    list.getAdapter().getView(position, null, list).findViewById(button).performClick();
    settle();
  }

  @Test
  public void bagListsRemovesAndMovesToWishlist() {
    server.emptyBag(ME);
    server.putInBag(ME, "1005-S", 1);
    server.putInBag(ME, "1006-M", 2);
    CartActivity cart = openBag();
    // The title counts rows, not units: 1006-M has quantity 2, yet the bag shows two items.
    waitFor(() -> String.valueOf(cart.tvTitle.getText()).endsWith("(2 Items )"));
    assertTrue(shows(cart, "Floral Print Midi Dress"));
    assertTrue(cart.tvProceedToCheckout.isShown());

    tapRow(cart, 0, R.id.iv_delete);
    // Deleting row 0 removed only 1005-S and kept 1006-M's quantity of 2.
    assertEquals(Collections.singletonMap("1006-M", 2), server.bag(ME));
    waitFor(() -> String.valueOf(cart.tvTitle.getText()).endsWith("(1 Item )"));

    // After the delete, the remaining item is back at position 0.
    tapRow(cart, 0, R.id.iv_move_to_wish_list);
    assertTrue(server.bag(ME).isEmpty());
    assertTrue(server.wishlist(ME).contains("1006-M"));
    // Once the last item moves to the wishlist, the empty-bag view and the wishlist section both
    // show, and checkout is hidden.
    waitFor(() -> cart.llEmptyCart.isShown() && cart.flCartWishListContainer.isShown());
    assertFalse(cart.tvProceedToCheckout.isShown());
  }

  @Test
  public void aRecentlyViewedCardInTheEmptyBagOpensItsSheet() {
    com.brivera.fashion.database.classes.Product seen = new com.brivera.fashion.database.classes.Product();
    seen.productId = seen.id = "1006";
    seen.skuId = "1006-M";
    // The recently viewed store is local, so the card must be added before the bag screen is
    // built.
    com.brivera.fashion.dataaccess.RecentViewedStore.addRecentViewed(RuntimeEnvironment.getApplication(), seen);
    server.emptyBag(ME);
    CartActivity cart = openBag();
    // A one-element array lets the lambda store the list it finds for use after the wait.
    androidx.recyclerview.widget.RecyclerView[] strip = new androidx.recyclerview.widget.RecyclerView[1];
    waitFor(() -> (strip[0] = cart.findViewById(R.id.recentRecyclerView)) != null && strip[0].getChildCount() > 0);
    strip[0].getChildAt(0).performClick();
    waitFor(() -> cart.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.brivera.fashion.activity.pdp.ProductEditFragment));
  }

  @Test
  public void shippingInfoLinksToTheShippingPolicy() {
    server.emptyBag(ME);
    server.putInBag(ME, "1005-S", 1);
    CartActivity cart = openBag();
    waitFor(() -> cart.findViewById(R.id.img_shipping_info) != null && cart.findViewById(R.id.img_shipping_info).isShown());
    touch(cart.findViewById(R.id.img_shipping_info));
    settle();
    android.widget.TextView info = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_data_info);
    // The dialog's text carries link spans, and the first one must point at the shipping policy on
    // the server under test.
    android.text.style.URLSpan[] links = ((android.text.Spanned) info.getText()).getSpans(0, info.length(), android.text.style.URLSpan.class);
    assertEquals(server.baseUrl() + "/page/shipping-policy", links[0].getURL());
  }

  @Test
  public void offlineBagOffersRetry() {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    login(home);
    server.emptyBag(ME);
    server.putInBag(ME, "1002-S", 1);
    // The current network info is kept so it can be restored before the retry.
    android.net.NetworkInfo online = cm.getActiveNetworkInfo();
    // With no active network, the bag opens on its offline panel instead of loading items.
    shadowOf(cm).setActiveNetworkInfo(null);
    CartActivity cart = Robolectric.buildActivity(CartActivity.class, new Intent(home, CartActivity.class)).setup().get();
    settle();
    assertTrue(cart.rlNoInternet.isShown());
    assertFalse(cart.tvProceedToCheckout.isShown());

    // Restoring the network and tapping retry reloads the bag, and the offline panel goes away.
    shadowOf(cm).setActiveNetworkInfo(online);
    cart.tvRetryNow.performClick();
    waitFor(() -> shows(cart, "Oxford Button-Down Shirt"));
    assertFalse(cart.rlNoInternet.isShown());
  }
}
