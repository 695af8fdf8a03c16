/*
 * Connects the fragment's annotated view fields to views found by id in an inflated layout, and
 * clears them again later. Binding sets all eleven fields at once, and unbinding nulls the same
 * set so the fragment no longer holds those views.
 */
package com.brivera.fashion.ui.payment.emi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class UpdateMobileNumberFragment_ViewBinding implements Unbinder {
  private UpdateMobileNumberFragment target;

  /**
   * Each lookup fails at once if its id is missing from source or the view has a different type.
   * The quoted field name is used in that failure message.
   */
  public UpdateMobileNumberFragment_ViewBinding(UpdateMobileNumberFragment target, View source) {
    this.target = target;

    target.etNameLayout = Utils.findRequiredViewAsType(source, R.id.tilName, "field 'etNameLayout'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", TextInputEditText.class);
    target.etMobileLayout = Utils.findRequiredViewAsType(source, R.id.tilMobile, "field 'etMobileLayout'", TextInputLayout.class);
    target.tv_male = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tv_male'", RATextView.class);
    target.tv_female = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tv_female'", RATextView.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    target.tvGenderTitle = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGenderTitle'", RATextView.class);
    target.radioLayout = Utils.findRequiredViewAsType(source, R.id.radioLayout, "field 'radioLayout'", LinearLayout.class);
    target.updateProfileTitle = Utils.findRequiredViewAsType(source, R.id.updateProfileTitle, "field 'updateProfileTitle'", RATextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpdateMobileNumberFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNameLayout = null;
    target.etName = null;
    target.etMobile = null;
    target.etMobileLayout = null;
    target.tv_male = null;
    target.tv_female = null;
    target.btnUpdate = null;
    target.tvGenderTitle = null;
    target.radioLayout = null;
    target.updateProfileTitle = null;
    target.iv_back = null;
  }
}
