/*
 * Checks the recently viewed screen. Opening two product pages records them, the screen lists them
 * newest first, a row opens its product page, and Clear empties the store. view() builds a product
 * page for a SKU and waits until its name is shown. title() reads a bound row's brand and name, so
 * the list must be laid out first.
 */
package com.brivera.fashion.activity.listing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.dataaccess.RecentViewedStore;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RecentlyViewedActivityTest extends AppTest {
  private static void view(String sku) {
    // The detail URL is built from the SKU: "1005-M" gives
    // "/jarvis-service/v1/product/sku/1005-M/SUMMARY".
    Intent intent = new Intent().putExtra("product_detail_url", "/jarvis-service/v1/product/sku/" + sku + "/SUMMARY").putExtra("product_id", sku);
    ProductDetailActivity pdp = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    TextView name = pdp.findViewById(R.id.tv_product_name);
    waitFor(() -> name.getText().length() > 0);
  }

  private static String title(RecyclerView list, int position) {
    return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
  }

  @Test
  public void viewedProductsShowNewestFirstAndClear() {
    launchApp();
    view("1005-M");
    // 1002-S is viewed last, so it is expected at position 0 and 1005-M at position 1.
    view("1002-S");
    RecentlyViewedActivity recent = Robolectric.buildActivity(RecentlyViewedActivity.class, new Intent()).setup().get();
    RecyclerView list = recent.findViewById(R.id.recycler_view);
    // The list is measured and laid out by hand so findViewHolderForAdapterPosition returns bound
    // rows.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 4000);
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals("Northwind  Oxford Button-Down Shirt", title(list, 0));
    assertEquals("Arlo & Vine  Floral Print Midi Dress", title(list, 1));
    ImageView picture = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivProductImage);
    // Waits until the first row's picture has loaded into a bitmap.
    waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    // Position 1 holds 1005-M, so its click must start that SKU's detail URL.
    assertEquals("/jarvis-service/v1/product/sku/1005-M/SUMMARY", shadowOf(recent).getNextStartedActivity().getStringExtra("product_detail_url"));
    recent.tv_clear.performClick();
    // Clear must leave the store with no entries.
    assertEquals(0, RecentViewedStore.getRecentWidgetResponses(RuntimeEnvironment.getApplication()).size());
  }
}
