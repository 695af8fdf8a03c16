/*
 * Binds the views of an OtpActivity layout to that activity's fields and sends clicks on four of
 * them to its onViewClicked method, under ButterKnife's Unbinder contract. The constructor looks
 * up each required view under a source view and stores it on the target. It also keeps its own
 * references to the four clickable views. unbind later nulls every field the constructor set and
 * detaches those click listeners. Only one unbind call is allowed per binding, because a second
 * call finds the target already cleared and throws.
 */
package com.brivera.fashion.activity.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.loginregister.otp.OtpView;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class OtpActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private OtpActivity target;

  /**
   * Clickable views are also kept here, apart from the target's fields, so unbind can still remove
   * their listeners after it has cleared the target's references.
   */
  private View resendView;

  private View backView;

  private View nextView;

  private View loginView;

  /**
   * Uses the window's decor view as the lookup root, so each bound id must exist somewhere in the
   * activity's whole view tree.
   */
  public OtpActivity_ViewBinding(OtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtpActivity_ViewBinding(final OtpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view has a different type. A layout change that drops any of these ids therefore breaks
    // construction.
    target.tvSmsLabel = Utils.findRequiredViewAsType(source, R.id.tv_sms_label, "field 'tvSmsLabel'", RATextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
    target.imgLogin = Utils.findRequiredViewAsType(source, R.id.img_login, "field 'imgLogin'", ImageView.class);
    // Clickable views are first found as plain Views and then cast, so one instance both fills the
    // field and receives the listener. The debouncing listener drops rapid repeated clicks before
    // it forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", RATextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OtpView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", RATextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", RATextView.class);
    target.linearTimerBlock = Utils.findRequiredViewAsType(source, R.id.linear_timer_block, "field 'linearTimerBlock'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTextTimerOTP = Utils.findRequiredViewAsType(source, R.id.text_timer_otp, "field 'mTextTimerOTP'", TextView.class);
    // The back image, the next button and the log-in text all share onViewClicked with the resend
    // text, so that method has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.id_img_btn_back, "field 'idImgBtnBack' and method 'onViewClicked'");
    target.idImgBtnBack = Utils.castView(view, R.id.id_img_btn_back, "field 'idImgBtnBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnOTP' and method 'onViewClicked'");
    target.btnOTP = Utils.castView(view, R.id.btn_next, "field 'btnOTP'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_in, "field 'tvLogIn' and method 'onViewClicked'");
    target.tvLogIn = Utils.castView(view, R.id.tv_log_in, "field 'tvLogIn'", RATextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before nulling the field, so a repeated call fails fast with
    // the exception below.
    OtpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSmsLabel = null;
    target.pb = null;
    target.imgLogin = null;
    target.tvResend = null;
    target.otpView = null;
    target.label = null;
    target.llLayout = null;
    target.scrollView = null;
    target.tvError = null;
    target.linearTimerBlock = null;
    target.toolbar = null;
    target.mTextTimerOTP = null;
    target.idImgBtnBack = null;
    target.llMain = null;
    target.tvTitle = null;
    target.btnOTP = null;
    target.tvLogIn = null;

    // Removing the listeners frees the anonymous listener objects, each of which captures the
    // target activity.
    resendView.setOnClickListener(null);
    resendView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
