/*
 * Drives the product listing's wishlist heart through a login and checks that the wishlist agrees
 * on the server and in the app's local store. The helpers open a listing and wait for its rows,
 * and find the first row's heart. They log the seeded customer in and wait until the server has
 * seen a wishlist read after the latest login. They also read the local wishlist through the
 * WishlistManager singleton. One test follows a logged-out tap through the login request and back;
 * the other lets a guest build a wishlist and checks that it joins the account at login.
 */
package com.brivera.fashion.dataaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.database.classes.Wishlist;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import java.util.List;
import java.util.TreeSet;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class WishlistManagerTest extends AppTest {
  /**
   * The seeded customer's email, which is also the key the server's wishlist is read by.
   */
  private static final String ASHA = "asha@brivera.example";

  private static ProductListingActivity listing(String url) {
    ProductListingActivity plp = Robolectric.buildActivity(ProductListingActivity.class, new Intent().putExtra("product_list_url", url)).setup().get();
    RecyclerView list = plp.findViewById(R.id.recycler_view);
    // Rows appear only once the listing response has been bound, so heart() can rely on child 0
    // existing.
    waitFor(() -> list.getChildCount() > 0);
    return plp;
  }

  private static View heart(ProductListingActivity plp) {
    // Always the first row, so the product acted on is whichever the URL's sort puts first.
    return ((RecyclerView) plp.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.ivFavImage);
  }

  /** Whether the app read the wishlist after the last login the server saw. */
  private static boolean syncedAfterLogin() {
    List<String> log = server.requests();
    // lastIndexOf takes the latest login, so a wishlist read from an earlier login does not count.
    // For example, with [POST /auth/login, GET wishlist, POST /auth/login] the index is 2, the
    // sublist holds only the login, and the result is false until a new read arrives.
    int login = log.lastIndexOf("POST /auth/login");
    return login >= 0 && log.subList(login, log.size()).contains("GET /jarvis-order-service/v1/wishlist");
  }

  /** Logs the seeded customer in on the login screen and lets the wishlist sync that follows come back. */
  private static void logIn(Intent loginIntent) {
    Login login = Robolectric.buildActivity(Login.class, loginIntent).setup().get();
    ((EditText) login.findViewById(R.id.et_email)).setText(ASHA);
    ((EditText) login.findViewById(R.id.et_password)).setText("Secret@123");
    login.findViewById(R.id.btn_login).performClick();
    // Both are needed: the screen finishing shows the login went through, and the wishlist read
    // shows the sync after it has started; settle() then lets that response be applied.
    waitFor(() -> login.isFinishing() && syncedAfterLogin());
    settle();
  }

  private static boolean local(String lineId) {
    // The lookup is given a bare Product carrying only a line id, so membership is decided by
    // lineId alone.
    Product p = new Product();
    p.lineId = lineId;
    return WishlistManager.getInstance().isInWishlist(RuntimeEnvironment.getApplication(), p);
  }

  private static TreeSet<String> localSkus() {
    TreeSet<String> skus = new TreeSet<>();
    // A sorted set drops order and duplicates, so it can be compared directly with the server's
    // list.
    for (BaseModel m : WishlistManager.getInstance().getWishlistItems(RuntimeEnvironment.getApplication())) skus.add(((Wishlist) m).sku_id);
    return skus;
  }

  @Test
  public void heartAsksForLoginThenAddsAndRemovesOnBothSides() {
    launchApp();
    ProductListingActivity plp = listing("/search/v1/listing?brand=kavya&sort=price_low");
    heart(plp).performClick();
    // With login mandatory for the wishlist, the heart starts the login screen for a result
    // instead of adding anything.
    ShadowActivity.IntentForResult login = shadowOf(plp).getNextStartedActivityForResult();
    assertEquals(Login.class.getName(), login.intent.getComponent().getClassName());
    logIn(login.intent);
    // RESULT_OK resumes the pending tap, which adds the first product (SKU 1007-S, line L1007) on
    // both sides.
    shadowOf(plp).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
    waitFor(() -> server.wishlist(ASHA).contains("1007-S") && local("L1007"));
    // A guest's tap resumed after a login whose sync brought the product in adds nothing and removes nothing.
    plp.requestLoginForWishlist(heart(plp), 0);
    shadowOf(plp).receiveResult(shadowOf(plp).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    settle();
    // A plain assert after settle(): a toggle at this point would have removed the product.
    assertTrue(server.wishlist(ASHA).contains("1007-S") && local("L1007"));
    // Now logged in, the tap removes the product directly; the server and the local store are each
    // waited on in turn.
    heart(plp).performClick();
    waitFor(() -> !server.wishlist(ASHA).contains("1007-S"));
    waitFor(() -> !local("L1007"));
  }

  @Test
  public void guestWishlistJoinsTheAccountAtLogin() {
    // With the gate off, a guest may use the heart; finally puts the gate back even if the launch
    // fails, so later tests keep the mandatory login.
    server.featureGate().addProperty("isLoginMandatoryForWishlist", false);
    try {
      launchApp();
    } finally {
      server.featureGate().addProperty("isLoginMandatoryForWishlist", true);
    }
    // The guest's wishlist is kept under its client token, so the registration must have come back.
    waitFor(() -> !ClientStateStore.getActiveToken(RuntimeEnvironment.getApplication()).isEmpty());
    // The price_high sort puts a different product first (SKU 1008-S, line L1008).
    ProductListingActivity plp = listing("/search/v1/listing?brand=kavya&sort=price_high");
    heart(plp).performClick();
    waitFor(() -> local("L1008"));
    logIn(new Intent(plp, Login.class));
    // Equal sets, together with 1008-S being on the server, show that the guest's item reached the
    // account and the account's items reached the device.
    waitFor(() -> localSkus().equals(new TreeSet<>(server.wishlist(ASHA))));
    assertTrue(server.wishlist(ASHA).contains("1008-S"));
  }
}
