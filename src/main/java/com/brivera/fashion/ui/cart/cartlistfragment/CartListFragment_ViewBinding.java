/*
 * Binds the list view and progress bar of a CartListFragment by resource id and clears them again
 * on unbind. Both lookups are required and type-checked, so a layout missing either id makes the
 * bind fail.
 */
package com.brivera.fashion.ui.cart.cartlistfragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CartListFragment_ViewBinding implements Unbinder {
  private CartListFragment target;

  @UiThread
  public CartListFragment_ViewBinding(CartListFragment target, View source) {
    this.target = target;

    target.lvCartList = Utils.findRequiredViewAsType(source, R.id.lv_cart_list, "field 'lvCartList'", ListView.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", MaterialProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartListFragment target = this.target;
    // A null target means unbind already ran; the field is cleared before the views are, so a
    // repeat call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCartList = null;
    target.progressCircular = null;
  }
}
