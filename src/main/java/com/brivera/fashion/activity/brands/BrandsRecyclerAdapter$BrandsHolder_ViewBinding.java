/*
 * Binds a BrandsHolder's initial label, nested brand-name list and card container to views found
 * by id in an inflated brand row, and clears those references on unbind.
 */
package com.brivera.fashion.activity.brands;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class BrandsRecyclerAdapter$BrandsHolder_ViewBinding implements Unbinder {
  private BrandsRecyclerAdapter.BrandsHolder target;

  /**
   * If any of the three ids is missing from source, its lookup throws with the field name in the
   * message.
   */
  public BrandsRecyclerAdapter$BrandsHolder_ViewBinding(BrandsRecyclerAdapter.BrandsHolder target,
      View source) {
    this.target = target;

    target.tv_brand_key = Utils.findRequiredViewAsType(source, R.id.tv_brand_key, "field 'tv_brand_key'", TextView.class);
    target.recyclerView_text = Utils.findRequiredViewAsType(source, R.id.recycler_view_text, "field 'recyclerView_text'", RecyclerView.class);
    target.cv_container = Utils.findRequiredViewAsType(source, R.id.cv_container, "field 'cv_container'", CardView.class);
  }

  @Override
  public void unbind() {
    BrandsRecyclerAdapter.BrandsHolder target = this.target;
    // Only the first unbind succeeds; a second finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_brand_key = null;
    target.recyclerView_text = null;
    target.cv_container = null;
  }
}
