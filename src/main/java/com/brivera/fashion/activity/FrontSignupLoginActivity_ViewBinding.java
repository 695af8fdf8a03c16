/*
 * Connects a FrontSignupLoginActivity to its layout. The constructor looks up each required view
 * by id under a root view, casts it to the expected widget type and assigns it to the activity's
 * field. For clickable views it also keeps a reference here and installs a debouncing listener
 * that calls the matching activity method. unbind undoes this: it clears the activity's fields,
 * removes the listeners and drops every reference, and a second call throws. The object is usable
 * only between construction and one unbind call.
 */
package com.brivera.fashion.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.xwray.passwordview.PasswordView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class FrontSignupLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as the already-unbound check.
   */
  private FrontSignupLoginActivity target;

  /**
   * These view references exist only so unbind can detach the click listeners it installed.
   */
  private View fbLoginView;

  private View googleLoginView;

  private View submitView;

  private View femaleView;

  private View forgotPasswordView;

  private View maleView;

  private View closeView;

  public FrontSignupLoginActivity_ViewBinding(FrontSignupLoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public FrontSignupLoginActivity_ViewBinding(final FrontSignupLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting the description string when the id is not
    // found, so every view here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_fb_login, "field 'iv_fb_login' and method 'facebookLogin'");
    target.iv_fb_login = Utils.castView(view, R.id.iv_fb_login, "field 'iv_fb_login'", ImageView.class);
    fbLoginView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the
    // login twice.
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
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'signUp'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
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
    // Both gender views call the same changeGender, passing the clicked view so that the activity
    // can tell which one was tapped.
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
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.id_app_bar_layout, "field 'mAppBar'", AppBarLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.genderLL = Utils.findRequiredViewAsType(source, R.id.genderll, "field 'genderLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'mForgetPasswordBtn' and method 'forgotPassword'");
    target.mForgetPasswordBtn = Utils.castView(view, R.id.btn_forget_pwd, "field 'mForgetPasswordBtn'", Button.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPassword();
      }
    });
    // Bound as a plain View with no cast and no click handler.
    target.line_view = Utils.findRequiredView(source, R.id.view_top_line, "field 'line_view'");
    // The close button is not assigned to any activity field; only this class keeps it, to remove
    // its listener later.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeIconClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeIconClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled.
    FrontSignupLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_fb_login = null;
    target.tv_google_login = null;
    target.btn_submit = null;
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
    target.tabLayout = null;
    target.collapsingToolbarLayout = null;
    target.mAppBar = null;
    target.mTitle = null;
    target.pager = null;
    target.genderLL = null;
    target.mForgetPasswordBtn = null;
    target.line_view = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous classes that call it.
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
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
