/*
 * Binds a BrandsTextHolder's single brand-name TextView to the view found by id in a brand-name
 * row, and clears it on unbind; the lookup throws if the id is absent.
 */
package com.brivera.fashion.activity.brands;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class BrandsTextRecyclerAdapter$BrandsTextHolder_ViewBinding implements Unbinder {
  private BrandsTextRecyclerAdapter.BrandsTextHolder target;

  public BrandsTextRecyclerAdapter$BrandsTextHolder_ViewBinding(
      BrandsTextRecyclerAdapter.BrandsTextHolder target, View source) {
    this.target = target;

    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandsTextRecyclerAdapter.BrandsTextHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_brand_name = null;
  }
}
