/*
 * Sign-up screen that creates an account from name, email, password, mobile number and a gender
 * code, or signs the user in through Facebook or Google. On the email path, the trimmed email and
 * phone are first posted to validate-user, and registerUser runs only when that call returns a
 * true status. When the referral box is checked, a bottom sheet opens between those two steps, and
 * registration waits for the code the sheet publishes. Social logins come back through
 * onActivityResult and end in loginWithToken. onLoginResponse then stores the token and user,
 * sends analytics, and either checks addresses for checkout or finishes with a result.
 */
package com.brivera.fashion.activity.loginregister;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.referral.ReferralBottomSheetFragment;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.analytics.platform.tracking.FirebaseTracking;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.auth.LoginCallback;
import com.brivera.fashion.auth.LoginHelper;
import com.brivera.fashion.auth.SignupCallback;
import com.brivera.fashion.auth.SignupHelper;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.login.LoginStatusManager;
import com.brivera.fashion.model.ErrorMessage;
import com.brivera.fashion.model.authapi.RegisterClientResponse;
import com.brivera.fashion.model.authapi.UserData;
import com.brivera.fashion.myaccount.AddAddressActivity;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.ordersummary.OrderSummaryActivity;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.googlesignin.GoogleSignInHelper;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.TypefaceApplier;
import com.xwray.passwordview.PasswordView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that also listens for focus loss on its four input fields, so each field is validated
 * as the user leaves it; submit runs the validators again through validateInputs.
 */
