/*
 * Checks that UserFeedStore saves collections, finds them only by an exact URL match, and deletes
 * them.
 */
package com.brivera.fashion.dataaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.database.classes.UserFeed;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserFeedStoreTest extends AppTest {
  private static UserFeed feed(String name, String url) {
    UserFeed f = new UserFeed();
    f.name = name;
    f.url = url;
    f.parameters = "Women";
    return f;
  }

  @Test
  public void collectionsAreFoundByExactUrlAndDeleted() {
    Context context = RuntimeEnvironment.getApplication();
    assertFalse(UserFeedStore.hasAnyUserFeed(context));
    UserFeedStore.saveUserFeed(context, feed("Women's jeans", "/search/v1/listing?category=jeans&filter_gender_fq=women"));
    // An apostrophe in both name and URL must survive saving and lookup.
    UserFeedStore.saveUserFeed(context, feed("Kavya's kurtas", "/search/v1/listing?query=kavya's"));
    assertTrue(UserFeedStore.hasUserFeed(context, "/search/v1/listing?query=kavya's"));
    // A URL that is only the start of a saved one does not match.
    assertFalse(UserFeedStore.hasUserFeed(context, "/search/v1/listing?category=jeans"));
    assertEquals(2, UserFeedStore.getUserFeeds(context).size());
    // Deleting the second listed feed leaves Women's jeans, which is the first one saved.
    assertTrue(UserFeedStore.deleteUserFeed(context, UserFeedStore.getUserFeeds(context).get(1)));
    assertEquals(1, UserFeedStore.getUserFeeds(context).size());
    assertEquals("Women's jeans", UserFeedStore.getUserFeeds(context).get(0).name);
    assertTrue(UserFeedStore.hasAnyUserFeed(context));
  }
}
