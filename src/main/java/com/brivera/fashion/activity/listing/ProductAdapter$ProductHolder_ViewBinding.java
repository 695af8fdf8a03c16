/*
 * Binds fifteen views of a product card to the matching fields of its holder, and sets each back
 * to null on unbind. The constructor needs the inflated card layout as source. Unbind may run once
 * only, after which the holder keeps no view references.
 */
package com.brivera.fashion.activity.listing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class ProductAdapter$ProductHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it becomes null once unbind has run, and that null is how a second
     * unbind is detected.
     */
    private ProductAdapter.ProductHolder target;

    public ProductAdapter$ProductHolder_ViewBinding(ProductAdapter.ProductHolder target2, View source) {
        this.target = target2;
        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, so a layout edit that drops or retypes one of these views fails at bind time
        // rather than later in onBindViewHolder. The class argument, not the field name, decides
        // the type: rlItemLayout is a LinearLayout.
        target2.rlItemLayout = Utils.findRequiredViewAsType(source, R.id.rlItemLayout, "field 'rlItemLayout'", LinearLayout.class);
        target2.rlImageLayout = Utils.findRequiredViewAsType(source, R.id.rlImageLayout, "field 'rlImageLayout'", RelativeLayout.class);
        target2.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
        target2.ivFavImage = Utils.findRequiredViewAsType(source, R.id.ivFavImage, "field 'ivFavImage'", ImageView.class);
        // Field names and ids differ here: fl_view_exclusive fills flViewExclusive and
        // view_exclusive fills view_listing_exclusive, so a rename must change both sides.
        target2.flViewExclusive = Utils.findRequiredViewAsType(source, R.id.fl_view_exclusive, "field 'flViewExclusive'", FrameLayout.class);
        target2.view_listing_exclusive = Utils.findRequiredViewAsType(source, R.id.view_exclusive, "field 'view_listing_exclusive'", TextView.class);
        target2.ivSimilarImage = Utils.findRequiredViewAsType(source, R.id.ivSimilarImage, "field 'ivSimilarImage'", ImageView.class);
        target2.ivShopTheLookImage = Utils.findRequiredViewAsType(source, R.id.ivShopTheLookImage, "field 'ivShopTheLookImage'", ImageView.class);
        target2.ivTrendingImage = Utils.findRequiredViewAsType(source, R.id.ivTrendingImage, "field 'ivTrendingImage'", ImageView.class);
        target2.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target2.tvMrp = Utils.findRequiredViewAsType(source, R.id.tvMrp, "field 'tvMrp'", TextView.class);
        target2.tvRevertPrice = Utils.findRequiredViewAsType(source, R.id.tv_revert_price, "field 'tvRevertPrice'", TextView.class);
        target2.linearTrending = Utils.findRequiredViewAsType(source, R.id.linear_trending, "field 'linearTrending'", LinearLayout.class);
        target2.productDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.product_description_layout, "field 'productDescriptionLayout'", LinearLayout.class);
        target2.productItemLayout = Utils.findRequiredViewAsType(source, R.id.productItemLayout, "field 'productItemLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ProductAdapter.ProductHolder target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind call hit the exception above
        // instead of running again.
        this.target = null;
        target2.rlItemLayout = null;
        target2.rlImageLayout = null;
        target2.ivProductImage = null;
        target2.ivFavImage = null;
        target2.flViewExclusive = null;
        target2.view_listing_exclusive = null;
        target2.ivSimilarImage = null;
        target2.ivShopTheLookImage = null;
        target2.ivTrendingImage = null;
        target2.tvTitle = null;
        target2.tvMrp = null;
        target2.tvRevertPrice = null;
        target2.linearTrending = null;
        target2.productDescriptionLayout = null;
        target2.productItemLayout = null;
    }
}
