/*
 * Connects the add-to-bag fragment's annotated fields to their views by id and attaches a click
 * listener to the size guide text that calls the fragment's onViewClicked. That view is also held
 * in selectGuideView, because unbind has to remove its listener after clearing the fields. unbind
 * sets the target to null first, so any unbind call after the first throws.
 */
package com.brivera.fashion.activity.pdp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class ProductATBFragment_ViewBinding implements Unbinder {
  private ProductATBFragment target;

  /**
   * Keeps the size guide view separately, because the fragment's own field is set to null in
   * unbind before the listener is removed.
   */
  private View selectGuideView;


  public ProductATBFragment_ViewBinding(final ProductATBFragment target, View source) {
    this.target = target;

    View view;
    target.tvSelectColor = Utils.findRequiredViewAsType(source, R.id.tv_select_color, "field 'tvSelectColor'", RATextView.class);
    target.recyclerViewColor = Utils.findRequiredViewAsType(source, R.id.recycler_view_color, "field 'recyclerViewColor'", RecyclerView.class);
    target.llSelectColorContainer = Utils.findRequiredViewAsType(source, R.id.ll_select_color_container, "field 'llSelectColorContainer'", LinearLayout.class);
    target.tvSelectSize = Utils.findRequiredViewAsType(source, R.id.tv_select_size, "field 'tvSelectSize'", RATextView.class);
    target.tvOutOfStock = Utils.findRequiredViewAsType(source, R.id.tv_out_of_stock, "field 'tvOutOfStock'", RATextView.class);
    // The lookup is split into find and cast because this view gets a click listener as well as a
    // field, and the description names both.
    view = Utils.findRequiredView(source, R.id.tv_select_guide, "field 'tvSelectGuide' and method 'onViewClicked'");
    target.tvSelectGuide = Utils.castView(view, R.id.tv_select_guide, "field 'tvSelectGuide'", RATextView.class);
    selectGuideView = view;
    // The debouncing listener filters repeated rapid taps, so onViewClicked runs once for a quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerViewSize = Utils.findRequiredViewAsType(source, R.id.recycler_view_size, "field 'recyclerViewSize'", RecyclerView.class);
    target.llSizeContainer = Utils.findRequiredViewAsType(source, R.id.ll_size_container, "field 'llSizeContainer'", LinearLayout.class);
    target.llAtbContainer = Utils.findRequiredViewAsType(source, R.id.ll_atb_container, "field 'llAtbContainer'", LinearLayout.class);
    target.tvSizeBoughtEarlierText = Utils.findRequiredViewAsType(source, R.id.tv_size_bought_earlier_text, "field 'tvSizeBoughtEarlierText'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductATBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectColor = null;
    target.recyclerViewColor = null;
    target.llSelectColorContainer = null;
    target.tvSelectSize = null;
    target.tvOutOfStock = null;
    target.tvSelectGuide = null;
    target.recyclerViewSize = null;
    target.llSizeContainer = null;
    target.llAtbContainer = null;
    target.tvSizeBoughtEarlierText = null;

    // Removes the listener so the view no longer holds a reference to the fragment, then drops the
    // stored view.
    selectGuideView.setOnClickListener(null);
    selectGuideView = null;
  }
}
