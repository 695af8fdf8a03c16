/*
 * Binds a check-style filter row's four views from its inflated layout into a
 * FilterDataAdapter.CheckViewHolder and clears them again on unbind. A second unbind finds the
 * target already cleared and throws IllegalStateException.
 */
package com.brivera.fashion.activity.listing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class FilterDataAdapter$CheckViewHolder_ViewBinding implements Unbinder {
  private FilterDataAdapter.CheckViewHolder target;

  public FilterDataAdapter$CheckViewHolder_ViewBinding(FilterDataAdapter.CheckViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException, citing the field named in the description, if cb_select is
    // missing or is not an AppCompatCheckBox; the other three lookups behave the same way.
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", AppCompatCheckBox.class);
    target.tv_filter_text = Utils.findRequiredViewAsType(source, R.id.tv_filter_text, "field 'tv_filter_text'", TextView.class);
    target.rl_fcd = Utils.findRequiredViewAsType(source, R.id.rl_fcd, "field 'rl_fcd'", RelativeLayout.class);
    target.tvFilterCount = Utils.findRequiredViewAsType(source, R.id.tv_filter_count, "field 'tvFilterCount'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterDataAdapter.CheckViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_select = null;
    target.tv_filter_text = null;
    target.rl_fcd = null;
    target.tvFilterCount = null;
  }
}
