/*
 * Tests for the product detail page, each opening it through open with a SKU and waiting for the
 * product name. They cover size picking, pin-code delivery, the seller row, add to bag and buy now
 * against the server's cart and buy-now endpoints, the offline layer, the video icon, and the
 * wishlist heart with sharing. pickSize clicks a size row once the size list has enough rows. bag
 * reads the server's cart for this client, so asserts check what the server holds and not only
 * what the page shows. Tests that need a user call startLoggedIn, the rest launchApp.
 */
package com.brivera.fashion.activity.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.myaccount.AccountTest;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class ProductDetailActivityTest extends AccountTest {
  private static ProductDetailActivity open(String sku) {
    Intent intent = new Intent().putExtra("product_detail_url", "/jarvis-service/v1/product/sku/" + sku + "/SUMMARY").putExtra("product_id", sku);
    ProductDetailActivity pdp = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    waitFor(() -> pdp.tvProductName.getText().length() > 0);
    return pdp;
  }

  private static void pickSize(ProductDetailActivity pdp, int index) {
    RecyclerView sizes = pdp.findViewById(R.id.recycler_view_size);
    // index is zero-based, so index + 1 rows must be laid out before getChildAt(index).
    waitFor(() -> sizes.getChildCount() > index);
    sizes.getChildAt(index).findViewById(R.id.fl_size_border).performClick();
    // Idling runs what the size click posts, so the next tap sees the size chosen.
    ShadowLooper.idleMainLooper();
  }

  /** The items of this client's bag on the server. */
  private static String bag() {
    // Returns the items array as JSON text, which tests search for a sku substring.
    return call("GET", "/jarvis-order-service/v2/cart", null).getAsJsonObject().getAsJsonObject("cart").get("items").toString();
  }

  @Test
  public void pickSizeCheckPinAndAddToBag() {
    launchApp();
    ProductDetailActivity pdp = open("1003-30");
    assertEquals("Slim Fit Stretch Jeans", pdp.tvProductName.getText().toString());
    assertEquals("\u20b91749 \u20b92499 30% off", pdp.tvMrp.getText().toString().replaceAll("\\s+", " ")); // spacing differs once the size fragment sets it
    ((EditText) pdp.findViewById(R.id.pinCodeText)).setText("560001");
    pdp.checkPinCodeButton.performClick();
    // The result text starts empty, so any text means the check has answered.
    waitFor(() -> pdp.pincodeErrorText.getText().length() > 0);
    assertEquals("We deliver to 560001", pdp.pincodeErrorText.getText().toString());
    // Scrolling brings the seller row on screen, so a touch at its place lands on it.
    pdp.sv_pdp.scrollTo(0, pdp.relativelayout_seller.getTop());
    touch(pdp.relativelayout_seller);  // the seller row stands with its title and arrow, so a finger opens it
    assertEquals(android.view.View.VISIBLE, pdp.ll_expandable_seller.getVisibility());
    ShadowLooper.idleMainLooper();
    // Add to bag before any size is picked must leave the bag without a 1003 size.
    pdp.tv_add_to_bag.performClick();
    settle();
    assertFalse(bag().contains("1003-"));
    // The row at index 1 is expected to put 1003-32 in the bag.
    pickSize(pdp, 1);
    pdp.tv_add_to_bag.performClick();
    waitFor(() -> pdp.tv_add_to_bag.getText().toString().equals("GO TO BAG"));
    assertTrue(bag(), bag().contains("\"sku\":\"1003-32\""));
  }

  /** A size picked on the page stays picked after a shop-the-look row's sheet opens and closes: ADD TO BAG adds it. */
  @Test
  public void pickedSizeOutlivesAShopTheLookSheet() {
    launchApp();
    ProductDetailActivity pdp = open("1001-S");
    // Size index 1 on this page is expected to give 1001-M, which must survive the sheet.
    pickSize(pdp, 1);
    // The shop-the-look widget is a RecyclerView in ll_widget_shop; it needs at least two rows for
    // getChildAt(1).
    waitFor(() -> pdp.ll_widget_shop.getChildCount() > 0 && ((RecyclerView) pdp.ll_widget_shop.getChildAt(0)).getChildCount() > 1);
    ((RecyclerView) pdp.ll_widget_shop.getChildAt(0)).getChildAt(1).findViewById(R.id.tv_add_to_bag).performClick();
    // Waits until the edit fragment's size list has an adapter, so the sheet is fully set up
    // before it is dismissed.
    waitFor(() -> pdp.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProductEditFragment && f.getView() != null
        && f.getView().findViewById(R.id.recycler_view_size) != null && ((RecyclerView) f.getView().findViewById(R.id.recycler_view_size)).getAdapter() != null));
    // Dismissing every ProductEditFragment closes the sheet with no size picked in it.
    pdp.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ProductEditFragment).forEach(f -> ((ProductEditFragment) f).dismiss());
    ShadowLooper.idleMainLooper();
    pdp.tv_add_to_bag.performClick();
    waitFor(() -> pdp.tv_add_to_bag.getText().toString().equals("GO TO BAG"));
    assertTrue(bag(), bag().contains("\"sku\":\"1001-M\""));
  }

  /** Offline, the no-internet layer covers the page: a finger on the pin-code button under it checks nothing. */
  @Test
  public void offlineLayerTakesTheTaps() {
    launchApp();
    // A null active network makes the device offline before the page is built.
    shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    // Only the product id is passed here, with no detail URL.
    ProductDetailActivity pdp = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("product_id", "1003-30")).setup().get();
    pdp.sv_pdp.scrollTo(0, pdp.pinCodeLayout.getTop());
    touch(pdp.checkPinCodeButton);
    // The pin-code result stays empty, so the touch never reached the button.
    assertEquals("", pdp.pincodeErrorText.getText().toString());
  }

  @Test
  public void videoIconOpensThePlayer() {
    launchApp();
    ProductDetailActivity pdp = open("1005-M");
    touch(pdp.iv_video);  // a finger on the icon: the model-info icon stands apart from it
    assertEquals(VideoPlayerActivity.class.getName(), shadowOf(pdp).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void buyNowOpensPaymentWithItsOwnCart() {
    startLoggedIn();
    ProductDetailActivity pdp = open("1004-UK8");
    // Index 2 is expected to pick 1004-UK9, the size the buy-now cart must hold.
    pickSize(pdp, 2);
    pdp.tvBuyNow.performClick();
    // peek leaves the intent queued, so getNextStartedActivity takes it next.
    waitFor(() -> shadowOf(pdp).peekNextStartedActivity() != null);
    Intent payment = shadowOf(pdp).getNextStartedActivity();
    assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
    // Buy now makes its own temporary cart, whose id reaches PaymentActivity in temp_cart_id.
    String cartId = payment.getStringExtra("temp_cart_id");
    String quick = call("GET", "/jarvis-order-service/v1/cart/buynow/" + cartId, null).toString();
    assertTrue(quick, quick.contains("\"sku\":\"1004-UK9\""));
    // The user's main bag must not gain the buy-now size.
    assertFalse(server.bag("asha@brivera.example").containsKey("1004-UK9"));
  }

  /** Buy now while logged out: the login screen, then the buy-now payment alone (no order summary of the bag over it). */
  @Test
  public void buyNowLoggedOutLogsInThenOpensOnePayment() {
    launchApp();
    ProductDetailActivity pdp = open("1004-UK8");
    pickSize(pdp, 2);
    pdp.tvBuyNow.performClick();
    Intent toLogin = shadowOf(pdp).getNextStartedActivity();
    Login login = Robolectric.buildActivity(Login.class, toLogin).setup().get();
    ((EditText) login.findViewById(R.id.et_email)).setText("asha@brivera.example");
    ((EditText) login.findViewById(R.id.et_password)).setText("Secret@123");
    tap(login, R.id.btn_login);
    waitFor(login::isFinishing);
    // Robolectric does not pass the login's result back to the page by itself, so it is handed
    // over with the login's result code and intent.
    shadowOf(pdp).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    List<String> opened = new ArrayList<>();
    waitFor(() -> {
      // Each poll drains every started intent, so a screen started before payment is recorded too.
      for (Intent i; (i = shadowOf(pdp).getNextStartedActivity()) != null; ) opened.add(i.getComponent().getClassName());
      return opened.contains(PaymentActivity.class.getName());
    });
    // Settling and draining again catch anything started after payment; the list must then hold
    // payment alone.
    settle();
    for (Intent i; (i = shadowOf(pdp).getNextStartedActivity()) != null; ) opened.add(i.getComponent().getClassName());
    assertEquals(Collections.singletonList(PaymentActivity.class.getName()), opened);
  }

  @Test
  public void heartWishlistsAndShareSendsTheLink() {
    startLoggedIn();
    ProductDetailActivity pdp = open("1006-S");
    pdp.flWishList.performClick();
    // Both the server's wishlist, keyed by SKU, and the local WishlistManager, checked by line id
    // L1006, must hold the item.
    waitFor(() -> server.wishlist("asha@brivera.example").contains("1006-S") && inWishlist("L1006"));
    waitFor(() -> heart(pdp) == R.drawable.wishlist_32_select);  // as "Added to wishlist" shows, not on the next opening
    ShadowLooper.idleMainLooper();
    touch(pdp.iv_share);
    Intent chooser = shadowOf(pdp).getNextStartedActivity();
    // Sharing goes through a chooser, whose EXTRA_INTENT holds the send intent with the text.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("Relaxed Linen Shirt by Arlo & Vine: " + server.baseUrl() + "/p/1006", share.getStringExtra(Intent.EXTRA_TEXT));
    ShadowLooper.idleMainLooper();
    pdp.flWishList.performClick();
    // The second heart click must remove the item from both places.
    waitFor(() -> !server.wishlist("asha@brivera.example").contains("1006-S") && !inWishlist("L1006"));
    waitFor(() -> heart(pdp) != R.drawable.wishlist_32_select);
  }

  /** The drawable resource the page's heart shows (0 for a picture from the theme's files). */
  private static int heart(ProductDetailActivity pdp) {
    // getCreatedFromResId gives the resource id the drawable was loaded from.
    return pdp.ivWishList.getDrawable() == null ? 0 : shadowOf(pdp.ivWishList.getDrawable()).getCreatedFromResId();
  }

  private static boolean inWishlist(String lineId) {
    // Only lineId is set on the Product, and that is all this lookup is given.
    com.brivera.fashion.database.classes.Product p = new com.brivera.fashion.database.classes.Product();
    p.lineId = lineId;
    return com.brivera.fashion.dataaccess.WishlistManager.getInstance().isInWishlist(app(), p);
  }
}
