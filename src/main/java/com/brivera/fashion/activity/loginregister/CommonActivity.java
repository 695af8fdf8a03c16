/*
 * Hosts one login or profile screen at a time by placing a fragment in a single container,
 * choosing it from the integer "fragment_type" extra on the launching intent. onCreate binds the
 * views, themes the header and back icon, then calls showFragment, which sets the toolbar title
 * and builds the fragment. showFragment passes the intent's flags, mobile number and customer
 * details to the fragment as arguments. Activity results delivered here are passed on to whichever
 * fragment is in the container, and the back button hides the keyboard before going back.
 */
package com.brivera.fashion.activity.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.model.CustomerDetails;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RATextView;

public class CommonActivity extends BaseActivity {



    @BindView(R.id.id_img_btn_back)
    ImageView idImgBtnBack;
    @BindView(R.id.tv_title)
    RATextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    /**
     * Reused bundle field: showFragment assigns a fresh Bundle to it each time before filling and
     * attaching it.
     */
    private Bundle arguments;
    private CustomerDetails customerDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        ButterKnife.bind(CommonActivity.this);

        // The header text color comes from the current theme, with a color resource passed as a
        // string as the second value.
        ThemeHelper.setTextViewColor(tvTitle, CurrentTheme.getCurrentTheme().headerTextColor,
                String.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.color000000)));

        // The back icon is read from the app's private files at icons/back.png, with
        // R.drawable.back passed as the fallback resource.
        ViewImageUtils.loadImageBitmap(this, idImgBtnBack, getApplicationContext().getFilesDir().getPath() + "/icons/back.png",
                R.drawable.back);
        if (getIntent() != null) {
            // A missing extra reads as 0, which matches no case in showFragment, so no fragment is
            // attached and the title keeps its layout value.
            showFragment(getIntent().getIntExtra("fragment_type", 0));
        }
    }

    private void showFragment(int type) {
        Fragment fragment = null;
        // Types 1 to 4 choose the fragment. For example, type 4 with from_forgot_pwd false and
        // from_login_screen_otp true shows "LOGIN WITH OTP"; if both flags are true, the
        // forgot-password branch is checked first and the sign-up title wins.
        switch (type) {
            case 2:
                tvTitle.setText(getString(R.string.profile));
                fragment = new ProfileSetUpFragment();
                break;
            case 3:
                tvTitle.setText(getString(R.string.profile));
                fragment = new ProfileFragment();
                break;
            case 4:
                if (getIntent().getBooleanExtra("from_forgot_pwd", false)) {
                    tvTitle.setText(getString(R.string.sign_up_title));
                } else if (getIntent().getBooleanExtra("from_login_screen_otp", false)) {
                    tvTitle.setText("LOGIN WITH OTP");
                } else {
                    tvTitle.setText(getString(R.string.sign_up_title));
                }
                fragment = new SignUpFragment();
                break;
            case 1:
                tvTitle.setText(getString(R.string.sign_up_title));
                fragment = new VerifyOtpFragment();
                arguments = new Bundle();
                arguments.putString("mobileNumber",
                        getIntent().getStringExtra("mobileNumber"));
                fragment.setArguments(arguments);
                break;
        }
        if (fragment != null) {
            // Every fragment gets the same flags, mobile number and customer details, copied from the launching
            // intent.
            arguments = new Bundle();
            arguments.putBoolean("from_forgot_pwd", getIntent().getBooleanExtra("from_forgot_pwd", false));
            arguments.putBoolean("from_login_screen_otp", getIntent().getBooleanExtra("from_login_screen_otp", false));
            arguments.putBoolean("from_login_screen", getIntent().getBooleanExtra("from_login_screen", false));
            arguments.putString("mobile_number", getIntent().getStringExtra("mobileNumber"));
            arguments.putBoolean("isCheckingout", getIntent().getBooleanExtra("isCheckingout", false));
            arguments.putParcelable("customerDetails", getIntent().getParcelableExtra("customerDetails"));
            fragment.setArguments(arguments);
            // ProfileSetUpFragment reads its number from the "phone" extra, a different key from
            // the "mobileNumber" extra that is copied into the arguments as "mobile_number".
            if (fragment instanceof ProfileSetUpFragment) {
                ((ProfileSetUpFragment) fragment).setMobileNo(getIntent().getStringExtra("phone"));
            } else if (fragment instanceof ProfileFragment) {
                // The customer details are kept in a field and handed to ProfileFragment directly,
                // in addition to the copy in its arguments.
                customerDetails = getIntent().getParcelableExtra("customerDetails");
                ((ProfileFragment) fragment).setCustomerDetails(customerDetails);
            }
            // replace removes any fragment already in the container, so at most one is shown at a
            // time.
            getSupportFragmentManager().beginTransaction().replace(flContainer.getId(), fragment).commit();
        }
    }

    @OnClick(R.id.id_img_btn_back)
    public void onViewClicked() {
        // The keyboard is hidden first so it does not stay open over the previous screen.
        AppUtils.hideKeyboard(CommonActivity.this);
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment currently in the container receives the result, and nothing happens
        // when the container is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(flContainer.getId());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
