/*
 * Connects the 28 views of the OTP success layout to the fields of OtpSuccessBindingBase and binds
 * no data. The constructor finds the views through the id table, passes them to the base class in
 * its parameter order, and schedules one rebind. executeBindings then only clears the dirty flag,
 * so nothing here ever writes to the views; they change only through code that uses the exposed
 * fields.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class OtpSuccessBinding extends OtpSuccessBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Maps each view id to its slot in the binding array. Slots 1 to 27 are found by id, and slot
     * 0, the root container, is found without an entry here.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.ll_header, 2);
        sViewsWithIds.put(R.id.text_skip, 3);
        sViewsWithIds.put(R.id.tv_dialog_title, 4);
        sViewsWithIds.put(R.id.id_view_line, 5);
        sViewsWithIds.put(R.id.rel_otp_success, 6);
        sViewsWithIds.put(R.id.image_ref, 7);
        sViewsWithIds.put(R.id.otp_success_title, 8);
        sViewsWithIds.put(R.id.otp_success_subtitle, 9);
        sViewsWithIds.put(R.id.tv_verify_signup, 10);
        sViewsWithIds.put(R.id.rel_add_gift_card, 11);
        sViewsWithIds.put(R.id.tv_account_created, 12);
        sViewsWithIds.put(R.id.tv_account_enter, 13);
        sViewsWithIds.put(R.id.tv_referral_code_validated, 14);
        sViewsWithIds.put(R.id.tv_please_verify_mobile_number, 15);
        sViewsWithIds.put(R.id.til_enter_referral_code, 16);
        sViewsWithIds.put(R.id.et_enter_referral_code, 17);
        sViewsWithIds.put(R.id.rel_otp, 18);
        sViewsWithIds.put(R.id.til_enter_otp_code, 19);
        sViewsWithIds.put(R.id.et_enter_otp_code, 20);
        sViewsWithIds.put(R.id.text_timer_otp, 21);
        sViewsWithIds.put(R.id.linear_resend_otp, 22);
        sViewsWithIds.put(R.id.label, 23);
        sViewsWithIds.put(R.id.tv_resend, 24);
        sViewsWithIds.put(R.id.tv_add_referral, 25);
        sViewsWithIds.put(R.id.tv_verify_otp, 26);
        sViewsWithIds.put(R.id.progress_circular, 27);
    }
    /**
     * Replaced by 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public OtpSuccessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // The count 28 covers indices 0 to 27, so it must stay above the highest slot in the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private OtpSuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Each cast must match the view's class in the layout, and the argument order must match
        // the base constructor. For example, slot 20 goes to etEnterOtpCode and slot 17 goes to
        // etEnterReferralCode.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (TextInputEditText) bindings[20],
                (TextInputEditText) bindings[17], (View) bindings[5], (ImageView) bindings[7], (RATextView) bindings[23], (RelativeLayout) bindings[22],
                (RelativeLayout) bindings[2], (RATextView) bindings[9], (RATextView) bindings[8], (MaterialProgressBar) bindings[27],
                (RelativeLayout) bindings[11], (RelativeLayout) bindings[18], (RelativeLayout) bindings[6], (RelativeLayout) bindings[1],
                (RATextView) bindings[3], (RATextView) bindings[21], (TextInputLayout) bindings[19], (TextInputLayout) bindings[16],
                (RATextView) bindings[12], (RATextView) bindings[13], (RATextView) bindings[25], (RATextView) bindings[4], (RATextView) bindings[15],
                (RATextView) bindings[14], (RATextView) bindings[24], (RATextView) bindings[26], (RATextView) bindings[10]);
        // The root is the one view found by tag rather than by id, so only its tag is reset.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 1L;
        }
        // Because executeBindings writes no view, the scheduled pass only clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // True from construction until the first executeBindings run, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings()
    {
        // Clearing under the same lock that invalidateAll uses makes hasPendingBindings turn false
        // once a pass has run.
        synchronized (this)
        {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are bound, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes are never handled.
        return false;
    }
}
