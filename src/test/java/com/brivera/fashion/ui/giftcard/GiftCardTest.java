/*
 * Follows the wallet from balance to transaction history. The test adds a gift card and sees the
 * balance rise by 1000, places an order paid from the wallet and cancels it, then opens the
 * transactions list, rotates it and reads its rows. It extends AccountTest for login, order
 * placing, raw server calls and row binding. The rupees helper turns a balance label into a number
 * so the before and after amounts can be compared.
 */
package com.brivera.fashion.ui.giftcard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import com.brivera.fashion.myaccount.AccountTest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GiftCardTest extends AccountTest {
  private static int rupees(TextView balance) {
    // Every non-digit is stripped before parsing, so "₹1,500" gives 1500. A decimal point is
    // stripped too, so "1500.00" would give 150000, and a label with no digits throws
    // NumberFormatException.
    return Integer.parseInt(balance.getText().toString().replaceAll("\\D", ""));
  }

  @Test
  public void addAGiftCardToTheWalletAndSeeItsTransaction() {
    startLoggedIn();
    GiftCardDetailsActivity wallet = Robolectric.buildActivity(GiftCardDetailsActivity.class, new Intent(app(), GiftCardDetailsActivity.class)).setup().get();
    TextView balance = wallet.findViewById(R.id.tv_wallet_balance);
    // The balance is filled in after loading, so it is read only once the label has more than one
    // character.
    waitFor(() -> balance.getText().length() > 1);
    int before = rupees(balance);
    wallet.findViewById(R.id.tv_add_gift_card).performClick();
    waitFor(() -> wallet.findViewById(R.id.et_enter_gift_card) != null);
    ((EditText) wallet.findViewById(R.id.et_enter_gift_card)).setText("GC100002");
    ((EditText) wallet.findViewById(R.id.et_enter_gift_card_pin)).setText("876543");
    wallet.findViewById(R.id.tv_add_card).performClick();
    // The gift card must add exactly 1000 to the balance read before it.
    waitFor(() -> rupees(balance) == before + 1000);
    // Paying from the wallet and then cancelling the order adds both an order row and a cancel row
    // to the history.
    String orderId = placeOrder("koovswallet", "1010-XS");
    call("POST", "/jarvis-order-service/v1/order/" + orderId + "/cancel-item", "{}");

    wallet.findViewById(R.id.viewAllTransactions).performClick();
    ActivityController<TransactionsActivity> controller = Robolectric.buildActivity(TransactionsActivity.class, shadowOf(wallet).getNextStartedActivity()).setup();
    // Turning the phone rebuilds the screen and its restored tabs, which still list the wallet's rows.
    controller.recreate();
    TransactionsActivity all = controller.get();
    // The list needs more than three rows, because rows 1 to 3 are read below.
    waitFor(() -> all.findViewById(R.id.transactionRecyclerView) != null
        && ((RecyclerView) all.findViewById(R.id.transactionRecyclerView)).getAdapter() != null
        && ((RecyclerView) all.findViewById(R.id.transactionRecyclerView)).getAdapter().getItemCount() > 3);
    RecyclerView rows = all.findViewById(R.id.transactionRecyclerView);
    // The three rows are joined into one string, so the check does not depend on their order; the
    // string doubles as the failure message.
    String shown = text(row(rows, 1)) + text(row(rows, 2)) + text(row(rows, 3));
    assertTrue(shown, shown.contains("Order cancelled") && shown.contains("Order placed") && shown.contains("Gift card added") && shown.contains("1000"));
    // The back icon must close the wallet screen.
    touch(wallet.findViewById(R.id.iv_back));
    assertTrue(wallet.isFinishing());
  }
}
