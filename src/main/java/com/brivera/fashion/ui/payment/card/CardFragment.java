/*
 * Collects credit or debit card details for checkout and hands them to the payment web view.
 * newInstance stores the payment mode, amount and credit flag as arguments. onCreateView binds the
 * views and calls readArguments, which fills the title, icon and pay button and installs text
 * watchers. Card number input goes to CardViewModel, whose LiveData statuses drive the error
 * labels and the per-sub-mode length limits. Tapping the title toggles the form and binds amount
 * observables. Tapping pay validates the fields and subscribes to gateway params, which are joined
 * with the card fields and passed to PaymentActivity.startPaymentWebView.
 */
package com.brivera.fashion.ui.payment.card;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.cart.payment.ExpiryDateModel;
import com.brivera.fashion.model.cart.payment.PaymentMode;
import com.brivera.fashion.model.cart.payment.PaymentSubMode;
import com.brivera.fashion.model.payment.PgParamsResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.payment.base.BaseFragment;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.views.RATextView;

import java.util.List;

public class CardFragment extends BaseFragment {
    /**
     * Read from the arguments; its submodes feed card-type detection, and its name and gateway are
     * sent to tracking in bindPaymentObservers.
     */
    private PaymentMode paymentMode;
    /**
     * True while the card form is open; flipped by taps on the title or icon, cleared by
     * resetCardForm.
     */
    private boolean visible = false;
    /**
     * Taken from the "from" argument; picks the title, icon, stored payment type and the
     * updateFragments flags.
     */
    private boolean isCreditCard = false;
    /**
     * Code of the sub mode matched in handleCardState; sent with bank offers, pending payments and
     * pay clicks, and set to "" by resetCardForm.
     */
    private String paymentCode;
    private List<PaymentSubMode> subModes;
    /**
     * Set only in readArguments, so startPaymentWebView receives the argument amount even after
     * the button text is updated by the amount observables.
     */
    private int cartPayAmount;
    /**
     * Created in onCreate so it exists before any expiry observer can subscribe; holds only
     * expiry-date subscriptions.
     */
    private CompositeDisposable disposables;
    /**
     * Maximum length of the formatted number including separators; 19 fits 16 digits plus three
     * spaces, and a matched sub mode replaces it with its totalSymbol.
     */
    private int cardMaxLength = 19;
    /**
     * Number of digits kept when the text is regrouped; replaced by the matched sub mode's
     * cardNumberLength.
     */
    private int cardNumberLength = 16;

    /**
     * The three argument keys must match those read in readArguments; "from" carries the credit
     * flag.
     */
    public static CardFragment newInstance(PaymentMode paymentModeDetail, int orderTotal, boolean isCredit) {
        Bundle args = new Bundle();
        args.putParcelable("paymentModeDetail", paymentModeDetail);
        args.putInt("cartPayAmount", orderTotal);
        args.putBoolean("from", isCredit);
        CardFragment fragment = new CardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
    }

    /**
     * Released in onDestroyView; the bound fields must not be touched after that.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_card_title)
    RATextView tvCardTitle;
    @BindView(R.id.tv_card_number)
    RATextView tvCardNumber;
    @BindView(R.id.tv_expiry_date)
    RATextView tvExpiryDate;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.et_card_name)
    EditText etCardName;
    /**
     * Month and year are not typed: the expiry observer fills them, and their watchers hide the
     * date error.
     */
    @BindView(R.id.tv_month)
    RATextView tvMonth;
    @BindView(R.id.tv_year)
    RATextView tvYear;
    @BindView(R.id.tv_cvv)
    RATextView tvCvv;
    @BindView(R.id.et_cvv)
    EditText etCvv;
    @BindView(R.id.iv_card)
    AppCompatImageView ivCard;
    @BindView(R.id.iv_card_type)
    AppCompatImageView ivCardType;
    @BindView(R.id.btn_pay)
    Button btnPay;
    /**
     * Error labels switch between VISIBLE and INVISIBLE, so the layout keeps their space either
     * way.
     */
    @BindView(R.id.tv_error_msg)
    RATextView tvErrorMsg;
    @BindView(R.id.tv_error_cvv)
    RATextView tvErrorCvv;
    @BindView(R.id.tv_error_name)
    RATextView tvErrorName;
    @BindView(R.id.tv_error_date)
    RATextView tvErrorDate;

