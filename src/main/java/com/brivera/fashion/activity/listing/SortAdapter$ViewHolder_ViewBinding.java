/*
 * Fills a SortAdapter.ViewHolder with the row's label text view and check-mark image, found by id,
 * and clears both when unbind is called, which may happen only once.
 */
package com.brivera.fashion.activity.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class SortAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SortAdapter.ViewHolder target;

    public SortAdapter$ViewHolder_ViewBinding(SortAdapter.ViewHolder target, View source) {
        this.target = target;

        // The lookup fails if the id is absent or the view is not of the requested type.
        target.ctv_sort = Utils.findRequiredViewAsType(source, R.id.ctv_sort, "field 'ctv_sort'", TextView.class);
        target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    }

    @Override
    public void unbind() {
        SortAdapter.ViewHolder target = this.target;
        // A repeated unbind throws, since target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctv_sort = null;
        target.iv_select = null;
    }
}
