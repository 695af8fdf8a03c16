/*
 * Runs the sign-in screen for email and password, Facebook and Google accounts, then sends the
 * user on after a successful login. Form taps are checked by validateEmail and validatePassword,
 * then performLogin hands the credentials to LoginHelper, and handleLoginResult decides where to
 * go next. During checkout, fetchAddressesAndProceed loads the saved addresses and opens the order
 * summary or the add-address screen; otherwise redirectAfterLogin relaunches the component passed
 * in the "cpnname" extra. Results from the external sign-in screens come back through
 * onActivityResult, which offers them to the Google helper first and then to the Facebook callback
 * manager.
 */
package com.brivera.fashion.activity.loginregister;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.referral.ReferralViewModel2;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.auth.LoginCallback;
import com.brivera.fashion.auth.LoginHelper;
import com.brivera.fashion.login.LoginStatusManager;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.ReferralCode;
import com.brivera.fashion.myaccount.AddAddressActivity;
import com.brivera.fashion.myaccount.AddressJava;
import com.brivera.fashion.myaccount.MainAddress;
import com.brivera.fashion.myaccount.PasswordResetActivity;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.ordersummary.OrderSummaryActivity;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.googlesignin.GoogleSignInHelper;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.TypefaceApplier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose view fields are bound by ButterKnife.bind in onCreate, so none of them can be
 * used before that call.
 */
public class Login extends BaseActivity {

