/*
 * Shows one pay-later option inside PaymentActivity and drives the checkout through casts to that
 * activity. Tapping the header re-subscribes the button label to the wallet and total pay-amount
 * streams of CheckoutStateManager, then toggles the sub-mode panel and registers or clears a
 * pending payment. Tapping the first row selects that sub-mode. The pay button is held back for 4
 * seconds after each accepted tap and is checked by PayLaterViewModel. For the SIMPL gateway it
 * either asks for a phone number through MobileInputFragment or waits on the Simpl data stream.
 * proceedWithPayment then asks the activity to start the gateway and forwards the gateway
 * parameters back to it, and dialog outcomes come back through onResult.
 */
package com.brivera.fashion.ui.payment.paylater;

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
import io.reactivex.disposables.Disposable;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.PaymentMode;
import com.brivera.fashion.model.cart.payment.PaymentSubMode;
import com.brivera.fashion.model.payment.PgParamsResponse;
import com.brivera.fashion.model.payment.SImplData;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.payment.base.BaseFragment;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.views.RATextView;
import com.lansaro.android.zeroClickSdk.Simpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MobileInputFragment.ResultListener because the phone dialogs it opens are given this
 * fragment as their listener and report back through onResult.
 */
public class PayLaterFragment extends BaseFragment implements MobileInputFragment.ResultListener {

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
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView; every bound view field is
     * null after that, which is why the amount observers check btnPay for null.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_bank_info)
    LinearLayout llBankInfo;
    /**
     * Elapsed-realtime milliseconds of the last accepted pay tap. A value of 0 lets the first tap
     * through, and it is reset to 0 when arguments are bound and when the view is destroyed.
     */
    long lastClickTime = 0l;
    private PayLaterViewModel viewModel;
    private PaymentMode paymentMode;
    private List<PaymentSubMode> subModes;
    private String paymentCode;

    /**
     * Whether the sub-mode panel is expanded. It is flipped on each header tap while attached and
     * forced false by hideBankInfo.
     */
    private boolean bankInfoVisible = false;
    private List<PaymentSubMode> pendingSubModes;

    /**
     * Read from the arguments and passed only to MobileInputFragment. The button label instead
     * uses the activity's selectedPayAmount or the amounts pushed by the observables.
     */
    private int cartPayAmount;
    private long lastEventTime = 0;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    /**
     * bindArguments reads back under these same two keys, so the keys here and there must match.
     */
    public static PayLaterFragment newInstance(PaymentMode paymentMode, int cartPayAmount) {
        Bundle args = new Bundle();
        args.putParcelable("paymentModeDetail", paymentMode);
        args.putInt("cartPayAmount", cartPayAmount);
        PayLaterFragment fragment = new PayLaterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingSubModes = new ArrayList<>();
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_paylater, container, false);
        // Binding must come before bindArguments, which writes to the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        bindArguments();
        return rootView;
    }

    /**
     * Does nothing when no arguments were set, which leaves the views at their layout defaults. It
     * removes the stored PAY_LATER preference each time the view is built.
     */
    private void bindArguments() {
        if (getArguments() != null) {
            lastClickTime = 0l;
            tvNetBankingTitle.setText(getString(R.string.pay_later));
            ivCard.setImageResource(R.drawable.app_images_net_banking);
            VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().removePref("PAY_LATER");
            cartPayAmount = getArguments().getInt("cartPayAmount");
            // Casts the host to PaymentActivity. Any other host throws ClassCastException here and
            // at every other cast in this class.
            btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + ((PaymentActivity) getActivity()).selectedPayAmount);
            paymentMode = getArguments().getParcelable("paymentModeDetail");
            if (paymentMode != null) {
                subModes = paymentMode.submodes;
                if (subModes != null && subModes.size() > 0) {
                    // Only index 0 loads an image, because the layout has a single bank row. Later
                    // entries are looped over but not shown.
                    for (int i = 0; i < subModes.size(); i++) {
                        if (i == 0) {
                            ImageLoader.getInstance().loadImagePlaceholder(getActivity(), ivBankOne, subModes.get(0).displayImageUrl, R.drawable.placeholder_small);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only EMPTY responses are handled, by showing their message as a long toast. validatePayment
     * posts these when it fails, and every other status is ignored.
     */
    private void observeViewModel() {
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so the toast never fires for a dead view.
        viewModel.getStatusLiveData().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                handleResponse(apiResponse);
            }

            public void handleResponse(ApiResponse apiResponse) {
                switch (apiResponse.status) {
                    case EMPTY:
                        AppUtils.showToast(getActivity(), apiResponse.msg, Toast.LENGTH_LONG);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same view model instance lasts as long as the fragment
        // does, including across recreated views.
        viewModel = ViewModelProviders.of(this).get(PayLaterViewModel.class);
        if (viewModel != null) {
            observeViewModel();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lastClickTime = 0l;
        compositeDisposable.clear();
        // After this, the bound fields are null, and any stream that emits later finds btnPay null
        // and skips the update.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_card, R.id.tv_net_banking_title, R.id.rb_one,
            R.id.iv_bank_one, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Header tap: the label is reset to selectedPayAmount, the activity's previous offer
            // subscriptions are cleared, and two new ones are made before the panel toggles.
            case R.id.iv_card:
            case R.id.tv_net_banking_title:
                btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + ((PaymentActivity) getActivity()).selectedPayAmount);
                ((PaymentActivity) getActivity()).clearOfferDisposables();
                // Each subscription is handed to the activity through addOfferDisposable, so the
                // clearOfferDisposables call above cancels those made by the previous tap and they
                // do not pile up.
                CheckoutStateManager.getInstance().getWalletPayAmountObservable().subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ((PaymentActivity)getActivity()).addOfferDisposable(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        updateButtonAmount(integer);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void updateButtonAmount(Integer integer) {
                        // Emissions can arrive after unbind, when btnPay is null; those are
                        // skipped.
                        if (btnPay != null) {
                            btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                        }
                    }
                });
                CheckoutStateManager.getInstance().getPayAmountObservable().subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ((PaymentActivity)getActivity()).addOfferDisposable(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        updateButtonAmount(integer);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void updateButtonAmount(Integer integer) {
                        if (btnPay != null) {
                            btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                        }
                    }
                });
                // Initialised on every header tap, before the panel state is decided.
                Simpl.init(getActivity());
                // The toggle only happens while attached. If the fragment is detached,
                // bankInfoVisible keeps its old value and the branches below act on it.
                if (getActivity() != null && isAdded()) {
                    bankInfoVisible = !bankInfoVisible;
                    ((PaymentActivity) getActivity()).updateFragments(true, true, true, true, true, true, true, false, true);
                }
                // Collapsing also clears the radio selection and the activity's pending payment
                // through hideBankInfo.
                if (!bankInfoVisible) {
                    hideBankInfo();
                }
                if (bankInfoVisible) {
                    // Dereferences paymentMode, so the arguments must have carried one or this
                    // throws.
                    TrackingManager.trackPaymentOptionSelection(paymentMode.name, paymentMode.gateway);

                    // getView() may be null here; the exception is caught so the panel still
                    // opens.
                    try {
                        getView().setFocusableInTouchMode(true);
                        getView().requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Expanding registers paymentMode as pending with an empty code. selectBank
                    // later replaces it with the chosen sub-mode's code.
                    showBankInfo();
                    ((PaymentActivity) getActivity()).setPendingPayment(paymentMode, "", "", "");
                    ((PaymentActivity) getActivity()).onWalletToggled(true);
                }

                break;

            case R.id.rb_one:
            case R.id.iv_bank_one:
                // Index 0 requires subModes to hold at least one entry.
                selectBank(true, false, false, false, 0);
                break;
            case R.id.rb_two:
            case R.id.iv_bank_two:
                selectBank(false, true, false, false, 1);
                break;
            case R.id.rb_three:
            case R.id.iv_bank_three:
                selectBank(false, false, true, false, 2);
                break;
            case R.id.rb_four:
            case R.id.iv_bank_four:
                selectBank(false, false, false, true, 3);
                break;
            case R.id.btn_pay:
                // Example: with an accepted tap at 10000 ms, a tap at 12500 ms gives a difference
                // of 2500, which is under 4000, so it returns at once; a tap at 14000 ms gives
                // exactly 4000 and goes through.
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 4000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Nothing below runs unless the activity reports the checkout as ready. The
                // timestamp is updated even when it is not.
                if (((PaymentActivity) getActivity()).isCheckoutReady()) {
                    AppLog.debug("jdoe", "on View clicked called");


                        ((PaymentActivity) getActivity()).clearDisposables();

                        // On failure validatePayment posts an EMPTY response, which
                        // observeViewModel shows as a toast, and returns false.
                        boolean valid = viewModel.validatePayment(rbOne);
                        if (valid) {
                            if (paymentMode != null) {

                                // gateway may have been overwritten by selectBank with the chosen
                                // sub-mode's gateway. Only a value of SIMPL leads anywhere from
                                // this tap.
                                if (paymentMode.gateway.equals("SIMPL")) {
                                    SessionPrefs preferences = VolleyManager.getInstance(getActivity()).getPreferences();

                                    String phone = preferences.getPhone(), name = preferences.getName(), email = preferences.getEmail(), gender = preferences.getGender();
                                    //first check if user has a phone number
                                    if (TextUtils.isEmpty(phone)) {

                                        if (getActivity() != null && !((PaymentActivity)getActivity()).isFinishingOrDestroying()) {
                                            MobileInputFragment mobileInputFragment = MobileInputFragment
                                                    .newInstance(2004, name, phone, gender, email, cartPayAmount, this);
                                            mobileInputFragment.setCancelable(false);
                                            mobileInputFragment.show(getActivity().getSupportFragmentManager(), mobileInputFragment.getTag());
                                        }
                                    } else {
                                        //if there is phone number start listening to simpl observable.
                                        CheckoutStateManager.getInstance().getSimplDataObservable().subscribe(new Observer<SImplData>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                ((PaymentActivity)getActivity()).addDisposable(d);
                                            }

                                            @Override
                                            public void onNext(SImplData sImplData) {
                                               onSimplData(sImplData);
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }

                                            // A success flag in the data goes straight to
                                            // proceedWithPayment. Otherwise the dialog is shown
                                            // again, with 2004 when the phone is still empty and
                                            // 2005 when one exists. Preferences are read again
                                            // when the data arrives instead of reusing the values
                                            // captured at the tap.
                                            public void onSimplData(SImplData sImplData) {
                                                if (sImplData != null && sImplData.data != null && sImplData.data.success) {
                                                    proceedWithPayment();

                                                } else {
                                                    if (getActivity() != null && !((PaymentActivity)getActivity()).isFinishingOrDestroying()) {
                                                        SessionPrefs preferences = VolleyManager.getInstance(getActivity()).getPreferences();

                                                        String phone = preferences.getPhone(), name = preferences.getName(), email = preferences.getEmail(), gender = preferences.getGender();

                                                        if (TextUtils.isEmpty(phone)) {

                                                            MobileInputFragment mobileInputFragment = MobileInputFragment
                                                                    .newInstance(2004,
                                                                            name, phone, gender, email, cartPayAmount, PayLaterFragment.this);
                                                            mobileInputFragment.setCancelable(false);
                                                            mobileInputFragment.show(getActivity().getSupportFragmentManager(),
                                                                    mobileInputFragment.getTag());
                                                        } else {

                                                            MobileInputFragment mobileInputFragment = MobileInputFragment
                                                                    .newInstance(2005,
                                                                            name, phone, gender, email, cartPayAmount,
                                                                            PayLaterFragment.this);
                                                            mobileInputFragment.setCancelable(false);
                                                            mobileInputFragment.show(getActivity().getSupportFragmentManager(),
                                                                    mobileInputFragment.getTag());
                                                        }
                                                    }
                                                }
                                            }
                                        });


                                        ((PaymentActivity) getActivity()).resetPaymentLater();

                                    }
                                }
                            }

                        }
                    }

                break;
        }
    }

    /**
     * Reopens the panel without toggling. It focuses the view, re-subscribes both amount streams,
     * shows the bank info and registers the pending payment with an empty code. bankInfoVisible is
     * left unchanged.
     */
    public void resumePayment() {
        // If getView() is null, the exception skips both subscriptions, but showBankInfo and the
        // activity calls below still run.
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            CheckoutStateManager.getInstance().getWalletPayAmountObservable().subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                    ((PaymentActivity)getActivity()).addOfferDisposable(d);
                }

                @Override
                public void onNext(Integer integer) {
                    updateButtonAmount(integer);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                public void updateButtonAmount(Integer integer) {
                    if (btnPay != null) {
                        btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                    }
                }
            });
            CheckoutStateManager.getInstance().getPayAmountObservable().subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                    ((PaymentActivity)getActivity()).addOfferDisposable(d);
                }

                @Override
                public void onNext(Integer integer) {
                    updateButtonAmount(integer);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                public void updateButtonAmount(Integer integer) {
                    if (btnPay != null) {
                        btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        showBankInfo();
        ((PaymentActivity) getActivity()).setPendingPayment(paymentMode, "", "", "");
        ((PaymentActivity) getActivity()).onWalletToggled(true);
    }

    /**
     * Stores the chosen sub-mode's code and copies its gateway onto the shared paymentMode; that
     * gateway is the value the pay button checks. It then tells the activity to pay with the mode
     * and registers it as pending under PAY_LATER. Only the first flag drives a radio button, and
     * pos must be a valid index into subModes.
     */
    private synchronized void selectBank(boolean one, boolean two, boolean three, boolean four, int pos) {
        rbOne.setChecked(one);
        paymentCode = subModes.get(pos).code;
        paymentMode.gateway = subModes.get(pos).gateway;
        ((PaymentActivity) getActivity()).payWithMode(paymentMode, paymentCode, "PAY_LATER");
        ((PaymentActivity) getActivity()).setPendingPayment(paymentMode, paymentCode, "PAY_LATER", "");
    }

    public void showBankInfo() {
        llBankInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the toggle so the next header tap expands again. Exceptions from unbound views or a
     * missing activity are printed and swallowed.
     */
    public void hideBankInfo() {
        try {
            llBankInfo.setVisibility(View.GONE);
            rbOne.setChecked(false);
            bankInfoVisible = false;
            ((PaymentActivity) getActivity()).clearPendingPayment();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * requestCode 1006 to 1008 are failures: shown as a dialog while attached, otherwise as a
     * toast on the application context. 1009 continues to payment only when a non-empty "token"
     * extra comes back.
     */
    @Override
    public void onResult(int resultCode, Intent data, int requestCode) {
        switch (requestCode) {
            case 1006:
                // Any exception from the cast or the dialog is swallowed, so nothing is shown in
                // that case.
                try {
                    if (getActivity() != null)
                        ((PaymentActivity) getActivity()).showErrorDialog("Not able to update profile.");
                    else
                        AppUtils.showToast(BriveraApplication.getCurrentInstance(), "Not able to update profile.", Toast.LENGTH_SHORT);
                } catch (Exception e) {
                }
                break;
            case 1007:
                try {
                    if (getActivity() != null)
                        ((PaymentActivity) getActivity()).showErrorDialog("Your number is not eligible for Simpl. Please visit Simpl website for more details.");
                    else
                        AppUtils.showToast(BriveraApplication.getCurrentInstance(), "Your number is not eligible for Simpl. Please visit Simpl website for more details.", Toast.LENGTH_SHORT);
                } catch (Exception e) {
                }
                break;
            case 1008:
                try {
                    if (getActivity() != null)
                        ((PaymentActivity) getActivity()).showErrorDialog("Account can not be linked on Simpl. Please visit Simpl website for more details.");
                    else
                        AppUtils.showToast(BriveraApplication.getCurrentInstance(), "Account can not be linked on Simpl. Please visit Simpl website for more details.", Toast.LENGTH_SHORT);
                } catch (Exception e) {
                }
                break;
            case 1009:
                try {
                    // A missing intent or an empty token ends the flow without any message.
                    if (data != null) {
                        String authToken = data.getStringExtra("token");
                        if (!TextUtils.isEmpty(authToken)) {

                            proceedWithPayment();


                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    //Starting pg flow by calling back onPayClicked() with payment details
    private void proceedWithPayment() {
        // Skipped when detached or when the activity is finishing. Otherwise onPayClicked is
        // called first, and then the gateway-parameter stream is subscribed, with its disposable
        // held by the activity so that the next pay tap's clearDisposables cancels it.
        if (getActivity() != null && !((PaymentActivity)getActivity()).isFinishingOrDestroying()) {
            ((PaymentActivity) getActivity()).onPayClicked(paymentMode, paymentCode, "");
            CheckoutStateManager.getInstance().getPgParamsObservable().subscribe(new Observer<PgParamsResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                    ((PaymentActivity)getActivity()).addDisposable(d);
                }

                @Override
                public void onNext(PgParamsResponse pgParamsResponse) {
                   onPgParams(pgParamsResponse);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                public void onPgParams(PgParamsResponse pgParamsResponse) {

                    // Checked again when the data arrives, because the response can come after the
                    // fragment has detached.
                    if (getActivity() != null && isAdded())
                        ((PaymentActivity) getActivity()).handlePgValidation(pgParamsResponse);
                }
            });
        }
    }


}
