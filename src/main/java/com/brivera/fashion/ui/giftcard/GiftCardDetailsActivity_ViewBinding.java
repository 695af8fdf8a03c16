/*
 * Connects GiftCardDetailsActivity's annotated fields to the views under a source view and routes
 * clicks on the back image to onViewClicked. The one-argument constructor uses the window's decor
 * view as the source. The two-argument constructor finds and type-checks each ID and keeps the
 * back view so its listener can be removed later. unbind clears every field and that listener, and
 * it may run only once.
 */
package com.brivera.fashion.ui.giftcard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class GiftCardDetailsActivity_ViewBinding implements Unbinder {
    private GiftCardDetailsActivity target;

    /**
     * Kept only so unbind can detach the click listener from the back view.
     */
    private View backButtonView;

    public GiftCardDetailsActivity_ViewBinding(GiftCardDetailsActivity target) {
        // The decor view holds everything set by setContentView, so the lookups below fail if this
        // runs before it.
        this(target, target.getWindow().getDecorView());
    }

    public GiftCardDetailsActivity_ViewBinding(final GiftCardDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if iv_back is missing; the text names both the field and the
        // click method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before assigning it.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backButtonView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick; the
        // activity replaces this listener later in observeViewModel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Each remaining field is looked up and type-checked the same way; none of them gets a
        // listener here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
        target.tv_add_gift_card = Utils.findRequiredViewAsType(source, R.id.tv_add_gift_card, "field 'tv_add_gift_card'", RATextView.class);
        target.viewAllTransactions = Utils.findRequiredViewAsType(source, R.id.viewAllTransactions, "field 'viewAllTransactions'", RATextView.class);
        target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", MaterialProgressBar.class);
        target.tv_promotional_balance = Utils.findRequiredViewAsType(source, R.id.tv_promotional_balance, "field 'tv_promotional_balance'", RATextView.class);
        target.tv_refund_balance = Utils.findRequiredViewAsType(source, R.id.tv_refund_balance, "field 'tv_refund_balance'", RATextView.class);
        target.tv_wallet_balance = Utils.findRequiredViewAsType(source, R.id.tv_wallet_balance, "field 'tv_wallet_balance'", RATextView.class);
        target.recentTransactionText = Utils.findRequiredViewAsType(source, R.id.recentTransactionText, "field 'recentTransactionText'", RATextView.class);
        target.cardExpiryMessage = Utils.findRequiredViewAsType(source, R.id.cardExpiryMessage, "field 'cardExpiryMessage'", TextView.class);
        target.giftError = Utils.findRequiredViewAsType(source, R.id.gift_error, "field 'giftError'", RelativeLayout.class);
        target.recentTransactionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recentTransactionRecyclerView, "field 'recentTransactionRecyclerView'", RecyclerView.class);
        target.allTransactionFrameLayout = Utils.findRequiredViewAsType(source, R.id.allTransactionFrameLayout, "field 'allTransactionFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GiftCardDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target is what makes a second unbind fail the check above.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tv_add_gift_card = null;
        target.viewAllTransactions = null;
        target.progress_circular = null;
        target.tv_promotional_balance = null;
        target.tv_refund_balance = null;
        target.tv_wallet_balance = null;
        target.recentTransactionText = null;
        target.cardExpiryMessage = null;
        target.giftError = null;
        target.recentTransactionRecyclerView = null;
        target.allTransactionFrameLayout = null;

        // Setting null removes whatever listener the back view holds at this point, including one
        // the activity set itself.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
