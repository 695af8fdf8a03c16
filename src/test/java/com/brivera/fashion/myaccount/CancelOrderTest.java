package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CancelOrderTest extends AccountTest {
  private static OrderDetailActivity detail(String orderId) {
    OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
        new Intent(app(), OrderDetailActivity.class).putExtra("order_id", orderId)).setup().get();
    RecyclerView items = detail.findViewById(R.id.id_rv_recycler_view);
    waitFor(() -> items.getAdapter() != null);
    return detail;
  }

  private static String itemStatus(String orderId) {
    return call("GET", "/jarvis-order-service/v1/order/" + orderId, null).getAsJsonObject()
        .getAsJsonArray("orderItems").get(0).getAsJsonObject().get("status").getAsString();
  }

  @Test
  public void cancelAnItemWithItsRefundSummary() {
    startLoggedIn();
    String orderId = placeCodOrder("1003-32");
    OrderDetailActivity detail = detail(orderId);
    row(detail.findViewById(R.id.id_rv_recycler_view), 0).findViewById(R.id.itemCancelButton).performClick();
    Intent cancelIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
    CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, cancelIntent).setup().get();
    Spinner reasons = cancel.findViewById(R.id.reasonSpinner);
    waitFor(() -> reasons.getAdapter() != null);
    reasons.setSelection(0);
    waitFor(() -> cancel.findViewById(R.id.fl_pay_amount_container).isShown()
        && text(cancel.findViewById(R.id.fl_pay_amount_container)).contains("1749"));
    cancel.findViewById(R.id.id_bt_cancelOrder).performClick();
    waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    confirmDialog();
    assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
    assertEquals("Cancelled", itemStatus(orderId));
  }
}
