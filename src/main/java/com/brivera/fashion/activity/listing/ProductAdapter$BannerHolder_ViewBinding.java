/*
 * Binds the banner row's image and layout to the holder's fields when constructed, and sets them
 * back to null on unbind so the holder no longer holds those views.
 */
package com.brivera.fashion.activity.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class ProductAdapter$BannerHolder_ViewBinding implements Unbinder {
    private ProductAdapter.BannerHolder target;

    public ProductAdapter$BannerHolder_ViewBinding(ProductAdapter.BannerHolder target2, View source) {
        this.target = target2;
        // Each lookup throws if source lacks the id or the view is not of the given class; the
        // quoted field name goes into that error.
        target2.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target2.listing_banner_layout = Utils.findRequiredViewAsType(source, R.id.listing_banner_layout, "field 'listing_banner_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ProductAdapter.BannerHolder target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.iv_image = null;
        target2.listing_banner_layout = null;
    }
}
