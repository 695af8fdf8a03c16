/*
 * Assigns the horizontal tile holder's card and image from an inflated view by id, and nulls both
 * on unbind so the holder stops referencing those views.
 */
package com.brivera.fashion.activity.home;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class HomeProductListingAdapter$HorizontalTile_ViewBinding implements Unbinder {
  private HomeProductListingAdapter.HorizontalTile target;

  public HomeProductListingAdapter$HorizontalTile_ViewBinding(HomeProductListingAdapter.HorizontalTile target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.cv_horizontal_tile = Utils.findRequiredViewAsType(source, R.id.cv_horizontal_tile, "field 'cv_horizontal_tile'", CardView.class);
    target.iv_horizontal_tile = Utils.findRequiredViewAsType(source, R.id.iv_horizontal_tile, "field 'iv_horizontal_tile'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeProductListingAdapter.HorizontalTile target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_horizontal_tile = null;
    target.iv_horizontal_tile = null;
  }
}
