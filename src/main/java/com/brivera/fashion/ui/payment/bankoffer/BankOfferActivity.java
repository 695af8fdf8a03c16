/*
 * Shows a list of bank offers, first from the "bankOffers" intent extra and then from a fresh load
 * through BankOfferViewModel, and lets the user open AddNewCardFragment to add a card. Card
 * submission goes through submitCard to PaymentViewModel. An accepted card response triggers
 * SavedCardViewModel.loadDefaultCard, and the outcome of that load is written to
 * CheckoutStateManager as "publish", after which the activity finishes, or as "error". Both
 * observers share one progress bar, so it stays visible from payment loading until the card load
 * settles. Both observers are registered in onCreate and removed in onDestroy.
 */
package com.brivera.fashion.ui.payment.bankoffer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.Promo;
import com.brivera.fashion.model.PromoResponse;
import com.brivera.fashion.model.payment.PayuCardResponse;
import com.brivera.fashion.myaccount.BankOfferAdapter;
import com.brivera.fashion.ui.payment.base.PaymentViewModel;
import com.brivera.fashion.ui.payment.savedcard.SavedCardViewModel;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.RequestBody;

public class BankOfferActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    RATextView tvTitle;
    @BindView(R.id.offerRecyclerView)
    RecyclerView offerRecyclerView;
    /**
     * Replaced wholesale when the loaded offers arrive; it is null if the intent carried no
     * "bankOffers" extra.
     */
    private ArrayList<Promo> promos;
    private BankOfferViewModel viewModel;
    @BindView(R.id.card_btn_add_card)
    CardView card_btn_add_card;
    @BindView(R.id.btn_add_card)
    TextView btn_add_card;

    private SavedCardViewModel savedCardViewModel;
    /**
     * The observer fields are kept so onDestroy can detach exactly these instances from the
     * LiveData they were registered on.
     */
    private Observer<ApiResponse> cardSaveObserver;
    protected PaymentViewModel paymentViewModel;
    @BindView(R.id.progress_circular)
    MaterialProgressBar progressCircular;
    private Observer<ApiResponse> paymentObserver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_offer);
        // Binding must follow setContentView and precede setupViews, because the @BindView fields
        // stay null until then.
        ButterKnife.bind(this);

        savedCardViewModel = ViewModelProviders.of(this).get(SavedCardViewModel.class);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        observePaymentResponse();
        observeCardSave();
        setupViews();
    }

    private void setupViews() {
        tvTitle.setText("BANK OFFERS".toUpperCase());
        ivBack.setOnClickListener(this);
        btn_add_card.setOnClickListener(this);
        // The offers listed come from the "bankOffers" intent extra until the loaded bank offers
        // replace them.
        promos = getIntent().getParcelableArrayListExtra("bankOffers");
        BankOfferAdapter offerAdapter=new BankOfferAdapter(this,promos,false);
        offerAdapter.source = "BankOfferActivity";
        offerRecyclerView.setAdapter(offerAdapter);
        viewModel = ViewModelProviders.of(this).get(BankOfferViewModel.class);
        // Only a SUCCESS carrying a non-null bankPromos swaps the list. LOADING, ERROR or a null
        // bankPromos leave the intent-supplied offers showing. A new adapter is built each time
        // instead of updating the old one.
        viewModel.getResponseLiveData().observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                if (apiResponse.status == ApiResponse.Status.SUCCESS && ((PromoResponse) apiResponse.data).bankPromos != null) {
                    promos = ((PromoResponse) apiResponse.data).bankPromos;
                    BankOfferAdapter loadedAdapter = new BankOfferAdapter(BankOfferActivity.this, promos, false);
                    loadedAdapter.source = "BankOfferActivity";
                    offerRecyclerView.setAdapter(loadedAdapter);
                }
            }
        });
        viewModel.loadBankOffers();
        offerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Entry point for card submission; the result comes back through paymentObserver, not as a
     * return value.
     */
    public void submitCard(String payuUrl, RequestBody requestBody) {
        paymentViewModel.submitPayuCard(payuUrl, requestBody);
    }

    private void observePaymentResponse() {
        paymentObserver = new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                handlePaymentResponse(apiResponse);
            }

            // A response is accepted only when it is non-null, has a non-zero status and has a
            // non-empty msg. For example, status 1 with msg "ok" calls loadDefaultCard and leaves
            // the spinner up until the card-save observer hides it, while status 0 hides the
            // spinner and toasts msg.
            private void handlePaymentResponse(ApiResponse apiResponse) {
                switch (apiResponse.status) {
                    case LOADING:
                        progressCircular.setVisibility(View.VISIBLE);
                        break;

                    case SUCCESS:
                        PayuCardResponse payuCardResponse = (PayuCardResponse) apiResponse.data;
                        if (payuCardResponse != null && payuCardResponse.status != 0 && !TextUtils.isEmpty(payuCardResponse.msg)) {
                            savedCardViewModel.loadDefaultCard();
                        } else {
                            progressCircular.setVisibility(View.GONE);
                            AppUtils.showSimpleToast(BankOfferActivity.this, payuCardResponse.msg, Toast.LENGTH_LONG);
                        }

                        break;

                    // ERROR only hides the spinner; no message is shown to the user.
                    case ERROR:
                        progressCircular.setVisibility(View.GONE);
                        break;
                }

            }
        };

        paymentViewModel.getPayuCardResult().observe(this, paymentObserver);
    }


    private void observeCardSave() {
        cardSaveObserver = new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                handleCardSaveResponse(apiResponse);
            }

            private void handleCardSaveResponse(ApiResponse response) {
                switch (response.status) {
                    case LOADING:
                        progressCircular.setVisibility(View.VISIBLE);
                        break;
                    // The "publish" result is recorded in the CheckoutStateManager singleton
                    // before the activity closes.
                    case SUCCESS:
                        progressCircular.setVisibility(View.GONE);
                        CheckoutStateManager.getInstance().setBankOfferResult("publish");
                        finish();
                        break;

                    // On error the activity stays open; only the spinner and the shared result
                    // change.
                    case ERROR:
                        progressCircular.setVisibility(View.GONE);
                        CheckoutStateManager.getInstance().setBankOfferResult("error");
                        break;
                }
            }
        };
        savedCardViewModel.getResponse().observe(this, cardSaveObserver);
    }

    /**
     * Unlike removePaymentObserver, this method also drops the field's reference to the observer.
     */
    protected void removeCardSaveObserver() {
        savedCardViewModel.getResponse().removeObserver(cardSaveObserver);
        cardSaveObserver = null;
    }

    protected void removePaymentObserver() {
        paymentViewModel.getPayuCardResult().removeObserver(paymentObserver);
    }


    /**
     * Dispatches by view id for the two listeners set in setupViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // onBackPressed pops the add-card fragment first when it is on the back stack;
            // otherwise it closes the activity.
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_add_card:
                showAddCardFragment();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removePaymentObserver();
        removeCardSaveObserver();
    }

    /**
     * Each call adds a new fragment instance over the bank_constraint container, using
     * "wallet_link" as both tag and back-stack name, so Back pops it. setRetainInstance keeps the
     * instance across configuration changes.
     */
    public void showAddCardFragment() {
        AddNewCardFragment addNewCardFragment = new AddNewCardFragment();
        addNewCardFragment.setRetainInstance(true);
        getSupportFragmentManager().beginTransaction().add(R.id.bank_constraint, addNewCardFragment, "wallet_link").addToBackStack("wallet_link").commit();
    }


}
