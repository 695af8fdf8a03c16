/*
 * Wires views from the Login screen's layout into fields on a Login object and routes clicks on
 * six of those views to Login's handler methods, then undoes that wiring. The constructor looks up
 * each view by id under a root view, casts it to the field's type and, for clickable views, keeps
 * the view and attaches a debouncing listener that calls the matching Login method. unbind()
 * reverses all of this and can succeed only once per instance.
 */
package com.brivera.fashion.activity.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  /**
   * These six references exist only so unbind() can detach the click listeners installed by the
   * constructor.
   */
  private View loginButton;

  private View forgetPasswordButton;

  private View facebookLoginView;

  private View googleLoginView;

  private View signUpButton;

  private View closeButton;

  public Login_ViewBinding(Login login) {
    // Uses the root view of the Login's window, so every id is searched across the whole window.
    this(login, login.getWindow().getDecorView());
  }

  public Login_ViewBinding(final Login login, View source) {
    this.target = login;

    // A missing id or wrong view type throws an exception, and the quoted text names the field in
    // that error.
    login.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", RelativeLayout.class);
    View view;
    // A single lookup serves both the btn_login field and the login() handler, so both refer to
    // the same View instance.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    login.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    loginButton = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call login()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        login.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'btn_forget_pwd' and method 'forgotPassword'");
    login.btn_forget_pwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'btn_forget_pwd'", Button.class);
    forgetPasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        login.forgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fb_login, "field 'iv_fb_login' and method 'facebookLogin'");
    login.iv_fb_login = Utils.castView(view, R.id.iv_fb_login, "field 'iv_fb_login'", ImageView.class);
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        login.facebookLogin();
      }
    });
    // The Google entry point is bound as a TextView, so it must stay a TextView (or subclass) in
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_google_login, "field 'tv_google_login' and method 'googleLogin'");
    login.tv_google_login = Utils.castView(view, R.id.tv_google_login, "field 'tv_google_login'", TextView.class);
    googleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        login.googleLogin();
      }
    });
    login.til_email = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'til_email'", TextInputLayout.class);
    login.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    login.til_password = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
    login.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    login.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
    login.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", NestedScrollView.class);
    login.ivBG = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBG'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btn_sign_up' and method 'signupclick'");
    login.btn_sign_up = Utils.castView(view, R.id.btn_sign_up, "field 'btn_sign_up'", Button.class);
    signUpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        login.signupclick();
      }
    });
    // The field ivClose is bound from id btn_close and cast to ImageView, so the layout element
    // with that id must be an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'ivClose' and method 'closeIconClick'");
    login.ivClose = Utils.castView(view, R.id.btn_close, "field 'ivClose'", ImageView.class);
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        login.closeIconClick();
      }
    });
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // Clearing target right after this check makes a second unbind() call throw instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves no view references on the Login object after unbinding.
    target.ll_main = null;
    target.btn_login = null;
    target.btn_forget_pwd = null;
    target.iv_fb_login = null;
    target.tv_google_login = null;
    target.til_email = null;
    target.et_email = null;
    target.til_password = null;
    target.et_password = null;
    target.pb = null;
    target.coordinatorLayout = null;
    target.ivBG = null;
    target.btn_sign_up = null;
    target.ivClose = null;

    // Each anonymous listener captures login, so removing the listeners stops these views from
    // keeping the Login object reachable.
    loginButton.setOnClickListener(null);
    loginButton = null;
    forgetPasswordButton.setOnClickListener(null);
    forgetPasswordButton = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
    signUpButton.setOnClickListener(null);
    signUpButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
