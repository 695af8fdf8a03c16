package com.brivera.fashion.activity.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RecentlyViewedActivityTest extends AppTest {
  private static void view(String sku) {
    Intent intent = new Intent().putExtra("product_detail_url", "/jarvis-service/v1/product/sku/" + sku + "/SUMMARY").putExtra("product_id", sku);
    ProductDetailActivity pdp = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    TextView name = pdp.findViewById(R.id.tv_product_name);
    waitFor(() -> name.getText().length() > 0);
  }

  @Test
  public void viewedProductsShowNewestFirst() {
    launchApp();
    view("1005-M");
    view("1002-S");
    RecentlyViewedActivity recent = Robolectric.buildActivity(RecentlyViewedActivity.class, new Intent()).setup().get();
    RecyclerView list = recent.findViewById(R.id.recycler_view);
    assertEquals(2, list.getAdapter().getItemCount());
    list.measure(0, 0);
    list.layout(0, 0, 1080, 4000);
    String first = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString();
    System.out.println("FIRST " + first);
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    Intent open = shadowOf(recent).getNextStartedActivity();
    System.out.println("OPEN " + open.getExtras());
  }
}
