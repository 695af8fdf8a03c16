/*
 * Binds CustomerFuturePayLinkDialog's fields to views in its layout and routes clicks on the close
 * icon and the link button to the dialog's handlers. unbind clears all of this and may run only
 * once. Each lookup throws and names the field if the view is missing or has the wrong type.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class CustomerFuturePayLinkDialog_ViewBinding implements Unbinder {
  private CustomerFuturePayLinkDialog target;

  private View ivCloseView;

  private View btnLinkView;

  public CustomerFuturePayLinkDialog_ViewBinding(CustomerFuturePayLinkDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The close icon calls the handler that takes a view, and that handler dismisses the sheet
    // when it sees the iv_close id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", RATextView.class);
    target.tvFuturePayBalance = Utils.findRequiredViewAsType(source, R.id.tv_future_pay_balance, "field 'tvFuturePayBalance'", RATextView.class);
    target.tvWalletAmount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_amount, "field 'tvWalletAmount'", RATextView.class);
    target.idViewLine = Utils.findRequiredView(source, R.id.id_view_line, "field 'idViewLine'");
    view = Utils.findRequiredView(source, R.id.btn_link, "field 'btnLink', method 'onViewClicked', and method 'onViewClicked'");
    target.btnLink = Utils.castView(view, R.id.btn_link, "field 'btnLink'", Button.class);
    btnLinkView = view;
    // A click on the link button calls the no-argument onViewClicked first, then the one that
    // takes the view, which switches on the id to start the OTP flow. Debouncing ignores repeat
    // taps until a posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerFuturePayLinkDialog target = this.target;
    // target is nulled before the fields, so a second unbind throws here instead of clearing
    // everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvDialogTitle = null;
    target.tvFuturePayBalance = null;
    target.tvWalletAmount = null;
    target.idViewLine = null;
    target.btnLink = null;

    // Removing the listeners stops clicks on views that outlive the binding from reaching the
    // dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnLinkView.setOnClickListener(null);
    btnLinkView = null;
  }
}
