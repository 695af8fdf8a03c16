/*
 * Binds the fields of EditProfileActivity to views found in a source view, and sends clicks on six
 * views to the activity's single onViewClicked(View) handler; unbind undoes both. The constructor
 * runs its lookups in a fixed order and stops at the first view that is missing or has the wrong
 * type, throwing with the quoted field name. The activity reaches its views through the fields set
 * here, so they are usable only between construction and unbind.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  /**
   * Each of these keeps a clickable view so unbind can remove its listener after the matching
   * activity field has been nulled.
   */
  private View ivDrawerView;

  private View idBtnUpdateProfileView;

  private View idBtnUpdatePasswordView;

  private View idTvMaleView;

  private View idTvFemaleView;

  private View tvRetryNowView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * this runs or the lookups throw.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view that contains all the listed ids, such as the root of an inflated
   * layout.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are found and cast in one call. The class argument decides the cast, so a
    // layout view of another type fails here.
    target.sv_edit_profile_content = Utils.findRequiredViewAsType(source, R.id.sv_edit_profile_content, "field 'sv_edit_profile_content'", ScrollView.class);
    target.id_et_dob = Utils.findRequiredViewAsType(source, R.id.id_et_dob, "field 'id_et_dob'", TextInputEditText.class);
    target.id_tie_old_password = Utils.findRequiredViewAsType(source, R.id.id_tie_old_password, "field 'id_tie_old_password'", TextInputEditText.class);
    target.id_tie_new_password = Utils.findRequiredViewAsType(source, R.id.id_tie_new_password, "field 'id_tie_new_password'", TextInputEditText.class);
    target.id_et_name = Utils.findRequiredViewAsType(source, R.id.id_et_name, "field 'id_et_name'", TextInputEditText.class);
    target.id_et_lastname = Utils.findRequiredViewAsType(source, R.id.id_et_lastname, "field 'id_et_lastname'", TextInputEditText.class);
    target.id_et_email = Utils.findRequiredViewAsType(source, R.id.id_et_email, "field 'id_et_email'", TextInputEditText.class);
    target.id_et_mobile = Utils.findRequiredViewAsType(source, R.id.id_et_mobile, "field 'id_et_mobile'", TextInputEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Clickable views are found first, then cast and saved separately, because the same view
    // object is both stored in the field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'iv_drawer' and method 'onViewClicked'");
    target.iv_drawer = Utils.castView(view, R.id.iv_drawer, "field 'iv_drawer'", ImageView.class);
    ivDrawerView = view;
    // Every listener here calls the same onViewClicked with the clicked view, so the activity must
    // tell the six views apart by id. Debouncing ignores further clicks on any debounced listener
    // until a posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.id_til_name = Utils.findRequiredViewAsType(source, R.id.id_til_name, "field 'id_til_name'", TextInputLayout.class);
    target.id_til_lastname = Utils.findRequiredViewAsType(source, R.id.id_til_lastname, "field 'id_til_lastname'", TextInputLayout.class);
    target.id_til_mobile = Utils.findRequiredViewAsType(source, R.id.id_til_mobile, "field 'id_til_mobile'", TextInputLayout.class);
    target.id_til_dob = Utils.findRequiredViewAsType(source, R.id.id_til_dob, "field 'id_til_dob'", TextInputLayout.class);
    // The two update buttons are separate views but reach the same handler, one for profile data
    // and one for passwords.
    view = Utils.findRequiredView(source, R.id.id_btn_update_profile, "field 'id_btn_update_profile' and method 'onViewClicked'");
    target.id_btn_update_profile = Utils.castView(view, R.id.id_btn_update_profile, "field 'id_btn_update_profile'", Button.class);
    idBtnUpdateProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_update_password, "field 'id_btn_update_password' and method 'onViewClicked'");
    target.id_btn_update_password = Utils.castView(view, R.id.id_btn_update_password, "field 'id_btn_update_password'", Button.class);
    idBtnUpdatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The new and old password layouts bound here go with the edit texts bound above, and each is
    // its own field.
    target.id_til_new_password = Utils.findRequiredViewAsType(source, R.id.id_til_new_password, "field 'id_til_new_password'", TextInputLayout.class);
    target.id_til_old_password = Utils.findRequiredViewAsType(source, R.id.id_til_old_password, "field 'id_til_old_password'", TextInputLayout.class);
    target.idEditProfileProgress = Utils.findRequiredViewAsType(source, R.id.idEditProfileProgress, "field 'idEditProfileProgress'", MaterialProgressBar.class);
    // The male and female labels are clickable text views, not buttons, and share the handler like
    // the other clickable views.
    view = Utils.findRequiredView(source, R.id.id_tv_male, "field 'id_tv_male' and method 'onViewClicked'");
    target.id_tv_male = Utils.castView(view, R.id.id_tv_male, "field 'id_tv_male'", TextView.class);
    idTvMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_female, "field 'id_tv_female' and method 'onViewClicked'");
    target.id_tv_female = Utils.castView(view, R.id.id_tv_female, "field 'id_tv_female'", TextView.class);
    idTvFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The coordinatorLayout field is cast to LinearLayout, so the view with this id must be a
    // LinearLayout or a subclass of one.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", LinearLayout.class);
    target.id_ll_no_internet = Utils.findRequiredViewAsType(source, R.id.id_ll_no_internet, "field 'id_ll_no_internet'", RelativeLayout.class);
    // The retry label is the sixth clickable view and goes to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_retry_now, "field 'tv_retry_now' and method 'onViewClicked'");
    target.tv_retry_now = Utils.castView(view, R.id.tv_retry_now, "field 'tv_retry_now'", TextView.class);
    tvRetryNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field and id names differ here: imgInternet takes iv_no_internet and idTilEmail takes
    // id_til_email, so a rename on either side needs the other checked.
    target.imgInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'imgInternet'", ImageView.class);
    target.id_tv_reset_passwoerd = Utils.findRequiredViewAsType(source, R.id.id_tv_reset_passwoerd, "field 'id_tv_reset_passwoerd'", TextView.class);
    target.idTilEmail = Utils.findRequiredViewAsType(source, R.id.id_til_email, "field 'idTilEmail'", TextInputLayout.class);
    target.idCardViewUpdateProfile = Utils.findRequiredViewAsType(source, R.id.id_card_view_update_profile, "field 'idCardViewUpdateProfile'", CardView.class);
    target.id_tie_confirm_password = Utils.findRequiredViewAsType(source, R.id.id_tie_confirm_password, "field 'id_tie_confirm_password'", TextInputEditText.class);
    target.id_til_confirm_password = Utils.findRequiredViewAsType(source, R.id.id_til_confirm_password, "field 'id_til_confirm_password'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // target is nulled before any field, so a second unbind throws here and never reaches the
    // listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; activity code that reads
    // them after unbind gets null.
    target.sv_edit_profile_content = null;
    target.id_et_dob = null;
    target.id_tie_old_password = null;
    target.id_tie_new_password = null;
    target.id_et_name = null;
    target.id_et_lastname = null;
    target.id_et_email = null;
    target.id_et_mobile = null;
    target.toolbar = null;
    target.iv_drawer = null;
    target.tv_title = null;
    target.id_til_name = null;
    target.id_til_lastname = null;
    target.id_til_mobile = null;
    target.id_til_dob = null;
    target.id_btn_update_profile = null;
    target.id_btn_update_password = null;
    target.id_til_new_password = null;
    target.id_til_old_password = null;
    target.idEditProfileProgress = null;
    target.id_tv_male = null;
    target.id_tv_female = null;
    target.coordinatorLayout = null;
    target.id_ll_no_internet = null;
    target.tv_retry_now = null;
    target.imgInternet = null;
    target.id_tv_reset_passwoerd = null;
    target.idTilEmail = null;
    target.idCardViewUpdateProfile = null;
    target.id_tie_confirm_password = null;
    target.id_til_confirm_password = null;

    // Listeners are removed through the saved views after the fields are cleared, because the
    // activity's fields no longer hold those views.
    ivDrawerView.setOnClickListener(null);
    ivDrawerView = null;
    idBtnUpdateProfileView.setOnClickListener(null);
    idBtnUpdateProfileView = null;
    idBtnUpdatePasswordView.setOnClickListener(null);
    idBtnUpdatePasswordView = null;
    idTvMaleView.setOnClickListener(null);
    idTvMaleView = null;
    idTvFemaleView.setOnClickListener(null);
    idTvFemaleView = null;
    tvRetryNowView.setOnClickListener(null);
    tvRetryNowView = null;
  }
}
