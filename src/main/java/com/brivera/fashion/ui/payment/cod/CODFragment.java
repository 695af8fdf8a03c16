/*
 * Shows the cash-on-delivery option as a panel that the icon or title expands and collapses, and
 * places the COD order from its confirm button. Expanding reads the payment mode and COD charges
 * from the arguments and resets every stored payment mode. It also subscribes to the checkout
 * pay-amount streams to keep the message and button amount current, and asks the host
 * PaymentActivity to refresh the other options. Confirm either places the order at once or first
 * waits for an OTP sheet to report success through CheckoutStateManager. The bound views are valid
 * only between onCreateView and onDestroyView, where the unbinder nulls them.
 */
package com.brivera.fashion.ui.payment.cod;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.cart.payment.PaymentMode;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.payment.base.BaseFragment;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.RATextView;

public class CODFragment extends BaseFragment {


    @BindView(R.id.iv_cod)
    AppCompatImageView ivCod;
    @BindView(R.id.tv_cod_title)
    RATextView tvCodTitle;
    @BindView(R.id.tv_msg)
    RATextView tvMsg;
    @BindView(R.id.btn_confirm_order)
    Button btnConfirmOrder;
    @BindView(R.id.ll_payment_info)
    LinearLayout llPaymentInfo;
    @BindView(R.id.linear_cod_charges)
    LinearLayout linear_cod_charges;
    @BindView(R.id.tv_cod_charge_prefix)
    RATextView tv_cod_charge_prefix;
    @BindView(R.id.tv_cod_charge_message)
    RATextView tv_cod_charge_message;
    /**
     * Flipped on each icon or title tap and forced back to false by hidePaymentInfo.
     */
    private boolean expanded = false;
    /**
     * Read from the arguments only in updateCodDetails, which runs when the panel expands;
     * placeOrder passes it on to the activity.
     */
    private PaymentMode paymentMode;
    Unbinder unbinder;
    private CompositeDisposable disposables;
    /**
     * Holds the single subscription waiting for OTP verification; clearing it drops an order that
     * was still waiting.
     */
    private CompositeDisposable otpDisposables;
    private long lastClickTime = 0;
    /**
     * codCharges decides whether the charges row is shown, and paymentModeDetail becomes
     * paymentMode once the panel expands.
     */
    public static CODFragment newInstance(PaymentMode paymentMode, int totalCartValue, int codCharges) {

        Bundle args = new Bundle();
        args.putInt("cartPayAmount", totalCartValue);
        args.putInt("codCharges", codCharges);
        args.putParcelable("paymentModeDetail", paymentMode);
        CODFragment fragment = new CODFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        otpDisposables = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cod, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void updateCodDetails() {
        if (getArguments() == null) return;
        // The amount comes from the host's selectedPayAmount, not from the arguments; with 1500
        // the button reads "PAY " followed by the rupee symbol string and 1500.
        tvMsg.setText(getString(R.string.make_payment_msg) + getString(R.string.rupee_symbol) + ((PaymentActivity) getActivity()).selectedPayAmount + getString(R.string.time_of_delivery));
        btnConfirmOrder.setText("PAY " + getString(R.string.rupee_symbol) + ((PaymentActivity) getActivity()).selectedPayAmount);
        paymentMode = getArguments().getParcelable("paymentModeDetail");
        resetPaymentModes();
        int codCharges = getArguments().getInt("codCharges");
        // Any positive charge shows the charges row with the charge, a space and the stored
        // codPrefix text, plus the stored codMessage; zero or a negative value hides the row.
        if (codCharges > 0) {
            linear_cod_charges.setVisibility(View.VISIBLE);
            String codprefix = VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getString("codPrefix");
            String codMessage = VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getString("codMessage");
            tv_cod_charge_prefix.setText(getString(R.string.rupee_symbol) + getArguments().getInt("codCharges") + " " + codprefix);
            tv_cod_charge_message.setText(codMessage);
        } else {
            linear_cod_charges.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the stored state of all seven payment modes, COD included, through the shared
     * preferences object.
     */
    private void resetPaymentModes() {
        VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().resetPaymentMode("ATM");
        VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().resetPaymentMode("DEBIT_CARD");
        VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().resetPaymentMode("CREDIT_CARD");
        VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().resetPaymentMode("WALLET");
        VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().resetPaymentMode("NET_BANKING");
        VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().resetPaymentMode("SAVED_CARD");
        VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().resetPaymentMode("COD");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing otpDisposables stops an OTP result that arrives after the view is gone from
        // placing an order; unbind then nulls the bound views.
        disposables.clear();
        otpDisposables.clear();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_cod, R.id.tv_cod_title, R.id.btn_confirm_order, R.id.ll_payment_info})
    public void onViewClicked(View view) {
        // Taps on ll_payment_info also reach this method but match no case, so they change
        // nothing.
        switch (view.getId()) {
            case R.id.btn_confirm_order:
                // A connectivity status of TYPE_NOT_CONNECTED shows the no-internet toast instead of trying to
                // order.
                if (NetworkUtils.getConnectivityStatus(getActivity()) != NetworkUtils.TYPE_NOT_CONNECTED) {
                    // Orders directly when OTP on COD is off or the stored OTP state is non-zero;
                    // only OTP enabled with a zero state goes through the sheet.
                    if (!VolleyManager.getInstance(getActivity()).getPreferences().getBoolean("isOtpOnCodEnabled")
                            || VolleyManager.getInstance(getActivity()).getPreferences().getCodOtpState() != 0) {
                        placeOrder();
                    } else {
                        // Place the order once the OTP sheet reports success
                        otpDisposables.clear();
                        // Clearing first keeps just one waiting subscription across repeated taps,
                        // so one verification triggers placeOrder once from here; subscribing
                        // before the sheet opens lets a result sent after it opens reach this
                        // observer.
                        CheckoutStateManager.getInstance().getOtpVerifiedObservable().subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                otpDisposables.add(disposable);
                            }

                            @Override
                            public void onNext(Object value) {
                                handleOtpResult((Boolean) value);
                            }

                            public void handleOtpResult(Boolean verified) {
                                // A false result is ignored; tapping confirm again resubscribes
                                // and reopens the sheet.
                                if (verified) {
                                    placeOrder();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                        if (getActivity() != null && !((PaymentActivity) getActivity()).isFinishingOrDestroying())
                            ((PaymentActivity) getActivity()).showOtpSheet();
                    }
                } else {
                    AppUtils.showSimpleToast(getActivity(), getString(R.string.no_internet), Toast.LENGTH_LONG);
                }
                break;
            case R.id.iv_cod:
            case R.id.tv_cod_title:
                if (getActivity() != null && isAdded()) {
                    expanded = !expanded;
                    ((PaymentActivity) getActivity()).clearOfferDisposables();
                    // The wallet amount stream and the pay amount stream both rewrite the message
                    // and the button with the emitted value, in the same way updateCodDetails uses
                    // selectedPayAmount.
                    CheckoutStateManager.getInstance().getWalletPayAmountObservable().subscribe(new Observer() {
                        @Override
                        public void onNext(Object value) {
                            updatePaymentAmount((Integer) value);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            ((PaymentActivity) getActivity()).addOfferDisposable(disposable);
                        }

                        public void updatePaymentAmount(Integer value) {
                            // An amount can arrive after onDestroyView has nulled the bound views
                            // or after the fragment is detached, so the update is skipped in those
                            // cases.
                            if (getActivity() == null || tvMsg == null || btnConfirmOrder == null) {
                                return;
                            }
                            tvMsg.setText(getString(R.string.make_payment_msg) + getString(R.string.rupee_symbol) + value + getString(R.string.time_of_delivery));
                            btnConfirmOrder.setText("PAY " + getString(R.string.rupee_symbol) + value);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    CheckoutStateManager.getInstance().getPayAmountObservable().subscribe(new Observer() {
                        @Override
                        public void onNext(Object value) {
                            updatePaymentAmount((Integer) value);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            ((PaymentActivity) getActivity()).addOfferDisposable(disposable);
                        }

                        public void updatePaymentAmount(Integer value) {
                            if (getActivity() == null || tvMsg == null || btnConfirmOrder == null) {
                                return;
                            }
                            tvMsg.setText(getString(R.string.make_payment_msg) + getString(R.string.rupee_symbol) + value + getString(R.string.time_of_delivery));
                            btnConfirmOrder.setText("PAY " + getString(R.string.rupee_symbol) + value);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    if (getActivity() != null && !((PaymentActivity) getActivity()).isFinishingOrDestroying())
                        ((PaymentActivity) getActivity()).updateFragments(true, true, true, true, true, true, false, true, true);
                    if (!expanded) {
                        hidePaymentInfo();
                    }
                    // updateCodDetails runs first because it sets paymentMode, whose name and
                    // gateway the tracking call reads; then, if discounts are present, the wallet
                    // is reset and COD pricing is requested before the panel is shown.
                    if (expanded) {
                        updateCodDetails();
                        TrackingManager.trackPaymentOptionSelection(paymentMode.name, paymentMode.gateway);
                        if (((PaymentActivity) getActivity()).areDiscountsPresent()) {
                            ((PaymentActivity) getActivity()).resetWallet();
                            ((PaymentActivity) getActivity()).payWithMode(paymentMode, null, "COD");
                        }
                        showPaymentInfo();
                    }
                    // getView() may be null here; the resulting exception is caught and printed.
                    try {
                        getView().setFocusableInTouchMode(true);
                        getView().requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void placeOrder() {
        // Nothing happens once the host is gone or finishing.
        if (getActivity() == null || ((PaymentActivity) getActivity()).isFinishingOrDestroying()) {
            return;
        }
        // Ignore repeated taps within one second
        long now = SystemClock.elapsedRealtime();
        // With lastClickTime at 5000 ms, a tap at 5600 gives 600 and returns, while a tap at 6100
        // proceeds.
        if (now - lastClickTime < 1000) {
            return;
        }
        try {
            if (getActivity() != null)
                ((PaymentActivity) getActivity()).clearDisposables();
        } catch (Exception e) {

        }
        // The window restarts before the network check, so a tap that fails for lack of internet
        // still blocks taps for the next second.
        lastClickTime = SystemClock.elapsedRealtime();
        if (NetworkUtils.getConnectivityStatus(getActivity()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast(getActivity(), getString(R.string.no_internet), Toast.LENGTH_LONG);
            return;
        }
        // The mode's name goes as the second argument and an empty string as the third.
        if (getActivity() != null)
            ((PaymentActivity) getActivity()).onPayClicked(paymentMode, paymentMode.name, "");

    }

    public void hidePaymentInfo() {

        // Failures such as a null bound view after unbind are caught and printed; if the first
        // call throws, expanded stays unchanged.
        try {
            llPaymentInfo.setVisibility(View.GONE);
            ((PaymentActivity) getActivity()).setTotalAmountVisibility(false);
            expanded = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike hidePaymentInfo there is no guard here, so the view must be bound and the host must
     * be a PaymentActivity.
     */
    private void showPaymentInfo() {
        llPaymentInfo.setVisibility(View.VISIBLE);
        ((PaymentActivity) getActivity()).setTotalAmountVisibility(true);
    }
}
