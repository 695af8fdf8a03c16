/*
 * Shows one gift card transaction in a row layout. setTransactionHistory stores the record, sets a
 * dirty bit and requests a rebind. Later, executeBindings reads the record once and writes the
 * label, the date, the expiry text, the signed and colored amount, and whether the reference and
 * expiry rows are visible. mDirtyFlags is the shared state: setters and invalidateAll OR bits into
 * it under the object lock, and executeBindings takes and clears it in one step. setPosition only
 * stores the position and never schedules a rebind.
 */
package com.brivera.fashion.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brivera.fashion.R;
import com.brivera.fashion.model.giftcard.TransactionHistory;
import com.brivera.fashion.util.views.RATextView;

public class GiftCardTxnItemBinding extends GiftCardTransactionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Only slots 7 and 8 are found by view id. Slot 0 is the root, and slots 1 to 6 come from
     * views tagged in the layout. All of them fall in the nine-slot array created by the
     * constructor.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date_layout, 7);
        sViewsWithIds.put(R.id.tv_date, 8);
    }
    /**
     * The start value of -1 is overwritten by invalidateAll in the constructor, so a new binding
     * starts with only bit 4 set.
     */
    private long mDirtyFlags = -1L;

    public GiftCardTxnItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Nine slots hold indices 0 to 8. sIncludes is null because no included bound layouts are
        // registered.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GiftCardTxnItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 0, (LinearLayout) bindings[7], (RATextView) bindings[5],
                (LinearLayout) bindings[3], (RATextView) bindings[4], (RelativeLayout) bindings[0], (RATextView) bindings[6], (RATextView) bindings[8],
                (RATextView) bindings[2], (RATextView) bindings[1]);
        // These tags were only used to find the views for the binding array, so they are reset to
        // null. The two views found by id are not touched.
        this.expiryDateText.setTag(null);
        this.detailLayout.setTag(null);
        this.expiryLabelText.setTag(null);
        this.itemLayout.setTag(null);
        this.signedAmountText.setTag(null);
        this.refNumberText.setTag(null);
        this.txnLabelText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass fills every view, even
        // before any transaction is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        // Bit 4 means a full refresh. executeBindings treats it the same as bit 2, because both
        // fall inside the mask 6.
        synchronized (this)
        {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Stays true from a setTransactionHistory or invalidateAll call until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPosition(int position)
    {
        // No dirty bit is set here, so changing only the position never updates the views.
        this.mPosition = position;
    }

    @Override
    public void setTransactionHistory(@Nullable TransactionHistory
                                              transactionHistory)
    {
        // The field is written before the bit is set, so any pass that sees bit 2 also sees the
        // new record.
        this.mTransactionHistory = transactionHistory;
        synchronized (this)
        {
            mDirtyFlags |= 2L;
        }
        // Observers are notified with property id 2. The views themselves change only when
        // requestRebind leads to executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Copying and clearing under one lock means a setTransactionHistory call made during
            // this pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int txnChargeTypeColorCode = 0;
        String timeDetail = null;
        boolean isNotExpired = false;
        String statusString = null;
        String transactionLabel = null;
        String txnAmount = null;
        String txnId = null;
        String txnChargeType = null;
        com.brivera.fashion.model.giftcard.TransactionHistory transactionHistory = this.mTransactionHistory;
        boolean txnIdIsNonEmpty = false;
        String txnAmountString = null;
        String timeOrDate = null;
        int txnIdVisibility = 0;
        boolean isTxnEnddateEmpty = false;
        String strEndDate = null;
        boolean isCreditType = false;
        String txnAmountSign = null;
        String sign = null;
        int endDateVisibility = 0;
        String amountPrefix = null;

        // Mask 6 is bit 2 (new transaction) or bit 4 (full refresh). With neither bit set, no view
        // is touched.
        if ((dirtyFlags & 6L) != 0)
        {
            // With a null record every value keeps its default: no id, no end date, not expired
            // and no charge type. That shows the expired label, hides both optional rows and uses
            // the minus sign.
            if (transactionHistory != null)
            {
                txnId = transactionHistory.txnId;
                timeDetail = transactionHistory.getFormattedDate();
                transactionLabel = transactionHistory.getTransactionLabelString();
                isNotExpired = transactionHistory.hasNotExpired();
                strEndDate = transactionHistory.txnEndDate;
                txnChargeType = transactionHistory.txnChargeType;

            }
            // The bits from 8 upward are set only in this local copy, to record which branch each
            // choice took. Of these, only 8192 and 16384 are tested later.
            if ((dirtyFlags & 6L) != 0)
            {
                if (isNotExpired)
                {
                    dirtyFlags |= 16L;
                }
                else
                {
                    dirtyFlags |= 8L;
                }
            }

            // read transactionHistory.txnId
            txnIdIsNonEmpty = txnId != null;
            // read " " + transactionHistory.getFormattedDate()
            timeOrDate = " " + timeDetail;
            // read transactionHistory.hasNotExpired() ? @string/expiring_on : @string/expired_on
            statusString = expiryLabelText.getResources().getString(isNotExpired ? R.string.expiring_on : R.string.expired_on);
            // read TextUtils.isEmpty(transactionHistory.txnEndDate)
            isTxnEnddateEmpty = TextUtils.isEmpty(strEndDate);
            // txnIdIsNonEmpty only tests for null, so an empty id still leaves refNumberText visible.
            // timeOrDate is the formatted date with one leading space, and a null date turns into
            // the text " null".
            if ((dirtyFlags & 6L) != 0)
            {
                if (txnIdIsNonEmpty)
                {
                    dirtyFlags |= 1024L;
                }
                else
                {
                    dirtyFlags |= 512L;
                }
            }
            if ((dirtyFlags & 6L) != 0)
            {
                if (isTxnEnddateEmpty)
                {
                    dirtyFlags |= 4096L;
                }
                else
                {
                    dirtyFlags |= 2048L;
                }
            }
            if ((dirtyFlags & 6L) != 0)
            {
                // For example, "credit", "Credit" and "CREDIT" all count as credit, while "DEBIT",
                // any other text or null take the minus branch.
                isCreditType = txnChargeType != null && txnChargeType.equalsIgnoreCase("CREDIT");
            }

            if ((dirtyFlags & 6L) != 0)
            {
                if (isCreditType)
                {
                    dirtyFlags |= 64L;
                    dirtyFlags |= 256L;
                    dirtyFlags |= 16384L;
                }
                else
                {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 128L;
                    dirtyFlags |= 8192L;
                }
            }

            // read txnIdIsNonEmpty ? View.VISIBLE : View.GONE
            txnIdVisibility = txnIdIsNonEmpty ? View.VISIBLE : View.GONE;
            // read isTxnEnddateEmpty ? View.GONE : View.VISIBLE
            endDateVisibility = isTxnEnddateEmpty ? View.GONE : View.VISIBLE;
            // read isCreditType ? @string/plus_sign : @string/minus_sign
            sign = signedAmountText.getResources().getString(isCreditType ? R.string.plus_sign : R.string.minus_sign);
            // Credit amounts take the color_1ec137 resource and all others take colorCC000000.
            // Both are looked up through signedAmountText.
            if(isCreditType) {
                txnChargeTypeColorCode = getColorFromResource(signedAmountText, R.color.color_1ec137);
            }else {
                txnChargeTypeColorCode = getColorFromResource(signedAmountText, R.color.colorCC000000);
            }

            // read "" + sign
            txnAmountSign = "".concat(sign);
            // read txnAmountSign + @string/rupee_symbol
            amountPrefix = txnAmountSign.concat(signedAmountText.getResources().getString(R.string.rupee_symbol));
        }

        // 24576 is 8192 plus 16384. The mask-6 block always sets one of the two, so txnAmount is
        // read whenever the other views are refreshed.
        if ((dirtyFlags & 24576L) != 0)
        {
            if (transactionHistory != null)
            {
                txnAmount = transactionHistory.txnAmount;
            }
        }

        // For example, a credit of "500" becomes the plus sign, then the rupee symbol, then "500".
        // A null txnAmount leaves only the sign and the rupee symbol.
        if ((dirtyFlags & 6L) != 0)
        {
            // read (amountPrefix) + (txnAmount)
            txnAmountString = txnAmount == null ? amountPrefix : amountPrefix.concat(txnAmount);
        }

        // All views are written together under the same mask, so they always show values from a
        // single snapshot of the record.
        if ((dirtyFlags & 6L) != 0)
        {
            TextViewBindingAdapter.setText(expiryDateText, timeOrDate);
            this.detailLayout.setVisibility(endDateVisibility);
            TextViewBindingAdapter.setText(expiryLabelText, statusString);

            this.signedAmountText.setTextColor(txnChargeTypeColorCode);
            this.signedAmountText.setText(txnAmountString);

            // Only the visibility changes here; this pass does not write any text into
            // refNumberText.
            this.refNumberText.setVisibility(txnIdVisibility);
            TextViewBindingAdapter.setText(txnLabelText, transactionLabel);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id, so callers must use setTransactionHistory and setPosition
        // directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing observable to track, so no field change ever
        // triggers a rebind.
        return false;
    }
}
