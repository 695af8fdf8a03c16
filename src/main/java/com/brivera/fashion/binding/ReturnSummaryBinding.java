/*
 * Base binding for the return summary screen. It exposes the success message, reference number,
 * returned item details, refund amount and account, pickup and delivery addresses, a
 * continue-shopping text and a progress bar as final view fields. The constructor only stores what
 * ReturnSummaryBindingImpl passes in. The class declares no data variables or setters, so screens
 * fill these views directly.
 */
package com.brivera.fashion.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class ReturnSummaryBinding extends ViewDataBinding {
  public final RATextView deliveryAddressText;

  public final LinearLayout itemAddressLayout;

  public final LinearLayout itemAddressLayoutDelivery;

  public final RelativeLayout itemLayout;

  public final ImageView ivProduct;

  public final LinearLayout llDetail;

  public final NestedScrollView nsvDetail;

  public final RATextView pickupAddressText;

  public final MaterialProgressBar progressCircularSummary;

  public final LinearLayout refundInfoView;

  public final RATextView returningItemText;

  /**
   * Typed as a plain View, so only View methods are available on it; toolbar below is typed the
   * same way.
   */
  public final View separatorView;

  public final View toolbar;

  public final RATextView tvAddress;

  public final RATextView tvAddressDelivery;

  public final RATextView tvContinueShopping;

  public final RATextView tvName;

  public final RATextView tvQuantity;

  public final RATextView tvQuantityLabel;

  public final RATextView tvRefNumber;

  public final RATextView tvRefundAccount;

  public final RATextView tvRefundAmount;

  /**
   * The only text field typed as TextView rather than RATextView, matching the cast in the
   * subclass; changing one type means changing both.
   */
  public final TextView tvReturnSuccessMessage;

  public final RATextView tvSize;

  public final RATextView tvSizeLabel;

  public final RATextView tvSubTitle;

  public final RATextView tvUserName;

  public final RATextView tvUserNameDelivery;

  /**
   * Parameters run alphabetically by field name rather than in layout order, and
   * ReturnSummaryBindingImpl passes its casts in exactly this order. Inserting a view means adding
   * a parameter here at the matching position and a cast there. Otherwise two views of the same
   * type would swap without any compile error.
   */
  protected ReturnSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RATextView deliveryAddressText, LinearLayout itemAddressLayout,
      LinearLayout itemAddressLayoutDelivery, RelativeLayout itemLayout, ImageView ivProduct,
      LinearLayout llDetail, NestedScrollView nsvDetail, RATextView pickupAddressText,
      MaterialProgressBar progressCircularSummary, LinearLayout refundInfoView,
      RATextView returningItemText, View separatorView, View toolbar, RATextView tvAddress,
      RATextView tvAddressDelivery, RATextView tvContinueShopping, RATextView tvName,
      RATextView tvQuantity, RATextView tvQuantityLabel, RATextView tvRefNumber,
      RATextView tvRefundAccount, RATextView tvRefundAmount, TextView tvReturnSuccessMessage,
      RATextView tvSize, RATextView tvSizeLabel, RATextView tvSubTitle, RATextView tvUserName,
      RATextView tvUserNameDelivery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deliveryAddressText = deliveryAddressText;
    this.itemAddressLayout = itemAddressLayout;
    this.itemAddressLayoutDelivery = itemAddressLayoutDelivery;
    this.itemLayout = itemLayout;
    this.ivProduct = ivProduct;
    this.llDetail = llDetail;
    this.nsvDetail = nsvDetail;
    this.pickupAddressText = pickupAddressText;
    this.progressCircularSummary = progressCircularSummary;
    this.refundInfoView = refundInfoView;
    this.returningItemText = returningItemText;
    this.separatorView = separatorView;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvAddressDelivery = tvAddressDelivery;
    this.tvContinueShopping = tvContinueShopping;
    this.tvName = tvName;
    this.tvQuantity = tvQuantity;
    this.tvQuantityLabel = tvQuantityLabel;
    this.tvRefNumber = tvRefNumber;
    this.tvRefundAccount = tvRefundAccount;
    this.tvRefundAmount = tvRefundAmount;
    this.tvReturnSuccessMessage = tvReturnSuccessMessage;
    this.tvSize = tvSize;
    this.tvSizeLabel = tvSizeLabel;
    this.tvSubTitle = tvSubTitle;
    this.tvUserName = tvUserName;
    this.tvUserNameDelivery = tvUserNameDelivery;
  }
}
