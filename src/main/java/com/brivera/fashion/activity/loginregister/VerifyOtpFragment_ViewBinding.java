/*
 * Binds the verification fragment's logo, message and manual-entry views from a given root view
 * and forwards taps on the manual-entry view to the fragment's onViewClicked. The manual-entry
 * view is also kept here so unbind can remove its listener after nulling the three fields.
 */
package com.brivera.fashion.activity.loginregister;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class VerifyOtpFragment_ViewBinding implements Unbinder {
    private VerifyOtpFragment target;

    private View enterCodeManuallyView;

    /**
     * Takes an explicit root, normally the inflated fragment view; a missing id or a view of the
     * wrong type throws while binding, with the quoted description naming the field.
     */
    public VerifyOtpFragment_ViewBinding(final VerifyOtpFragment target, View source) {
        this.target = target;

        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", RATextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_enter_code_manually, "field 'tvEnterCodeManually' and method 'onViewClicked'");
        target.tvEnterCodeManually = Utils.castView(view, R.id.tv_enter_code_manually, "field 'tvEnterCodeManually'", RATextView.class);
        enterCodeManuallyView = view;
        // Debounced, so rapid repeated taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

    }

    @Override
    public void unbind() {
        VerifyOtpFragment target = this.target;
        // Calling unbind a second time throws, since target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLogo = null;
        target.tvMsg = null;
        target.tvEnterCodeManually = null;

        // Detaching the listener drops the view's hold on the fragment through the anonymous
        // listener.
        enterCodeManuallyView.setOnClickListener(null);
        enterCodeManuallyView = null;
    }
}
