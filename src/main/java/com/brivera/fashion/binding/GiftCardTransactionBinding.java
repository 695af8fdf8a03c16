/*
 * Base type for the binding of a gift card transaction row. It holds the row's views as final
 * public fields and declares setters for a TransactionHistory and a position, which a concrete
 * subclass implements to store them and refresh the views.
 */
package com.brivera.fashion.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.brivera.fashion.model.giftcard.TransactionHistory;
import com.brivera.fashion.util.views.RATextView;

public abstract class GiftCardTransactionBinding extends ViewDataBinding {
  /**
   * Protected so that the subclass implementing the setters below can store and read the row's
   * data.
   */
  protected TransactionHistory mTransactionHistory;

  protected int mPosition;

  public final LinearLayout dateLayout;

  public final RATextView signedAmountText;

  public final LinearLayout detailLayout;

  public final RATextView txnLabelText;

  public final RelativeLayout itemLayout;

  public final RATextView expiryLabelText;

  public final RATextView tvDate;

  public final RATextView expiryDateText;

  public final RATextView refNumberText;

  /**
   * Takes the views in the order the subclass casts them from its bindings array. _localFieldCount
   * goes to ViewDataBinding as the number of observable fields the subclass watches.
   */
  protected GiftCardTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dateLayout, RATextView signedAmountText, LinearLayout detailLayout,
      RATextView txnLabelText, RelativeLayout itemLayout, RATextView expiryLabelText,
      RATextView tvDate, RATextView expiryDateText, RATextView refNumberText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateLayout = dateLayout;
    this.signedAmountText = signedAmountText;
    this.detailLayout = detailLayout;
    this.txnLabelText = txnLabelText;
    this.itemLayout = itemLayout;
    this.expiryLabelText = expiryLabelText;
    this.tvDate = tvDate;
    this.expiryDateText = expiryDateText;
    this.refNumberText = refNumberText;
  }

  public abstract void setTransactionHistory(TransactionHistory transactionHistory);

  public abstract void setPosition(int position);
}
