/*
 * Connects CustomerBalanceDialog to its inflated layout. The constructor finds each bound view in
 * the source view, stores it in the dialog's fields and wires the close icon to the dialog's
 * onViewClicked, and unbind reverses this once. If a view is missing or has the wrong type, the
 * constructor throws with the quoted field name in the message.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class CustomerBalanceDialog_ViewBinding implements Unbinder {
  private CustomerBalanceDialog target;

  private View ivCloseView;

  public CustomerBalanceDialog_ViewBinding(CustomerBalanceDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores further clicks on any such listener until the current
    // click's posted reset runs, so a double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", RATextView.class);
    target.tvFuturePayBalance = Utils.findRequiredViewAsType(source, R.id.tv_future_pay_balance, "field 'tvFuturePayBalance'", RATextView.class);
    target.tvWalletAmount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_amount, "field 'tvWalletAmount'", RATextView.class);
    target.idViewLine = Utils.findRequiredView(source, R.id.id_view_line, "field 'idViewLine'");
  }

  @Override
  public void unbind() {
    CustomerBalanceDialog target = this.target;
    // Clearing target first makes a second call fail here instead of touching the fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvDialogTitle = null;
    target.tvFuturePayBalance = null;
    target.tvWalletAmount = null;
    target.idViewLine = null;

    // Removing the listener stops a later click on the icon from reaching a dialog whose views are
    // gone.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
