/*
 * Holds final, public references to the views of the exchange product layout. Screen code reads
 * the views directly from these fields. Every field is assigned exactly once, in the constructor,
 * from views the binding implementation has already located, so none can be swapped out
 * afterwards.
 */
package com.brivera.fashion.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Views of the exchange product screen (layout activity_exchange_product), bound by
 * ExchangeSummaryBindingImpl.
 */
public abstract class ExchangeProductBinding extends ViewDataBinding {
  public final RATextView changeAddress;

  public final RATextView deliveryAddressText;

  public final LinearLayout itemAddressLayout;

  public final LinearLayout itemAddressLayoutDelivery;

  public final RelativeLayout itemLayout;

  public final ImageView ivProduct;

  public final LinearLayout llDetail;

  public final NestedScrollView nsvRetExchangeDetail;

  public final RATextView pickupAddressText;

  /**
   * This progress indicator comes from the third-party MaterialProgressBar library rather than the
   * framework ProgressBar.
   */
  public final MaterialProgressBar progressCircular;

  /**
   * The toolbar is typed only as View, so any toolbar-specific call needs a cast first.
   */
  public final View toolbar;

  public final RATextView tvAddress;

  /**
   * tvAddress and tvAddressDelivery have the same type and sit next to each other in the parameter
   * list, as do tvUserName and tvUserNameDelivery. An argument swapped between such a pair would
   * still compile.
   */
  public final RATextView tvAddressDelivery;

  public final RATextView tvConfirmAndExchange;

  public final RATextView tvName;

  public final RATextView tvQuantity;

  public final RATextView tvQuantityLabel;

  public final RATextView tvSize;

  public final RATextView tvSizeLabel;

  public final RATextView tvSubTitle;

  public final RATextView tvUserName;

  public final RATextView tvUserNameDelivery;

  /**
   * The parameter order is what ExchangeSummaryBindingImpl passes by position.
   */
  protected ExchangeProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RATextView changeAddress, RATextView deliveryAddressText, LinearLayout itemAddressLayout,
      LinearLayout itemAddressLayoutDelivery, RelativeLayout itemLayout, ImageView ivProduct,
      LinearLayout llDetail, NestedScrollView nsvRetExchangeDetail, RATextView pickupAddressText,
      MaterialProgressBar progressCircular, View toolbar, RATextView tvAddress,
      RATextView tvAddressDelivery, RATextView tvConfirmAndExchange, RATextView tvName,
      RATextView tvQuantity, RATextView tvQuantityLabel, RATextView tvSize, RATextView tvSizeLabel,
      RATextView tvSubTitle, RATextView tvUserName, RATextView tvUserNameDelivery) {
    // The binding component, the root view and the local field count are handed to ViewDataBinding
    // unchanged before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each constructor argument is stored in the field of the same name. If the caller passes
    // arguments in the wrong order, a view silently lands in the wrong field whenever the two
    // types match.
    this.changeAddress = changeAddress;
    this.deliveryAddressText = deliveryAddressText;
    this.itemAddressLayout = itemAddressLayout;
    this.itemAddressLayoutDelivery = itemAddressLayoutDelivery;
    this.itemLayout = itemLayout;
    this.ivProduct = ivProduct;
    this.llDetail = llDetail;
    this.nsvRetExchangeDetail = nsvRetExchangeDetail;
    this.pickupAddressText = pickupAddressText;
    this.progressCircular = progressCircular;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvAddressDelivery = tvAddressDelivery;
    this.tvConfirmAndExchange = tvConfirmAndExchange;
    this.tvName = tvName;
    this.tvQuantity = tvQuantity;
    this.tvQuantityLabel = tvQuantityLabel;
    this.tvSize = tvSize;
    this.tvSizeLabel = tvSizeLabel;
    this.tvSubTitle = tvSubTitle;
    this.tvUserName = tvUserName;
    this.tvUserNameDelivery = tvUserNameDelivery;
  }
}
