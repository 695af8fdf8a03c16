/*
 * Binds the brand-listing activity's views to its fields and routes taps on the drawer icon to
 * homeClick, then reverses all of it in unbind. The constructor first lets the base drawer binding
 * bind its own views, then finds each required view by id and fails at once if one is missing or
 * has the wrong type. unbind may run only once after construction: it clears this class's fields,
 * detaches the click listener, and then hands off to the base unbind.
 */
package com.brivera.fashion.activity.brands;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity_ViewBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ShopByBrandsActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity. It is set to null on unbind, and that null marks the
   * bindings as already cleared.
   */
  private ShopByBrandsActivity target;

  /**
   * Held only so unbind can remove the click listener attached in the constructor.
   */
  private View drawerView;

  public ShopByBrandsActivity_ViewBinding(ShopByBrandsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShopByBrandsActivity_ViewBinding(final ShopByBrandsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field cast and the listener, so the listener sits on the same
    // view the field holds.
    View view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'iv_drawer' and method 'homeClick'");
    target.iv_drawer = Utils.castView(view, R.id.iv_drawer, "field 'iv_drawer'", ImageView.class);
    drawerView = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession, so a
    // burst of taps does not call homeClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.homeClick(clicked);
      }
    });
    target.imgToolbar = Utils.findRequiredViewAsType(source, R.id.img_toolbar, "field 'imgToolbar'", ImageView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
    target.imgInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'imgInternet'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopByBrandsActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.toolbar = null;
    target.iv_drawer = null;
    target.imgToolbar = null;
    target.recycler_view = null;
    target.pb = null;
    target.imgInternet = null;

    // Detaching the listener drops its reference to the activity, so the view no longer holds the
    // activity.
    drawerView.setOnClickListener(null);
    drawerView = null;

    // Base bindings are released only after this class's own fields.
    super.unbind();
  }
}
