/*
 * Shows the cart's price breakdown. It reads a CartItemTotalBean from the fragment arguments once
 * the activity exists and formats most amounts as the rupee symbol, a space and
 * AppUtils.formatPrice. It shows a row only when that row's amount is above zero. The subtotal,
 * product, coupon and offer discount rows start hidden and are shown or hidden together by tapping
 * the detail text; the expanded flag tracks that state, and each toggle is reported to
 * TrackingManager while the fragment is attached. The shipping, handling and COD rows come from
 * the bean's handling charges, and a free-shipping message from CartTotalViewModel can appear only
 * when the "from" argument is true. Views are bound in onCreateView and unbound in onDestroyView,
 * so showAmounts, showCodCharges and onViewClicked must run between those two calls.
 */
package com.brivera.fashion.ui.cart.totalpayamount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.model.cart.CartItemTotalBean;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RATextView;

public class TotalPayAmountFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.tv_sub_total_label)
    RATextView tvSubTotalLabel;
    @BindView(R.id.tv_sub_total_dot)
    RATextView tvSubTotalDot;
    @BindView(R.id.tv_sub_total)
    RATextView tvSubTotal;
    @BindView(R.id.ll_sub_total)
    LinearLayout llSubTotal;
    @BindView(R.id.tv_shipping_label)
    RATextView tvShippingLabel;
    @BindView(R.id.tv_shipping_charge)
    RATextView tvShippingCharge;
    @BindView(R.id.tv_tax_label)
    RATextView tv_tax_label;
    @BindView(R.id.tv_tax_charge)
    RATextView tv_tax_charge;
    @BindView(R.id.tv_shipping_discount_label)
    RATextView tvShippingDiscountLabel;
    @BindView(R.id.tv_shipping_discount)
    RATextView tvShippingDiscount;
    @BindView(R.id.tv_cod_charges_label)
    RATextView tvCodChargesLabel;
    @BindView(R.id.tv_cod_charges)
    RATextView tvCODCharge;
    @BindView(R.id.tv_additional_charges_label)
    RATextView tvAdditionalLabel;
    @BindView(R.id.tv_additional_charges)
    RATextView tvAdditionalCharge;
    @BindView(R.id.ll_shipping_charge)
    LinearLayout llShippingCharge;
    @BindView(R.id.ll_shipping_discount)
    LinearLayout llShippingDiscount;
    @BindView(R.id.ll_cod_charges)
    LinearLayout llCodCharges;
    @BindView(R.id.ll_additional_charges)
    LinearLayout llAdditionalCharge;
    @BindView(R.id.ll_tax_charge)
    LinearLayout ll_tax_charge;
    @BindView(R.id.tv_pay_amount_label)
    RATextView tvPayAmountLabel;
    @BindView(R.id.tv_pay_amount_dot)
    RATextView tvPayAmountDot;
    @BindView(R.id.tv_pay_amount)
    RATextView tvPayAmount;
    @BindView(R.id.ll_pay_amount)
    LinearLayout llPayAmount;
    @BindView(R.id.tv_free_shipping_alert)
    RATextView tvFreeShippingAlert;
    @BindView(R.id.rl_shipping_alert)
    RelativeLayout rlShippingAlert;

    /**
     * Handle returned by ButterKnife.bind. onDestroyView calls unbind on it, and a second unbind
     * on the same binding throws IllegalStateException.
     */
    Unbinder unbinder;
    @BindView(R.id.id_view_line)
    View idViewLine;
    @BindView(R.id.tv_discount_label)
    RATextView tvDiscountLabel;
    @BindView(R.id.tv_discount_dot)
    RATextView tvDiscountDot;
    @BindView(R.id.tv_product_discount)
    RATextView tvProductDiscount;
    @BindView(R.id.ll_product_discount)
    LinearLayout llProductDiscount;
    @BindView(R.id.tv_coupon_discount_label)
    RATextView tvCouponDiscountLabel;
    @BindView(R.id.tv_coupon_dot)
    RATextView tvCouponDot;
    @BindView(R.id.tv_coupon_discount)
    RATextView tvCouponDiscount;
    @BindView(R.id.ll_offer_discount)
    LinearLayout llOfferDiscount;
    @BindView(R.id.tv_offer_discount_label)
    RATextView tvOfferDiscountLabel;
    @BindView(R.id.tv_offer_dot)
    RATextView tvOfferDot;
    @BindView(R.id.tv_offer_discount)
    RATextView tvOfferDiscount;
    @BindView(R.id.ll_coupon_discount)
    LinearLayout llCouponDiscount;
    @BindView(R.id.tv_bag_total_label)
    RATextView tvBagTotalLabel;
    @BindView(R.id.tv_bag_total_dot)
    RATextView tvBagTotalDot;
    @BindView(R.id.tv_bag_total)
    RATextView tvBagTotal;
    @BindView(R.id.ll_bag_total)
    LinearLayout llBagTotal;
    @BindView(R.id.tv_detail)
    RATextView tvDetail;
    @BindView(R.id.img_shipping_info)
    ImageView imgShippingInfo;

    /**
     * Amounts being shown, taken from the "cartPayAmount" argument in onActivityCreated, which
     * replaces any value given earlier through setCartItemTotal. Only showAmounts checks it for
     * null, so it must be set before showCodCharges or onViewClicked run.
     */
    private CartItemTotalBean cartItemTotal;
    /**
     * True while the detail rows are shown. onViewClicked toggles it and showAmounts resets it.
     */
    private boolean expanded = false;
    /**
     * Obtained in onActivityCreated through ViewModelProviders scoped to this fragment.
     * showAmounts asks it for the free-shipping text only when it is already set.
     */
    private CartTotalViewModel viewModel;

    /**
     * Replaces the bean without redrawing, so showAmounts must be called afterwards for the views
     * to change. A later onActivityCreated with arguments replaces it again with the parcelable
     * from the arguments.
     */
    public void setCartItemTotal(CartItemTotalBean cartItemTotal) {
        this.cartItemTotal = cartItemTotal;
    }

    /**
     * Stores the bean under "cartPayAmount" and the flag under "from", the keys that
     * onActivityCreated and showAmounts read back. The flag decides whether the free-shipping
     * alert may appear at all.
     */
    public static TotalPayAmountFragment newInstance(CartItemTotalBean cartItemTotal, boolean from) {
        Bundle args = new Bundle();
        args.putParcelable("cartPayAmount", cartItemTotal);
        args.putBoolean("from", from);
        TotalPayAmountFragment fragment = new TotalPayAmountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_proceed_to_checkout, container, false);
        // Fills every @BindView field and wires the detail text's click to onViewClicked. The
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Redraws every row from cartItemTotal and does nothing when it is null. A row is shown only
     * when its amount is above zero; zero or a negative amount hides it. For example, a promo code
     * discount of 150 sets the coupon text to "- ", the rupee symbol and the formatted 150, but
     * the row stays hidden until the detail text is tapped. Bound views, an attached activity and
     * non-null arguments are needed, because getString, getActivity and getArguments are used
     * without checks.
     */
    public void showAmounts() {
        if (cartItemTotal != null) {
            // Detail rows start hidden; onViewClicked reveals them
            expanded = false;
            // Puts the toggle label back in step with the collapsed state set above.
            tvDetail.setText(getString(R.string.details));
            // The subtotal text and colours are prepared even though the row stays hidden, so
            // onViewClicked only has to make the row visible.
            if (cartItemTotal.getTotal() > 0) {
                llSubTotal.setVisibility(View.GONE);
                tvSubTotal.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getTotal()));
                // Each colour call passes the theme's colour first and, second, the resolved
                // color000000 int converted with String.valueOf.
                ThemeHelper.setTextViewColor(tvSubTotalLabel,CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvSubTotalDot,CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvSubTotal,CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                llSubTotal.setVisibility(View.GONE);
            }
            // A positive pay amount also refreshes the shipping and handling rows. At zero or
            // below, showShippingCharges is skipped, so those rows keep whatever visibility they
            // had before.
            if (cartItemTotal.getPayAmount() > 0) {
                showShippingCharges();
                llPayAmount.setVisibility(View.VISIBLE);
                tvPayAmount.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getPayAmount()));
                ThemeHelper.setTextViewColor(tvPayAmount,CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvPayAmountDot,CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvPayAmountLabel,CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                llPayAmount.setVisibility(View.GONE);
            }
            // Discounts get a leading "- " to mark them as subtractions. Their labels use the
            // theme's small text colour rather than the normal colour used for the subtotal and
            // pay amount.
            if (cartItemTotal.getDiscount()>0){
                llProductDiscount.setVisibility(View.GONE);
                tvProductDiscount.setText("- " + getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getDiscount()));
                ThemeHelper.setTextViewColor(tvDiscountLabel,CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvDiscountDot,CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            }else {
                llProductDiscount.setVisibility(View.GONE);
            }
           if (cartItemTotal.getPromoCodeDiscount()>0){
               llCouponDiscount.setVisibility(View.GONE);
               tvCouponDiscount.setText("- " + getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getPromoCodeDiscount()));
               ThemeHelper.setTextViewColor(tvCouponDiscountLabel,CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
               ThemeHelper.setTextViewColor(tvCouponDot,CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else{
               llCouponDiscount.setVisibility(View.GONE);
           }
            if (cartItemTotal.getOfferDiscount()>0){
                llOfferDiscount.setVisibility(View.GONE);
                tvOfferDiscount.setText("- " + getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getOfferDiscount()));
                ThemeHelper.setTextViewColor(tvOfferDiscountLabel,CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvOfferDot,CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                llOfferDiscount.setVisibility(View.GONE);
            }
            // The bag total row, built from getSubTotal, is shown directly and is not affected by
            // the detail toggle, unlike the subtotal row.
            if (cartItemTotal.getSubTotal() > 0) {
                llBagTotal.setVisibility(View.VISIBLE);
                tvBagTotal.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getSubTotal()));
                ThemeHelper.setTextViewColor(tvBagTotal,CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvBagTotalDot,CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvBagTotalLabel,CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            }else {
                llBagTotal.setVisibility(View.GONE);
            }
           // The tax row, built from getGst, also sits outside the toggle.
           if (cartItemTotal.getGst() > 0) {
               ll_tax_charge.setVisibility(View.VISIBLE);
               tv_tax_charge.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getGst()));
               ThemeHelper.setTextViewColor(tv_tax_charge,CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
               ThemeHelper.setTextViewColor(tv_tax_label,CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
               ll_tax_charge.setVisibility(View.GONE);
           }

            // The listener is registered on every call; registering it again only replaces the
            // same listener.
            imgShippingInfo.setOnClickListener(this);

            // When "from" is true but viewModel is still null, which happens if showAmounts runs
            // before onActivityCreated, rlShippingAlert keeps its previous visibility.
            if (getArguments().getBoolean("from")) {
                if (viewModel != null) showFreeShippingAlert();
            }else{
                rlShippingAlert.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called only from showAmounts, and only when the pay amount is positive. The handling rows
     * are updated only when getHandlingCharges is non-null; otherwise they keep their previous
     * visibility. Shipping, shipping discount and additional charges are printed by plain string
     * concatenation, not through AppUtils.formatPrice.
     */
    private void showShippingCharges() {
        if (cartItemTotal.getHandlingCharges() != null) {
            if (cartItemTotal.getHandlingCharges().shippingDiscount <= 0) {
                llShippingDiscount.setVisibility(View.GONE);
            } else {
                tvShippingDiscount.setText("- " + getString(R.string.rupee_symbol) + " " + cartItemTotal.getHandlingCharges().shippingDiscount);
                llShippingDiscount.setVisibility(View.VISIBLE);
            }
            if (cartItemTotal.getHandlingCharges().additionalCharges <= 0) {
                llAdditionalCharge.setVisibility(View.GONE);
            } else {
                llAdditionalCharge.setVisibility(View.VISIBLE);
                tvAdditionalCharge.setText(getString(R.string.rupee_symbol) + " " + cartItemTotal.getHandlingCharges().additionalCharges);
            }
        }

        // The shipping row is always shown. A shipping amount of zero or below reads as the free
        // string and also hides the shipping discount row, so this step must follow the handling
        // block, which may have just shown that row.
        llShippingCharge.setVisibility(View.VISIBLE);
        if (cartItemTotal.getShippingAmount() <= 0) {
            tvShippingCharge.setText(getString(R.string.free));
            tvShippingCharge.setTextColor(getActivity().getResources().getColor(R.color.contactCustomerSupport));
            llShippingDiscount.setVisibility(View.GONE);
        } else {
            tvShippingCharge.setText(getString(R.string.rupee_symbol) + " " + cartItemTotal.getShippingAmount());
            tvShippingCharge.setTextColor(getActivity().getResources().getColor(R.color.color000000));
        }
        // Only the labels are themed here; the shipping charge text keeps the explicit colour set
        // just above.
        ThemeHelper.setTextViewColor(tvSubTotalLabel,CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvShippingLabel,CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvShippingDiscountLabel,CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvCodChargesLabel,CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvAdditionalLabel,CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
    }

    /**
     * Shows the COD row only when codCharges is above zero and isCODSelected is true, and hides it
     * otherwise. When getHandlingCharges is null the row is left unchanged. cartItemTotal must
     * already be set and the views bound, since neither is checked.
     */
    public void showCodCharges(boolean isCODSelected) {
        if (cartItemTotal.getHandlingCharges() != null) {
            if (cartItemTotal.getHandlingCharges().codCharges <= 0 || !isCODSelected) {
                llCodCharges.setVisibility(View.GONE);
            } else {
                tvCODCharge.setText(getString(R.string.rupee_symbol) + " " + cartItemTotal.getHandlingCharges().codCharges);
                llCodCharges.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the view model for a message built from the bag subtotal and getFreeShippingPrice. A
     * null or empty result hides the alert; any other text is shown as given.
     */
    private void showFreeShippingAlert() {
        String freeShipping= viewModel.getShippingText(cartItemTotal.getSubTotal(), cartItemTotal.getFreeShippingPrice());
        if (!TextUtils.isEmpty(freeShipping)) {
            rlShippingAlert.setVisibility(View.VISIBLE);
            tvFreeShippingAlert.setText(freeShipping);
        } else {
            rlShippingAlert.setVisibility(View.GONE);
        }
    }
    /**
     * The view model is created before showAmounts runs because showAmounts shows the
     * free-shipping alert only when viewModel is non-null. Without arguments nothing is read or
     * drawn, and the layout keeps its default visibilities.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CartTotalViewModel.class);
         if (getArguments() != null) {
            cartItemTotal = getArguments().getParcelable("cartPayAmount");
            showAmounts();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so the fragment holds no reference to the destroyed views.
        // Any later call to showAmounts, showCodCharges or onViewClicked would then reach null
        // views.
        unbinder.unbind();
    }


    /**
     * Toggles four rows: subtotal, product, coupon and offer discount. Collapsing hides all four
     * whatever their amounts. Expanding shows only the rows whose amount is positive, so with a
     * product discount of 200, a positive total and no promo code, only the subtotal and product
     * discount rows appear. The label switches between the details and hide strings, and the
     * tracking call is skipped when the fragment is detached.
     */
    @OnClick(R.id.tv_detail)
    public void onViewClicked() {
        if (expanded) {
            llSubTotal.setVisibility(View.GONE);
            llProductDiscount.setVisibility(View.GONE);
            llCouponDiscount.setVisibility(View.GONE);
            llOfferDiscount.setVisibility(View.GONE);
            expanded = false;
            tvDetail.setText(getString(R.string.details));
            //Collapse
            if (getActivity() != null)
                TrackingManager.trackPaymentPayAmountClose(getActivity().getLocalClassName());
        } else {
            if (cartItemTotal.getPromoCodeDiscount()>0){
                llCouponDiscount.setVisibility(View.VISIBLE);
            }
            if (cartItemTotal.getTotal()>0){
                llSubTotal.setVisibility(View.VISIBLE);
            }
            if (cartItemTotal.getDiscount()>0){
                llProductDiscount.setVisibility(View.VISIBLE);
            }
            if (cartItemTotal.getOfferDiscount()>0){
                llOfferDiscount.setVisibility(View.VISIBLE);
            }
            tvDetail.setText(getString(R.string.hide));
            //Expand
            if (getActivity() != null) TrackingManager.trackPaymentPayAmountOpen(getActivity().getLocalClassName());
            expanded = true;
            llPayAmount.requestFocus();
        }
    }

    /**
     * Handles only the shipping info icon registered in showAmounts. It opens
     * InfoBottomSheetDialog through the activity's support fragment manager, so the fragment must
     * be attached when the icon is tapped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_shipping_info:
                InfoBottomSheetDialog shippingDialog = InfoBottomSheetDialog.newInstance();
                shippingDialog.show(getActivity().getSupportFragmentManager(), shippingDialog.getTag());
                break;
        }
    }
}
