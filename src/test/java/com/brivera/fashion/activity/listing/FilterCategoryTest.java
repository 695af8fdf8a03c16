/*
 * Tests the listing's filter screen against the test server. Picking a gender and applying it
 * returns a query fragment and a count that the listing reloads with. A chip opens its own
 * category, colour options paint their swatches, and a filter can be saved as a named collection
 * that home then shows. Filter screens are built from the intent the listing starts for result, or
 * from a hand-made intent with the same extras, and are polled until categories and options load.
 */
package com.brivera.fashion.activity.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.dataaccess.UserFeedStore;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class FilterCategoryTest extends AppTest {
  /**
   * Choosing Women and applying must return "&filter_gender_fq=women" and one filter, and the
   * listing must then fetch the narrowed page.
   */
  @Test
  public void chosenGenderNarrowsTheListing() {
    launchApp();
    Intent intent = new Intent().putExtra("product_list_url", "/search/v1/listing?category=jeans").putExtra("product_list_label", "Jeans");
    ProductListingActivity plp = Robolectric.buildActivity(ProductListingActivity.class, intent).setup().get();
    TextView count = plp.findViewById(R.id.tv_product);
    waitFor(() -> count.getText().length() > 0);
    plp.findViewById(R.id.rel_filter).performClick();
    // The intent started for result is kept, because receiveResult below needs that same intent to
    // route the reply back to the listing.
    Intent open = shadowOf(plp).getNextStartedActivityForResult().intent;
    ActivityController<FilterCategory> c = Robolectric.buildActivity(FilterCategory.class, open).setup();
    FilterCategory filter = c.get();
    ListView categories = filter.findViewById(R.id.lv_filter);
    waitFor(() -> categories.getAdapter() != null);
    RecyclerView options = filter.findViewById(R.id.rv_filter_data);
    // The gender group has two options, and the assertion below pins Women at index 1.
    waitFor(() -> options.getChildCount() == 2);
    View women = options.getChildAt(1);
    assertEquals("Women", ((TextView) women.findViewById(R.id.tv_filter_text)).getText().toString());
    women.findViewById(R.id.rl_fcd).performClick();
    filter.findViewById(R.id.rel_apply).performClick();
    // Applying finishes the screen, and the result is read only once it is finishing.
    waitFor(filter::isFinishing);
    Intent result = shadowOf(filter).getResultIntent();
    assertEquals("&filter_gender_fq=women", result.getStringExtra("product_filter_url_param"));
    assertEquals(1, result.getIntExtra("filter_count", -1));
    // Handing the result back makes the listing reload. Its request is the base URL, then the
    // fragment, then the page: "/search/v1/listing?category=jeans" + "&filter_gender_fq=women" +
    // "&page=0".
    shadowOf(plp).receiveResult(open, Activity.RESULT_OK, result);
    waitFor(() -> count.getText().toString().equals("1 Products"));
    assertTrue(server.requests().contains("GET /search/v1/listing?category=jeans&filter_gender_fq=women&page=0"));
  }

  /** The listing's second applied-filter chip (Size) opens the filter screen on the Size category. */
  @Test
  public void aChipOpensItsOwnFilterCategory() {
    launchApp();
    Intent intent = new Intent().putExtra("product_list_url", "/search/v1/listing?category=jeans&filter_gender_fq=men&filter_size_fq=32");
    ProductListingActivity plp = Robolectric.buildActivity(ProductListingActivity.class, intent).setup().get();
    TextView count = plp.findViewById(R.id.tv_product);
    waitFor(() -> count.getText().length() > 0); // the chips stand in the layout before the listing answers
    // The URL applies gender and then size, so the second chip is the Size one.
    plp.linear_filter_2.performClick();
    FilterCategory filter = Robolectric.buildActivity(FilterCategory.class, shadowOf(plp).getNextStartedActivityForResult().intent).setup().get();
    waitFor(() -> filter.selectedData != null);
    // The category id is the parameter name without its "filter_" prefix: filter_size_fq gives
    // size_fq.
    assertEquals("size_fq", filter.selectedData.id);
  }

  /** The Colour group paints each option's swatch in its colour. */
  @Test
  public void colourSwatchesAreFilled() {
    launchApp();
    // Built by hand rather than from a listing; clickedFilterId opens the screen on the colour
    // category.
    Intent open = new Intent().putExtra("url", "/search/v1/listing?category=jeans").putExtra("filter_url", "search/v1/filters?category=jeans")
        .putExtra("clickedFilterId", "color_fq");
    FilterCategory filter = Robolectric.buildActivity(FilterCategory.class, open).setup().get();
    RecyclerView options = filter.findViewById(R.id.rv_filter_data);
    // Both conditions are needed: the category must be chosen and its two option rows laid out.
    waitFor(() -> filter.selectedData != null && options.getChildCount() == 2);
    // A set compares the two colours without depending on row order.
    Set<Integer> swatches = new HashSet<>();
    for (int i = 0; i < 2; i++)
      swatches.add(((GradientDrawable) ((ImageView) options.getChildAt(i).findViewById(R.id.iv_color)).getDrawable()).getColor().getDefaultColor());
    assertEquals(new HashSet<>(Arrays.asList(Color.parseColor("#2E3A87"), Color.parseColor("#8FB3D9"))), swatches); // Indigo, Light Blue
  }

  /**
   * Saving the filter as a collection stores it under the listing URL with its parameters,
   * finishes with the same fragment as the result, and makes home list it.
   */
  @Test
  @Config(qualifiers = "h1600dp") // a tall screen: home lays out the collection row below its widgets
  public void filterSavedAsCollection() {
    Intent home = launchApp();
    // No filters are applied beforehand, and position 0 is the clicked category.
    Intent open = new Intent().putExtra("url", "/search/v1/listing?category=jeans").putExtra("label", "Jeans")
        .putExtra("filter_url", "search/v1/filters?category=jeans").putExtra("filter_url_params", "&filter_gender_fq=men")
        .putExtra("applied_filters", "").putExtra("clickedPosition", 0);
    FilterCategory filter = Robolectric.buildActivity(FilterCategory.class, open).setup().get();
    ListView categories = filter.findViewById(R.id.lv_filter);
    waitFor(() -> categories.getAdapter() != null);
    // The feed button opens a bottom sheet, which is taken to be the manager's first fragment once
    // one appears.
    filter.findViewById(R.id.tv_feed).performClick();
    waitFor(() -> !filter.getSupportFragmentManager().getFragments().isEmpty());
    FeedBottomSheetFragment sheet = (FeedBottomSheetFragment) filter.getSupportFragmentManager().getFragments().get(0);
    sheet.mEdit_name.setText("Men's jeans");
    sheet.card_create.performClick();
    // Lets the save and the finish run on the main looper before the checks.
    settle();
    // The key is url plus filter_url_params: "/search/v1/listing?category=jeans" +
    // "&filter_gender_fq=men".
    String url = "/search/v1/listing?category=jeans&filter_gender_fq=men";
    assertTrue(UserFeedStore.hasUserFeed(filter, url));
    assertEquals("Men's jeans", UserFeedStore.getUserFeeds(filter).get(0).name);
    assertTrue(filter.isFinishing());
    assertEquals("&filter_gender_fq=men", shadowOf(filter).getResultIntent().getStringExtra("product_filter_url_param"));
    // Home then lists the collection among its widgets (its row lays out without a ClassCastException).
    HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    RecyclerView widgets = homeActivity.findViewById(R.id.mainRecyclerContainer);
    waitFor(() -> {   // the collection's row comes last
      // The adapter can still be null while home loads, so the scroll waits for it.
      if (widgets.getAdapter() != null) widgets.scrollToPosition(widgets.getAdapter().getItemCount() - 1);
      // Home shows the collection's name in capitals.
      return shows(homeActivity, "MEN'S JEANS");
    });
  }
}
