/*
 * Walks from the bag to the order summary, changes the delivery address through the address list,
 * then confirms to reach payment. The test server holds a bag of two 1001-L items and a newly
 * added address whose street is unique to this run. addressRow binds each list row in turn and
 * uses holds to search its views for that street. The address screen's result is handed back to
 * the summary by hand. The test then checks the payment intent's amount.
 */
package com.brivera.fashion.ui.ordersummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.model.cart.CartItemTotalBean;
import com.brivera.fashion.myaccount.AddressListActivity;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class OrderSummaryActivityTest extends AppTest {
  static final String ME = "asha@brivera.example";

  /**
   * Searches the view tree depth first and returns true at the first TextView whose text contains
   * the given string. The match is a substring match, so "400020" also matches inside a longer
   * line.
   */
  static boolean holds(View v, String text) {
    if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return true;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
    return false;
  }

  /** The row of the address list that shows text, bound as the list binds it. */
  @SuppressWarnings("unchecked")
  static View addressRow(AddressListActivity list, String text) {
    RecyclerView rv = list.findViewById(R.id.addressListRecyclerView);
    waitFor(() -> rv.getAdapter() != null);
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
      adapter.bindViewHolder(holder, i);
      if (holds(holder.itemView, text)) return holder.itemView;
    }
    throw new AssertionError("no address row shows " + text);
  }

  @Test
  public void summaryShowsBagAndChosenAddress() {
    server.emptyBag(ME);
    server.putInBag(ME, "1001-L", 2);
    // The nanoTime suffix makes the street unique, so addressRow finds this test's address rather
    // than one added by an earlier run.
    String street = "7 Marine Drive " + System.nanoTime();
    server.addAddress(ME, "Ravi Rao", street, "400020");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    login(home);
    CartActivity cart = Robolectric.buildActivity(CartActivity.class, new Intent(home, CartActivity.class)).setup().get();
    settle();
    // Two seconds of main-looper time pass before the tap, which is more than the app's one-second
    // guard against double taps.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    cart.findViewById(R.id.tv_proceed_to_checkout).performClick();
    Intent next = null;
    // Polls for up to ten seconds of wall time, settling each round, until the bag starts the next
    // screen. If time runs out, next stays null and building the summary fails.
    for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; settle()) next = shadowOf(cart).getNextStartedActivity();
    OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class, next).setup().get();
    waitFor(() -> summary.cardView.isShown() && summary.getSupportFragmentManager().findFragmentById(R.id.fl_cart_list_container) != null);
    // The summary opens with an address already ticked.
    assertTrue(summary.cbAddress.isChecked());

    summary.findViewById(R.id.tv_change_address).performClick();
    settle();
    ShadowActivity.IntentForResult pick = shadowOf(summary).getNextStartedActivityForResult();
    // The address list is opened in view type 2, the picking mode the summary asks for.
    assertEquals(2, pick.intent.getIntExtra("address_list_view_type", 0));
    AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
    addressRow(list, street).findViewById(R.id.addressItemCardView).performClick();
    waitFor(list::isFinishing);
    // The address screen's result code and intent are passed to the summary, because the two
    // separately built activities are not linked.
    shadowOf(summary).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    waitFor(() -> String.valueOf(summary.tvAddress.getText()).contains(street));
    assertEquals("Ravi Rao", summary.tvName.getText().toString());

    summary.tvConfirmPay.performClick();
    settle();
    Intent pay = shadowOf(summary).getNextStartedActivityForResult().intent;
    assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
    CartItemTotalBean total = pay.getParcelableExtra("cartPayAmount");
    // Two units at 699 each make 1398, so the amount handed to payment is the bag's full price.
    assertEquals(2 * 699, total.getPayAmount());
  }
}
