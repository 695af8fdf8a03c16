/*
 * Binds a ProductDetailTextAdapter.TextHolder's three view fields by id from its item view, and
 * clears them again on unbind.
 */
package com.brivera.fashion.activity.pdp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class ProductDetailTextAdapter$TextHolder_ViewBinding implements Unbinder {
    private ProductDetailTextAdapter.TextHolder target;

    /**
     * Each lookup throws if the id is missing from the item layout or the view is not of the named
     * type, so a layout change surfaces when the holder is created.
     */
    public ProductDetailTextAdapter$TextHolder_ViewBinding(ProductDetailTextAdapter.TextHolder target, View source) {
        this.target = target;

        target.ll_adapter = Utils.findRequiredViewAsType(source, R.id.ll_adapter, "field 'll_adapter'", LinearLayout.class);
        target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductDetailTextAdapter.TextHolder target = this.target;
        // Unbinding twice throws rather than acting on a released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_adapter = null;
        target.tv_header = null;
        target.tv_description = null;
    }
}
