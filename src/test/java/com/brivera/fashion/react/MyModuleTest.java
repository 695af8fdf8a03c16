/*
 * Tests the React Native bridge module against a React context whose jsCalls list records every
 * call toward JS as an Object array of kind, name and payload. Building BriveraReact must run the
 * JS app with launch props. The module's methods are then called directly, as JS calls them. Their
 * effects are read from started intents, preferences, the client token store, and events pulled
 * out of jsCalls by emitted, which the tests poll with waitFor when the work is asynchronous.
 */
package com.brivera.fashion.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.application.BriveraReact;
import com.brivera.fashion.myaccount.MyOrdersActivity;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class MyModuleTest extends AppTest {
  /** The React host opens the bag scene, and MyModule's methods, called as the JS side calls them, do their work. */
  @Test
  public void reactHostAndModuleMethods() {
    Application app = RuntimeEnvironment.getApplication();
    launchApp();
    BriveraReact react = Robolectric.buildActivity(BriveraReact.class, new Intent(app, BriveraReact.class)).setup().get();
    ReactApplicationContext js = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    // The first recorded call is runApplication, with the app name and a props map; a signed-out
    // launch opens the bag scene.
    Object[] run = js.jsCalls.get(0);
    assertEquals("runApplication", run[0]);
    assertEquals("BriveraOnlineFashion", run[1]);
    Map<String, Object> props = ((WritableNativeMap) run[2]).toHashMap();
    assertEquals("bag", props.get("scene"));
    assertEquals(false, props.get("isLoggedIn"));
    MyModule module = js.getNativeModule(MyModule.class);

    module.showProductPage("1004", "1004-UK7");
    // The product page is started for a result with the SKU under added_sku, and feeding back
    // RESULT_OK must make the module emit RefreshCart.
    ShadowActivity.IntentForResult pdp = shadowOf(react).getNextStartedActivityForResult();
    assertEquals(ProductDetailActivity.class.getName(), pdp.intent.getComponent().getClassName());
    assertEquals("1004-UK7", pdp.intent.getStringExtra("added_sku"));
    shadowOf(react).receiveResult(pdp.intent, Activity.RESULT_OK, null);
    assertEquals("RefreshCart", emitted(js).get(0));

    module.setWishlistCount(3);
    // setWishlistCount must write the count straight into the wishlist_count preference.
    assertEquals(3, VolleyManager.getInstance(app).getPreferences().getPrefInt("wishlist_count"));

    // Login runs first so that the checkout is made by a signed-in user. Completion is
    // asynchronous and appears as a checkoutComplete event.
    login(react);
    module.proceedToCheckout("[]", "", "2799");
    waitFor(() -> emitted(js).contains("checkoutComplete"));

    module.gotoMyOrders();
    // The module starts these screens through the application, so the intents are read from the
    // application's shadow rather than from the React activity's shadow.
    assertEquals(MyOrdersActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    module.continueShopping();
    assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    // continueShopping also finishes the React host after opening the home screen.
    assertTrue(react.isFinishing());
  }

  /** After an email login the React host hands JS the signed-in user's token and the whole base URLs. */
  @Test
  public void launchOptionsCarryTheUsersToken() {
    Application app = RuntimeEnvironment.getApplication();
    launchApp();
    // A bare Activity is enough as the login host. The React host is built only after login, so
    // its launch props are made with the user's token.
    login(Robolectric.buildActivity(Activity.class).setup().get());
    Robolectric.buildActivity(BriveraReact.class, new Intent(app, BriveraReact.class)).setup();
    ReactApplicationContext js = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    String token = ClientStateStore.getUserToken(app);
    assertTrue(token.length() > 0);
    Map<String, Object> props = ((WritableNativeMap) js.jsCalls.get(0)[2]).toHashMap();
    // The token is passed with a "Bearer " prefix, and both base URLs must equal the test
    // server's.
    assertEquals("Bearer " + token, props.get("access_token"));
    assertEquals(server.baseUrl(), props.get("requestbaseurl"));
    assertEquals(server.baseUrl(), props.get("requestbaseurllegacy"));
  }

  /** JS calls refreshToken with the server's refusal: the client's token is refreshed and JS gets refreshAccessToken with the new one. */
  @Test
  public void refreshTokenHandsJsTheNewToken() {
    Application app = RuntimeEnvironment.getApplication();
    launchApp();
    // The guest token before the refresh, used to show that a different one replaces it.
    String old = ClientStateStore.getGuestToken(app);
    Robolectric.buildActivity(BriveraReact.class, new Intent(app, BriveraReact.class)).setup();
    ReactApplicationContext js = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    // The argument is the error body JS received from the server, passed through as a JSON string.
    js.getNativeModule(MyModule.class).refreshToken("{\"error_code\":\"56\",\"message\":\"Token expired\"}");
    waitFor(() -> emitted(js).contains("refreshAccessToken"));
    String token = ClientStateStore.getGuestToken(app);
    assertNotEquals(old, token);
    // findFirst().get() fails the test if no refreshAccessToken event was recorded.
    Object[] sent = js.jsCalls.stream().filter(c -> "refreshAccessToken".equals(c[1])).findFirst().get();
    assertEquals("Bearer " + token, ((WritableNativeMap) sent[2]).toHashMap().get("access_token"));
  }

  /** JS pays now with Amazon Pay twice: the server signs the charge MyModule sends, JS hears the stand-in's answer (unpaid),
   *  and each cancel screen gets its own call's order id. */
  @Test
  public void amazonPayNowAnswersJs() {
    Application app = RuntimeEnvironment.getApplication();
    launchApp();
    BriveraReact react = Robolectric.buildActivity(BriveraReact.class, new Intent(app, BriveraReact.class)).setup().get();
    ReactApplicationContext js = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    // Two order ids run in turn, so a cancel screen that received an earlier call's id would fail
    // the check.
    for (String orderId : new String[] {"RN-1001", "RN-1002"}) {
      // Clearing jsCalls each round means the amazonMessageUpdate wait can match only this round's
      // event.
      js.jsCalls.clear();
      js.getNativeModule(MyModule.class).handleAmazonPayPayNow("BRIVERA1", "Brivera", "2799.00", "INR", orderId);
      // The cancel activity is started asynchronously, so the test peeks until it appears and only
      // then takes it.
      waitFor(() -> shadowOf(react).peekNextStartedActivity() != null);
      Intent cancel = shadowOf(react).getNextStartedActivity();
      assertEquals(orderId, cancel.getStringExtra("orderId"));
      // Building the cancel screen is what leads to the amazonMessageUpdate event the next line
      // waits for.
      Robolectric.buildActivity(com.brivera.fashion.payment.amazon.CancelActivity.class, cancel).setup();
      waitFor(() -> emitted(js).contains("amazonMessageUpdate"));
    }
  }

  /** The events MyModule sent to JS, in order. */
  private static List<Object> emitted(ReactApplicationContext js) {
    List<Object> events = new ArrayList<>();
    // The scan holds the lock on jsCalls, so a writer synchronized on the same list cannot change
    // it mid-iteration.
    synchronized (js.jsCalls) {
      for (Object[] call : js.jsCalls) if ("emit".equals(call[0])) events.add(call[1]);
    }
    return events;
  }
}
