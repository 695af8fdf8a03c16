/*
 * Wires CODFragment's annotated fields and click handler to the views of a given root. The
 * constructor finds each view by id, casts it to the field's type and assigns it to the fragment,
 * and for the icon, title, confirm button and info panel it installs a listener that forwards
 * clicks to onViewClicked. References to those four views are kept so that unbind can detach their
 * listeners, and unbind nulls every bound field on the fragment.
 */
package com.brivera.fashion.ui.payment.cod;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class CODFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a repeated unbind.
   */
  private CODFragment target;

  /**
   * The four clickable views are kept so unbind can remove their click listeners.
   */
  private View ivCodView;

  private View tvCodTitleView;

  private View btnConfirmOrderView;

  private View llPaymentInfoView;

  public CODFragment_ViewBinding(final CODFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so each of these views must
    // exist in fragment_cod; the string names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_cod, "field 'ivCod' and method 'onViewClicked'");
    target.ivCod = Utils.castView(view, R.id.iv_cod, "field 'ivCod'", AppCompatImageView.class);
    ivCodView = view;
    // Clicks pass through Butter Knife's DebouncingOnClickListener, which suppresses rapid repeat
    // clicks, before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cod_title, "field 'tvCodTitle' and method 'onViewClicked'");
    target.tvCodTitle = Utils.castView(view, R.id.tv_cod_title, "field 'tvCodTitle'", RATextView.class);
    tvCodTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvMsg and the three charge views are bound without click listeners.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", RATextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_order, "field 'btnConfirmOrder' and method 'onViewClicked'");
    target.btnConfirmOrder = Utils.castView(view, R.id.btn_confirm_order, "field 'btnConfirmOrder'", Button.class);
    btnConfirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_payment_info, "field 'llPaymentInfo' and method 'onViewClicked'");
    target.llPaymentInfo = Utils.castView(view, R.id.ll_payment_info, "field 'llPaymentInfo'", LinearLayout.class);
    llPaymentInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linear_cod_charges = Utils.findRequiredViewAsType(source, R.id.linear_cod_charges, "field 'linear_cod_charges'", LinearLayout.class);
    target.tv_cod_charge_prefix = Utils.findRequiredViewAsType(source, R.id.tv_cod_charge_prefix, "field 'tv_cod_charge_prefix'", RATextView.class);
    target.tv_cod_charge_message = Utils.findRequiredViewAsType(source, R.id.tv_cod_charge_message, "field 'tv_cod_charge_message'", RATextView.class);
  }

  @Override
  public void unbind() {
    CODFragment target = this.target;
    // target is nulled first, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCod = null;
    target.tvCodTitle = null;
    target.tvMsg = null;
    target.btnConfirmOrder = null;
    target.llPaymentInfo = null;
    target.linear_cod_charges = null;
    target.tv_cod_charge_prefix = null;
    target.tv_cod_charge_message = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    ivCodView.setOnClickListener(null);
    ivCodView = null;
    tvCodTitleView.setOnClickListener(null);
    tvCodTitleView = null;
    btnConfirmOrderView.setOnClickListener(null);
    btnConfirmOrderView = null;
    llPaymentInfoView.setOnClickListener(null);
    llPaymentInfoView = null;
  }
}
