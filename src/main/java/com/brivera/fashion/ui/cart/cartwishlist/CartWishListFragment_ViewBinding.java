/*
 * Holds ButterKnife's view bindings for CartWishListFragment. The constructor fills the title, the
 * item container and the view-all fields from the inflated layout, and routes debounced clicks on
 * view-all to onViewClicked. unbind nulls those fields and detaches the listener.
 */
package com.brivera.fashion.ui.cart.cartwishlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class CartWishListFragment_ViewBinding implements Unbinder {
  private CartWishListFragment target;

  /**
   * Kept so that unbind can remove the listener it set on this view.
   */
  private View viewAllView;

  public CartWishListFragment_ViewBinding(final CartWishListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has the wrong type, so
    // a layout change fails at bind time.
    target.tvWishListTittle = Utils.findRequiredViewAsType(source, R.id.tv_wish_list_tittle, "field 'tvWishListTittle'", RATextView.class);
    target.llCartWishList = Utils.findRequiredViewAsType(source, R.id.ll_cart_wish_list, "field 'llCartWishList'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_view_all, "field 'tvViewAll' and method 'onViewClicked'");
    target.tvViewAll = Utils.castView(view, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    viewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CartWishListFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWishListTittle = null;
    target.llCartWishList = null;
    target.tvViewAll = null;

    viewAllView.setOnClickListener(null);
    viewAllView = null;
  }
}