public class Signup extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * When true, a successful login in onLoginResponse goes on to the address lookup for checkout
     * instead of finishing with a result.
     */
    boolean                   checkingOut;
    @BindView(R.id.et_name)
    EditText                  et_name;
    @BindView(R.id.et_email)
    EditText                  et_email;
    @BindView(R.id.et_password)
    PasswordView              et_password;
    @BindView(R.id.et_mobile)
    EditText                  et_mobile;
    @BindView(R.id.til_name)
    TextInputLayout           til_name;
    @BindView(R.id.til_email)
    TextInputLayout           til_email;
    @BindView(R.id.til_password)
    TextInputLayout           til_password;
    @BindView(R.id.til_mobile)
    TextInputLayout           til_mobile;
    @BindView(R.id.pb)
    MaterialProgressBar       pb;
    @BindView(R.id.tv_google_login)
    TextView                  tv_google_login;
    @BindView(R.id.tv_male)
    TextView                  tv_male;
    @BindView(R.id.tv_female)
    TextView                  tv_female;
    @BindView(R.id.btn_sign_up)
    Button                    btn_sign_up;
    @BindView(R.id.ivBG)
    ImageView                 ivBG;
    @BindView(R.id.iv_fb_login)
    ImageView                 iv_fb_login;
    @BindView(R.id.iv_close)
    ImageView                 ivClose;
    @BindView(R.id.ll_main)
    LinearLayout              ll_main;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout         coordinatorLayout;
    @BindView(R.id.check_referral)
    CheckBox                  checkReferral;
    @BindView(R.id.linear_referral)
    LinearLayout              linearReferral;
    @BindView(R.id.text_refferal)
    TextView                  textRefferal;
    /**
     * Null until the Facebook button is tapped, and each tap replaces it with a new manager;
     * onActivityResult checks for null before forwarding results to it.
     */
    private CallbackManager   facebookCallbackManager;
    private GoogleSignInHelper googleAuth;
    private SignupHelper      authValidator;
    /**
     * Gender code sent with the sign-up, where 0 means none was chosen and validateInputs refuses
     * to submit. onCreate and changeGender replace it with AppConstants.CODE_ONE or CODE_TWO.
     */
    private int               gender = 0;
    private SessionPrefs      userPrefs;
    /**
     * Referral code received from the bottom sheet; registerUser's success handler applies it only
     * when it is non-empty and the referral box is still checked.
     */
    private String            referralCode;
    private String            profilePic;
    /**
     * Holds the latest referral-code subscription, so a new subscription can dispose the old one
     * and onDestroy can end it.
     */
    private Disposable        referralDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Binding must happen after setContentView and before any @BindView field is used below;
        // until then those fields are null.
        ButterKnife.bind(this);
        // This preference store is both the source of the saved gender below and the store
        // onLoginResponse later writes the login flag and login type into.
        userPrefs = VolleyManager.getInstance(this).getPreferences();
        authValidator = SignupHelper.getInstance();
        tv_google_login.setText(getString(R.string.sign_up_google));
        Track track = new Track();
        track.screenName = "signup";
        Tracking.getInstance().trackScreenOpen(this, track);

        // Shows the stored gender preference on the two gender toggles before the gender code is
        // derived just below.
        authValidator.updateGenderCheck(userPrefs.getPrefInt("gender"), tv_female, tv_male);


        // Any stored value other than GENDER_MEN maps to CODE_TWO, so gender leaves onCreate set
        // to one of the two codes.
        if (userPrefs.getPrefInt("gender") == AppConstants.GENDER_MEN) {
            gender = AppConstants.CODE_ONE;
        } else {
            gender = AppConstants.CODE_TWO;
        }

        TypefaceApplier.applyDemiFont(this, btn_sign_up);
        ViewImageUtils.tintButtonBackground(btn_sign_up, this);

        // Loads the background from icons/login_bg.png under the app's files directory, passing
        // the bundled login_bg drawable along with the path.
        ViewImageUtils.loadImageBitmap(this, ivBG,
            getApplicationContext().getFilesDir().getPath() + "/icons/login_bg.png",
            R.drawable.login_bg);
        ViewImageUtils.loadImageBitmap(this, ivClose,
            getApplicationContext().getFilesDir().getPath() + "/icons/close_with_bg.png",
            R.drawable.close_with_bg);
        // Failures are shown as snackbars: unableToLogin shows a generic error, noInternet shows
        // the offline message, and any other LoginError value shows nothing.
        googleAuth = new GoogleSignInHelper();
        googleAuth.setCallback(new GoogleSignInHelper.LoginCallback() {

            @Override
            public void onLoginFailure(GoogleSignInHelper.LoginError err) {
                if (err == GoogleSignInHelper.LoginError.unableToLogin) {
                    AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.some_error_occurred), Snackbar.LENGTH_SHORT);
                } else if (err == GoogleSignInHelper.LoginError.noInternet) {
                    AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                }
            }
        });
        // Registering the activity as listener makes onFocusChange validate each field when it
        // loses focus.
        et_name.setOnFocusChangeListener(this);
        et_email.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
        et_mobile.setOnFocusChangeListener(this);
        // Rejects any input that contains whitespace
        InputFilter space = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence cs, int start, int end, Spanned spanned, int dstart, int dend) {
                // Checks every character of the inserted range. Pasting "ab c" inserts nothing at
                // all, because returning "" drops the whole insertion. "abc" passes unchanged,
                // because null keeps the original text.
                for (int index = start; index < end; index++) {
                    if (Character.isWhitespace(cs.charAt(index))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // Password is capped at 32 characters, and name and email share the 50-character limit.
        // Only the password gets the whitespace filter, so names may contain spaces.
        InputFilter passwordFilter = new InputFilter.LengthFilter(32);
        InputFilter nameFilter = new InputFilter.LengthFilter(50);
        et_password.setFilters(new InputFilter[] {space, passwordFilter});
        et_name.setFilters(new InputFilter[] {nameFilter});
        et_email.setFilters(new InputFilter[] {nameFilter});
        // The referral row is shown only when the isReferralEnabled preference is true; otherwise
        // it is set to GONE and takes no space in the layout.
        if (VolleyManager.getInstance(this).getPreferences().getPrefBoolean("isReferralEnabled")) {
            linearReferral.setVisibility(View.VISIBLE);
            checkReferral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });
        } else {
            linearReferral.setVisibility(View.GONE);
        }


    }


    /**
     * Adds the referral sheet on top of rl_main_container with the current trimmed mobile number.
     * Adding it to the back stack under "referral" lets the back button remove it, and
     * setRetainInstance keeps the fragment instance across configuration changes.
     */
    public void showReferralSheet() {

        ReferralBottomSheetFragment referralSheet = new ReferralBottomSheetFragment();
        // The number is read once when the sheet is created, so later edits to the mobile field do
        // not reach the sheet.
        referralSheet.setMobileNumber(et_mobile.getText().toString().trim());

        referralSheet.setRetainInstance(true);
        getSupportFragmentManager().beginTransaction()
            .add(R.id.rl_main_container, referralSheet, "referral")
            .addToBackStack("referral")
            .commit();

    }


    @OnClick(R.id.iv_close)
    public void closeIconClick() {
        finish();
    }


    /**
     * Signs the Google helper out each time the screen pauses; the null check covers a pause
     * before onCreate has created googleAuth.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (googleAuth != null) {
            googleAuth.signOut(this);
        }
    }

    /**
     * Disposing before super ends the referral subscription, so a code published after the screen
     * is gone cannot start registerUser on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (referralDisposable != null) {
            referralDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Asks the server whether the trimmed email and phone can be used, then registers. With no
     * connection it returns silently, without any message.
     */
    private void signUpWithEmail() {
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            return;
        }

        // Stays empty if building the JSON throws; in that case the request is still sent, with an
        // empty body.
        String postBody = "";
        try {
            JSONObject postData = new JSONObject();
            postData.put("email", et_email.getText().toString().trim());
            postData.put("phone", et_mobile.getText().toString().trim());
            postBody = postData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<>();
        // Volley delivers to one of the two listeners on the main thread. setBody and
        // setShouldCache below must run before the request is queued.
        CachingStringRequest request = new CachingStringRequest(this, Request.Method.POST, Request.Priority.IMMEDIATE,
            AppConstants.getApiBaseUrl(this) + "/brivera-auth-service/v1/auth/validate-user", null, headers,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    handleResponse(response);
                }

                void handleResponse(String jsonString) {
                    Gson gson = new Gson();
                    ErrorMessage errorMessage = gson.fromJson(jsonString, ErrorMessage.class);
                    // A parsed response whose status is false ends here, with no message to the
                    // user.
                    if (errorMessage.isStatus()) {
                        registerUser();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // networkResponse is null when no HTTP response arrived, for example on a
                    // timeout, so there is no body to read the server's message from.
                    if (error.networkResponse == null) {
                        Toast.makeText(Signup.this, getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // Decodes the error body with the platform default charset and shows the
                        // server's own error text. If the body does not parse into an
                        // ErrorMessage, the fixed "User already registered" toast is shown
                        // instead.
                        String jsonString = new String(error.networkResponse.data);
                        Gson gson = new Gson();
                        ErrorMessage errorMessage = gson.fromJson(jsonString, ErrorMessage.class);
                        Toast.makeText(Signup.this, errorMessage.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(Signup.this, "User already registered", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        request.setBody(postBody);
        // Caching is off, so each tap sends a fresh check instead of replaying a stored answer.
        request.setShouldCache(false);
        VolleyManager.getInstance(this)
            .addToRequestQueue(request);
    }

    /**
     * Same validate-user call as signUpWithEmail, but a true status opens the referral sheet, and
     * registration waits until the sheet publishes a code.
     */
    private void signUpWithReferral() {
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            return;
        }

        String postBody = "";
        try {
            JSONObject postData = new JSONObject();
            postData.put("email", et_email.getText().toString().trim());
            postData.put("phone", et_mobile.getText().toString().trim());
            postBody = postData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<>();
        CachingStringRequest request = new CachingStringRequest(this, Request.Method.POST, Request.Priority.IMMEDIATE,
            AppConstants.getApiBaseUrl(this) + "/brivera-auth-service/v1/auth/validate-user", null, headers,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    handleResponse(response);
                }

                void handleResponse(String jsonString) {
                    Gson gson = new Gson();
                    ErrorMessage errorMessage = gson.fromJson(jsonString, ErrorMessage.class);
                    if (errorMessage.isStatus()) {
                        showReferralSheet();
                        // Waits for the referral code entered in the bottom sheet
                        CheckoutStateManager.getInstance().getReferralCodeObservable().subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                if (referralDisposable != null) {
                                    referralDisposable.dispose();
                                }
                                referralDisposable = d;
                            }

                            @Override
                            public void onNext(String s) {
                                handleReferralCode(s);

                            }

                            // A non-empty code is stored and starts registration. An empty one
                            // unchecks the referral box, so the next sign-up tap goes through
                            // signUpWithEmail.
                            void handleReferralCode(String referralCodeString) {
                                if (!TextUtils.isEmpty(referralCodeString)) {
                                    referralCode = referralCodeString;
                                    registerUser();
                                } else {
                                    checkReferral.setChecked(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        // A false status is only recorded as referral_already_registered; nothing
                        // is shown to the user.
                        TrackingManager.trackUserSignupReferralEvents("referral_already_registered");

                    }
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse == null) {
                    Toast.makeText(Signup.this, getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every HTTP error from the check is tracked under referral_already_registered
                // before the message is shown. The fallback text here is "User is not valid".
                TrackingManager.trackUserSignupReferralEvents("referral_already_registered");
                try {
                    String jsonString = new String(error.networkResponse.data);
                    Gson gson = new Gson();
                    ErrorMessage errorMessage = gson.fromJson(jsonString, ErrorMessage.class);
                    Toast.makeText(Signup.this, errorMessage.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(Signup.this, "User is not valid", Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.setBody(postBody);
        request.setShouldCache(false);
        VolleyManager.getInstance(this)
            .addToRequestQueue(request);
    }


    /**
     * Evaluated with &&, so it stops at the first failing field in the order name, email,
     * password, mobile, then gender. Only that first field's layout gets an error. Values are
     * trimmed, and the password goes through validateNewPassword, whereas onFocusChange calls
     * validatePassword.
     */
    private boolean validateInputs() {
        return authValidator.validateName(this, et_name.getText().toString().trim(), til_name) &&
            authValidator.validateEmail(this, et_email.getText().toString().trim(), til_email) &&
            authValidator.validateNewPassword(this, et_password.getText().toString().trim(), til_password) &&
            authValidator.validateMobile(this, et_mobile.getText().toString().trim(), til_mobile) && gender != 0;
    }

    @OnClick(R.id.btn_sign_up)
    public void signUp() {

        if (validateInputs()) {
            // The checkbox picks the path. Both paths only queue an asynchronous request, so the
            // two tracking calls below run before the server has answered.
            if (checkReferral.isChecked()) {
                signUpWithReferral();
                TrackingManager.trackUserSignupReferralEvents("referral_use_signup");
                FirebaseTracking.trackUserSignupReferralEvents("referral_user_email", et_email.getText().toString().trim());

            } else {
                signUpWithEmail();
            }

        }
    }

    /**
     * Both gender views share this handler; the view id picks the code, and updateGenderCheck
     * redraws both toggles to match.
     */
    @OnClick({R.id.tv_male, R.id.tv_female})
    public void changeGender(View v) {
        if (v.getId() == R.id.tv_male) {
            gender = AppConstants.CODE_ONE;
        } else if (v.getId() == R.id.tv_female) {
            gender = AppConstants.CODE_TWO;
        }
        authValidator.updateGenderCheck(gender, tv_female, tv_male);
    }

    /**
     * Sends the stored referralCode, with a User-Agent header, to the referral validation endpoint
     * on the service base URL. It is called from registerUser's success handler. The response is
     * only written to the debug log.
     */
    private void applyReferralCode() {
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            return;
        }

        String postBody = "";
        try {
            JSONObject postData = new JSONObject();
            postData.put("referralCode", referralCode);
            postBody = postData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(this));

        CachingStringRequest request = new CachingStringRequest(this, Request.Method.POST, Request.Priority.IMMEDIATE,
            AppConstants.getServiceBaseUrl(getApplicationContext()) + "/jarvis-service/v3/referral/validate/user/code", null, headers,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    handleResponse(response);
                }

                void handleResponse(String response) {
                    AppLog.debug("alex", response);
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        request.setBody(postBody);
        request.setShouldCache(false);
        VolleyManager.getInstance(this)
            .addToRequestQueue(request);
    }


    /**
     * Creates the account through SignupHelper.signup with the trimmed field values and the gender
     * code. The progress bar stays visible until one of the two callbacks hides it.
     */
    private void registerUser() {
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            return;
        }
        pb.setVisibility(View.VISIBLE);
        authValidator.signup(this,
            et_name.getText().toString().trim(),
            et_email.getText().toString().trim(),
            et_password.getText().toString().trim(),
            et_mobile.getText().toString().trim(), gender, new SignupCallback() {
            @Override
            public void onSuccess(RegisterClientResponse response) {
                // The local user record uses the server's id plus the untrimmed field values. The
                // password is not kept, and the name fills both name and fname.
                User user = new User();
                user.id = response.data.user.id;
                user.name = et_name.getText().toString();
                user.fname = et_name.getText().toString();
                user.email = et_email.getText().toString();
                user.password = null;
                user.phone = et_mobile.getText().toString();
                user.gender = String.valueOf(gender);
                user.profilePic = profilePic;
                AppUtils.saveUser(Signup.this, user);
                pb.setVisibility(View.GONE);
                AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.signed_up), Snackbar.LENGTH_SHORT);


                // Sends the device push token to the notification update only when one exists;
                // with no token the update is skipped.
                if (!TextUtils.isEmpty(AppUtils.getDeviceToken(BriveraApplication.getCurrentInstance())))
                    AppUtils.updateNotification(BriveraApplication.getCurrentInstance(),
                        AppUtils.getDeviceToken(BriveraApplication.getCurrentInstance()));
                // Marks the user as logged in for LoginStatusManager listeners. This success path
                // does not finish the activity.
                LoginStatusManager.getInstance().notifyLoginStatusChange(true);

                // The box is checked again here because an empty code from the sheet unchecks it;
                // only a non-empty code reaches applyReferralCode.
                if (checkReferral.isChecked() && !TextUtils.isEmpty(referralCode)) {
                    applyReferralCode();
                }
            }

            @Override
            public void onError(VolleyError error, String errorMessage) {
                pb.setVisibility(View.GONE);
                AppUtils.makeSnackbar(coordinatorLayout, errorMessage, Snackbar.LENGTH_SHORT);
            }
        });
    }

    /**
     * Returns silently when offline. Otherwise it logs out of any earlier Facebook session, so the
     * login starts fresh, and creates the callback manager that onActivityResult forwards results
     * to.
     */
    @OnClick(R.id.iv_fb_login)
    public void facebookLogin() {
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            return;
        }
        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
        }
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance()
            .logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        // The callback is registered right after the login call; the login result arrives later
        // through onActivityResult, which hands it to facebookCallbackManager.
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
            new FacebookCallback<LoginResult>() {

                void handleLoginResult(LoginResult loginResult) {
                    GraphRequest request;
                    // The profile request only confirms the token works, and its JSON is not read.
                    // The access token attached to the request is what loginWithToken sends, with
                    // login type 1.
                    request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                if (response.getError() != null) {
                                    AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.unable_to_login_with_fb),
                                        Snackbar.LENGTH_SHORT);
                                } else {
                                    loginWithToken(1, response.getRequest().getAccessToken().getToken());
                                }
                            }
                        });
                    request.executeAsync();
                }

                @Override
                public void onSuccess(LoginResult loginResult) {
                    handleLoginResult(loginResult);
                }

                @Override
                public void onCancel() {
                    // Cancel and error are both reported as snackbars and leave the screen as it
                    // was.
                    AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.choose_a_way_of_login), Snackbar.LENGTH_SHORT);

                }

                @Override
                public void onError(FacebookException error) {
                    AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.unable_to_signup_with_fb), Snackbar.LENGTH_SHORT);
                }
            });
    }

    @OnClick(R.id.tv_google_login)
    public void googleLogin() {

        if (googleAuth != null) {
            // Starts the Google flow; its activity result comes back through onActivityResult
            // below.
            googleAuth.signIn(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Google helper gets the first chance at every result. Only when it reports that it
        // did not handle the request is the result passed to the Facebook manager, and only if one
        // exists.
        if (!googleAuth.onActivityResult(this, requestCode, resultCode, data)) {
            if (facebookCallbackManager != null) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide animation for the exit after super has handled the back press.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    // Opens the order summary when the user already has an address, else the add-address screen
    private void checkAddressAndProceed() {
        // Records orderSummary as the react_page preference before the lookup, whichever screen
        // opens next.
        VolleyManager.getInstance(this).getPreferences().setPrefString("react_page", "orderSummary");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
        // The address request needs the saved user token, so this runs only after onLoginResponse
        // has stored it.
        headers.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(getApplicationContext()));
        CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE,
            AppConstants.getApiBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/address/", null, headers,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    handleResponse(response);
                }

                void handleResponse(String jsonString) {
                    boolean hasAddress = false;
                    try {
                        JSONObject orderJson = new JSONObject(jsonString);
                        // getJSONArray throws when existing_addresses is missing or is not an
                        // array. The catch then leaves hasAddress false, so a malformed body opens
                        // the add-address screen, as does an empty array.
                        JSONArray addressArray = orderJson.getJSONArray("existing_addresses");
                        if (addressArray != null && addressArray.length() > 0) {
                            hasAddress = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(Signup.this, AddAddressActivity.class).putExtra("isCheckingout", true);

                    // With at least one address, the order summary opens in a new task; otherwise
                    // the add-address screen opens with isCheckingout set. This screen finishes in
                    // both cases.
                    if (hasAddress) {
                        intent = new Intent(Signup.this, OrderSummaryActivity.class);
                        AppUtils.startActivityNewTask(Signup.this, intent);
                        finish();
                    } else {
                        AppUtils.startActivitySafely(Signup.this, intent);
                        finish();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failed lookup, including one with no response at all, falls back to the
                // add-address screen.
                AppUtils.startActivitySafely(Signup.this, new Intent(Signup.this, AddAddressActivity.class).putExtra("isCheckingout", true));
                finish();
            }
        });
        request.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }


    /**
     * Logs in with the social token and loginType, which is 1 for Facebook in this file. The email
     * and password field values are passed as well, the password untrimmed.
     */
    public void loginWithToken(final int loginType, String token) {
        pb.setVisibility(View.VISIBLE);
        LoginHelper.getInstance().login(
            this,
            true,
            "email",
            et_email.getText().toString().trim(),
            et_password.getText().toString(),
            loginType,
            token,
            new LoginCallback() {
                @Override
                public void onSuccess(String response) {
                    // On success, the progress bar is hidden only after onLoginResponse has run;
                    // on error it is hidden before the snackbar.
                    onLoginResponse(response, loginType);
                    pb.setVisibility(View.GONE);
                }

                @Override
                public void onError(VolleyError error, String errorMessage) {
                    pb.setVisibility(View.GONE);
                    AppUtils.makeSnackbar(coordinatorLayout, errorMessage, Snackbar.LENGTH_SHORT);
                }
            });
    }


    /**
     * Parses the response as RegisterClientResponse, saves its token and login type, stores a user
     * built from the returned data, and sends analytics. An exception at any of these steps resets
     * the logged-in flag and shows an error without finishing. An empty or null response only
     * shows the error.
     */
    private void onLoginResponse(String response, int loginType) {

        if (!AppUtils.isNullOrEmpty(response)) {
            try {
                RegisterClientResponse registerResponse = AppUtils.gson.fromJson(response, RegisterClientResponse.class);
                String authToken = registerResponse.data.token;
                ClientStateStore.saveUserToken(getApplicationContext(), authToken);
                // The logged-in flag is set right after the token is saved; the catch below sets
                // it back to false if a later step, such as reading data.user, throws.
                userPrefs.setLoggedIn(true);
                userPrefs.setPrefInt("loginType", loginType);


                UserData responseUser = registerResponse.data.user;
                User user = new User();
                user.fname = responseUser.firstName;
                user.lname = responseUser.lastName;
                user.name = responseUser.name;
                user.email = responseUser.email;

                // The server's gender text is converted with genderToCode; when it is empty, the
                // stored user's gender is left unset.
                if (!TextUtils.isEmpty(responseUser.gender)) {
                    user.gender = String.valueOf(AppUtils.genderToCode(responseUser.gender));
                }

                AppUtils.saveUser(this, user);

                trackLoginEvents(loginType, responseUser);

                if (!TextUtils.isEmpty(AppUtils.getDeviceToken(BriveraApplication.getCurrentInstance())))
                    AppUtils.updateNotification(BriveraApplication.getCurrentInstance(),
                        AppUtils.getDeviceToken(BriveraApplication.getCurrentInstance()));
            } catch (Exception e) {
                e.printStackTrace();
                userPrefs.setLoggedIn(false);
                AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.some_error_occurred), Snackbar.LENGTH_SHORT);
                return;
            }
            // The logged_in extra reaches the caller only through finishWithResult; the checkout
            // path returns before using it.
            Intent intent = new Intent();
            intent.putExtra("logged_in", true);
            if (checkingOut) {
                checkAddressAndProceed();
                return;
            }
            finishWithResult(intent);
        } else {
            AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.some_error_occurred), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * With no extras, the caller gets RESULT_OK with the logged_in intent. When the extras hold a
     * ComponentName under "cpnname", that activity is started with all the extras and no result is
     * set; otherwise the result is set as before. The screen finishes in every case.
     */
    private void finishWithResult(Intent intent) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        ComponentName component = bundle.getParcelable("cpnname");
        if (component != null) {
            Intent newIntent = new Intent();
            newIntent.setComponent(component);
            newIntent.putExtras(bundle);
            startActivity(newIntent);
        } else {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    //region Analytics

    @SuppressWarnings("Convert2Diamond")
    private void trackLoginEvents(int loginType, UserData responseUser) {
        // loginType selects the analytics labels: 0 is email, 1 is Facebook and 2 is Google, each
        // with its own AppsFlyer registration method. Type 0 sends its event under the name
        // "login", while 1 and 2 use "signup". Any other value sends none of these and only
        // reaches logSignupEvents.
        if (loginType == 0) {
            AnalyticsEvents.sendEvnoliaEvent(Signup.this, "Sign Up", "signup", "YES");
            Map<String, Object> eventAttrs = new HashMap<String, Object>();
            eventAttrs.put("screen_name", "login");
            eventAttrs.put("label", "login");
            if (!TextUtils.isEmpty(responseUser.gender)) {
                eventAttrs.put("user_gender", String.valueOf(AppUtils.genderToCode(responseUser.gender)));
            }
            eventAttrs.put("user_id", responseUser.id);
            AnalyticsEvents.trackEventWithParams(Signup.this, "login", eventAttrs);
            Map<String, Object> eventAfValues = new HashMap<String, Object>();
            eventAfValues.put("af_registration_method", "other");
            AppsFlyerLib.getInstance().trackEvent(Signup.this, "af_complete_registration", eventAfValues);
        } else if (loginType == 1) {
            AnalyticsEvents.sendEvnoliaEvent(Signup.this, "SIGNUP", "facebooklogin", "YES");
            Map<String, Object> eventAttrs = new HashMap<String, Object>();
            eventAttrs.put("screen_name", "login");
            eventAttrs.put("label", "facebooklogin");
            if (!TextUtils.isEmpty(responseUser.gender)) {
                eventAttrs.put("user_gender", String.valueOf(AppUtils.genderToCode(responseUser.gender)));
            }
            eventAttrs.put("user_id", responseUser.id);
            AnalyticsEvents.trackEventWithParams(Signup.this, "signup", eventAttrs);
            Map<String, Object> eventAfValues = new HashMap<String, Object>();
            eventAfValues.put("af_registration_method", "facebook");
            AppsFlyerLib.getInstance().trackEvent(Signup.this, "af_complete_registration", eventAfValues);
        } else if (loginType == 2) {
            AnalyticsEvents.sendEvnoliaEvent(Signup.this, "SIGNUP", "googlepluslogin", "YES");
            Map<String, Object> eventAttrs = new HashMap<String, Object>();
            eventAttrs.put("screen_name", "login");
            eventAttrs.put("label", "googlepluslogin");
            if (!TextUtils.isEmpty(responseUser.gender)) {
                eventAttrs.put("user_gender", String.valueOf(AppUtils.genderToCode(responseUser.gender)));
            }
            eventAttrs.put("user_id", responseUser.id);
            AnalyticsEvents.trackEventWithParams(Signup.this, "signup", eventAttrs);
            Map<String, Object> eventAfValues = new HashMap<String, Object>();
            eventAfValues.put("af_registration_method", "g+");
            AppsFlyerLib.getInstance().trackEvent(Signup.this, "af_complete_registration", eventAfValues);
        }
        logSignupEvents(loginType);
    }

    /**
     * Reads back the user that onLoginResponse has just saved and reports it twice through
     * PushHelper, first as a login and then as a profile update, reusing one bundle with its type
     * changed. The catch keeps a tracking failure from breaking the login flow.
     */
    public void logSignupEvents(int loginType) {
        try {
            User user = UserStore.getUser(getApplicationContext());
            PushHelperBundle pushHelperBundle = new PushHelperBundle();
            pushHelperBundle.bundleType = PushHelperBundle.TYPE_USER_LOGIN;
            pushHelperBundle.user = user;
            PushHelper.logEvent(getApplicationContext(), pushHelperBundle);

            pushHelperBundle.bundleType = PushHelperBundle.TYPE_USER_PROFILE_UPDATE;
            PushHelper.logEvent(getApplicationContext(), pushHelperBundle);

            Track sdkTrack = new Track();
            sdkTrack.userData.user = user;
            // A loginType outside 0 to 2 leaves eventAction at whatever value Track starts with.
            if (loginType == 0)
                sdkTrack.eventAction = "email";
            else if (loginType == 1)
                sdkTrack.eventAction = "facebook";
            else if (loginType == 2)
                sdkTrack.eventAction = "googleplus";
            sdkTrack.source = "success";
            sdkTrack.screenName = "login";
            Tracking.CustomEvents.trackSignupSuccess(sdkTrack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //endregion

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Validates only when a field loses focus, and uses the untrimmed text. A trailing space
        // is therefore seen here, while submit trims it away before validating.
        if (!hasFocus) {
            switch (view.getId()) {
                case R.id.et_name:
                    authValidator.validateName(this, et_name.getText().toString(), til_name);
                    break;
                case R.id.et_email:
                    authValidator.validateEmail(this, et_email.getText().toString(), til_email);
                    break;
                case R.id.et_password:
                    authValidator.validatePassword(this, et_password.getText().toString(), til_password);
                    break;
                case R.id.et_mobile:
                    authValidator.validateMobile(this, et_mobile.getText().toString(), til_mobile);
                    break;

            }
        }
    }
}
