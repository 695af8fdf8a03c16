/*
 * Holds ButterKnife's view bindings for CartRecentContainer. The constructor looks up the
 * RecyclerView and the view-all TextView, stores them in the fragment's fields, and sends
 * debounced clicks on the text to onViewClicked. unbind reverses all of this exactly once.
 */
package com.brivera.fashion.ui.cart.cartwishlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class CartRecentContainer_ViewBinding implements Unbinder {
  private CartRecentContainer target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View viewAllView;

  public CartRecentContainer_ViewBinding(final CartRecentContainer target, View source) {
    this.target = target;

    target.recentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recentRecyclerView, "field 'recentRecyclerView'", RecyclerView.class);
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
    CartRecentContainer target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentRecyclerView = null;
    target.tvViewAll = null;

    viewAllView.setOnClickListener(null);
    viewAllView = null;
  }
}
