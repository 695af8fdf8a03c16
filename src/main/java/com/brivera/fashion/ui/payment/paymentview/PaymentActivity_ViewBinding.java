/*
 * Binds the payment screen's views to fields of a PaymentActivity and wires two click handlers,
 * then undoes both in unbind. The constructor looks up each view by resource id under a source
 * root, fails fast when a required view is missing or has the wrong type, and stores the view on
 * the activity. References to the two clickable views are kept here so unbind can detach their
 * listeners after it nulls the activity's fields. A binding instance supports one bind and at most
 * one unbind.
 */
package com.brivera.fashion.ui.payment.paymentview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PaymentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind reads it as its only record of whether
     * clearing has already happened.
     */
    private PaymentActivity target;

    /**
     * Kept only so unbind can remove the listener that captures the activity.
     */
    private View ivBackView;

    private View tvChangeAddressView;

    /**
     * Uses the window's decor view as the root, so every lookup searches the whole window; the
     * content view must already be set, or the required lookups throw.
     */
    public PaymentActivity_ViewBinding(PaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception Utils raises when no view with this id
        // exists; findRequiredView and castView are split here because this one view both fills a
        // field and gets a click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable step, posted to
        // the main thread, has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both click listeners call this same handler with the clicked view, and that view
                // is the only thing that tells a back tap from a change-address tap.
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one step and throws if the
        // id is missing or the view is not of the given class, so a layout change shows up at bind
        // time rather than as a later null or ClassCastException.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
        target.flPayAmountContainer = Utils.findRequiredViewAsType(source, R.id.fl_pay_amount_container, "field 'flPayAmountContainer'", FrameLayout.class);
        target.tvLastUsedPaymentOption = Utils.findRequiredViewAsType(source, R.id.tv_last_used_payment_option, "field 'tvLastUsedPaymentOption'", RATextView.class);
        target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", MaterialProgressBar.class);
        target.flContainerCreditCard = Utils.findRequiredViewAsType(source, R.id.fl_container_credit_card, "field 'flContainerCreditCard'", FrameLayout.class);
        target.flContainerDebitCard = Utils.findRequiredViewAsType(source, R.id.fl_container_debit_card, "field 'flContainerDebitCard'", FrameLayout.class);
        target.flContainerCod = Utils.findRequiredViewAsType(source, R.id.fl_container_cod, "field 'flContainerCod'", FrameLayout.class);
        target.flContainerPayLater = Utils.findRequiredViewAsType(source, R.id.fl_container_paylater, "field 'flContainerPayLater'", FrameLayout.class);
        target.flContainerEmi = Utils.findRequiredViewAsType(source, R.id.fl_container_emi, "field 'flContainerEmi'", FrameLayout.class);
        target.flContainerNetBanking = Utils.findRequiredViewAsType(source, R.id.fl_container_net_banking, "field 'flContainerNetBanking'", FrameLayout.class);
        target.flContainerAtmDebitCard = Utils.findRequiredViewAsType(source, R.id.fl_container_atm_debit_card, "field 'flContainerAtmDebitCard'", FrameLayout.class);
        target.flContainerWallet = Utils.findRequiredViewAsType(source, R.id.fl_container_wallet, "field 'flContainerWallet'", FrameLayout.class);
        target.flContainerBriveraWallet = Utils.findRequiredViewAsType(source, R.id.fl_container_brivera_wallet, "field 'flContainerBriveraWallet'", FrameLayout.class);
        target.flContainerSavedCard = Utils.findRequiredViewAsType(source, R.id.fl_container_saved_card, "field 'flContainerSavedCard'", FrameLayout.class);
        target.nsvPayment = Utils.findRequiredViewAsType(source, R.id.nsv_payment, "field 'nsvPayment'", NestedScrollView.class);
        target.imgPaymentBanner = Utils.findRequiredViewAsType(source, R.id.payment_banner, "field 'imgPaymentBanner'", ImageView.class);
        target.relOfferLayout = Utils.findRequiredViewAsType(source, R.id.rel_linear, "field 'relOfferLayout'", RelativeLayout.class);
        target.tv_first_offer_text = Utils.findRequiredViewAsType(source, R.id.tv_first_offer_text, "field 'tv_first_offer_text'",RATextView.class);
        target.tv_second_offer_text = Utils.findRequiredViewAsType(source, R.id.tv_second_offer_text, "field 'tv_second_offer_text'",RATextView.class);
        target.tv_more_offers = Utils.findRequiredViewAsType(source, R.id.tv_more_offers, "field 'tv_more_offers'", RATextView.class);
        target.tv_less_offers = Utils.findRequiredViewAsType(source, R.id.tv_less_offers, "field 'tv_less_offers'", RATextView.class);
        target.linear_more_offers = Utils.findRequiredViewAsType(source, R.id.linear_more_offers, "field 'linear_more_offers'", LinearLayout.class);
        target.flCartListContainer = Utils.findRequiredViewAsType(source, R.id.fl_cart_list_container, "field 'flCartListContainer'", FrameLayout.class);

        target.cbAddress = Utils.findRequiredViewAsType(source, R.id.cb_address, "field 'cbAddress'", AppCompatCheckBox.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", RATextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", RATextView.class);
        target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", RATextView.class);
        target.tvDeliveryMsg = Utils.findRequiredViewAsType(source, R.id.tv_delivery_msg, "field 'tvDeliveryMsg'", RATextView.class);

        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        target.addressCardView = Utils.findRequiredViewAsType(source, R.id.address_card_view, "field 'addressCardView'", CardView.class);
        target.tvChangePaymentOption = Utils.findRequiredViewAsType(source, R.id.tv_change_payment_option, "field 'tvChangePaymentOption'", RATextView.class);
        target.tvDeliveryAddressText = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address_text, "field 'tvDeliveryAddressText'", RATextView.class);

        // This view is bound only for its click and is never stored on the activity, so this local
        // field is the only reference unbind can use to detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_change_address, "method 'onViewClicked'");

        tvChangeAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PaymentActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above catches any later call.
        this.target = null;

        // Nulling the activity's view fields lets the views be collected even while the activity
        // object is still referenced.
        target.ivBack = null;
        target.tvTitle = null;
        target.flPayAmountContainer = null;
        target.tvLastUsedPaymentOption = null;
        target.progressCircular = null;
        target.flContainerCreditCard = null;
        target.flContainerDebitCard = null;
        target.flContainerCod = null;
        target.flContainerPayLater = null;
        target.flContainerEmi = null;
        target.flContainerNetBanking = null;
        target.flContainerAtmDebitCard = null;
        target.flContainerWallet = null;
        target.flContainerBriveraWallet = null;
        target.flContainerSavedCard = null;
        target.nsvPayment = null;
        target.imgPaymentBanner = null;
        target.relOfferLayout = null;
        target.tv_first_offer_text = null;
        target.tv_second_offer_text = null;
        target.tv_more_offers = null;
        target.tv_less_offers = null;
        target.linear_more_offers = null;
        target.flCartListContainer = null;

        target.cbAddress = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvDefault = null;
        target.tvDeliveryMsg = null;

        target.rlAddress = null;
        target.addressCardView = null;
        target.tvChangePaymentOption = null;
        target.tvDeliveryAddressText = null;

        // The anonymous listeners hold the final target captured in the constructor, so they must
        // be removed or the views would keep the activity reachable.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        tvChangeAddressView.setOnClickListener(null);
        tvChangeAddressView = null;
    }
}
