/*
 * Drives the bag's promo-code box against the test server. Each test calls openBag, which seeds a
 * two-item bag, logs in, opens the bag screen and waits for the box fragment. A code then reaches
 * the box in one of three ways: it is typed and applied, it is picked on the coupon list and that
 * screen's result is handed back to the bag, or it is applied from the offers page. The helper
 * promo finds the box by its container id. The helper row binds one list row by hand so that its
 * buttons can be clicked. Assertions read the box's message view and its applied-code view.
 */
package com.brivera.fashion.ui.cart.cartpromocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.myaccount.CouponActivity;
import com.brivera.fashion.myaccount.PromoActivity;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CartPromoCodeFragmentTest extends AppTest {
  static final String ME = "asha@brivera.example";

  /** The bag (2448 in items) with its promo-code box. */
  static CartActivity openBag() {
    // Emptying the bag first keeps items left by earlier tests out of the 2448 total that the
    // later amounts and messages depend on.
    server.emptyBag(ME);
    server.putInBag(ME, "1003-32", 1);
    server.putInBag(ME, "1001-M", 1);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    login(home);
    CartActivity cart = Robolectric.buildActivity(CartActivity.class, new Intent(home, CartActivity.class)).setup().get();
    // The fragment and its view appear only after the screen loads, so both must exist before
    // callers touch the box's widgets.
    waitFor(() -> promo(cart) != null && promo(cart).getView() != null);
    return cart;
  }

  static CartPromoCodeFragment promo(CartActivity cart) {
    // This returns null until the fragment is added, which is why openBag's wait checks for null
    // before asking for the view.
    return (CartPromoCodeFragment) cart.getSupportFragmentManager().findFragmentById(R.id.fl_cart_promo_container);
  }

  /** A row of a list screen, bound as the list binds it. */
  @SuppressWarnings("unchecked")
  static View row(Activity a, int position) {
    RecyclerView list = a.findViewById(R.id.id_rv_recycler_view);
    // The adapter is set only once the list's data has loaded, so the wait comes before reading
    // it.
    waitFor(() -> list.getAdapter() != null);
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
    // Creating and binding a holder straight through the adapter gives a row with its click
    // listeners in place, without waiting for the list to lay out children.
    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
    adapter.bindViewHolder(holder, position);
    return holder.itemView;
  }

  @Test
  public void couponPickedInTheBagIsAppliedAndRemoved() {
    CartActivity cart = openBag();
    CartPromoCodeFragment box = promo(cart);
    box.tvMsg.performClick();
    // Tapping the message starts the coupon list for a result. The same intent builds the coupon
    // screen and later keys the result handed back to the bag.
    Intent pick = shadowOf(cart).getNextStartedActivityForResult().intent;
    CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, pick).setup().get();
    // Position 1 must hold FLAT200, and the next assertion fails at once if the server lists
    // coupons in another order.
    View flat = row(coupons, 1);
    assertEquals("FLAT200", ((TextView) flat.findViewById(R.id.id_tv_coupon_code)).getText().toString());
    flat.findViewById(R.id.text_apply).performClick();
    // The two activities are built separately and are not linked, so the coupon screen's result
    // intent is delivered to the bag by hand.
    shadowOf(cart).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
    waitFor(() -> box.tvPromoCodeApply.isShown());
    assertEquals("FLAT200", box.tvPromoCodeApply.getText().toString());
    assertEquals("Coupon FLAT200 applied. You save Rs. 200", box.tvErrorMsg.getText().toString());

    // Tapping the applied code removes it. The box then goes back to the edit field, which still
    // holds the code.
    box.tvPromoCodeApply.performClick();
    waitFor(() -> box.etPromoCode.isShown());
    assertFalse(box.tvPromoCodeApply.isShown());
    assertEquals("FLAT200", box.etPromoCode.getText().toString());
  }

  @Test
  public void aRefusedCodeLeavesTheBagAsItWas() {
    CartActivity cart = openBag();
    CartPromoCodeFragment box = promo(cart);
    box.etPromoCode.setText("FLAT200");
    box.btnApply.performClick();
    // 2248 is the 2448 bag less FLAT200's 200, so this wait proves the typed code was applied.
    waitFor(() -> box.tvPromoCodeApply.isShown() && shows(cart, "2248"));
    box.tvMsg.performClick();
    Intent pick = shadowOf(cart).getNextStartedActivityForResult().intent;
    CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, pick).setup().get();
    // The third coupon on the list is STYLE15, which the server refuses for this bag.
    row(coupons, 2).findViewById(R.id.text_apply).performClick();
    shadowOf(cart).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
    waitFor(() -> "Add items worth Rs. 551 more to use STYLE15".equals(box.tvErrorMsg.getText().toString()));
    // The total is still 2248 after the refusal, so the FLAT200 discount stayed in place.
    assertTrue(shows(cart, "2248"));
  }

  @Test
  public void offerAppliedFromTheOffersPage() {
    CartActivity cart = openBag();
    CartPromoCodeFragment box = promo(cart);
    box.tvViewAll.performClick();
    // The offers page is started without asking for a result. Its apply button finishes that page,
    // and the box updates on its own, which the next wait checks.
    PromoActivity offers = Robolectric.buildActivity(PromoActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
    View first = row(offers, 0);
    String code = ((TextView) first.findViewById(R.id.tv_offer_tittle)).getText().toString();
    first.findViewById(R.id.btn_apply).performClick();
    assertTrue(offers.isFinishing());
    waitFor(() -> box.tvPromoCodeApply.isShown());
    assertEquals(code, box.tvPromoCodeApply.getText().toString());
  }

  @Test
  public void wrongOrEmptyCodeIsRefused() {
    CartActivity cart = openBag();
    CartPromoCodeFragment box = promo(cart);
    // A code made only of spaces is refused on the phone with a toast.
    box.etPromoCode.setText("   ");
    // The request count taken before the tap lets the check below look only at requests sent after
    // it.
    int before = server.requests().size();
    box.btnApply.performClick();
    assertEquals(cart.getString(R.string.valid_promo_code), ShadowToast.getTextOfLatestToast());
    settle();
    // No coupon POST follows the blank code, so the refusal never reached the server.
    assertFalse(server.requests().subList(before, server.requests().size()).contains("POST /jarvis-order-service/v2/coupon"));

    // An unknown code does reach the server, and its refusal message shows while no code is
    // applied.
    box.etPromoCode.setText("NOPE");
    box.btnApply.performClick();
    waitFor(() -> "This coupon code is not valid".equals(box.tvErrorMsg.getText().toString()));
    assertFalse(box.tvPromoCodeApply.isShown());

    // A real code the bag is too small for is refused with the server's shortfall message, and the
    // edit field stays open.
    box.etPromoCode.setText("STYLE15");
    box.btnApply.performClick();
    waitFor(() -> "Add items worth Rs. 551 more to use STYLE15".equals(box.tvErrorMsg.getText().toString()));
    assertTrue(box.etPromoCode.isShown());
  }
}
