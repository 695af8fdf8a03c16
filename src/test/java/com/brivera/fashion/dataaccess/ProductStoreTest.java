/*
 * Checks that ProductStore saves products to the local database, reads them back as ProductDetail
 * by SKU, and on a second save of the same SKU updates that row instead of adding one. The product
 * helper fills the keys a row needs from the SKU's first four characters.
 */
package com.brivera.fashion.dataaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.model.pdp.ProductDetail;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProductStoreTest extends AppTest {
  private static Product product(String sku, String name) {
    Product p = new Product();
    p.skuId = sku;
    // The first four characters of the SKU become both ids, so 3001-M gives 3001 and the line id
    // L3001.
    p.id = p.productId = sku.substring(0, 4);
    p.lineId = "L" + p.id;
    p.productName = name;
    p.mrp = 999.0;
    return p;
  }

  @Test
  public void savedProductsReadBackAndUpdateInPlace() {
    Context context = RuntimeEnvironment.getApplication();
    // The name holds double quotes and an apostrophe; it is expected back with the double quotes
    // turned into single quotes.
    Product shirt = product("3001-M", "Men's \"Oxford\" shirt");
    shirt.imageUrls = new ArrayList<>(Arrays.asList("http://x/a.png", "http://x/b.png"));
    shirt.isInWishlist = true;
    ProductStore.saveOrUpdateProduct(context, shirt);
    ProductStore.saveOrUpdateProduct(context, product("3002-S", "Plain tee"));

    ProductDetail read = ProductStore.getProductDetail(context, "3001-M");
    assertEquals("Men's 'Oxford' shirt", read.productName);
    assertEquals(Arrays.asList("http://x/a.png", "http://x/b.png"), read.imageUrls);
    // A product saved without image URLs reads back with null, not an empty list.
    assertNull(ProductStore.getProductDetail(context, "3002-S").imageUrls);

    Product cheaper = product("3001-M", "Oxford shirt");
    cheaper.mrp = 799.0;
    ProductStore.saveOrUpdateProduct(context, cheaper);
    assertEquals("3001-M", cheaper.skuId);
    // One row for the SKU shows the second save updated it: price and name take the new values,
    // while isInWishlist stays true from the first save though the second product did not set it.
    ArrayList<BaseModel> rows = ProductStore.getBaseModels(context, new String[] {"skuId='3001-M'"}, null);
    assertEquals(1, rows.size());
    assertEquals(799.0, ((Product) rows.get(0)).mrp, 0);
    assertEquals("Oxford shirt", ((Product) rows.get(0)).productName);
    assertTrue(((Product) rows.get(0)).isInWishlist);
  }
}
