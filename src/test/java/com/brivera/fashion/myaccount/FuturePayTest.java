/*
 * Drives the account menu's wallet row through linking and then the balance view. The first click
 * on the row opens the link dialog. Its link button starts the OTP screen for a result, and the
 * test enters the code the test server issued for the phone number. The OTP screen must then
 * finish with RESULT_OK. A second click on the same row must open the balance dialog instead of
 * the link dialog.
 */
package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FuturePayTest extends AccountTest {
  /**
   * Scans only positions 1 to count minus 2, skipping the header row at 0 and the footer at the
   * last position, and returns the row's id_rl_third_row view for clicking. A missing row fails
   * the test through the AssertionError.
   */
  private static View futurePayRow(RecyclerView menu) {
    for (int i = 1; i < menu.getAdapter().getItemCount() - 1; i++)
      if (text(row(menu, i)).contains("FUTURE PAY WALLET")) return row(menu, i).findViewById(R.id.id_rl_third_row);
    throw new AssertionError("no FUTURE PAY WALLET row");
  }

  @Test
  public void linkTheWalletWithAnOtpThenSeeTheBalance() {
    startLoggedIn();
    MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, new Intent(app(), MyAccountActivity.class)).setup().get();
    RecyclerView menu = account.findViewById(R.id.id_rv_recycler_view);
    futurePayRow(menu).performClick();
    waitFor(() -> account.getSupportFragmentManager().findFragmentByTag(CustomerFuturePayLinkDialog.TAG) != null);
    DialogFragment link = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag(CustomerFuturePayLinkDialog.TAG);
    // The code already on the server before linking is kept, so the wait below accepts only a
    // newly sent code and not one left over from an earlier request.
    String earlier = server.otp("9876543210");
    link.getDialog().findViewById(R.id.btn_link).performClick();
    // Robolectric records a started activity without launching it, so the OTP intent is taken from
    // the for-result queue and its activity is built by hand.
    Intent otpIntent = shadowOf(account).getNextStartedActivityForResult().intent;
    FuturePayOtpActivity otp = Robolectric.buildActivity(FuturePayOtpActivity.class, otpIntent).setup().get();
    waitFor(() -> server.otp("9876543210") != null && !server.otp("9876543210").equals(earlier));
    ((EditText) otp.findViewById(R.id.otp_view)).setText(server.otp("9876543210"));
    otp.findViewById(R.id.btn_next).performClick();
    waitFor(otp::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());

    futurePayRow(menu).performClick();
    waitFor(() -> account.getSupportFragmentManager().findFragmentByTag(CustomerBalanceDialog.TAG) != null);
  }
}
