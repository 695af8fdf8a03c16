/*
 * Connects the eight views of a shop-the-look product card to the fields of
 * PDPShopTheLookWidgetAdapter.ProductViewHolder, and later disconnects them. The constructor finds
 * each view by id in the inflated card and casts it to the field's type. unbind then sets every
 * field to null and can run only once.
 */
package com.brivera.fashion.activity.pdp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.ExclusiveView;
import com.brivera.fashion.util.views.RATextView;

/**
 * @see PDPShopTheLookWidgetAdapter
 */
public class PDPShopTheLookWidgetAdapter$ProductViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private PDPShopTheLookWidgetAdapter.ProductViewHolder holder;

    public PDPShopTheLookWidgetAdapter$ProductViewHolder_ViewBinding(PDPShopTheLookWidgetAdapter.ProductViewHolder target,
                                                                     View source) {
        this.holder = target;

        // Each lookup throws an exception naming the field if the id is missing from the card
        // layout or the view has a different type. The layout must therefore contain all eight ids
        // with matching view classes.
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
        target.viewExclusive = Utils.findRequiredViewAsType(source, R.id.view_exclusive, "field 'viewExclusive'", ExclusiveView.class);
        target.flViewExclusive = Utils.findRequiredViewAsType(source, R.id.fl_view_exclusive, "field 'flViewExclusive'", FrameLayout.class);
        target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
        target.tvMrp = Utils.findRequiredViewAsType(source, R.id.tv_mrp, "field 'tvMrp'", TextView.class);
        target.tvAddToBag = Utils.findRequiredViewAsType(source, R.id.tv_add_to_bag, "field 'tvAddToBag'", RATextView.class);
        target.llProductCard = Utils.findRequiredViewAsType(source, R.id.ll_product_card, "field 'llProductCard'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The holder is read and then cleared before the fields, so a repeated call fails at the
        // check below and never touches an already-cleared holder.
        PDPShopTheLookWidgetAdapter.ProductViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.ivProductImage = null;
        holder.viewExclusive = null;
        holder.flViewExclusive = null;
        holder.rlImage = null;
        holder.tvTitle = null;
        holder.tvMrp = null;
        holder.tvAddToBag = null;
        holder.llProductCard = null;
    }
}
