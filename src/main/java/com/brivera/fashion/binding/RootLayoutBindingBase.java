/*
 * Exposes a layout's root RelativeLayout as a final public field. It holds no data and declares no
 * abstract members.
 */
package com.brivera.fashion.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RootLayoutBindingBase extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Subclasses pass the root found in slot 0 of their binding array.
     */
    protected RootLayoutBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout)
    {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
