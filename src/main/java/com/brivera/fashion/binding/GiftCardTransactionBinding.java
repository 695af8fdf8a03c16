package com.brivera.fashion.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.brivera.fashion.model.giftcard.TransactionHistory;
import com.brivera.fashion.util.views.RATextView;

/**
 * Row binding for one gift card transaction. Callers supply the transaction and its position
 * through the abstract setters.
 */
public abstract class GiftCardTransactionBinding extends ViewDataBinding {
  /**
   * Backing field for setTransactionHistory; only subclasses can read it.
   */
  protected TransactionHistory mTransactionHistory;

  protected int mPosition;

  public final LinearLayout containerLayout;

  public final RATextView dateText;

  public final LinearLayout detailLayout;

  public final RATextView statusText;

  public final RelativeLayout itemLayout;

  public final RATextView amountText;

  public final RATextView balanceText;

  public final RATextView titleText;

  public final RATextView typeText;

  protected GiftCardTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, RATextView dateText, LinearLayout detailLayout,
      RATextView statusText, RelativeLayout itemLayout, RATextView amountText,
      RATextView balanceText, RATextView titleText, RATextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.dateText = dateText;
    this.detailLayout = detailLayout;
    this.statusText = statusText;
    this.itemLayout = itemLayout;
    this.amountText = amountText;
    this.balanceText = balanceText;
    this.titleText = titleText;
    this.typeText = typeText;
  }

  public abstract void setTransactionHistory(TransactionHistory transactionHistory);

  /**
   * position is an int, so it has no unset state and reads 0 until set.
   */
  public abstract void setPosition(int position);
}
