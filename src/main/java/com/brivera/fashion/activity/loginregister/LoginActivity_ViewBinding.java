/*
 * Connects LoginActivity's annotated fields to views in its layout by id, and sends clicks on six
 * of them to onViewClicked. The constructor looks up every view through ButterKnife's Utils, which
 * fails immediately if a required id is missing or has the wrong type. unbind undoes this: it
 * clears the activity's fields and detaches the listeners, and can be called once.
 */
package com.brivera.fashion.activity.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RAEditText;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here means bindings are already gone, which
   * unbind uses to reject a second call.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's own
   * fields are cleared.
   */
  private View viewBack;

  private View viewHideShowPwd;

  private View viewForgetPwd;

  private View viewLogin;

  private View viewLoginOtp;

  private View viewSignUp;

  /**
   * Uses the window's decor view as the root, so the layout must already be set, as it is when
   * onCreate calls setContentView before bind.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view is found once and stored both in the activity and locally. The description
   * string names the field and the method, so a missing view gives a clear error.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_img_btn_back, "field 'idImgBtnBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and fails with the field name if not.
    target.idImgBtnBack = Utils.castView(view, R.id.id_img_btn_back, "field 'idImgBtnBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked, which
    // picks its branch from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and type-checked in one step, with no reference kept
    // here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
    target.imgLogin = Utils.findRequiredViewAsType(source, R.id.img_login, "field 'imgLogin'", ImageView.class);
    target.tvLoginLabel = Utils.findRequiredViewAsType(source, R.id.tv_login_label, "field 'tvLoginLabel'", RATextView.class);
    target.tvPhoneNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_label, "field 'tvPhoneNumberLabel'", RATextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", RAEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", RAEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_hide_show_pwd, "field 'tvHideShowPwd' and method 'onViewClicked'");
    target.tvHideShowPwd = Utils.castView(view, R.id.tv_hide_show_pwd, "field 'tvHideShowPwd'", RATextView.class);
    viewHideShowPwd = view;
    // The show/hide toggle shares onViewClicked with the buttons; the switch tells them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'btnForgetPwd' and method 'onViewClicked'");
    target.btnForgetPwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'btnForgetPwd'", RATextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = view;
    // The login button gets the same debounced listener; onViewClicked adds its own connectivity
    // and validation checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_otp, "field 'btnLoginOtp' and method 'onViewClicked'");
    target.btnLoginOtp = Utils.castView(view, R.id.btn_login_otp, "field 'btnLoginOtp'", Button.class);
    viewLoginOtp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", RATextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onViewClicked'");
    target.btnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", RATextView.class);
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.relPass = Utils.findRequiredViewAsType(source, R.id.rel_pass, "field 'relPass'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws rather than dereferencing the cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding views after unbinding.
    target.idImgBtnBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.pb = null;
    target.imgLogin = null;
    target.tvLoginLabel = null;
    target.tvPhoneNumberLabel = null;
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.tvHideShowPwd = null;
    target.llLogin = null;
    target.btnForgetPwd = null;
    target.btnLogin = null;
    target.btnLoginOtp = null;
    target.label = null;
    target.btnSignUp = null;
    target.llLayout = null;
    target.scrollView = null;
    target.relPass = null;

    // Listeners are removed before each reference is dropped, so a late click cannot reach
    // onViewClicked on an unbound activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHideShowPwd.setOnClickListener(null);
    viewHideShowPwd = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginOtp.setOnClickListener(null);
    viewLoginOtp = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
  }
}
