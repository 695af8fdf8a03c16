/*
 * Connects TotalPayAmountFragment's view fields to the views of its inflated layout and later
 * clears them. The constructor looks up each id in the source view, checks the view's type and
 * assigns it to the matching fragment field; it fails if a required view is missing or has another
 * type. It also attaches a debounced click listener to the detail text that calls onViewClicked.
 * unbind nulls every field and removes that listener, and it may run only once per binding. The
 * fragment's onCreateView creates this binding through ButterKnife.bind, and onDestroyView calls
 * unbind.
 */
package com.brivera.fashion.ui.cart.totalpayamount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

/**
 * Holds the fragment as target until unbind. A null target marks the binding as cleared.
 */
public class TotalPayAmountFragment_ViewBinding implements Unbinder {
    private TotalPayAmountFragment target;

    /**
     * The detail text view, kept here so unbind can still remove its click listener after the
     * fragment's tvDetail field has been nulled.
     */
    private View detailView;

    /**
     * Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
     * class, and the quoted string names the field in that error. Because every lookup happens
     * here, the layout passed as source must contain every id listed.
     */
    public TotalPayAmountFragment_ViewBinding(TotalPayAmountFragment target, View source) {
        this.target = target;

        target.tvSubTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_sub_total_label, "field 'tvSubTotalLabel'", RATextView.class);
        target.tvSubTotalDot = Utils.findRequiredViewAsType(source, R.id.tv_sub_total_dot, "field 'tvSubTotalDot'", RATextView.class);
        target.tvSubTotal = Utils.findRequiredViewAsType(source, R.id.tv_sub_total, "field 'tvSubTotal'", RATextView.class);
        target.llSubTotal = Utils.findRequiredViewAsType(source, R.id.ll_sub_total, "field 'llSubTotal'", LinearLayout.class);
        target.tvShippingLabel = Utils.findRequiredViewAsType(source, R.id.tv_shipping_label, "field 'tvShippingLabel'", RATextView.class);
        target.tvShippingCharge = Utils.findRequiredViewAsType(source, R.id.tv_shipping_charge, "field 'tvShippingCharge'", RATextView.class);
        target.tv_tax_label = Utils.findRequiredViewAsType(source, R.id.tv_tax_label, "field 'tv_tax_label'", RATextView.class);
        target.tv_tax_charge = Utils.findRequiredViewAsType(source, R.id.tv_tax_charge, "field 'tv_tax_charge'", RATextView.class);
        target.tvShippingDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_shipping_discount_label, "field 'tvShippingDiscountLabel'", RATextView.class);
        target.tvShippingDiscount = Utils.findRequiredViewAsType(source, R.id.tv_shipping_discount, "field 'tvShippingDiscount'", RATextView.class);
        target.tvCodChargesLabel = Utils.findRequiredViewAsType(source, R.id.tv_cod_charges_label, "field 'tvCodChargesLabel'", RATextView.class);
        target.tvCODCharge = Utils.findRequiredViewAsType(source, R.id.tv_cod_charges, "field 'tvCODCharge'", RATextView.class);
        target.tvAdditionalLabel = Utils.findRequiredViewAsType(source, R.id.tv_additional_charges_label, "field 'tvAdditionalLabel'", RATextView.class);
        target.tvAdditionalCharge = Utils.findRequiredViewAsType(source, R.id.tv_additional_charges, "field 'tvAdditionalCharge'", RATextView.class);
        target.llShippingCharge = Utils.findRequiredViewAsType(source, R.id.ll_shipping_charge, "field 'llShippingCharge'", LinearLayout.class);
        target.llShippingDiscount = Utils.findRequiredViewAsType(source, R.id.ll_shipping_discount, "field 'llShippingDiscount'", LinearLayout.class);
        target.llCodCharges = Utils.findRequiredViewAsType(source, R.id.ll_cod_charges, "field 'llCodCharges'", LinearLayout.class);
        target.llAdditionalCharge = Utils.findRequiredViewAsType(source, R.id.ll_additional_charges, "field 'llAdditionalCharge'", LinearLayout.class);
        target.ll_tax_charge = Utils.findRequiredViewAsType(source, R.id.ll_tax_charge, "field 'll_tax_charge'", LinearLayout.class);
        target.tvPayAmountLabel = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_label, "field 'tvPayAmountLabel'", RATextView.class);
        target.tvPayAmountDot = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_dot, "field 'tvPayAmountDot'", RATextView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", RATextView.class);
        target.llPayAmount = Utils.findRequiredViewAsType(source, R.id.ll_pay_amount, "field 'llPayAmount'", LinearLayout.class);
        target.tvFreeShippingAlert = Utils.findRequiredViewAsType(source, R.id.tv_free_shipping_alert, "field 'tvFreeShippingAlert'", RATextView.class);
        target.rlShippingAlert = Utils.findRequiredViewAsType(source, R.id.rl_shipping_alert, "field 'rlShippingAlert'", RelativeLayout.class);
        // The divider is typed as plain View, so only its presence is checked, not its class.
        target.idViewLine = Utils.findRequiredView(source, R.id.id_view_line, "field 'idViewLine'");
        target.tvDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_discount_label, "field 'tvDiscountLabel'", RATextView.class);
        target.tvDiscountDot = Utils.findRequiredViewAsType(source, R.id.tv_discount_dot, "field 'tvDiscountDot'", RATextView.class);
        target.tvProductDiscount = Utils.findRequiredViewAsType(source, R.id.tv_product_discount, "field 'tvProductDiscount'", RATextView.class);
        target.llProductDiscount = Utils.findRequiredViewAsType(source, R.id.ll_product_discount, "field 'llProductDiscount'", LinearLayout.class);
        target.tvCouponDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount_label, "field 'tvCouponDiscountLabel'", RATextView.class);
        target.tvCouponDot = Utils.findRequiredViewAsType(source, R.id.tv_coupon_dot, "field 'tvCouponDot'", RATextView.class);
        target.tvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount, "field 'tvCouponDiscount'", RATextView.class);
        target.llOfferDiscount = Utils.findRequiredViewAsType(source, R.id.ll_offer_discount, "field 'llOfferDiscount'", LinearLayout.class);
        target.tvOfferDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_offer_discount_label, "field 'tvOfferDiscountLabel'", RATextView.class);
        target.tvOfferDot = Utils.findRequiredViewAsType(source, R.id.tv_offer_dot, "field 'tvOfferDot'", RATextView.class);
        target.tvOfferDiscount = Utils.findRequiredViewAsType(source, R.id.tv_offer_discount, "field 'tvOfferDiscount'", RATextView.class);
        target.llCouponDiscount = Utils.findRequiredViewAsType(source, R.id.ll_coupon_discount, "field 'llCouponDiscount'", LinearLayout.class);
        target.tvBagTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_bag_total_label, "field 'tvBagTotalLabel'", RATextView.class);
        target.tvBagTotalDot = Utils.findRequiredViewAsType(source, R.id.tv_bag_total_dot, "field 'tvBagTotalDot'", RATextView.class);
        target.tvBagTotal = Utils.findRequiredViewAsType(source, R.id.tv_bag_total, "field 'tvBagTotal'", RATextView.class);
        target.llBagTotal = Utils.findRequiredViewAsType(source, R.id.ll_bag_total, "field 'llBagTotal'", LinearLayout.class);
        View view;
        // The detail text is looked up once and used for both the field and the click listener,
        // which is why the lookup and the cast are split into findRequiredView and castView.
        view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
        target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", RATextView.class);
        detailView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables after the current
        // one, so a quick double tap toggles the detail rows once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // No listener is set here; showAmounts registers the fragment itself on this icon.
        target.imgShippingInfo = Utils.findRequiredViewAsType(source, R.id.img_shipping_info, "field 'imgShippingInfo'", ImageView.class);
    }

    /**
     * Reads and clears target first, so a second unbind finds it null and throws
     * IllegalStateException instead of nulling the fields again.
     */
    @Override
    public void unbind() {
        TotalPayAmountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the fragment keeps no reference to the view hierarchy
        // that is being destroyed.
        target.tvSubTotalLabel = null;
        target.tvSubTotalDot = null;
        target.tvSubTotal = null;
        target.llSubTotal = null;
        target.tvShippingLabel = null;
        target.tvShippingCharge = null;
        target.tv_tax_label = null;
        target.tv_tax_charge = null;
        target.tvShippingDiscountLabel = null;
        target.tvShippingDiscount = null;
        target.tvCodChargesLabel = null;
        target.tvCODCharge = null;
        target.tvAdditionalLabel = null;
        target.tvAdditionalCharge = null;
        target.llShippingCharge = null;
        target.llShippingDiscount = null;
        target.llCodCharges = null;
        target.llAdditionalCharge = null;
        target.ll_tax_charge = null;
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
        target.llCouponDiscount = null;
        target.tvBagTotalLabel = null;
        target.tvBagTotalDot = null;
        target.tvBagTotal = null;
        target.llBagTotal = null;
        target.tvDetail = null;
        target.imgShippingInfo = null;

        // The listener captured the fragment in the constructor, so it is removed before
        // detailView is dropped; otherwise a later click would still call onViewClicked on a
        // fragment whose fields are now null.
        detailView.setOnClickListener(null);
        detailView = null;
    }
}
