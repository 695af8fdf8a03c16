/*
 * Connects the fragment's fields to views in the inflated root and routes taps to onViewClicked.
 * Each required view is looked up by id, cast to its field type and assigned. Five of them also
 * get a debouncing click listener that forwards the tapped view to the fragment. unbind undoes
 * this by nulling the fields, removing the listeners and clearing the target, so a second call
 * throws IllegalStateException.
 */
package com.brivera.fashion.ui.payment.paylater;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class PayLaterFragment_ViewBinding implements Unbinder {
  private PayLaterFragment target;

  /**
   * The clickable views are kept apart from the target's fields so unbind can still remove their
   * listeners after those fields have been nulled.
   */
  private View viewIvCard;

  private View viewTvNetBankingTitle;

  private View viewRbOne;

  private View viewIvBankOne;

  private View viewBtnPay;

  public PayLaterFragment_ViewBinding(final PayLaterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'onViewClicked'");
    target.ivCard = Utils.castView(view, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
    viewIvCard = view;
    // DebouncingOnClickListener ignores clicks that arrive before a re-enable it posts to the main
    // thread has run. This is separate from the fragment's 4-second pay guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_net_banking_title, "field 'tvNetBankingTitle' and method 'onViewClicked'");
    target.tvNetBankingTitle = Utils.castView(view, R.id.tv_net_banking_title, "field 'tvNetBankingTitle'", RATextView.class);
    viewTvNetBankingTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_one, "field 'rbOne' and method 'onViewClicked'");
    target.rbOne = Utils.castView(view, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    viewRbOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bank_one, "field 'ivBankOne' and method 'onViewClicked'");
    target.ivBankOne = Utils.castView(view, R.id.iv_bank_one, "field 'ivBankOne'", AppCompatImageView.class);
    viewIvBankOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // llBankOne and llBankInfo are bound without listeners because they are not in the fragment's
    // click list.
    target.llBankOne = Utils.findRequiredViewAsType(source, R.id.ll_bank_one, "field 'llBankOne'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llBankInfo = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'llBankInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayLaterFragment target = this.target;
    // target being null means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCard = null;
    target.tvNetBankingTitle = null;
    target.rbOne = null;
    target.ivBankOne = null;
    target.llBankOne = null;
    target.btnPay = null;
    target.llBankInfo = null;

    viewIvCard.setOnClickListener(null);
    viewIvCard = null;
    viewTvNetBankingTitle.setOnClickListener(null);
    viewTvNetBankingTitle = null;
    viewRbOne.setOnClickListener(null);
    viewRbOne = null;
    viewIvBankOne.setOnClickListener(null);
    viewIvBankOne = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
  }
}
