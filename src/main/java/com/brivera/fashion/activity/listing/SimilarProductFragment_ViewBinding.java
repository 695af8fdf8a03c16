/*
 * Connects a SimilarProductFragment to its inflated layout. The constructor stores the five views
 * found by id into the fragment's fields, and unbind clears them again, only once.
 */
package com.brivera.fashion.activity.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SimilarProductFragment_ViewBinding implements Unbinder {
    private SimilarProductFragment target;

    public SimilarProductFragment_ViewBinding(SimilarProductFragment target, View source) {
        this.target = target;

        // Each lookup fails, with the quoted field name in its message, if the id is missing from
        // the layout or has a different view type.
        target.similarRecycler = Utils.findRequiredViewAsType(source, R.id.similarRecycler, "field 'similarRecycler'", RecyclerView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
        target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", RelativeLayout.class);
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", TextView.class);
        target.ivNoProduct = Utils.findRequiredViewAsType(source, R.id.iv_no_product, "field 'ivNoProduct'", ImageView.class);
    }

    @Override
    public void unbind() {
        SimilarProductFragment target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment drop its views when its layout goes away.
        target.similarRecycler = null;
        target.pb = null;
        target.no_data = null;
        target.titleview = null;
        target.ivNoProduct = null;
    }
}
