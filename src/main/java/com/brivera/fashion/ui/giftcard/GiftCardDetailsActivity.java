/*
 * Shows the gift card wallet: total, promotional and refund balances, an expiry notice, a preview
 * of recent transactions, and entry points to add a card or view all transactions. onCreate binds
 * the views, gets an activity-scoped GiftCardViewModel and calls observeViewModel. That method
 * attaches observers for wallet, add-card and transaction data, then starts the first load. Each
 * transaction success replaces the preview container with a TransactionListFragment. Adding a card
 * opens AddNewGiftCardFragment on the back stack, and that fragment calls refreshGiftCardData on
 * success to repeat the load.
 */
package com.brivera.fashion.ui.giftcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.giftcard.AddGiftCardResponse;
import com.brivera.fashion.model.giftcard.GetWalletDetails;
import com.brivera.fashion.model.giftcard.GiftCardTransactionDetails;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.RATextView;

import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class GiftCardDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    RATextView tvTitle;
    @BindView(R.id.tv_add_gift_card)
    RATextView tv_add_gift_card;
    @BindView(R.id.viewAllTransactions)
    RATextView viewAllTransactions;
    @BindView(R.id.progress_circular)
    MaterialProgressBar progress_circular;
    @BindView(R.id.tv_promotional_balance)
    RATextView tv_promotional_balance;
    @BindView(R.id.tv_refund_balance)
    RATextView tv_refund_balance;
    @BindView(R.id.tv_wallet_balance)
    RATextView tv_wallet_balance;
    @BindView(R.id.recentTransactionText)
    RATextView recentTransactionText;
    @BindView(R.id.cardExpiryMessage)
    TextView cardExpiryMessage;
    @BindView(R.id.gift_error)
    RelativeLayout giftError;
    @BindView(R.id.recentTransactionRecyclerView)
    RecyclerView recentTransactionRecyclerView;
    @BindView(R.id.allTransactionFrameLayout)
    FrameLayout allTransactionFrameLayout;
    /**
     * Scoped to this activity; fragments that call ViewModelProviders.of(this) get their own
     * instances, so their results do not arrive here.
     */
    private GiftCardViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_details);
        // ButterKnife.bind(this) searches the window's decor view, so it must follow
        // setContentView.
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(GiftCardViewModel.class);
        observeViewModel();
    }

    private void observeViewModel() {
        tvTitle.setText("GIFT CARDS & CREDIT".toUpperCase());
        // A view holds a single click listener, so this replaces the debouncing one installed
        // during binding; back taps therefore reach onClick and onBackPressed rather than
        // onViewClicked.
        ivBack.setOnClickListener(this);
        tv_add_gift_card.setOnClickListener(this);

        viewModel.getWalletData()
                .observe(this, new Observer<ApiResponse>() {
                    @Override
                    public void onChanged(ApiResponse apiResponse) {
                        handleResponse(apiResponse);
                    }

                    public void handleResponse(ApiResponse apiResponse) {
                        switch (apiResponse.status) {
                            // The spinner's initial visibility comes from the layout; the handlers
                            // in this activity only ever hide it.
                            case LOADING:
                                break;
                            case SUCCESS:
                                GetWalletDetails getWalletDetails = (GetWalletDetails) apiResponse.data;
                                if (getWalletDetails != null) {
                                    // actualBalance is appended as is after the rupee_symbol
                                    // string.
                                    tv_wallet_balance.setText(getString(R.string.rupee_symbol) + getWalletDetails.actualBalance);
                                    if (getWalletDetails.balanceDescription != null) {
                                        // Integer.valueOf makes this numeric addition rather than
                                        // text joining: promo 50 and cashback 20 show as the
                                        // symbol followed by 70.
                                        tv_promotional_balance.setText(getString(R.string.rupee_symbol) + (Integer.valueOf(getWalletDetails.balanceDescription.promoBalance) + (Integer.valueOf(getWalletDetails.balanceDescription.cashbackBalance))));
                                    }
                                    if (getWalletDetails.balanceDescription != null) {
                                        // The refund row is made visible here and INVISIBLE in the
                                        // else branch rather than GONE, so it keeps its space in
                                        // the layout when there is no breakdown.
                                        tv_refund_balance.setVisibility(View.VISIBLE);
                                        tv_refund_balance.setText(getString(R.string.rupee_symbol) + getWalletDetails.balanceDescription.refundBalance);
                                    } else {
                                        tv_refund_balance.setVisibility(View.INVISIBLE);
                                    }
                                    if (getWalletDetails.expiringSoon != null) {
                                        cardExpiryMessage.setVisibility(View.VISIBLE);
                                        // For example, a balance of 200 yields the symbol, 200, "
                                        // balance is expiring on " and the date as formatted by
                                        // AppUtils.formatDateTime.
                                        cardExpiryMessage.setText(getString(R.string.rupee_symbol) + getWalletDetails.expiringSoon.balance +
                                                " balance is expiring on " + AppUtils.formatDateTime(getWalletDetails.expiringSoon.expiryDate));
                                    } else {
                                        cardExpiryMessage.setVisibility(View.GONE);
                                    }
                                }
                                // Hidden even when the payload is null, so any SUCCESS ends the
                                // spinner.
                                progress_circular.setVisibility(View.GONE);
                                break;
                            case EMPTY:
                                break;
                            case ERROR:
                                progress_circular.setVisibility(View.GONE);
                                break;
                        }
                    }
                });


        // Fires only for add requests made through this activity's own ViewModel; requests from
        // the add fragment go through that fragment's instance.
        viewModel.getAddCardData()
                .observe(this, new Observer<ApiResponse>() {
                    @Override
                    public void onChanged(ApiResponse apiResponse) {
                        handleResponse(apiResponse);
                    }

                    public void handleResponse(ApiResponse apiResponse) {
                        switch (apiResponse.status) {
                            case LOADING:
                                break;
                            case SUCCESS:
                                progress_circular.setVisibility(View.GONE);
                                AddGiftCardResponse addGiftCardResponse = (AddGiftCardResponse) apiResponse.data;
                                if (addGiftCardResponse != null) {
                                    // A "200" status reloads wallet and transactions; the toast
                                    // below shows any non-empty response text whatever the code.
                                    if (addGiftCardResponse.statusCode.equalsIgnoreCase("200")) {
                                        loadGiftCardData();
                                    }
                                    if (!TextUtils.isEmpty(addGiftCardResponse.response)) {
                                        AppUtils.showSimpleToast(GiftCardDetailsActivity.this,
                                                addGiftCardResponse.response, Toast.LENGTH_SHORT);
                                    }
                                }
                                break;
                            case EMPTY:
                                AppUtils.showSimpleToast(GiftCardDetailsActivity.this, apiResponse.msg,Toast.LENGTH_SHORT);
                                break;
                            case ERROR:
                                break;
                        }
                    }
                });


        viewModel.getTransactionsData()
                .observe(this, new Observer<ApiResponse>() {
                    @Override
                    public void onChanged(ApiResponse apiResponse) {
                        handleResponse(apiResponse);
                    }

                    public void handleResponse(ApiResponse apiResponse) {
                        switch (apiResponse.status) {
                            case LOADING:
                                break;
                            case SUCCESS:
                                final GiftCardTransactionDetails details = (GiftCardTransactionDetails) apiResponse.data;
                                // Assumes a SUCCESS carries a non-null payload. The preview
                                // appears only with grouped transactions and at least one page;
                                // for example, totalPages 0 shows the gift_error layout and hides
                                // all four transaction views.
                                if (details.dateGroupedTxns != null && details.totalPages > 0) {
                                    recentTransactionText.setVisibility(View.VISIBLE);
                                    recentTransactionRecyclerView.setVisibility(View.VISIBLE);
                                    allTransactionFrameLayout.setVisibility(View.VISIBLE);
                                    viewAllTransactions.setVisibility(View.VISIBLE);
                                    giftError.setVisibility(View.GONE);
                                    // Runs on each such success, so every reload swaps in a new
                                    // list fragment.
                                    showRecentTransactions();
                                } else {
                                    recentTransactionText.setVisibility(View.GONE);
                                    recentTransactionRecyclerView.setVisibility(View.GONE);
                                    allTransactionFrameLayout.setVisibility(View.GONE);
                                    viewAllTransactions.setVisibility(View.GONE);
                                    giftError.setVisibility(View.VISIBLE);
                                }
                                break;
                            case EMPTY:
                                break;
                            case ERROR:
                                break;
                        }
                    }
                });
        viewAllTransactions.setOnClickListener(this);
        loadGiftCardData();
    }

    /**
     * Requests wallet and transactions together; the transaction call passes an empty attribute
     * map and 10 where TransactionListFragment passes 20.
     */
    private void loadGiftCardData() {
        viewModel.loadWallet();
        HashMap<String, Object> attributes = new HashMap<>();
        viewModel.loadTransactions(1, 10, true, attributes);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void showRecentTransactions() {
        // The "All" key makes TransactionListFragment skip the txnType filter, because it compares
        // the key with "all" ignoring case.
        TransactionFilter filter = new TransactionFilter();
        filter.title = "All";
        filter.key = "All";
        final TransactionListFragment fragment = TransactionListFragment.newInstance(filter);
        // replace removes any earlier list fragment in the container, so repeated successes do not
        // stack fragments.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.allTransactionFrameLayout, fragment)
                .commit();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // onBackPressed first pops the add-card fragment if it is on the back stack; otherwise
            // it finishes the activity.
            onBackPressed();
        } else if (id == R.id.tv_add_gift_card) {
            openAddGiftCard();
        } else if (id == R.id.viewAllTransactions) {
            openAllTransactions();
        }
    }

    private void openAllTransactions() {
        Intent allTransactionsIntent = new Intent(this, TransactionsActivity.class);
        AppUtils.startActivitySafely(this, allTransactionsIntent);
    }

    public void openAddGiftCard() {
        AddNewGiftCardFragment addNewGiftCardFragment = new AddNewGiftCardFragment();
        // Retaining the instance keeps the fragment object across configuration changes; its view
        // is still rebuilt and unbound each time.
        addNewGiftCardFragment.setRetainInstance(true);
        // Added over bank_constraint rather than replacing its content, and pushed on the back
        // stack under "wallet_link", so the fragment's popBackStack calls and the back button
        // remove it.
        getSupportFragmentManager().beginTransaction().add(R.id.bank_constraint, addNewGiftCardFragment, "wallet_link").addToBackStack("wallet_link").commit();
    }

    /**
     * Entry point that AddNewGiftCardFragment calls after a successful add; the null check covers
     * calls made before onCreate has created the ViewModel.
     */
    public void refreshGiftCardData() {
        if (viewModel != null) {
            loadGiftCardData();
        }
    }
}
