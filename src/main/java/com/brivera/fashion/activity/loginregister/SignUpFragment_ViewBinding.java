/*
 * Binds a SignUpFragment to its inflated layout. The constructor fills nine view fields by id and
 * routes clicks on the login button and on the log-in prompt to onViewClicked. It keeps those two
 * views so unbind can detach their listeners after nulling the fields. unbind works once; a second
 * call throws.
 */
package com.brivera.fashion.activity.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RAEditText;
import com.brivera.fashion.util.views.RATextView;

public class SignUpFragment_ViewBinding implements Unbinder {
    private SignUpFragment target;
    private View viewLoginButton;
    private View viewLogInText;

    /**
     * Each required lookup throws, naming the field, when its id is missing from source or has
     * another type, so layout changes fail at bind time.
     */
    public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
        this.target = target;
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", RATextView.class);
        target.tvPhoneNumberLabel = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_label, "field 'tvPhoneNumberLabel'", RATextView.class);
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", RATextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", RAEditText.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        this.viewLoginButton = view;
        // Debounced listener; the anonymous class captures target, so the button keeps the
        // fragment reachable until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_log_in, "field 'tvLogIn' and method 'onViewClicked'");
        target.tvLogIn = Utils.castView(view2, R.id.tv_log_in, "field 'tvLogIn'", RATextView.class);
        this.viewLogInText = view2;
        // Same handler as the button, given the clicked view so it can branch on the view's id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local because this.target is nulled first and serves as the already-unbound
        // marker.
        SignUpFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imgLogo = null;
        target.tvLabel = null;
        target.tvPhoneNumberLabel = null;
        target.tvCountryCode = null;
        target.etPhoneNumber = null;
        target.llLogin = null;
        target.btnLogin = null;
        target.llLayout = null;
        target.tvLogIn = null;
        // Detaching both listeners drops the captured fragment reference; the view fields are then
        // nulled so the binding holds no views.
        this.viewLoginButton.setOnClickListener(null);
        this.viewLoginButton = null;
        this.viewLogInText.setOnClickListener(null);
        this.viewLogInText = null;
    }
}
