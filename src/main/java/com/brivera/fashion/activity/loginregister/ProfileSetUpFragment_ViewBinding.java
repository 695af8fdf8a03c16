/*
 * Connects a ProfileSetUpFragment to its inflated layout. The constructor looks up twenty-two
 * views by resource id and stores each one in a field of the fragment. It also wires six of those
 * views so that a click calls the fragment's onViewClicked. unbind reverses all of this once: it
 * nulls the fragment's fields and detaches the six listeners. The binding keeps its own references
 * to just those six views so that unbind can still reach them after the fragment's fields are
 * cleared.
 */
package com.brivera.fashion.activity.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RAEditText;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ProfileSetUpFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind; a null value is how unbind recognises
     * that the binding was already cleared.
     */
    private ProfileSetUpFragment target;
    /**
     * These six fields hold the clickable views only, so that unbind can remove their listeners;
     * non-clickable views are kept only in the fragment.
     */
    private View viewFemale;
    private View viewSaveSignIn;
    private View viewHideShowConfPwd;
    private View viewMale;
    private View viewDobValue;
    private View viewHideShowPwd;

    /**
     * source is the root of the inflated layout. Each required lookup throws when the id is absent
     * or the view has another type, and the quoted description names the field in that error, so a
     * layout that drops one of these ids fails here at bind time rather than later.
     */
    public ProfileSetUpFragment_ViewBinding(final ProfileSetUpFragment target, View source) {
        this.target = target;
        target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvFirstName'", RATextView.class);
        target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", RAEditText.class);
        target.tvLastName = Utils.findRequiredViewAsType(source, R.id.tv_last_name, "field 'tvLastName'", RATextView.class);
        target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", RAEditText.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", RATextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", RAEditText.class);
        target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tvDob'", RATextView.class);
        // The lookup and cast are split so the raw View can also be kept for the listener; the
        // description names both the field and the method because this view serves both.
        View view = Utils.findRequiredView(source, R.id.tv_dob_value, "field 'tvDobValue' and method 'onViewClicked'");
        target.tvDobValue = Utils.castView(view, R.id.tv_dob_value, "field 'tvDobValue'", RATextView.class);
        this.viewDobValue = view;
        // The debouncing listener drops rapid repeat clicks. The anonymous class captures the
        // final target, so the view keeps the fragment reachable until unbind removes the
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, so the single onViewClicked handler shared by
                // all six views receives which view was tapped.
                target.onViewClicked(v);
            }
        });
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", RATextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onViewClicked'");
        target.tvMale = Utils.castView(view2, R.id.tv_male, "field 'tvMale'", RATextView.class);
        this.viewMale = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onViewClicked'");
        target.tvFemale = Utils.castView(view3, R.id.tv_female, "field 'tvFemale'", RATextView.class);
        this.viewFemale = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.btn_save_sign_in, "field 'btnSaveSignIn' and method 'onViewClicked'");
        target.btnSaveSignIn = Utils.castView(view4, R.id.btn_save_sign_in, "field 'btnSaveSignIn'", Button.class);
        this.viewSaveSignIn = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.ll_main_container, "field 'llMainContainer'", LinearLayout.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", RAEditText.class);
        target.etPincode = Utils.findRequiredViewAsType(source, R.id.et_pincode, "field 'etPincode'", RAEditText.class);
        View view5 = Utils.findRequiredView(source, R.id.tv_hide_show_pwd, "field 'tvHideShowPwd' and method 'onViewClicked'");
        target.tvHideShowPwd = Utils.castView(view5, R.id.tv_hide_show_pwd, "field 'tvHideShowPwd'", RATextView.class);
        this.viewHideShowPwd = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etConfPwd = Utils.findRequiredViewAsType(source, R.id.et_conf_pwd, "field 'etConfPwd'", RAEditText.class);
        View view6 = Utils.findRequiredView(source, R.id.tv_hide_show_conf_pwd, "field 'tvHideShowConfPwd' and method 'onViewClicked'");
        target.tvHideShowConfPwd = Utils.castView(view6, R.id.tv_hide_show_conf_pwd, "field 'tvHideShowConfPwd'", RATextView.class);
        this.viewHideShowConfPwd = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPincode = Utils.findRequiredViewAsType(source, R.id.tv_pincode, "field 'tvPincode'", RATextView.class);
        target.tvNewPwd = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd, "field 'tvNewPwd'", RATextView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local because this.target is cleared before the fragment's fields are nulled
        // through it.
        ProfileSetUpFragment target = this.target;
        if (target == null) {
            // A second unbind throws rather than silently passing, so each binding must be unbound
            // exactly once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling drops the fragment's references to the destroyed view hierarchy; fragment code
        // that reads these fields after unbind sees null.
        target.tvFirstName = null;
        target.etFirstName = null;
        target.tvLastName = null;
        target.etLastName = null;
        target.tvEmail = null;
        target.etEmail = null;
        target.tvDob = null;
        target.tvDobValue = null;
        target.tvGender = null;
        target.tvMale = null;
        target.tvFemale = null;
        target.btnSaveSignIn = null;
        target.llMainContainer = null;
        target.etPwd = null;
        target.etPincode = null;
        target.tvHideShowPwd = null;
        target.etConfPwd = null;
        target.tvHideShowConfPwd = null;
        target.tvPincode = null;
        target.tvNewPwd = null;
        target.pb = null;
        target.nestedScrollView = null;
        // Removing the listener breaks the view-to-fragment link held by the captured target; the
        // field is then nulled so the binding itself holds no views.
        this.viewDobValue.setOnClickListener(null);
        this.viewDobValue = null;
        this.viewMale.setOnClickListener(null);
        this.viewMale = null;
        this.viewFemale.setOnClickListener(null);
        this.viewFemale = null;
        this.viewSaveSignIn.setOnClickListener(null);
        this.viewSaveSignIn = null;
        this.viewHideShowPwd.setOnClickListener(null);
        this.viewHideShowPwd = null;
        this.viewHideShowConfPwd.setOnClickListener(null);
        this.viewHideShowConfPwd = null;
    }
}
