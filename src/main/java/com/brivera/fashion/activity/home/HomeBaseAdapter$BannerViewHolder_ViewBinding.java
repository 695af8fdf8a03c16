/*
 * Fills a home row holder's nested list and title fields from its item view, and clears them again
 * on unbind.
 */
package com.brivera.fashion.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class HomeBaseAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private HomeBaseAdapter.BannerViewHolder target;

  public HomeBaseAdapter$BannerViewHolder_ViewBinding(HomeBaseAdapter.BannerViewHolder target,
      View source) {
    // Stored so unbind can null the same holder's fields; a null here means already unbound.
    this.target = target;

    // The field is bound to the id items_recycler even though its name differs.
    target.ll_parent_recycler = Utils.findRequiredViewAsType(source, R.id.items_recycler, "field 'll_parent_recycler'", RecyclerView.class);
    target.title_txt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeBaseAdapter.BannerViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_parent_recycler = null;
    target.title_txt = null;
  }
}
