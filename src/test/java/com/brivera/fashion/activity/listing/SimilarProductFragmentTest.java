package com.brivera.fashion.activity.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SimilarProductFragmentTest extends AppTest {
  private static ProductListingActivity listing(String url) {
    launchApp();
    ProductListingActivity plp = Robolectric.buildActivity(ProductListingActivity.class, new Intent().putExtra("product_list_url", url)).setup().get();
    TextView count = plp.findViewById(R.id.tv_product);
    waitFor(() -> count.getText().length() > 0);
    return plp;
  }

  private static RecyclerView sheetList(ProductListingActivity plp) {
    waitFor(() -> !plp.getSupportFragmentManager().getFragments().isEmpty());
    Fragment sheet = plp.getSupportFragmentManager().getFragments().get(0);
    RecyclerView list = sheet.getView().findViewById(R.id.similarRecycler);
    waitFor(() -> list.getAdapter() != null);
    list.measure(0, 0);
    list.layout(0, 0, 4000, 1000);
    return list;
  }

  @Test
  public void similarSheetOpensAProduct() {
    ProductListingActivity plp = listing("/search/v1/listing?query=sneakers");
    RecyclerView grid = plp.findViewById(R.id.recycler_view);
    View card = grid.getChildAt(0);
    card.findViewById(R.id.ivSimilarImage).performClick();
    RecyclerView list = sheetList(plp);
    System.out.println("SIM " + list.getAdapter().getItemCount() + " " + server.requests());
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    Intent open = shadowOf(plp).getNextStartedActivity();
    System.out.println("OPEN " + open);
  }

  @Test
  public void shopTheLookSheetShowsTheOutfit() {
    ProductListingActivity plp = listing("/search/v1/listing?query=jeans&sort=price_low");
    RecyclerView grid = plp.findViewById(R.id.recycler_view);
    grid.getChildAt(0).findViewById(R.id.ivShopTheLookImage).performClick();
    RecyclerView list = sheetList(plp);
    System.out.println("LOOK " + list.getAdapter().getItemCount() + " " + server.requests());
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add_to_bag).performClick();
    settle();
    System.out.println("FRAGS " + plp.getSupportFragmentManager().getFragments() + " " + server.requests());
  }
}
