/*
 * Runs a combined login and sign-up screen. A tab switches one form between email/password login
 * and a sign-up form that adds name, mobile and gender, and a non-swipeable pager shows the
 * matching header image from the SignUpData extra. Email and Facebook login go through login(),
 * and Google login through GoogleLoginTask. Both hand the server's answer to handleLoginResponse,
 * which saves tokens and, when no user is stored yet, calls fetchUserProfile to store the profile,
 * send analytics and close to HomeActivity. Google sign-in is a chain: the sign-in intent (request
 * 1) yields an account email, GoogleAuthTokenTask trades it for an OAuth token off the main
 * thread, possibly through a consent screen (request 55664), and GoogleLoginTask posts that token.
 * Sign-up posts the form directly and on success saves the user and tokens itself, while
 * isLoginMode and gender carry the form state between the tab, gender and submit handlers.
 */
package com.brivera.fashion.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.activity.loginregister.ForgotPassword;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.config.SignUpData;
import com.brivera.fashion.myaccount.WishlistHelper;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.CartCountManager;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.clientauth.ClientKeysAuth;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.HttpPostUtil;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.TypefaceApplier;
import com.xwray.passwordview.PasswordView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as focus listener for the four text fields, validating each one when it loses focus.
 * It is also the connection callback for the auto-managed GoogleApiClient, whose three callbacks
 * do nothing here.
 */
