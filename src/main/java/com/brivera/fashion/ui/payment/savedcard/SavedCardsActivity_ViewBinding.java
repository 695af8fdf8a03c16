/*
 * Binds the three SavedCardsActivity view fields by id; unbind sets them back to null and throws
 * if called twice.
 */
package com.brivera.fashion.ui.payment.savedcard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class SavedCardsActivity_ViewBinding implements Unbinder {

    private SavedCardsActivity target;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole content of
     * the activity.
     */
    public SavedCardsActivity_ViewBinding(SavedCardsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SavedCardsActivity_ViewBinding(SavedCardsActivity target, View source) {
        this.target = target;

        target.ivBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
        target.flSavedCardContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_saved_card, "field 'flSavedCardContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a repeated unbind throws before it changes
        // anything.
        SavedCardsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.flSavedCardContainer = null;
    }
}
