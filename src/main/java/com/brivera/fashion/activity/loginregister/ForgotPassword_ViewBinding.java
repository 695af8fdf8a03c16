/*
 * Connects ForgotPassword's button, input layout, text field, progress bar and close icon to its
 * fields by resource id. The two clickable views are wired through debouncing listeners to
 * resetPassword and closeClick. unbind nulls every field and detaches both listeners.
 */
package com.brivera.fashion.activity.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ForgotPassword_ViewBinding implements Unbinder {
    private ForgotPassword target;

    private View signUpButtonView;
    private View closeButtonView;

    /**
     * source is the sheet's inflated layout, the view passed to ButterKnife.bind in onCreateView,
     * and every lookup is made under it.
     */
    public ForgotPassword_ViewBinding(final ForgotPassword target, View source) {
        this.target = target;

        View view;
        // The view is first found and then cast in two steps so the untyped reference can also be
        // stored for removing its listener later.
        view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btn_sign_up' and method 'resetPassword'");
        target.btn_sign_up = Utils.castView(view, R.id.btn_sign_up, "field 'btn_sign_up'", Button.class);
        signUpButtonView = view;
        // Debouncing drops rapid repeat taps, so one burst of taps on submit sends a single reset
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.resetPassword();
            }
        });
        target.til_email = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'til_email'", TextInputLayout.class);
        target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
        // The same local variable is reused for the close icon, which needs both a typed field and
        // a listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'imgBack' and method 'closeClick'");
        target.imgBack = Utils.castView(view, R.id.iv_back, "field 'imgBack'", ImageView.class);
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.closeClick();
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPassword target = this.target;
        // Unbinding twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_sign_up = null;
        target.til_email = null;
        target.et_email = null;
        target.pb = null;
        target.imgBack = null;

        // Both listeners are removed so the retained views no longer reference the fragment after
        // unbinding.
        signUpButtonView.setOnClickListener(null);
        signUpButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
