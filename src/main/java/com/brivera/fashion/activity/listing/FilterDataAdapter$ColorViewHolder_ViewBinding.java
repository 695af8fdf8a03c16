/*
 * Fills a FilterDataAdapter.ColorViewHolder's six view fields from a color filter row's layout and
 * nulls them again on unbind. unbind may run only once; a second call finds the target cleared and
 * throws IllegalStateException.
 */
package com.brivera.fashion.activity.listing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class FilterDataAdapter$ColorViewHolder_ViewBinding implements Unbinder {
  private FilterDataAdapter.ColorViewHolder target;

  public FilterDataAdapter$ColorViewHolder_ViewBinding(FilterDataAdapter.ColorViewHolder target,
      View source) {
    this.target = target;

    target.fl_cb = Utils.findRequiredViewAsType(source, R.id.fl_cb, "field 'fl_cb'", FrameLayout.class);
    // The holder's field is tvFilterText while the layout id is tv_filter_text; the description
    // string names the field, so a failed lookup's message points at tvFilterText.
    target.tvFilterText = Utils.findRequiredViewAsType(source, R.id.tv_filter_text, "field 'tvFilterText'", TextView.class);
    target.rl_fcd = Utils.findRequiredViewAsType(source, R.id.rl_fcd, "field 'rl_fcd'", RelativeLayout.class);
    target.tvFilterCount = Utils.findRequiredViewAsType(source, R.id.tv_filter_count, "field 'tvFilterCount'", TextView.class);
    // select is the row's selection mark, which bindColorItem later shows or hides and tints.
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    target.ivColor = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'ivColor'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterDataAdapter.ColorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_cb = null;
    target.tvFilterText = null;
    target.rl_fcd = null;
    target.tvFilterCount = null;
    target.select = null;
    target.ivColor = null;
  }
}
