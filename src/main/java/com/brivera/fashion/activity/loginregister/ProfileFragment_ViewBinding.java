/*
 * Wires the views of an inflated layout into the fields of a ProfileFragment and sends clicks on
 * six of them to its onViewClicked method. The constructor looks up each view by id in the source
 * view and casts it to the field's type. For every view that gets a click listener, it also keeps
 * a reference of its own. unbind must run once, after the views are no longer needed: it nulls the
 * fragment's fields and removes the listeners through those kept references, and a second call
 * throws IllegalStateException.
 */
package com.brivera.fashion.activity.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RAEditText;
import com.brivera.fashion.util.views.RATextView;

/**
 * Holds the fragment only between construction and unbind; a null target is how unbind tells that
 * the bindings are already cleared.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    /**
     * Each of these six fields keeps a view that was given a click listener, so unbind can still
     * reach it after the fragment's own fields are nulled.
     */
    private View maleView;
    private View hideShowPwdView;
    private View mainContainerView;
    private View hideShowConfPwdView;
    private View saveSignInView;
    private View femaleView;

    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        // Reused for each clickable view. The view is looked up once with a description naming
        // both the field and the method, then cast into the field, stored here and given a
        // listener.
        View view;
        // findRequiredViewAsType fails rather than returning null when the id is missing from the
        // layout. The quoted text names the field in that failure.
        target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvFirstName'", RATextView.class);
        target.tvLastName = Utils.findRequiredViewAsType(source, R.id.tv_last_name, "field 'tvLastName'", RATextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", RATextView.class);
        target.textPincode = Utils.findRequiredViewAsType(source, R.id.tv_pincode, "field 'textPincode'", RATextView.class);
        target.tvDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'tvDob'", RATextView.class);
        target.tvDobValue = Utils.findRequiredViewAsType(source, R.id.tv_dob_value, "field 'tvDobValue'", RATextView.class);
        target.tvNewPwd = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd, "field 'tvNewPwd'", RATextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", RAEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_hide_show_pwd, "field 'tvHideShowPwd' and method 'onViewClicked'");
        target.tvHideShowPwd = Utils.castView(view, R.id.tv_hide_show_pwd, "field 'tvHideShowPwd'", RATextView.class);
        hideShowPwdView = view;
        // DebouncingOnClickListener swallows rapid repeat clicks before calling doClick. All six
        // listeners pass the clicked view to the same handler, which can tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etConfPwd = Utils.findRequiredViewAsType(source, R.id.et_conf_pwd, "field 'etConfPwd'", RAEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_hide_show_conf_pwd, "field 'tvHideShowConfPwd' and method 'onViewClicked'");
        target.tvHideShowConfPwd = Utils.castView(view, R.id.tv_hide_show_conf_pwd, "field 'tvHideShowConfPwd'", RATextView.class);
        hideShowConfPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", RATextView.class);
        view = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onViewClicked'");
        target.tvMale = Utils.castView(view, R.id.tv_male, "field 'tvMale'", RATextView.class);
        maleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onViewClicked'");
        target.tvFemale = Utils.castView(view, R.id.tv_female, "field 'tvFemale'", RATextView.class);
        femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_sign_in, "field 'btnSaveSignIn' and method 'onViewClicked'");
        target.btnSaveSignIn = Utils.castView(view, R.id.btn_save_sign_in, "field 'btnSaveSignIn'", Button.class);
        saveSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The main container is clickable too, so taps on the form's empty space also reach
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_main_container, "field 'llMainContainer' and method 'onViewClicked'");
        target.llMainContainer = Utils.castView(view, R.id.ll_main_container, "field 'llMainContainer'", LinearLayout.class);
        mainContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last three views are bound without listeners, so unbind only has to null their
        // fields.
        target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
        target.rlConfPwd = Utils.findRequiredViewAsType(source, R.id.rl_conf_pwd, "field 'rlConfPwd'", RelativeLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // Copying target into a local first lets the fields be cleared after this guard. A second
        // unbind throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, so the fragment holds no views once its view
        // hierarchy is gone.
        target.tvFirstName = null;
        target.tvLastName = null;
        target.tvEmail = null;
        target.textPincode = null;
        target.tvDob = null;
        target.tvDobValue = null;
        target.tvNewPwd = null;
        target.etPwd = null;
        target.tvHideShowPwd = null;
        target.etConfPwd = null;
        target.tvHideShowConfPwd = null;
        target.tvGender = null;
        target.tvMale = null;
        target.tvFemale = null;
        target.btnSaveSignIn = null;
        target.llMainContainer = null;
        target.rlPwd = null;
        target.rlConfPwd = null;
        target.nestedScrollView = null;

        // Listeners are removed through the kept references because the fragment's fields were
        // just nulled. Without this, the views would keep listeners that call back into the
        // fragment.
        hideShowPwdView.setOnClickListener(null);
        hideShowPwdView = null;
        hideShowConfPwdView.setOnClickListener(null);
        hideShowConfPwdView = null;
        maleView.setOnClickListener(null);
        maleView = null;
        femaleView.setOnClickListener(null);
        femaleView = null;
        saveSignInView.setOnClickListener(null);
        saveSignInView = null;
        mainContainerView.setOnClickListener(null);
        mainContainerView = null;
    }
}
