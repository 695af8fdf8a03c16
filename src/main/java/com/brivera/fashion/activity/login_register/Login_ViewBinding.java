/*
 * Connects Login's view fields and click handlers to the views found by resource id under a source
 * view, and undoes that in unbind. Each clickable view is also kept in a private field, so unbind
 * can remove its listener after the target's fields are cleared. Clicks go through
 * DebouncingOnClickListener, which lets only the first click through when several arrive together,
 * and then call the matching Login method.
 */
package com.brivera.fashion.activity.login_register;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The generic T lets a subclass of Login reuse these bindings, with target typed as that subclass.
 */
public class Login_ViewBinding<T extends Login> implements Unbinder {
  /**
   * Set to null at the end of unbind, and that null is how a second unbind is detected.
   */
  protected T target;

  private View viewBtnLogin;

  private View viewBtnForgetPwd;

  private View viewIvFbLogin;

  private View viewIvGoogleLogin;

  private View viewBtnSignUp;

  private View viewBtnClose;

  /**
   * Every id looked up here must exist under source, or the lookup fails with the quoted field or
   * method name. btn_sign_up and btn_close are found only for their click handlers and are not
   * stored on target.
   */
  public Login_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", RelativeLayout.class);
    // Found as a plain View first, so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'btn_forget_pwd' and method 'forgotPassword'");
    target.btn_forget_pwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'btn_forget_pwd'", Button.class);
    viewBtnForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fb_login, "field 'iv_fb_login' and method 'facebookLogin'");
    target.iv_fb_login = Utils.castView(view, R.id.iv_fb_login, "field 'iv_fb_login'", ImageView.class);
    viewIvFbLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_google_login, "field 'iv_google_login' and method 'googleLogin'");
    target.iv_google_login = Utils.castView(view, R.id.iv_google_login, "field 'iv_google_login'", ImageView.class);
    viewIvGoogleLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleLogin();
      }
    });
    target.til_email = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'til_email'", TextInputLayout.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.til_password = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'signupclick'");
    viewBtnSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeIconClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeIconClick();
      }
    });
  }

  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_main = null;
    target.btn_login = null;
    target.btn_forget_pwd = null;
    target.iv_fb_login = null;
    target.iv_google_login = null;
    target.til_email = null;
    target.et_email = null;
    target.til_password = null;
    target.et_password = null;
    target.pb = null;
    target.coordinatorLayout = null;

    // Listeners are removed so the views no longer hold handlers that reference target. The
    // private view fields are then dropped.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnForgetPwd.setOnClickListener(null);
    viewBtnForgetPwd = null;
    viewIvFbLogin.setOnClickListener(null);
    viewIvFbLogin = null;
    viewIvGoogleLogin.setOnClickListener(null);
    viewIvGoogleLogin = null;
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;

    this.target = null;
  }
}
