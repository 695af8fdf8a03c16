/*
 * Binds the exchange summary screen's inflated view tree to the view fields of
 * ExchangeProductBinding, with no data variables or expressions. The public constructor has
 * mapBindings walk the root view and fill a 23-slot array: slot 0 holds the root and slots 1–22
 * hold the IDs registered in sViewsWithIds. The private constructor then casts each slot into the
 * superclass constructor. The dirty flag shared by invalidateAll, hasPendingBindings and
 * executeBindings only tracks whether a rebind is scheduled, because executeBindings has nothing
 * to write into any view.
 */
package com.brivera.fashion.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.brivera.fashion.R;

public class ExchangeSummaryBindingImpl extends ExchangeProductBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array, and each number here must match the
     * index cast in the private constructor. Adding a view means adding an entry here, raising the
     * count of 23 and passing the new slot to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_activity_exchange_summary, 1);
        sViewsWithIds.put(R.id.nsv_ret_exchange_detail, 2);
        sViewsWithIds.put(R.id.item_layout, 3);
        sViewsWithIds.put(R.id.iv_product, 4);
        sViewsWithIds.put(R.id.ll_detail, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_sub_title, 7);
        sViewsWithIds.put(R.id.tv_size_label, 8);
        sViewsWithIds.put(R.id.tv_size, 9);
        sViewsWithIds.put(R.id.tv_quantity_label, 10);
        sViewsWithIds.put(R.id.tv_quantity, 11);
        sViewsWithIds.put(R.id.pickup_address, 12);
        sViewsWithIds.put(R.id.item_address_layout, 13);
        sViewsWithIds.put(R.id.tv_user_name, 14);
        sViewsWithIds.put(R.id.tv_address, 15);
        sViewsWithIds.put(R.id.delivery_address, 16);
        sViewsWithIds.put(R.id.item_deliver_address_layout, 17);
        sViewsWithIds.put(R.id.tv_user_name_delivery, 18);
        sViewsWithIds.put(R.id.tv_address_delivery, 19);
        sViewsWithIds.put(R.id.changeAddress, 20);
        sViewsWithIds.put(R.id.progress_circular_exchange_product, 21);
        sViewsWithIds.put(R.id.tv_confirm_and_exchange, 22);
    }
    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows the flag to the single bit 1.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public ExchangeSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ExchangeSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brivera.fashion.util.views.RATextView) bindings[20]
            , (com.brivera.fashion.util.views.RATextView) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.brivera.fashion.util.views.RATextView) bindings[12]
            , (me.zhanghai.android.materialprogressbar.MaterialProgressBar) bindings[21]
            , (android.view.View) bindings[1]
            , (com.brivera.fashion.util.views.RATextView) bindings[15]
            , (com.brivera.fashion.util.views.RATextView) bindings[19]
            , (com.brivera.fashion.util.views.RATextView) bindings[22]
            , (com.brivera.fashion.util.views.RATextView) bindings[6]
            , (com.brivera.fashion.util.views.RATextView) bindings[11]
            , (com.brivera.fashion.util.views.RATextView) bindings[10]
            , (com.brivera.fashion.util.views.RATextView) bindings[9]
            , (com.brivera.fashion.util.views.RATextView) bindings[8]
            , (com.brivera.fashion.util.views.RATextView) bindings[7]
            , (com.brivera.fashion.util.views.RATextView) bindings[14]
            , (com.brivera.fashion.util.views.RATextView) bindings[18]
            );
        // Slot 0 always holds the root. Clearing its tag removes the layout marker that data
        // binding leaves on inflated roots, and setRootTag then stores this binding on the root so
        // the binding can be found from the view.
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Only clears the flag: the layout declares no binding expressions, so a rebind
            // changes no view.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable ID, which tells callers that this layout declares no
        // variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
