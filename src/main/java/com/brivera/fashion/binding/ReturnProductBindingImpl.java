/*
 * Fills the ReturnProductBinding view fields from an inflated return product layout and binds no
 * data. mapBindings collects six slots, the root at 0 and the five IDs in sViewsWithIds at 1–5,
 * and the private constructor casts them into the superclass in its parameter order.
 * invalidateAll, hasPendingBindings and executeBindings only set, read and clear a dirty flag,
 * since there are no expressions to evaluate.
 */
package com.brivera.fashion.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.brivera.fashion.R;

public class ReturnProductBindingImpl extends ReturnProductBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_activity_return_product, 1);
        sViewsWithIds.put(R.id.tv_refund_title, 2);
        sViewsWithIds.put(R.id.recyclerReturnProduct, 3);
        sViewsWithIds.put(R.id.tv_confirm_and_return, 4);
        sViewsWithIds.put(R.id.progress_circular_return_product, 5);
    }
    /**
     * Every bit is set at construction, so a binding stays pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public ReturnProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ReturnProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (me.zhanghai.android.materialprogressbar.MaterialProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[1]
            , (com.brivera.fashion.util.views.RATextView) bindings[4]
            , (com.brivera.fashion.util.views.RATextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the inflation tag left on the root view, after which setRootTag stores this
        // binding as the root's tag.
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
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every variable ID is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
