/*
 * Connects RefundModeActivity to its layout. It finds the toolbar, both radio buttons and the
 * confirm button and stores them in the activity's fields, failing at once if any is missing or of
 * another type. It also routes clicks on six views to the activity's onViewClicked through
 * debouncing listeners, which filter rapid repeat clicks. Each clickable view is kept in a field
 * here so that unbind can detach its listener. unbind nulls the activity's fields and the stored
 * views, and may be called once.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class RefundModeActivity_ViewBinding implements Unbinder {
  private RefundModeActivity target;

  private View viewConfirmAndReturn;

  private View viewIdImgBtnBack;

  private View viewTvStoreCredit;

  private View viewTvStoreCreditDesc;

  private View viewTvOnlineRefund;

  private View viewTvOnlineRefundDesc;

  /**
   * Searches the window's decor view, so it must run after setContentView has placed the layout.
   */
  public RefundModeActivity_ViewBinding(RefundModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundModeActivity_ViewBinding(final RefundModeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.radioStoreCredit = Utils.findRequiredViewAsType(source, R.id.radioStoreCredit, "field 'radioStoreCredit'", RadioButton.class);
    target.radioOnlineRefund = Utils.findRequiredViewAsType(source, R.id.radioOnlineRefund, "field 'radioOnlineRefund'", RadioButton.class);
    // Looked up once as a plain View for the click wiring, then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.confirmAndReturnButton, "field 'confirmAndReturnButton' and method 'onViewClicked'");
    target.confirmAndReturnButton = Utils.castView(view, R.id.confirmAndReturnButton, "field 'confirmAndReturnButton'", Button.class);
    viewConfirmAndReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back control has no field on the activity; only its click is wired, and the view is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.id_img_btn_back, "method 'onViewClicked'");
    viewIdImgBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The store-credit title, its description and the two online-refund labels all call the same
    // onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tvStoreCredit, "method 'onViewClicked'");
    viewTvStoreCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStoreCreditDesc, "method 'onViewClicked'");
    viewTvStoreCreditDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnlineRefund, "method 'onViewClicked'");
    viewTvOnlineRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnlineRefundDesc, "method 'onViewClicked'");
    viewTvOnlineRefundDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RefundModeActivity target = this.target;
    // A second unbind call throws here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.radioStoreCredit = null;
    target.radioOnlineRefund = null;
    target.confirmAndReturnButton = null;

    // Removing the listeners stops a later tap from reaching an activity whose fields are now
    // null.
    viewConfirmAndReturn.setOnClickListener(null);
    viewConfirmAndReturn = null;
    viewIdImgBtnBack.setOnClickListener(null);
    viewIdImgBtnBack = null;
    viewTvStoreCredit.setOnClickListener(null);
    viewTvStoreCredit = null;
    viewTvStoreCreditDesc.setOnClickListener(null);
    viewTvStoreCreditDesc = null;
    viewTvOnlineRefund.setOnClickListener(null);
    viewTvOnlineRefund = null;
    viewTvOnlineRefundDesc.setOnClickListener(null);
    viewTvOnlineRefundDesc = null;
  }
}
