/*
 * Binds MyFeedActivity's annotated view fields, including the empty-state views, by resource id
 * after the base binding runs, and routes drawer-icon clicks to homeClick through a debouncing
 * listener. unbind nulls every field and detaches the listener before the base unbind; calling it
 * twice throws IllegalStateException.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity_ViewBinding;

public class MyFeedActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private MyFeedActivity target;

  /**
   * Kept only so unbind can remove the drawer icon's click listener.
   */
  private View view7f080280;

  public MyFeedActivity_ViewBinding(MyFeedActivity target) {
    // The one-argument form searches the window's decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  public MyFeedActivity_ViewBinding(final MyFeedActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has a different type.
    target.id_rv_recycler_view = Utils.findRequiredViewAsType(source, R.id.id_rv_recycler_view, "field 'id_rv_recycler_view'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.img_empty_bag = Utils.findRequiredViewAsType(source, R.id.img_empty_bag, "field 'img_empty_bag'", ImageView.class);
    // A single lookup serves both the iv_drawer field and the click wiring, so a missing id
    // reports both in its message.
    View view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'iv_drawer' and method 'homeClick'");
    target.iv_drawer = Utils.castView(view, R.id.iv_drawer, "field 'iv_drawer'", ImageView.class);
    view7f080280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(p0);
      }
    });
    target.id_ll_empty_view = Utils.findRequiredViewAsType(source, R.id.id_ll_empty_view, "field 'id_ll_empty_view'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.idTvNoItem = Utils.findRequiredViewAsType(source, R.id.id_tv_no_item, "field 'idTvNoItem'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFeedActivity target = this.target;
    // The target is nulled on the first unbind, which makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rv_recycler_view = null;
    target.toolbar = null;
    target.img_empty_bag = null;
    target.iv_drawer = null;
    target.id_ll_empty_view = null;
    target.tv_title = null;
    target.idTvNoItem = null;

    // Detaching the listener drops its reference to the activity held by the inner class.
    view7f080280.setOnClickListener(null);
    view7f080280 = null;

    super.unbind();
  }
}
