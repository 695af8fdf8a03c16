/*
 * Binds FuturePayOtpActivity's annotated fields to views found by id in a source view. It routes
 * clicks on tv_resend, id_img_btn_back, btn_next and tv_log_in to the activity's onViewClicked,
 * which dispatches on the view id. The four clickable views are also kept in this object's own
 * fields so unbind can detach their listeners. unbind clears every bound field on the activity and
 * may run once; a second call throws.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.loginregister.otp.OtpView;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class FuturePayOtpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FuturePayOtpActivity target;

  /**
   * Kept apart from the activity's fields so their click listeners can still be removed after
   * those fields are nulled.
   */
  private View tvResend;

  private View idImgBtnBack;

  private View btnOTP;

  private View tvLogIn;

  /**
   * Uses the window's decor view as the source, so every id is looked up across the whole activity
   * layout.
   */
  @UiThread
  public FuturePayOtpActivity_ViewBinding(FuturePayOtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuturePayOtpActivity_ViewBinding(final FuturePayOtpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type raises an exception whose
    // message includes the quoted field description.
    target.tvSmsLabel = Utils.findRequiredViewAsType(source, R.id.tv_sms_label, "field 'tvSmsLabel'", RATextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
    target.imgLogin = Utils.findRequiredViewAsType(source, R.id.img_login, "field 'imgLogin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", RATextView.class);
    tvResend = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClicked.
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
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTextTimerOTP = Utils.findRequiredViewAsType(source, R.id.text_timer_otp, "field 'mTextTimerOTP'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_img_btn_back, "field 'idImgBtnBack' and method 'onViewClicked'");
    target.idImgBtnBack = Utils.castView(view, R.id.id_img_btn_back, "field 'idImgBtnBack'", ImageView.class);
    idImgBtnBack = view;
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
    btnOTP = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_in, "field 'tvLogIn' and method 'onViewClicked'");
    target.tvLogIn = Utils.castView(view, R.id.tv_log_in, "field 'tvLogIn'", RATextView.class);
    tvLogIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FuturePayOtpActivity target = this.target;
    // The null check makes a second unbind fail with a clear IllegalStateException instead of a
    // NullPointerException on the next line.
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
    target.toolbar = null;
    target.mTextTimerOTP = null;
    target.idImgBtnBack = null;
    target.llMain = null;
    target.tvTitle = null;
    target.btnOTP = null;
    target.tvLogIn = null;

    // Listeners are cleared through the retained views, because the activity's fields were just
    // set to null.
    tvResend.setOnClickListener(null);
    tvResend = null;
    idImgBtnBack.setOnClickListener(null);
    idImgBtnBack = null;
    btnOTP.setOnClickListener(null);
    btnOTP = null;
    tvLogIn.setOnClickListener(null);
    tvLogIn = null;
  }
}
