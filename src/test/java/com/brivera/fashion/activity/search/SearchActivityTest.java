/*
 * Drives the search screen against the test server: trending chips, typed suggestions, submitted
 * queries and the recent-search list. The open helper builds a fresh screen and waits for trending
 * chips, chips reads the label of each chip in a FlowLayout, and submit types a query and fires
 * the keyboard's search action, returning the intent the screen started. The tests read the
 * screen's view fields straight from the activity.
 */
package com.brivera.fashion.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import com.brivera.fashion.util.views.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTest {
  /**
   * Each call builds a fresh SearchActivity, so a second call shows what earlier searches left
   * saved.
   */
  private static SearchActivity open() {
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
    // Trending chips come from the server, so their arrival marks the screen as loaded.
    waitFor(() -> search.flow_layout_trending_search.getChildCount() > 0);
    return search;
  }

  /**
   * Returns chip labels in child order, so callers can check both which chips exist and their
   * order.
   */
  private static List<String> chips(FlowLayout flow) {
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < flow.getChildCount(); i++) texts.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_search_item)).getText().toString());
    return texts;
  }

  private static Intent submit(SearchActivity search, String text) {
    search.et_search_txt.setText(text);
    // Calls onEditorAction with the search action as the keyboard's search key would; the returned
    // intent is null if the screen started nothing.
    search.et_search_txt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    return shadowOf(search).getNextStartedActivity();
  }

  @Test
  public void typedQuerySuggestsAndOpensListing() {
    launchApp();
    SearchActivity search = open();
    // The first trending chip from the server is jeans.
    assertEquals("jeans", chips(search.flow_layout_trending_search).get(0));
    search.et_search_txt.setText("jeans");
    // Typing alone fetches suggestions; three children in the parent layout mean they are shown,
    // with the keyword list first and a top-products block second.
    waitFor(() -> search.ll_parent_layout.getChildCount() == 3);
    RecyclerView keywords = (RecyclerView) search.ll_parent_layout.getChildAt(0);
    // The list must be measured and laid out before it has rows to read.
    keywords.measure(0, 0);
    keywords.layout(0, 0, 1080, 2000);
    assertEquals("Jeans for Men", ((TextView) keywords.getChildAt(0).findViewById(R.id.tv_text_search)).getText().toString());
    assertEquals("jeans Top products", ((TextView) ((ViewGroup) search.ll_parent_layout.getChildAt(1)).getChildAt(0)).getText().toString());
    // Submitting builds the listing URL from the query and marks the intent as coming from search.
    Intent listing = submit(search, "jeans");
    assertEquals(ProductListingActivity.class.getName(), listing.getComponent().getClassName());
    assertEquals("/search/v1/listing?query=jeans", listing.getStringExtra("product_list_url"));
    assertTrue(listing.getBooleanExtra("from_search", false));
  }

  /** A suggestion row's listing takes its title from the server's label. */
  @Test
  public void suggestionRowOpensListingWithItsTitle() {
    launchApp();
    SearchActivity search = open();
    search.et_search_txt.setText("jeans");
    waitFor(() -> search.ll_parent_layout.getChildCount() == 3);
    RecyclerView keywords = (RecyclerView) search.ll_parent_layout.getChildAt(0);
    keywords.measure(0, 0);
    keywords.layout(0, 0, 1080, 2000);
    // Clicking the first suggestion row starts a listing, which is then built from that intent to
    // read its title.
    keywords.getChildAt(0).findViewById(R.id.ll_main).performClick();
    ProductListingActivity plp = Robolectric.buildActivity(ProductListingActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
    TextView title = plp.findViewById(R.id.tv_title);
    // The title comes from the row's label, Jeans for Men, not from the typed text.
    waitFor(() -> title.getText().toString().equals("Jeans for Men"));
  }

  @Test
  public void recentSearchesComeBackNewestFirstAndClear() {
    launchApp();
    SearchActivity first = open();
    // Three searches, the third repeating the first with different case.
    submit(first, "kurta");
    submit(first, "linen shirt");
    submit(first, "Kurta");
    SearchActivity again = open();
    // Only two chips remain: Kurta replaced kurta instead of adding a duplicate, took the latest
    // casing and moved to the front as the newest.
    waitFor(() -> again.flow_layout_recent_search.getChildCount() == 2);
    assertEquals(java.util.Arrays.asList("Kurta", "linen shirt"), chips(again.flow_layout_recent_search));
    again.flow_layout_recent_search.getChildAt(1).findViewById(R.id.tv_search_item).performClick();
    // A recent chip reruns its text as a query, with the space encoded as a plus sign.
    assertEquals("/search/v1/listing?query=linen+shirt", shadowOf(again).getNextStartedActivity().getStringExtra("product_list_url"));
    // Clearing empties the chips and hides the clear link as well.
    again.tv_clear_recent_search.performClick();
    assertEquals(0, again.flow_layout_recent_search.getChildCount());
    assertEquals(View.GONE, again.tv_clear_recent_search.getVisibility());
  }
}
