/*
 * Shows a DateGroupedTxns value as one line of formatted date text in a TextView.
 * setDateGroupedTxns stores the value, marks a dirty bit and asks for a rebind. executeBindings
 * later takes the dirty bits, reads txnDate, passes it to getFormattedDate and writes the result
 * into tvTxnDate. mDirtyFlags is shared between the setter and the binding pass and is always read
 * and written under synchronized(this).
 */
package com.brivera.fashion.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brivera.fashion.model.giftcard.DateGroupedTxns;

public class DateGroupedTxnsBinding extends DateGroupedTxnsBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final android.widget.RelativeLayout mRootLayout;

    /**
     * Bit 0x1 means a new DateGroupedTxns was set and bit 0x2 means a full refresh; starting at
     * -1L sets every bit, so the first pass always writes the text.
     */
    private long mDirtyFlags = -1L;

    public DateGroupedTxnsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 2 views: index 0 is the root RelativeLayout and index 1 is the date
        // TextView, which the superclass takes as tvTxnDate.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DateGroupedTxnsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]
        );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvTxnDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, leaving only the refresh bit; because 0x2 falls inside the
            // 0x3 mask, the next pass still rewrites the date text.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set; executeBindings resets the bits to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDateGroupedTxns(DateGroupedTxns dateGroupedTxns) {
        this.mDateGroupedTxns = dateGroupedTxns;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags inside one lock means a setter call made after this
            // point sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DateGroupedTxns dateGroupedTxns = mDateGroupedTxns;
        String dateGroupedTxnsTxnDate = null;
        java.lang.String dateGroupedTxnsGetFormattedDateTxnDate = null;

        // Mask 0x3 covers both bits, so either a new value or invalidateAll reformats the date;
        // with a null dateGroupedTxns both reads are skipped and the TextView is given null text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (dateGroupedTxns != null) {
                    // read dateGroupedTxns.txnDate
                    dateGroupedTxnsTxnDate = dateGroupedTxns.txnDate;
                }


                if (dateGroupedTxns != null) {
                    // read dateGroupedTxns.getFormattedDate(dateGroupedTxns.txnDate)
                    dateGroupedTxnsGetFormattedDateTxnDate = dateGroupedTxns.getFormattedDate(dateGroupedTxnsTxnDate);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvTxnDate, dateGroupedTxnsGetFormattedDateTxnDate);
        }
    }
    /* flag mapping
        flag 0 (0x1L): dateGroupedTxns
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so nothing is accepted through this path; the value can only
        // be set with setDateGroupedTxns.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
