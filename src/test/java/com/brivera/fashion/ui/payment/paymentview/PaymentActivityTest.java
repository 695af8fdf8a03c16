package com.brivera.fashion.ui.payment.paymentview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import com.brivera.fashion.ui.thankyou.ThankYouActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PaymentActivityTest extends AppTest {
  static final String ME = "asha@brivera.example";

  static Intent next(Activity a) {
    Intent[] n = new Intent[1];
    waitFor(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
    return n[0];
  }

  @SuppressWarnings("unchecked")
  static <T extends Activity> T start(Intent i) {
    try {
      return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Taps a view after the one-second guard the app keeps against double taps. */
  static void tap(View v) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    v.performClick();
    settle();
  }

  /** From the bag through the order summary to the payment screen, as a user goes. */
  static PaymentActivity openPayment(String sku) {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    login(home);
    server.putInBag(ME, sku, 1);
    CartActivity cart = Robolectric.buildActivity(CartActivity.class, new Intent(home, CartActivity.class)).setup().get();
    settle();
    tap(cart.findViewById(R.id.tv_proceed_to_checkout));
    Activity summary = start(next(cart));
    settle();
    tap(summary.findViewById(R.id.tv_confirm_pay));
    PaymentActivity pay = start(next(summary));
    settle();
    return pay;
  }

  @Test
  public void codWithOtpPlacesOrder() {
    org.robolectric.shadows.ShadowLog.stream = System.out;
    server.featureGate().addProperty("isOtpOnCodEnabled", true);
    server.setPhoneVerified(ME, false);
    PaymentActivity pay;
    try {
      pay = openPayment("1002-M");
    } finally {
      server.featureGate().remove("isOtpOnCodEnabled");
      server.setPhoneVerified(ME, true);
    }
    tap(pay.findViewById(R.id.tv_cod_title));
    tap(pay.findViewById(R.id.btn_confirm_order));
    View sheet = pay.getSupportFragmentManager().findFragmentByTag("otp").getView();
    System.out.println("OTP " + server.otp("9876543210") + " " + server.requests());
    ((TextView) sheet.findViewById(R.id.et_enter_otp_code)).setText(server.otp("9876543210"));
    tap(sheet.findViewById(R.id.tv_verify_otp));
    Intent thanks = next(pay);
    System.out.println("NEXT " + thanks + " " + thanks.getExtras());
    System.out.println("ORDERS " + server.orders(ME));
    ThankYouActivity ty = start(thanks);
    settle();
    System.out.println("SHOWS " + shows(ty, "Order Number : " + thanks.getStringExtra("orderId")));
  }
}
