/*
 * Connects the Signup screen's fields to the views of its layout and routes taps on six of those
 * views to its handler methods. The constructor looks up each view by id and stores it in the
 * target's field. For each clickable view it also keeps the view here and installs a debouncing
 * click listener that calls back into the target. unbind reverses this; it can run only once after
 * construction, nulls every target field and detaches the six listeners.
 */
package com.brivera.fashion.activity.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.xwray.passwordview.PasswordView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class Signup_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here marks the bindings as
     * already released.
     */
    private Signup target;

    /**
     * This and the five View fields below each hold a view that received a click listener, so
     * unbind can still reach it to detach that listener after the target's own field is nulled.
     */
    private View fbLoginView;

    private View googleLoginView;

    private View signUpView;

    private View femaleView;

    private View maleView;

    private View closeView;

    /**
     * Searches the whole window by starting from its decor view, the root of the target's window
     * hierarchy.
     */
    public Signup_ViewBinding(Signup target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is absent from source or the view has the wrong type,
     * and the quoted description names the field and method in the message. A layout change that
     * drops or retypes one of these views therefore fails here instead of surfacing later as a
     * null.
     */
    public Signup_ViewBinding(final Signup target, View source) {
        this.target = target;

        View view;
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
        // Clickable views are fetched once as a plain View, then cast for the field, so the same
        // instance gets both the field and the listener.
        view = Utils.findRequiredView(source, R.id.iv_fb_login, "field 'iv_fb_login' and method 'facebookLogin'");
        target.iv_fb_login = Utils.castView(view, R.id.iv_fb_login, "field 'iv_fb_login'", ImageView.class);
        fbLoginView = view;
        // The debouncing listener drops a click that arrives before an earlier one has settled, so
        // a quick double tap calls facebookLogin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.facebookLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_google_login, "field 'tv_google_login' and method 'googleLogin'");
        target.tv_google_login = Utils.castView(view, R.id.tv_google_login, "field 'tv_google_login'", TextView.class);
        googleLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.googleLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btn_sign_up' and method 'signUp'");
        target.btn_sign_up = Utils.castView(view, R.id.btn_sign_up, "field 'btn_sign_up'", Button.class);
        signUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signUp();
            }
        });
        target.til_name = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'til_name'", TextInputLayout.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.til_email = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'til_email'", TextInputLayout.class);
        target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
        target.til_password = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", PasswordView.class);
        target.til_mobile = Utils.findRequiredViewAsType(source, R.id.til_mobile, "field 'til_mobile'", TextInputLayout.class);
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        // Both gender views forward the tapped view itself, so changeGender tells female from male
        // by its argument.
        view = Utils.findRequiredView(source, R.id.tv_female, "field 'tv_female' and method 'changeGender'");
        target.tv_female = Utils.castView(view, R.id.tv_female, "field 'tv_female'", TextView.class);
        femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeGender(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_male, "field 'tv_male' and method 'changeGender'");
        target.tv_male = Utils.castView(view, R.id.tv_male, "field 'tv_male'", TextView.class);
        maleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeGender(v);
            }
        });
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.ivBG = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBG'", ImageView.class);
        // The id btn_close must resolve to an ImageView, or castView throws while binding.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'ivClose' and method 'closeIconClick'");
        target.ivClose = Utils.castView(view, R.id.btn_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeIconClick();
            }
        });
        // The three referral views get no listener, so unbind only needs to null their fields.
        target.textRefferal = Utils.findRequiredViewAsType(source, R.id.text_referral, "field 'textRefferal'", TextView.class);
        target.checkReferral = Utils.findRequiredViewAsType(source, R.id.check_referral, "field 'checkReferral'", CheckBox.class);
        target.linearReferral = Utils.findRequiredViewAsType(source, R.id.linear_referral, "field 'linearReferral'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Signup target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the target with no references into this view hierarchy once
        // its views are discarded.
        target.ll_main = null;
        target.iv_fb_login = null;
        target.tv_google_login = null;
        target.btn_sign_up = null;
        target.til_name = null;
        target.et_name = null;
        target.til_email = null;
        target.et_email = null;
        target.til_password = null;
        target.et_password = null;
        target.til_mobile = null;
        target.et_mobile = null;
        target.tv_female = null;
        target.tv_male = null;
        target.pb = null;
        target.coordinatorLayout = null;
        target.ivBG = null;
        target.ivClose = null;
        target.textRefferal = null;
        target.checkReferral = null;
        target.linearReferral = null;

        // Removing each listener drops the view's link to the anonymous listener, which holds the
        // target, and then the held view itself is released.
        fbLoginView.setOnClickListener(null);
        fbLoginView = null;
        googleLoginView.setOnClickListener(null);
        googleLoginView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
        femaleView.setOnClickListener(null);
        femaleView = null;
        maleView.setOnClickListener(null);
        maleView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
