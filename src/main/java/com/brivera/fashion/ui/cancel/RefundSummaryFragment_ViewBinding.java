/*
 * Connects a RefundSummaryFragment to the views of an inflated layout and later disconnects it.
 * The constructor looks up every bound view in the source view by its resource id and assigns it
 * directly into the fragment's fields. unbind sets those same fields back to null and drops the
 * reference to the fragment. The constructor has to run before the fragment reads any of these
 * fields, and unbind may run only once per binding.
 */
package com.brivera.fashion.ui.cancel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class RefundSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; a null value afterwards is what marks this binding
   * as already cleared.
   */
  private RefundSummaryFragment target;

  /**
   * Each lookup is required: if the layout lacks one of these ids, or the view found is not of the
   * stated class, binding fails with an exception instead of leaving a null field. The quoted
   * field name is used only in that failure message.
   */
  @UiThread
  public RefundSummaryFragment_ViewBinding(RefundSummaryFragment target, View source) {
    this.target = target;

    // Each assignment is independent of the others, so reordering them changes only which missing
    // id is reported first when binding fails.
    target.tvSubTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_sub_total_label, "field 'tvSubTotalLabel'", RATextView.class);
    target.tvSubTotalDot = Utils.findRequiredViewAsType(source, R.id.tv_sub_total_dot, "field 'tvSubTotalDot'", RATextView.class);
    target.tvSubTotal = Utils.findRequiredViewAsType(source, R.id.tv_sub_total, "field 'tvSubTotal'", RATextView.class);
    target.llSubTotal = Utils.findRequiredViewAsType(source, R.id.ll_sub_total, "field 'llSubTotal'", LinearLayout.class);
    target.tvShippingLabel = Utils.findRequiredViewAsType(source, R.id.tv_shipping_label, "field 'tvShippingLabel'", RATextView.class);
    target.tvShippingCharge = Utils.findRequiredViewAsType(source, R.id.tv_shipping_charge, "field 'tvShippingCharge'", RATextView.class);
    target.llCodCharges = Utils.findRequiredViewAsType(source, R.id.ll_cod_charges, "field 'llCodCharges'", LinearLayout.class);
    target.tvCodChargesLabel = Utils.findRequiredViewAsType(source, R.id.tv_cod_charges_label, "field 'tvCodChargesLabel'", RATextView.class);
    target.tvCODCharge = Utils.findRequiredViewAsType(source, R.id.tv_cod_charges, "field 'tvCODCharge'", RATextView.class);
    target.ll_tax_charge = Utils.findRequiredViewAsType(source, R.id.ll_tax_charge, "field 'll_tax_charge'", LinearLayout.class);
    target.tv_tax_label = Utils.findRequiredViewAsType(source, R.id.tv_tax_label, "field 'tv_tax_label'", RATextView.class);
    target.tv_tax_charge = Utils.findRequiredViewAsType(source, R.id.tv_tax_charge, "field 'tv_tax_charge'", RATextView.class);
    target.tvPayAmountLabel = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_label, "field 'tvPayAmountLabel'", RATextView.class);
    target.tvPayAmountDot = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_dot, "field 'tvPayAmountDot'", RATextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", RATextView.class);
    target.llPayAmount = Utils.findRequiredViewAsType(source, R.id.ll_pay_amount, "field 'llPayAmount'", LinearLayout.class);
    // This view is bound as a plain View with no type check, so any view class placed under this
    // id in the layout is accepted.
    target.idViewLine = Utils.findRequiredView(source, R.id.id_view_line, "field 'idViewLine'");
    target.tvDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_discount_label, "field 'tvDiscountLabel'", RATextView.class);
    target.tvDiscountDot = Utils.findRequiredViewAsType(source, R.id.tv_discount_dot, "field 'tvDiscountDot'", RATextView.class);
    target.tvProductDiscount = Utils.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", RATextView.class);
    target.llProductDiscount = Utils.findRequiredViewAsType(source, R.id.ll_product_discount, "field 'llProductDiscount'", LinearLayout.class);
    target.imgShippingInfo = Utils.findRequiredViewAsType(source, R.id.img_shipping_info, "field 'imgShippingInfo'", ImageView.class);
    target.llShippingCharge = Utils.findRequiredViewAsType(source, R.id.ll_shipping_charge, "field 'llShippingCharge'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are, so a second
    // call finds null and throws instead of nulling fields on an already released fragment.
    RefundSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here. A field added to one list must be added to
    // the other, or the fragment keeps a reference to a view from a destroyed layout.
    target.tvSubTotalLabel = null;
    target.tvSubTotalDot = null;
    target.tvSubTotal = null;
    target.llSubTotal = null;
    target.tvShippingLabel = null;
    target.tvShippingCharge = null;
    target.llCodCharges = null;
    target.tvCodChargesLabel = null;
    target.tvCODCharge = null;
    target.ll_tax_charge = null;
    target.tv_tax_label = null;
    target.tv_tax_charge = null;
    target.tvPayAmountLabel = null;
    target.tvPayAmountDot = null;
    target.tvPayAmount = null;
    target.llPayAmount = null;
    target.idViewLine = null;
    target.tvDiscountLabel = null;
    target.tvDiscountDot = null;
    target.tvProductDiscount = null;
    target.llProductDiscount = null;
    target.imgShippingInfo = null;
    target.llShippingCharge = null;
  }
}
