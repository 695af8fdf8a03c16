/*
 * Binds a FilterTypeAdapter.ViewHolder's text, count and container views from a filter type row's
 * layout, and nulls them on unbind, which throws IllegalStateException if run twice.
 */
package com.brivera.fashion.activity.listing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class FilterTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterTypeAdapter.ViewHolder target;

  public FilterTypeAdapter$ViewHolder_ViewBinding(FilterTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, citing the field, if its id is missing or the view
    // has another type, so the row layout must hold all three ids.
    target.tv_filter_text = Utils.findRequiredViewAsType(source, R.id.tv_filter_text, "field 'tv_filter_text'", TextView.class);
    target.tv_filter_count = Utils.findRequiredViewAsType(source, R.id.tv_filter_count, "field 'tv_filter_count'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FilterTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_filter_text = null;
    target.tv_filter_count = null;
    target.rlContainer = null;
  }
}