    @BindView(R.id.et_email)
    EditText et_email;

    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.til_email)
    TextInputLayout til_email;

    @BindView(R.id.til_password)
    TextInputLayout til_password;

    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.btn_sign_up)
    Button btn_sign_up;

    @BindView(R.id.btn_forget_pwd)
    Button btn_forget_pwd;

    @BindView(R.id.iv_fb_login)
    ImageView iv_fb_login;
    @BindView(R.id.tv_google_login)
    TextView tv_google_login;
    @BindView(R.id.coordinatorLayout)
    NestedScrollView coordinatorLayout;

    @BindView(R.id.ll_main)
    RelativeLayout ll_main;

    @BindView(R.id.iv_bg)
    ImageView ivBG;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.pb)
    MaterialProgressBar pb;

    /**
     * Created anew on each Facebook tap and null until the first one, which is why
     * onActivityResult checks it before forwarding.
     */
    CallbackManager callbackManager;
    /**
     * Static, so the one-second forgot-password debounce holds across instances of this activity
     * in the same process.
     */
    static long lastForgotPasswordClick;

    Animation floatAnimation;
    private SessionPrefs userSession;
    /**
     * Read from the "isCheckingout" extra; when true, a successful login goes to the address fetch
     * instead of redirectAfterLogin.
     */
    boolean isCheckingOut;
    /**
     * Stays null when onCreate returns early for an already logged-in checkout, so onStop,
     * googleLogin and onActivityResult all guard against null.
     */
    private GoogleSignInHelper googleSignInHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        userSession = new SessionPrefs(this);
        isCheckingOut = getIntent().getBooleanExtra("isCheckingout", false);
        tv_google_login.setText(getString(R.string.sign_in_google));
        Track track = new Track();
        track.screenName = "login";
        Tracking.getInstance().trackScreenOpen(this, track);
        // A logged-in user arriving from checkout skips the whole form setup: listeners, the
        // Google helper and the images are never set up on this path.
        if (isCheckingOut && new SessionPrefs(this).isLoggedIn()) {
            fetchAddressesAndProceed();
            return;
        }

        floatAnimation = AnimationUtils.loadAnimation(this, R.anim.float_img_text_input_layout);

        googleSignInHelper = new GoogleSignInHelper();
        // Only failures are handled here; the two known error values each show a snackbar, and any
        // other value shows nothing.
        googleSignInHelper.setCallback(new GoogleSignInHelper.LoginCallback() {
            @Override
            public void onLoginFailure(GoogleSignInHelper.LoginError loginError) {
                if (loginError == GoogleSignInHelper.LoginError.unableToLogin) {
                    AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.some_error_occurred), Snackbar.LENGTH_SHORT);
                } else if (loginError == GoogleSignInHelper.LoginError.noInternet) {
                    AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                }
            }
        });

        TypefaceApplier.applyRegularFont(this, et_email);
        TypefaceApplier.applyRegularFont(this, et_password);
        TypefaceApplier.applyDemiFont(this, btn_login);

        // The email error appears only once focus leaves the field, not on every keystroke.
        et_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    validateEmail(et_email.getText().toString());
            }
        });

        // The password is rechecked after every edit, so clearing the field shows the error at
        // once.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validatePassword(s.toString());

            }
        });

        // A non-empty "url" extra opens the password-reset bottom sheet immediately; it is not
        // cancelable, so it must be closed from inside.
        if (!AppUtils.isNullOrEmpty(getIntent().getStringExtra("url"))) {
            BottomSheetDialogFragment bottomSheetDialogFragment = PasswordResetActivity.newInstance(getIntent().getStringExtra("url"));
            bottomSheetDialogFragment.setCancelable(false);
            bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
        }
        ViewImageUtils.tintButtonBackground(btn_login, this);


        ViewImageUtils.loadImageBitmap(this,
                ivBG, getApplicationContext().getFilesDir().getPath() + "/icons/login_bg.png", R.drawable.login_bg);

        ViewImageUtils.loadImageBitmap(this, ivClose, getApplicationContext().getFilesDir().getPath() + "/icons/close_with_bg.png",
                R.drawable.close_with_bg);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Signs the Google helper out every time the screen stops, so a later Google tap starts a
        // fresh sign-in.
        if (googleSignInHelper != null) {
            googleSignInHelper.signOut(this);
        }
    }

    // Logic functions
    private boolean isFormValid() {
        // The && short-circuits: with an invalid email, validatePassword is not called and the
        // password error is not refreshed on that tap.
        return validateEmail(et_email.getText().toString()) && validatePassword(et_password.getText().toString());
    }

    public boolean validateEmail(String email) {
        if (Patterns.EMAIL_ADDRESS.matcher(email.toString()).matches()) {
            til_email.setError("");
            return true;
        } else {
            til_email.setError(getString(R.string.valid_email));
            return false;
        }
    }

    public boolean validatePassword(String password) {
        // Only emptiness is checked; there is no length or strength rule.
        if (AppUtils.isNullOrEmpty(password)) {
            til_password.setError(getString(R.string.valid_password));
            return false;
        } else {
            til_password.setError("");
            return true;
        }
    }


    //UI listeners
    @OnClick(R.id.btn_login)
    public void login() {
        // With no connection, a snackbar is shown and the form is not validated at all.
        if (NetworkUtils.getConnectionStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            return;
        }
        if (isFormValid() && NetworkUtils.getConnectionStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
            performLogin(0, null);
        }
    }

    @OnClick(R.id.btn_sign_up)
    public void signupclick() {
        Track track = new Track();
        track.screenName = "login";
        Tracking.CustomEvents.trackLoginClick(track);
        AppUtils.startActivitySafely(this, new Intent(this, Signup.class));
        finish();
    }

    @OnClick(R.id.iv_close)
    public void closeIconClick() {
        finish();
    }

    /**
     * Logic for entire login
     */
    public void performLogin(final int loginType, final String token) {
        pb.setVisibility(View.VISIBLE);
        // Looks the fields up again from the layout when they are null, as they are after
        // onDestroy clears them, so reading their text does not throw.
        if (et_email == null) {
            et_email = findViewById(R.id.et_email);
        }
        if (et_password == null) {
            et_password = findViewById(R.id.et_password);
        }

        LoginHelper.getInstance().login(this, false, "email",
                et_email.getText().toString().trim(), et_password.getText().toString().trim(), loginType, token, new LoginCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // handleLoginResult runs first and may start another activity or the
                        // address fetch before the spinner is hidden.
                        handleLoginResult(response, loginType);
                        pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(VolleyError error, String message) {
                        pb.setVisibility(View.GONE);
                        AppUtils.makeSnackbar(coordinatorLayout, message, Snackbar.LENGTH_SHORT);
                    }
                });
    }

    private void handleLoginResult(String value, int loginType) {


        // Any non-empty response counts as success; its content is not parsed here. A null or
        // empty response shows the generic error and leaves the user on this screen.
        if (!AppUtils.isNullOrEmpty(value)) {
            pb.setVisibility(View.GONE);
            AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.successfully_logged_in), Snackbar.LENGTH_SHORT);
            LoginStatusManager.getInstance().notifyLoginStatusChange(true);
            // Re-registers the device token for notifications only when one is stored.
            if (!TextUtils.isEmpty(AppUtils.getDeviceToken(BriveraApplication.getCurrentInstance()))) {
                AppUtils.updateNotification(BriveraApplication.getCurrentInstance(), AppUtils.getDeviceToken(BriveraApplication.getCurrentInstance()));
            }

            // Checkout takes precedence: once the address fetch starts, redirectAfterLogin is not
            // called.
            if (isCheckingOut) {
                fetchAddressesAndProceed();
                return;
            }

            redirectAfterLogin();
        } else {
            AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.some_error_occurred), Snackbar.LENGTH_SHORT);
        }
    }


    /**
     * This will redirect user to his previous destination
     */
    private void redirectAfterLogin() {
        // With no extras there is nowhere to return to. Neither this nor any other branch of this
        // method finishes the activity.
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        ComponentName componentName = extras.getParcelable("cpnname");
        if (componentName != null) {
            try {
                // For the referral screen, the referral is loaded first. The screen opens only
                // when the SUCCESS result carries data; otherwise any error message is toasted.
                // Other statuses fall through the switch with no action.
                if (componentName.getClassName().equalsIgnoreCase("com.brivera.fashion.activity.referral.ReferralActivity")) {
                    ReferralViewModel2 referralViewModel2 = new ReferralViewModel2();
                    referralViewModel2.getReferralResult().observeForever(new Observer() {
                        @Override
                        public void onChanged(Object o) {
                            handleReferralResponse((ApiResponse) o);
                        }

                        private void handleReferralResponse(ApiResponse referralCodeApiResponse) {
                            switch (referralCodeApiResponse.status) {
                                case SUCCESS:
                                    ReferralCode referralCode = (ReferralCode) referralCodeApiResponse.data;
                                    if (referralCode != null && referralCode.getData() != null) {
                                        Intent intent = new Intent();
                                        intent.setComponent(componentName);
                                        intent.putExtras(extras);
                                        startActivity(intent);
                                    } else
                                        if (referralCode != null && !TextUtils.isEmpty(referralCode.getErrorMessage())) {
                                            AppUtils.showSimpleToast(Login.this, referralCode.getErrorMessage(), Toast.LENGTH_SHORT);
                                        }
                                    break;
                            }
                        }
                    });
                    referralViewModel2.loadReferral();
                } else {
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.putExtras(extras);
                startActivity(intent);
            }
        }
    }


    @OnClick(R.id.btn_forget_pwd)
    public void forgotPassword() {

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastForgotPasswordClick < 1000) {
            return;
        }
        AppUtils.hideKeyboard(this);

        Track track = new Track();
        track.screenName = "login";
        Tracking.CustomEvents.trackForgetPassword(track);

        lastForgotPasswordClick = SystemClock.elapsedRealtime();


        // The forgot-password sheet is not cancelable, so back and outside taps do not dismiss it.
        BottomSheetDialogFragment bottomSheetDialogFragment = new ForgotPassword();
        bottomSheetDialogFragment.setCancelable(false);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }


    @OnClick(R.id.iv_fb_login)//native facebook login
    public void facebookLogin() {

        if (NetworkUtils.getConnectionStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
            if (LoginManager.getInstance() != null) {
                // Clears any earlier Facebook session so the new login does not silently reuse it.
                LoginManager.getInstance().logOut();
            }
            // A new callback manager is created before the login starts; the result reaches it
            // only through onActivityResult.
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    AppLog.debug("brivera", "Success");
                    // The Graph "me" request confirms the token works. The returned profile object
                    // is ignored, and only the token is passed on as login type 1.
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {

                            // A Graph error stops the flow with a snackbar, and no backend login
                            // is attempted.
                            if (response.getError() != null) {
                                AppLog.debug("brivera", "ERROR");
                                AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.unable_to_login_with_fb), Snackbar.LENGTH_SHORT);
                            } else {
                                AppLog.debug("brivera", "Success");
                                performLogin(1, response.getRequest().getAccessToken().getToken());
                            }
                        }
                    });
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.choose_a_way_of_login), Snackbar.LENGTH_SHORT);
                }

                @Override
                public void onError(FacebookException error) {
                    AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.unable_to_login_using_fb), Snackbar.LENGTH_SHORT);
                }
            });
        } else {
            AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
        }


    }

    @OnClick(R.id.tv_google_login)
    public void googleLogin() {
        if (NetworkUtils.getConnectionStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            return;
        }
        if (googleSignInHelper != null) {
            googleSignInHelper.signIn(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Google helper sees the result first. Only when it is absent or returns false does
        // the Facebook manager get the result, and only if a Facebook login has created it.
        if (googleSignInHelper == null || !googleSignInHelper.onActivityResult(this, requestCode, resultCode, data)) {
            if (callbackManager != null)
                callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; performLogin looks up only the two text fields again, so the
        // other cleared views stay null.
        tv_google_login = null;
        iv_fb_login = null;
        btn_forget_pwd = null;
        btn_login = null;
        til_password = null;
        til_email = null;
        et_password = null;
        et_email = null;
        System.gc();
    }

    /**
     * Records "orderSummary" under "react_page" first, then loads the saved addresses. One or more
     * addresses opens the order summary as a new task. No addresses, an unparsable body or a
     * request error opens AddAddressActivity with the checkout and from-login flags. Every one of
     * these routes finishes this activity.
     */
    private void fetchAddressesAndProceed() {
        VolleyManager.getInstance(this).getPreferences().setPrefString("react_page", "orderSummary");
        if (NetworkUtils.getConnectionStatus(getApplicationContext()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            // Offline, it returns silently after setting the preference: no dialog, no navigation,
            // and on the early onCreate path the form was never set up.
            return;
        }
        DialogUtils.showLoadingWithMessage(this, "Please wait...");

        Map<String, String> header = new HashMap<>();
        header.put("User-Agent", AppUtils.getUserAgent(this));
        // Sends the encoded access token as a Bearer credential, so the request depends on the
        // login having stored one.
        header.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(this));

        CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE,
                AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/address/",
                null, header,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        ArrayList<MainAddress> addresses = new ArrayList<>();
                        try {
                            JSONArray addressArray = new JSONArray((String) response);
                            // A failure inside one entry is caught and the partly filled
                            // MainAddress is still added. For example, two entries where the
                            // second lacks "shippingAddress" still give a size of 2 and lead to
                            // the order summary.
                            for (int i = 0; i < addressArray.length(); i++) {
                                MainAddress mainAddress = new MainAddress();
                                try {
                                    JSONObject child = addressArray.getJSONObject(i);
                                    mainAddress.id = child.getString("id");
                                    mainAddress.isDefault = child.getBoolean("isDefault");
                                    mainAddress.userId = child.getString("userId");
                                    JSONObject shippingAddress = child.getJSONObject("shippingAddress");
                                    mainAddress.shippingAddress = parseAddress(shippingAddress);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                addresses.add(mainAddress);
                            }

                            // Only the count is used here; the parsed addresses are not passed to
                            // the next screen.
                            if (addresses.size() > 0) {
                                AppUtils.startActivityNewTask(Login.this, new Intent(Login.this, OrderSummaryActivity.class));
                                finish();
                            } else {
                                AppUtils.startActivitySafely(Login.this, new Intent(Login.this,
                                        AddAddressActivity.class).putExtra("isCheckingout", true).putExtra("isFromLogin", true));
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.startActivitySafely(Login.this, new Intent(Login.this,
                                    AddAddressActivity.class).putExtra("isCheckingout", true).putExtra("isFromLogin", true));
                            finish();
                        }
                        // Hides the loading dialog after the navigation call and finish; the error
                        // listener does the same in its own order.
                        DialogUtils.hideLoading();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.startActivitySafely(Login.this, new Intent(Login.this,
                        AddAddressActivity.class).putExtra("isCheckingout", true).putExtra("isFromLogin", true));
                DialogUtils.hideLoading();
                finish();
            }
        });
        // Caching is turned off so each checkout sees the current address list.
        request.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Each field uses optString, so a missing key becomes an empty string instead of throwing.
     */
    private AddressJava parseAddress(JSONObject address) throws JSONException {
        AddressJava addressJava = new AddressJava();
        addressJava.name = address.optString("name");
        addressJava.address = address.optString("address");
        addressJava.city = address.optString("city");
        addressJava.state = address.optString("state");
        addressJava.country = address.optString("country");
        addressJava.zip = address.optString("zip");
        addressJava.landmark = address.optString("landmark");
        addressJava.email = address.optString("email");
        addressJava.mobile = address.optString("mobile");
        return addressJava;

    }


}
