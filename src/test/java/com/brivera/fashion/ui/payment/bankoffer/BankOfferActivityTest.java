/*
 * Opens the payment screen for one item, goes to the bank offers list and tries saving cards
 * through the add-card form. The test server's card vault refuses to store cards until setPaid
 * turns it on. The test checks that the saved-card count stays the same after a refusal and that
 * the masked card appears after success.
 */
package com.brivera.fashion.ui.payment.bankoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivityTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BankOfferActivityTest extends AppTest {
  static final String ME = "asha@brivera.example";

  /**
   * Opens the add-card form, found by its "wallet_link" tag, then fills it and submits. Settling
   * after each tap lets the fragment appear and the server answer.
   */
  static void addCard(BankOfferActivity offers, String number) {
    offers.btn_add_card.performClick();
    settle();
    AddNewCardFragment form = (AddNewCardFragment) offers.getSupportFragmentManager().findFragmentByTag("wallet_link");
    form.etCardNumber.setText(number);
    form.etCardName.setText("Asha Rao");
    form.tvMonth.setText("09");
    form.tvYear.setText("2032");
    form.btnPay.performClick();
    settle();
  }

  @Test
  public void bankOffersListedAndCardSavedOnlyWhenTheVaultStoresIt() {
    PaymentActivity pay = PaymentActivityTest.openPayment("1001-S");
    waitFor(() -> pay.findViewById(R.id.tv_more_offers).isShown());
    pay.findViewById(R.id.tv_more_offers).performClick();
    BankOfferActivity offers = PaymentActivityTest.start(PaymentActivityTest.next(pay));
    waitFor(() -> offers.offerRecyclerView.getAdapter().getItemCount() == 2);
    // The saved-card count is taken here so a refused save can be shown to add nothing.
    int saved = server.savedCards(ME).size();

    addCard(offers, "5220001234567890");
    // With the vault off, the server refuses the card: a toast shows, no card is added and the
    // offers screen stays open.
    waitFor(() -> "The card vault did not store this card".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(saved, server.savedCards(ME).size());
    assertFalse(offers.isFinishing());

    // The finally block turns the vault back off even if the wait fails, so later tests see a
    // refusing vault.
    server.setPaid("cardvault", true);
    try {
      addCard(offers, "4012001234567895");
      waitFor(offers::isFinishing);
    } finally {
      server.setPaid("cardvault", false);
    }
    // Only the first six and last four digits are kept; the middle six are stored as X.
    assertTrue(server.savedCards(ME).contains("401200XXXXXX7895"));
  }
}
