/*
 * Covers buy now, where the payment screen is opened with a temporary cart id from the test server
 * instead of the user's bag. The first test pays cash on delivery for the temporary cart and
 * checks that the regular bag is untouched. The second test signs up a new customer with no
 * address. Payment then closes itself and opens the add-address form, and saving the form starts
 * payment again with the new address.
 */
package com.brivera.fashion.ui.payment.paymentview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.activity.loginregister.Signup;
import com.brivera.fashion.myaccount.AddAddressActivity;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

public class QuickCheckoutTest extends AppTest {
  static final String ME = "asha@brivera.example";

  @Test
  public void buyNowPaysForTheTemporaryBagOnly() {
    server.emptyBag(ME);
    // The regular bag holds 1002-L, and the buy-now item is a different SKU, so the final bag
    // check can tell the two carts apart.
    server.putInBag(ME, "1002-L", 1);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    login(home);
    // buyNow returns the id of a temporary cart holding only 1007-M.
    String temp = server.buyNow(ME, "1007-M");
    PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, new Intent(home, PaymentActivity.class)
        .putExtra("temp_cart_id", temp).putExtra("view_type_order_summary", true)).setup().get();
    waitFor(() -> pay.findViewById(R.id.tv_cod_title) != null && pay.findViewById(R.id.tv_cod_title).isShown());
    assertTrue(shows(pay, "Straight Cotton Kurta"));
    PaymentActivityTest.tap(pay.findViewById(R.id.tv_cod_title));
    PaymentActivityTest.tap(pay.findViewById(R.id.btn_confirm_order));
    Intent thanks = PaymentActivityTest.next(pay);
    List<String> orders = server.orders(ME);
    assertEquals(thanks.getStringExtra("orderId") + " cod Order Placed", orders.get(orders.size() - 1));
    // After the order, the regular bag still holds its single 1002-L.
    assertEquals(Collections.singletonMap("1002-L", 1), server.bag(ME));
  }

  /** A newly signed-up customer has no address: buy now goes to the add-address screen, then pays with the new address. */
  @Test
  public void buyNowWithNoAddressAddsOneThenShowsIt() {
    // launchApp's intent is not used here; sign-up is built without it.
    launchApp();
    Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
    ((TextView) signup.findViewById(R.id.et_name)).setText("Neha Rao");
    ((TextView) signup.findViewById(R.id.et_email)).setText("neha@brivera.example");
    ((TextView) signup.findViewById(R.id.et_password)).setText("Secret#123");
    ((TextView) signup.findViewById(R.id.et_mobile)).setText("9000066666");
    // The new account has no address, which the buy-now flow below depends on.
    tap(signup, R.id.btn_sign_up);
    waitFor(signup::isFinishing);
    PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, new Intent(signup, PaymentActivity.class)
        .putExtra("temp_cart_id", server.buyNow("neha@brivera.example", "1007-S")).putExtra("view_type_order_summary", true)).setup().get();
    // With no address, the payment screen finishes itself and starts the add-address screen.
    waitFor(pay::isFinishing);
    Intent toAdd = shadowOf(pay).getNextStartedActivity();
    AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, toAdd).setup().get();
    ((TextView) form.findViewById(R.id.id_et_name)).setText("Neha Rao");
    ((TextView) form.findViewById(R.id.id_et_address)).setText("4 Park Street, Fort");
    ((TextView) form.findViewById(R.id.id_et_email)).setText("neha@brivera.example");
    ((TextView) form.findViewById(R.id.id_et_mobile)).setText("9123456780");
    ((TextView) form.findViewById(R.id.id_et_pincode)).setText("400001");
    // The city is filled in from the pincode after a lookup, so the form is submitted only once it
    // reads Mumbai.
    waitFor(() -> ((TextView) form.findViewById(R.id.id_et_city)).getText().toString().equals("Mumbai"));
    form.findViewById(R.id.addAddress).performClick();
    waitFor(form::isFinishing);
    // Saving the address starts the payment screen again, and its address card must show the new
    // street.
    PaymentActivity again = Robolectric.buildActivity(PaymentActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
    waitFor(() -> again.findViewById(R.id.address_card_view).isShown());
    assertTrue(shows(again, "4 Park Street, Fort"));
  }
}
