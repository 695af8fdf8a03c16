/*
 * Binds the activity's view fields by id from a source view, and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as the source, so the activity's content
 * view must already be set. unbind nulls the fields and the stored target, and a second call
 * throws.
 */
package com.brivera.fashion.ui.thankyou;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class ThankYouActivity_ViewBinding implements Unbinder {
    private ThankYouActivity target;

    public ThankYouActivity_ViewBinding(ThankYouActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ThankYouActivity_ViewBinding(ThankYouActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing or the view
        // has another type.
        target.ivBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
        target.textAmountPaid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_amount_paid, "field 'textAmountPaid'", RATextView.class);
        target.textRateUs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_rate_us, "field 'textRateUs'", RATextView.class);
        target.textContinueShopping = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_continue_shopping, "field 'textContinueShopping'", RATextView.class);
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_cart, "field 'toolbar'", Toolbar.class);
        target.orderListLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderListLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ThankYouActivity target = this.target;
        // A null target marks that unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.textAmountPaid = null;
        target.textRateUs = null;
        target.textContinueShopping = null;
        target.toolbar = null;
        target.orderListLayout = null;
    }
}
