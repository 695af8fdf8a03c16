/*
 * Looks up the six views of the recently viewed screen inside a root view and stores each one in
 * the matching field of RecentlyViewedActivity; no click listeners are set here. The parent
 * binding runs first. unbind nulls the fields and then calls the parent's unbind.
 */
package com.brivera.fashion.activity.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity_ViewBinding;

public class RecentlyViewedActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private RecentlyViewedActivity target;

  /**
   * Searches the window's decor view, so the content view must be set before this is called, or
   * the first lookup throws.
   */
  public RecentlyViewedActivity_ViewBinding(RecentlyViewedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecentlyViewedActivity_ViewBinding(RecentlyViewedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.id_img_btn_back = Utils.findRequiredViewAsType(source, R.id.id_img_btn_back, "field 'id_img_btn_back'", ImageView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
  }

  /**
   * The target is nulled before its fields are cleared, so a second call throws
   * IllegalStateException instead of unbinding twice.
   */
  @Override
  public void unbind() {
    RecentlyViewedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.toolbar = null;
    target.tv_title = null;
    target.recycler_view = null;
    target.id_img_btn_back = null;
    target.tv_clear = null;

    super.unbind();
  }
}
