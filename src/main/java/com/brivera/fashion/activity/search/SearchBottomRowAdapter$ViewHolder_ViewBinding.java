/*
 * Fills the card and image fields of a SearchBottomRowAdapter.ViewHolder from its row view. unbind
 * nulls both fields and throws IllegalStateException on a second call.
 */
package com.brivera.fashion.activity.search;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class SearchBottomRowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchBottomRowAdapter.ViewHolder target;

  public SearchBottomRowAdapter$ViewHolder_ViewBinding(SearchBottomRowAdapter.ViewHolder target, View source) {
    this.target = target;
    // Throws if the row layout lacks cv_product or if that view is not a CardView, with the quoted
    // field name in the message.
    target.cv_product = Utils.findRequiredViewAsType(source, R.id.cv_product, "field 'cv_product'", CardView.class);
    target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchBottomRowAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.cv_product = null;
      viewHolder.iv_product = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
