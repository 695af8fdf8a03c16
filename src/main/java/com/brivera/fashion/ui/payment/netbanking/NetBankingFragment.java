/*
 * Shows the net-banking or wallet payment options for checkout, depending on the flag passed to
 * newInstance, and passes the chosen option to the hosting PaymentActivity. setupViews reads the
 * arguments: the first four sub-modes fill fixed rows with radio buttons and images, and any from
 * the fifth on fill a spinner behind a placeholder entry. Row clicks and spinner picks write the
 * chosen code and gateway into the shared paymentMode, then call payWithMode and
 * setPendingPayment. The pay button runs a readiness check, view-model validation and a debounced
 * startPayment that waits for gateway parameters from CheckoutStateManager. In wallet mode, an
 * AmazonHelper balance lookup decides what row two shows and whether tapping it opens login first.
 */
package com.brivera.fashion.ui.payment.netbanking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.PaymentMode;
import com.brivera.fashion.model.cart.payment.PaymentSubMode;
import com.brivera.fashion.model.payment.PgParamsResponse;
import com.brivera.fashion.payment.amazon.AmazonHelper;
import com.brivera.fashion.payment.amazon.AmazonLogin;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.payment.base.BaseFragment;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.ui.thankyou.ThankYouActivity;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lifecycle order matters: onCreate makes the spinner list and disposables, onCreateView binds
 * views and fills them from the arguments, and onActivityCreated then creates the view model the
 * pay button needs for validation. getActivity() is cast to PaymentActivity throughout, so the
 * host must be that activity.
 */
public class NetBankingFragment extends BaseFragment {

