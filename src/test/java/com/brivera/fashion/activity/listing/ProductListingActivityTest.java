/*
 * Drives the product listing against the test server. It covers product counts, sorting, paging
 * that stops at an empty page, the grid switch, the did-you-mean suggestion, filter chips, a new
 * listing delivered to the running instance, and offline retry. open() builds the listing as a
 * search result and waits until the count text appears. title() forces a layout so a row's view
 * holder exists before its brand and name are read. Requests are checked as "GET" lines that end
 * in the page parameter the listing appends.
 */
package com.brivera.fashion.activity.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.ActionParams;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.util.ActionNavigator;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ProductListingActivityTest extends AppTest {
  private static ProductListingActivity open(String url, boolean fromSearch) {
    // Every listing opened here is tagged with source and label "Search"; fromSearch sets the
    // from_search flag.
    Intent intent = new Intent().putExtra("product_list_url", url).putExtra("source", "Search").putExtra("product_list_label", "Search").putExtra("from_search", fromSearch);
    ProductListingActivity plp = Robolectric.buildActivity(ProductListingActivity.class, intent).setup().get();
    waitFor(() -> plp.tv_product.getText().length() > 0);
    return plp;
  }

  private static String title(RecyclerView list, int position) {
    list.measure(0, 0);
    // Zero measure specs are UNSPECIFIED. The 20000-pixel-tall layout lets many rows bind, so
    // findViewHolderForAdapterPosition finds the position asked for.
    list.layout(0, 0, 1080, 20000);
    return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
  }

  @Test
  public void searchResultsSortByPrice() {
    launchApp();
    ProductListingActivity plp = open("/search/v1/listing?query=jeans", true);
    assertEquals("2 Products", plp.tv_product.getText().toString());
    // a suggestion's title, kept as a recent search, finds the suggestion's products
    assertEquals("1 Products", open("/search/v1/listing?query=Jeans%20for%20Women", true).tv_product.getText().toString());
    // A title is the brand, two spaces, then the product name.
    assertEquals("Tessera  Slim Fit Stretch Jeans", title(plp.recycler_view, 0));
    // The sort dialog's third entry (index 2) is the one the request below shows as
    // sort=price_low.
    plp.relSort.performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
    // The reordered first row appears only after the sorted request is answered, so this polls.
    waitFor(() -> title(plp.recycler_view, 0).equals("Tessera  High Rise Skinny Jeans"));
    assertTrue(server.requests().contains("GET /search/v1/listing?query=jeans&sort=price_low&page=0"));
  }

  @Test
  public void pagesLoadUntilAnEmptyPageAndGridSwitches() {
    launchApp();
    // With page-size=4, pages 0 to 2 return 4 + 4 + 3 = 11 products and page 3 comes back empty.
    ProductListingActivity plp = open("/search/v1/listing?sort=new&page-size=4", false);
    RecyclerView list = plp.recycler_view;
    waitFor(() -> {
      list.scrollToPosition(list.getAdapter().getItemCount() - 1);
      return server.requests().contains("GET /search/v1/listing?sort=new&page-size=4&page=3");
    });
    settle();
    // Scrolling back to the top and then down to row 9 gives the listing another chance to ask for
    // more. The missing page=4 request below shows that the empty page ended paging.
    list.scrollToPosition(0);
    list.scrollToPosition(9);
    settle();
    assertEquals(11, list.getAdapter().getItemCount());
    assertFalse(server.requests().contains("GET /search/v1/listing?sort=new&page-size=4&page=4"));
    touch(plp.findViewById(R.id.iv_grid));
    // After the grid icon is touched, the layout manager has a single column.
    assertEquals(1, ((androidx.recyclerview.widget.GridLayoutManager) plp.recycler_view.getLayoutManager()).getSpanCount());
  }

  @Test
  public void emptySearchOffersDidYouMean() {
    launchApp();
    // The misspelt query finds nothing, so the empty-state views and a suggestion show.
    ProductListingActivity plp = open("/search/v1/listing?query=jeens", true);
    assertEquals(View.VISIBLE, plp.id_tv_no_item.getVisibility());
    assertEquals(View.VISIBLE, plp.iv_no_serach_product.getVisibility());
    assertEquals("Did you mean: jeans", plp.did_you_mean.getText().toString());
    plp.did_you_mean.performClick();
    // Tapping the suggestion searches for it and puts it in the title.
    waitFor(() -> plp.tv_product.getText().toString().equals("2 Products"));
    assertEquals(View.GONE, plp.id_tv_no_item.getVisibility());
    assertEquals("jeans", plp.tv_title.getText().toString());
  }

  @Test
  public void appliedFiltersShowAsChips() {
    launchApp();
    ProductListingActivity plp = open("/search/v1/listing?query=jeans&filter_gender_fq=women", true);
    // The chip's category label and value both come from filter_gender_fq=women.
    assertEquals("Gender / Women", plp.topFilter1.getText() + " / " + plp.appliedFilter1.getText());
  }

  /** A listing picked from a listing's own side menu comes to the listing on top (SINGLE_TOP), which loads it. */
  @Test
  public void aListingPickedFromItsSideMenuLoadsInPlace() {
    launchApp();
    // The controller is kept so a new intent can be delivered to this same instance.
    ActivityController<ProductListingActivity> c = Robolectric.buildActivity(ProductListingActivity.class, new Intent().putExtra("product_list_url", "/search/v1/listing?category=jeans&gender=men")).setup();
    ProductListingActivity plp = c.get();
    waitFor(() -> plp.tv_title.getText().toString().equals("Men Jeans"));
    ActionParams kurtas = new ActionParams();
    kurtas.url = "/search/v1/listing?category=kurtas&gender=women";
    ActionNavigator.navigate(plp, "PRODUCT_LISTING", kurtas);
    // The navigator's intent is handed to the running listing through newIntent, as SINGLE_TOP
    // would deliver it.
    c.newIntent(shadowOf(plp).getNextStartedActivity());
    waitFor(() -> plp.tv_title.getText().toString().equals("Women Kurtas"));
    // a card measured to its taller neighbour's row (as GridLayoutManager does) keeps its picture's frame, so its name and price stay on it
    waitFor(() -> plp.recycler_view.getChildCount() == 2 && plp.recycler_view.getChildAt(0).getHeight() > 0);
    View card = plp.recycler_view.getChildAt(0);
    // The card is measured exactly at its own width and 100 pixels taller than laid out, as a
    // taller neighbour's row would force it to be.
    card.measure(View.MeasureSpec.makeMeasureSpec(card.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(card.getHeight() + 100, View.MeasureSpec.EXACTLY));
    assertEquals(card.findViewById(R.id.ivProductImage).getMeasuredHeight(), card.findViewById(R.id.rlImageLayout).getMeasuredHeight());
  }

  @Test
  public void offlineShowsRetryThatLoadsOnceBackOnline() {
    launchApp();
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // The current network is kept so it can be restored before Retry.
    NetworkInfo online = cm.getActiveNetworkInfo();
    shadowOf(cm).setActiveNetworkInfo(null);
    ProductListingActivity plp = Robolectric.buildActivity(ProductListingActivity.class, new Intent().putExtra("product_list_url", "/search/v1/listing?brand=kavya")).setup().get();
    assertEquals(View.VISIBLE, plp.no_internet_layout.getVisibility());
    shadowOf(cm).setActiveNetworkInfo(online);
    plp.tv_retry_now.performClick();
    waitFor(() -> plp.tv_product.getText().toString().equals("2 Products"));
    assertEquals(View.GONE, plp.no_internet_layout.getVisibility());
  }
}
