/*
 * Binds the sign-up/login screen of FrontSignupLoginActivity: it looks up required views in
 * source, assigns them to the target's fields, and attaches debounced click listeners that call
 * the target's handlers for Facebook and Google login, submit, gender choice, forgot password and
 * close. The seven views that get listeners are also kept in private fields, because unbind uses
 * them to detach each listener. Views assigned only to target fields are left untouched by unbind.
 * Construction must happen after the layout holding every id is in source, since any missing or
 * mistyped view throws. unbind must be called at most once, because a second call would
 * dereference the fields it has already nulled.
 */
package com.brivera.fashion.activity.login_register;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.xwray.passwordview.PasswordView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class FrontSignupLoginActivity_ViewBinding<T extends FrontSignupLoginActivity> implements Unbinder {
    /**
     * These fields exist only so unbind can reach the views that carry listeners; unbind does not
     * clear the target's own fields.
     */
    private View fbLoginView;
    private View googleLoginView;
    private View submitView;
    private View femaleView;
    private View maleView;
    private View forgetPasswordView;
    private View closeView;

    /**
     * Set in the constructor and cleared last in unbind.
     */
    protected T target;


    public FrontSignupLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;

        // The description names both the field and the method, so the error for a missing view
        // lists everything that depends on it.
        view = Utils.findRequiredView(source, R.id.iv_fb_login, "field 'iv_fb_login' and method 'facebookLogin'");
        // castView checks the view is an ImageView and otherwise throws, naming the field.
        target.iv_fb_login = Utils.castView(view, R.id.iv_fb_login, "field 'iv_fb_login'", ImageView.class);
        this.fbLoginView = view;
        // The listener captures the final constructor parameter target, not this.target, so
        // nulling the field in unbind does not stop it; only removing the listener does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.facebookLogin();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_google_login, "field 'iv_google_login' and method 'googleLogin'");
        target.iv_google_login = Utils.castView(view, R.id.iv_google_login, "field 'iv_google_login'", ImageView.class);
        this.googleLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.googleLogin();
            }
        });

        // The submit button's click is routed to signUp.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'signUp'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        this.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.signUp();
            }
        });

        target.til_name = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'til_name'", TextInputLayout.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);

        target.til_email = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'til_email'", TextInputLayout.class);
        target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);

        target.til_password = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
        // The password field is bound as a PasswordView from the xwray library, so the target's
        // field type must accept that class rather than a plain EditText.
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", PasswordView.class);

        target.til_mobile = Utils.findRequiredViewAsType(source, R.id.til_mobile, "field 'til_mobile'", TextInputLayout.class);
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);

        // Female and male both call changeGender and pass the clicked view, so the handler must
        // tell the two apart by that argument.
        view = Utils.findRequiredView(source, R.id.tv_female, "field 'tv_female' and method 'changeGender'");
        target.tv_female = Utils.castView(view, R.id.tv_female, "field 'tv_female'", TextView.class);
        this.femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.changeGender(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_male, "field 'tv_male' and method 'changeGender'");
        target.tv_male = Utils.castView(view, R.id.tv_male, "field 'tv_male'", TextView.class);
        this.maleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.changeGender(v);
            }
        });

        // From here on, layout views are only assigned to target fields, with no click handling,
        // and unbind leaves them set.
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // The field name differs from the id tabs; error messages report the field name tabLayout.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.id_app_bar_layout, "field 'mAppBar'", AppBarLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.genderLL = Utils.findRequiredViewAsType(source, R.id.genderll, "field 'genderLL'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'mForgetPasswordBtn' and method 'forgotPassword'");
        target.mForgetPasswordBtn = Utils.castView(view, R.id.btn_forget_pwd, "field 'mForgetPasswordBtn'", Button.class);
        this.forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.forgotPassword();
            }
        });

        // line_view is kept as a plain View, so no type cast is applied.
        target.line_view = Utils.findRequiredView(source, R.id.view_top_line, "field 'line_view'");
        // The close button has only a method binding and no target field, so closeView is its only
        // reference here.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeIconClick'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.closeIconClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Each listener is removed before its reference is dropped, because the listener holds the
        // target and would otherwise keep it reachable through the view.
        fbLoginView.setOnClickListener(null);
        fbLoginView = null;

        googleLoginView.setOnClickListener(null);
        googleLoginView = null;

        submitView.setOnClickListener(null);
        submitView = null;

        femaleView.setOnClickListener(null);
        femaleView = null;

        maleView.setOnClickListener(null);
        maleView = null;

        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;

        closeView.setOnClickListener(null);
        closeView = null;

        // The target is released only after every listener is detached.
        this.target = null;
    }
}
