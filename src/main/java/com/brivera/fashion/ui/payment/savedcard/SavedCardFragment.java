/*
 * Shows the saved cards passed in its arguments as a selectable list and drives payment with the
 * chosen card through the hosting PaymentActivity. After onCreateView binds the views,
 * onActivityCreated gets the view model and calls initView. initView fills the list and subscribes
 * to CheckoutStateManager streams that rewrite the pay button's amount and apply picked expiry
 * values. Selecting a row marks it, stores it in selectedCard and reports it to the activity.
 * Tapping pay validates that card, listens for payment-gateway parameters and asks the activity to
 * pay; handlePgParams then opens a web view with the card token appended, and the card icon and
 * title toggle the list open and closed.
 */
package com.brivera.fashion.ui.payment.savedcard;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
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
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.DeleteSavedCard;
import com.brivera.fashion.model.cart.payment.ExpiryDateModel;
import com.brivera.fashion.model.cart.payment.SavedCard;
import com.brivera.fashion.model.payment.PgParamsResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.payment.base.BaseFragment;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.NonScrollListView;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The instanceof checks let this fragment run outside PaymentActivity, where amount subscriptions
 * and payment calls are skipped; the pay button and card header are shown only when the arguments
 * set fromCart.
 */
public class SavedCardFragment extends BaseFragment {

