/*
 * Drives the return and exchange flows for a delivered cash-on-delivery order, from the order
 * detail screen through to the request summary. Each step builds the next activity from the intent
 * that the previous one started, then waits for its list or text to load from the test server. The
 * test then checks the summary's request id, the item status the server reports and, for a return,
 * that recreating the summary sends no second request. One test starts the summary directly with a
 * hand-built request, so it can check how a refused exchange is shown.
 */
package com.brivera.fashion.ui.returnExchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.model.returnexchange.ReturnExchangePojo;
import com.brivera.fashion.myaccount.AccountTest;
import com.brivera.fashion.myaccount.OrderDetailActivity;
import com.brivera.fashion.ui.returnExchange.exchangeflow.ExchangeProduct;
import com.brivera.fashion.ui.returnExchange.returnflow.ReturnExchangeSummaryActivity;
import com.brivera.fashion.ui.returnExchange.returnflow.ReturnProduct;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReturnExchangeTest extends AccountTest {
  /** The delivered order's detail screen, its row button tapped: the return or exchange screen it opens. */
  private static ReturnExchangeActivity openFromOrder(String orderId, int button) {
    OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
        new Intent(app(), OrderDetailActivity.class).putExtra("order_id", orderId)).setup().get();
    RecyclerView items = detail.findViewById(R.id.id_rv_recycler_view);
    // The order's items arrive from the server, so the row is only clicked once the adapter
    // exists.
    waitFor(() -> items.getAdapter() != null);
    row(items, 0).findViewById(button).performClick();
    // The screen opened from the detail activity is rebuilt from the intent that it started.
    return Robolectric.buildActivity(ReturnExchangeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
  }

  /**
   * Picks a reason by its position in the spinner, then waits until the pickup list has a selected
   * address that is serviceable. The test only goes on from that state.
   */
  private static void pickReasonAndPickup(ReturnExchangeActivity screen, int reason) {
    Spinner reasons = screen.findViewById(R.id.reasonSpinner);
    waitFor(() -> reasons.getAdapter() != null);
    reasons.setSelection(reason);
    RecyclerView shipping = screen.findViewById(R.id.shippingOptionRecyclerView);
    waitFor(() -> shipping.getAdapter() != null && ((ShippingOptionAdapter) shipping.getAdapter()).getSelectedAddress() != null
        && ((ShippingOptionAdapter) shipping.getAdapter()).getSelectedAddress().isServiceable);
  }

  @Test
  public void returnADeliveredItemForGiftCardCredit() {
    startLoggedIn();
    // Each test places its own order for one size of a product, so the order ids don't mix between
    // tests.
    String orderId = placeCodOrder("1004-UK8");
    server.setOrderStatus(orderId, "Delivered");
    ReturnExchangeActivity screen = openFromOrder(orderId, R.id.itemReturnButton);
    pickReasonAndPickup(screen, 3); // "Other": it goes on only with a comment
    // Continue with no comment shows a toast and starts no screen.
    screen.findViewById(R.id.tv_continue_return_exchange).performClick();
    assertEquals("Please provide additional comments", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(screen).getNextStartedActivity());
    ((EditText) screen.findViewById(R.id.id_et_reason)).setText("The colour is not as shown");
    screen.findViewById(R.id.tv_continue_return_exchange).performClick();
    // Once the comment is typed, the same button opens the refund options screen.
    ReturnProduct refund = Robolectric.buildActivity(ReturnProduct.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    RecyclerView options = refund.findViewById(R.id.recyclerReturnProduct);
    waitFor(() -> options.getAdapter() != null);
    // Chooses the first refund option in the list.
    row(options, 0).findViewById(R.id.refund_option_radio).performClick();
    refund.findViewById(R.id.tv_confirm_and_return).performClick();
    ActivityController<ReturnExchangeSummaryActivity> shown = Robolectric.buildActivity(ReturnExchangeSummaryActivity.class,
        shadowOf(refund).getNextStartedActivity()).setup();
    // A return request id is "RT" followed by the order id.
    waitFor(() -> text(shown.get().getWindow().getDecorView()).contains("RT" + orderId));
    assertEquals("Return Requested", itemStatus(orderId));
    // Turning the phone shows the same request again; it is sent once.
    shown.recreate();
    settle();
    assertTrue(text(shown.get().getWindow().getDecorView()).contains("RT" + orderId));
    // Counts only the requests whose path ends with this order's return-item call, so requests for
    // other orders don't count.
    assertEquals(1, server.requests().stream().filter(r -> r.endsWith(orderId + "/return-item")).count());
  }

  @Test
  public void exchangeADeliveredItemForAnotherSize() {
    startLoggedIn();
    String orderId = placeCodOrder("1001-M");
    server.setOrderStatus(orderId, "Delivered");
    ReturnExchangeActivity screen = openFromOrder(orderId, R.id.itemExchangeButton);
    // Reason position 1 needs no comment, so continue goes straight to the size dialog.
    pickReasonAndPickup(screen, 1);
    screen.findViewById(R.id.tv_continue_return_exchange).performClick();
    // The size dialog and its list load after continue, so the test waits for the dialog, its size
    // list and that list's adapter.
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_size) != null
        && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_size)).getAdapter() != null);
    Dialog edit = ShadowDialog.getLatestDialog();
    RecyclerView sizes = edit.findViewById(R.id.recycler_view_size);
    // A size row's text starts with its size label on its own line, so "L\n" matches size L and
    // not sizes such as XL.
    for (int i = 0; i < sizes.getAdapter().getItemCount(); i++)
      if (text(row(sizes, i)).startsWith("L\n")) row(sizes, i).findViewById(R.id.fl_size_border).performClick();
    edit.findViewById(R.id.nextButton).performClick();
    // The confirm screen is started by the return and exchange screen, not by the dialog, so its
    // intent is read from that screen.
    ExchangeProduct confirm = Robolectric.buildActivity(ExchangeProduct.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    confirm.findViewById(R.id.tv_confirm_and_exchange).performClick();
    ReturnExchangeSummaryActivity summary = Robolectric.buildActivity(ReturnExchangeSummaryActivity.class,
        shadowOf(confirm).getNextStartedActivity()).setup().get();
    // An exchange request id is "EX" followed by the order id.
    waitFor(() -> text(summary.getWindow().getDecorView()).contains("EX" + orderId));
    assertEquals("Exchange Requested", itemStatus(orderId));
  }

  /** An exchange the server refuses (the size bought): the summary shows its message, not that the request is placed. */
  @Test
  public void refusedExchangeShowsTheServersMessage() {
    startLoggedIn();
    String orderId = placeCodOrder("1001-S");
    server.setOrderStatus(orderId, "Delivered");
    // Built by hand so the summary is reached without the screens before it. The requested size is
    // the size that was bought, which the server refuses.
    ReturnExchangePojo exchange = new ReturnExchangePojo();
    exchange.flowType = "exchange";
    exchange.orderId = orderId;
    exchange.returnItemId = orderId + "-1";
    exchange.reasonId = "1";
    exchange.selfShip = true;
    exchange.product = new Product();
    exchange.product.sku = "1001-S";
    ReturnExchangeSummaryActivity summary = Robolectric.buildActivity(ReturnExchangeSummaryActivity.class,
        new Intent(app(), ReturnExchangeSummaryActivity.class).putExtra("repojo", exchange)).setup().get();
    waitFor(() -> text(summary.getWindow().getDecorView()).contains("You can exchange only for another size of the same product"));
    assertFalse(text(summary.getWindow().getDecorView()).contains("placed"));
    // A refused request leaves the item's status unchanged.
    assertEquals("Delivered", itemStatus(orderId));
  }
}
