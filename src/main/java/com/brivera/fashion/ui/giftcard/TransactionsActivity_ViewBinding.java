/*
 * Binds the views of TransactionsActivity by id and wires the back button to onViewClicked, then
 * undoes both in unbind. The one-argument constructor searches the window's decor view, so it
 * works only after setContentView. Each required lookup throws if the view is missing or has a
 * different type.
 */
package com.brivera.fashion.ui.giftcard;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class TransactionsActivity_ViewBinding implements Unbinder {
    private TransactionsActivity target;

    /**
     * Kept so unbind can remove the click listener it attached.
     */
    private View viewIvBack;

    public TransactionsActivity_ViewBinding(TransactionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransactionsActivity_ViewBinding(final TransactionsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
        target.transactionTabs = Utils.findRequiredViewAsType(source, R.id.transactionTabs, "field 'transactionTabs'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.transactionViewPager, "field 'viewPager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_gift_card, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TransactionsActivity target = this.target;
        // The target reference is the only record of binding, so a second unbind throws instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.transactionTabs = null;
        target.viewPager = null;
        target.toolbar = null;

        // The listener is removed so the view no longer holds the activity through the anonymous
        // class.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