    /**
     * These view fields are filled by ButterKnife in onCreateView and set back to null by unbind
     * in onDestroyView, so code that can run after the view is gone checks btnPay for null.
     */
    @BindView(R.id.iv_card)
    AppCompatImageView ivCard;
    @BindView(R.id.tv_atm_card_title)
    RATextView tvAtmCardTitle;
    @BindView(R.id.lv_saved_card_list)
    NonScrollListView lvSavedCardList;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.cv_saved_card)
    CardView cvSavedCard;
    @BindView(R.id.iv_no_saved_card)
    ImageView ivNoSavedCard;
    @BindView(R.id.tv_no_saved_card)
    RATextView tvNoSavedCard;

    /**
     * Holds the binding from ButterKnife.bind; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_no_saved_card)
    RelativeLayout rlNoSavedCard;
    @BindView(R.id.progress_circular)
    MaterialProgressBar progressCircular;
    /**
     * Backing list shared with the adapter: rows are marked, edited and removed in place and then
     * adapter.notifyDataSetChanged is called; setupCardList refills it from the arguments.
     */
    private ArrayList<SavedCard> savedCards;
    private SavedCardViewModel viewModel;
    private SavedCardAdapter adapter;
    /**
     * True in the cart flow; decides whether the pay button and the card header are visible.
     */
    private boolean fromCart;
    /**
     * Read from the arguments only when fromCart is set, otherwise it stays 0; it is passed on to
     * startPaymentWebView.
     */
    private int cartPayAmount;
    /**
     * Row index of the last month picker opened, or -1 if none; the expiry observer uses this and
     * yearPosition to choose which row receives a picked value, and neither index is reset after
     * an update.
     */
    private int monthPosition = -1;
    private int yearPosition = -1;
    /**
     * Holds only the expiry-date subscription; the other subscriptions are handed to the
     * activity's own disposable sets.
     */
    private CompositeDisposable disposables;
    /**
     * elapsedRealtime of the last pay tap that passed the readiness check, used for the one-second
     * guard.
     */
    private long lastClickTime = 0;
    private int cardSelectionState = 0;
    private SavedCard selectedCard;
    /**
     * Starts false; initView flips it to true when the list is first shown, and each header tap
     * flips it again, false meaning collapsed.
     */
    private boolean cardListVisible= false;

    /**
     * Packs the list, amount and flag under the keys "saveCards", "cartPayAmount" and "from",
     * which initView and setupCardList read back; because of the cast, the caller must pass an
     * ArrayList of Parcelable cards.
     */
    public static SavedCardFragment newInstance(List<SavedCard> savedCards, int cartPayAmount, boolean fromCart) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("saveCards", (ArrayList<? extends Parcelable>) savedCards);
        args.putInt("cartPayAmount", cartPayAmount);
        args.putBoolean("from", fromCart);
        SavedCardFragment fragment = new SavedCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // selectedCard starts as an empty SavedCard, so the pay path's null check passes and
        // validateCardInput makes the decision.
        this.savedCards = new ArrayList<>();
        disposables = new CompositeDisposable();
        selectedCard = new SavedCard();
    }

    /**
     * The layout is bound here, so the view fields are usable only from now until onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_saved_card, container, false);
        unbinder = ButterKnife.bind(this, view);
        AppLog.debug("OkHttp", "oncreate view  called ");
        return view;
    }

    /**
     * Called from onActivityCreated once the views are bound and viewModel exists; the list's
     * click handlers and the pay path both rely on viewModel. Without arguments nothing is set up.
     * In the cart flow the pay label is built from PaymentActivity.selectedPayAmount; otherwise
     * the pay button and the card header are hidden.
     */
    private void initView() {
        if (getArguments() != null) {
            fromCart = getArguments().getBoolean("from", false);
            if (fromCart) {
                cartPayAmount = getArguments().getInt("cartPayAmount", 0);
                AppLog.debug("OkHttp", "initView called " + cartPayAmount);
                btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " +
                        ((PaymentActivity) getActivity()).selectedPayAmount);
                ivCard.setVisibility(View.VISIBLE);
                tvAtmCardTitle.setVisibility(View.VISIBLE);
            } else {
                btnPay.setVisibility(View.GONE);
                ivCard.setVisibility(View.GONE);
                tvAtmCardTitle.setVisibility(View.GONE);
                lvSavedCardList.setVisibility(View.VISIBLE);
            }


            // Records SAVED_CARD as the selected payment option when the list opens; row clicks
            // record it again.
            VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().setSelectedPaymentOption("SAVED_CARD");
            setupCardList();
            // Turns false into true so the flag matches the list that showPaymentView is about to
            // show.
            cardListVisible = !cardListVisible;
            subscribePaymentEvents();
            showPaymentView();
        }


    }

    /**
     * Copies the argument list into savedCards so the adapter and this fragment share the same
     * list. An empty list shows the placeholder instead and creates no adapter. getArguments is
     * non-null here because initView checked it.
     */
    private void setupCardList() {
        savedCards.clear();
        savedCards.addAll(getArguments().getParcelableArrayList("saveCards"));
        if (savedCards.size() > 0) {
            adapter = new SavedCardAdapter(getActivity(), savedCards, fromCart, new OnCardItemClickListener() {
                @Override
                public void onItemAction(View view, int itemPosition) {
                    // Dispatches on the id of the child view that was clicked: delete, month, year
                    // or radio button; other ids are ignored.
                    switch (view.getId()) {
                        case R.id.btn_delete:
                            // Sends the row's token and position; the DELETE_CARD_SUCCESS branch
                            // of observeApiResponses later removes the row at
                            // deletedSavedCardPosition from the response.
                            viewModel.deleteCard(savedCards.get(itemPosition).getToken(), itemPosition);
                            break;

                        case R.id.tv_month:
                            // Remembers the row so a later picked month is written to this card;
                            // the picker opens with the card's current month.
                            monthPosition = itemPosition;
                            showExpiryDatePicker(true, "fragment_expiry_month", savedCards.get(itemPosition).getSelectedMonth());
                            break;
                        case R.id.tv_year:
                            yearPosition = itemPosition;
                            showExpiryDatePicker(false, "fragment_expiry_year", savedCards.get(itemPosition).getSelectedYear());
                            break;
                        case R.id.rb_card:
                            VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().setSelectedPaymentOption("SAVED_CARD");
                            selectCard(itemPosition);
                            break;
                    }
                }
            });
            lvSavedCardList.setAdapter(adapter);
            // A tap anywhere on a row selects it, the same way the radio button does.
            lvSavedCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().setSelectedPaymentOption("SAVED_CARD");
                    selectCard(position);

                }
            });
        } else {
            showNoSavedCards();
        }
    }

    /**
     * Hides the card container and shows the empty-state layout, loading icons/coupons.png from
     * the app's files directory and passing R.drawable.coupons to the loader as well.
     */
    private void showNoSavedCards() {
        cvSavedCard.setVisibility(View.GONE);
        rlNoSavedCard.setVisibility(View.VISIBLE);
        ViewImageUtils.loadImageView(BriveraApplication.getCurrentInstance(), ivNoSavedCard, BriveraApplication.getCurrentInstance().getFilesDir().getPath() + "/icons/" + "coupons" + ".png", R.drawable.coupons);
    }

    /**
     * Keeps exactly one card selected: it clears every flag, sets the flag at position, refreshes
     * the list and stores that card in selectedCard. Inside PaymentActivity, and when the masked
     * number is not empty, its first six characters are reported with the card mode through both
     * payWithSavedCard and setPendingPayment. For example, a masked number starting 123456 gives
     * cardBin "123456".
     */
    private void selectCard(int position) {
        if (savedCards != null && savedCards.size() > 0) {
            for (SavedCard card : savedCards) {
                card.setCardSelected(false);
            }
            savedCards.get(position).setCardSelected(true);
            adapter.notifyDataSetChanged();
            selectedCard = savedCards.get(position);
            String maskedNum = selectedCard.getMaskedCardNumber();
            if (!TextUtils.isEmpty(maskedNum) && getActivity() instanceof PaymentActivity) {
                String cardBin = maskedNum.substring(0, 6);
                cardSelectionState = 3;
                ((PaymentActivity) getActivity()).payWithSavedCard(viewModel.getPaymentMode(selectedCard.getCardMode()), selectedCard.getCardMode(), "SAVED_CARD", cardBin);
                ((PaymentActivity) getActivity()).setPendingPayment(viewModel.getPaymentMode(selectedCard.getCardMode()), selectedCard.getCardMode(), "SAVED_CARD", cardBin);
            }
        }
    }

    /**
     * A value with a non-empty monthName, arriving after a month picker was opened, sets that
     * row's month. Any other value sets the year of the row from the last year picker, if one was
     * opened. The subscription goes into disposables, so disposeSubscriptions ends it. Completion
     * and errors are ignored.
     */
    private io.reactivex.Observer<ExpiryDateModel> createExpiryDateObserver() {
        return new io.reactivex.Observer<ExpiryDateModel>() {
            @Override
            public void onNext(ExpiryDateModel expiryDateModel) {
                if (!TextUtils.isEmpty(expiryDateModel.monthName) && monthPosition != -1) {
                    savedCards.get(monthPosition).setSelectedMonth(expiryDateModel.number);
                } else if (yearPosition != -1) {
                    savedCards.get(yearPosition).setSelectedYear(expiryDateModel.number);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
            }
        };
    }

    /**
     * The subscription is handed to the activity's disposable set; the pay tap calls
     * clearDisposables before subscribing again, so a previous listener is dropped first.
     */
    private io.reactivex.Observer<PgParamsResponse> createPgParamsObserver() {
        return new io.reactivex.Observer<PgParamsResponse>() {

            @Override
            public void onNext(PgParamsResponse pgParamsResponse) {
                handlePgParams(pgParamsResponse);
            }

            @Override
            public void onSubscribe(Disposable d) {
                ((PaymentActivity) getActivity()).addDisposable(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
            }
        };
    }

    /**
     * Acts only while the fragment is attached and every level of the response down to pgParamsKey
     * is present and non-empty. The key and the token parameters are joined with "&": a key "K"
     * with token "t1" and CVV "123" gives "K&store_card_token=t1&ccvv=123", which is passed to
     * startPaymentWebView along with cartPayAmount.
     */
    private void handlePgParams(PgParamsResponse pgParamsResponse) {
        if (getActivity() != null && isAdded()) {
            if (pgParamsResponse != null && pgParamsResponse.data != null
                    && pgParamsResponse.data.set_params != null && pgParamsResponse.data.set_params.pgParamsKey != null) {
                String paymentUrl = pgParamsResponse.data.set_params.pgParamsKey;
                if (!TextUtils.isEmpty(paymentUrl)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(paymentUrl)
                            .append("&")
                            .append(buildTokenParams());
                    paymentUrl = builder.toString();
                    ((PaymentActivity) getActivity()).startPaymentWebView(pgParamsResponse, paymentUrl, cartPayAmount);
                }
            }

        }
    }

    /**
     * The selected card's token and CVV are appended exactly as they are, with no encoding.
     */
    private String buildTokenParams() {
        return "store_card_token=" + selectedCard.getToken() + "&ccvv=" + selectedCard.getCvvNumber();

    }

    /**
     * Order matters: viewModel must exist before initView, because the row handlers and the pay
     * path call it. The response observer is attached afterwards.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(SavedCardViewModel.class);
        initView();
        if (viewModel != null) {
            observeApiResponses();
        }
    }

    /**
     * Observes with the view's lifecycle owner, so updates stop once the view is destroyed.
     * LOADING shows the spinner, ERROR hides it, and EMPTY shows the response message as a toast.
     */
    private void observeApiResponses() {
        viewModel.getResponse().observe(getViewLifecycleOwner(), new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse response) {
                handleResponse(response);
            }

            public void handleResponse(ApiResponse response) {
                switch (response.status) {
                    case LOADING:
                        progressCircular.setVisibility(View.VISIBLE);
                        break;
                    case EMPTY:
                        AppUtils.showSimpleToast(getActivity(), response.msg, Toast.LENGTH_LONG);
                        break;
                    case ERROR:
                        progressCircular.setVisibility(View.GONE);
                        break;
                    case DELETE_CARD_SUCCESS:
                        progressCircular.setVisibility(View.GONE);
                        DeleteSavedCard deleteResponse = (DeleteSavedCard) response.data;
                        try {
                            // Status "1" means the delete succeeded: the row at the returned
                            // position is removed, and if it was the last card the empty-state
                            // layout is shown.
                            if (deleteResponse.status.equalsIgnoreCase("1")) {
                                AppUtils.showSimpleToast(getActivity(), deleteResponse.msg, Toast.LENGTH_SHORT);
                                if (deleteResponse.deletedSavedCardPosition != -1) {
                                    savedCards.remove(savedCards.get(deleteResponse.deletedSavedCardPosition));
                                    adapter.notifyDataSetChanged();

                                    if (savedCards.size() == 0) {
                                        showNoSavedCards();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });

    }

    /**
     * The expiry subscription is cleared before the view fields are set to null by unbind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposeSubscriptions();
        unbinder.unbind();
    }

    /**
     * On pay, a tap is dropped if it comes within one second of the last accepted tap, or if the
     * activity is not ready for checkout. Otherwise the activity's disposables are cleared and the
     * selected card's token and CVV are validated. If they pass, the choice is tracked, the
     * fragment subscribes for gateway parameters and the activity's onPayClicked is called.
     */
    @OnClick({R.id.btn_pay, R.id.iv_card, R.id.tv_atm_card_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                AppUtils.hideKeyboard(getActivity());
                // Ignore repeated taps within a second.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    break;
                }
                // Returning here, before lastClickTime is updated, means a tap rejected for
                // readiness does not start the one-second window.
                if (!(((PaymentActivity) getActivity()).isCheckoutReady())) {
                    return;
                }
                ((PaymentActivity) getActivity()).clearDisposables();
                lastClickTime = SystemClock.elapsedRealtime();
                if (selectedCard != null && viewModel.validateCardInput(selectedCard.getToken(), selectedCard.getCvvNumber())) {
                    TrackingManager.trackPaymentOptionSelection(selectedCard.getCardMode(), selectedCard.getCardType());
                    String cardBin = selectedCard.getMaskedCardNumber().substring(0, 6);
                    // The card BIN, only when "isBankOfferEnabled" is set; otherwise it is empty.
                    String bankOfferBin = VolleyManager.getInstance(getActivity()).getPreferences().getBoolean("isBankOfferEnabled") ?
                            cardBin : "";
                    // The listener is in place before onPayClicked runs, so handlePgParams is
                    // subscribed when the activity produces the parameters.
                    CheckoutStateManager.getInstance().getPgParamsObservable().subscribe(createPgParamsObserver());
                    ((PaymentActivity) getActivity()).onPayClicked(viewModel.getPaymentMode(selectedCard.getCardMode()),
                            selectedCard.getCardMode(), bankOfferBin);
                }
                break;
            // A tap on the card header flips cardListVisible and subscribes to the amount streams
            // again. Collapsing calls hideCardList, which also clears the pending payment.
            // Expanding shows the list, resets the pending payment to empty values and calls
            // onWalletToggled(true).
            case R.id.iv_card:
            case R.id.tv_atm_card_title:
                if (getActivity() != null && isAdded() && getActivity()
                        instanceof PaymentActivity) {
                    cardListVisible = !cardListVisible;
                    subscribePaymentEvents();
                    if (!cardListVisible) {
                        hideCardList();
                        onCardListCollapsed();
                    }
                    if (cardListVisible) {
                        showPaymentView();
                        ((PaymentActivity) getActivity()).setPendingPayment(null, "", "", "");
                        ((PaymentActivity) getActivity()).onWalletToggled(true);
                    }
                }
                break;
        }
    }

    /**
     * Subscribes the pay label to three amount streams. The gift-card subscription goes to the
     * activity's promo set, and the wallet and pay-amount subscriptions go to its offer set. Each
     * set is cleared just before its subscriptions are added, so repeated calls from each header
     * toggle replace the old subscriptions instead of stacking them. Afterwards it calls
     * updateFragments with fixed flags.
     */
    private void subscribePaymentEvents() {
        if (getActivity() instanceof PaymentActivity) {
            ((PaymentActivity) getActivity()).clearPromoDisposables();
            CheckoutStateManager.getInstance().getGiftCardPayAmountObservable().subscribe(new io.reactivex.Observer<Integer>() {

                @Override
                public void onNext(Integer integer) {

                    // Only positive gift-card amounts change the label; -1 and 0 leave it as it
                    // is.
                    if (btnPay != null && integer != -1 && integer > 0) {
                        AppLog.debug("OkHttp", "onNext1  saved card called "+integer);
                        btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + integer);
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    ((PaymentActivity) getActivity()).addPromoDisposable(d);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
            ((PaymentActivity) getActivity()).clearOfferDisposables();
            CheckoutStateManager.getInstance().getWalletPayAmountObservable().subscribe(new io.reactivex.Observer<Integer>() {

                @Override
                public void onNext(Integer i) {
                    // Unlike the gift-card stream, the wallet and pay-amount streams put any value
                    // on the label.
                    if (null != btnPay) {
                        btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + i);
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    ((PaymentActivity) getActivity()).addOfferDisposable(d);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
            CheckoutStateManager.getInstance().getPayAmountObservable().subscribe(new io.reactivex.Observer<Integer>() {

                @Override
                public void onNext(Integer i) {
                    if (null != btnPay) {
                        AppLog.debug("OkHttp", "onNext saved card called "+i);
                        btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + i);
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    ((PaymentActivity) getActivity()).addOfferDisposable(d);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });

            ((PaymentActivity) getActivity()).updateFragments(false, true,  true, true,
                    true, true, true, true, true);
        }
    }

    /**
     * Resets the label from selectedPayAmount, shows the list and resubscribes to expiry updates.
     * It then requests focus; any exception from the focus calls, such as a missing view, is
     * printed and ignored.
     */
    private void showPaymentView() {
        if (getActivity() instanceof PaymentActivity) {
            btnPay.setText(getString(R.string.pay) + " " + getString(R.string.rupee_symbol) + " " + ((PaymentActivity) getActivity()).selectedPayAmount);
        }
        showCardList();
        subscribeExpiryUpdates();
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the list and the pay button, marks the list collapsed and clears the activity's
     * pending payment. If the host is not a PaymentActivity, the cast fails after the views are
     * already hidden, and the exception is printed.
     */
    public void hideCardList() {
        try {
            lvSavedCardList.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
            cardListVisible = false;
            ((PaymentActivity) getActivity()).clearPendingPayment();
            onCardListCollapsed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pay button returns only in the cart flow, matching initView.
     */
    private void showCardList() {
        lvSavedCardList.setVisibility(View.VISIBLE);
        if (fromCart)
            btnPay.setVisibility(View.VISIBLE);
    }

    /**
     * Clears first so only one expiry observer is live; without this, each showPaymentView would
     * add another observer and apply each picked value once per observer.
     */
    private void subscribeExpiryUpdates() {
        disposeSubscriptions();
        CheckoutStateManager.getInstance().getExpiryDateObservable().subscribe(createExpiryDateObserver());
    }

    /**
     * clear, not dispose, keeps the container usable for later subscriptions.
     */
    private void disposeSubscriptions() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    private void onCardListCollapsed() {

    }


    /**
     * Implemented by the handler in setupCardList; the adapter reports the clicked child view and
     * its row position, and the handler switches on the view id.
     */
    public interface OnCardItemClickListener {
        void onItemAction(View view, int pos);
    }

}
