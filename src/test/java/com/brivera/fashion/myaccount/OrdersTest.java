/*
 * Exercises orders through the test server. placeCodOrder creates an order for a SKU, and
 * setOrderStatus moves it to Shipped. Each screen is built by hand from the intent the previous
 * one started. The first test goes from list to detail, confirms delivery, and expects the list to
 * rebuild on resume. The second reads the tracking milestones. The third uses an order id that was
 * never placed in the test and checks its return and exchange buttons.
 */
package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OrdersTest extends AccountTest {
  @Test
  public void ordersListOpensDetailWhereDeliveryIsConfirmed() {
    startLoggedIn();
    String orderId = placeCodOrder("1002-M");
    server.setOrderStatus(orderId, "Shipped");
    // The controller is kept, not only the activity, so the test can pause and resume the screen
    // later.
    org.robolectric.android.controller.ActivityController<MyOrdersActivity> shown = Robolectric.buildActivity(MyOrdersActivity.class, new Intent(app(), MyOrdersActivity.class)).setup();
    MyOrdersActivity orders = shown.get();
    // The list lives in the first fragment, whose view and adapter appear asynchronously, so each
    // is checked for null before the next one is dereferenced.
    waitFor(() -> !orders.getSupportFragmentManager().getFragments().isEmpty()
        && orders.getSupportFragmentManager().getFragments().get(0).getView() != null
        && ((RecyclerView) orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.id_rv_recycler_view)).getAdapter() != null);
    RecyclerView list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.id_rv_recycler_view);
    assertTrue(text(row(list, 0)).contains(orderId));
    touch(row(list, 0).findViewById(R.id.card_view));
    Intent detailIntent = shadowOf(orders).getNextStartedActivity();
    OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
    RecyclerView items = detail.findViewById(R.id.id_rv_recycler_view);
    waitFor(() -> items.getAdapter() != null);
    // Confirming delivery opens a confirmation dialog. After confirmDialog the detail screen must
    // finish and the server must report the item as Delivered.
    row(items, 0).findViewById(R.id.itemConfirmOrder).performClick();
    confirmDialog();
    waitFor(detail::isFinishing);
    assertEquals("Delivered", itemStatus(orderId));

    // After a pause and resume the page must hold a new RecyclerView, not the old list instance,
    // with an adapter whose first row still shows the order.
    shown.pause().resume();
    waitFor(() -> {
      android.view.View page = orders.getSupportFragmentManager().getFragments().get(0).getView();
      RecyclerView rebuilt = page == null ? null : page.findViewById(R.id.id_rv_recycler_view);
      return rebuilt != null && rebuilt != list && rebuilt.getAdapter() != null && text(row(rebuilt, 0)).contains(orderId);
    });
  }

  @Test
  public void trackingShowsTheMilestones() {
    startLoggedIn();
    String orderId = placeCodOrder("1001-S");
    server.setOrderStatus(orderId, "Shipped");
    OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
        new Intent(app(), OrderDetailActivity.class).putExtra("order_id", orderId)).setup().get();
    RecyclerView items = detail.findViewById(R.id.id_rv_recycler_view);
    waitFor(() -> items.getAdapter() != null);
    row(items, 0).findViewById(R.id.itemTrackOrder).performClick();
    OrderTrackingActivity tracking = Robolectric.buildActivity(OrderTrackingActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    // Waits until the progress indicator is hidden, which marks the tracking data as loaded.
    waitFor(() -> !tracking.findViewById(R.id.ordertracking_progress).isShown());
    String shown = text(tracking.findViewById(R.id.orderTrackProgress));
    assertTrue(shown, shown.contains("Shipped") && shown.contains("Out for delivery"));
    // The expected date is now plus 4 × 86,400,000 ms, that is four days, formatted with "d MMM
    // yyyy" in the default locale and time zone.
    assertTrue(shown, shown.contains(new java.text.SimpleDateFormat("d MMM yyyy").format(new java.util.Date(System.currentTimeMillis() + 4L * 86400000L))));
  }

  @Test
  public void theSeededUsersDeliveredOrderOffersReturnAndExchange() {
    startLoggedIn();
    // This order id is not created in the test, so it must already exist on the server for the
    // signed-in user.
    OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
        new Intent(app(), OrderDetailActivity.class).putExtra("order_id", "BRV90001")).setup().get();
    RecyclerView items = detail.findViewById(R.id.id_rv_recycler_view);
    waitFor(() -> items.getAdapter() != null);
    // Both buttons must be VISIBLE, not merely present in the layout.
    assertTrue(row(items, 0).findViewById(R.id.itemReturnButton).getVisibility() == android.view.View.VISIBLE);
    assertTrue(row(items, 0).findViewById(R.id.itemExchangeButton).getVisibility() == android.view.View.VISIBLE);
  }
}
