/*
 * Binds the ForgotPassword screen's views into the target's fields and routes two clicks, sign-up
 * and back, to its methods, in ButterKnife's generated-binding style. The constructor must run
 * once the layout with every referenced id is present in source, because each lookup is required
 * and throws if the view is missing or has the wrong type. The two clicked views are kept in
 * fields so unbind can detach their listeners. unbind must be called at most once, since a second
 * call dereferences fields it has already nulled.
 */
package com.brivera.fashion.activity.login_register;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ForgotPassword_ViewBinding<T extends ForgotPassword> implements Unbinder {
    /**
     * Held only so unbind can clear this view's click listener.
     */
    private View signUpView;
    private View backView;
    protected T target;


    public ForgotPassword_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception message if the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btn_sign_up' and method 'signUp'");
        target.btn_sign_up = Utils.castView(view, R.id.btn_sign_up, "field 'btn_sign_up'", Button.class);
        signUpView = view;
        // ButterKnife's debouncing listener ignores further clicks posted in the same frame, so a
        // double tap triggers signUp only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.signUp();
            }
        });

        target.til_email = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'til_email'", TextInputLayout.class);
        target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", RelativeLayout.class);

        // The back icon has no target field, only a click handler, so it is looked up without a
        // type cast.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'closeClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.closeClick();
            }
        });


    }

    @Override
    public void unbind() {
        signUpView.setOnClickListener(null);
        signUpView = null;

        backView.setOnClickListener(null);
        backView = null;

        // Dropping the target ends the binding; it cannot be reused afterwards.
        this.target = null;
    }
}
