/*
 * Binds the overlap tile holder's card, image, bottom strip and two text views from an inflated
 * view by id, and nulls them all on unbind. The adapter builds this holder from both overlap
 * layouts, so each of them must hold all five ids.
 */
package com.brivera.fashion.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class HomeProductListingAdapter$OverlapTileHolder_ViewBinding implements Unbinder {
  private HomeProductListingAdapter.OverlapTileHolder target;

  public HomeProductListingAdapter$OverlapTileHolder_ViewBinding(HomeProductListingAdapter.OverlapTileHolder target,
      View source) {
    this.target = target;

    // Field id_cv_instagram takes the cv_instagram id; the quoted text, used if the lookup fails,
    // carries the field name.
    target.id_cv_instagram = Utils.findRequiredViewAsType(source, R.id.cv_instagram, "field 'id_cv_instagram'", CardView.class);
    target.iv_insta_image = Utils.findRequiredViewAsType(source, R.id.iv_insta_image, "field 'iv_insta_image'", ImageView.class);
    target.rl_bottom_layout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'rl_bottom_layout'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeProductListingAdapter.OverlapTileHolder target = this.target;
    // Unbinding twice throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_cv_instagram = null;
    target.iv_insta_image = null;
    target.rl_bottom_layout = null;
    target.tv_title = null;
    target.tv_subtitle = null;
  }
}
