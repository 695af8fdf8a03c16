/*
 * Exposes a layout's root RelativeLayout as a final public field, with no data and no abstract
 * members.
 */
package com.brivera.fashion.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleRootBindingBase extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Subclasses pass in the root they found in slot 0 of their binding array.
     */
    protected SingleRootBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout)
    {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
