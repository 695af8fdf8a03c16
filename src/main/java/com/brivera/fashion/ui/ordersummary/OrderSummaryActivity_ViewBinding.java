/*
 * Looks up each view of the order summary screen by id in a root view, casts it to the field's
 * type and stores it in the activity. Clicks on the back icon, the confirm-pay text and the
 * change-address view go to the activity's onViewClicked. The one-argument constructor uses the
 * window's decor view as the root, so the layout has to be inflated before it is called. Every
 * lookup is required and throws an exception naming the field when the id is absent or the view
 * has another type. unbind reverses this work once, and a second call throws.
 */
package com.brivera.fashion.ui.ordersummary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class OrderSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private OrderSummaryActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View ivBackView;

  private View confirmPayView;

  private View changeAddressView;

  public OrderSummaryActivity_ViewBinding(OrderSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSummaryActivity_ViewBinding(final OrderSummaryActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the exception message if R.id.iv_back is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All three listeners forward to the same onViewClicked and pass the clicked view, so the
    // handler can tell them apart by id. The debouncing base class filters out repeat clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
    target.flPayAmountContainer = Utils.findRequiredViewAsType(source, R.id.fl_pay_amount_container, "field 'flPayAmountContainer'", FrameLayout.class);
    target.flCartListContainer = Utils.findRequiredViewAsType(source, R.id.fl_cart_list_container, "field 'flCartListContainer'", FrameLayout.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", MaterialProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "field 'tvConfirmPay' and method 'onViewClicked'");
    target.tvConfirmPay = Utils.castView(view, R.id.tv_confirm_pay, "field 'tvConfirmPay'", RATextView.class);
    confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDeliverAddress = Utils.findRequiredViewAsType(source, R.id.tv_deliver_address, "field 'tvDeliverAddress'", RATextView.class);
    target.cbAddress = Utils.findRequiredViewAsType(source, R.id.cb_address, "field 'cbAddress'", AppCompatCheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", RATextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", RATextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", RATextView.class);
    target.tvDeliveryMsg = Utils.findRequiredViewAsType(source, R.id.tv_delivery_msg, "field 'tvDeliveryMsg'", RATextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    // tv_change_address has a click handler but no field, so only its view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_change_address, "method 'onViewClicked'");
    changeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.flPayAmountContainer = null;
    target.flCartListContainer = null;
    target.progressCircular = null;
    target.tvConfirmPay = null;
    target.tvDeliverAddress = null;
    target.cbAddress = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvDefault = null;
    target.tvDeliveryMsg = null;
    target.rlAddress = null;
    target.cardView = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    changeAddressView.setOnClickListener(null);
    changeAddressView = null;
  }
}
