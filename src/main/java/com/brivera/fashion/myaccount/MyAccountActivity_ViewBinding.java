/*
 * Binds MyAccountActivity's annotated view fields by resource id after the base binding has done
 * its own, and routes drawer-icon clicks to homeClick through a debouncing listener. unbind clears
 * the fields and the listener, then calls the base unbind; a second unbind throws
 * IllegalStateException.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity_ViewBinding;

public class MyAccountActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private MyAccountActivity target;

  /**
   * The drawer icon view is kept so unbind can detach its click listener.
   */
  private View view7f080280;

  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // With no root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    target.id_rv_recycler_view = Utils.findRequiredViewAsType(source, R.id.id_rv_recycler_view, "field 'id_rv_recycler_view'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if the id is absent; the message names both the field and the click
    // method that depend on it.
    View view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'iv_drawer' and method 'homeClick'");
    target.iv_drawer = Utils.castView(view, R.id.iv_drawer, "field 'iv_drawer'", ImageView.class);
    view7f080280 = view;
    // The debouncing listener drops rapid repeat clicks before homeClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.imgEmptyBag = Utils.findRequiredViewAsType(source, R.id.img_empty_bag, "field 'imgEmptyBag'", ImageView.class);
    target.activityMyAccount = Utils.findRequiredViewAsType(source, R.id.activity_my_account, "field 'activityMyAccount'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rv_recycler_view = null;
    target.toolbar = null;
    target.iv_drawer = null;
    target.tv_title = null;
    target.imgEmptyBag = null;
    target.activityMyAccount = null;

    view7f080280.setOnClickListener(null);
    view7f080280 = null;

    // The subclass fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
