/*
 * Binds a layout that consists only of a RelativeLayout root: there is one binding slot, no id
 * table and no variables. The constructor stores the root and schedules one rebind, and
 * executeBindings only clears the dirty flag, so nothing here ever changes the view.
 */
package com.brivera.fashion.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RootLayoutBinding extends RootLayoutBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * A null table means no view is looked up by id; the single slot 0 is filled with the root.
     */
    static
    {
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;

    public RootLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // One slot is enough, because the root is the only view bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RootLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0]);
        // The root's binding tag is reset so the tag is free for other use.
        this.rootLayout.setTag(null);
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
        synchronized (this)
        {
            // No view is written; clearing the flag makes hasPendingBindings return false.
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
        return false;
    }
}
