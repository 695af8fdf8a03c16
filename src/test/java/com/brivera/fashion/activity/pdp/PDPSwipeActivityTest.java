/*
 * Tests start from a product page opened by SKU and follow its gallery and info links into the
 * swipe gallery, the video player and the text page. pdp waits for the product name, so the page's
 * data has loaded before any click. The gallery test builds each next screen from the intent the
 * one before it started and fires the video view's prepared listener by hand. It then stops the
 * player's watcher thread so it does not outlive the test.
 */
package com.brivera.fashion.activity.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class PDPSwipeActivityTest extends AppTest {
  private static ProductDetailActivity pdp(String sku) {
    launchApp();
    // The detail URL is built from the same SKU that goes in product_id.
    Intent intent = new Intent().putExtra("product_detail_url", "/jarvis-service/v1/product/sku/" + sku + "/SUMMARY").putExtra("product_id", sku);
    ProductDetailActivity pdp = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    waitFor(() -> pdp.tvProductName.getText().length() > 0);
    return pdp;
  }

  @Test
  public void galleryOpensTheVideo() {
    ProductDetailActivity pdp = pdp("1005-M");
    ViewPager pager = pdp.findViewById(R.id.viewpager);
    assertEquals(3, pager.getAdapter().getCount());
    // Clicking the first gallery page starts PDPSwipeActivity with the image list.
    pager.getChildAt(0).performClick();
    Intent gallery = shadowOf(pdp).getNextStartedActivity();
    assertEquals(3, gallery.getStringArrayListExtra("images").size());
    PDPSwipeActivity swipe = Robolectric.buildActivity(PDPSwipeActivity.class, gallery).setup().get();
    assertEquals(3, swipe.viewpager.getAdapter().getCount());
    swipe.iv_video.performClick();
    VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(swipe).getNextStartedActivity()).setup().get();
    assertEquals(server.baseUrl() + "/v/1005.mp4", shadowOf(player.video_view).getVideoURIString());
    // The shadow video view never prepares on its own, so the listener is called with null to let
    // playback start.
    shadowOf(player.video_view).getOnPreparedListener().onPrepared(null);
    assertEquals(ShadowVideoView.START, shadowOf(player.video_view).getCurrentVideoState());
    assertEquals(View.VISIBLE, player.loader_image.getVisibility());
    endWatcher();
  }

  /** The player's watcher thread polls a position that only real playback moves: it ends with the test. */
  @SuppressWarnings("deprecation")
  private static void endWatcher() {
    // Checks each live thread for a frame from VideoPlayerActivity or its inner classes (the
    // prefix also matches names with $), stops the first match and goes on to the next thread.
    for (Thread t : Thread.getAllStackTraces().keySet())
      for (StackTraceElement e : t.getStackTrace())
        if (e.getClassName().startsWith(VideoPlayerActivity.class.getName())) {
          t.stop();
          break;
        }
  }

  @Test
  public void infoOpensTheTextPage() {
    ProductDetailActivity pdp = pdp("1002-S");
    pdp.iv_info.performClick();
    // The info icon reveals tv_data_info, which then opens the text page.
    assertEquals(View.VISIBLE, pdp.tv_data_info.getVisibility());
    pdp.tv_data_info.performClick();
    Intent text = shadowOf(pdp).getNextStartedActivity();
    ProductDetailTextActivity page = Robolectric.buildActivity(ProductDetailTextActivity.class, text).setup().get();
    assertEquals("Oxford Button-Down Shirt", page.tv_product_name.getText().toString());
    assertEquals("\u20b9 1259", page.tv_price.getText().toString());
    assertEquals("Slim fit", page.tv_size_fit_data.getText().toString());
    touch(page.iv_close);
    assertTrue(page.isFinishing());
  }
}
