/*
 * Shows a referral code and its accompanying text. setReferralCode stores a ReferralCode and sets
 * bit 1, while invalidateAll sets bit 2. For either bit, executeBindings reads getData() and
 * writes the code into etEnterReferralCode and the screen text into tvScreenText. A null at either
 * step leaves both texts null.
 */
package com.brivera.fashion.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.model.ReferralCode;
import com.brivera.fashion.model.ReferralData;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ReferralCodeBinding extends ReferralCodeBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Slots 3 to 14 are found by id. Slots 0, 1 and 2 (the root, tvScreenText and
     * etEnterReferralCode) are found by tag, and those are the three views whose tags the
     * constructor resets.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 3);
        sViewsWithIds.put(R.id.ll_header, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.tv_dialog_title, 6);
        sViewsWithIds.put(R.id.id_view_line, 7);
        sViewsWithIds.put(R.id.rel_add_gift_card, 8);
        sViewsWithIds.put(R.id.tv_account_enter, 9);
        sViewsWithIds.put(R.id.rel_enter_referral_code, 10);
        sViewsWithIds.put(R.id.copy_ref_code, 11);
        sViewsWithIds.put(R.id.til_enter_referral_code, 12);
        sViewsWithIds.put(R.id.tv_share, 13);
        sViewsWithIds.put(R.id.progress_circular, 14);
    }
    private long mDirtyFlags = -1L;

    public ReferralCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // The count 15 covers indices 0 to 14, one past the highest id slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ReferralCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slot 2 becomes etEnterReferralCode and slot 1 becomes tvScreenText, the two views that
        // executeBindings writes. The four RATextView arguments at the end must stay in the base
        // constructor's order.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (ImageView) bindings[11],
                (TextInputEditText) bindings[2], (View) bindings[7], (ImageView) bindings[5], (RelativeLayout) bindings[4],
                (MaterialProgressBar) bindings[14], (RelativeLayout) bindings[8], (RelativeLayout) bindings[10], (RelativeLayout) bindings[3],
                (TextInputLayout)bindings[12], (RATextView) bindings[1], (RATextView) bindings[9],
                (RATextView) bindings[6], (RATextView) bindings[13]);
        // These views were tagged only so they could be found for the binding array, so their tags
        // are reset to null.
        this.containerLayout.setTag(null);
        this.etEnterReferralCode.setTag(null);
        this.tvScreenText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Bit 2 means a full refresh and bit 1 means a new ReferralCode. The mask 3 in
            // executeBindings covers both.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setReferralCode(@Nullable ReferralCode
                                        referralCode)
    {
        // The field is written before the bit is set, so any pass that sees bit 1 also reads the
        // new value.
        this.mReferralCode = referralCode;
        synchronized (this)
        {
            mDirtyFlags |= 1L;
        }
        // Observers are notified with property id 3; the views change later, in executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Taking and clearing the flags in one locked step means a setReferralCode call made
            // during this pass schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        com.brivera.fashion.model.ReferralCode referralCode = this.mReferralCode;
        String screenText = null;
        String referralCodeText = null;
        com.brivera.fashion.model.ReferralData referralData = null;
        if ((dirtyFlags & 3L) != 0)
        {
            // Both the ReferralCode and its data are checked for null, so a missing value sends
            // null to both views instead of throwing.
            if (referralCode != null)
            {
                referralData = referralCode.getData();
            }
            if (referralData != null)
            {
                referralCodeText = referralData.getReferralCode();
                screenText = referralData.getScreenText();
            }
        }

        if ((dirtyFlags & 3L) != 0)
        {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // rebinding the same code leaves the edit field's cursor and selection alone.
            TextViewBindingAdapter.setText(this.etEnterReferralCode, referralCodeText);
            TextViewBindingAdapter.setText(this.tvScreenText, screenText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id, so callers must use setReferralCode.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no observable change ever triggers a rebind here.
        return false;
    }
}
