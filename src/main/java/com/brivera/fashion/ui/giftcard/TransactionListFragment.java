/*
 * Lists gift card transactions for one filter, passed in by key and title. newInstance stores the
 * filter in the arguments, and onAttach gets a fragment-scoped GiftCardViewModel. onCreateView
 * finds the views, adds a scroll listener, requests transactions with a txnType filter unless the
 * key is "all", and observes the result. Each successful result goes to showTransactions. That
 * method either installs a fresh layout manager and adapter over the flattened items or shows an
 * empty message built from the filter title.
 */
package com.brivera.fashion.ui.giftcard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.adapter.TransactionAdapter;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.giftcard.GiftCardTransactionDetails;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class TransactionListFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and the readers in onCreateView and showTransactions.
     */
    private static final String ARG_FILTER_KEY = "filter_key";
    private static final String ARG_FILTER_TITLE = "filter_title";

    private MaterialProgressBar progressBar;
    private RecyclerView transactionsRecyclerView;
    private TextView emptyMessageView;
    /**
     * Set in showTransactions and read by the scroll listener.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Together with previousTotalCount, gates the near-end check: it runs only while this is false
     * and the item count is above previousTotalCount.
     */
    private boolean isLoadingMore;
    private int previousTotalCount;

    private GiftCardViewModel viewModel;

    /**
     * The filter's key and title are kept in the fragment arguments, so they survive recreation.
     * Instances must come from this method with a non-null filter.
     */
    public static TransactionListFragment newInstance(TransactionFilter transactionFilter) {
        TransactionListFragment fragment = new TransactionListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILTER_KEY, transactionFilter.key);
        args.putCharSequence(ARG_FILTER_TITLE, transactionFilter.title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to this fragment, so its transaction LiveData is separate from the hosting
        // activity's.
        viewModel = ViewModelProviders.of(this).get(GiftCardViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transactionlist, container, false);
        progressBar = view.findViewById(R.id.transactionProgressCircular);
        emptyMessageView = view.findViewById(R.id.noTransactionsTextView);
        transactionsRecyclerView = view.findViewById(R.id.transactionRecyclerView);
        transactionsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Near-end check: with 8 children on screen, the first visible at position 12 and
                // 20 items in total, 8 + 12 reaches 20, and loadMore is called if 20 exceeds
                // previousTotalCount.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                if (!isLoadingMore) {
                    if (totalItemCount > previousTotalCount && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        loadMore();
                    }
                }
            }
        });

        HashMap<String, Object> filter = new HashMap<>();
        // getArguments is assumed non-null, which holds when the fragment comes from newInstance.
        String filterKey = getArguments().getString(ARG_FILTER_KEY);
        // A key of "All" in any case adds no entry; any other key, null included, is stored as
        // txnType.
        if (!"all".equalsIgnoreCase(filterKey)) {
            filter.put("txnType", filterKey);
        }
        // The request is made before the observer is attached; LiveData still hands an already-set
        // value to an observer when it becomes active.
        viewModel.loadTransactions(1, 20, true, filter);
        viewModel.getTransactionsData()
                .observe(this, new Observer<ApiResponse>() {
                    @Override
                    public void onChanged(ApiResponse apiResponse) {
                        handleResponse(apiResponse);
                    }

                    public void handleResponse(ApiResponse apiResponse) {
                        switch (apiResponse.status) {
                            case LOADING:
                                progressBar.setVisibility(View.VISIBLE);
                                break;
                            case SUCCESS:
                                GiftCardTransactionDetails details = (GiftCardTransactionDetails) apiResponse.data;
                                showTransactions(details);
                                progressBar.setVisibility(View.GONE);
                                break;
                            case EMPTY:
                                break;
                            case ERROR:
                                progressBar.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
        return view;
    }

    private void loadMore() {

    }

    private void showTransactions(@Nullable GiftCardTransactionDetails transactionsDetails) {
        // A null payload, null groups and zero groups all take the empty-message branch.
        if (transactionsDetails != null &&
                transactionsDetails.dateGroupedTxns != null &&
                transactionsDetails.dateGroupedTxns.size() > 0) {
            emptyMessageView.setVisibility(View.GONE);
            transactionsRecyclerView.setVisibility(View.VISIBLE);
            final ArrayList<Object> transactionItems =
                    viewModel.flattenTransactions(transactionsDetails);
            // A new layout manager and adapter are built on every result and replace the previous
            // ones, so the list shows only the latest payload.
            layoutManager = new LinearLayoutManager(getContext());
            transactionsRecyclerView.setLayoutManager(layoutManager);
            TransactionAdapter adapter = new TransactionAdapter(transactionItems);
            transactionsRecyclerView.setAdapter(adapter);
        } else {
            emptyMessageView.setVisibility(View.VISIBLE);
            CharSequence filterTitle = getArguments().getCharSequence(ARG_FILTER_TITLE);
            if (!TextUtils.isEmpty(filterTitle)) {
                // For example, the title "All" gives the no_transactions_in text, a space, then
                // "All"; an empty or missing title uses no_transactions alone.
                emptyMessageView.setText(emptyMessageView.getContext().getString(R.string.no_transactions_in) + " " + filterTitle);
            } else {
                emptyMessageView.setText(emptyMessageView.getContext().getString(R.string.no_transactions));
            }
            transactionsRecyclerView.setVisibility(View.GONE);
        }
        // Both branches end with the spinner hidden.
        progressBar.setVisibility(View.GONE);
    }
}
