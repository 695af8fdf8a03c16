/*
 * Connects an inflated return summary layout to the ReturnSummaryBinding view fields without
 * binding any data. mapBindings walks the root view into a 29-slot array, with slot 0 for the root
 * and slots 1–28 for the IDs in sViewsWithIds. The private constructor casts each slot into the
 * superclass, whose parameters are sorted by name, so the slot numbers it passes look shuffled.
 * The dirty flag is the only state: invalidateAll raises it and schedules a rebind,
 * hasPendingBindings reports it, and executeBindings lowers it without touching any view.
 */
package com.brivera.fashion.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.brivera.fashion.R;

public class ReturnSummaryBindingImpl extends ReturnSummaryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here are indexes into the bindings array. For example, the reference number
     * text sits at 4 and is passed twentieth to the superclass, as tvRefNumber. Any new ID needs a
     * new slot number and a higher count passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_activity_return_summary, 1);
        sViewsWithIds.put(R.id.nsv_ret_exchange_detail, 2);
        sViewsWithIds.put(R.id.tv_return_success_essage, 3);
        sViewsWithIds.put(R.id.tv_ref_number, 4);
        sViewsWithIds.put(R.id.returning_item_text, 5);
        sViewsWithIds.put(R.id.item_layout, 6);
        sViewsWithIds.put(R.id.iv_product, 7);
        sViewsWithIds.put(R.id.ll_detail, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.tv_sub_title, 10);
        sViewsWithIds.put(R.id.tv_size_label, 11);
        sViewsWithIds.put(R.id.tv_size, 12);
        sViewsWithIds.put(R.id.tv_quantity_label, 13);
        sViewsWithIds.put(R.id.tv_quantity, 14);
        sViewsWithIds.put(R.id.seprator_view, 15);
        sViewsWithIds.put(R.id.refund_info_view, 16);
        sViewsWithIds.put(R.id.tv_refund_amount, 17);
        sViewsWithIds.put(R.id.tv_refund_account, 18);
        sViewsWithIds.put(R.id.pickup_address_text, 19);
        sViewsWithIds.put(R.id.item_address_layout, 20);
        sViewsWithIds.put(R.id.tv_user_name, 21);
        sViewsWithIds.put(R.id.tv_address, 22);
        sViewsWithIds.put(R.id.delivery_address_text, 23);
        sViewsWithIds.put(R.id.item_address_layout_delivery, 24);
        sViewsWithIds.put(R.id.tv_user_name_delivery, 25);
        sViewsWithIds.put(R.id.tv_address_delivery, 26);
        sViewsWithIds.put(R.id.tv_continue_shopping, 27);
        sViewsWithIds.put(R.id.progress_circular_summary, 28);
    }
    /**
     * Begins with all bits set, which marks the binding as pending even before invalidateAll runs
     * in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public ReturnSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 29 is the array size: one root slot plus the 28 registered IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ReturnSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brivera.fashion.util.views.RATextView) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.brivera.fashion.util.views.RATextView) bindings[19]
            , (me.zhanghai.android.materialprogressbar.MaterialProgressBar) bindings[28]
            , (android.widget.LinearLayout) bindings[16]
            , (com.brivera.fashion.util.views.RATextView) bindings[5]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[1]
            , (com.brivera.fashion.util.views.RATextView) bindings[22]
            , (com.brivera.fashion.util.views.RATextView) bindings[26]
            , (com.brivera.fashion.util.views.RATextView) bindings[27]
            , (com.brivera.fashion.util.views.RATextView) bindings[9]
            , (com.brivera.fashion.util.views.RATextView) bindings[14]
            , (com.brivera.fashion.util.views.RATextView) bindings[13]
            , (com.brivera.fashion.util.views.RATextView) bindings[4]
            , (com.brivera.fashion.util.views.RATextView) bindings[18]
            , (com.brivera.fashion.util.views.RATextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (com.brivera.fashion.util.views.RATextView) bindings[12]
            , (com.brivera.fashion.util.views.RATextView) bindings[11]
            , (com.brivera.fashion.util.views.RATextView) bindings[10]
            , (com.brivera.fashion.util.views.RATextView) bindings[21]
            , (com.brivera.fashion.util.views.RATextView) bindings[25]
            );
        // The root RelativeLayout stays private here because the superclass has no field for it.
        // Its inflation tag is cleared, and this binding becomes the root's tag so the view can
        // lead back to the binding.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now, so several invalidations before
        // the next frame lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use to write it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable ID because the layout declares none, so callers get false rather
        // than an exception.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change is ever
        // reported.
        return false;
    }
}
