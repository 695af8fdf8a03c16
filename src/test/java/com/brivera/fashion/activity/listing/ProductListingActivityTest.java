package com.brivera.fashion.activity.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ProductListingActivityTest extends AppTest {
  @Test
  public void searchListingSortsByPrice() {
    org.robolectric.shadows.ShadowLog.stream = System.out;
    launchApp();
    Intent intent = new Intent().putExtra("product_list_url", "/search/v1/listing?query=jeans").putExtra("search_query", "jeans")
        .putExtra("source", "Search").putExtra("product_list_label", "Search").putExtra("from_search", true);
    ProductListingActivity plp = Robolectric.buildActivity(ProductListingActivity.class, intent).setup().get();
    TextView count = plp.findViewById(R.id.tv_product);
    waitFor(() -> count.getText().length() > 0);
    System.out.println("COUNT " + count.getText() + " " + server.requests());
    RecyclerView list = plp.findViewById(R.id.recycler_view);
    System.out.println("ITEMS " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
    plp.findViewById(R.id.rel_sort).performClick();
    Dialog d = ShadowDialog.getLatestDialog();
    ListView lv = ((androidx.appcompat.app.AlertDialog) d).getListView();
    lv.performItemClick(null, 2, 2);
    waitFor(() -> server.requests().toString().contains("sort=price_low"));
    settle();
    System.out.println("REQ " + server.requests());
  }
}
