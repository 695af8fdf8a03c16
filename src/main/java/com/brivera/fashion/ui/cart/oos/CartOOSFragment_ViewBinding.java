/*
 * Binds the fragment's three view fields from the inflated layout and routes clicks on tv_view_all
 * to onViewClicked. unbind nulls those fields, detaches the listener and drops the target.
 */
package com.brivera.fashion.ui.cart.oos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class CartOOSFragment_ViewBinding implements Unbinder {
  private CartOOSFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View viewAllView;

  public CartOOSFragment_ViewBinding(final CartOOSFragment target, View source) {
    this.target = target;

    target.tvWishListTittle = Utils.findRequiredViewAsType(source, R.id.tv_wish_list_tittle, "field 'tvWishListTittle'", RATextView.class);
    target.llCartWishList = Utils.findRequiredViewAsType(source, R.id.ll_cart_wish_list, "field 'llCartWishList'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_view_all, "field 'tvViewAll' and method 'onViewClicked'");
    target.tvViewAll = Utils.castView(view, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    viewAllView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so
    // onViewClicked does not start the wishlist screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CartOOSFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWishListTittle = null;
    target.llCartWishList = null;
    target.tvViewAll = null;

    viewAllView.setOnClickListener(null);
    viewAllView = null;
  }
}
