/*
 * Connects OrderDetailPayAmountFragment's view fields to the views of its inflated layout and
 * later releases them. ButterKnife.bind(fragment, view) in the fragment's onCreateView builds this
 * object. Its constructor looks up each id in the given root view and assigns the result to the
 * matching field. The fragment keeps the object as its Unbinder and calls unbind in onDestroyView,
 * which nulls every field the constructor set. The fields assigned in the constructor and cleared
 * in unbind must stay in step with the fragment's @BindView annotations and the layout's ids.
 */
package com.brivera.fashion.ui.cart.totalpayamount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

/**
 * Holds the fragment only between construction and unbind; a null target marks this binding as
 * already released.
 */
public class OrderDetailPayAmountFragment_ViewBinding implements Unbinder {
  private OrderDetailPayAmountFragment target;

  /**
   * source is the root view returned by inflate. Each lookup throws an IllegalStateException
   * naming the quoted field if the id is missing or the view is of another class, so a layout
   * change that drops or retypes a view fails at bind time rather than on first use.
   */
  public OrderDetailPayAmountFragment_ViewBinding(OrderDetailPayAmountFragment target, View source) {
    // Kept so that unbind can clear the same fragment's fields later.
    this.target = target;

    target.tvSubTotalLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sub_total_label, "field 'tvSubTotalLabel'", RATextView.class);
    target.tvSubTotalDot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sub_total_dot, "field 'tvSubTotalDot'", RATextView.class);
    target.tvSubTotal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sub_total, "field 'tvSubTotal'", RATextView.class);
    target.llSubTotal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_sub_total, "field 'llSubTotal'", LinearLayout.class);
    target.tvShippingLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_shipping_label, "field 'tvShippingLabel'", RATextView.class);
    target.tvShippingCharge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_shipping_charge, "field 'tvShippingCharge'", RATextView.class);
    target.tvShippingDiscountLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_shipping_discount_label, "field 'tvShippingDiscountLabel'", RATextView.class);
    target.tvShippingDiscount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_shipping_discount, "field 'tvShippingDiscount'", RATextView.class);
    target.tvCodChargesLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cod_charges_label, "field 'tvCodChargesLabel'", RATextView.class);
    target.tvCODCharge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cod_charges, "field 'tvCODCharge'", RATextView.class);
    target.tvAdditionalLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_additional_charges_label, "field 'tvAdditionalLabel'", RATextView.class);
    target.tvAdditionalCharge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_additional_charges, "field 'tvAdditionalCharge'", RATextView.class);
    target.llShippingCharge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_shipping_charge, "field 'llShippingCharge'", LinearLayout.class);
    target.ll_tax_charge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_tax_charge, "field 'll_tax_charge'", LinearLayout.class);
    target.llShippingDiscount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_shipping_discount, "field 'llShippingDiscount'", LinearLayout.class);
    target.llCodCharges = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_cod_charges, "field 'llCodCharges'", LinearLayout.class);
    target.llAdditionalCharge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_additional_charges, "field 'llAdditionalCharge'", LinearLayout.class);
    target.tvPayAmountLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_label, "field 'tvPayAmountLabel'", RATextView.class);
    target.tvPayAmountDot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_dot, "field 'tvPayAmountDot'", RATextView.class);
    target.tvPayAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", RATextView.class);
    target.llPayAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_pay_amount, "field 'llPayAmount'", LinearLayout.class);
    target.tvFreeShippingAlert = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_free_shipping_alert, "field 'tvFreeShippingAlert'", RATextView.class);
    target.rlShippingAlert = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_shipping_alert, "field 'rlShippingAlert'", RelativeLayout.class);
    // This field is a plain View, so it uses the untyped lookup with no cast.
    target.idViewLine = butterknife.internal.Utils.findRequiredView(source, R.id.id_view_line, "field 'idViewLine'");
    target.tvDiscountLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_discount_label, "field 'tvDiscountLabel'", RATextView.class);
    target.tvDiscountDot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_discount_dot, "field 'tvDiscountDot'", RATextView.class);
    target.tvProductDiscount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", RATextView.class);
    target.llProductDiscount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_product_discount, "field 'llProductDiscount'", LinearLayout.class);
    target.tvCouponDiscountLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount_label, "field 'tvCouponDiscountLabel'", RATextView.class);
    target.tvCouponDot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_coupon_dot, "field 'tvCouponDot'", RATextView.class);
    target.tvCouponDiscount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount, "field 'tvCouponDiscount'", RATextView.class);
    target.llOfferDiscount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_offer_discount, "field 'llOfferDiscount'", LinearLayout.class);
    target.tvOfferDiscountLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_offer_discount_label, "field 'tvOfferDiscountLabel'", RATextView.class);
    target.tvOfferDot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_offer_dot, "field 'tvOfferDot'", RATextView.class);
    target.tvOfferDiscount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_offer_discount, "field 'tvOfferDiscount'", RATextView.class);
    target.tv_tax_label = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tax_label, "field 'tv_tax_label'", RATextView.class);
    target.tv_tax_dot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tax_dot, "field 'tv_tax_dot'", RATextView.class);
    target.tv_tax_charge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tax_charge, "field 'tv_tax_charge'", RATextView.class);
    target.llCouponDiscount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_coupon_discount, "field 'llCouponDiscount'", LinearLayout.class);
    target.imgShippingInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_shipping_info, "field 'imgShippingInfo'", ImageView.class);
  }

  /**
   * Releases the references taken in the constructor. The fragment can outlive its view hierarchy,
   * and clearing the fields stops it from holding the destroyed views.
   */
  @Override
  public void unbind() {
    OrderDetailPayAmountFragment target = this.target;
    // A second call fails here. The fragment calls unbind once per onDestroyView, and each
    // onCreateView creates a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any repeat call stops at the check above
    // instead of running the nulling again.
    this.target = null;

    // Every field assigned in the constructor is set back to null; a field added to one list and
    // not the other would either stay bound or never be bound.
    target.tvSubTotalLabel = null;
    target.tvSubTotalDot = null;
    target.tvSubTotal = null;
    target.llSubTotal = null;
    target.tvShippingLabel = null;
    target.tvShippingCharge = null;
    target.tvShippingDiscountLabel = null;
    target.tvShippingDiscount = null;
    target.tvCodChargesLabel = null;
    target.tvCODCharge = null;
    target.tvAdditionalLabel = null;
    target.tvAdditionalCharge = null;
    target.llShippingCharge = null;
    target.ll_tax_charge = null;
    target.llShippingDiscount = null;
    target.llCodCharges = null;
    target.llAdditionalCharge = null;
    target.tvPayAmountLabel = null;
    target.tvPayAmountDot = null;
    target.tvPayAmount = null;
    target.llPayAmount = null;
    target.tvFreeShippingAlert = null;
    target.rlShippingAlert = null;
    target.idViewLine = null;
    target.tvDiscountLabel = null;
    target.tvDiscountDot = null;
    target.tvProductDiscount = null;
    target.llProductDiscount = null;
    target.tvCouponDiscountLabel = null;
    target.tvCouponDot = null;
    target.tvCouponDiscount = null;
    target.llOfferDiscount = null;
    target.tvOfferDiscountLabel = null;
    target.tvOfferDot = null;
    target.tvOfferDiscount = null;
    target.tv_tax_label = null;
    target.tv_tax_dot = null;
    target.tv_tax_charge = null;
    target.llCouponDiscount = null;
    target.imgShippingInfo = null;
  }
}
