/*
 * Tests cancelling items of cash-on-delivery orders that are placed straight on the server.
 * Cancelling runs from the order detail list through the cancel screen. The tests also cover the
 * reason rules and which items the detail screen passes on when the customer ticks them. detail()
 * opens an order and waits until its items are bound. Each test places its own order, so item
 * statuses start at "Order Placed".
 */
package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import com.brivera.fashion.model.order.Product;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CancelOrderTest extends AccountTest {
  private static OrderDetailActivity detail(String orderId) {
    OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
        new Intent(app(), OrderDetailActivity.class).putExtra("order_id", orderId)).setup().get();
    RecyclerView items = detail.findViewById(R.id.id_rv_recycler_view);
    // The adapter is set only after the order has loaded.
    waitFor(() -> items.getAdapter() != null);
    return detail;
  }

  @Test
  public void cancelAnItemWithItsRefundSummary() {
    startLoggedIn();
    // placeCodOrder empties the bag first, so the order holds only this SKU; item ids are orderId
    // plus "-1", "-2" in SKU order.
    String orderId = placeCodOrder("1003-32");
    OrderDetailActivity detail = detail(orderId);
    // On a one-item order, the row's cancel button starts the cancel screen directly for a result.
    row(detail.findViewById(R.id.id_rv_recycler_view), 0).findViewById(R.id.itemCancelButton).performClick();
    Intent cancelIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
    CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, cancelIntent).setup().get();
    Spinner reasons = cancel.findViewById(R.id.reasonSpinner);
    waitFor(() -> reasons.getAdapter() != null);
    // The reason at position 0 needs no text of its own.
    reasons.setSelection(0);
    settle();
    // nothing was paid on this cash-on-delivery order: nothing is refunded, so no refund summary shows
    assertFalse(cancel.findViewById(R.id.fl_pay_amount_container).isShown());
    // the refund terms' words are a link to the refund policy the configuration names
    android.widget.TextView terms = cancel.findViewById(R.id.text_refund_policy);
    // A down then an up, just inside the padding at the first character, make the tap that fires
    // the link.
    for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
      terms.onTouchEvent(android.view.MotionEvent.obtain(0, 0, action, terms.getTotalPaddingLeft() + 1, terms.getTotalPaddingTop() + 1, 0));
    // The policy page opens in a screen given the full URL under "url".
    assertEquals(server.baseUrl() + "/page/refund-policy", shadowOf(cancel).getNextStartedActivity().getStringExtra("url"));
    cancel.findViewById(R.id.id_bt_cancelOrder).performClick();
    // The cancel button only asks first, so the test waits for the confirmation dialog.
    waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    confirmDialog();
    // Confirming sets RESULT_OK, and the server marks the item cancelled.
    assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
    assertEquals("Cancelled", itemStatus(orderId));
  }

  @Test
  public void aReasonMustBeChosenAndOtherNeedsText() {
    startLoggedIn();
    String orderId = placeCodOrder("1005-M");
    // The cancel screen is opened directly with the extras the detail screen would pass, so no
    // detail screen is needed.
    CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, new Intent(app(), CancelOrderActivity.class)
        .putExtra("view_mode", 2).putExtra("order_id", orderId).putExtra("payment_mode", "Cash On Delivery")
        .putExtra("product", product(orderId + "-1"))).setup().get();
    Spinner reasons = cancel.findViewById(R.id.reasonSpinner);
    waitFor(() -> reasons.getAdapter() != null);
    // With no reason chosen, a toast asks for one.
    cancel.findViewById(R.id.id_bt_cancelOrder).performClick();
    assertEquals("Please select reason", ShadowToast.getTextOfLatestToast());
    // The reason at position 3 needs free text: without it the field shows an error and nothing is
    // sent, as the unchanged status after settle() shows.
    reasons.setSelection(3);
    cancel.findViewById(R.id.id_bt_cancelOrder).performClick();
    assertEquals("Please enter reason text.", ((EditText) cancel.findViewById(R.id.id_et_reason)).getError().toString());
    settle();
    assertEquals("Order Placed", itemStatus(orderId));
    ((EditText) cancel.findViewById(R.id.id_et_reason)).setText("Bought it in a shop");
    cancel.findViewById(R.id.id_bt_cancelOrder).performClick();
    // Once text is given, the same button goes through.
    waitFor(() -> "Cancelled".equals(itemStatus(orderId)));
  }

  /**
   * A minimal item with an id and a quantity of one, wrapped in an ArrayList because the screen
   * reads the extra as a serializable list.
   */
  private static java.util.ArrayList<Product> product(String itemId) {
    Product p = new Product();
    p.itemId = itemId;
    p.qty = "1";
    return new java.util.ArrayList<>(java.util.Collections.singletonList(p));
  }

  @Test
  public void anItemOfATwoItemOrderIsCancelledAlone() {
    startLoggedIn();
    String orderId = placeCodOrder("1001-L", "1003-30");
    OrderDetailActivity detail = detail(orderId);
    RecyclerView items = detail.findViewById(R.id.id_rv_recycler_view);
    // On a two-item order the cancel button opens item selection rather than the cancel screen.
    row(items, 0).findViewById(R.id.itemCancelButton).performClick();
    ((CheckBox) row(items, 0).findViewById(R.id.chkItemSelect)).setChecked(true);
    detail.findViewById(R.id.btn_confirmCancel).performClick();
    // Only the ticked item is passed on, not the whole order.
    java.util.ArrayList<Product> chosen = (java.util.ArrayList<Product>) shadowOf(detail).getNextStartedActivityForResult().intent.getSerializableExtra("product");
    assertEquals(1, chosen.size());
    assertEquals(orderId + "-1", chosen.get(0).itemId);
  }

  @Test
  public void aPartlyCancelledOrderAsksWhichItemsToCancel() {
    startLoggedIn();
    String orderId = placeCodOrder("1001-L", "1003-30");
    // Item 1 is cancelled on the server first, so the detail screen loads an order that is partly
    // cancelled.
    call("POST", "/jarvis-order-service/v1/order/" + orderId + "/cancel-item", "{\"cancelItems\":[{\"orderItemId\":\"" + orderId + "-1\"}]}");
    OrderDetailActivity detail = detail(orderId);
    RecyclerView items = detail.findViewById(R.id.id_rv_recycler_view);
    row(items, 1).findViewById(R.id.itemCancelButton).performClick();
    assertTrue(detail.findViewById(R.id.rlCancelLayout).isShown());
    detail.findViewById(R.id.btn_confirmCancel).performClick();
    // Confirming with nothing ticked only toasts and starts nothing.
    assertEquals(detail.getString(R.string.no_item_selected), ShadowToast.getTextOfLatestToast());
    // The already-cancelled item cannot be ticked.
    assertFalse(((CheckBox) row(items, 0).findViewById(R.id.chkItemSelect)).isEnabled());
    ((CheckBox) row(items, 1).findViewById(R.id.chkItemSelect)).setChecked(true);
    detail.findViewById(R.id.btn_confirmCancel).performClick();
    java.util.ArrayList<Product> chosen = (java.util.ArrayList<Product>) shadowOf(detail).getNextStartedActivityForResult().intent.getSerializableExtra("product");
    assertEquals(1, chosen.size());
    // Only item 2 is passed on.
    assertEquals(orderId + "-2", chosen.get(0).itemId);
  }
}
