/*
 * Covers the home screen: the server's widgets, the search and voice buttons, the offline retry
 * panel, pull to refresh, and the newsletter widget's address check. Each test builds HomeActivity
 * from the intent launchApp() returns and polls with waitFor until the expected text is shown.
 * count() tallies the requests the test server logged for a path, so a refresh is proven by
 * exactly one more call.
 */
package com.brivera.fashion.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.search.SearchActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@Config(qualifiers = "w360dp-h1600dp")
public class HomeActivityTest extends AppTest {
  /** The splash opens home, which shows the server's widgets with the catalogue's products. */
  @Test
  public void homeShowsServerWidgets() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    waitFor(() -> shows(home, "NEW ARRIVALS") && shows(home, "Lightweight Running Sneakers") && shows(home, "BEST OFFERS"));
    assertTrue(shows(home, "SHOP BY BRAND"));
    // The price is expected with the rupee sign and no separator.
    assertTrue(shows(home, "₹2799"));
    assertFalse(home.findViewById(R.id.tv_retry_now).isShown());
    touch(home.findViewById(R.id.iv_search));
    assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    touch(home.findViewById(R.id.btn_voice_input));
    // The voice button's intent must carry UI_MODE 1; a missing extra reads as the default 0 and
    // fails.
    assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("UI_MODE", 0));
  }

  /** Offline, home shows "No internet"; Retry once online fills it; pulling to refresh asks the server again. */
  @Test
  public void offlineRetryAndPullToRefresh() {
    Intent intent = launchApp();
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network is set before the activity is built, so home starts offline.
    shadowOf(cm).setActiveNetworkInfo(null);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    assertTrue(home.findViewById(R.id.tv_retry_now).isShown());
    assertFalse(shows(home, "NEW ARRIVALS"));

    // The network is restored before Retry, so the retry can load the widgets.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    tap(home, R.id.tv_retry_now);
    waitFor(() -> shows(home, "NEW ARRIVALS"));
    assertFalse(home.findViewById(R.id.tv_retry_now).isShown());

    // This snapshot is taken before the refresh so the wait below looks for exactly one more home
    // request.
    int homeCalls = count("/jarvis-home-service/v1/home");
    SwipeRefreshLayout pull = home.findViewById(R.id.swiperefresh);
    // The pull gesture is skipped: the layout's private listener is read by reflection and called
    // as a completed pull would call it.
    ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
    waitFor(() -> count("/jarvis-home-service/v1/home") == homeCalls + 1);
    // Once the answer is in, the refresh spinner must be off.
    assertFalse(pull.isRefreshing());
  }

  /** The newsletter widget refuses a wrong address with an error on the field; a right one then clears the error. */
  @Test
  public void newsletterChecksTheAddress() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    waitFor(() -> shows(home, "NEW ARRIVALS"));
    RecyclerView list = home.findViewById(R.id.mainRecyclerContainer);
    waitFor(() -> {   // the widgets come in one by one; the newsletter is among the last
      // Scrolling to the last item on each poll makes the recycler bind later widgets as the
      // adapter grows.
      list.scrollToPosition(list.getAdapter().getItemCount() - 1);
      return home.findViewById(R.id.et_email) != null;
    });
    EditText email = home.findViewById(R.id.et_email);
    // The button is looked up beside the field so it is the newsletter's own link, not some other
    // widget's.
    View subscribe = ((View) email.getParent()).findViewById(R.id.widgetLink);
    email.setText("asha@brivera");
    touch(subscribe);
    assertEquals("Please enter valid email.", String.valueOf(email.getError()));
    email.setText("asha@brivera.example");
    touch(subscribe);
    assertNull(email.getError());
    // A valid address also empties the field.
    assertEquals("", email.getText().toString());
  }

  private static int count(String path) {
    int n = 0;
    // Matches the path with or without a query: "GET /jarvis-home-service/v1/home?x=1" counts,
    // while "GET /jarvis-home-service/v1/home/unisex/tessera" neither starts with the path plus
    // "?" nor equals it.
    for (String r : server.requests()) if (r.startsWith("GET " + path + "?") || r.equals("GET " + path)) n++;
    return n;
  }
}
