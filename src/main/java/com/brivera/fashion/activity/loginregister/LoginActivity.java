/*
 * Runs the sign-in screen. The user enters an email or mobile number with a password, the input is
 * checked, and the credentials go to LoginHelper. The JSON reply is parsed into CustomerData,
 * which sets the logged-in flag, stores the token, sets the activity result and closes the screen.
 * When opened with the "isCheckingout" extra, a successful login, or an existing session, leads to
 * a fetch of saved addresses, which routes to the order summary or the add-address screen.
 * Forgot-password, OTP login and sign-up are launched from onViewClicked; only the sign-up result
 * is acted on, in onActivityResult.
 */
package com.brivera.fashion.activity.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonSyntaxException;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.auth.LoginCallback;
import com.brivera.fashion.auth.LoginHelper;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.login.LoginStatusManager;
import com.brivera.fashion.model.CustomerData;
import com.brivera.fashion.model.CustomerInfo;
import com.brivera.fashion.myaccount.AddAddressActivity;
import com.brivera.fashion.myaccount.AddressJava;
import com.brivera.fashion.myaccount.MainAddress;
import com.brivera.fashion.myaccount.PasswordResetActivity;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.ordersummary.OrderSummaryActivity;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CartCountManager;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RAEditText;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Request codes for the screens launched from here; onActivityResult reacts only to
     * signUpRequestCode, so the OTP result is never inspected.
     */
    private final int signUpRequestCode = 101;
    private final int otpRequestCode = 102;
    @BindView(R.id.id_img_btn_back)
    ImageView idImgBtnBack;
    @BindView(R.id.tv_title)
    RATextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pb)
    MaterialProgressBar pb;
    @BindView(R.id.img_login)
    ImageView imgLogin;
    @BindView(R.id.tv_login_label)
    RATextView tvLoginLabel;
    @BindView(R.id.tv_phone_number_label)
    RATextView tvPhoneNumberLabel;
    @BindView(R.id.et_phone_number)
    RAEditText etPhoneNumber;
    @BindView(R.id.et_password)
    RAEditText etPassword;
    @BindView(R.id.tv_hide_show_pwd)
    RATextView tvHideShowPwd;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.btn_forget_pwd)
    RATextView btnForgetPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_login_otp)
    Button btnLoginOtp;
    @BindView(R.id.label)
    RATextView label;
    @BindView(R.id.btn_sign_up)
    RATextView btnSignUp;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rel_pass)
    RelativeLayout relPass;
    /**
     * Created in onCreate, then replaced in handleLoginResponse by the instance VolleyManager
     * holds, so later calls write through that shared preferences object.
     */
    private SessionPrefs sessionManager;
    /**
     * Either "email" or "mobile"; set in onViewClicked just before submitLogin and passed to
     * LoginHelper to say how the identifier field should be read.
     */
    private String loginType = "email";
    /**
     * Read once from the "isCheckingout" extra; it triggers the address fetch after login,
     * redirects back navigation to the order summary, and is forwarded to the OTP flow.
     */
    boolean checkingOut;

    /**
     * Runs on every start, including return from sign-up or OTP. A logged-in session closes the
     * screen, but finish does not end the method, so the screen-open event is still tracked.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (sessionManager.isLoggedIn()) {
            finish();
        }
        Track track = new Track();
        track.screenName = "login";
        Tracking.getInstance().trackScreenOpen(this, track);
    }


    /**
     * Views must be bound before any field is touched, so ButterKnife.bind comes straight after
     * setContentView and before theming or listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_phone);
        ButterKnife.bind(this);
        sessionManager = new SessionPrefs(this);
        checkingOut = getIntent().getBooleanExtra("isCheckingout", false);
        initToolbar(toolbar);
        ThemeHelper.setTextViewColor(btnSignUp, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(androidx.core.content.ContextCompat.getColor(LoginActivity.this, R.color.color_60)));
        // An already logged-in user arriving from checkout skips the rest of setup, including the
        // password watcher, theming and reset-link handling. The address fetch then decides the
        // next screen, while onStart also sees the logged-in flag and calls finish.
        if (checkingOut && new SessionPrefs(LoginActivity.this).isLoggedIn()){
            fetchAddressesAndProceed();
            return;
        }

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The show/hide toggle appears only when at least one character is typed;
                // INVISIBLE rather than GONE keeps its space so the layout does not shift.
                if(s.length()>0)
                    tvHideShowPwd.setVisibility(View.VISIBLE);
                else
                    tvHideShowPwd.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Taps anywhere on the password row container move focus into the password field.
        relPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassword.requestFocus();
            }
        });

        AppUtils.applyTheme(this, imgLogin, idImgBtnBack, tvTitle, btnLogin, btnLoginOtp);
        ThemeHelper.setTextViewColor(tvHideShowPwd, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(androidx.core.content.ContextCompat.getColor(LoginActivity.this, R.color.colore31e24)));
        // A non-empty "url" extra opens the reset dialog with that value; it is not cancelable, so
        // it must be closed from inside the dialog.
        if(!AppUtils.isNullOrEmpty(getIntent().getStringExtra("url"))){
            PasswordResetActivity passwordResetActivity = PasswordResetActivity.newInstance(getIntent().getStringExtra("url"));
            passwordResetActivity.setCancelable(false);
            passwordResetActivity.show(getSupportFragmentManager(), passwordResetActivity.getTag());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
    }


    /**
     * Used only for the email path. The identifier is trimmed but the password is not. Because &&
     * short-circuits, the password check and its error run only when the email passes.
     */
    private boolean isInputValid() {
        String phone = etPhoneNumber.getText().toString().trim();
        String password = etPassword.getText().toString();
        return isEmailValid(phone) && isPasswordValid(password);
    }

    /**
     * method is used for checking valid email id format.
     *
     * @param email
     * @return boolean true for valid false for invalid
     */
    public boolean isEmailValid(String email) {

        // Whitespace-only input such as "   " trims to empty and gets the "enter email" error, not
        // the format error.
        if (TextUtils.isEmpty(email.trim())) {
            etPhoneNumber.setError(getString(R.string.enter_your_email_id));
            return false;

        } else if (Patterns.EMAIL_ADDRESS.matcher(email.toString()).matches()) {
            etPhoneNumber.setError(null);
            return true;
        } else {
            etPhoneNumber.setError(getString(R.string.valid_email));
            return false;

        }

    }

    /**
     * Only emptiness is checked, so any single character passes. On failure, focus moves to the
     * password field so the error is visible.
     */
    public boolean isPasswordValid(String password) {

        if (AppUtils.isNullOrEmpty(password)) {
            etPassword.requestFocus();
            etPassword.setError(getString(R.string.valid_pwd));

            return false;
        } else {
            etPassword.setError(null);
            return true;
        }

    }

    /**
     * Static, so the 1000 ms window is shared by every LoginActivity instance. Only the
     * forgot-password branch reads or writes it.
     */
    private static long lastClickTime;

    /**
     * One handler for all six clickable views; ButterKnife routes each click here and the switch
     * picks the branch by view id.
     */
    @OnClick({R.id.btn_forget_pwd, R.id.btn_login, R.id.btn_login_otp, R.id.btn_sign_up, R.id.tv_hide_show_pwd, R.id.id_img_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_pwd:
                // Example: a second tap 600 ms after the last accepted one is ignored. The
                // timestamp updates only after a tap passes this check.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return;
                }
                AppUtils.hideKeyboard(this);
                Track track = new Track();
                track.screenName = "login";
                Tracking.CustomEvents.trackForgetPassword(track);
                lastClickTime = SystemClock.elapsedRealtime();
                ForgotPassword passwordFragment = new ForgotPassword();
                passwordFragment.setCancelable(false);
                passwordFragment.show(getSupportFragmentManager(), passwordFragment.getTag());
                break;
            case R.id.btn_login:
                // With no connection, the user sees a snackbar and no validation runs.
                if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
                    AppUtils.makeSnackbar(scrollView, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                    return;
                }
                if (etPhoneNumber.getText().toString().contains("@")) {
                    if (isInputValid() && NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                        loginType = "email";
                        submitLogin();
                    }
                } else if (AppUtils.validateMobileInput(this, etPhoneNumber.getText().toString().trim(), etPhoneNumber) && isPasswordValid(etPassword.getText().toString().trim()) && NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                        loginType = "mobile";
                        submitLogin();
                }
                break;
            case R.id.btn_login_otp:
                // Opens CommonActivity with fragment type 4 in OTP mode. When offline this branch
                // does nothing and shows no message.
                if (NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED)
                    AppUtils.startActivityForResultNewTask(this, new Intent(this, CommonActivity.class).putExtra("fragment_type", 4).putExtra("from_login_screen_otp",true).putExtra("isCheckingout",checkingOut), otpRequestCode);
                break;
            case R.id.btn_sign_up:
                track = new Track();
                track.screenName = "login";
                Tracking.CustomEvents.trackLoginClick(track);
                // If this screen was itself opened from sign-up, going back returns there instead
                // of stacking another sign-up screen.
                if (getIntent()!=null && getIntent().getBooleanExtra("from_sign_up_screen",false)){
                    onBackPressed();
                    return;
                }
                // Launched for a result so that a successful sign-up (RESULT_OK) closes this
                // screen too.
                AppUtils.startActivityForResultNewTask(this, new Intent(this, CommonActivity.class).putExtra("fragment_type", 4).putExtra("from_login_screen",true), signUpRequestCode);
                break;
            case R.id.id_img_btn_back:
                onBackPressed();
                break;
            case R.id.tv_hide_show_pwd:
                // The current label decides the direction, compared case-insensitively with the
                // "show" string. setSelection then puts the cursor back at the end after the
                // transformation changes.
                if(tvHideShowPwd.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
                    tvHideShowPwd.setText(getString(R.string.hide));
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    tvHideShowPwd.setText(getString(R.string.show));
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPassword.setSelection(etPassword.length());
                break;
        }
    }

    /**
     * Sends the raw, untrimmed field text. Both callbacks hide the progress bar. On success,
     * handleLoginResponse runs first and may already have finished the activity.
     */
    private void submitLogin() {
        pb.setVisibility(View.VISIBLE);
        LoginHelper.getInstance().login(this, false, loginType, etPhoneNumber.getText()
                .toString(), etPassword.getText().toString(), 0, "", new LoginCallback() {
            @Override
            public void onSuccess(String response) {
                handleLoginResponse(response); pb.setVisibility(View.GONE); }

            @Override
            public void onError(VolleyError error, String errorMessage) {
                pb.setVisibility(View.GONE);
                AppUtils.makeSnackbar(scrollView, errorMessage, Snackbar.LENGTH_SHORT);

            }
        });
    }


    /**
     * With a null customer, only the progress bar is hidden. Analytics parse errors are caught so
     * they cannot block the login result.
     */
    private void onLoginSuccess(final CustomerInfo customerInfo) {
        pb.setVisibility(View.GONE);
        if (customerInfo != null) {
            try {
                AppUtils.trackLogin(LoginActivity.this, customerInfo);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            Intent resultIntent = new Intent();
            resultIntent.putExtra("logged_in", true);
            sessionManager.setLoggedIn(true);
            // Each setResult replaces the previous one. Without a "fromActivity" extra, the second
            // call leaves code 0 (RESULT_CANCELED) with no data. Only callers flagged as sign-up
            // or OTP screens end with RESULT_OK and "logged_in".
            setResult(RESULT_OK, resultIntent);
            // Wishlist sync starts with no callback, so its outcome is not awaited here.
            WishlistManager.getInstance().syncWishlist(this, null);
            setResult(getIntent().getIntExtra("fromActivity", 0));
            if (getIntent() != null && (getIntent().getBooleanExtra("from_sign_up_screen", false) || getIntent().getBooleanExtra("from_otp_screen", false))) {
                setResult(RESULT_OK, resultIntent);
            }
        }
    }

    /**
     * Success means the JSON parses and status is true. The token is saved before the user object
     * is checked, and the success snackbar and finish happen even when the user is null. A missing
     * data object throws into the catch below.
     */
    private void handleLoginResponse(String response) {
        if (!AppUtils.isNullOrEmpty(response)) {
            try {
                CustomerData data = AppUtils.gson.fromJson(response, CustomerData.class);
                if (data != null) {
                    if (data.status) {
                        sessionManager = VolleyManager.getInstance(LoginActivity.this).getPreferences();
                        sessionManager.setLoggedIn(true);
                        ClientStateStore.saveUserToken(LoginActivity.this, data.data.token);
                        if (data.data.user != null) {
                            onLoginSuccess(data.data.user);
                            //update cart count
                            CartCountManager.getInstance().fetchCartCount(this);
                        }
                    }
                }
                // Covers both a parse that yields null and a server reply with status false; both
                // show the same generic failure.
                if (data == null || !data.status) {
                    AppUtils.makeSnackbar(scrollView, getString(R.string.unable_to_login), Snackbar.LENGTH_SHORT);
                    return;
                }
                // This is reached only when parsing succeeds and status is true.
                AppUtils.makeSnackbar(scrollView, getString(R.string.login_success), Snackbar.LENGTH_SHORT);

                // Listeners elsewhere learn of the login before this screen closes.
                LoginStatusManager.getInstance().notifyLoginStatusChange(true);
                finish();
            } catch (Exception e) {
                // Any failure during parsing or handling, such as malformed JSON, ends here; the
                // return also skips the checkout address fetch.
                e.printStackTrace();
                AppUtils.makeSnackbar(scrollView, getString(R.string.unable_to_login), Snackbar.LENGTH_SHORT);
                return;
            }
            // finish does not stop execution, so in checkout the address request is still sent,
            // and its callbacks open the next screen.
            if (checkingOut) {
                fetchAddressesAndProceed();
            }
        } else {
            AppUtils.makeSnackbar(scrollView, getString(R.string.unable_to_login), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Offline, nothing happens and no loading dialog appears. Otherwise a blocking dialog covers
     * the uncached GET, and every outcome hides it, opens the next screen and closes this one.
     */
    private void fetchAddressesAndProceed() {
        if (NetworkUtils.getConnectivityStatus(getApplicationContext())!= NetworkUtils.TYPE_NOT_CONNECTED) {
            DialogUtils.showLoadingWithMessage(LoginActivity.this, "Please wait...");
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", AppUtils.getUserAgent(this));
            // The address URL is the configured base URL followed by the address path.
            CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/address/", null, headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    handleAddressResponse(response);
                }

                // Only the list size is used to route. Example: "[]" goes to add-address,
                // "[{...}]" goes to order summary, and "{}" fails as an array and also goes to
                // add-address.
                public void handleAddressResponse(String response) {
                    ArrayList<MainAddress> addresses = new ArrayList<>();
                    try {
                        JSONArray resultsArray = new JSONArray(response);
                        for (int i = 0; i < resultsArray.length(); i++) {
                            MainAddress address = new MainAddress();
                            // A malformed entry is caught on its own, so one bad address does not
                            // discard the rest.
                            try {
                                JSONObject jObjResult = resultsArray.getJSONObject(i);
                                address.id = jObjResult.getString("id");
                                address.isDefault = jObjResult.getBoolean("isDefault");
                                address.userId = jObjResult.getString("userId");
                                JSONObject jsonObject = jObjResult.getJSONObject("shippingAddress");
                                address.shippingAddress = parseAddress(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Added even when its fields failed to parse, so a partly filled entry
                            // still counts toward the size check.
                            addresses.add(address);
                        }
                        if(addresses.size()>0){
                            Intent intent = new Intent(LoginActivity.this, OrderSummaryActivity.class);
                            intent.putExtra("isOrderSummaryFlow", true);
                            AppUtils.startActivityNewTask(LoginActivity.this, intent);
                            finish();
                        }else{
                            AppUtils.startActivitySafely(LoginActivity.this, new Intent(LoginActivity.this, AddAddressActivity.class).putExtra("isCheckingout",true).putExtra("isFromLogin",true));
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.startActivitySafely(LoginActivity.this, new Intent(LoginActivity.this, AddAddressActivity.class).putExtra("isCheckingout",true).putExtra("isFromLogin",true));
                        finish();
                    }
                    DialogUtils.hideLoading();
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network or server error is treated like having no addresses, sending the
                    // user to add one with the checkout flags.
                    AppUtils.startActivitySafely(LoginActivity.this, new Intent(LoginActivity.this, AddAddressActivity.class).putExtra("isCheckingout",true).putExtra("isFromLogin",true));
                    DialogUtils.hideLoading();
                    finish();

                }
            });
            // Caching is turned off so addresses saved moments earlier are not hidden by an old
            // cached reply.
            request.setShouldCache(false);
            VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful sign-up closes this screen; other results, including OTP, leave it
        // open.
        if (resultCode == RESULT_OK && requestCode == signUpRequestCode){
            finish();
        }
    }

    /**
     * optString returns an empty string for absent keys, so missing address fields become ""
     * rather than throwing.
     */
    private AddressJava parseAddress(JSONObject jsonObject) throws JSONException {
        AddressJava addressJava = new AddressJava();
        addressJava.name = jsonObject.optString("name");
        addressJava.address = jsonObject.optString("address");
        addressJava.city = jsonObject.optString("city");
        addressJava.state = jsonObject.optString("state");
        addressJava.country = jsonObject.optString("country");
        addressJava.zip = jsonObject.optString("zip");
        addressJava.landmark = jsonObject.optString("landmark");
        addressJava.email = jsonObject.optString("email");
        addressJava.mobile = jsonObject.optString("mobile");
        return addressJava;
    }

    @Override
    public void onBackPressed() {
        // In checkout, back opens a fresh order summary task before the default handling closes
        // this screen; the sign-up branch's onBackPressed takes the same route.
        if(checkingOut){
            AppUtils.startActivityNewTask(LoginActivity.this,new Intent(LoginActivity.this,OrderSummaryActivity.class));
        }
        super.onBackPressed();
    }
}
