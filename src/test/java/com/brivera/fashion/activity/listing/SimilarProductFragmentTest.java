/*
 * Robolectric tests open the product listing for a search URL, tap icons on the first product card
 * and check the bottom sheet the listing then shows. listing waits for cards to be laid out.
 * sheetList takes the first fragment of the support fragment manager, waits for its
 * similarRecycler adapter and forces a layout so rows can be clicked. The first test logs in, taps
 * the heart, then opens the similar-products sheet and follows its one row to the product page.
 * The second opens the shop-the-look sheet and starts an edit fragment from its first row.
 */
package com.brivera.fashion.activity.listing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.activity.pdp.ProductEditFragment;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SimilarProductFragmentTest extends AppTest {
  private static ProductListingActivity listing(String url) {
    launchApp();
    ProductListingActivity plp = Robolectric.buildActivity(ProductListingActivity.class, new Intent().putExtra("product_list_url", url)).setup().get();
    // The tests read getChildAt(0) right after this returns, so the wait keeps them from getting
    // null from an empty list.
    waitFor(() -> plp.recycler_view.getChildCount() > 0);
    return plp;
  }

  /** The list of the sheet the listing shows, laid out. */
  private static RecyclerView sheetList(ProductListingActivity plp) {
    waitFor(() -> !plp.getSupportFragmentManager().getFragments().isEmpty());
    // Index 0 takes the sheet as the only fragment attached here; the shop-the-look test later
    // finds the edit fragment at index 1.
    Fragment sheet = plp.getSupportFragmentManager().getFragments().get(0);
    RecyclerView list = sheet.getView().findViewById(R.id.similarRecycler);
    waitFor(() -> list.getAdapter() != null);
    // A RecyclerView binds rows only when measured and laid out; the 4000 by 1000 box gives it
    // room, so findViewHolderForAdapterPosition(0) returns a holder instead of null.
    list.measure(0, 0);
    list.layout(0, 0, 4000, 1000);
    return list;
  }

  @Test
  public void heartAndSimilarIconEachTakeTheirTapAndTheSheetOpensAProduct() {
    ProductListingActivity plp = listing("/search/v1/listing?query=sneakers");
    // The wait below expects the wishlist toast, which this test reaches with a user logged in.
    login(plp);
    android.view.View card = plp.recycler_view.getChildAt(0);
    touch(card.findViewById(R.id.ivFavImage));  // the heart and the similar icon stand apart on the card
    waitFor(() -> "Added to wishlist".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    touch(card.findViewById(R.id.ivSimilarImage));
    RecyclerView list = sheetList(plp);
    // This card's sheet lists exactly one similar product, and clicking it must start
    // ProductDetailActivity with id 1003-30.
    assertEquals(1, list.getAdapter().getItemCount());
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    Intent open = shadowOf(plp).getNextStartedActivity();
    assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("1003-30", open.getStringExtra("product_id"));
  }

  @Test
  public void shopTheLookSheetShowsTheOutfit() {
    ProductListingActivity plp = listing("/search/v1/listing?query=jeans&sort=price_low");
    touch(plp.recycler_view.getChildAt(0).findViewById(R.id.ivShopTheLookImage));  // tapped where it stands on the card
    RecyclerView list = sheetList(plp);
    assertEquals(3, list.getAdapter().getItemCount());
    assertEquals("SHOP THE LOOK", ((TextView) plp.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.titleview)).getText().toString());
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add_to_bag).performClick();
    // The edit fragment is added beside the sheet, so the count reaching 2 marks its arrival and
    // index 1 picks it.
    waitFor(() -> plp.getSupportFragmentManager().getFragments().size() == 2);
    ProductEditFragment edit = (ProductEditFragment) plp.getSupportFragmentManager().getFragments().get(1);
    assertEquals("1005", edit.getArguments().getString("product_id"));
  }
}
