/*
 * Connects the sign-up screen's layout to a Signup instance. The constructor looks up each view by
 * id in source, stores it in the matching field of target, and attaches click listeners that
 * forward to target's methods. unbind reverses this by nulling those fields, removing the
 * listeners and dropping target, so the constructor must run first and unbind may run only once
 * after it.
 */
package com.brivera.fashion.activity.login_register;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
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

public class Signup_ViewBinding<T extends Signup> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is how unbind detects
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * This and the other five View fields keep each view that got a click listener, so unbind can
   * detach every listener without looking the views up again.
   */
  private View ivFbLoginView;

  private View ivGoogleLoginView;

  private View btnSignUpView;

  private View tvFemaleView;

  private View tvMaleView;

  private View btnCloseView;

  /**
   * Each Utils.findRequired lookup throws an exception naming the quoted field or method when the
   * id is absent from source or the view is of the wrong class, so every id below must exist in
   * the inflated layout.
   */
  public Signup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fb_login, "field 'iv_fb_login' and method 'facebookLogin'");
    target.iv_fb_login = Utils.castView(view, R.id.iv_fb_login, "field 'iv_fb_login'", ImageView.class);
    ivFbLoginView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // rapid double tap calls facebookLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_google_login, "field 'iv_google_login' and method 'googleLogin'");
    target.iv_google_login = Utils.castView(view, R.id.iv_google_login, "field 'iv_google_login'", ImageView.class);
    ivGoogleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btn_sign_up' and method 'signUp'");
    target.btn_sign_up = Utils.castView(view, R.id.btn_sign_up, "field 'btn_sign_up'", Button.class);
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    target.til_name = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'til_name'", TextInputLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.til_email = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'til_email'", TextInputLayout.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.til_password = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
    // et_password is looked up as PasswordView, so the view with this id must be that class or a
    // subclass of it.
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", PasswordView.class);
    target.til_mobile = Utils.findRequiredViewAsType(source, R.id.til_mobile, "field 'til_mobile'", TextInputLayout.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'tv_female' and method 'changeGender'");
    target.tv_female = Utils.castView(view, R.id.tv_female, "field 'tv_female'", TextView.class);
    tvFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both gender labels call changeGender with the clicked view as its argument, so that
        // method must tell tv_female from tv_male by p0.
        target.changeGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'tv_male' and method 'changeGender'");
    target.tv_male = Utils.castView(view, R.id.tv_male, "field 'tv_male'", TextView.class);
    tvMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeGender(p0);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // btn_close gets only a click listener and target has no field for it, so unbind only has to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeIconClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeIconClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here instead of failing later on the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_main = null;
    target.iv_fb_login = null;
    target.iv_google_login = null;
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

    // Each anonymous listener captures target, so clearing the listeners stops views that outlive
    // this binding from keeping target reachable.
    ivFbLoginView.setOnClickListener(null);
    ivFbLoginView = null;
    ivGoogleLoginView.setOnClickListener(null);
    ivGoogleLoginView = null;
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    tvFemaleView.setOnClickListener(null);
    tvFemaleView = null;
    tvMaleView.setOnClickListener(null);
    tvMaleView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    this.target = null;
  }
}
