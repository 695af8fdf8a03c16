/*
 * Helpers and tests for the payment screen, shared with the bank-offer, card-form and
 * quick-checkout tests. openPayment walks bag, summary and payment the way a user does, using tap
 * to get past the double-tap guard, next to wait for each started screen and start to build it
 * from its intent. Each test chooses one payment method and checks the server's order log through
 * lastOrder, whose entries read as the order id, the method and a status. gateway does the web
 * view's part for card payments.
 */
package com.brivera.fashion.ui.payment.paymentview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.model.payment.PgParamsResponse;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import com.brivera.fashion.ui.thankyou.ThankYouActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PaymentActivityTest extends AppTest {
  static final String ME = "asha@brivera.example";

  /**
   * Waits until the activity has started something and returns that intent. Each call consumes the
   * shadow's next started intent, so a second call waits for a later one.
   */
  public static Intent next(Activity a) {
    Intent[] n = new Intent[1];
    waitFor(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
    return n[0];
  }

  @SuppressWarnings("unchecked")
  public static <T extends Activity> T start(Intent i) {
    try {
      return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Taps a view after the one-second guard the app keeps against double taps. */
  public static void tap(View v) {
    // Two seconds of main-looper time pass before the click, more than the one-second guard, so
    // taps made in quick succession are not dropped.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    v.performClick();
    settle();
  }

  /** From the bag through the order summary to the payment screen, as a user goes. */
  public static PaymentActivity openPayment(String sku) {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    login(home);
    // The bag is replaced after login so it holds only the one SKU being paid for.
    server.emptyBag(ME);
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

  public static String lastOrder() {
    // The last entry is the most recent order. An empty log throws IndexOutOfBoundsException.
    java.util.List<String> orders = server.orders(ME);
    return orders.get(orders.size() - 1);
  }

  /** What the web view does with the gateway form: posts set_params to the gateway and reports the page it is sent on to. */
  static void gateway(Activity web) throws Exception {
    Intent in = web.getIntent();
    PgParamsResponse pg = in.getParcelableExtra("pgParams");
    HttpURLConnection c = (HttpURLConnection) new URL(pg.data.url).openConnection();
    c.setInstanceFollowRedirects(false);
    c.setDoOutput(true);
    c.getOutputStream().write(in.getStringExtra("set_params").getBytes("UTF-8"));
    String back = c.getHeaderField("Location");
    WebView view = web.findViewById(R.id.webview);
    shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, back);
  }

  @Test
  public void codWithOtpPlacesOrder() {
    // An unverified phone makes cash on delivery ask for an OTP. The finally block restores the
    // flag as soon as the screen is open, even if opening fails, so later tests start verified.
    server.setPhoneVerified(ME, false);
    PaymentActivity pay;
    try {
      pay = openPayment("1002-M");
    } finally {
      server.setPhoneVerified(ME, true);
    }
    tap(pay.findViewById(R.id.tv_cod_title));
    // This effectively final copy lets the lambda below read the screen.
    PaymentActivity shown = pay;
    waitFor(() -> ((TextView) shown.findViewById(R.id.btn_confirm_order)).getText().toString().equals("PAY ₹1308"));  // 1259 and the COD charge
    tap(pay.findViewById(R.id.btn_confirm_order));
    View sheet = pay.getSupportFragmentManager().findFragmentByTag("otp").getView();
    ((TextView) sheet.findViewById(R.id.et_enter_otp_code)).setText(server.otp("9876543210"));
    tap(sheet.findViewById(R.id.tv_verify_otp));
    Intent thanks = next(pay);
    // The log line ties the thank-you screen's order id to a placed cash-on-delivery order.
    assertEquals(thanks.getStringExtra("orderId") + " cod Order Placed", lastOrder());
    ThankYouActivity thankYou = start(thanks);
    waitFor(() -> shows(thankYou, "Order Number : " + thanks.getStringExtra("orderId")));
  }

  @Test
  public void cardPaymentAnswersUnpaidUntilTheGatewayPays() throws Exception {
    PaymentActivity pay = openPayment("1004-UK8");
    View card = pay.findViewById(R.id.fl_container_credit_card);
    tap(card.findViewById(R.id.tv_card_title));
    ((TextView) card.findViewById(R.id.et_card_number)).setText("4012001234567895");
    ((TextView) card.findViewById(R.id.et_card_name)).setText("Asha Rao");
    ((TextView) card.findViewById(R.id.et_cvv)).setText("123");
    ((TextView) card.findViewById(R.id.tv_month)).setText("12");
    ((TextView) card.findViewById(R.id.tv_year)).setText("2030");
    tap(card.findViewById(R.id.btn_pay));
    Activity web = start(next(pay));
    // With the gateway unpaid, the order is logged as failed, an error toast shows and the web
    // screen closes.
    gateway(web);
    assertTrue(lastOrder(), lastOrder().endsWith("creditcard Payment Failed"));
    assertEquals(pay.getString(R.string.some_error_occur), ShadowToast.getTextOfLatestToast());
    assertTrue(web.isFinishing());

    // The second attempt runs with the gateway paying. The finally block switches it off again for
    // later tests.
    server.setPaid("creditcard", true);
    try {
      tap(card.findViewById(R.id.btn_pay));
      web = start(next(pay));
      gateway(web);
    } finally {
      server.setPaid("creditcard", false);
    }
    // The thank-you screen is started by the web screen, not by the payment screen.
    Intent thanks = next(web);
    assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
    assertEquals(thanks.getStringExtra("orderId") + " creditcard Order Placed", lastOrder());
  }

  @Test
  public void giftCardBalancePlacesOrder() {
    // A credit of 1000 is put in the wallet so the wallet pay button shows for this order.
    server.creditWallet(ME, 1000);
    PaymentActivity pay = openPayment("1001-S");
    View wallet = pay.findViewById(R.id.fl_container_brivera_wallet);
    waitFor(() -> wallet.findViewById(R.id.btnWalletPay).isShown());
    tap(wallet.findViewById(R.id.btnWalletPay));
    Intent thanks = next(pay);
    assertEquals(thanks.getStringExtra("orderId") + " koovswallet Order Placed", lastOrder());
  }

  @Test
  public void netBankingChoiceClosesCodAndSendsItsBankAndOffer() throws Exception {
    PaymentActivity pay = openPayment("1003-34");
    // Cash on delivery and net banking are separate sections, and opening one must collapse the
    // other.
    View cod = pay.findViewById(R.id.fl_container_cod), bank = pay.findViewById(R.id.fl_container_net_banking);
    tap(cod.findViewById(R.id.tv_cod_title));
    assertTrue(cod.findViewById(R.id.ll_payment_info).isShown());
    tap(bank.findViewById(R.id.tv_net_banking_title));
    assertTrue(bank.findViewById(R.id.ll_bank_info).isShown());
    assertTrue(!cod.findViewById(R.id.ll_payment_info).isShown());

    // Choosing the second bank applies its instant offer, and the pay button's amount changes to
    // 1662.
    tap(bank.findViewById(R.id.rb_two));
    waitFor(() -> shows(pay, "Instant Discount Applied !"));
    waitFor(() -> ((TextView) bank.findViewById(R.id.btn_pay)).getText().toString().endsWith(" 1662"));
    tap(bank.findViewById(R.id.btn_pay));
    Intent web = next(pay);
    // Starting the web step logs the order as pending before any gateway answer.
    assertTrue(lastOrder().endsWith("netbanking Payment Pending"));
    String form = web.getStringExtra("set_params");
    // The form posted to the gateway carries the chosen bank's code and the discounted amount.
    assertTrue(form, form.contains("pg=ICIB") && form.contains("amount=1662"));
  }

  @Test
  public void emiAndPayLaterShowOnlyTheRowsTheyFill() {
    PaymentActivity pay = openPayment("1002-M");
    View emi = pay.findViewById(R.id.fl_container_emi), later = pay.findViewById(R.id.fl_container_paylater);
    // The EMI and pay-later sections reuse the net-banking title id inside their own containers.
    tap(emi.findViewById(R.id.tv_net_banking_title));
    assertTrue(emi.findViewById(R.id.rb_one).isShown());
    assertTrue(!emi.findViewById(R.id.rb_three).isShown() && !emi.findViewById(R.id.rb_four).isShown());
    tap(later.findViewById(R.id.tv_net_banking_title));
    assertTrue(later.findViewById(R.id.rb_one).isShown());
    // Pay later fills only its first row, so rows two to four stay hidden.
    for (int id : new int[]{R.id.rb_two, R.id.rb_three, R.id.rb_four}) assertTrue(!later.findViewById(id).isShown());
  }

  @Test
  public void atmCardWithNoBankChosenIsRefused() {
    PaymentActivity pay = openPayment("1002-M");
    View atm = pay.findViewById(R.id.fl_container_atm_debit_card);
    tap(atm.findViewById(R.id.tv_atm_card_title));
    // Paying with no bank chosen gives a toast and starts no screen.
    tap(atm.findViewById(R.id.btn_pay));
    assertEquals(pay.getString(R.string.valid_payment_method), ShadowToast.getTextOfLatestToast());
    assertEquals(null, shadowOf(pay).getNextStartedActivity());
  }

  @Test
  public void amazonPayStandInAnswersUnpaid() {
    PaymentActivity pay = openPayment("1002-S");
    View wallet = pay.findViewById(R.id.fl_container_wallet);
    tap(wallet.findViewById(R.id.tv_net_banking_title));
    tap(wallet.findViewById(R.id.rb_one));
    tap(wallet.findViewById(R.id.btn_pay));
    // The wallet answers unpaid, so the cancel screen is started instead of a thank-you screen.
    Intent cancelled = next(pay);
    assertEquals(com.brivera.fashion.payment.amazon.CancelActivity.class.getName(), cancelled.getComponent().getClassName());
    start(cancelled);
    settle();
    // After the cancel screen runs, the order is still logged as pending, not placed.
    assertTrue(lastOrder(), lastOrder().endsWith("wallet Payment Pending"));
    // Drains every intent the payment screen started, and none may be the thank-you screen.
    for (Intent i; (i = shadowOf(pay).getNextStartedActivity()) != null; )
      assertTrue(i.toString(), !ThankYouActivity.class.getName().equals(i.getComponent().getClassName()));
  }
}
