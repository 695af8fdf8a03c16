/*
 * Adds one product to the server-side wishlist with a direct POST and opens the wishlist screen.
 * The test waits for exactly one item showing the product's name. It then deletes that item from
 * the grid and waits for the server count to reach zero and for the grid to empty or hide.
 */
package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WishlistTest extends AccountTest {
  /**
   * Reads the "count" field of a fresh GET on each call, which is why it can be polled inside
   * waitFor.
   */
  private static int serverCount() {
    return call("GET", "/jarvis-order-service/v1/wishlist", null).getAsJsonObject().get("count").getAsInt();
  }

  @Test
  public void wishlistShowsTheSavedProductAndRemovesIt() {
    startLoggedIn();
    call("POST", "/jarvis-order-service/v1/wishlist", "{\"product\":\"1002\",\"sku\":\"1002-M\",\"line\":\"L1002\",\"isSelected\":true}");
    WishlistActivity wishlist = Robolectric.buildActivity(WishlistActivity.class, new Intent(app(), WishlistActivity.class)).setup().get();
    RecyclerView grid = wishlist.findViewById(R.id.id_recycler_view);
    // The adapter is set and filled asynchronously, so both its presence and a count of 1 are
    // waited for.
    waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
    assertTrue(text(row(grid, 0)).contains("Oxford Button-Down Shirt"));
    row(grid, 0).findViewById(R.id.iv_delete).performClick();
    waitFor(() -> serverCount() == 0);
    // Either an empty adapter or a hidden grid passes this wait.
    waitFor(() -> grid.getAdapter().getItemCount() == 0 || !grid.isShown());
  }
}
