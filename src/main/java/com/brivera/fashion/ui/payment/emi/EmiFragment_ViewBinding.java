/*
 * Connects EmiFragment's annotated fields to views in its inflated layout and sends their clicks
 * to onViewClicked. The constructor looks up each required id, fails with the field name in its
 * message if an id is missing or of the wrong type, and keeps the clickable views so unbind can
 * detach them. unbind nulls the fragment's fields and these listeners and may run only once.
 */
package com.brivera.fashion.ui.payment.emi;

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

public class EmiFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private EmiFragment target;

  /**
   * The clickable views are kept only so unbind can remove the listeners set in the constructor.
   */
  private View ivCardView;
  private View tvNetBankingTitleView;
  private View rbOneView;
  private View ivBankOneView;
  private View btnPayView;
  private View rbTwoView;
  private View ivBankTwoView;

  /**
   * Seven views get both a field and a click listener. The three layouts llBankOne, llBankInfo and
   * llBankTwo are bound as fields only.
   */
  public EmiFragment_ViewBinding(final EmiFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'onViewClicked'");
    target.ivCard = Utils.castView(view, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
    ivCardView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_net_banking_title, "field 'tvNetBankingTitle' and method 'onViewClicked'");
    target.tvNetBankingTitle = Utils.castView(view, R.id.tv_net_banking_title, "field 'tvNetBankingTitle'", RATextView.class);
    tvNetBankingTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_one, "field 'rbOne' and method 'onViewClicked'");
    target.rbOne = Utils.castView(view, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    rbOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bank_one, "field 'ivBankOne' and method 'onViewClicked'");
    target.ivBankOne = Utils.castView(view, R.id.iv_bank_one, "field 'ivBankOne'", AppCompatImageView.class);
    ivBankOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBankOne = Utils.findRequiredViewAsType(source, R.id.ll_bank_one, "field 'llBankOne'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBankInfo = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'llBankInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_two, "field 'rbTwo' and method 'onViewClicked'");
    target.rbTwo = Utils.castView(view, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    rbTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bank_two, "field 'ivBankTwo' and method 'onViewClicked'");
    target.ivBankTwo = Utils.castView(view, R.id.iv_bank_two, "field 'ivBankTwo'", AppCompatImageView.class);
    ivBankTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBankTwo = Utils.findRequiredViewAsType(source, R.id.ll_bank_two, "field 'llBankTwo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmiFragment target = this.target;
    // A second call throws instead of clearing again. The fragment calls unbind once, in
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the btnPay null checks in the fragment's stream handlers skip
    // updates once the view is gone.
    target.ivCard = null;
    target.tvNetBankingTitle = null;
    target.rbOne = null;
    target.ivBankOne = null;
    target.llBankOne = null;
    target.btnPay = null;
    target.llBankInfo = null;
    target.rbTwo = null;
    target.ivBankTwo = null;
    target.llBankTwo = null;

    // Each listener is removed before its view is dropped, so the views no longer hold the
    // fragment.
    ivCardView.setOnClickListener(null);
    ivCardView = null;
    tvNetBankingTitleView.setOnClickListener(null);
    tvNetBankingTitleView = null;
    rbOneView.setOnClickListener(null);
    rbOneView = null;
    ivBankOneView.setOnClickListener(null);
    ivBankOneView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    rbTwoView.setOnClickListener(null);
    rbTwoView = null;
    ivBankTwoView.setOnClickListener(null);
    ivBankTwoView = null;
  }
}
