package com.brivera.fashion.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.activity.SplashScreen;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.myaccount.WishlistActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DeepLinkTest extends AppTest {
  /** Home publishes the launcher shortcuts; the wishlist one goes through the splash to the login its gate asks for. */
  @Test
  public void shortcutOpensWishlistBehindLogin() {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.buildActivity(HomeActivity.class, launchApp()).setup();
    List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
    assertEquals(3, shortcuts.size());
    Intent wishlist = null;
    for (ShortcutInfo s : shortcuts) if (s.getIntent().getDataString().endsWith("/wishlist")) wishlist = s.getIntent();

    Intent login = follow(wishlist);
    assertEquals(Login.class.getName(), login.getComponent().getClassName());
    assertEquals(WishlistActivity.class.getName(), ((ComponentName) login.getParcelableExtra("cpnname")).getClassName());
  }

  /** A web link the app does not know itself is resolved by the server (deeplinkingv2) to the product page. */
  @Test
  public void productLinkResolvedByServer() {
    launchApp();
    Intent pdp = follow(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/tessera-running-sneakers/p/1004")));
    assertEquals(ProductDetailActivity.class.getName(), pdp.getComponent().getClassName());
    assertEquals("/jarvis-service/v1/product/sku/1004-UK7/SUMMARY", pdp.getStringExtra("product_detail_url"));
  }

  /** Starts the link's activity (the splash, as the manifest resolves it), then home with what it forwards; returns what home opens. */
  private static Intent follow(Intent link) {
    Application app = RuntimeEnvironment.getApplication();
    assertEquals(SplashScreen.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    Robolectric.buildActivity(SplashScreen.class, link).setup();
    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    assertEquals(link.getData(), next[0].getData());
    Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
    waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    return next[0];
  }
}
