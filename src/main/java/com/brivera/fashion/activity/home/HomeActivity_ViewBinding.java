/*
 * Wires the main home activity's views to its fields and routes the drawer icon's clicks to
 * homeClick. The parent drawer binding binds its own views first. Then each id is resolved in
 * order from the source view, including the offline panel, the search controls, the swipe-refresh
 * container and the voice button. A missing or mistyped view throws during construction. unbind is
 * the single teardown step: it fails on a second call, nulls the fields, removes the drawer
 * listener and delegates to the parent.
 */
package com.brivera.fashion.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity_ViewBinding;

public class HomeActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Becomes null on unbind, which is what makes a later unbind throw.
   */
  private HomeActivity target;

  /**
   * Only used to detach the listener during unbind.
   */
  private View drawerView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches ids across the activity's full decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Offline-state views are bound here and at 180 and 190.
    target.no_internet_layout = Utils.findRequiredViewAsType(source, R.id.no_internet_layout, "field 'no_internet_layout'", RelativeLayout.class);
    target.tv_retry_now = Utils.findRequiredViewAsType(source, R.id.tv_retry_now, "field 'tv_retry_now'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.cv_search = Utils.findRequiredViewAsType(source, R.id.cv_search, "field 'cv_search'", CardView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.imgInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'imgInternet'", ImageView.class);
    // The same view instance becomes both the imgDrawer field and the click source.
    View view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'imgDrawer' and method 'homeClick'");
    target.imgDrawer = Utils.castView(view, R.id.iv_drawer, "field 'imgDrawer'", ImageView.class);
    drawerView = view;
    // The debouncing listener ignores rapid repeat taps before homeClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.homeClick(clicked);
      }
    });
    target.textInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'textInternet'", TextView.class);
    // The swipe container is bound by the id swiperefresh, not by its field name.
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    target.btnVoiceInput = Utils.findRequiredViewAsType(source, R.id.btn_voice_input, "field 'btnVoiceInput'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_internet_layout = null;
    target.tv_retry_now = null;
    target.tv_search = null;
    target.cv_search = null;
    target.iv_search = null;
    target.imgInternet = null;
    target.imgDrawer = null;
    target.textInternet = null;
    target.pullToRefresh = null;
    target.btnVoiceInput = null;

    // Removing the listener breaks the view-to-activity reference held by the anonymous class.
    drawerView.setOnClickListener(null);
    drawerView = null;

    // Parent bindings are released after this class's own fields.
    super.unbind();
  }
}
