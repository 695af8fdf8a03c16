/*
 * Base binding for the return product screen, exposing its toolbar, refund title, recycler list,
 * confirm text and progress bar as final fields set once by the constructor; it declares no data
 * variables.
 */
package com.brivera.fashion.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class ReturnProductBinding extends ViewDataBinding {
  public final MaterialProgressBar progressCircularReturnProduct;

  public final RecyclerView recyclerReturnProduct;

  public final View toolbar;

  public final RATextView tvConfirmAndReturn;

  public final RATextView tvRefundTitle;

  /**
   * Argument order must match the positional casts in ReturnProductBindingImpl, because views are
   * passed by position, not by name.
   */
  protected ReturnProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialProgressBar progressCircularReturnProduct, RecyclerView recyclerReturnProduct,
      View toolbar, RATextView tvConfirmAndReturn, RATextView tvRefundTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressCircularReturnProduct = progressCircularReturnProduct;
    this.recyclerReturnProduct = recyclerReturnProduct;
    this.toolbar = toolbar;
    this.tvConfirmAndReturn = tvConfirmAndReturn;
    this.tvRefundTitle = tvRefundTitle;
  }
}
