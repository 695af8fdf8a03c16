/*
 * Base binding for a wallet payment option row, exposing its selection checkbox, title, subtitle,
 * offer text, pay button and nested layouts as final fields filled only by the constructor; it
 * declares no data variables.
 */
package com.brivera.fashion.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.brivera.fashion.util.views.RATextView;

public abstract class WalletPayBinding extends ViewDataBinding {
  public final Button btnWalletPay;

  public final AppCompatCheckBox cbWalletSelect;

  public final RelativeLayout contentLayout;

  public final RelativeLayout layoutSecondary;

  public final LinearLayout llContentLayout;

  /**
   * The root layout is exposed as a field, filled from slot 0 by WalletPayBindingImpl, so callers
   * can reach the row's root view through the binding.
   */
  public final RelativeLayout rootLayout;

  public final RATextView tvWalletOfferString;

  public final RATextView tvWalletSubTitle;

  public final RATextView tvWalletTitle;

  /**
   * Argument order must match the casts in WalletPayBindingImpl, because the three RATextView
   * parameters and the three RelativeLayout parameters could swap without a compile error.
   */
  protected WalletPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnWalletPay, AppCompatCheckBox cbWalletSelect, RelativeLayout contentLayout,
      RelativeLayout layoutSecondary, LinearLayout llContentLayout, RelativeLayout rootLayout,
      RATextView tvWalletOfferString, RATextView tvWalletSubTitle, RATextView tvWalletTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWalletPay = btnWalletPay;
    this.cbWalletSelect = cbWalletSelect;
    this.contentLayout = contentLayout;
    this.layoutSecondary = layoutSecondary;
    this.llContentLayout = llContentLayout;
    this.rootLayout = rootLayout;
    this.tvWalletOfferString = tvWalletOfferString;
    this.tvWalletSubTitle = tvWalletSubTitle;
    this.tvWalletTitle = tvWalletTitle;
  }
}
