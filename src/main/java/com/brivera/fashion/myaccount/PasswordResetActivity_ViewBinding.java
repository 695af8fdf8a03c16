/*
 * Connects PasswordResetActivity's view fields to the views of an inflated layout and releases
 * them again. The constructor looks up each id in source and casts it to the field's type.
 * Utils.findRequiredViewAsType throws when a view is missing or has another type, and the quoted
 * field name appears in that error. unbind nulls every field and the target reference, so a second
 * call raises IllegalStateException. ButterKnife.bind(this, view) in onCreateView creates this
 * object.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PasswordResetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private PasswordResetActivity target;

  public PasswordResetActivity_ViewBinding(PasswordResetActivity target, View source) {
    this.target = target;

    // Ids are looked up in source, the sheet's root view, rather than in the activity window.
    target.id_tie_password = Utils.findRequiredViewAsType(source, R.id.id_tie_password, "field 'id_tie_password'", TextInputEditText.class);
    target.id_tie_confirm_password = Utils.findRequiredViewAsType(source, R.id.id_tie_confirm_password, "field 'id_tie_confirm_password'", TextInputEditText.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'closeBtn'", ImageView.class);
    target.idEditProfileProgress = Utils.findRequiredViewAsType(source, R.id.idEditProfileProgress, "field 'idEditProfileProgress'", MaterialProgressBar.class);
    target.id_btn_update_password = Utils.findRequiredViewAsType(source, R.id.id_btn_update_password, "field 'id_btn_update_password'", Button.class);
    target.id_til_confirm_password = Utils.findRequiredViewAsType(source, R.id.id_til_confirm_password, "field 'id_til_confirm_password'", TextInputLayout.class);
    target.id_til_password = Utils.findRequiredViewAsType(source, R.id.id_til_password, "field 'id_til_password'", TextInputLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PasswordResetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step fails.
    this.target = null;

    target.id_tie_password = null;
    target.id_tie_confirm_password = null;
    target.closeBtn = null;
    target.idEditProfileProgress = null;
    target.id_btn_update_password = null;
    target.id_til_confirm_password = null;
    target.id_til_password = null;
    target.coordinatorLayout = null;
  }
}
