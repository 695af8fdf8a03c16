/*
 * Shows the phone-number entry screen used for sign-up, forgot-password and OTP login, picking its
 * heading and button text from boolean arguments. onCreateView inflates the layout, binds views
 * with ButterKnife and styles the logo, country code, button and the two-part log-in prompt;
 * onDestroyView releases that binding. A button click checks connectivity, validates the number
 * and starts OtpActivity. A prompt click either finishes the activity or starts LoginActivity.
 * Both launches pass requestCode, and a RESULT_OK reply for that code in onActivityResult finishes
 * the host activity.
 */
package com.brivera.fashion.activity.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.tracking.FirebaseTracking;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.brivera.fashion.util.views.RAEditText;
import com.brivera.fashion.util.views.RATextView;
import com.google.android.material.snackbar.Snackbar;

public class SignUpFragment extends Fragment {
    /**
     * Holds the result of ButterKnife.bind from onCreateView; onDestroyView unbinds it, which
     * nulls the bound view fields below.
     */
    Unbinder unbinder;
    /**
     * The bound fields are filled by ButterKnife.bind in onCreateView; they are null before that
     * call and after onDestroyView.
     */
    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.et_phone_number)
    RAEditText etPhoneNumber;

    @BindView(R.id.img_logo)
    ImageView imgLogo;

    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    @BindView(R.id.ll_login)
    LinearLayout llLogin;

    @BindView(R.id.tv_country_code)
    RATextView tvCountryCode;

    @BindView(R.id.tv_label)
    RATextView tvLabel;

    @BindView(R.id.tv_log_in)
    RATextView tvLogIn;

    @BindView(R.id.tv_phone_number_label)
    RATextView tvPhoneNumberLabel;
    /**
     * Shared by both launch calls and by the check in onActivityResult, whose parameter of the
     * same name shadows this field, hence this.requestCode there.
     */
    private final int requestCode = 101;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        // The logo is read from an icons path under the app's files directory; a bundled drawable
        // resource is passed in the same call.
        ViewImageUtils.loadImageDrawable(getActivity(), this.imgLogo, getActivity().getFilesDir().getPath() + "/icons/genesis_logo.jpg", R.drawable.genesis_logo);
        // The label is the symbol string followed directly by the code string, with no separator
        // between them.
        this.tvCountryCode.setText(getString(R.string.country_code_symbol) + getString(R.string.country_code));
        ViewImageUtils.tintButtonBackground(this.btnLogin, getActivity());
        // The theme's button text color is passed together with the resource color converted to
        // its decimal int string.
        ThemeHelper.setButtonTextColor(this.btnLogin, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorFFFFFF)));
        AppUtils.setFont(getActivity(), getResources().getString(R.string.MONTSERRAT_BOLD), this.btnLogin);
        styleLogInText();
        // Order matters: forgot-password is tested first, so if both flags are true its texts win.
        // getBoolean yields false for a missing key, and missing arguments fall through to the
        // sign-up texts.
        if (getArguments() != null && getArguments().getBoolean("from_forgot_pwd")) {
            this.tvLabel.setText(getString(R.string.forgot_password));
            this.tvLabel.setAllCaps(true);
            this.btnLogin.setText(getString(R.string.sign_up_title));
        } else if (getArguments() != null && getArguments().getBoolean("from_login_screen_otp")) {
            this.tvLabel.setText("Login With OTP");
            this.tvLabel.setAllCaps(true);
            this.btnLogin.setText(getString(R.string.log_in));
        } else {
            this.tvLabel.setText(getString(R.string.number_safe_with_us));
            this.tvLabel.setAllCaps(false);
            this.btnLogin.setText(getString(R.string.sign_up));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; each view creation makes a new Unbinder, so one
        // unbind per view keeps clear of the already-cleared exception.
        this.unbinder.unbind();
    }

    /**
     * Only the requestCode field's code is handled. That is the code onViewClicked uses when it starts
     * LoginActivity or OtpActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The started flow completed, so close this screen too
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            getActivity().finish();
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_log_in})
    public void onViewClicked(View view) {
        // One handler serves both bound ids, so the branch is chosen by the clicked view's id.
        int id = view.getId();
        if (id != R.id.btn_login) {
            if (id == R.id.tv_log_in) {
                Track track = new Track();
                track.screenName = "login";
                Tracking.CustomEvents.trackLoginClick(track);
                // When from_login_screen is true the activity is finished instead of opening
                // another LoginActivity; the default false sends other callers to LoginActivity.
                if (getArguments() != null && getArguments().getBoolean("from_login_screen", false)) {
                    getActivity().finish();
                } else {
                    AppUtils.startActivityForResultNewTask(getActivity(), new Intent(getActivity(), LoginActivity.class).putExtra("from_sign_up_screen", true), requestCode);
                }
            }
        } else if (NetworkUtils.getNetworkStatus(getActivity()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            // Offline is checked first and only shows a short snackbar; validation is not run in
            // that case.
            AppUtils.makeSnackbar(this.llLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
        } else if (AppUtils.validateMobileInput(getActivity(), this.etPhoneNumber.getText().toString().trim(), this.etPhoneNumber) && NetworkUtils.getNetworkStatus(getActivity()) != NetworkUtils.TYPE_NOT_CONNECTED) {
            // Forwards the number, a fixed otp_digit of 4 and the three flags read from this
            // fragment's arguments, so the OTP screen sees the same mode.
            AppUtils.startActivityForResultNewTask(getActivity(), new Intent(getActivity(), OtpActivity.class).putExtra("mobileNumber", this.etPhoneNumber.getText().toString()).putExtra("otp_digit", 4).putExtra("isCheckingout", getArguments().getBoolean("isCheckingout")).putExtra("from_forgot_pwd", getArguments().getBoolean("from_forgot_pwd")).putExtra("from_login_screen_otp", getArguments().getBoolean("from_login_screen_otp")), requestCode);
            // Registration is tracked only on this path, after the number has passed validation
            // and OtpActivity has been started.
            FirebaseTracking.trackUserRegisteration(getActivity(), this.etPhoneNumber.getText().toString().trim());
        }
    }

    private void styleLogInText() {
        SpannableStringBuilder alreadyRegisteredText = new SpannableStringBuilder(getString(R.string.already_registered));
        // The span covers the whole string, from 0 to length().
        alreadyRegisteredText.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.MONTSERRAT_REGULAR))), 0, alreadyRegisteredText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        alreadyRegisteredText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color000000)), 0, alreadyRegisteredText.length(), 0);
        // The log-in part gets its own semibold typeface and color; appending it to the builder
        // carries these spans along.
        SpannableString logInText = new SpannableString(getString(R.string.log_in_label));
        logInText.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.MONTSERRAT_SEMIBOLD))), 0, logInText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        logInText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colore31e24)), 0, logInText.length(), 0);
        // The whole combined text goes into tvLogIn, which is itself the click target, so a tap
        // anywhere on the prompt runs the log-in branch, not just a tap on the log-in word.
        this.tvLogIn.setText(alreadyRegisteredText.append(" ").append(logInText));
    }
}
