/*
 * Shows the ATM/debit card payment option: up to four popular cards as radio rows, with any
 * further banks in a spinner, all taken from the PaymentMode in the fragment arguments. Choosing a
 * row or a spinner entry stores selectedCode and sets paymentMode.gateway. The pay button passes
 * both to PaymentActivity.onPayClicked once AtmDebitCardViewModel validates the selection. Tapping
 * the card icon or title toggles the expanded panel, ties the pay button text to
 * CheckoutStateManager amount observables and registers a pending payment with the activity.
 * onCreate must run before onCreateView because setupPaymentOptions uses bankSubModes, and
 * viewModel exists only from onActivityCreated.
 */
package com.brivera.fashion.ui.payment.atmdebitcard;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.PaymentMode;
import com.brivera.fashion.model.cart.payment.PaymentSubMode;
import com.brivera.fashion.model.payment.PgParamsResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.payment.base.BaseFragment;
import com.brivera.fashion.ui.payment.netbanking.BankNameAdapter;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.List;

public class AtmDebitCardFragment extends BaseFragment {

    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.tv_card_one)
    RATextView tvCardOne;
    @BindView(R.id.ll_card_one)
    LinearLayout llCardOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.tv_card_two)
    RATextView tvCardTwo;
    @BindView(R.id.ll_card_two)
    LinearLayout llCardTwo;
    @BindView(R.id.rb_three)
    RadioButton rbThree;
    @BindView(R.id.tv_card_three)
    RATextView tvCardThree;
    @BindView(R.id.ll_card_three)
    LinearLayout llCardThree;
    @BindView(R.id.rb_four)
    RadioButton rbFour;
    @BindView(R.id.tv_card_four)
    RATextView tvCardFour;
    @BindView(R.id.ll_bank_four)
    LinearLayout llBankFour;
    @BindView(R.id.spnr_card_name)
    AppCompatSpinner spnrCardName;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.iv_card)
    AppCompatImageView ivCard;
    @BindView(R.id.tv_atm_card_title)
    RATextView tvAtmCardTitle;
    @BindView(R.id.tv_popular_cards)
    RATextView tvPopularCards;
    @BindView(R.id.tv_other_banks)
    RATextView tvOtherBanks;
    @BindView(R.id.ll_bank_info)
    LinearLayout llBankInfo;
    Unbinder unbinder;
    /**
     * All submodes of the payment mode; indexes 0 to 3 back the four radio rows used by
     * selectCard.
     */
    private List<PaymentSubMode> subModes;
    private AtmDebitCardViewModel viewModel;
    /**
     * Code of the chosen card or bank, sent with onPayClicked; it stays null until a row or
     * spinner entry is picked.
     */
    private String selectedCode;
    /**
     * Spinner data: a select-your-bank placeholder at index 0, then the submodes from index 4 on,
     * so spinner position 1 maps to submode 4.
     */
    private List<PaymentSubMode> bankSubModes;
    private PaymentMode paymentMode;
    /**
     * Whether the card panel is expanded; each tap on the icon or title flips it, and
     * resetCardSelection sets it false.
     */
    private boolean bankInfoVisible = false;
    /**
     * SystemClock.elapsedRealtime of the last accepted pay tap, used to drop repeat taps within
     * one second.
     */
    private long lastClickTime = 0;
    /**
     * The amount from the arguments, used for the gateway launch; the button text can later show
     * other amounts pushed by CheckoutStateManager.
     */
    private int payAmount;
    /**
     * Cleared in onDestroy; the Rx subscriptions made below hand their Disposables to
     * PaymentActivity.
     */
    private CompositeDisposable disposables;


    public AtmDebitCardFragment() {
        // Required empty public constructor
    }


    /**
     * Both values go into the arguments Bundle, so they come back when the fragment is recreated;
     * the PaymentMode is stored as a Parcelable.
     */
    public static AtmDebitCardFragment newInstance(PaymentMode paymentMode, int payAmount) {

        Bundle args = new Bundle();
        args.putParcelable("paymentModeDetail", paymentMode);
        args.putInt("cartPayAmount", payAmount);
        AtmDebitCardFragment fragment = new AtmDebitCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because setupPaymentOptions, run from onCreateView, clears and fills this
        // list.
        bankSubModes = new ArrayList<>();
        disposables = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atm_debit_card, container, false);
        // Binds the @BindView fields; onDestroyView releases them through unbinder.
        unbinder = ButterKnife.bind(this, view);
        setupPaymentOptions();
        return view;
    }

    private void setupPaymentOptions() {
        // Cleared first so a recreated view does not append the same banks a second time.
        bankSubModes.clear();
        if (getArguments() != null) {
            // Records ATM as the chosen payment method in the shared preferences.
            VolleyManager.getInstance(BriveraApplication.getCurrentInstance())
                    .getPreferences().setPaymentMethod("ATM");
            payAmount = getArguments().getInt("cartPayAmount");
            btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + payAmount);
            paymentMode =
                    getArguments().getParcelable("paymentModeDetail");
            if (paymentMode != null) {
                subModes = paymentMode.submodes;
                if (subModes != null && subModes.size() > 0)
                {
                    // With six submodes, indexes 0 to 3 fill the four rows. Index 4 reveals the
                    // spinner and adds the placeholder, and indexes 4 and 5 are then appended,
                    // giving [placeholder, submode 4, submode 5]. With three submodes, only three
                    // rows show and the spinner list stays empty.
                    for (int i = 0; i < subModes.size(); i++)
                    {
                        switch (i){
                            case 0:
                                llCardOne.setVisibility(View.VISIBLE);
                                tvCardOne.setText(subModes.get(0).name);
                                break;
                            case 1:
                                llCardTwo.setVisibility(View.VISIBLE);
                                tvCardTwo.setText(subModes.get(1).name);
                                break;
                            case 2:
                                llCardThree.setVisibility(View.VISIBLE);
                                tvCardThree.setText(subModes.get(2).name);
                                break;
                            case 3:
                                llBankFour.setVisibility(View.VISIBLE);
                                tvCardFour.setText(subModes.get(3).name);
                                break;
                            case 4:
                                tvOtherBanks.setVisibility(View.VISIBLE);
                                spnrCardName.setVisibility(View.VISIBLE);
                                // The placeholder is added here, before the i>3 check below runs
                                // for the same index, which puts it at index 0.
                                addSelectBankOption();
                        }
                        if(i>3)bankSubModes.add(subModes.get(i));
                    }
                }
            }
        }

        // The adapter is given the bankSubModes list after it has been filled above.
        BankNameAdapter adapter = new BankNameAdapter(getActivity(), bankSubModes);
        spnrCardName.setAdapter(adapter);
        spnrCardName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                // Position 0 is the placeholder, which is also reported when the adapter is first
                // set, so it selects nothing.
                if (position == 0) return;
                selectedCode = bankSubModes.get(position).code;
                // A bank picked here overrides any radio row: its code and gateway replace the
                // earlier ones, and all four radio buttons are cleared.
                paymentMode.gateway= bankSubModes.get(position).gateway;
                try{
                    rbOne.setChecked(false);
                    rbTwo.setChecked(false);
                    rbThree.setChecked(false);
                    rbFour.setChecked(false);
                }catch (Exception e){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The placeholder has only a name, so it carries no code or gateway.
     */
    private void addSelectBankOption() {
        PaymentSubMode selectBank = new PaymentSubMode();
        selectBank.name = getString(R.string.select_ur_bank);
        bankSubModes.add(selectBank);
    }

    private void observeViewModel() {
        // Tied to the view lifecycle, so it needs the view made in onCreateView; onActivityCreated
        // runs after that.
        viewModel.getResponse().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer() {
            @Override
            public void onChanged(Object apiResponse) {
                handleResponse((ApiResponse) apiResponse);
            }

            public void handleResponse(ApiResponse response) {
                // Only EMPTY is acted on, by toasting the message; every other status is ignored.
                switch (response.status) {
                    case EMPTY:
                        AppUtils.showSimpleToast(getActivity(), response.msg, Toast.LENGTH_LONG);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // observeViewModel is called only after viewModel is set, because the observer reads
        // viewModel.getResponse().
        viewModel = ViewModelProviders.of(this).get(AtmDebitCardViewModel.class);
        if (viewModel != null) {
            observeViewModel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_card_one, R.id.rb_one, R.id.tv_card_two, R.id.rb_two, R.id.tv_card_three, R.id.rb_three,
            R.id.tv_card_four, R.id.rb_four, R.id.btn_pay, R.id.iv_card, R.id.tv_atm_card_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_card:
            case R.id.tv_atm_card_title:
                // The toggle path: it runs only while attached, and both amount subscriptions give
                // their Disposables to the activity through addOfferDisposable.
                if (getActivity()!=null&&isAdded()) {
                    // Each tap reverses the panel state: an expanded panel collapses on the next
                    // tap, and a collapsed one expands.
                    bankInfoVisible = !bankInfoVisible;
                    // Resets the button to the activity's selectedPayAmount; after this, the
                    // latest value from either observable below overwrites the text.
                    btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + ((PaymentActivity) getActivity()).selectedPayAmount);
                    ((PaymentActivity) getActivity()).clearOfferDisposables();
                    CheckoutStateManager.getInstance().getWalletPayAmountObservable().subscribe(new Observer<Integer>() {

                                                                                          @Override
                                                                                          public void onSubscribe(Disposable disposable) {
                                                                                              ((PaymentActivity) getActivity()).addOfferDisposable(disposable);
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
                                                                                      }
                            );
                    CheckoutStateManager.getInstance().getPayAmountObservable().subscribe(new Observer<Integer>() {

                                                                                    @Override
                                                                                    public void onSubscribe(Disposable disposable) {
                                                                                        ((PaymentActivity) getActivity()).addOfferDisposable(disposable);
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
                                                                                }
                            );
                    // Tracking and the fragment refresh are skipped while the activity is
                    // finishing or being destroyed.
                    if(getActivity()!=null&&!((PaymentActivity) getActivity()).isFinishingOrDestroying()) {
                        TrackingManager.trackPaymentOptionSelection(paymentMode.name,paymentMode.gateway);
                        ((PaymentActivity) getActivity()).updateFragments(true,true,true,true,false,true,true,true,true);
                    }
                }
                // Collapsing resets the rows, the spinner and the pending payment. Expanding shows
                // the panel and registers a pending payment with paymentMode but no card code yet.
                if(!bankInfoVisible)resetCardSelection();
                if (bankInfoVisible) {
                    if(getActivity()!=null&&!((PaymentActivity) getActivity()).isFinishingOrDestroying()){

                    }
                    showBankInfo();
                    ((PaymentActivity)getActivity()).setPendingPayment(paymentMode,"","","");
                    ((PaymentActivity)getActivity()).onWalletToggled(true);
                }
                // getView() can be null here; the exception is printed and ignored.
                try {
                    getView().setFocusableInTouchMode(true);
                    getView().requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_card_one:
            case R.id.rb_one:
                // Each row's text and its radio button select the same index into subModes.
                selectCard(true, false, false, false, 0);
                break;
            case R.id.tv_card_two:
            case R.id.rb_two:
                selectCard(false, true, false, false, 1);
                break;
            case R.id.tv_card_three:
            case R.id.rb_three:
                selectCard(false, false, true, false, 2);
                break;
            case R.id.tv_card_four:
            case R.id.rb_four:
                selectCard(false, false, false, true, 3);
                break;
            case R.id.btn_pay:
                // After an accepted tap at 5000 ms, a tap at 5600 ms is dropped (600 < 1000) and
                // one at 6100 ms goes on. lastClickTime only moves when the checkout is ready.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                if (((PaymentActivity) getActivity()).isCheckoutReady()) {
                    ((PaymentActivity) getActivity()).clearDisposables();
                    // Registered after clearDisposables and before onPayClicked runs. Each emitted
                    // response launches the gateway with payAmount.
                    CheckoutStateManager
                            .getInstance()
                            .getPgParamsObservable()
                            .subscribe(new Observer<PgParamsResponse>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    ((PaymentActivity) getActivity()).addDisposable(disposable);
                                }

                                @Override
                                public void onNext(PgParamsResponse pgParamsResponse) {
                                    handlePgResponse(pgParamsResponse);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }

                                public void handlePgResponse(PgParamsResponse response) {
                                    // Skips the launch once the fragment has left its activity.
                                    if (getActivity() != null && isAdded()) {
                                        ((PaymentActivity) getActivity()).launchPgWithParams(response, payAmount);
                                    }
                                }
                            });
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Validation gets the four radio states and the spinner position; only a
                    // passing result sends paymentMode with selectedCode.
                    if (viewModel.validatePayment(rbOne, rbTwo, rbThree, rbFour, spnrCardName.getSelectedItemPosition())) {
                        ((PaymentActivity) getActivity()).onPayClicked(paymentMode, selectedCode, "");
                    }
                }
                break;
        }
    }

    /**
     * index must match the radio row, because subModes.get(index) supplies the code and gateway.
     * synchronized stops two calls on this instance from interleaving their writes to selectedCode
     * and paymentMode.gateway.
     */
    private synchronized void selectCard(boolean selectOne, boolean selectTwo,
                                         boolean selectThree, boolean selectFour, int index) {
        rbOne.setChecked(selectOne);
        rbTwo.setChecked(selectTwo);
        rbThree.setChecked(selectThree);
        rbFour.setChecked(selectFour);
        selectedCode = subModes.get(index).code;
        paymentMode.gateway= subModes.get(index).gateway;
        // Only when the activity reports discounts is the choice pushed at once through
        // payWithMode and stored as the pending payment with method "ATM".
        if(((PaymentActivity) getActivity()).areDiscountsPresent()){
            ((PaymentActivity)getActivity()).payWithMode(paymentMode, selectedCode, "ATM");
            ((PaymentActivity)getActivity()).setPendingPayment(paymentMode,selectedCode,"ATM","");
        }

    }

    private void showBankInfo() {
        // Exceptions, such as views already unbound, are printed and ignored.
        try {
            llBankInfo.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the panel to its collapsed, unselected state. Setting the spinner to 0 picks the
     * placeholder, which onItemSelected ignores.
     */
    public void resetCardSelection() {
        try {
            llBankInfo.setVisibility(View.GONE);
            rbOne.setChecked(false);
            rbTwo.setChecked(false);
            rbThree.setChecked(false);
            rbFour.setChecked(false);
            spnrCardName.setSelection(0);
            ((PaymentActivity)getActivity()).clearPendingPayment();
            bankInfoVisible = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife sets btnPay to null on unbind, so amounts that arrive after the view is gone are
     * dropped.
     */
    public void updateButtonAmount(int payAmount) {
        if (btnPay != null)
            btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + payAmount);
    }

    @Override
    public void onDestroy() {
        // clear disposes the held subscriptions but, unlike dispose, leaves the
        // CompositeDisposable usable.
        disposeSubscriptions();
        super.onDestroy();
    }

    private void disposeSubscriptions() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