public class FrontSignupLoginActivity extends BaseActivity
        implements View.OnFocusChangeListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.tv_male)
    TextView tv_male;
    @BindView(R.id.tv_female)
    TextView tv_female;
    @BindView(R.id.tv_google_login)
    TextView tv_google_login;

    @BindView(R.id.et_password)
    PasswordView et_password;

    @BindView(R.id.et_mobile)
    EditText et_mobile;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_email)
    EditText et_email;

    @BindView(R.id.iv_fb_login)
    ImageView iv_fb_login;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Shown while a sign-up, login or Google login request is in flight, and hidden again by the
     * listeners of those requests and of the profile fetch.
     */
    @BindView(R.id.progress_bar)
    MaterialProgressBar pb;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar_collapsetoolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.et_name_container)
    TextInputLayout til_name;
    @BindView(R.id.et_email_container)
    TextInputLayout til_email;
    @BindView(R.id.et_mobile_container)
    TextInputLayout til_mobile;
    @BindView(R.id.et_password_container)
    TextInputLayout til_password;
    @BindView(R.id.forget_password)
    Button mForgetPasswordBtn;
    @BindView(R.id.header_title)
    TextView mTitle;
    @BindView(R.id.gender_ll)
    LinearLayout genderLL;
    @BindView(R.id.line_view)
    View line_view;
    /**
     * Holds the login image at page 0 and the sign-up image at page 1 when both URLs exist;
     * touches are swallowed, so only tab selection moves it.
     */
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Created afresh on each Facebook button press and fed from onActivityResult for request codes
     * other than the two Google ones; null until the first press.
     */
    private CallbackManager facebookCallbackManager;
    private GoogleApiClient googleApiClient;
    /**
     * Holds the signed-in Google account's email, kept so the token request can be retried with it
     * after the consent screen returns.
     */
    private String googleIdToken;
    private String profilePicUrl;
    /**
     * Both prefsCache and prefs come from VolleyManager's getPreferences, one reached through the
     * application context and one through the activity.
     */
    SessionPrefs prefsCache;
    private SignUpData signUpData;
    /**
     * Uptime in milliseconds of the last accepted forgot-password tap, used to drop taps that
     * follow within one second.
     */
    private long lastClickTime = 0;
    /**
     * Text the header shows once the app bar is fully collapsed; the tab listener keeps it in step
     * with the selected tab.
     */
    private String titleText;
    private SessionPrefs prefs;
    /**
     * True while the Login tab is active; decides whether submit runs login or sign-up.
     */
    private boolean isLoginMode = true;
    /**
     * 0 for none, 1 for male, 2 for female; sent as the sign-up gender parameter. onCreate sets it
     * to 1 or 2 from the saved preference before any tap.
     */
    private int gender = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_sign_up);
        ButterKnife.bind(this);
        prefs = VolleyManager.getInstance(this).getPreferences();

        // Login is the starting mode, so the button label and titleText match the tab listener's
        // login branch.
        btn_submit.setText("LOGIN");

        titleText = "Login";
        prefsCache = VolleyManager.getInstance(getApplicationContext()).getPreferences();
        // Lowers the stored counter by one on every creation of this screen, so a stored 3 becomes
        // 2.
        prefsCache.setPrefInt("signup_promo_counter", prefsCache.getPrefInt("signup_promo_counter") - 1);

        // May be null when the caller passes no extra; the checks below then leave the pager with
        // no pages.
        signUpData = (SignUpData) getIntent().getSerializableExtra("data");

        // The list gets at most two URLs, login first, so a missing login URL moves the sign-up
        // image to index 0.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (signUpData != null && signUpData.login != null && !AppUtils.isNullOrEmpty(signUpData.login.imageUrl)) {
            imageUrls.add(signUpData.login.imageUrl);
        }
        if (signUpData != null && signUpData.signup != null && !AppUtils.isNullOrEmpty(signUpData.signup.imageUrl)) {
            imageUrls.add(signUpData.signup.imageUrl);
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageUrls);
        pager.setAdapter(adapter);
        // Swiping is disabled; the page follows the selected tab.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch before the pager's own touch handling runs.
                return true;
            }
        });

        TypefaceApplier.applyDemiFont(FrontSignupLoginActivity.this, btn_submit);
        // Shows the title and divider only while the app bar is fully collapsed, reading the
        // scroll range once on the first callback. With a range of 300, an offset of -300 sums to
        // 0 and shows the title. A later offset such as -120 hides it again, and wasCollapsed
        // stops that hiding from repeating on every scroll step.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean wasCollapsed = false;
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                if (totalScrollRange + verticalOffset == 0) {
                    mTitle.setText(titleText);
                    line_view.setVisibility(View.VISIBLE);
                    wasCollapsed = true;
                } else if (wasCollapsed) {
                    mTitle.setText("");
                    line_view.setVisibility(View.GONE);
                    wasCollapsed = false;
                }
            }
        });

        // Tab text decides the mode: a case-insensitive match on Login shows the login form, and
        // any other tab counts as sign-up. Both branches set titleText, the submit label,
        // isLoginMode and the pager page, so the header, button and submit handler agree.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().toString().equalsIgnoreCase("Login")) {

                    til_name.setVisibility(View.GONE);
                    til_mobile.setVisibility(View.GONE);
                    et_name.setVisibility(View.GONE);
                    et_mobile.setVisibility(View.GONE);
                    titleText = "Login";
                    btn_submit.setText("LOGIN");
                    genderLL.setVisibility(View.GONE);
                    // Page indexes assume both images were loaded; ViewPager clamps an index past
                    // the last page to the last page.
                    pager.setCurrentItem(0, true);
                    mForgetPasswordBtn.setVisibility(View.VISIBLE);
                    isLoginMode=true;
                } else {


                    til_name.setVisibility(View.VISIBLE);
                    til_mobile.setVisibility(View.VISIBLE);
                    et_name.setVisibility(View.VISIBLE);
                    et_mobile.setVisibility(View.VISIBLE);
                    genderLL.setVisibility(View.VISIBLE);
                    mForgetPasswordBtn.setVisibility(View.GONE);
                    titleText = "SignUp";
                    btn_submit.setText("SIGN UP");
                    isLoginMode=false;
                    pager.setCurrentItem(1, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Records the screen open under the fixed name signup, whichever tab starts selected.
        Track track = new Track();
        track.screenName = "signup";
        Tracking.getInstance().trackScreenOpen(this, track);

        // Preselects gender from the saved preference: 1 picks male, and any other value picks
        // female.
        if (prefs.getPrefInt("gender") == 1) {
            gender = 1;
            tv_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck, 0, 0, 0);
            tv_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);

        } else {
            gender = 2;
            tv_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
            tv_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck, 0, 0, 0);
        }

        // Tinting runs after the drawables are set because it colors whatever compound drawables
        // the view holds at that moment.
        tintDrawables(tv_female);
        tintDrawables(tv_male);

        // Requests the account email, which onActivityResult later passes to GoogleAuthTokenTask.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes unresolved connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Each field validates itself through onFocusChange when it loses focus.
        et_name.setOnFocusChangeListener(this);
        et_email.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
        et_mobile.setOnFocusChangeListener(this);
    }

    /**
     * Applies the theme's button color to each non-null compound drawable with SRC_IN, which keeps
     * the drawable's alpha shape and replaces its colors. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private void tintDrawables(TextView tv) {
        String bgColor = CurrentTheme.getCurrentTheme().buttonBgColor;
        Drawable[] drawables = tv.getCompoundDrawables();
        for (Drawable d : drawables) {
            if (d != null) {
                PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_IN);
                d.setColorFilter(filter);
            }
        }
    }

    /**
     * Serves as the exit path after a successful sign-up or profile fetch as well as for the close
     * button. Any data URI from the launching intent is passed on to HomeActivity before this
     * activity finishes.
     */
    @OnClick(R.id.iv_close_button)
    public void closeIconClick() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setData(getIntent() != null ? getIntent().getData() : null);
        startActivity(intent);
        finish();
    }

    /**
     * Fields are checked in the order name, email, password, mobile, and && stops at the first
     * failure. Only that field's error is updated, and later fields keep whatever error they
     * showed before. Text is trimmed first, so a name of only spaces fails.
     */
    private boolean isSignUpFormValid() {
        boolean isValid = false;
        isValid = validateName(et_name.getText().toString().trim()) &&
                validateEmail(et_email.getText().toString().trim()) &&
                validatePassword(et_password.getText().toString().trim()) &&
                validateMobile(et_mobile.getText().toString().trim()) &&
                gender != 0;

        return isValid;
    }

    /**
     * Unlike the sign-up check, the text is not trimmed here, so an email with a trailing space
     * fails the pattern. Only the email and password errors can change.
     */
    private boolean isLoginFormValid() {
        return validateEmail(et_email.getText().toString()) && validatePassword(et_password.getText().toString());
    }

    /**
     * Fails only on null or empty input and clears the error with an empty string on success.
     */
    public boolean validateName(String name) {
        if (AppUtils.isNullOrEmpty(name)) {
            til_name.setError("Please enter valid name.");
            return false;
        }
        til_name.setError("");
        return true;
    }

    public boolean validateEmail(String email) {
        if (android.util.Patterns.EMAIL_ADDRESS.matcher(email.toString()).matches()) {
            til_email.setError("");
            return true;
        } else {
            til_email.setError("Please enter valid email.");
            return false;
        }
    }

    /**
     * Only emptiness is checked, so any non-empty password passes with no length or content rule.
     */
    public boolean validatePassword(String password) {
        if (AppUtils.isNullOrEmpty(password)) {
            til_password.setError("Please enter valid password.");
            return false;
        } else {
            til_password.setError("");
            return true;
        }
    }

    /**
     * Only the length is checked, so any ten characters pass while nine or eleven fail; success
     * clears the error with null.
     */
    private boolean validateMobile(String mobile) {
        if (AppUtils.isNullOrEmpty(mobile) || mobile.length() != 10) {
            til_mobile.setError("Please enter valid mobile number.");
            return false;
        }
        til_mobile.setError(null);
        return true;
    }

    /**
     * Submit handler for both modes, and offline it only shows a no-internet snackbar. In login
     * mode a valid form goes to login with type 0 and no token. In sign-up mode the fields, gender
     * and a fixed register_type are posted to the sign-up endpoint with caching off.
     */
    @OnClick(R.id.btn_submit)
    public void signUp() {
        if (NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
            if (isLoginMode) {

                if (isLoginFormValid()) {
                    login(0, null);
                }
            } else {
                if (isSignUpFormValid()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("name", et_name.getText().toString());
                    params.put("email", et_email.getText().toString());
                    params.put("password", et_password.getText().toString());
                    params.put("phone", et_mobile.getText().toString());
                    // gender is 1 or 2 here and is sent as its decimal string.
                    params.put("gender", String.valueOf(gender));
                    params.put("register_type", "brivera");

                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
                    // Both listeners below hide the bar again.
                    pb.setVisibility(View.VISIBLE);

                    CachingStringRequest2 cachingStringRequest = new CachingStringRequest2(FrontSignupLoginActivity.this, Request.Method.POST,
                            Request.Priority.IMMEDIATE, AppConstants.getConfiguredApiBaseUrl(getApplicationContext()) + "/brivera-auth-service/v1/auth/sign-up",
                            params, headers, new Response.Listener<String>() {

                        // Analytics go out first. Then the form values are saved as the local user
                        // along with the logged-in flag and gender preference, and finally tokens
                        // are read from the response before the screen closes.
                        @Override
                        public void onResponse(String response) {

                            AnalyticsEvents.sendEvnoliaEvent(FrontSignupLoginActivity.this, "SIGNUP", "signup", "YES");
                            // Gender 1 is reported as men and 2 as women in the user properties
                            // and attributes.
                            if (gender == 1) {
                                AnalyticsEvents.sendEvnoliaEvent(FrontSignupLoginActivity.this, "Profile Gender Selection", "gender", "Male");
                                HashMap<String, Object> eventValues = new HashMap<>();
                                eventValues.put(getResources().getString(R.string.KEY_ACTION_TYPE), "gender_selection");
                                eventValues.put(getResources().getString(R.string.KEY_PRODUCT_CATEGORY), "");
                                eventValues.put(getResources().getString(R.string.KEY_VALUE), "men");
                                eventValues.put(getResources().getString(R.string.KEY_PRODUCT_ID), "");
                                eventValues.put(getResources().getString(R.string.KEY_PAGE_NAME), "");
                                AnalyticsEvents.setUserProperties(FrontSignupLoginActivity.this, eventValues);
                                AnalyticsEvents.setUserAttributes(FrontSignupLoginActivity.this, eventValues);
                            }
                            if (gender == 2) {
                                AnalyticsEvents.sendEvnoliaEvent(FrontSignupLoginActivity.this, "Profile Gender Selection", "gender", "Female");
                                HashMap<String, Object> eventValues = new HashMap<>();
                                eventValues.put(getResources().getString(R.string.KEY_ACTION_TYPE), "gender_selection");
                                eventValues.put(getResources().getString(R.string.KEY_PRODUCT_CATEGORY), "");
                                eventValues.put(getResources().getString(R.string.KEY_VALUE), "women");
                                eventValues.put(getResources().getString(R.string.KEY_PRODUCT_ID), "");
                                eventValues.put(getResources().getString(R.string.KEY_PAGE_NAME), "");
                                AnalyticsEvents.setUserProperties(FrontSignupLoginActivity.this, eventValues);
                                AnalyticsEvents.setUserAttributes(FrontSignupLoginActivity.this, eventValues);
                            }

                            Map<String, Object> eventValues = new HashMap<String, Object>();
                            eventValues.put("af_registration_method", "other");
                            AppsFlyerLib.getInstance().trackEvent(FrontSignupLoginActivity.this, "af_complete_registration", eventValues);
                            logPushEvents();
                            User user = new User();
                            user.name = et_name.getText().toString();
                            user.email = et_email.getText().toString();
                            user.phone = et_mobile.getText().toString();
                            user.gender = String.valueOf(gender);
                            user.profilePic = profilePicUrl;
                            // The chosen gender becomes the saved preference that preselects the
                            // gender the next time this screen opens.
                            prefs.setPrefInt("gender", gender);
                            prefs.setLoggedIn(true);
                            AppUtils.saveUser(FrontSignupLoginActivity.this, user);

                            // data.token is saved only when the data object exists, and saveTokens
                            // gets the whole parsed response. A body that is not JSON is logged
                            // and skipped, and the snackbar and close below still run because the
                            // user and logged-in flag were already set.
                            try {
                                JSONObject data = new JSONObject(response).optJSONObject("data");
                                if (data != null) ClientStateStore.saveUserToken(FrontSignupLoginActivity.this, data.optString("token"));
                                AppUtils.saveTokens(FrontSignupLoginActivity.this, new JSONObject(response));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            pb.setVisibility(View.GONE);
                            AppUtils.makeSnackbar(coordinatorLayout, "Signed up.", Snackbar.LENGTH_SHORT);
                            closeIconClick();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Takes the value of the first key inside the error object as the
                            // message, so {"error":{"email":"already used"}} shows already used.
                            // An empty error object makes getString("") throw, and a message that
                            // is null or not JSON also ends in the generic text.
                            String errorString;
                            try {
                                JSONObject response = new JSONObject(error.getMessage());
                                response = response.getJSONObject("error");
                                Iterator<String> iterator = response.keys();
                                errorString = response.getString(iterator.hasNext() ? iterator.next() : "");
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                                errorString = "Unable to signup. Some error occurred.";
                            }
                            pb.setVisibility(View.GONE);
                            AppUtils.makeSnackbar(coordinatorLayout, errorString, Snackbar.LENGTH_SHORT);
                        }
                    });

                    cachingStringRequest.setShouldCache(false);
                    VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(cachingStringRequest);
                }
            }
        } else {
            AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * The user is read from UserStore at call time. The same bundle is sent twice, with
     * TYPE_USER_LOGIN and then TYPE_USER_PROFILE_UPDATE.
     */
    private void logPushEvents() {
        User user = UserStore.getUser(this);
        PushHelperBundle bundle = new PushHelperBundle();
        bundle.bundleType = PushHelperBundle.TYPE_USER_LOGIN;
        bundle.user = user;
        PushHelper.logEvent(getApplicationContext(), bundle);
        bundle.bundleType = PushHelperBundle.TYPE_USER_PROFILE_UPDATE;
        PushHelper.logEvent(getApplicationContext(), bundle);

    }

    /**
     * Only the tapped option gets the check drawable, and gender is set to 1 for male or 2 for
     * female to match.
     */
    @OnClick({R.id.tv_male, R.id.tv_female})
    public void changeGender(View view) {
        if (view.getId() == R.id.tv_male) {
            gender = 1;
            tv_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck, 0, 0, 0);
            tv_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
        } else if (view.getId() == R.id.tv_female) {
            gender = 2;
            tv_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
            tv_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck, 0, 0, 0);
        }
    }

    /**
     * Offline, the tap is ignored with no message. A new CallbackManager is registered on the
     * shared LoginManager for every tap. Registering it after the login starts still works,
     * because the result only arrives later through onActivityResult.
     */
    @OnClick(R.id.iv_fb_login)
    public void facebookLogin() {
        if (NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {

            facebookCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().logInWithReadPermissions(FrontSignupLoginActivity.this,
                    Arrays.asList("public_profile", "email"));

            LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {

                    // The Graph me request only confirms that the token works. The returned object
                    // is not read, and login gets type 1 with the token the request was made with.
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            if (response.getError() != null) {
                                AppUtils.makeSnackbar(coordinatorLayout, "Couldn't login using facebook", Snackbar.LENGTH_SHORT);
                            } else {
                                login(1, response.getRequest().getAccessToken().getToken());
                            }
                        }
                    });

                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    AppUtils.makeSnackbar(coordinatorLayout, "Please choose a way to sign in", Snackbar.LENGTH_SHORT);
                }

                @Override
                public void onError(FacebookException e) {
                    AppUtils.makeSnackbar(coordinatorLayout, "Unable to signup using facebook", Snackbar.LENGTH_SHORT);

                }
            });
        }
    }

    /**
     * Offline, the tap is ignored with no message. Request code 1 marks the sign-in result for
     * onActivityResult.
     */
    @OnClick(R.id.tv_google_login)
    public void googleLogin() {
        if (NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(signInIntent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if(result == null){
                return;
            }
            // A failed or cancelled sign-in ends the flow silently. On success, the account email
            // is kept for a retry and handed to GoogleAuthTokenTask.
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    googleIdToken = acct.getEmail();
                    new GoogleAuthTokenTask().execute(acct.getEmail());
                }
            }
        } else if (requestCode == 55664) {
            // Returning from the Google consent screen started by GoogleAuthTokenTask.
            if (NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                // RESULT_OK retries the token fetch with the saved email, while any other result
                // reopens the sign-in picker.
                if (resultCode == RESULT_OK) {
                    if (googleIdToken != null) {
                        new GoogleAuthTokenTask().execute(googleIdToken);
                    }
                } else {
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    startActivityForResult(signInIntent, 1);
                }
            } else {
                AppUtils.showSimpleToast(this, getString(R.string.no_internet), -1);
            }
        } else {
            if (facebookCallbackManager != null)
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * All three GoogleApiClient callbacks are empty; sign-in relies only on the intent result.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onBackPressed() {
        // The transition override comes after super so it applies to the finish that super
        // triggers.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @OnClick(R.id.forget_password)
    public void forgotPassword() {
        //Load forget fragement password dialog
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        ForgotPassword dialog = new ForgotPassword();
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), dialog.getTag());

    }

    /**
     * Loads the profile after login and stores it as the local user. It sends analytics chosen by
     * loginType (0 email, 1 Facebook, 2 Google), sets the logged-in flag, returns RESULT_OK with
     * logged_in true, starts the wishlist fetch and closes. An empty body shows a message and
     * stays on this screen, and a network error only hides the progress bar.
     */
    private void fetchUserProfile(final int loginType) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));

        CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE,
                AppConstants.getConfiguredApiBaseUrl(getApplicationContext())+"/resource/user/profileinfo?", null, headers, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pb.setVisibility(View.GONE);
                if (!AppUtils.isNullOrEmpty(response)) {
                    // The try covers parsing, saving and analytics only. Any exception there,
                    // including a null profile reaching the field reads below, is logged, and the
                    // steps after the catch still run.
                    try {
                        com.brivera.fashion.database.classes.User userProfile = AppUtils.JsonParser.fromJson(response, com.brivera.fashion.database.classes.User.class);
                        if (userProfile != null) {
                            AppUtils.saveUser(FrontSignupLoginActivity.this, userProfile);
                        }
                        if (loginType == 0) {

                            AnalyticsEvents.sendEvnoliaEvent(FrontSignupLoginActivity.this, "Sign Up", "signup", "YES");

                            Map<String, Object> eventValues = new HashMap<String, Object>();
                            eventValues.put("screen_name", "login");
                            eventValues.put("label", "login");
                            eventValues.put("user_gender", userProfile.gender);
                            eventValues.put("user_id", userProfile.id);
                            AnalyticsEvents.trackEventWithParams(FrontSignupLoginActivity.this, "login", eventValues);

                            Map<String, Object> afEventValues = new HashMap<String, Object>();
                            afEventValues.put("af_registration_method", "other");
                            AppsFlyerLib.getInstance().trackEvent(FrontSignupLoginActivity.this, "af_complete_registration", afEventValues);


                        } else if (loginType == 1) {


                            AnalyticsEvents.sendEvnoliaEvent(FrontSignupLoginActivity.this, "SIGNUP", "facebooklogin", "YES");

                            Map<String, Object> eventValues = new HashMap<String, Object>();
                            eventValues.put("screen_name", "login");
                            eventValues.put("label", "facebooklogin");
                            eventValues.put("user_gender", userProfile.gender);
                            eventValues.put("user_id", userProfile.id);
                            AnalyticsEvents.trackEventWithParams(FrontSignupLoginActivity.this, "signup", eventValues);

                            Map<String, Object> afEventValues = new HashMap<String, Object>();
                            afEventValues.put("af_registration_method", "facebook");
                            AppsFlyerLib.getInstance().trackEvent(FrontSignupLoginActivity.this, "af_complete_registration", afEventValues);

                        } else if (loginType == 2) {

                            AnalyticsEvents.sendEvnoliaEvent(FrontSignupLoginActivity.this, "SIGNUP", "googlepluslogin", "YES");

                            Map<String, Object> eventValues = new HashMap<String, Object>();
                            eventValues.put("screen_name", "login");
                            eventValues.put("label", "googlepluslogin");
                            eventValues.put("user_gender", userProfile.gender);
                            eventValues.put("user_id", userProfile.id);

                            AnalyticsEvents.trackEventWithParams(FrontSignupLoginActivity.this, "signup", eventValues);
                            Map<String, Object> afEventValues = new HashMap<String, Object>();
                            afEventValues.put("af_registration_method", "g+");
                            AppsFlyerLib.getInstance().trackEvent(FrontSignupLoginActivity.this, "af_complete_registration", afEventValues);
                        }

                        logPushEvents();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // setResult comes before closeIconClick finishes the activity, so a caller
                    // that started this screen for a result receives logged_in true.
                    Intent intent = new Intent();
                    intent.putExtra("logged_in", true);
                    prefs.setLoggedIn(true);
                    setResult(RESULT_OK, intent);
                    // Fetch wishlist
                    WishlistHelper.getInstance(FrontSignupLoginActivity.this).populateWishlist(FrontSignupLoginActivity.this);
                    closeIconClick();

                } else {
                    AppUtils.makeSnackbar(coordinatorLayout, "Unable to sign up. Some error occurred.", Snackbar.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
            }
        });

        request.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Builds a JSON body with accessToken and, for type 0, the email and password. It posts the
     * body through setBody, with a null params map, to the endpoint for the type: 0 login, 1
     * facebook, 2 google. A null token leaves accessToken out, since JSONObject.put with a null
     * value removes the name.
     */
    private void login(final int loginType, String token) {
        String loginUrl = "";
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accessToken", token);
            if (loginType == 0) {
                jsonObject.put("email", et_email.getText().toString());
                jsonObject.put("password", et_password.getText().toString());
            }
            params = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> headers = new HashMap<>();

        headers.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
        pb.setVisibility(View.VISIBLE);

        // Any type other than 0, 1 or 2 posts to the bare base URL.
        loginUrl = AppConstants.getConfiguredApiBaseUrl(getApplicationContext());
        if (loginType == 0) {
            loginUrl += "/brivera-auth-service/v1/auth/login";
        } else if (loginType == 1) {
            loginUrl += "/brivera-auth-service/v1/auth/facebook";
        } else if (loginType == 2) {
            loginUrl += "/brivera-auth-service/v1/auth/google";
        }

        CachingStringRequest request = new CachingStringRequest(FrontSignupLoginActivity.this, Request.Method.POST, Request.Priority.IMMEDIATE,
                loginUrl, null, headers, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                // The progress bar is hidden after handleLoginResponse returns, by which time the
                // profile request may already be queued.
                handleLoginResponse(response, loginType);
                pb.setVisibility(View.GONE);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Shows error_description from the JSON error message when it is present and
                // non-empty, so {"error_description":"Bad credentials"} shows Bad credentials. A
                // missing key makes getString throw, so that case and any unparsable message fall
                // back to the generic text.
                String throwablemsg;
                try {
                    JSONObject jsonObject = new JSONObject(error.getMessage());
                    throwablemsg = "Unable to login. Please try again.";
                    if (!AppUtils.isNullOrEmpty(jsonObject.getString("error_description"))) {
                        throwablemsg = jsonObject.getString("error_description");
                    }
                } catch (JSONException | NullPointerException e) {
                    throwablemsg = "Unable to login. Please try again.";
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                AppUtils.makeSnackbar(coordinatorLayout, throwablemsg, Snackbar.LENGTH_SHORT);
            }
        }
        );

        request.setShouldCache(false);
        request.setBody(params);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);

    }

    /**
     * An empty response only shows a message and changes no state. Otherwise the tokens are saved
     * and the logged-in flag is set before the user check. A JSON failure shows a message and
     * stops there.
     */
    private void handleLoginResponse(String response, int loginType) {
        if (!AppUtils.isNullOrEmpty(response)) {
            try {
                // The auth service's answer carries the user's token in data.token.
                JSONObject data = new JSONObject(response).optJSONObject("data");
                if (data != null) ClientStateStore.saveUserToken(FrontSignupLoginActivity.this, data.optString("token"));
                AppUtils.saveTokens(FrontSignupLoginActivity.this, new JSONObject(response));
                VolleyManager.getInstance(FrontSignupLoginActivity.this).getPreferences().setLoggedIn(true);
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.makeSnackbar(coordinatorLayout, "Unable to login. Some error occurred.", Snackbar.LENGTH_SHORT);
                return;
            }

            // The profile and cart count are fetched only when no user is stored yet; with a
            // stored user, this method ends after saving the tokens and setting the flag.
            User user = UserStore.getUser(FrontSignupLoginActivity.this);
            if (user == null) {
                fetchUserProfile(loginType);
                CartCountManager.getInstance().fetchCartCount(FrontSignupLoginActivity.this);
            }
        } else {
            AppUtils.makeSnackbar(coordinatorLayout, "Unable to login. Some error occurred.", Snackbar.LENGTH_SHORT);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Validates a field only when it loses focus, and with untrimmed text, so spaces around a
        // name count as content here.
        if (!hasFocus) {
            switch (view.getId()) {
                case R.id.et_name:
                    validateName(et_name.getText().toString());
                    break;
                case R.id.et_email:
                    validateEmail(et_email.getText().toString());
                    break;
                case R.id.et_password:
                    validatePassword(et_password.getText().toString());
                    break;
                case R.id.et_mobile:
                    validateMobile(et_mobile.getText().toString());
                    break;
            }
        }
    }

    /**
     * Trades the account email for an OAuth token on a background thread, the first step of the
     * Google chain after sign-in. The result is a token, the sentinel Play Services needed with
     * exception set, or an empty string for any other failure, and onPostExecute chooses the next
     * step from it.
     */
    private class GoogleAuthTokenTask extends AsyncTask<String, Boolean, String> {
        /**
         * Set only together with the sentinel return, so onAuthTokenResult reads it only in that
         * case.
         */
        GooglePlayServicesAvailabilityException exception;

        @Override
        protected String doInBackground(String... strings) {
            String accountName = strings[0];
            return fetchGoogleAuthToken(accountName);
        }

        @Override
        protected void onPostExecute(String token) {
            onAuthTokenResult(token);
        }

        /**
         * IOException falls through to the empty return. UserRecoverableAuthException launches its
         * consent intent with request 55664 and also returns empty, so the chain resumes from
         * onActivityResult.
         */
        protected String fetchGoogleAuthToken(String accountName) {
            String SCOPE = "oauth2:https://www.googleapis.com/auth/plus.login";
            try {
                return GoogleAuthUtil.getToken(FrontSignupLoginActivity.this, accountName, SCOPE);
            } catch (GooglePlayServicesAvailabilityException e) {
                exception = e;
                return "Play Services needed";
            } catch (IOException e) {
            } catch (UserRecoverableAuthException e) {
                FrontSignupLoginActivity.this.startActivityForResult(e.getIntent(), 55664);
            } catch (GoogleAuthException e) {
                return "";
            }
            return "";
        }

        /**
         * An empty token ends the chain with no message. Any other non-empty value than the
         * sentinel, compared case-insensitively, starts GoogleLoginTask.
         */
        protected void onAuthTokenResult(String token) {
            super.onPostExecute(token);

            if (token.equalsIgnoreCase("Play Services needed")) {
                // Only a missing, outdated or disabled Play Services opens the error dialog; any
                // other code ends the flow with no message.
                if (exception.getConnectionStatusCode() == ConnectionResult.SERVICE_MISSING || exception.getConnectionStatusCode() == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || exception.getConnectionStatusCode() == ConnectionResult.SERVICE_DISABLED)
                    GooglePlayServicesUtil.getErrorDialog(exception.getConnectionStatusCode(), FrontSignupLoginActivity.this, 1).show();
            } else if (token.length() != 0) {
                new GoogleLoginTask().execute(token);
            }
        }

    }

    /**
     * Posts the Google token as a form field and hands a successful body to handleLoginResponse as
     * login type 2. The progress bar is shown before the post starts.
     */
    private class GoogleLoginTask extends AsyncTask<String, Boolean, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            return requestGoogleLogin(strings);
        }

        @Override
        public void onPostExecute(ArrayList<String> arrayList) {
            handleGoogleLoginResult(arrayList);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
        }

        /**
         * The list from HttpPostUtil.postForm is read as a status at index 0 and a body at index
         * 1.
         */
        protected ArrayList<String> requestGoogleLogin(String... args) {
            HashMap<String, String> params = new HashMap<>(1);
            params.put("google_access_token", args[0]);
            return HttpPostUtil.postForm(FrontSignupLoginActivity.this, AppConstants.getConfiguredApiBaseUrl(getApplicationContext()) + "/pages/api/googlelogin", params, null);
        }

        /**
         * ClientKeysAuth sees every body, successful or not. A SUCCESS status in any letter case
         * sends the body on as a Google login. Any other status hides the bar and shows a generic
         * message. Reading index 1 needs a list of at least two entries.
         */
        public void handleGoogleLoginResult(ArrayList<String> list) {
            super.onPostExecute(list);

            String jsonString = list.get(1);
            AppLog.debug("successString", list.get(0));

            ClientKeysAuth.getInstance().handleErrorResponse(jsonString);
            if (list.get(0).equalsIgnoreCase("SUCCESS")) {
                try {

                    AnalyticsEvents.sendEvnoliaEvent(FrontSignupLoginActivity.this, "LOGIN", "googlepluslogin", "YES");
                    handleLoginResponse(list.get(1), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pb.setVisibility(View.GONE);
                AppUtils.makeSnackbar(coordinatorLayout, "Unable to login. Some error occurred.", Snackbar.LENGTH_SHORT);
            }

        }
    }

    /**
     * Shows one full-size image per URL, with the list order as page order; pages are created on
     * demand and removed when the pager drops them.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private final ArrayList<String> imageUrls;
        private int itemCount = 0;
        private Activity activity;

        public ImagePagerAdapter(Activity activity, ArrayList<String> imageUrls) {
            this.activity = activity;
            this.itemCount = imageUrls.size();
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Each page is a new ImageView that FIT_XY stretches to fill the pager, loaded through
         * ImageLoader with a placeholder. The view itself is returned as the page key, which
         * isViewFromObject compares by identity and destroyItem removes.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(activity);
            ViewGroup.LayoutParams layoutParams = new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
            ImageLoader.getInstance().loadImagePlaceholder(activity, imageView, imageUrls.get(position), R.drawable.placeholder_list);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
