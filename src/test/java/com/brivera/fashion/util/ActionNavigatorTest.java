/*
 * Checks that ActionNavigator.navigate turns an action name and its params into the screen that
 * opens. The go helper fills params the way a menu row or a widget tile would, calls navigate, and
 * returns the intent that was started. The tests read that intent's target class and extras. For a
 * guest, gated actions open the login screen and carry the target screen along. Other checks cover
 * the false result for an unknown action, null params and an empty action name. MENHOME sets a
 * static path on HomeActivity, so it is cleared after each test.
 */
package com.brivera.fashion.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import com.brivera.fashion.ActionParams;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.activity.SelectShop;
import com.brivera.fashion.activity.brands.ShopByBrandsActivity;
import com.brivera.fashion.activity.home.CustomWidgetActivity;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.activity.pdp.VideoPlayerActivity;
import com.brivera.fashion.myaccount.WebViewActivity;
import com.brivera.fashion.myaccount.WishlistActivity;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ActionNavigatorTest extends AppTest {
  /**
   * Set by each test before it calls go, which navigates from this activity.
   */
  private HomeActivity home;

  @After
  public void forgetForcedGender() {
    // The field is static, so a value set by MENHOME would otherwise last into later tests.
    HomeActivity.forcedGenderPath = null;
  }

  /** Each action type opens its screen, with the url taken from link, then linkHref, then href, and the label from title. */
  @Test
  public void actionsOpenTheirScreens() {
    home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    // These actions need no params, so title, link and href are all null.
    assertEquals(HomeActivity.class.getName(), go("HOME", null, null, null).getComponent().getClassName());
    assertEquals(SelectShop.class.getName(), go("SELECT_SHOP", null, null, null).getComponent().getClassName());
    assertEquals(CartActivity.class.getName(), go("BAG_ACTION", null, null, null).getComponent().getClassName());

    // Link and href are both given, and the url extra takes link; "/ignored" shows that href
    // loses.
    Intent listing = go("PRODUCT_LISTING", "Jeans", "/search/v1/listing?category=jeans", "/ignored");
    assertEquals(ProductListingActivity.class.getName(), listing.getComponent().getClassName());
    assertEquals("/search/v1/listing?category=jeans", listing.getStringExtra("product_list_url"));
    assertEquals("Jeans", listing.getStringExtra("product_list_label"));

    // With no link, the url comes from href.
    Intent brands = go("BRANDS", "Brands", null, "/jarvis-service/v1/brands");
    assertEquals(ShopByBrandsActivity.class.getName(), brands.getComponent().getClassName());
    assertEquals("/jarvis-service/v1/brands", brands.getStringExtra("brand_url"));

    // The web page url points at the test server.
    Intent web = go("WEB_VIEW", "Offers", null, server.baseUrl() + "/page/offers");
    assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    assertEquals("Offers", web.getStringExtra("product_list_label"));

    Intent custom = go("CUSTOM_HOME", "Tessera", "/jarvis-home-service/v1/home/unisex/tessera", null);
    assertEquals(CustomWidgetActivity.class.getName(), custom.getComponent().getClassName());
    assertEquals("Tessera", custom.getStringExtra("title"));
    assertEquals("/jarvis-home-service/v1/home/unisex/tessera", custom.getStringExtra("url"));

    // The video url comes from link. Each call to go clears earlier starts, so the second call is
    // checked on its own.
    assertEquals("https://videos.example/v1", go("VIDEO", null, "https://videos.example/v1", null).getStringExtra("video_url"));
    assertEquals(VideoPlayerActivity.class.getName(), go("VIDEO", null, "https://videos.example/v1", null).getComponent().getClassName());

    Intent men = go("MENHOME", null, null, null);
    // MENHOME forces the men's home path and stores 1 under the "gender" pref before it opens the
    // home screen.
    assertEquals("/jarvis-home-service/v1/home/men?gender=men", HomeActivity.forcedGenderPath);
    assertEquals(1, VolleyManager.getInstance(home).getPreferences().getPrefInt("gender"));
    assertEquals(HomeActivity.class.getName(), men.getComponent().getClassName());
  }

  /** A guest is sent to login first for the wishlist (the gate is on) and for orders; unknown actions open nothing. */
  @Test
  public void guestGatesAndUnknownActions() {
    home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    Intent wishlist = go("WISHLIST", null, null, null);
    assertEquals(Login.class.getName(), wishlist.getComponent().getClassName());
    // A guest's wishlist intent goes to Login, and the screen to open afterwards travels as a
    // ComponentName in "cpnname".
    assertEquals(WishlistActivity.class.getName(), ((ComponentName) wishlist.getParcelableExtra("cpnname")).getClassName());
    assertEquals(Login.class.getName(), go("My Orders", null, null, null).getComponent().getClassName());

    assertFalse(ActionNavigator.navigate(home, "NO_SUCH_ACTION", new ActionParams()));
    assertFalse(ActionNavigator.navigate(home, "HOME", null));
    // Unknown actions, null params and an empty action name return false.
    assertFalse(ActionNavigator.navigate(home, "", new ActionParams()));
    // WEB_VIEW with empty params still returns true, but starts no screen.
    assertTrue(ActionNavigator.navigate(home, "WEB_VIEW", new ActionParams()));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  /** Navigates as a menu row does (title, href, linkHref) or a widget tile (title, link); returns what it opened. */
  private Intent go(String action, String title, String link, String href) {
    // Cleared first so that a start left over from an earlier call is not mistaken for this one.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    ActionParams params = new ActionParams();
    params.title = title;
    params.link = link;
    params.href = href;
    // Passing the action as the message names the action that failed.
    assertTrue(action, ActionNavigator.navigate(home, action, params));
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // A start can be recorded on the application or on the home activity, so both are checked.
    if (next == null) next = shadowOf(home).getNextStartedActivity();
    return next;
  }
}
