/*
 * Runs the sign-in screen, which logs a user in with email and password, a Facebook token or a
 * Google sign-in. Email and Facebook logins go through performLogin. It posts to one of three
 * endpoints by loginType (0, 1 or 2), and handleLoginResponse stores the returned login JSON. When
 * no User is stored yet, fetchUserProfile loads the profile, records tracking events, marks the
 * session logged in and finishes the activity. When the screen was opened for checkout (the
 * checkingOut flag), a successful login instead or also runs openCheckoutFlow. That flow chooses
 * between the order summary and the add-address screen from the user's saved addresses. Facebook
 * and Google results come back through onActivityResult, which offers each result to the Google
 * helper before the Facebook CallbackManager.
 */
package com.brivera.fashion.activity.login_register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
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
import com.google.gson.JsonSyntaxException;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.application.BriveraReact;
import com.brivera.fashion.manager.ConfigManager;
import com.brivera.fashion.manager.UserInfo;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.myaccount.AddAddressActivity;
import com.brivera.fashion.myaccount.AddressJava;
import com.brivera.fashion.myaccount.MainAddress;
import com.brivera.fashion.myaccount.PasswordResetActivity;
import com.brivera.fashion.service.AppServices;
import com.brivera.fashion.util.ApiUrls;
import com.brivera.fashion.util.AppStateManager;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.EventLogger;
import com.brivera.fashion.util.Logger;
import com.brivera.fashion.util.ProgressDialogHelper;
import com.brivera.fashion.util.network.ApiRequest;
import com.brivera.fashion.util.network.NetworkChecker;
import com.brivera.fashion.util.prefs.PrefStore;
import com.brivera.fashion.util.googlehelper.GoogleLoginLegacy;
import com.brivera.fashion.util.views.InputFieldHelper;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class Login extends BaseActivity {


    @BindView(R.id.ll_main) RelativeLayout ll_main;
    @BindView(R.id.btn_login) Button btn_login;
    @BindView(R.id.btn_forget_pwd) Button btn_forget_pwd;
    @BindView(R.id.iv_fb_login) ImageView iv_fb_login;
    @BindView(R.id.iv_google_login) ImageView iv_google_login;

    @BindView(R.id.til_email) TextInputLayout til_email;

    @BindView(R.id.et_email) EditText et_email;
    @BindView(R.id.til_password) TextInputLayout til_password;
    @BindView(R.id.et_password) EditText et_password;

    @BindView(R.id.pb) MaterialProgressBar pb;

    Animation inputAnimation;
    InputFieldHelper inputFieldHelper;
    /**
     * Stays null until the first Facebook tap, and a new one is created on every tap.
     * onActivityResult checks it for null before forwarding results to it.
     */
    CallbackManager callbackManager;
    private PrefStore userSession;
    @BindView(R.id.coordinatorLayout) ScrollView coordinatorLayout;

    /**
     * Comes from the isCheckingout intent extra. When true, a successful login, a Google success
     * or an already logged-in user leads to openCheckoutFlow.
     */
    boolean checkingOut ;

    /**
     * Static, so the one-second tap guard in forgotPassword spans every Login instance for the
     * life of the process. It starts at 0.
     */
    static long lastForgotPasswordTime ;

    /**
     * Created only after the logged-in checkout early return in onCreate, so it stays null on that
     * path. onPause and googleLogin check for null before using it.
     */
    private GoogleLoginLegacy googleLoginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        inputFieldHelper = new InputFieldHelper(this);
        userSession = new PrefStore(this);

        // Read before the early return below, because the logged-in checkout shortcut depends on
        // it.
        checkingOut = getIntent().getBooleanExtra("isCheckingout", false);

        final Track track = new Track();
        track.screenName = "login";
        Tracking.getInstance().trackScreenOpen(this, track);

        // A checkout entry with a user already logged in skips the form. openCheckoutFlow runs,
        // and the font, the Google helper, the field listeners and the reset sheet are never set
        // up.
        if (checkingOut) {
            if (new PrefStore(this).isLoggedIn()) {
                openCheckoutFlow();
                return;
            }
        }

        AppUtils.setFont(this, getResources().getString(R.string.FONT_ROBOTO_MEDIUM), btn_login);
        inputAnimation = AnimationUtils.loadAnimation(this, R.anim.float_img_text_input_layout);

        googleLoginHelper = new GoogleLoginLegacy();
        // The Google helper reports through this callback. Only the unableToLogin and noInternet
        // states show a snackbar, and any other state passed to onStateChanged is ignored here.
        googleLoginHelper.setCallback(new GoogleLoginLegacy.Callback() {
            @Override
            public void onStateChanged(GoogleLoginLegacy.state loginState) {
                if (loginState == GoogleLoginLegacy.state.unableToLogin) {
                    AppUtils.showSnackbar(coordinatorLayout, "Unable to login. Some error occurred.", -1);
                } else if (loginState == GoogleLoginLegacy.state.noInternet) {
                    AppUtils.showSnackbar(coordinatorLayout, "no Internet Connection..", -1);
                }
            }

            @Override
            public void showProgress() {
                pb.setVisibility(View.VISIBLE);

            }

            @Override
            public void hideProgress() {
                pb.setVisibility(View.GONE);

            }

            @Override
            public void onLoginSuccess() {
                // Outside checkout, a Google success triggers nothing further from this callback.
                if(checkingOut)
                    openCheckoutFlow();

            }
        });


        inputFieldHelper.register(et_email);
        inputFieldHelper.register(et_password);

        // The email is checked only when the field loses focus, so its error appears after the
        // user leaves the field rather than on each keystroke.
        et_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    isEmailValid(et_email.getText().toString());
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password is checked after every edit, so its error is set as soon as the
                // field becomes empty and cleared once text returns.
                isPasswordValid(s.toString());
            }
        });

        // A url extra opens the password-reset sheet over the form. It is made non-cancelable so
        // back presses and outside taps do not dismiss it.
        String url = getIntent().getStringExtra("url");
        if(!AppUtils.isEmpty(url)) {
            BottomSheetDialogFragment dialog = PasswordResetActivity.newInstance(getIntent().getStringExtra("url"));
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disconnects the Google client each time the activity leaves the foreground.
        if(googleLoginHelper!=null)
            googleLoginHelper.disconnect(this);
    }

    private boolean isFormValid() {
        // The && short-circuits, so while the email is invalid the password is not rechecked and
        // its error label keeps its previous state.
        return isEmailValid(et_email.getText().toString())
                && isPasswordValid(et_password.getText().toString());
    }

    public boolean isEmailValid(String text) {
        // Sets or clears the error on til_email as a side effect, so it is used both for the
        // return value and for updating the UI. An empty string does not match the pattern and
        // fails.
        if ((Patterns.EMAIL_ADDRESS.matcher(text.toString()).matches())) {
            til_email.setError("");
            return true;
        } else {
            til_email.setError("Please enter valid email.");
        }
        return false;
    }

    public boolean isPasswordValid(String text) {
        // Only emptiness is rejected, as decided by AppUtils.isEmpty; any other text passes and
        // clears the error.
        if (AppUtils.isEmpty(text)) {
            til_password.setError("Please enter valid password.");
            return false;
        } else {
            til_password.setError("");
        }
        return true;

    }

    @OnClick(R.id.btn_login)
    public void login() {
        if (isFormValid()) {
            // When getConnectionType returns 0 the tap is ignored, with no message and no spinner.
            if ((NetworkChecker.getConnectionType(this) != 0)) {
                // Type 0 is email login: the credentials come from the form fields, so no token is
                // passed.
                performLogin(0, null);
            }
        }
    }

    @OnClick(R.id.btn_sign_up)
    public void signupclick(){
        Track track = new Track();
        track.screenName = "login";
        Tracking.CustomEvents.trackLoginClick(track);
        // Login finishes right after starting Signup, so pressing back from Signup does not come
        // back here.
        AppUtils.launchActivity(this, new Intent(this, Signup.class));
        finish();
    }

    @OnClick(R.id.btn_close)
    public void closeIconClick(){
        finish();
    }

    /**
     * perform Login
     *
     */
    private void performLogin(int loginType, String token) {
        // loginType picks both the body and the endpoint: 0 sends email and password, 1 sends
        // fb_access_token, and 2 sends google_access_token. Any other value sends an empty body to
        // the bare base URL.
        Map<String, String> params = new HashMap<>();
        if (loginType == 0) {
            params.put("email", et_email.getText().toString());
            params.put("password", et_password.getText().toString());
        } else if (loginType == 1) {
            params.put("fb_access_token", token);
        } else if (loginType ==2)
        {
            params.put("google_access_token", token);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
        // The bearer header uses whatever access token AppUtils already holds at this point,
        // before this login's response is stored.
        headers.put("Authorization", "Bearer " + AppUtils.getAccessToken(getApplicationContext()));

        pb.setVisibility(View.VISIBLE);

        String baseUrl = ApiUrls.getBaseUrl(getApplicationContext());
        // For example, with loginType 1 the URL becomes the base URL followed by
        // pages/api/fblogin. For loginType 2 it ends in pages/api/googlelogin.
        if (loginType == 0) {
            baseUrl += "pages/api/login";

        } else if (loginType == 1) {
            baseUrl += "pages/api/fblogin";
        } else if (loginType == 2) {
            baseUrl += "pages/api/googlelogin";
        }
        ApiRequest request = new ApiRequest(this,Request.Method.POST, Request.Priority.IMMEDIATE,baseUrl
                , params,
                headers, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The spinner is hidden after handleLoginResponse returns. That method may start
                // fetchUserProfile, which hides the spinner again in its own callbacks.
                handleLoginResponse(response, loginType);
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // This default text is kept when the error body is not JSON, lacks
                // error_description, or has that field empty.
                String errorStr = "Unable to login. Please try again.";
                try {
                    // A null Volley message becomes an empty string, whose parse throws
                    // JSONException. That jumps to the catch, skips the event log and keeps the
                    // default text.
                    JSONObject json = new JSONObject(error.getMessage() != null ? error.getMessage() : "");
                    // getString throws when error_description is absent, so the login event is
                    // logged only when the key exists. It is logged with the default text when the
                    // key is present but empty.
                    if(json!=null && !AppUtils.isEmpty(json.getString("error_description"))){
                        errorStr = json.getString("error_description");
                    }
                    Map<String, Object> attributes = new HashMap<>();
                    attributes.put("screen_name", "login");
                    attributes.put("label", "login");
                    attributes.put("login_status", errorStr);
                    EventLogger.logEvent(Login.this, "login", attributes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try whether parsing worked or not, so this handler always clears
                // the spinner and shows a message.
                pb.setVisibility(View.GONE);
                AppUtils.showSnackbar(coordinatorLayout, errorStr, -1);
            }
        });
        // Sets a 120000 ms (120 s) initial timeout together with Volley's default retry count and
        // backoff multiplier.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        request.a(false);
        AppServices.getInstance(getApplicationContext()).addToQueue(request);
    }

    /**
     * A non-empty response is stored as login data and the user is marked logged in. If the JSON
     * fails to parse, an error is shown and nothing further is done.
     */
    public void handleLoginResponse(String response, int loginType) {
        if (!AppUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A parse failure in new JSONObject returns before the login data is saved or the
                // logged-in flag set, and the user sees the generic error.
                AppUtils.saveLoginData(this, jsonObject);
                AppServices.getInstance(this).getPreferences().setUserLoggedIn(true);
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showSnackbar(coordinatorLayout, "Unable to login. Some error occurred.", -1);
                return;
            }
            // The profile is fetched only when no User is stored yet. That fetch is the path that
            // saves the user, sets the activity result and finishes Login.
            User user = UserInfo.getUser(Login.this);
            if (user == null) {
                fetchUserProfile(loginType);
                AppStateManager.getInstance().refresh(this);
            }
            // During checkout, openCheckoutFlow starts at once, alongside any profile request
            // already queued above.
            if (checkingOut) {
                openCheckoutFlow();
            }
        } else {
            // An empty response maps loginType to the same labels used in fetchUserProfile (email,
            // facebook, google) for tracking, then shows the generic error.
            String loginAction = null;
            if (loginType == 0)
                loginAction = "email";
            else if (loginType == 1)
                loginAction = "facebook";
            else if (loginType == 2)
                loginAction = "google";

            final Track track = new Track();
            track.eventAction = loginAction;
            track.resultedKeyword = "success";
            track.screenName = "login";
            track.userData.user = UserInfo.getUser(this);
            Tracking.CustomEvents.trackLoginSuccess(track);
            AppUtils.showSnackbar(coordinatorLayout, "Unable to login. Some error occurred.", -1);
        }
    }

    @OnClick(R.id.btn_forget_pwd)
    public void forgotPassword(){
        // ignore repeated taps within a second
        if(SystemClock.elapsedRealtime() - lastForgotPasswordTime < 1000)
            return;

        Track track = new Track();
        track.screenName = "login";
        Tracking.CustomEvents.trackForgetPassword(track);
        // The time is stored only after the guard passes, so ignored taps do not extend the
        // window. For example, taps at 5000 ms and 5600 ms open one dialog (600 < 1000), while a
        // tap at 6100 ms opens another.
        lastForgotPasswordTime = SystemClock.elapsedRealtime();
        ForgotPassword forgotPasswordDialog = new ForgotPassword();
        forgotPasswordDialog.setCancelable(false);
        forgotPasswordDialog.show(getSupportFragmentManager(), forgotPasswordDialog.getTag());
    }

    @OnClick(R.id.iv_fb_login)
    public void facebookLogin(){
        // When getConnectionType returns 0, nothing is started and no message is shown.
        if(NetworkChecker.getConnectionType(this) == 0){
            return;
        }
        // A fresh CallbackManager replaces any earlier one. onActivityResult forwards Facebook
        // results to whichever manager is current.
        callbackManager = CallbackManager.Factory.create();
        // Set permissions
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        // The Facebook result arrives later through onActivityResult and callbackManager, so the
        // callback only has to be registered before that result comes back.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback() {
                    @Override
                    public void onSuccess(Object r) {
                        handleLoginResult((LoginResult) r);
                    }

                    // Before calling the app server, a Graph me request is made with the Facebook
                    // token. Only an error-free Graph response sends that token to performLogin as
                    // type 1.
                    public void handleLoginResult(LoginResult loginResult) {


                        Logger.log("STOREAPP", "Success");
                        GraphRequest.GraphJSONObjectCallback gcb = new GraphRequest.GraphJSONObjectCallback


                                () {
                            @Override
                            public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {

                                if (graphResponse.getError() != null) {
                                    Logger.log("STOREAPP", "ERROR");
                                    AppUtils.showSnackbar(coordinatorLayout, "Couldn't login using facebook", -1);
                                } else {
                                    Logger.log("STOREAPP", "Success");

                                    // The request's access token is the one from loginResult that
                                    // was handed to newMeRequest below.
                                    performLogin(1, graphResponse.getRequest().getAccessToken().getToken());

                                }
                            }
                        };
                        GraphRequest.newMeRequest(loginResult.getAccessToken(), gcb).executeAsync();

                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the Facebook dialog leaves the user on the form with a prompt
                        // to choose a sign-in method.
                        AppUtils.showSnackbar(coordinatorLayout, "Please choose a way to sign in", -1);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        AppUtils.showSnackbar(coordinatorLayout, "Unable to login using facebook", -1);
                    }
                });
    }


    @OnClick(R.id.iv_google_login)
    public void googleLogin(){
        // googleLoginHelper is null when onCreate returned early for a logged-in checkout, and the
        // tap is then ignored.
        if(googleLoginHelper!=null)
            googleLoginHelper.signIn(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Google helper sees each result first. Only results it does not claim (a false
        // return) reach the Facebook CallbackManager, and only if a Facebook tap has created one.
        if(!googleLoginHelper.handleActivityResult(this,requestCode,resultCode, data)){
            if(callbackManager!=null)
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
        iv_fb_login = null;
        iv_google_login = null;
        btn_forget_pwd = null;
        btn_login = null;
        til_password = null;
        til_email = null;
        et_password = null;
        et_email = null;
        System.gc();
    }


    /**
     * fetch user profile
     *
     */
    private void fetchUserProfile(final int loginType) {
        // Called only from handleLoginResponse when no User is stored. loginType is carried
        // through for tracking and saved under loginType in PrefStore.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
        headers.put("Authorization", "Bearer " + AppUtils.getAccessToken(getApplicationContext()));
        String url = ApiUrls.getBaseUrl(getApplicationContext()) + "resource/user/profileinfo?";
        ApiRequest request = new ApiRequest(this,Request.Method.GET, Request.Priority.IMMEDIATE,url
                , null,
                headers, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logger.log("STOREAPP", response);
                // Hides the spinner left on by performLogin, both on a response here and in the
                // error listener below.
                pb.setVisibility(View.GONE);
                if (!AppUtils.isEmpty(response)) {
                    try {
                        // A body that Gson cannot map to User throws JsonSyntaxException. It then
                        // shows the error and returns before the session flag or activity result
                        // is set.
                        User user = AppUtils.gson.fromJson(response, User.class);

                        AppUtils.saveUser(Login.this, user);

                        // The same PushHelperBundle and user are sent twice, first with bundleType
                        // 1 and then with bundleType 3.
                        PushHelperBundle pushHelperBundle = new PushHelperBundle();
                        pushHelperBundle.bundleType = 1;
                        pushHelperBundle.user = user;
                        PushHelper.logEvent(getApplicationContext(), pushHelperBundle);

                        pushHelperBundle.bundleType = 3;
                        PushHelper.logEvent(getApplicationContext(), pushHelperBundle);


                        // Each login type records af_complete_registration with its own method
                        // value: other for email, facebook for Facebook and g+ for Google.
                        // loginAction also carries the type into the tracking event below.
                        String loginAction = null;
                        if (loginType == 0) {
                            loginAction = "email";
                            Map<String, Object> eventValue = new HashMap<String, Object>();
                            eventValue.put("af_registration_method", "other");
                            AppsFlyerLib.getInstance().trackEvent(Login.this, "af_complete_registration", eventValue);
                        } else if (loginType == 1) {
                            loginAction = "facebook";
                            Map<String, Object> eventValue = new HashMap<String, Object>();
                            eventValue.put("af_registration_method", "facebook");
                            AppsFlyerLib.getInstance().trackEvent(Login.this, "af_complete_registration", eventValue);
                        }else if (loginType == 2) {
                            loginAction = "google";
                            Map<String, Object> eventValue = new HashMap<String, Object>();
                            eventValue.put("af_registration_method", "g+");
                            AppsFlyerLib.getInstance().trackEvent(Login.this, "af_complete_registration", eventValue);
                        }
                        final Track track = new Track();
                        track.userData.user = user;
                        track.eventAction = loginAction;
                        track.resultedKeyword = "success";
                        track.screenName = "login";
                        Tracking.CustomEvents.trackLoginSuccess(track);

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        AppUtils.showSnackbar(coordinatorLayout, "Unable to login. Some error occurred.", -1);
                        return;
                    }
                    // Reached only after a successful parse. It marks the session logged in,
                    // stores loginType and sets RESULT_OK with logged_in set to true.
                    Intent i = new Intent();
                    i.putExtra("logged_in", true);
                    userSession.setLoggedIn(true);
                    userSession.putInt("loginType",loginType);
                    setResult(RESULT_OK, i);
                    // Config is reloaded with no listener, so finish() does not wait for it.
                    ConfigManager.getInstance().load((Context)Login.this, (ConfigManager.MessageListener)null);

                    // The fromActivity extra, defaulting to 0, becomes the result code passed to
                    // setResult next.
                    int activity = getIntent().getIntExtra("fromActivity",0);
                    setResult(activity);
                    finish();
                } else {
                    AppUtils.showSnackbar(coordinatorLayout, "Unable to login. Some error occurred.", -1);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed profile request only hides the spinner, leaving the user on the form
                // with no message.
                pb.setVisibility(View.GONE);
            }
        });
        request.a(false);
        AppServices.getInstance(getApplicationContext()).addToQueue(request);
    }

    /**
     * Opens the order summary when the user has saved addresses, otherwise the add-address screen.
     */
    private void openCheckoutFlow(){
        // react_page is stored before the network check, so it is written even when offline, and
        // nothing else happens in that case.
        AppServices.getInstance(this).getPreferences().putString("react_page", "orderSummary");
        if ((NetworkChecker.getConnectionType(getApplicationContext()) != 0)) {
            String orderUrl = ApiUrls.getServiceUrl(getApplicationContext()) + "/jarvis-order-service/v1/address/";

            ProgressDialogHelper.show(this,"Please wait...");
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", AppUtils.getUserAgent(this));
            headers.put("Authorization", "Bearer " + AppUtils.getAccessToken(this));

            ApiRequest request = new ApiRequest(this,Request.Method.GET, Request.Priority.IMMEDIATE,orderUrl
                    , null,
                    headers, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // Each array element becomes a MainAddress. An element that fails to parse is
                    // still added, with only the fields set before the failure.
                    ArrayList<MainAddress> sAdresses = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            MainAddress masterAddress = new MainAddress();

                            try {
                                JSONObject jobjectPayload = jsonArray.getJSONObject(i);
                                masterAddress.id = jobjectPayload.getString("id");
                                masterAddress.isDefault = jobjectPayload.getBoolean("isDefault");
                                masterAddress.userId = jobjectPayload.getString("userId");
                                JSONObject shippingObj = jobjectPayload.getJSONObject("shippingAddress");
                                // A missing shippingAddress throws here and leaves that field
                                // unset, but the element still counts toward the list size.
                                masterAddress.shippingAddress = parseAddress(shippingObj);

                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                            sAdresses.add(masterAddress);
                        }

                        // Any element at all, even a partly parsed one, opens BriveraReact. An
                        // empty array opens AddAddressActivity flagged as coming from checkout and
                        // from login.
                        if (sAdresses.size() > 0) {
                            AppUtils.openActivity(Login.this, new Intent(Login.this, BriveraReact.class));
                            finish();

                        } else {
                            Intent intent = new Intent(Login.this, AddAddressActivity.class);
                            intent.putExtra("isCheckingout", true);
                            intent.putExtra("isFromLogin", true);
                            AppUtils.launchActivity(Login.this, intent);
                            finish();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    ProgressDialogHelper.dismiss();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed address request is handled like having no saved addresses: the
                    // add-address screen opens with the same flags.
                    Intent intent = new Intent(Login.this, AddAddressActivity.class);
                    intent.putExtra("isCheckingout", true);
                    intent.putExtra("isFromLogin", true);
                    AppUtils.launchActivity(Login.this, intent);
                    ProgressDialogHelper.dismiss();
                    finish();
                }
            });
            request.a(false);
            AppServices.getInstance(getApplicationContext()).addToQueue(request);
        }
    }

    private AddressJava parseAddress(JSONObject jobj) throws JSONException {

        AddressJava address = new AddressJava();

        // optString returns an empty string for a missing key, so absent fields become empty
        // strings rather than null.
        address.name = jobj.optString("name");
        address.address = jobj.optString("address");
        address.city = jobj.optString("city");
        address.state = jobj.optString("state");
        address.country = jobj.optString("country");
        address.zip = jobj.optString("zip");
        address.landmark = jobj.optString("landmark");
        address.email = jobj.optString("email");
        address.mobile = jobj.optString("mobile");
        return address;
    }
}
