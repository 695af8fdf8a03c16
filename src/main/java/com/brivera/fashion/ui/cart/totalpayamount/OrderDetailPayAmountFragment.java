/*
 * Shows the cart's price breakdown: subtotal, product, coupon and offer discounts, tax, shipping
 * with its discount and extra charges, the amount to pay, and a free-shipping hint. newInstance
 * packs a CartItemTotalBean and an in-cart flag into the fragment arguments. onCreateView inflates
 * the layout and binds the views, then onActivityCreated obtains CartTotalViewModel, reads the
 * bean back and calls showAmounts. Most rows appear only when their amount is above zero and are
 * set to GONE otherwise. showAmounts therefore depends on the views being bound and the bean being
 * loaded, in that order, and the shipping info icon opens an InfoBottomSheetDialog.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.model.cart.CartItemTotalBean;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RATextView;

public class OrderDetailPayAmountFragment extends Fragment implements View.OnClickListener {

    /**
     * Subtotal row: label, separator and value views inside llSubTotal, which showAmounts hides
     * when the subtotal is not above zero.
     */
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

    /**
     * Row containers that the show methods switch between VISIBLE and GONE; llShippingCharge is
     * only ever set to VISIBLE, by showShippingCharges.
     */
    @BindView(R.id.ll_shipping_charge)
    LinearLayout llShippingCharge;
    @BindView(R.id.ll_tax_charge)
    LinearLayout ll_tax_charge;
    @BindView(R.id.ll_shipping_discount)
    LinearLayout llShippingDiscount;
    @BindView(R.id.ll_cod_charges)
    LinearLayout llCodCharges;
    @BindView(R.id.ll_additional_charges)
    LinearLayout llAdditionalCharge;

    @BindView(R.id.tv_pay_amount_label)
    RATextView tvPayAmountLabel;
    @BindView(R.id.tv_pay_amount_dot)
    RATextView tvPayAmountDot;
    @BindView(R.id.tv_pay_amount)
    RATextView tvPayAmount;
    @BindView(R.id.ll_pay_amount)
    LinearLayout llPayAmount;

    /**
     * Free-shipping hint, shown only in cart mode when the view model returns non-empty text for
     * the current amounts.
     */
    @BindView(R.id.tv_free_shipping_alert)
    RATextView tvFreeShippingAlert;
    @BindView(R.id.rl_shipping_alert)
    RelativeLayout rlShippingAlert;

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

    @BindView(R.id.tv_tax_label)
    RATextView tv_tax_label;

    @BindView(R.id.tv_tax_dot)
    RATextView tv_tax_dot;

    @BindView(R.id.tv_tax_charge)
    RATextView tv_tax_charge;


    @BindView(R.id.tv_offer_discount)
    RATextView tvOfferDiscount;

    @BindView(R.id.ll_coupon_discount)
    LinearLayout llCouponDiscount;

    @BindView(R.id.img_shipping_info)
    ImageView imgShippingInfo;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the view fields
     * above are usable only between those two calls.
     */
    Unbinder unbinder;

    /**
     * Read from the arguments in onActivityCreated; while it is null, showAmounts changes nothing.
     */
    private CartItemTotalBean cartItemTotal;

    /**
     * Scoped to this fragment through ViewModelProviders.of(this) and assigned in
     * onActivityCreated before showAmounts runs, which is what lets the shipping alert appear.
     */
    private CartTotalViewModel viewModel;
    private boolean fromCart = false;

    /**
     * The keys "cartPayAmount" and "from" must match those read in onActivityCreated and
     * showAmounts; keeping the data in the arguments Bundle lets it be restored when the system
     * recreates the fragment.
     */
    public static OrderDetailPayAmountFragment newInstance(CartItemTotalBean cartItemTotal, boolean inCart) {
        Bundle args = new Bundle();
        args.putParcelable("cartPayAmount", cartItemTotal);
        args.putBoolean("from", inCart);
        OrderDetailPayAmountFragment fragment = new OrderDetailPayAmountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_order_payment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Fills each row from cartItemTotal, testing each amount on its own. Every branch either shows
     * and fills a row or hides it, so no row keeps a stale value from an earlier layout state.
     */
    public void showAmounts() {
        if (cartItemTotal != null) {
            // The test is strictly above zero, so a subtotal of exactly 0 hides the row rather
            // than showing a zero amount.
            if (cartItemTotal.getSubTotal() > 0) {
                llSubTotal.setVisibility(View.VISIBLE);
                tvSubTotal.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getSubTotal()));
                ThemeHelper.setTextViewColor(tvSubTotalLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvSubTotalDot, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvSubTotal, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));

            } else {
                llSubTotal.setVisibility(View.GONE);
            }

            // Shipping rows are filled only here, so when the pay amount is 0 or less, the
            // shipping, shipping discount and additional charge rows keep whatever visibility the
            // layout gives them.
            if (cartItemTotal.getPayAmount() > 0) {
                showShippingCharges();
                llPayAmount.setVisibility(View.VISIBLE);
                tvPayAmount.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getPayAmount()));
                ThemeHelper.setTextViewColor(tvPayAmount, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvPayAmountDot, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvPayAmountLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));

            } else
                llPayAmount.setVisibility(View.GONE);


            if (cartItemTotal.getDiscount() > 0) {
                llProductDiscount.setVisibility(View.VISIBLE);
                // Discounts are shown with a leading "- ". For example, a discount of 150 displays
                // "- ", the rupee_symbol string, a space and AppUtils.formatPrice's text for 150.
                tvProductDiscount.setText("- " + getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getDiscount()));

                ThemeHelper.setTextViewColor(tvDiscountLabel, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvDiscountDot, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                llProductDiscount.setVisibility(View.GONE);
            }

            // The coupon row follows the same rule as the product discount, driven by the promo
            // code discount.
            if (cartItemTotal.getPromoCodeDiscount() > 0) {
                llCouponDiscount.setVisibility(View.VISIBLE);
                tvCouponDiscount.setText("- " + getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getPromoCodeDiscount()));

                ThemeHelper.setTextViewColor(tvCouponDiscountLabel, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvCouponDot, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                llCouponDiscount.setVisibility(View.GONE);
            }

            if (cartItemTotal.getOfferDiscount() > 0) {
                llOfferDiscount.setVisibility(View.VISIBLE);
                tvOfferDiscount.setText("- " + getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getOfferDiscount()));

                ThemeHelper.setTextViewColor(tvOfferDiscountLabel, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvOfferDot, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                llOfferDiscount.setVisibility(View.GONE);
            }
            // The tax row takes its amount from getGst and is hidden when that is 0 or less.
            if (cartItemTotal.getGst() > 0) {
                ll_tax_charge.setVisibility(View.VISIBLE);
                tv_tax_charge.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getGst()));
                ThemeHelper.setTextViewColor(tv_tax_label, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tv_tax_dot, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tv_tax_charge, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                ll_tax_charge.setVisibility(View.GONE);
            }
            // The listener is attached here rather than in onCreateView, so the info icon responds
            // only after a non-null bean has been shown.
            imgShippingInfo.setOnClickListener(this);

            // The "from" flag comes from newInstance's inCart argument. The alert also needs the
            // view model, so it is skipped while viewModel is still null, and it is hidden
            // outright when not in cart mode.
            if (getArguments().getBoolean("from")) {
                if(viewModel!=null)
                showShippingAlert();
            } else
                rlShippingAlert.setVisibility(View.GONE);

        }
    }

    /**
     * Fills the shipping block from the bean. The optional handling charges supply the shipping
     * discount and additional charge rows, and the shipping amount decides between a priced value
     * and the free label.
     */
    private void showShippingCharges() {
        // With no handling charges, the shipping discount and additional charge rows are neither
        // shown nor hidden here.
        if (cartItemTotal.getHandlingCharges() != null) {
            if (cartItemTotal.getHandlingCharges().shippingDiscount <= 0) {
                llShippingDiscount.setVisibility(View.GONE);
            } else {
                // Unlike the other amounts, the shipping figures are concatenated directly instead
                // of going through AppUtils.formatPrice.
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

        llShippingCharge.setVisibility(View.VISIBLE);

        // This block runs after the handling charges block on purpose. With a shipping amount of
        // 0, the free label is shown in the contactCustomerSupport colour and the shipping
        // discount row is hidden, overriding any VISIBLE set above.
        if (cartItemTotal.getShippingAmount() <= 0) {
            tvShippingCharge.setText(getString(R.string.free));
            tvShippingCharge.setTextColor(getActivity().getResources().getColor(R.color.contactCustomerSupport));
            llShippingDiscount.setVisibility(View.GONE);
        } else {
            tvShippingCharge.setText(getString(R.string.rupee_symbol) + " " + cartItemTotal.getShippingAmount());
            // The colour is reset in the priced branch because this view may have been recoloured
            // by an earlier free-shipping call.
            tvShippingCharge.setTextColor(getActivity().getResources().getColor(R.color.color000000));
        }

        // Each label is coloured from the current theme's normal text colour, with the color000000
        // resource passed as a decimal string for the fallback argument.
        ThemeHelper.setTextViewColor(tvSubTotalLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvShippingLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvShippingDiscountLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvCodChargesLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvAdditionalLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));

    }


    /**
     * Asks the view model for a hint built from the pay amount and the free-shipping price. A null
     * or empty result hides the hint, and any other text is shown in it.
     */
    private void showShippingAlert() {
        String text = viewModel.getShippingText(cartItemTotal.getPayAmount(), cartItemTotal.getFreeShippingPrice());
        if (!TextUtils.isEmpty(text)) {
            rlShippingAlert.setVisibility(View.VISIBLE);

            tvFreeShippingAlert.setText(text);
        }
        else
            rlShippingAlert.setVisibility(View.GONE);

    }




    /**
     * Runs after onCreateView, so the views are already bound when showAmounts is called here. The
     * view model is fetched before the arguments are read, so the shipping alert check finds it
     * set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel =  ViewModelProviders.of(this).get(CartTotalViewModel.class);
        // Arguments are null only when the fragment was created without newInstance; in that case
        // nothing is shown.
        if (getArguments() != null) {
            cartItemTotal = getArguments().getParcelable("cartPayAmount");
            showAmounts();
        }
    }

    /**
     * After unbind, the bound view fields are null until the next onCreateView binds a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only the shipping info icon registers this listener, so only that id is handled; the dialog
     * is shown through the host activity's support fragment manager.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_shipping_info:
                InfoBottomSheetDialog infoBottomSheetDialog = InfoBottomSheetDialog.newInstance();
                infoBottomSheetDialog.show(getActivity().getSupportFragmentManager(), infoBottomSheetDialog.getTag());
                break;
        }
    }

}
