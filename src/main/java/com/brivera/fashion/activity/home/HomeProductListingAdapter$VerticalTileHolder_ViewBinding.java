/*
 * Binds the vertical tile holder's card, image and three text views from an inflated view by id
 * and clears them on unbind; the adapter uses this holder for both VERTICAL_TILE_1 and HOTNOW
 * rows.
 */
package com.brivera.fashion.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class HomeProductListingAdapter$VerticalTileHolder_ViewBinding implements Unbinder {
  private HomeProductListingAdapter.VerticalTileHolder target;

  public HomeProductListingAdapter$VerticalTileHolder_ViewBinding(HomeProductListingAdapter.VerticalTileHolder target,
      View source) {
    this.target = target;

    // The vertical_tile layout must carry all five ids with these classes, as each required lookup
    // throws otherwise.
    target.productCard = Utils.findRequiredViewAsType(source, R.id.productCard, "field 'productCard'", LinearLayout.class);
    target.iv_hotlist_image = Utils.findRequiredViewAsType(source, R.id.iv_hotlist_image, "field 'iv_hotlist_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeProductListingAdapter.VerticalTileHolder target = this.target;
    // A repeated unbind sees the null target and throws rather than clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productCard = null;
    target.iv_hotlist_image = null;
    target.tv_title = null;
    target.tv_subtitle = null;
    target.tv_description = null;
  }
}
