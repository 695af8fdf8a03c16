/*
 * Walks the card form's checks one field at a time. Each tap on pay fixes the last reported field
 * and checks that the next error appears: empty number, refused number, expiry, CVV, then name.
 * The test server's order count is compared at the end to show that no tap placed an order.
 * Collapsing the section clears the form.
 */
package com.brivera.fashion.ui.payment.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivityTest;
import org.junit.Test;

public class CardFragmentTest extends AppTest {

  @Test
  public void cardFormRefusesEmptyOrWrongFields() {
    PaymentActivity pay = PaymentActivityTest.openPayment("1005-M");
    CardFragment card = (CardFragment) pay.getSupportFragmentManager().findFragmentById(R.id.fl_container_debit_card);
    PaymentActivityTest.tap(card.tvCardTitle);
    assertTrue(card.llCardInfo.isShown());
    // The order count taken here is compared after all the refused taps.
    int orders = server.orders("asha@brivera.example").size();

    PaymentActivityTest.tap(card.btnPay);
    assertEquals(pay.getString(R.string.empty_card_number), card.tvErrorMsg.getText().toString());
    assertTrue(card.tvErrorMsg.isShown());

    // This number and the one below differ only in their last digit; the form refuses this one and
    // accepts the next.
    card.etCardNumber.setText("4012001234567890");
    PaymentActivityTest.tap(card.btnPay);
    assertEquals(pay.getString(R.string.invalid_card), card.tvErrorMsg.getText().toString());

    card.etCardNumber.setText("4012001234567895");
    PaymentActivityTest.tap(card.btnPay);
    // Errors show one at a time: the expiry error is up while the CVV error is still hidden.
    assertTrue(card.tvErrorDate.isShown());
    assertFalse(card.tvErrorCvv.isShown());

    card.tvMonth.setText("08");
    card.tvYear.setText("2031");
    PaymentActivityTest.tap(card.btnPay);
    assertTrue(card.tvErrorCvv.isShown());
    assertFalse(card.tvErrorName.isShown());

    card.etCvv.setText("321");
    PaymentActivityTest.tap(card.btnPay);
    assertTrue(card.tvErrorName.isShown());
    // No order was placed by any of the refused taps.
    assertEquals(orders, server.orders("asha@brivera.example").size());

    // Tapping the title again collapses the section and empties the card number.
    PaymentActivityTest.tap(card.tvCardTitle);
    assertFalse(card.llCardInfo.isShown());
    assertEquals("", card.etCardNumber.getText().toString());
  }
}
