/*
 * Connects the custom-widget home screen's views to its fields and sends drawer-icon taps to
 * homeClick; unbind undoes this. The base drawer binding runs first in the constructor. The
 * lookups here then cover the no-internet panel, the search bar, the pull-to-refresh container and
 * the voice-input button. Each required lookup throws if its id is absent or has the wrong view
 * type, so a layout missing any of these ids cannot be bound. unbind throws if called twice;
 * otherwise it nulls every field, removes the drawer listener and finally calls the base unbind.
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

public class CustomWidgetActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; its null state is how a repeated unbind is detected.
   */
  private CustomWidgetActivity target;

  /**
   * Reference to the drawer icon kept only so its listener can be removed on unbind.
   */
  private View drawerView;

  public CustomWidgetActivity_ViewBinding(CustomWidgetActivity target) {
    // Binds against the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CustomWidgetActivity_ViewBinding(final CustomWidgetActivity target, View source) {
    super(target, source);

    this.target = target;

    // The no-internet group (layout, retry text, image and message at 106 and 116) is bound as
    // plain fields with no click handlers here.
    target.no_internet_layout = Utils.findRequiredViewAsType(source, R.id.no_internet_layout, "field 'no_internet_layout'", RelativeLayout.class);
    target.tv_retry_now = Utils.findRequiredViewAsType(source, R.id.tv_retry_now, "field 'tv_retry_now'", TextView.class);
    // The search card, its text and its icon are bound separately, so each can be styled or hidden
    // on its own.
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.cv_search = Utils.findRequiredViewAsType(source, R.id.cv_search, "field 'cv_search'", CardView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.imgInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'imgInternet'", ImageView.class);
    // The error message passed here names both the field and homeClick, so a missing drawer id
    // reports both uses.
    View view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'imgDrawer' and method 'homeClick'");
    target.imgDrawer = Utils.castView(view, R.id.iv_drawer, "field 'imgDrawer'", ImageView.class);
    drawerView = view;
    // Repeated fast taps are collapsed before homeClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.homeClick(clicked);
      }
    });
    target.textInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'textInternet'", TextView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    target.btnVoiceInput = Utils.findRequiredViewAsType(source, R.id.btn_voice_input, "field 'btnVoiceInput'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomWidgetActivity target = this.target;
    // Guards against unbinding twice.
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

    // Clears the listener so the drawer view stops referencing the activity through the anonymous
    // class.
    drawerView.setOnClickListener(null);
    drawerView = null;

    // The base drawer bindings are cleared last.
    super.unbind();
  }
}
