/*
 * Shows the EMI payment option on the checkout screen. It reads a payment mode and cart amount
 * from its arguments and shows the logos of up to two sub modes. The user can open the option,
 * pick a sub mode and pay. Opening it subscribes to two checkout amount streams: one relabels the
 * pay button, and the other also marks each sub mode applicable by amount range, which the pay
 * step checks for the selected code. A ZESTMON sub mode must pass a phone-based eligibility
 * request before the gateway flow starts. Most steps go through the host, cast to PaymentActivity,
 * so that must be the host activity.
 */
package com.brivera.fashion.ui.payment.emi;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.brivera.fashion.R;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.PaymentMode;
import com.brivera.fashion.model.cart.payment.PaymentSubMode;
import com.brivera.fashion.model.payment.PgParamsResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.payment.base.BaseFragment;
import com.brivera.fashion.ui.payment.paylater.MobileInputFragment;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.views.RATextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the mobile number dialog's result callback, so that dialog reports back through
 * onResult.
 */
public class EmiFragment extends BaseFragment implements MobileInputFragment.ResultListener {


    /**
     * Minimum gap in milliseconds between two accepted startPgPayment calls, measured on the
     * elapsed-realtime clock.
     */
    private static final long PG_REQUEST_DELAY = 1000;
    @BindView(R.id.iv_card)
    AppCompatImageView ivCard;
    @BindView(R.id.tv_net_banking_title)
    RATextView tvNetBankingTitle;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.iv_bank_one)
    AppCompatImageView ivBankOne;
    @BindView(R.id.ll_bank_one)
    LinearLayout llBankOne;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.ll_bank_info)
    LinearLayout llBankInfo;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.iv_bank_two)
    AppCompatImageView ivBankTwo;
    @BindView(R.id.ll_bank_two)
    LinearLayout llBankTwo;
    Unbinder unbinder;

    /**
     * Amount sent in the eligibility request body. It starts as the cart amount and then follows
     * the pay amount stream once subscribed.
     */
    private int payAmount;
    /**
     * Cart amount from the arguments. It is passed to the gateway launch and to the mobile number
     * dialog, and does not change with the amount streams.
     */
    private int cartAmount;

    private PaymentMode paymentMode;
    /**
     * Same list as paymentMode.submodes. selectBankOption indexes it, so positions 0 and 1 match
     * the two logo slots in the layout.
     */
    private List<PaymentSubMode> subModes;

    /**
     * Code of the chosen sub mode. Until a radio or logo is tapped it is null,
     * equalsIgnoreCase(null) is false, and submitSelectedMode then matches nothing and does
     * nothing.
     */
    private String selectedCode;

    private List<PaymentSubMode> pendingSubModes;

    private PaymentViewModel viewModel;

    /**
     * Whether the option is open. Each header tap flips it, and hideBankInfo resets it to false.
     */
    private boolean bankInfoVisible = false;

    private CompositeDisposable disposables;

    /**
     * Elapsed-realtime of the last accepted gateway start. The value 0 lets the first call through
     * once the device has been up for at least a second.
     */
    private long lastPgRequestTime = 0;

    /**
     * Stores both values in the arguments bundle under the keys that showPaymentModeOptions reads
     * back, so they survive fragment recreation.
     */
    public static EmiFragment newInstance(PaymentMode paymentMode, int cartAmount) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("paymentModeDetail", paymentMode);
        bundle.putInt("cartPayAmount", cartAmount);
        EmiFragment emiFragment = new EmiFragment();
        emiFragment.setArguments(bundle);
        return emiFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingSubModes = new ArrayList<>();
        // Created once per fragment instance. onDestroyView uses clear, which leaves the container
        // usable for a later view.
        disposables = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_emi, container, false);
        // Binding must come before showPaymentModeOptions, which writes to the bound views. The
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, parentView);
        showPaymentModeOptions();
        return parentView;
    }

    /**
     * With no arguments nothing is shown, and paymentMode and subModes stay null.
     */
    private void showPaymentModeOptions() {
        PaymentMode paymentMode;
        if (getArguments() != null) {
            tvNetBankingTitle.setText(getString(R.string.pay_via_emi));
            ivCard.setImageResource(R.drawable.app_images_net_banking);
            // Removes the PAY_LATER preference each time this option is laid out.
            VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().removePref("PAY_LATER");
            cartAmount = getArguments().getInt("cartPayAmount");
            // The label uses the activity's selectedPayAmount while payAmount starts from the cart
            // amount, so the two can differ until the pay amount stream emits.
            btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + ((PaymentActivity) getActivity()).selectedPayAmount);
            payAmount = cartAmount;

            paymentMode = getArguments().getParcelable("paymentModeDetail");
            this.paymentMode = paymentMode;
            if (paymentMode != null) {
                List<PaymentSubMode> subModes = paymentMode.submodes;
                // This list is shared with paymentMode, so the isApplicable flags set later are
                // seen through both references.
                this.subModes = subModes;
                if (subModes != null && this.subModes.size() > 0) {
                    // Only the first two sub modes have a slot in the layout
                    for (int i = 0; i < this.subModes.size(); i++) {
                        switch (i) {
                            case 0:
                                llBankOne.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().loadImagePlaceholder(getActivity(), ivBankOne, this.subModes.get(i).displayImageUrl, R.drawable.placeholder_small);
                                break;
                            case 1:
                                llBankTwo.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().loadImagePlaceholder(getActivity(), ivBankTwo, this.subModes.get(i).displayImageUrl, R.drawable.placeholder_small);
                                break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Only EMPTY errors are shown, as a long toast with the response message. Other statuses are
     * ignored. The observer is tied to the view lifecycle, so it stops with the view.
     */
    private void observeViewModel() {
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse error) {
                handleResponse(error);
            }

            private void handleResponse(ApiResponse response) {
                switch (response.status) {
                    case EMPTY:
                        AppUtils.showSimpleToast(getActivity(), response.msg, Toast.LENGTH_LONG);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so each instance gets its own view model. Observing comes here
        // because getViewLifecycleOwner needs the view made in onCreateView.
        viewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        if (viewModel != null) {
            observeViewModel();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder throws if unbind runs twice, so this must be the only place it is called.
        disposables.clear();
        unbinder.unbind();

    }

    /**
     * Radio and logo taps pick a sub mode by position. The pay button submits only when the
     * activity reports checkout ready and the view model accepts the radio state. The icon or
     * title toggles the whole option.
     */
    @OnClick({R.id.btn_pay, R.id.iv_bank_one, R.id.rb_one, R.id.iv_bank_two, R.id.rb_two, R.id.iv_card, R.id.tv_net_banking_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bank_one:
            case R.id.rb_one:
                selectBankOption(true, false, false, false, 0);
                break;
            case R.id.iv_bank_two:
            case R.id.rb_two:
                selectBankOption(false, true, false, false, 1);
                break;
            case R.id.iv_bank_three:
            case R.id.rb_three:
                selectBankOption(false, false, true, false, 2);
                break;
            case R.id.iv_bank_four:
            case R.id.rb_four:
                selectBankOption(false, false, false, true, 3);
                break;
            case R.id.btn_pay: {
                if (((PaymentActivity) getActivity()).isCheckoutReady()) {
                    if (viewModel.validatePaymentMethod(rbOne, rbTwo)) {
                        submitSelectedMode();
                    }
                }
                break;
            }
            case R.id.iv_card:
            case R.id.tv_net_banking_title:
                // Resets the label and payAmount to the starting values before the streams below
                // emit again.
                btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + ((PaymentActivity) getActivity()).selectedPayAmount);
                payAmount = cartAmount;

                ((PaymentActivity) getActivity()).clearOfferDisposables();
                // Both subscriptions hand their Disposable to the activity through
                // addOfferDisposable, after clearOfferDisposables above, so the activity holds
                // their lifetime.
                CheckoutStateManager.getInstance().getWalletPayAmountObservable().subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ((PaymentActivity) getActivity()).addOfferDisposable(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        updatePayAmount(integer);
                    }

                    // Only relabels the button. payAmount and applicability follow the pay amount
                    // stream below.
                    private void updatePayAmount(Integer integer) {
                        if (btnPay != null) {
                            btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

                // This stream sets payAmount and each sub mode's isApplicable flag, which
                // submitSelectedMode checks before paying.
                CheckoutStateManager.getInstance().getPayAmountObservable().subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ((PaymentActivity) getActivity()).addOfferDisposable(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        updatePayAmount(integer);
                    }

                    private void updatePayAmount(Integer integer) {
                        if (btnPay != null) {
                            btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                            payAmount = integer;
                            // Sub modes outside their amount range become unavailable
                            for (PaymentSubMode paymentSubMode : paymentMode.submodes) {
                                // Bounds are inclusive. With min 3000 and max 50000, amounts of
                                // 3000 and 50000 keep the flag while 2999 clears it. The flag is
                                // set again once the amount returns to the range.
                                if (integer >= paymentSubMode.minApplicableAmount && integer <= paymentSubMode.maxApplicableAmount) {
                                    paymentSubMode.isApplicable = true;
                                } else {
                                    paymentSubMode.isApplicable = false;
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                // Toggle this option and refresh the other payment options
                if (getActivity() != null && isAdded()) {
                    // Each tap flips the state, so taps alternate between open and closed. The
                    // activity is then asked to refresh its option fragments.
                    bankInfoVisible = !bankInfoVisible;
                    ((PaymentActivity) getActivity()).updateFragments(true, true, true, true, true, true, true, true, false);
                }
                if (bankInfoVisible) {

                } else {
                    // Closing unchecks both radios and clears the activity's pending payment.
                    hideBankInfo();
                }

                if (bankInfoVisible) {
                    // Opening records the selection for tracking, focuses this view, shows the sub
                    // mode list and sets the mode as pending with empty codes until one is picked.
                    TrackingManager.trackPaymentOptionSelection(paymentMode.name, paymentMode.gateway);
                    // getView is null once the view is gone. The catch lets the opening steps
                    // below still run.
                    try {
                        getView().setFocusableInTouchMode(true);
                        getView().requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showBankInfo();
                    ((PaymentActivity) getActivity()).setPendingPayment(paymentMode, "", "", "");
                    ((PaymentActivity) getActivity()).onWalletToggled(true);
                }

                break;
        }
    }

    /**
     * Reopens the option without toggling it: it shows the list, resets the pending payment and
     * subscribes to both amount streams with the same handlers as the header tap. It does not
     * clear earlier offer subscriptions or change bankInfoVisible. Any exception is caught and
     * printed.
     */
    public void retryPaymentSetup() {
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            showBankInfo();
            ((PaymentActivity) getActivity()).setPendingPayment(paymentMode, "", "", "");
            ((PaymentActivity) getActivity()).onWalletToggled(true);
            CheckoutStateManager.getInstance().getWalletPayAmountObservable().subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                    ((PaymentActivity) getActivity()).addOfferDisposable(d);
                }

                @Override
                public void onNext(Integer integer) {
                    updatePayAmount(integer);
                }

                private void updatePayAmount(Integer integer) {
                    if (btnPay != null) {
                        btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

            CheckoutStateManager.getInstance().getPayAmountObservable().subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                    ((PaymentActivity) getActivity()).addOfferDisposable(d);
                }

                @Override
                public void onNext(Integer integer) {
                    updatePayAmount(integer);
                }

                private void updatePayAmount(Integer integer) {
                    if (btnPay != null) {
                        btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                        payAmount = integer;
                        // Same inclusive range test as the header path, run over the whole sub
                        // mode list on each emission.
                        for (PaymentSubMode paymentSubMode : paymentMode.submodes) {
                            if (integer >= paymentSubMode.minApplicableAmount && integer <= paymentSubMode.maxApplicableAmount) {
                                paymentSubMode.isApplicable = true;
                            } else {
                                paymentSubMode.isApplicable = false;
                            }
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns early when the activity is gone or finishing, since both branches need it. With no
     * stored phone number, it asks for one in a non-cancellable dialog opened with request code
     * 2004. Request code 1005 in onResult brings control back here.
     */
    private void checkZestMoneyEligibility() {
        if (getActivity() == null || ((PaymentActivity) getActivity()).isFinishingOrDestroying()) {
            return;
        }
        // Name and gender only fill in the dialog. The status request needs just the phone number.
        SessionPrefs prefs = VolleyManager.getInstance(getActivity()).getPreferences();
        String phoneNumber = prefs.getPhone();
        String name = prefs.getName();
        String gender = prefs.getGender();

        if (TextUtils.isEmpty(phoneNumber)) {
            UpdateMobileNumberFragment updateMobileNumberFragment = UpdateMobileNumberFragment.newInstance(2004, name, phoneNumber, gender, cartAmount, this);
            updateMobileNumberFragment.setCancelable(false);
            updateMobileNumberFragment.show(getActivity().getSupportFragmentManager(), updateMobileNumberFragment.getTag());
        } else {
            checkZestMoneyStatus(phoneNumber);
        }
    }


    /**
     * Finds the first sub mode whose code matches selectedCode, ignoring case, and stops there.
     * With no match nothing happens.
     */
    private void submitSelectedMode() {
        for (PaymentSubMode subMode : paymentMode.submodes) {
            if (subMode.code.equalsIgnoreCase(selectedCode)) {
                if (subMode.isApplicable) {
                    // Only ZESTMON goes through the phone eligibility step first. Other applicable
                    // codes start the gateway flow at once.
                    if (subMode.code.equalsIgnoreCase("ZESTMON")) {
                        checkZestMoneyEligibility();
                    } else {
                        startPgPayment();
                    }
                } else {
                    // With min 3000 and max 50000 the toast quotes both bounds, whichever side the
                    // amount fell outside.
                    AppUtils.showSimpleToast(getActivity(), "Selected payment mode is not applicable for orders below " + getString(R.string.rupee_symbol) +
                            subMode.minApplicableAmount + " and orders above " + getString(R.string.rupee_symbol) + subMode.maxApplicableAmount, Toast.LENGTH_SHORT);
                }
                break;
            }
        }
    }

    /**
     * Sends the phone number and the current payAmount as a JSON POST body through the shared
     * Volley queue. A parsed success flag starts the gateway flow, and a false flag shows the
     * returned message in a toast.
     */
    private void checkZestMoneyStatus(String phoneNumber) {
        Map<String, String> headers = new HashMap<>();

        headers.put("x-api-key", "YOUR_ZESTMONEY_API_KEY");
        CachingStringRequest request = new CachingStringRequest(getActivity(), Request.Method.POST, Request.Priority.IMMEDIATE, AppConstants.serviceUrl("https://api.zestmoney.in/user/transactionstatus"), null, headers, new Response
                .Listener<String>() {

            @Override
            public void onResponse(String response) {
                handleZestResponse(response);
            }


            private void handleZestResponse(String response) {
                PaymentResult paymentResult = new Gson().fromJson(response, PaymentResult.class);
                // Gson returns null for an empty body, and in that case nothing happens.
                if (paymentResult != null) {
                    if (paymentResult.success) {
                        startPgPayment();
                    } else {
                        AppUtils.showSimpleToast(getActivity(), "Your number " + paymentResult.message + " is not eligible for ZestMoney EMI. Please visit ZestMoney website for more details.", Toast.LENGTH_SHORT);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.showSimpleToast(getActivity(), "Unable to check ZestMoney EMI eligibility. Please try again.", Toast.LENGTH_SHORT);
                // Failures without an HTTP response, such as timeouts, stop here after the toast.
                if (error.networkResponse == null) {
                    return;
                }
                try {
                    String errorDesc = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        request.setBody(AppUtils.buildPaymentJson(phoneNumber, String.valueOf(payAmount)));
        // Caching is off, so each check reaches the server with the current amount.
        request.setShouldCache(false);
        VolleyManager.getInstance(getActivity()).addToRequestQueue(request);
    }


    /**
     * Starts the gateway flow at most once per PG_REQUEST_DELAY. For example, after an accepted
     * call at 10000 ms, a call at 10600 ms returns early and one at 11000 ms goes through. It
     * subscribes to the gateway params stream, then reports the mode and code to the activity.
     */
    private void startPgPayment() {
        if (getActivity() == null) {
            return;
        }
        long currentTime = SystemClock.elapsedRealtime();
        // Ignore repeated taps within PG_REQUEST_DELAY milliseconds
        if (currentTime - lastPgRequestTime < PG_REQUEST_DELAY) {
            return;
        }
        ((PaymentActivity) getActivity()).clearDisposables();
        CheckoutStateManager.getInstance().getPgParamsObservable().subscribe(new Observer<PgParamsResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                ((PaymentActivity) getActivity()).addDisposable(d);
            }

            @Override
            public void onNext(PgParamsResponse pgParamsResponse) {
                handlePgResponse(pgParamsResponse);
            }

            private void handlePgResponse(PgParamsResponse response) {
                // Skips the launch when the activity is gone or finishing, since the params can
                // arrive after the user has left.
                if (getActivity() != null && !((PaymentActivity) getActivity()).isFinishingOrDestroying()) {
                    ((PaymentActivity) getActivity()).launchPgWithParams(response, cartAmount);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // Set after subscribing, so the delay window starts from this accepted call.
        lastPgRequestTime = SystemClock.elapsedRealtime();
        ((PaymentActivity) getActivity()).onPayClicked(paymentMode, selectedCode, "");
    }

    /**
     * Checks only the radio for the tapped position, records that sub mode's code and gateway,
     * then tells the activity to pay with it and hold it as pending. A position past the end of
     * subModes, or null subModes, throws inside the try, and the remaining steps are skipped.
     */
    private synchronized void selectBankOption(boolean bankOption, boolean bankTwoOption, boolean bankThreeOption, boolean bankFourOption, int bankPosition) {
        try {
            rbOne.setChecked(bankOption);
            rbTwo.setChecked(bankTwoOption);
            selectedCode = subModes.get(bankPosition).code;
            // Writes onto the paymentMode from the arguments, so later tracking and onPayClicked
            // calls see this gateway.
            paymentMode.gateway = subModes.get(bankPosition).gateway;
            ((PaymentActivity) getActivity()).payWithMode(paymentMode, selectedCode, "PAY_VIA_EMI");
            ((PaymentActivity) getActivity()).setPendingPayment(paymentMode, selectedCode, "PAY_VIA_EMI", "");
        } catch (Exception e) {
        }
    }


    public void showBankInfo() {
        llBankInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the option to its closed state. The try covers the bound views and the activity
     * cast, which may be unavailable by then.
     */
    public void hideBankInfo() {
        try {
            llBankInfo.setVisibility(View.GONE);
            rbOne.setChecked(false);
            rbTwo.setChecked(false);
            ((PaymentActivity) getActivity()).clearPendingPayment();
            bankInfoVisible = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Branches on requestCode only; resultCode and data are ignored. 1005 reruns the eligibility
     * check, which reads the stored phone number again. Unlisted codes do nothing.
     */
    @Override
    public void onResult(int resultCode, Intent data, int requestCode) {
        switch (requestCode) {
            case 1005:
                checkZestMoneyEligibility();
                break;
            // Codes 1006 and 1007 pass a fixed message to the activity's dialogs.
            case 1006:
                ((PaymentActivity) getActivity()).showErrorDialog("Not able to update profile.");
                break;
            case 1007:
                ((PaymentActivity) getActivity()).showDialogAndFinish("You are not eligible to use Simpl.");
                break;
        }
    }

}
