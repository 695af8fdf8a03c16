/*
 * Connects the 21 views of the OTP verify layout to the fields of OtpVerifyBindingBase and binds
 * no data. The constructor finds the views, passes them to the base class by position and
 * schedules one rebind. executeBindings then only clears the dirty flag, so the views keep
 * whatever the layout and calling code give them.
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

public class OtpVerifyBinding extends OtpVerifyBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Slots 1 to 20 are found by id. Slot 0 is the root container and is found without an entry
     * here.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.ll_header, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.tv_dialog_title, 4);
        sViewsWithIds.put(R.id.id_view_line, 5);
        sViewsWithIds.put(R.id.rel_add_gift_card, 6);
        sViewsWithIds.put(R.id.tv_account_created, 7);
        sViewsWithIds.put(R.id.tv_please_verify_mobile_number, 8);
        sViewsWithIds.put(R.id.til_enter_mbile_code, 9);
        sViewsWithIds.put(R.id.et_enter_mobile_code, 10);
        sViewsWithIds.put(R.id.rel_otp, 11);
        sViewsWithIds.put(R.id.til_enter_otp_code, 12);
        sViewsWithIds.put(R.id.et_enter_otp_code, 13);
        sViewsWithIds.put(R.id.text_timer_otp, 14);
        sViewsWithIds.put(R.id.linear_resend_otp, 15);
        sViewsWithIds.put(R.id.label, 16);
        sViewsWithIds.put(R.id.tv_resend, 17);
        sViewsWithIds.put(R.id.tv_verify_otp, 18);
        sViewsWithIds.put(R.id.tv_send_otp, 19);
        sViewsWithIds.put(R.id.progress_circular, 20);
    }
    private long mDirtyFlags = -1L;

    public OtpVerifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // The count 21 covers indices 0 to 20 and must stay above the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private OtpVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The first text input passed is the mobile field, slot 10, followed by the OTP field,
        // slot 13. Both are TextInputEditText, so swapping them would compile but bind the wrong
        // views.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (TextInputEditText) bindings[10],
                (TextInputEditText) bindings[13], (View) bindings[5], (ImageView) bindings[3], (RATextView) bindings[16], (RelativeLayout) bindings[15],
                (RelativeLayout) bindings[2], (MaterialProgressBar) bindings[20], (RelativeLayout) bindings[6], (RelativeLayout) bindings[11], (RelativeLayout) bindings[1],
                (RATextView) bindings[14], (TextInputLayout) bindings[9], (TextInputLayout) bindings[12], (RATextView) bindings[7], (RATextView) bindings[4],
                (RATextView) bindings[8], (RATextView) bindings[17], (RATextView) bindings[19], (RATextView) bindings[18]);
        // Only the root is found by tag, so only its tag is reset.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Bit 1 is the only bit this class uses, and it is cleared by the next executeBindings
            // pass.
            mDirtyFlags = 1L;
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
    protected void executeBindings()
    {
        // No view is written; the pass exists so that hasPendingBindings turns false.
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
        // With no observable fields, no change is ever handled.
        return false;
    }
}
