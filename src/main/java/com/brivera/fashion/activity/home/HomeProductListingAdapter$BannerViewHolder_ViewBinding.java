/*
 * Looks up the banner holder's container, looping pager and circle indicator in an inflated view
 * by id and stores them on the holder; unbind nulls those fields again.
 */
package com.brivera.fashion.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.loopingviewpager.CircleIndicator;
import com.brivera.fashion.util.loopingviewpager.LoopingViewPager;

public class HomeProductListingAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private HomeProductListingAdapter.BannerViewHolder target;

  public HomeProductListingAdapter$BannerViewHolder_ViewBinding(HomeProductListingAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another class, so the
    // banner layout must carry all three ids.
    target.cv_base = Utils.findRequiredViewAsType(source, R.id.cv_base, "field 'cv_base'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", LoopingViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    HomeProductListingAdapter.BannerViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_base = null;
    target.viewpager = null;
    target.indicator = null;
  }
}