    private final int codeOne = 1;
    private final int codeTwo = 2;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rb_three)
    RadioButton rbThree;
    @BindView(R.id.rb_four)
    RadioButton rbFour;
    @BindView(R.id.tv_popular_banks)
    RATextView tvPopularBanks;
    @BindView(R.id.ll_bank_one)
    LinearLayout llBankOne;
    @BindView(R.id.ll_bank_two)
    LinearLayout llBankTwo;
    @BindView(R.id.ll_bank_three)
    LinearLayout llBankThree;
    @BindView(R.id.ll_bank_four)
    LinearLayout llBankFour;
    @BindView(R.id.tv_other_banks)
    RATextView tvOtherBanks;
    @BindView(R.id.iv_card)
    AppCompatImageView ivCard;
    @BindView(R.id.spnr_bank_name)
    AppCompatSpinner spnrBankName;
    @BindView(R.id.iv_bank_one)
    AppCompatImageView ivBankOne;
    @BindView(R.id.iv_bank_two)
    AppCompatImageView ivBankTwo;
    @BindView(R.id.iv_bank_three)
    AppCompatImageView ivBankThree;
    @BindView(R.id.iv_bank_four)
    AppCompatImageView ivBankFour;
    @BindView(R.id.tv_net_banking_title)
    RATextView tvNetBankingTitle;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.ll_bank_info)
    LinearLayout llBankInfo;
    @BindView(R.id.tv_text_message_one)
    TextView tvTextMessageOne;
    @BindView(R.id.tv_text_message_two)
    TextView tvTextMessageTwo;
    @BindView(R.id.tv_text_message_three)
    TextView tvTextMessageThree;
    @BindView(R.id.tv_text_message_four)
    TextView tvTextMessageFour;
    @BindView(R.id.link_account_text_view_1)
    TextView linkAccountTextViewOne;
    @BindView(R.id.link_account_text_view_2)
    TextView linkAccountTextViewTwo;
    @BindView(R.id.link_account_text_view_3)
    TextView linkAccountTextViewThree;
    @BindView(R.id.link_account_text_view_4)
    TextView linkAccountTextViewFour;
    /**
     * Set in onCreateView and used in onDestroyView; unbinding sets the bound view fields back to
     * null, which is why asynchronous callbacks below check btnPay and the link view for null.
     */
    Unbinder unbinder;
    private PaymentMode paymentMode;
    /**
     * All sub-modes from the argument, in server order; indices 0 to 3 back the four fixed rows,
     * so selectBank's position indexes this list directly.
     */
    private List<PaymentSubMode> subModes;
    /**
     * Spinner contents: a placeholder at position 0 followed by sub-modes from index 4 on, and
     * empty when there are four or fewer. With seven sub-modes it holds placeholder, sub-mode 4,
     * sub-mode 5, sub-mode 6.
     */
    private List<PaymentSubMode> displayedSubModes;
    /**
     * Whether the option section is open; flipped by the title or card click, set by expandBanks
     * and cleared by collapseBanks.
     */
    private boolean isExpanded = false;
    private boolean isWallet = false;
    private View rootView;
    /**
     * Amount from the arguments, used for the first button label, the low-balance calculation and
     * launchPgWithParams; later label updates come from observables and do not change this field.
     */
    private int payAmount;
    /**
     * Elapsed-realtime milliseconds of the last accepted pay press, used by startPayment to drop
     * presses within one second of it.
     */
    private long lastPayClickTime = 0;
    /**
     * Code of the current choice, set by row taps, spinner picks, or to AMAZON when the wallet
     * balance covers the amount.
     */
    private String paymentCode;
    /**
     * Becomes true once a wallet balance arrives; until then selectBank sends row-two taps in
     * wallet mode to the login flow.
     */
    private boolean balanceLoaded = false;
    private String balanceMessage = "";
    private NetBankingViewModel viewModel;
    private CompositeDisposable disposables;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the fragment; balance callbacks use it to run view updates there.
     */
    private Handler handler = new Handler();

    /**
     * Packs arguments under keys that setupViews reads back: the mode under paymentModeDetail, the
     * amount under cartPayAmount and the wallet flag under from.
     */
    public static NetBankingFragment newInstance(PaymentMode paymentModes, int payAmount, boolean fromWallet) {
        Bundle args = new Bundle();
        args.putParcelable("paymentModeDetail", paymentModes);
        args.putInt("cartPayAmount", payAmount);
        args.putBoolean("from", fromWallet);
        NetBankingFragment fragment = new NetBankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so they outlive view recreation; setupViews clears the list first so a
        // rebuilt view does not append duplicate spinner entries.
        displayedSubModes = new ArrayList<>();
        disposables = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_netbanking, container, false);
        // Binding must come before setupViews, which writes to the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        displayedSubModes.clear();
        if (getArguments() != null) {
            // A missing flag defaults to net-banking mode.
            isWallet = getArguments().getBoolean("from", false);
            if (isWallet) {
                tvNetBankingTitle.setText(getString(R.string.wallet));
                tvPopularBanks.setText(getString(R.string.popular_wallet));
                tvOtherBanks.setText(getString(R.string.other_wallets));
                ivCard.setImageResource(R.drawable.app_images_wallet);
                VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().setPaymentOption("WALLET");
            } else {
                tvNetBankingTitle.setText(getString(R.string.net_banking));
                tvPopularBanks.setText(getString(R.string.popular_banks));
                tvOtherBanks.setText(getString(R.string.other_banks));
                ivCard.setImageResource(R.drawable.app_images_net_banking);
                VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().setPaymentOption("NET_BANKING");
            }
            payAmount = getArguments().getInt("cartPayAmount");
            // For an amount of 1299 the label is the pay string, the rupee symbol and 1299,
            // separated by spaces.
            btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + payAmount);
            paymentMode = getArguments().getParcelable("paymentModeDetail");
            if (paymentMode != null) {
                subModes = paymentMode.submodes;
                if (subModes != null && subModes.size() > 0) {
                    // Each index is handled once: 0 to 3 reveal one fixed row and load its image
                    // with a small placeholder, 4 reveals the spinner and adds the placeholder
                    // entry before itself, and later indices only add spinner entries.
                    for (int i = 0; i < subModes.size(); i++) {
                        switch (i) {
                            case 0:
                                llBankOne.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance()
                                    .loadImagePlaceholder(getActivity(), ivBankOne, subModes.get(0).displayImageUrl,
                                        R.drawable.placeholder_small);
                                break;
                            case 1:
                                llBankTwo.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance()
                                    .loadImagePlaceholder(getActivity(), ivBankTwo, subModes.get(1).displayImageUrl,
                                        R.drawable.placeholder_small);
                                // Only the second row can get a link-account listener, and only
                                // when that sub-mode is named AMAZON, case ignored; what a tap
                                // does depends on the tag fetchAmazonBalance sets later.
                                if ("AMAZON".equalsIgnoreCase(subModes.get(i).name)) {
                                    linkAccountTextViewTwo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            onLinkAccountClicked(v);
                                        }
                                    });
                                }
                                break;
                            case 2:
                                llBankThree.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance()
                                    .loadImagePlaceholder(getActivity(), ivBankThree, subModes.get(2).displayImageUrl,
                                        R.drawable.placeholder_small);
                                break;
                            case 3:
                                llBankFour.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance()
                                    .loadImagePlaceholder(getActivity(), ivBankFour, subModes.get(3).displayImageUrl,
                                        R.drawable.placeholder_small);
                                break;
                            case 4:
                                tvOtherBanks.setVisibility(View.VISIBLE);
                                spnrBankName.setVisibility(View.VISIBLE);
                                // Adding the placeholder just before the first spinner sub-mode
                                // keeps it at position 0, and the spinner is only revealed when at
                                // least five sub-modes exist.
                                addPlaceholderSubMode();
                                displayedSubModes.add(subModes.get(i));
                                break;
                            default:
                                // Everything past the four popular entries goes into the spinner
                                displayedSubModes.add(subModes.get(i));
                                break;
                        }
                    }
                }
            }
        }
        BankNameAdapter adapter = new BankNameAdapter(getActivity(), displayedSubModes);
        spnrBankName.setAdapter(adapter);
        spnrBankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so the spinner's initial selection and the reset
                // to 0 in collapseBanks choose nothing.
                if (position > 0) {
                    paymentCode = displayedSubModes.get(position).code;
                    // The gateway is written into the shared paymentMode object, the same object
                    // handed to the activity.
                    paymentMode.gateway = displayedSubModes.get(position).gateway;
                    ((PaymentActivity) getActivity()).payWithMode(paymentMode, paymentCode, "");
                    ((PaymentActivity) getActivity()).setPendingPayment(paymentMode, paymentCode,"", "");
                    // Spinner and rows are exclusive: a spinner pick unchecks all four row radios.
                    try {
                        rbOne.setChecked(false);
                        rbTwo.setChecked(false);
                        rbThree.setChecked(false);
                        rbFour.setChecked(false);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Only wallet mode looks up a balance; it runs after the rows are built so the callback
        // can update the second row's link view.
        if (isWallet) {
            fetchAmazonBalance();
        }
    }

    /**
     * The placeholder carries only a prompt name, no code or gateway, which is why the spinner
     * listener skips position 0.
     */
    private void addPlaceholderSubMode() {
        PaymentSubMode paymentSubMode = new PaymentSubMode();
        if (isWallet) {
            paymentSubMode.name = getString(R.string.select_ur_wallet);
        } else {
            paymentSubMode.name = getString(R.string.select_ur_bank);
        }
        displayedSubModes.add(paymentSubMode);
    }

    private void observeViewModel() {
        // Observing with the view lifecycle owner stops delivery once the view is destroyed. Only
        // an EMPTY status has an effect, a long toast with the response message; other statuses
        // are ignored.
        viewModel.getPaymentResponse().observe(getViewLifecycleOwner(), new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                handleResponse(apiResponse);
            }

            public void handleResponse(ApiResponse response) {
                switch (response.status) {
                    case EMPTY:
                        AppUtils.showSimpleToast(getActivity(), response.msg, Toast.LENGTH_LONG);
                        break;
                    default:
                }
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, and observation is tied to the fragment's
        // view lifecycle.
        viewModel = ViewModelProviders.of(this).get(NetBankingViewModel.class);
        if (viewModel != null) {
            observeViewModel();
        }
    }

    /**
     * Dispatches on the integer responseCode extra, so the intent must carry extras; codes other
     * than the three handled do nothing.
     */
    public void handleAmazonResult(Intent data) {
        int responseCode = data.getExtras().getInt("responseCode");
        Log.i("amazon_onReceive", "Callback for : " + responseCode);
        switch (responseCode) {
            // On 2005 the response extra is parsed as JSON and the orderId inside its data object
            // goes to the thank-you screen, with an empty amount and no cart items. An empty
            // response, or JSON missing data or orderId, ends without navigation because the
            // exception is caught.
            case 2005:
                if (getActivity() == null) {
                    return;
                }
                String response = data.getExtras().getString("response");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        String orderId = jsonData.getString("orderId");
                        Intent intent = new Intent(getActivity(), ThankYouActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("cartPayAmount", "");
                        intent.putParcelableArrayListExtra("cartListItems", null);
                        AppUtils.startActivitySafely(getActivity(), intent);
                    } catch (Exception e) {
                    }
                }
                break;
            // On 2009 or 2004 the activity's order receiver is unregistered only while the
            // activity is not finishing, and a transaction failure is tracked with no extra data.
            case 2009:
            case 2004:
                try {
                    Log.i("amazon_onReceive", "UnRegistering reciever because it is fail");
                    if (getActivity() != null && !((PaymentActivity) getActivity()).isFinishingOrDestroying())
                        ((PaymentActivity) getActivity()).unregisterOrderReceiver();
                    Tracking.CustomEvents.trackTransactionFail(getContext(), null);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear rather than dispose keeps the composite usable if the fragment later gets a new
        // view; unbinding then nulls the bound views.
        disposables.clear();
        unbinder.unbind();
    }

    /**
     * Title and card toggle the section; each radio and its image share a case that selects the
     * same row index.
     */
    @OnClick({R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.rb_four, R.id.btn_pay, R.id.iv_card,
        R.id.iv_bank_one, R.id.iv_bank_two, R.id.iv_bank_three, R.id.iv_bank_four,
        R.id.tv_net_banking_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // The press is ignored until the activity reports checkout as ready, then the view
                // model checks the four radios and the spinner position before payment starts.
                if (!((PaymentActivity) getActivity()).isCheckoutReady()) {
                    return;
                }
                if (!viewModel.validatePaymentSelection(rbOne, rbTwo, rbThree, rbFour, spnrBankName.getSelectedItemPosition())) {
                    return;
                } else {
                    startPayment();
                }
                break;
            case R.id.tv_net_banking_title:
            case R.id.iv_card:
                // When the fragment is detached nothing is toggled, but the collapse or expand
                // steps below still run on the current isExpanded value.
                if (getActivity() != null && isAdded()) {
                    isExpanded = !isExpanded;
                    // Sets the label from the activity's current amount before subscribing, so it
                    // is right even before an observable emits.
                    btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + ((PaymentActivity) getActivity()).selectedPayAmount);
                    ((PaymentActivity) getActivity()).clearOfferDisposables();
                    // The wallet amount stream and the general amount stream both write the same
                    // button, so whichever emits last sets the label; the null check covers
                    // emissions after the button is unbound.
                    CheckoutStateManager.getInstance().getWalletPayAmountObservable().subscribe(new io.reactivex.Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            ((PaymentActivity) getActivity()).addOfferDisposable(disposable);
                        }

                        @Override
                        public void onNext(Integer integer) {
                            if (btnPay != null)
                                btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                        }

                        @Override
                        public void onError(Throwable th) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                    CheckoutStateManager.getInstance().getPayAmountObservable().subscribe(new io.reactivex.Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            ((PaymentActivity) getActivity()).addOfferDisposable(disposable);
                        }

                        @Override
                        public void onNext(Integer integer) {
                            if (btnPay != null)
                                btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                        }

                        @Override
                        public void onError(Throwable th) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                    // Both branches track the same selection; the updateFragments calls differ
                    // only in which of the nine flags is false, the sixth in wallet mode and the
                    // fourth in net-banking mode.
                    if (isWallet) {
                        TrackingManager.trackPaymentOptionSelection(paymentMode.name, paymentMode.gateway);
                        ((PaymentActivity) getActivity()).updateFragments(true, true, true, true, true, false, true, true, true);
                    } else {
                        TrackingManager.trackPaymentOptionSelection(paymentMode.name, paymentMode.gateway);
                        ((PaymentActivity) getActivity()).updateFragments(true, true, true, false, true, true, true, true, true);
                    }
                }
                // Collapsing resets every selection and the pending payment; expanding marks the
                // mode as pending with no code yet, reports the toggle and shows the bank info
                // block.
                if (!isExpanded) {
                    collapseBanks();
                }
                if (isExpanded) {
                    if (((PaymentActivity) getActivity()).areDiscountsPresent() && getActivity() != null) {
                        ((PaymentActivity) getActivity()).isFinishingOrDestroying();
                    }
                    ((PaymentActivity) getActivity()).setPendingPayment(paymentMode, "", "", "");
                    ((PaymentActivity) getActivity()).onWalletToggled(true);
                    showBankInfo();
                }
                // getView() can be null once the view is torn down; the exception is caught and
                // printed.
                try {
                    getView().setFocusableInTouchMode(true);
                    getView().requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Row indices match subModes positions 0 to 3.
            case R.id.rb_one:
            case R.id.iv_bank_one:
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
        }

    }

    /**
     * Debounce example: after an accepted press at 5000 ms, a press at 5600 ms returns early and
     * one at 6100 ms proceeds. Rejected presses leave the stored time unchanged.
     */
    private void startPayment() {
        if (SystemClock.elapsedRealtime() - lastPayClickTime < 1000) {
            return;
        }
((PaymentActivity) getActivity()).clearDisposables();
// The activity's disposables were just cleared, so this parameter subscription, registered through
// addDisposable, is the only one left attached there.
CheckoutStateManager.getInstance().getPgParamsObservable().subscribe(new io.reactivex.Observer<PgParamsResponse>() {
    @Override
    public void onSubscribe(Disposable disposable) {
        ((PaymentActivity) getActivity()).addDisposable(disposable);
    }

    @Override
    public void onNext(PgParamsResponse pgParamsResponse) {
        // With process_charge_params present and the activity not finishing, the order receiver is
        // unregistered and startAmazonPay gets those parameters; otherwise the response, even if
        // null, goes to launchPgWithParams with this fragment's payAmount.
        if (pgParamsResponse != null && pgParamsResponse.data != null
                && pgParamsResponse.data.process_charge_params != null && getActivity() != null && !((PaymentActivity) getActivity())
                .isFinishingOrDestroying()) {
            ((PaymentActivity) getActivity()).unregisterOrderReceiver();
            ((PaymentActivity) getActivity()).startAmazonPay(pgParamsResponse.data.process_charge_params);
        } else {
            if(getActivity() != null && !((PaymentActivity) getActivity()).isFinishingOrDestroying()){
                ((PaymentActivity) getActivity())
                        .launchPgWithParams(pgParamsResponse, payAmount);
            }
        }
    }

    @Override
    public void onError(Throwable th) {

    }

    @Override
    public void onComplete() {

    }
});
        // The time is stored only after the observer is attached, and the activity's onPayClicked
        // follows with the current mode and code, so the observer exists before that call.
        lastPayClickTime = SystemClock.elapsedRealtime();

        ((PaymentActivity) getActivity()).onPayClicked(paymentMode, paymentCode, "");
    }

    /**
     * Exactly one of the four flags is expected to be true, and position must index a sub-mode
     * that has a visible row.
     */
    private synchronized void selectBank(boolean isBankOne, boolean isBankTwo, boolean isBankThree,
                                         boolean isBankFour, int position) {
        // In wallet mode before any balance arrives, a row-two tap is not kept: the radio is
        // unchecked again and the login screen opens unless balanceMessage is non-empty. Other
        // rows proceed as usual.
        if (isWallet && !balanceLoaded) {
            if (isBankTwo) {
                rbTwo.setChecked(!isBankTwo);
                if (!TextUtils.isEmpty(balanceMessage)) {
                    Toast.makeText(getContext(), balanceMessage, Toast.LENGTH_SHORT).show();
                } else {
                    launchAmazonLogin();
                }
                return;
            }
        }
        rbOne.setChecked(isBankOne);
        rbTwo.setChecked(isBankTwo);
        rbThree.setChecked(isBankThree);
        rbFour.setChecked(isBankFour);
        // position indexes subModes, not displayedSubModes, because the rows map to the first four
        // sub-modes.
        paymentCode = subModes.get(position).code;
        paymentMode.gateway = subModes.get(position).gateway;
        AppLog.debug("OkHttp", "the code is " + paymentCode + paymentMode.gateway);
        String source;
        // The source string tells the activity which section the choice came from.
        if (isWallet) {
            source = "WALLET";
        } else {
            source = "NET_BANKING";
        }
        ((PaymentActivity) getActivity()).payWithMode(paymentMode, paymentCode, source);
        ((PaymentActivity) getActivity()).setPendingPayment(paymentMode, paymentCode, source, "");
    }

    public void showBankInfo() {
        llBankInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the section without toggling: it repeats the expand steps of the title click and
     * subscribes the button label to both amount streams, registering them as offer disposables on
     * the activity.
     */
    public void expandBanks() {
        isExpanded = true;
        if (isExpanded) {
            if (((PaymentActivity) getActivity()).areDiscountsPresent() && getActivity() != null) {
                ((PaymentActivity) getActivity()).isFinishingOrDestroying();
            }
            ((PaymentActivity) getActivity()).setPendingPayment(paymentMode, "", "", "");
            ((PaymentActivity) getActivity()).onWalletToggled(true);
            showBankInfo();
            CheckoutStateManager.getInstance().getWalletPayAmountObservable().subscribe(new io.reactivex.Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    ((PaymentActivity) getActivity()).addOfferDisposable(disposable);
                }

                @Override
                public void onNext(Integer integer) {
                    if (btnPay != null)
                        btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                }

                @Override
                public void onError(Throwable th) {
                }

                @Override
                public void onComplete() {
                }
            });
            CheckoutStateManager.getInstance().getPayAmountObservable().subscribe(new io.reactivex.Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    ((PaymentActivity) getActivity()).addOfferDisposable(disposable);
                }

                @Override
                public void onNext(Integer integer) {
                    if (btnPay != null)
                        btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                }

                @Override
                public void onError(Throwable th) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the info block, unchecks the rows, returns the spinner to its ignored placeholder and
     * clears the activity's pending payment. An exception, such as from views already unbound, is
     * printed and leaves isExpanded as it was.
     */
    public void collapseBanks() {
        try {
            llBankInfo.setVisibility(View.GONE);
            rbOne.setChecked(false);
            rbTwo.setChecked(false);
            rbThree.setChecked(false);
            rbFour.setChecked(false);
            spnrBankName.setSelection(0);
            ((PaymentActivity) getActivity()).clearPendingPayment();
            isExpanded = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on the tag set by fetchAmazonBalance: 1, set on failure, opens the login screen; 2, set
     * when a balance is shown, does nothing, and so does an untagged view.
     */
    private void onLinkAccountClicked(View view) {
        if (view != null) {
            TextView tv = (TextView) view;
            if (tv.getTag() != null) {
                switch ((Integer) tv.getTag()) {
                    case 1:
                        launchAmazonLogin();
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts the login screen for a result with request code 1001 through AppUtils' new-task
     * helper; nothing starts while the fragment is detached.
     */
    private void launchAmazonLogin() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AmazonLogin.class);
            AppUtils.startActivityForResultNewTask(activity, intent, 1001);
        }
    }

    /**
     * The callback reports either a balance string or failure, and both outcomes update the second
     * row's link view through the handler; any exception while setting up the call is swallowed.
     */
    public void fetchAmazonBalance() {
        try {
            Log.i("amazon_onGetBlncSuces", "Called getBalance");
            AmazonHelper amazonLogin = new AmazonHelper();
            amazonLogin.setCallback(new AmazonHelper.Callback() {
                @Override
                public void onSuccess(final String balance) {
                    try {
                        // The activity is captured here so the posted update can reach preferences
                        // through it when it runs later.
                        final Activity activity = getActivity();
                        if (activity != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The null check skips the update when the views have been
                                    // unbound.
                                    if (linkAccountTextViewTwo != null) {
                                        linkAccountTextViewTwo.setVisibility(View.VISIBLE);
                                        linkAccountTextViewTwo.setTag(2);
                                        linkAccountTextViewTwo.setText(getString(R.string.rupee_symbol) + balance);

                                        linkAccountTextViewTwo.invalidate();
                                        linkAccountTextViewTwo.postInvalidate();
                                        linkAccountTextViewTwo.requestLayout();
                                        // Marking the balance as loaded lets later row-two taps
                                        // select the row instead of opening login; the ab
                                        // preference flag is stored as true alongside it.
                                        balanceLoaded = true;
                                        VolleyManager.getInstance(activity).getPreferences().putBoolean("ab", true);
                                        // The balance string is parsed as a double and compared
                                        // with payAmount: for 500 and a balance of 320.5 the
                                        // shortfall is 179.5, stored in balanceMessage and shown
                                        // under row two. When the balance covers the amount the
                                        // message is cleared and both the gateway and the code are
                                        // set to AMAZON before any row tap.
                                        if (Double.valueOf(balance) < payAmount && tvTextMessageTwo != null) {
                                            double balanceRemaining = payAmount - Double.valueOf(balance);
                                            tvTextMessageTwo.setVisibility(View.VISIBLE);
                                            balanceMessage = "Your are low on balance. You need to add "+getString(R.string.rupee_symbol) + balanceRemaining + " more.";
                                            tvTextMessageTwo.setVisibility(View.VISIBLE);
                                            tvTextMessageTwo.setText("Your are low on balance. Add " + getString(R.string.rupee_symbol) + balanceRemaining + " during next step.");
                                        } else {
                                            balanceMessage = "";
                                            paymentMode.gateway = "AMAZON";
                                            paymentCode = "AMAZON";
                                            tvTextMessageTwo.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    // On failure the link view shows the link-wallet text with tag 1, so tapping
                    // it opens the login screen.
                    if (getActivity() != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (linkAccountTextViewTwo != null) {
                                    linkAccountTextViewTwo.setVisibility(View.VISIBLE);
                                    linkAccountTextViewTwo.setTag(1);
                                    linkAccountTextViewTwo.setText(getString(R.string.link_wallet));
                                }
                            }
                        });
                    }
                }
            });
            // The callback is set before login is called so a result always has a receiver.
            amazonLogin.login(getActivity());
        } catch (Exception ignored) {
        }
    }
}