    @BindView(R.id.ll_month)
    LinearLayout llMonth;
    @BindView(R.id.ll_year)
    LinearLayout llYear;
    @BindView(R.id.view_year)
    View viewYear;
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * Container of the card inputs, shown by showCardInfoView and hidden by resetCardForm.
     */
    @BindView(R.id.ll_card_info)
    LinearLayout llCardInfo;
    /**
     * Checked by default in readArguments; its state selects store_card=1 or store_card=0 in the
     * gateway params.
     */
    @BindView(R.id.cb_saved_card)
    AppCompatCheckBox cbSavedCard;

    /**
     * Assigned in onActivityCreated, after onCreateView, so the text watchers only work once that
     * has run.
     */
    private CardViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // readArguments must run after binding because it writes to the bound views.
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        unbinder = ButterKnife.bind(this, view);
        readArguments();
        return view;
    }

    /**
     * Without arguments the fields keep their defaults, but the text watchers are still installed.
     */
    private void readArguments() {
        if (getArguments() != null) {
            isCreditCard = getArguments().getBoolean("from");
            tvCardTitle.setText(isCreditCard ? getString(R.string.credit_card) : getString(R.string.debit_card));
            ivCard.setImageResource(isCreditCard ? R.drawable.app_images_creditcard : R.drawable.app_images_debitcard);
            cbSavedCard.setSelected(true);
            cbSavedCard.setChecked(true);
            cartPayAmount = getArguments().getInt("cartPayAmount", 0);
            // The button shows the pay label, the rupee symbol and the amount, separated by
            // spaces.
            btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + cartPayAmount);
            paymentMode = getArguments().getParcelable("paymentModeDetail");
            if (paymentMode != null) {
                subModes = paymentMode.submodes;
            }
            // Stores the payment type string in the shared preferences.
            if (isCreditCard) {
                VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().setPaymentType("CREDIT_CARD");
            } else {
                VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().setPaymentType("DEBIT_CARD");
            }
        }

        addTextWatchers();
    }


    /**
     * A new observer is built for each accepted pay tap; its subscription is handed to the
     * activity's disposables.
     */
    private io.reactivex.Observer<PgParamsResponse> pgParamsObserver() {
        return new io.reactivex.Observer<PgParamsResponse>() {
            @Override
            public void onNext(PgParamsResponse data) {
                handlePgParams(data);

            }

            @Override
            public void onError(Throwable e) {

            }


            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                ((PaymentActivity) getActivity()).addDisposable(d);
            }


            private void handlePgParams(PgParamsResponse pgParamsResponse) {
                // Each link of the response chain is checked, so a partial response starts
                // nothing.
                if (pgParamsResponse != null && pgParamsResponse.data != null && pgParamsResponse.data.set_params != null && pgParamsResponse.data.set_params.pgParamsKey!= null) {
                    String pgParamsKey = pgParamsResponse.data.set_params.pgParamsKey;

                    try {
                        // The result has the form
                        // key&ccnum=...&ccname=...&ccexpmon=...&ccexpyr=...&ccvv=...&store_card=1,
                        // or store_card=0 when the box is unchecked.
                        if (!TextUtils.isEmpty(pgParamsKey)) {
                            String params = pgParamsKey;
                            if (cbSavedCard != null && cbSavedCard.isChecked()) {
                                params = params.concat("&").concat(buildCardParams("1"));
                            } else {
                                params = params.concat("&").concat(buildCardParams("0"));
                            }

                            // The web view is started only while the activity is still alive.
                            if (getActivity() != null && !((PaymentActivity)getActivity()).isFinishingOrDestroying()) {
                                ((PaymentActivity) getActivity()).startPaymentWebView(pgParamsResponse, params, cartPayAmount);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during building or launch is printed, and no web view
                        // opens.
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Only the card number has its whitespace stripped, so "1234 5678 9012 3456" becomes
     * "1234567890123456"; the other fields are sent as displayed.
     */
    private String buildCardParams(String savedCard) {
        return "ccnum=" + etCardNumber.getText().toString().replaceAll("\\s+", "") +
                "&ccname=" + etCardName.getText().toString() +
                "&ccexpmon=" + tvMonth.getText().toString() +
                "&ccexpyr=" + tvYear.getText().toString() +
                "&ccvv=" + etCvv.getText().toString() +
                "&store_card=" + savedCard;
    }

    private void addTextWatchers() {
        etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field restores the default card icon, hides the number error and clears
                // the notified flag, then returns before any formatting.
                if (editable.length() == 0) {
                    ivCardType.setImageResource(R.drawable.debitcard);
                    tvErrorMsg.setVisibility(View.INVISIBLE);
                    viewModel.setInvalidNotified(false);
                    return;
                }

                if (editable.length() == 1) {
                    // Typing the first digit again clears the flag that a successful match sets.
                    viewModel.setInvalidNotified(false);
                }
                // Detection starts at two characters and needs sub modes; its result arrives
                // through the LiveData and is handled in handleCardState.
                if (viewModel != null && subModes != null && subModes.size() > 0 && editable.length() > 1) {
                    viewModel.selectCardMode(subModes, editable.toString());
                }

                // Regroup the digits in blocks of four when the current spacing is off
                if (!viewModel.isFormatted(editable, cardMaxLength, 5, ' ')) {
                    // Replacing the text fires this watcher again, so the loop ends only once
                    // isFormatted accepts the output of joinWithSeparator.
                    editable.replace(0, editable.length(),
                            viewModel.joinWithSeparator(viewModel.extractDigits(editable, cardNumberLength), 4, ' '));
                }

                // At exactly 16 digits the first six are the BIN, so "1234 5678 9012 3456" gives
                // "123456"; the check uses 16 rather than cardNumberLength.
                String cardNumber = editable.toString().replaceAll("\\s+", "");
                if (cardNumber.length() == 16) {
                    String bin = cardNumber.substring(0, 6);
                    ((PaymentActivity) getActivity()).payWithBankOffer(paymentMode, paymentCode, bin);
                    ((PaymentActivity) getActivity()).setPendingPayment(paymentMode, paymentCode, "", bin);
                }
            }
        });

        etCvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The CVV error is hidden once text exists; only an INVALID_CARD_CVV status shows
                // it again.
                if (editable.length() > 0) {
                    tvErrorCvv.setVisibility(View.INVISIBLE);
                }
            }
        });


        etCardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    tvErrorName.setVisibility(View.INVISIBLE);
                }

            }
        });

        tvMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The date error clears only when both month and year hold text; the year watcher
                // below makes the same check.
                if (editable.length() > 0 && tvYear.getText().length() > 0) {
                    tvErrorDate.setVisibility(View.INVISIBLE);
                }
            }
        });

        tvYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0 && tvMonth.getText().length() > 0) {
                    tvErrorDate.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    private void observeCardState() {
        // Bound to the view lifecycle owner, so updates stop when the view is destroyed and resume
        // when it is recreated.
        viewModel.getCardStateLiveData().observe(getViewLifecycleOwner(), new Observer<CardResource>() {
            @Override
            public void onChanged(CardResource cardResource) {
                handleCardState(cardResource);
            }
        });
    }

    /**
     * Each status touches only its own label, except SUCCESS, which also hides the number error.
     */
    private void handleCardState(CardResource cardResource) {
        switch (cardResource.status) {
            case SUCCESS:
                tvErrorMsg.setVisibility(View.INVISIBLE);
                PaymentSubMode paymentSubMode = (PaymentSubMode) cardResource.data;
                if (paymentSubMode != null) {
                    viewModel.setInvalidNotified(true);
                    // The new limits apply from the next formatting pass; setFilters replaces any
                    // earlier filters with the sub mode's length caps.
                    cardMaxLength = paymentSubMode.totalSymbol;
                    cardNumberLength = paymentSubMode.cardNumberLength;
                    paymentCode = paymentSubMode.code;
                    ImageLoader.getInstance().loadImagePlaceholder(getActivity(), ivCardType, paymentSubMode.displayImageUrl, R.drawable.debitcard);
                    etCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(paymentSubMode.cvvLength)});
                    etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(paymentSubMode.totalSymbol)});
                    // The BIN is sent again here so the bank offer and pending payment carry the
                    // paymentCode just set.
                    String cardNumber = etCardNumber.getText().toString().replaceAll("\\s+", "");
                    if (cardNumber.length() == 16) {
                        String bin = cardNumber.substring(0, 6);
                        ((PaymentActivity) getActivity()).payWithBankOffer(paymentMode, paymentCode, bin);
                        ((PaymentActivity) getActivity()).setPendingPayment(paymentMode, paymentCode, "", bin);
                    }
                }
                break;
            case INVALID_CARD_NUMBER:
                tvErrorMsg.setVisibility(View.VISIBLE);
                // Only the number error takes its text from the status; the date, CVV and name
                // labels keep their layout text.
                tvErrorMsg.setText(cardResource.message);
                break;
            case INVALID_CARD_EXPIRY_DATE:
                tvErrorDate.setVisibility(View.VISIBLE);
                break;
            case INVALID_CARD_CVV:
                tvErrorCvv.setVisibility(View.VISIBLE);
                break;
            case INVALID_CARD_HOLDER_NAME:
                tvErrorName.setVisibility(View.VISIBLE);
                break;
            case NO_INTERNET_CONNECTION:
                // Shown as a long toast.
                AppUtils.showSimpleToast(getActivity(),cardResource.message,Toast.LENGTH_LONG);
                break;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to this fragment, and the observer is attached only once it
        // exists.
        if ((viewModel = ViewModelProviders.of(this).get(CardViewModel.class)) != null) {
            observeCardState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the later callbacks check btnPay, tvYear
        // and tvMonth for null.
        unbinder.unbind();
    }

    /**
     * Built fresh on each registerReceivers call; its subscription goes into this fragment's
     * container.
     */
    private io.reactivex.Observer<ExpiryDateModel> expiryDateObserver() {
        return new io.reactivex.Observer<ExpiryDateModel>() {
            @Override
            public void onNext(ExpiryDateModel data) {
                setExpiryValue(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // Expiry subscriptions go to this fragment's container and are cleared when the form
            // closes and in onDestroy.
            @Override
            public void onSubscribe(Disposable d) {
                if (disposables != null) {
                    disposables.add(d);
                }
            }

            public void setExpiryValue(ExpiryDateModel value) {
                // The null check covers emissions that arrive after the views were unbound.
                if (tvYear == null || tvMonth == null) return;
                // A non-empty monthName marks a month pick, so value.number goes to the month
                // field; otherwise it goes to the year field.
                if (!TextUtils.isEmpty(value.monthName))
                    tvMonth.setText(value.number);
                else
                    tvYear.setText(value.number);

            }

        };
    }

    /**
     * Sets the button from the activity's current payAmount, then clears the promo container
     * before the gift-card subscription and the offer container before the wallet and pay-amount
     * subscriptions. This runs on every title tap, whether it opens or closes the form.
     */
    public void bindPaymentObservers() {

        btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + ((PaymentActivity) getActivity()).payAmount);
        ((PaymentActivity) getActivity()).clearPromoDisposables();
        CheckoutStateManager.getInstance().getGiftCardPayAmountObservable().subscribe(new io.reactivex.Observer<Integer>() {
            @Override
            public void onNext(Integer data) {
                updateAmountIfPositive(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                ((PaymentActivity) getActivity()).addPromoDisposable(d);
            }

            private void updateAmountIfPositive(Integer data) {
                AppLog.debug("OkHttp",  "onNext CC/DC card called "+btnPay);
                // Gift-card amounts change the button only when positive, so -1 and 0 leave the
                // text as it is.
                if (btnPay != null && data != -1 && data > 0) {
                    AppLog.debug("OkHttp", "onNext CC/DC card called " + data);
                    btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + data);
                }
            }
        });

        ((PaymentActivity) getActivity()).clearOfferDisposables();
        CheckoutStateManager.getInstance().getWalletPayAmountObservable().subscribe(new io.reactivex.Observer<Integer>() {
            @Override
            public void onNext(Integer data) {
                updateAmount(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                ((PaymentActivity) getActivity()).addOfferDisposable(d);
            }

            // The wallet amount is shown as received, including zero.
            private void updateAmount(Integer data) {
                if (btnPay != null) {
                    btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + data);
                }
            }
        });
        CheckoutStateManager.getInstance().getPayAmountObservable().subscribe(new io.reactivex.Observer<Integer>() {
            @Override
            public void onNext(Integer data) {
                updateAmountWithLog(data);

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                ((PaymentActivity) getActivity()).addOfferDisposable(d);
            }

            private void updateAmountWithLog(Integer data) {
                // The pay amount is also shown as received, once the button is bound.
                if (btnPay == null) {
                    return;
                }
                AppLog.debug("OkHttp",  "onNext CC/DC card called "+data);
                btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " "+data);
            }
        });

        // Credit and debit differ only in the second and third flags passed to
        // updateFragments.
        if (isCreditCard) {
            // Tracking fires on each call in both branches, whether the form is opening or
            // closing.
            TrackingManager.trackPaymentOptionSelection(paymentMode.name, paymentMode.gateway);
            if(getActivity() != null && !((PaymentActivity) getActivity()).isFinishingOrDestroying()) {
                ((PaymentActivity) getActivity()).updateFragments(true, false, true, true, true, true, true, true, true);
            }
        } else {
            TrackingManager.trackPaymentOptionSelection(paymentMode.name, paymentMode.gateway);
            if(getActivity() != null && !((PaymentActivity) getActivity()).isFinishingOrDestroying()) {
                ((PaymentActivity) getActivity()).updateFragments(true, true, false, true, true, true, true, true, true);
            }
        }


    }

    @OnClick({R.id.ll_month, R.id.ll_year, R.id.tv_month, R.id.tv_year, R.id.tv_card_title, R.id.iv_card, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_month:
            case R.id.tv_month:
                // The picker gets the current value; true selects the month picker and the tag
                // names its dialog.
                showExpiryPicker(true, "fragment_expiry_month", tvMonth.getText().toString());
                break;
            case R.id.ll_year:
            case R.id.tv_year:
                showExpiryPicker(false, "fragment_expiry_year", tvYear.getText().toString());
                break;
            case R.id.tv_card_title:
            case R.id.iv_card:
                // The toggle needs an attached fragment, because the steps below call into the
                // activity.
                if(getActivity() == null || !isAdded()){
                    return;
                }
                visible = !visible;
                // Closing resets the form and disposes the expiry subscription. Opening shows the
                // form, subscribes expiry updates, records a pending payment with an empty BIN and
                // reports the wallet toggle.
                bindPaymentObservers();
                if (!visible) {
                    resetCardForm();
                    unregisterReceivers();
                }
                if (visible) {
                    showCardForm();
                    ((PaymentActivity)getActivity()).setPendingPayment(paymentMode, paymentCode, "", "");
                    ((PaymentActivity) getActivity()).onWalletToggled(true);
                }
                try {

                    // Focus moves to the root view; any failure is only printed.
                    this.getView().setFocusableInTouchMode(true);
                    this.getView().requestFocus();

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
                break;
            case R.id.btn_pay:

                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }

                // lastClickTime changes only when the checkout is ready, so taps while it is not
                // ready are never throttled. For example, after an accepted tap at 5000 ms, a tap
                // at 5600 is ignored and one at 6100 goes through.
                if (((PaymentActivity) getActivity()).isCheckoutReady()) {
                    ((PaymentActivity) getActivity()).clearDisposables();
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Month and year are joined with no separator for validation.
                    String expiryDate = tvMonth.getText().toString() + tvYear.getText().toString();

                    if (viewModel.validateAllFields(etCardNumber.getText().toString(), expiryDate, etCvv.getText().toString(), etCardName.getText().toString())) {
                        // The observer is attached before the activity is told of the click, so a
                        // response emitted during onPayClicked reaches it.
                        CheckoutStateManager.getInstance().getPgParamsObservable().subscribe(pgParamsObserver());
                        // Taking the first six characters requires that validation has passed only
                        // numbers with at least six digits.
                        String cardNumberBin = etCardNumber.getText().toString().replaceAll("\\s+", "").substring(0, 6);
                        // The BIN is sent only when the isBankOfferEnabled preference is set;
                        // otherwise an empty string goes to onPayClicked.
                        if (!VolleyManager.getInstance(getActivity()).getPreferences().getBoolean("isBankOfferEnabled")) {
                            cardNumberBin = "";
                        }
                        ((PaymentActivity) getActivity()).onPayClicked(paymentMode, paymentCode, cardNumberBin);
                    }

                }
                break;
        }
    }

    /**
     * Starts at 0, so the first tap passes once the device has been up for more than a second.
     */
    private long lastClickTime = 0;

    /**
     * Each call adds another expiry subscription, so calls should pair with resetCardForm or
     * unregisterReceivers.
     */
    public void showCardForm() {
        showCardInfoView();
        registerReceivers();
    }

    /**
     * Only flips the flag; the form is neither shown nor hidden.
     */
    public void toggleVisibility() {
        visible = !visible;
    }

    private void showCardInfoView() {
        try {
            // The log message appends the visibility only in the debit-card case.
            AppLog.debug("CardFragment","setting visibility for " + (isCreditCard ? "creditcard" : "debitcard-- Visibility" + visible));
            llCardInfo.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the number fires its watcher's empty branch, which resets the icon and the notified
     * flag. An exception skips the remaining steps without any report.
     */
    public void resetCardForm() {
        try {
            llCardInfo.setVisibility(View.GONE);
            tvMonth.setText("");
            tvYear.setText("");
            etCardNumber.setText("");
            etCardName.setText("");
            etCvv.setText("");
            paymentCode = "";
            tvErrorCvv.setVisibility(View.INVISIBLE);
            tvErrorDate.setVisibility(View.INVISIBLE);
            tvErrorMsg.setVisibility(View.INVISIBLE);
            tvErrorName.setVisibility(View.INVISIBLE);
            visible = false;
            ((PaymentActivity) getActivity()).clearPendingPayment();
            // Disposes the expiry subscription even when the toggle path also calls
            // unregisterReceivers.
            unregisterReceivers();
        } catch (Exception e) {

        }
    }

    /**
     * Only the expiry subscriptions live in this container; the amount subscriptions are held by
     * the activity.
     */
    private void unregisterReceivers() {
        AppLog.debug("CardFragment",  "Unregistering receivers for " + (isCreditCard ? "creditcard" : "debitcard"));
        disposeSubscriptions();
    }

    private void registerReceivers() {
        AppLog.debug("CardFragment",  "Registering receivers for " + (isCreditCard ? "creditcard" : "debitcard"));
        // Subscribes a new observer, which adds itself to the container in onSubscribe.
        CheckoutStateManager.getInstance().getExpiryDateObservable().subscribe(expiryDateObserver());
    }


    @Override
    public void onDestroy() {
        // Expiry subscriptions are disposed before the superclass teardown runs.
        disposeSubscriptions();
        super.onDestroy();
    }

    private void disposeSubscriptions() {
        if (disposables != null) {
            // clear disposes the current subscriptions but keeps the container usable, so a
            // reopened form can subscribe again.
            disposables.clear();
        }
    }
}
