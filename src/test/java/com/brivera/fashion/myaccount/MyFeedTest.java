/*
 * Saves one collection straight into the local feed store and opens the collections screen. The
 * first row must show the name and both comma-separated parameter values. Pressing the row's
 * delete control must show the empty view and leave the store empty.
 */
package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import com.brivera.fashion.database.classes.UserFeed;
import com.brivera.fashion.dataaccess.UserFeedStore;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFeedTest extends AccountTest {
  @Test
  public void myCollectionsListsASavedCollectionAndUnpinsIt() {
    startLoggedIn();
    UserFeed feed = new UserFeed();
    feed.name = "Blue shirts";
    feed.url = "/search/v1/listing?q=shirt";
    feed.parameters = "Shirts,Blue";
    UserFeedStore.saveUserFeed(app(), feed);
    MyFeedActivity collections = Robolectric.buildActivity(MyFeedActivity.class, new Intent(app(), MyFeedActivity.class)).setup().get();
    RecyclerView list = collections.findViewById(R.id.id_rv_recycler_view);
    String shown = text(row(list, 0));
    // The whole row text is passed as the assertion message, so a failure shows what was rendered.
    assertTrue(shown, shown.contains("Blue shirts") && shown.contains("Shirts") && shown.contains("Blue"));
    // No wait follows the click, so the list and the store must both be updated by the time the
    // click returns.
    row(list, 0).findViewById(R.id.delete).performClick();
    assertTrue(collections.findViewById(R.id.id_ll_empty_view).isShown());
    assertTrue(UserFeedStore.getUserFeeds(app()).isEmpty());
  }
}
