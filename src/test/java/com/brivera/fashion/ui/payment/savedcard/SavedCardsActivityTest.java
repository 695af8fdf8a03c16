/*
 * Checks that a card saved on the server shows up on the saved-cards screen and that its delete
 * button removes it there and on the server. The test logs in through the home screen, opens the
 * list, taps the card's row and then deletes the card.
 */
package com.brivera.fashion.ui.payment.savedcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SavedCardsActivityTest extends AppTest {
  static final String ME = "asha@brivera.example";

  @Test
  public void savedCardsAreListedAndDeleted() {
    server.saveCard(ME, "5220001234567890", "Asha Rao", "11", "2031");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    login(home);
    SavedCardsActivity cards = Robolectric.buildActivity(SavedCardsActivity.class, new Intent(home, SavedCardsActivity.class)).setup().get();
    // The list fills after an answer from the server, so the test waits until the card's last four
    // digits appear.
    waitFor(() -> shows(cards, "7890"));
    // The count is taken once the list has loaded, so the delete can be checked as exactly one
    // card fewer.
    int before = server.savedCards(ME).size();

    ListView list = cards.findViewById(R.id.lv_saved_card_list);
    // Scans the adapter's rows until one shows a card number ending in 7890, so the test does not
    // depend on where the card sits in the list.
    int row = 0;
    while (!String.valueOf(((android.widget.TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_card_number)).getText()).contains("7890")) row++;
    // A tap on the row selects the card; here, outside checkout, the screen stays.
    list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    assertFalse(cards.isFinishing());
    assertTrue(shows(cards, "7890"));
    list.getAdapter().getView(row, null, list).findViewById(R.id.btn_delete).performClick();
    waitFor(() -> !shows(cards, "7890"));
    assertEquals(before - 1, server.savedCards(ME).size());
    // The server's list is checked for the masked form of the number, with the first six and last
    // four digits kept.
    assertFalse(server.savedCards(ME).contains("522000XXXXXX7890"));
  }
}
