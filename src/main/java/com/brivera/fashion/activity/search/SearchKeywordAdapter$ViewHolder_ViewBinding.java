/*
 * Fills the container, icons, divider and title fields of a SearchKeywordAdapter.ViewHolder from
 * its row view. unbind nulls all five fields and throws IllegalStateException if it is called
 * again.
 */
package com.brivera.fashion.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class SearchKeywordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchKeywordAdapter.ViewHolder target;

  public SearchKeywordAdapter$ViewHolder_ViewBinding(SearchKeywordAdapter.ViewHolder target, View source) {
    this.target = target;
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.iv_search_icon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'iv_search_icon'", ImageView.class);
    // view_line is looked up as a plain View, so only its presence is checked and no cast is done.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_text_search = Utils.findRequiredViewAsType(source, R.id.tv_text_search, "field 'tv_text_search'", TextView.class);
    // The field imgSearchRow is bound to the id img_fill_keyword.
    target.imgSearchRow = Utils.findRequiredViewAsType(source, R.id.img_fill_keyword, "field 'imgSearchRow'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchKeywordAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.ll_main = null;
      viewHolder.iv_search_icon = null;
      viewHolder.view_line = null;
      viewHolder.tv_text_search = null;
      viewHolder.imgSearchRow = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
