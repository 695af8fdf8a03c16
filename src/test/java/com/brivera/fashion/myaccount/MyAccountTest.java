/*
 * Checks the account hub. The header at position 0 must greet the seeded customer by name and show
 * their email, and a gift card row must exist. The rate row must start a market link for the app's
 * package, and the share row must start a chooser that wraps an ACTION_SEND whose text holds the
 * package id.
 */
package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyAccountTest extends AccountTest {
  /**
   * Skips the header and footer positions and returns the row's clickable id_rl_third_row view. A
   * missing label fails the test with the label in the message.
   */
  private static View menuRow(RecyclerView menu, String label) {
    for (int i = 1; i < menu.getAdapter().getItemCount() - 1; i++)
      if (text(row(menu, i)).contains(label)) return row(menu, i).findViewById(R.id.id_rl_third_row);
    throw new AssertionError(label + " not in the menu");
  }

  @Test
  public void accountHubShowsTheCustomerAndRatesAndSharesTheApp() {
    startLoggedIn();
    MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, new Intent(app(), MyAccountActivity.class)).setup().get();
    RecyclerView menu = account.findViewById(R.id.id_rv_recycler_view);
    String header = text(row(menu, 0));
    assertTrue(header, header.contains("Hi Asha") && header.contains("asha@brivera.example"));
    // Called only for its check that the row exists.
    menuRow(menu, "GIFT CARD");
    menuRow(menu, "RATE OUR APP").performClick();
    assertEquals("market://details?id=com.brivera.fashion", shadowOf(account).getNextStartedActivity().getDataString());
    menuRow(menu, "SHARE OUR APP").performClick();
    // The share row starts a chooser, so the actual send intent is read from its EXTRA_INTENT
    // extra.
    Intent share = shadowOf(account).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.brivera.fashion"));
  }
}
