/*
 * Connects the sheet's views to the fragment's fields and later clears them. The constructor looks
 * up each bound view by id in the inflated layout and fails at once if a view is missing or has
 * the wrong type. unbind nulls the same fields and drops the target, so the same binding cannot be
 * cleared twice.
 */
package com.brivera.fashion.ui.payment.paylater;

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

public class MobileInputFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the bindings as already
     * released.
     */
    private MobileInputFragment target;

    /**
     * Each lookup passes the field's name for its error message, so a missing id points to the
     * field that needed it.
     */
    public MobileInputFragment_ViewBinding(MobileInputFragment target, View source) {
        this.target = target;

        // These ids match the @BindView annotations on the fragment, so renaming an id in the
        // layout means changing both.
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
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvSimplLink = Utils.findRequiredViewAsType(source, R.id.simpl_link, "field 'tvSimplLink'", RATextView.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MobileInputFragment target = this.target;
        // Clearing a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every bound field on the fragment is null until a new binding is made.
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
        target.ivBack = null;
        target.tvSimplLink = null;
        target.root_layout = null;
    }
}
