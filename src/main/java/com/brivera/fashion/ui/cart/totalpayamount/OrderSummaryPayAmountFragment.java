/*
 * Shows the cart's price breakdown as rows of label, dot and amount, taken from a
 * CartItemTotalBean parcelled into the fragment arguments. onCreateView inflates and binds the
 * views. onActivityCreated then gets the CartTotalViewModel, loads the bean stored under
 * "cartPayAmount" and calls bindSummary. bindSummary fills the rows, colours them from the current
 * theme and sets their first visibility, with bindShippingCharges and showFreeShippingAlert as
 * helpers. The subtotal row and the three discount rows start hidden; tapping tv_detail runs
 * onViewClicked, which shows or hides them, flips the shared expanded flag and logs the open or
 * close. Tapping the shipping info icon opens an InfoBottomSheetDialog through onClick.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.model.cart.CartItemTotalBean;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RATextView;

public class OrderSummaryPayAmountFragment extends Fragment implements View.OnClickListener {

    /**
     * Each row has a LinearLayout container whose visibility is toggled, plus RATextViews for its
     * label, dot and value. All these fields are set by ButterKnife.bind in onCreateView and set
     * back to null by unbind in onDestroyView, so they may be touched only while the view exists.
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
    @BindView(R.id.img_shipping_info)
    ImageView imgShippingInfo;
    @BindView(R.id.tv_pay_amount_label)
    RATextView tvPayAmountLabel;
    @BindView(R.id.tv_pay_amount_dot)
    RATextView tvPayAmountDot;
    @BindView(R.id.tv_pay_amount)
    RATextView tvPayAmount;
    @BindView(R.id.ll_pay_amount)
    LinearLayout llPayAmount;

    /**
     * The banner is shown only when the "from" argument is true, a view model exists and it
     * returns non-empty shipping text.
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


    /**
     * Expand and collapse toggle; onViewClicked switches its text between the details and hide
     * strings.
     */
    @BindView(R.id.tv_detail)
    RATextView tvDetail;
    /**
     * Whether the breakdown rows are open. It starts collapsed, onViewClicked flips it, and it is
     * reset to collapsed when the view is destroyed.
     */
    private boolean expanded = false;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView; calling unbind a second time
     * without a fresh bind throws.
     */
    Unbinder unbinder;

    /**
     * Read from the "cartPayAmount" argument in onActivityCreated. bindSummary does nothing while
     * it is null, but onViewClicked reads it directly, so it must be loaded before the detail
     * toggle is tapped.
     */
    private CartItemTotalBean cartItemTotal;
    /**
     * Supplies the free shipping text; it is created in onActivityCreated before bindSummary runs.
     */
    private CartTotalViewModel viewModel;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_total_order_summary, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each amount is shown as the rupee symbol, a space and the value from AppUtils.formatPrice. A
     * row is only filled when its amount is above zero, so a zero or negative value leaves it
     * hidden. The method reads getArguments() directly, so it must be called while the arguments
     * Bundle is set.
     */
    public void bindSummary() {
        if (null != cartItemTotal) {
            if (cartItemTotal.getTotal() > 0) {
                // The row is hidden in both branches; its text is filled now so that onViewClicked
                // only has to reveal it when total is above zero.
                llSubTotal.setVisibility(View.GONE);
                tvSubTotal.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getTotal()));
                ThemeHelper.setTextViewColor(tvSubTotalLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvSubTotalDot, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvSubTotal, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                llSubTotal.setVisibility(View.GONE);
            }

            // Shipping rows are bound only when there is something to pay. With a pay amount of
            // zero or less they keep their layout defaults and the pay row is hidden.
            if (cartItemTotal.getPayAmount() > 0) {
                bindShippingCharges();

                llPayAmount.setVisibility(View.VISIBLE);
                tvPayAmount.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getPayAmount()));
                ThemeHelper.setTextViewColor(tvPayAmount, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvPayAmountDot, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvPayAmountLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));

            } else {
                llPayAmount.setVisibility(View.GONE);
            }

            if (cartItemTotal.getDiscount() > 0) {
                // Like the subtotal, this row stays hidden until expanded. Discounts carry a
                // leading minus: a discount of 200 reads "- ", the rupee symbol, a space and the
                // formatted 200.
                llProductDiscount.setVisibility(View.GONE);
                tvProductDiscount.setText("- " + getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getDiscount()));
                ThemeHelper.setTextViewColor(tvDiscountLabel, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvDiscountDot, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));

            } else {
                llProductDiscount.setVisibility(View.GONE);
            }

            // The coupon and offer rows follow the same pattern: the text is set now and the row
            // stays hidden until expanded.
            if (cartItemTotal.getPromoCodeDiscount() > 0) {
                llCouponDiscount.setVisibility(View.GONE);
                tvCouponDiscount.setText("- " + getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getPromoCodeDiscount()));
                ThemeHelper.setTextViewColor(tvCouponDiscountLabel, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvCouponDot, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                llCouponDiscount.setVisibility(View.GONE);
            }

            if (cartItemTotal.getOfferDiscount() > 0) {
                llOfferDiscount.setVisibility(View.GONE);
                tvOfferDiscount.setText("- " + getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getOfferDiscount()));
                ThemeHelper.setTextViewColor(tvOfferDiscountLabel, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvOfferDot, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                llOfferDiscount.setVisibility(View.GONE);
            }

            // The bag total and tax rows are not part of the toggle; each is visible as soon as
            // its amount is positive.
            if (cartItemTotal.getSubTotal() > 0) {
                llBagTotal.setVisibility(View.VISIBLE);
                tvBagTotal.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getSubTotal()));
                ThemeHelper.setTextViewColor(tvBagTotal, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvBagTotalDot, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tvBagTotalLabel, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                llBagTotal.setVisibility(View.GONE);

            }

            if (cartItemTotal.getGst() > 0) {
                ll_tax_charge.setVisibility(View.VISIBLE);
                tv_tax_charge.setText(getString(R.string.rupee_symbol) + " " + AppUtils.formatPrice(cartItemTotal.getGst()));
                ThemeHelper.setTextViewColor(tv_tax_charge, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
                ThemeHelper.setTextViewColor(tv_tax_label, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            } else {
                ll_tax_charge.setVisibility(View.GONE);
            }


            // The listener is registered here rather than in onCreateView, so the info icon
            // responds only after a bind with a non-null cartItemTotal.
            imgShippingInfo.setOnClickListener(this);


            Bundle bundle = getArguments();
            // A missing "from" key reads as false and hides the banner. When it is true but
            // viewModel is null, the banner keeps whatever visibility it already had.
            boolean shouldShowFreeShipping = bundle.getBoolean("from");

            if (shouldShowFreeShipping) {
                if (viewModel != null) {
                    showFreeShippingAlert();
                }
            } else {
                rlShippingAlert.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Called only from bindSummary when the pay amount is positive. The shipping discount and
     * additional charges are joined to the text as raw values, without AppUtils.formatPrice. When
     * getHandlingCharges() is null, both rows are left as they were.
     */
    private void bindShippingCharges() {
        if(null != cartItemTotal.getHandlingCharges()) {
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

        // The shipping row is always shown. This check runs after the handling charges, so free
        // shipping wins: with a shippingDiscount of 50 and a shipping amount of 0, the discount
        // row is first made visible above and then hidden again here.
        llShippingCharge.setVisibility(View.VISIBLE);
        if (cartItemTotal.getShippingAmount() <= 0) {
            tvShippingCharge.setText(getString(R.string.free));
            tvShippingCharge.setTextColor(getActivity().getResources().getColor(R.color.contactCustomerSupport));
            llShippingDiscount.setVisibility(View.GONE);
        } else {
            tvShippingCharge.setText(getString(R.string.rupee_symbol) + " " + cartItemTotal.getShippingAmount());
            tvShippingCharge.setTextColor(getActivity().getResources().getColor(R.color.color000000));
        }

        // Only the labels are themed here; the value views keep their own colours, such as the one
        // set on tvShippingCharge above.
        ThemeHelper.setTextViewColor(tvSubTotalLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvShippingLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvShippingDiscountLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvCodChargesLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
        ThemeHelper.setTextViewColor(tvAdditionalLabel, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
    }

    /**
     * getShippingText gets the bag subtotal and the free shipping threshold. TextUtils.isEmpty
     * treats null and an empty result alike, and either one hides the banner.
     */
    private void showFreeShippingAlert() {
        String shippingText = viewModel.getShippingText(cartItemTotal.getSubTotal(), cartItemTotal.getFreeShippingPrice());
        if (!TextUtils.isEmpty(shippingText)) {
            rlShippingAlert.setVisibility(View.VISIBLE);
            tvFreeShippingAlert.setText(shippingText);
        } else {
            rlShippingAlert.setVisibility(View.GONE);
        }
    }

    /**
     * This runs after the view is created, so the bound views exist when bindSummary fills them.
     * ViewModelProviders.of(this) scopes the view model to this fragment. With no arguments
     * nothing is loaded or bound, and the rows keep their layout defaults.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CartTotalViewModel.class);
        if (null != getArguments()) {
            cartItemTotal = getArguments().getParcelable("cartPayAmount");
            bindSummary();
        }
    }


    /**
     * Unbinding clears the view fields. expanded is reset because a recreated view is bound
     * collapsed again by bindSummary; a leftover true would make the first tap collapse instead of
     * expand.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        expanded = false;
    }

    /**
     * Collapsing hides the four toggled rows unconditionally. Expanding reveals only the rows
     * whose amount is positive, the same ones bindSummary filled, so an unfilled row never
     * appears. Tracking is skipped when the fragment has no activity.
     */
    @OnClick({R.id.tv_detail})
    public void onViewClicked() {
        if (expanded) {
            llSubTotal.setVisibility(View.GONE);
            llProductDiscount.setVisibility(View.GONE);
            llCouponDiscount.setVisibility(View.GONE);
            llOfferDiscount.setVisibility(View.GONE);

            expanded = false;
            tvDetail.setText(getString(R.string.details));

            if (null != getActivity()) {
                TrackingManager.trackPaymentPayAmountClose(getActivity().getLocalClassName());
            }
        } else {
            if (cartItemTotal.getPromoCodeDiscount() > 0) {
                llCouponDiscount.setVisibility(View.VISIBLE);
            }
            if (cartItemTotal.getTotal() > 0) {
                llSubTotal.setVisibility(View.VISIBLE);
            }
            if (cartItemTotal.getDiscount() > 0) {
                llProductDiscount.setVisibility(View.VISIBLE);
            }
            if (cartItemTotal.getOfferDiscount() > 0) {
                llOfferDiscount.setVisibility(View.VISIBLE);
            }

            tvDetail.setText(getString(R.string.hide));
          
            if (null != getActivity()) {
                TrackingManager.trackPaymentPayAmountOpen(getActivity().getLocalClassName());
            }
            expanded = true;
            llPayAmount.requestFocus();
        }
    }

    /**
     * Only the shipping info icon reaches this method, and any other id falls through the switch.
     * getActivity() is dereferenced here, so the fragment must be attached.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_shipping_info:
                InfoBottomSheetDialog fragmentDialog = InfoBottomSheetDialog.newInstance();
                fragmentDialog.show(getActivity().getSupportFragmentManager(), fragmentDialog.getTag());
                break;
        }
    }
}
