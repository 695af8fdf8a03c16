/*
 * Keeps the text view that shows a transaction group's date, together with the DateGroupedTxns
 * value bound to it. Subclasses store the value through setDateGroupedTxns and decide how it
 * reaches tvTxnDate.
 */
package com.brivera.fashion.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivera.fashion.model.giftcard.DateGroupedTxns;

public abstract class DateGroupedTxnsBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final TextView tvTxnDate;
    /**
     * Null when no group is bound.
     */
    @Nullable
    protected DateGroupedTxns mDateGroupedTxns;

    protected DateGroupedTxnsBindingBase(Object bindingComponent, View root, int localFieldCount, TextView tvTxnDate)
    {
        super(bindingComponent, root, localFieldCount);
        this.tvTxnDate = tvTxnDate;
    }

    /**
     * Implementations store the value in mDateGroupedTxns and are expected to schedule the rebind
     * that updates tvTxnDate.
     */
    public abstract void setDateGroupedTxns(@Nullable DateGroupedTxns dateGroupedTxns);

}
