/*
 * Shows wallet transactions as swipeable tabs, one per transaction filter. onCreate binds the
 * views, then builds the filter list before the tabs, because setupTabs iterates that list. Each
 * filter gets its own TransactionListFragment in a TransactionsPagerAdapter, which takes its page
 * titles from the filter titles. The options menu is emptied whenever it is prepared, and the back
 * view closes the screen.
 */
package com.brivera.fashion.ui.giftcard;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;

public class TransactionsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    RATextView tvTitle;
    @BindView(R.id.transactionTabs)
    TabLayout transactionTabs;
    @BindView(R.id.transactionViewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar_gift_card)
    Toolbar toolbar;

    private final int tabCount = 4;

    private ArrayList<TransactionFilter> filters;
    private TransactionsPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactionlist_layout);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initTransactionFilters();
        setupTitleAndTabs();
    }

    /**
     * Defines seven filters in tab order. Titles are display text, and keys are what each fragment
     * receives. Several titles differ from their keys: "Cashback" uses "Cancel", "Refund" uses
     * "Return" and "Gift card" uses "ADD_GIFT_CARD". The label and the key must therefore be
     * edited separately.
     */
    private void initTransactionFilters() {
        filters = new ArrayList<>();
        TransactionFilter filter = new TransactionFilter();
        filter.title = "All";
        filter.key = "All";
        filters.add(filter);

        filter = new TransactionFilter();
        filter.title = "Gift card";
        filter.key = "ADD_GIFT_CARD";
        filters.add(filter);

        filter = new TransactionFilter();
        filter.title = "Order";
        filter.key = "Order";
        filters.add(filter);

        filter = new TransactionFilter();
        filter.title = "Cashback";
        filter.key = "Cancel";
        filters.add(filter);

        filter = new TransactionFilter();
        filter.title = "Refund";
        filter.key = "Return";
        filters.add(filter);

        filter = new TransactionFilter();
        filter.title = "Self ship bonus";
        filter.key = "SELF_SHIP_BONUS";
        filters.add(filter);

        filter = new TransactionFilter();
        filter.title = "Revert charge";
        filter.key = "REVERT_CHARGE";
        filters.add(filter);

    }

    private void setupTitleAndTabs() {
        tvTitle.setText(getString(R.string.transactions));
        setupTabs(filters);
    }

    private void setupTabs(ArrayList<TransactionFilter> filters) {
        if (filters != null) {
            // Linking the tabs before the adapter exists works because TabLayout listens for the
            // pager's adapter change and fills its tabs when setAdapter runs below.
            transactionTabs.setupWithViewPager(viewPager);
        } else {
            AppLog.error("TransactionsActivity", "tabs data not available");
        }

        adapter = new TransactionsPagerAdapter(getSupportFragmentManager());
        // Fragments are created in filter order, so tab n shows the nth filter.
        for (TransactionFilter filter : filters) {
            TransactionListFragment fragment = TransactionListFragment.newInstance(filter);
            adapter.addFragment(fragment, filter);
        }

        viewPager.setAdapter(adapter);
        // Invalidating makes the framework call onPrepareOptionsMenu again, which empties the
        // menu.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Removes every item each time the menu is prepared, so nothing added by the base class
        // appears; returning true still lets the menu display.
        menu.clear();
        return true;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        super.onCreateView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back view is wired here; it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
