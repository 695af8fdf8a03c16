/*
 * Binds the success fragment's four view fields from the inflated layout, and clears those fields
 * again on unbind.
 */
package com.brivera.fashion.ui.cart.cartpromocode;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class AppliedCouponCodeSuccessFragment_ViewBinding implements Unbinder {
    private AppliedCouponCodeSuccessFragment target;

    /**
     * Each lookup throws, naming the field in its message, if the id is missing from source or the
     * view has a different type.
     */
    public AppliedCouponCodeSuccessFragment_ViewBinding(AppliedCouponCodeSuccessFragment target, View source) {
        this.target = target;

        target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", RATextView.class);
        target.tv_amount_saved = Utils.findRequiredViewAsType(source, R.id.tv_amount_saved, "field 'tv_amount_saved'", RATextView.class);
        target.relative_main_coupon_success = Utils.findRequiredViewAsType(source, R.id.relative_main_coupon_success, "field 'relative_main_coupon_success'", RelativeLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        AppliedCouponCodeSuccessFragment target = this.target;
        // A second unbind throws because target is cleared on the first call; the fragment avoids
        // this by nulling its Unbinder after use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_coupon = null;
        target.tv_amount_saved = null;
        target.relative_main_coupon_success = null;
        target.iv_back = null;
    }
}
