/*
 * Fills the WalletPayBinding fields from an inflated wallet pay row and binds no data. mapBindings
 * produces nine slots, with the root at 0 and the eight IDs from sViewsWithIds at 1–8. The private
 * constructor casts all of them, root included, into the superclass. A dirty flag, set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings, is the only state.
 */
package com.brivera.fashion.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brivera.fashion.R;

public class WalletPayBindingImpl extends WalletPayBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutSecondary, 1);
        sViewsWithIds.put(R.id.llContentLayout, 2);
        sViewsWithIds.put(R.id.cbWalletSelect, 3);
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(R.id.tvWalletTitle, 5);
        sViewsWithIds.put(R.id.tvWalletSubTitle, 6);
        sViewsWithIds.put(R.id.tvWalletOfferString, 7);
        sViewsWithIds.put(R.id.btnWalletPay, 8);
    }
    /**
     * All bits are set at first, so the binding reports pending bindings until executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;

    public WalletPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus the eight mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WalletPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.brivera.fashion.util.views.RATextView) bindings[7]
            , (com.brivera.fashion.util.views.RATextView) bindings[6]
            , (com.brivera.fashion.util.views.RATextView) bindings[5]
            );
        // rootLayout is the inherited field that the superclass call has just set from slot 0, so
        // this line must come after super. It clears the root's inflation tag before setRootTag
        // replaces the tag with this binding.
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
        // No layout variables exist, so every ID is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
