/*
 * Checks the brand index page. Built with the brands URL extra, it must list the catalogue's brand
 * names, and clicking a brand must start the product listing with that brand's label and a URL
 * filtered on it. find() walks the view tree depth first and returns the first TextView whose text
 * equals the given string, or null.
 */
package com.brivera.fashion.activity.brands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1600dp")
public class ShopByBrandsActivityTest extends AppTest {
  /** The brands page lists the catalogue's brands by initial; a brand opens its listing. */
  @Test
  public void brandsByInitialOpenTheirListing() {
    launchApp();
    ShopByBrandsActivity brands = Robolectric.buildActivity(ShopByBrandsActivity.class,
        new Intent().putExtra("brand_url", "/jarvis-service/v1/brands")).setup().get();
    // Polls until both names are shown; the next line then checks two more directly.
    waitFor(() -> shows(brands, "Tessera") && shows(brands, "Arlo & Vine"));
    assertTrue(shows(brands, "Northwind") && shows(brands, "Kavya"));

    find(brands.getWindow().getDecorView(), "Tessera").performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ProductListingActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("Tessera", next.getStringExtra("product_list_label"));
    // The URL carries the brand in lower case ("brand=tessera") while the label keeps "Tessera".
    // The URL itself is the failure message.
    assertTrue(next.getStringExtra("product_list_url"), next.getStringExtra("product_list_url").contains("brand=tessera"));
  }

  private static View find(View v, String text) {
    // contentEquals compares any CharSequence, so styled text matches by its characters alone.
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    return null;
  }
}
