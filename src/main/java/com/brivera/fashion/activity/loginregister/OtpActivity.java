/*
 * Runs the one-time-code step of login and sign-up for a phone number that comes in the launching
 * intent. onCreate reads the number and the code length, then requestOtp arms the SMS listener and
 * posts the send request. A successful send hides the resend links and starts a one-second
 * countdown, which brings them back when it reaches zero. The typed or broadcast code goes to
 * verifyOtp, whose response either logs the user in through handleLoginResult (optionally fetching
 * addresses for checkout) or opens the sign-up details screen. Launch extras are reread at each
 * step, and results from launched screens return through onActivityResult under one shared request
 * code.
 */
package com.brivera.fashion.activity.loginregister;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonSyntaxException;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.loginregister.otp.OtpView;
import com.brivera.fashion.activity.loginregister.otp.OtpCompletionListener;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.model.CustomerInfo;
import com.brivera.fashion.model.OTPSuccess;
import com.brivera.fashion.model.VerifyOTP;
import com.brivera.fashion.myaccount.AddAddressActivity;
import com.brivera.fashion.myaccount.AddressJava;
import com.brivera.fashion.myaccount.MainAddress;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.ordersummary.OrderSummaryActivity;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CartCountManager;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OtpCompletionListener so the OTP view can call onOtpCompleted once every box is
 * filled; the bound view fields below are filled by ButterKnife.bind in onCreate and are null
 * before it runs.
 */
public class OtpActivity extends BaseActivity implements OtpCompletionListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sms_label)
    RATextView tvSmsLabel;
    @BindView(R.id.tv_error)
    RATextView tvError;
    @BindView(R.id.label)
    RATextView label;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.pb)
    MaterialProgressBar pb;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.id_img_btn_back)
    ImageView idImgBtnBack;
    @BindView(R.id.img_login)
    ImageView imgLogin;
    @BindView(R.id.tv_text_timer_otp)
    TextView mTextTimerOTP;
    @BindView(R.id.tv_resend)
    RATextView tvResend;
    @BindView(R.id.tv_log_in)
    RATextView tvLogIn;
    @BindView(R.id.otp_view)
    OtpView otpView;
    @BindView(R.id.btn_next)
    Button btnOTP;
    @BindView(R.id.linear_timer_block)
    LinearLayout linearTimerBlock;
    private String mobileNumber;
    /**
     * Seconds left before resend is offered; the countdown thread decrements it on the UI thread,
     * and the resend click resets it to 10 before asking again.
     */
    private int resendCountdown = 10;
    private boolean resendEnabled = true;
    /**
     * True from the moment a send request is queued until its success or error callback runs; the
     * resend click does nothing while it is set, so repeated taps cannot stack sends.
     */
    private boolean otpRequestPending;
    private boolean autoReadEnabled = true;
    /**
     * Shared request code for the sign-up details and login screens launched from here;
     * onActivityResult closes this screen only for results carrying this code.
     */
    private final int requestCode= 101;
    /**
     * Number of code digits expected; replaced by the otp_digit extra, and used both as the OTP
     * view's box count and as the length at which the next button appears.
     */
    private int otpLength = 6;

    /**
     * Reports a screen-open event each time the activity becomes visible, so returning to it from
     * another screen reports it again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "otp";
        Tracking.getInstance().trackScreenOpen(this,track);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);
        initToolbar(toolbar);
        tvTitle.setText(getString(R.string.sign_up_title));

        // Without extras the number stays null and the length stays 6, and the send request below
        // still goes out.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mobileNumber = getIntent().getStringExtra("mobileNumber");
            tvSmsLabel.setText(getString(R.string.otp_label_msg) + " " + getString(R.string.country_code) + mobileNumber);
            otpLength = getIntent().getIntExtra("otp_digit", 6);
            otpView.setItemCount(otpLength);
        }

        // This read defaults to false, so without the extra the sign-up title stays; the reads in
        // verifyOtp and its response handler default to true and take the login branch instead.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getBooleanExtra("from_login_screen_otp", false)) {
            tvTitle.setText("LOGIN WITH OTP");
        }
        otpView.setOtpCompletionListener(this);

        setupLoginLabel();
        AppUtils.applyTheme(this,imgLogin,idImgBtnBack,tvTitle,btnOTP,null);

        // Sending starts as soon as the screen is built, before any user input.
        requestOtp();

        otpView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Example with six digits: after five characters the next button and any earlier error
            // are hidden, the sixth shows the button, and deleting a digit hides it again.
            @Override
            public void afterTextChanged(Editable editable) {
                if (otpView.getText().length() < otpLength) {
                    btnOTP.setVisibility(View.INVISIBLE);
                    tvError.setVisibility(View.INVISIBLE);
                }else {
                    btnOTP.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides the keyboard and arms SMS reading on every call, even offline, but sends only when a
     * connection exists; offline it shows a snackbar and no countdown starts.
     */
    private void requestOtp() {
        AppUtils.hideKeyboard(this);
        startSmsListener();
        if (NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
            sendOtpRequest();
        } else {
            AppUtils.makeSnackbar(scrollView, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * A background thread posts one tick per second to the UI thread, where the counter is
     * decremented and rendered. The first tick is posted with no delay, so from 10 the label shows
     * 9 at once and reaches 0 about nine seconds later. At zero or below the tick shows the resend
     * links and interrupts the thread; that ends the loop or breaks its sleep, and the caught
     * exception ends run.
     */
    private void startCountdown() {
        Thread countdown = new Thread() {
            public void run() {
                try {
                    while (!isInterrupted()) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                resendCountdown--;
                                setTimerText(resendCountdown + " seconds");
                                if (resendCountdown == 0 || resendCountdown < 0) {
                                    showResendOptions();
                                    // Inside the Runnable this call resolves to the enclosing
                                    // Thread's interrupt, so it stops the countdown thread, not
                                    // the UI thread.
                                    interrupt();
                                }
                            }
                        });
                        sleep(1000);
                    }
                } catch (InterruptedException ie) {
                }
            }
        };
        countdown.start();
    }

    /**
     * Builds the not-received label, a space and the timer value (for example 7 seconds), with the
     * label in the regular font and the value in bold, both in the same color. Returns early if
     * the view is not bound.
     */
    private void setTimerText(String timerValue) {
        if (mTextTimerOTP == null) return;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.not_receive_otp));
        spannableStringBuilder.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), getResources().getString(R.string.MONTSERRAT_REGULAR))), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_08)), 0, spannableStringBuilder.length(), 0);

        SpannableString spannableString = new SpannableString(timerValue);
        spannableString.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), getResources().getString(R.string.MONTSERRAT_BOLD))), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_08)), 0, spannableString.length(), 0);

        mTextTimerOTP.setText(spannableStringBuilder.append(" ").append(spannableString));
    }


    /**
     * Called when the countdown reaches zero: swaps the timer block for the resend and login
     * links. showTimerBlock below does the reverse after each successful send.
     */
    private void showResendOptions() {
        resendEnabled = true;
        findViewById(R.id.linear_timer_block).setVisibility(View.GONE);
        findViewById(R.id.label).setVisibility(View.VISIBLE);
        tvResend.setVisibility(View.VISIBLE);
        tvLogIn.setVisibility(View.VISIBLE);
    }

    private void showTimerBlock() {
        resendEnabled = false;
        tvResend.setVisibility(View.GONE);
        tvLogIn.setVisibility(View.GONE);
        findViewById(R.id.label).setVisibility(View.GONE);
        findViewById(R.id.linear_timer_block).setVisibility(View.VISIBLE);
    }

    /**
     * Posts the phone number to the send endpoint; if building the JSON fails, the body is an
     * empty string. The progress bar and pending flag are set before queueing and cleared in both
     * callbacks.
     */
    private void sendOtpRequest() {
        String extraParams = "";
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("phoneNumber", mobileNumber);
            extraParams = jsonBody.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = extraParams;
        Map headerParams = new HashMap<>();
        headerParams.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
        pb.setVisibility(View.VISIBLE);
        otpRequestPending = true;
        String otpUrl = AppConstants.getConfiguredApiBaseUrl(this) + "/brivera-auth-service/v1/auth/sendUserOTP";
        CachingStringRequest stringRequest = new CachingStringRequest(this, com.android.volley.Request.Method.POST,
                Request.Priority.IMMEDIATE, otpUrl, null, headerParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleSendOtpResponse(response);
            }

            public void handleSendOtpResponse(String response) {
                pb.setVisibility(View.GONE);
                otpRequestPending = false;
                OTPSuccess otpSuccess = AppUtils.JsonParser.fromJson(response, OTPSuccess.class);
                // A server-reported error closes the screen after the toast; only a reply without
                // an error shows the timer block and starts the countdown.
                if (otpSuccess.errorExists) {
                    AppUtils.showSimpleToast(getApplicationContext(), otpSuccess.errorMessage, Toast.LENGTH_SHORT);
                    finish();
                } else {
                    if (!TextUtils.isEmpty(mobileNumber)) {
                        AppUtils.showSimpleToast(OtpActivity.this, getString(R.string.sent_otp_to) + mobileNumber + getString(R.string.verify_account),
                                Toast.LENGTH_SHORT);
                    }
                    showTimerBlock();
                    startCountdown();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure neither the timer block nor the countdown is started, so
                // the resend links keep the visibility they already had.
                pb.setVisibility(View.GONE);
                otpRequestPending = false;
                AppUtils.makeSnackbar(scrollView, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT);
            }
        }
        );
        // Caching is turned off so the send response is never served from Volley's cache.
        stringRequest.setShouldCache(false);
        stringRequest.setBody(body);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Posts the number, the entered code and, when the login extra is true, a login flag to the
     * verify endpoint; the progress bar is hidden in both callbacks.
     */
    private void verifyOtp() {
        String extraParams = "";
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("phoneNo", mobileNumber);
            jsonBody.put("otp", otpView.getText().toString());
            // Both reads default to true, but the extras check comes first, so with no extras at
            // all the login flag is left out of the body.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getBooleanExtra("from_login_screen_otp", true)) {
                jsonBody.put("login", getIntent().getBooleanExtra("from_login_screen_otp", true));
            }
            extraParams = jsonBody.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = extraParams;
        Map headerParams = new HashMap<>();
        headerParams.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
        pb.setVisibility(View.VISIBLE);
        String verifyUrl = AppConstants.getConfiguredApiBaseUrl(this) + "/brivera-auth-service/v1/auth/verifyUserOTP";
        CachingStringRequest stringRequest = new CachingStringRequest(this, com.android.volley.Request.Method.POST,
                Request.Priority.IMMEDIATE, verifyUrl, null, headerParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleVerifyOtpResponse(response);
            }

            public void handleVerifyOtpResponse(String response) {
                pb.setVisibility(View.GONE);
                VerifyOTP verifyOTP = AppUtils.JsonParser.fromJson(response, VerifyOTP.class);
                // Outcomes: a login that is verified and signed up logs in; a sign-up that is
                // verified but not yet signed up opens the details screen; every other reply shows
                // the server message under the code, if it has one.
                if (!verifyOTP.errorExists) {
                    tvError.setVisibility(View.INVISIBLE);
                    if (getIntent().getBooleanExtra("from_login_screen_otp", true)) {
                        if (verifyOTP.otpVerfied && verifyOTP.signedUp) {
                            handleLoginResult(verifyOTP.token, verifyOTP.user);
                        }else {
                            if (!TextUtils.isEmpty(verifyOTP.errorMessage)) {
                                tvError.setText(verifyOTP.errorMessage);
                                tvError.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        if (verifyOTP.otpVerfied && !verifyOTP.signedUp) {
                            if (!TextUtils.isEmpty(verifyOTP.errorMessage)) {
                                Toast.makeText(OtpActivity.this, verifyOTP.errorMessage, Toast.LENGTH_SHORT).show();
                            }
                            // A customer record with a hub id opens the details screen as fragment
                            // type 3 with that record; otherwise it opens as type 2 with only the
                            // phone. Either way the result returns under requestCode to
                            // onActivityResult.
                            if(verifyOTP.customerDetails != null && !TextUtils.isEmpty(verifyOTP.customerDetails.hubId)) {
                                AppUtils.startActivityForResultClearTop(OtpActivity.this, new Intent(OtpActivity.this, CommonActivity.class).putExtra("fragment_type", 3)
                                        .putExtra("customerDetails", verifyOTP.customerDetails).putExtra("phone", mobileNumber), requestCode);
                            }else {
                                AppUtils.startActivityForResultClearTop(OtpActivity.this, new Intent(OtpActivity.this, CommonActivity.class).putExtra("fragment_type", 2)
                                        .putExtra("phone", mobileNumber), requestCode);
                            }
                        }else {
                            if (!TextUtils.isEmpty(verifyOTP.errorMessage)) {
                                tvError.setText(verifyOTP.errorMessage);
                                tvError.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }else {
                    if (!TextUtils.isEmpty(verifyOTP.errorMessage)) {
                        tvError.setVisibility(View.VISIBLE);
                        tvError.setText(verifyOTP.errorMessage);
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                // A network failure leaves the entered code in place, so the user can tap next
                // again.
                AppUtils.makeSnackbar(scrollView, getString(R.string.unable_to_login_try_again), Snackbar.LENGTH_SHORT);
            }
        }
        );
        stringRequest.setShouldCache(false);
        stringRequest.setBody(body);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Assigned in handleLoginResult and read later by the address callbacks, which pass it to
     * finishLogin; those callbacks only run after it is set.
     */
    SessionPrefs userSession;
    /**
     * An empty token stops here with a snackbar and the screen stays open. Otherwise the session
     * is marked logged in and the token stored only when customer info came back; checkout flows
     * then go through the address lookup while others finish at once. Any exception is printed and
     * leaves the screen open.
     */
    private void handleLoginResult(String token, CustomerInfo resCustomerInfo) {
        if (!AppUtils.isNullOrEmpty(token)) {
            userSession = VolleyManager.getInstance(this).getPreferences();
            try {
                if (resCustomerInfo != null) {
                    userSession.setLoggedIn(true);
                    ClientStateStore.saveUserToken(this,token); // persist auth token
                    if(resCustomerInfo != null){
                        saveCustomerInfo(resCustomerInfo, userSession);
                        // refresh cart count
                        CartCountManager.getInstance().fetchCartCount(this);
                    }
                }

                if (getIntent().getBooleanExtra("isCheckingout", false)) {
                    fetchAddressesAndProceed();
                }else {
                    finishLogin(userSession);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.makeSnackbar(scrollView, getString(R.string.unable_to_login), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * setResult is called several times and only the last call counts. The code-only call replaces
     * OK with the fromActivity extra and no data, and a later branch restores OK with logged_in
     * unless from_login_screen_otp is explicitly false and neither the sign-up nor the OTP-screen
     * flag is set. Example: those flags false and fromActivity 5 give result code 5 with no data.
     */
    private void finishLogin(SessionPrefs userSession) {
        Intent out = new Intent();
        out.putExtra("logged_in", true);
        userSession.setLoggedIn(true);
        setResult(Activity.RESULT_OK, out);
        WishlistManager.getInstance().syncWishlist(this, null);
        setResult(getIntent().getIntExtra("fromActivity", 0));
        if(getIntent() != null && (getIntent().getBooleanExtra("from_sign_up_screen",false) || getIntent().getBooleanExtra("from_otp_screen",false))){
            setResult(Activity.RESULT_OK, out);
        } else if (getIntent().getBooleanExtra("from_login_screen_otp", true)) {
            setResult(Activity.RESULT_OK, out);
        }
        AppUtils.makeSnackbar(scrollView, getString(R.string.login_success), Snackbar.LENGTH_SHORT);
        finish();
    }

    // loads saved addresses to pick the next checkout screen
    private void fetchAddressesAndProceed() {
        // Stores the order summary as the next page in preferences before anything else, even when
        // offline; offline nothing more runs, so this screen stays open and the login is not
        // finished.
        VolleyManager.getInstance(this).getPreferences().setPrefString("react_page", "orderSummary");
        if(NetworkUtils.getConnectivityStatus(getApplicationContext())!=NetworkUtils.TYPE_NOT_CONNECTED){
            DialogUtils.showLoadingWithMessage(this,"Please wait...");
            Map headerParams = new HashMap<>();
            headerParams.put("User-Agent", AppUtils.getUserAgent(this));
            // This lookup builds its URL from a different base getter than the send and verify
            // requests.
            String url = AppConstants.getConfiguredBaseUrl(getApplicationContext()) + "/jarvis-order-service/v1/address/";
            CachingStringRequest2 stringRequest = new CachingStringRequest2(this, com.android.volley.Request.Method.GET,
                    Request.Priority.IMMEDIATE, url, null, headerParams, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    handleAddressResponse(response);
                }

                public void handleAddressResponse(String response) {
                    ArrayList<MainAddress> addresses = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MainAddress address = new MainAddress();
                            // A field that fails to parse only stops filling this element; the
                            // partly filled address is still added, so every array element counts
                            // toward the saved-address check.
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                address.id = jsonObject.getString("id");
                                address.isDefault = jsonObject.getBoolean("isDefault");
                                address.userId = jsonObject.getString("userId");
                                JSONObject shippingJson = jsonObject.getJSONObject("shippingAddress");
                                address.shippingAddress = parseAddress(shippingJson);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            addresses.add(address);
                        }

                        // Saved addresses lead to the order summary, and none leads to adding an
                        // address. Both paths then finish the login so the caller gets the result.
                        // If the whole array fails to parse, the user goes to adding an address, as
                        // on a network error.
                        if (addresses.size() > 0) {
                            // The order summary opens as a new task, while the address screen
                            // below gets extras marking it as checkout right after login.
                            AppUtils.startActivityNewTask(OtpActivity.this, new Intent(OtpActivity.this, OrderSummaryActivity.class));
                            finishLogin(userSession);
                        }else {
                            AppUtils.startActivitySafely(OtpActivity.this, new Intent(OtpActivity.this, AddAddressActivity.class).putExtra("isCheckingout", true).putExtra("isFromLogin", true));
                            finishLogin(userSession);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.startActivitySafely(OtpActivity.this, new Intent(OtpActivity.this, AddAddressActivity.class).putExtra("isCheckingout", true).putExtra("isFromLogin", true));
                        finishLogin(userSession);
                    }
                    // Runs after finishLogin has called finish, which only schedules the close, so
                    // the loading dialog is still dismissed here.
                    DialogUtils.hideLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the user goes straight to adding an address. finishLogin
                    // sets the login result before this screen closes.
                    AppUtils.startActivitySafely(OtpActivity.this, new Intent(OtpActivity.this, AddAddressActivity.class).putExtra("isCheckingout", true).putExtra("isFromLogin", true));
                    DialogUtils.hideLoading();
                    finishLogin(userSession);
                }
            });
            stringRequest.setShouldCache(false);
            VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
        }
    }

    /**
     * optString gives an empty string for any missing key, so no field of the returned address is
     * left null.
     */
    private AddressJava parseAddress(JSONObject shippingJson) throws JSONException {
        AddressJava address;
        address = new AddressJava();

        address.name = shippingJson.optString("name");
        address.address = shippingJson.optString("address");
        address.city = shippingJson.optString("city");
        address.state = shippingJson.optString("state");
        address.country = shippingJson.optString("country");
        address.zip = shippingJson.optString("zip");
        address.landmark = shippingJson.optString("landmark");
        address.email = shippingJson.optString("email");
        address.mobile = shippingJson.optString("mobile");

        return address;
    }

    /**
     * Hides the progress bar and reports the login to tracking; a JSON syntax failure while
     * tracking is printed and does not stop the login.
     */
    private void saveCustomerInfo(final CustomerInfo customer, SessionPrefs preferences) {
        pb.setVisibility(View.GONE);
        if (customer != null) {
            try {
                AppUtils.trackLogin(this, customer);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listens for local broadcasts with the otp action that carry the code in an otp extra. The
     * code fills the view, which fires the text watcher, and is verified automatically only when
     * AppUtils reports a logged-in user; otherwise the user taps next.
     */
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String otp = intent.getStringExtra("otp");
            if (!TextUtils.isEmpty(otp)) {
                otpView.setText(otp);
                if (AppUtils.isLoggedIn(getApplicationContext())) {
                    if (NetworkUtils.getConnectivityStatus(OtpActivity.this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                        verifyOtp();
                    } else {
                        Toast.makeText(OtpActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    private void startSmsListener() {
        // The SMS listener and retriever start before the network request, so a message that
        // arrives quickly is not missed. Every resend replaces any earlier registration, and
        // onDestroy unregisters it.
        startSmsRetriever();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(smsReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(smsReceiver, new IntentFilter("otp"));
    }

    private void startSmsRetriever() {
        // Success and failure are both ignored, so the flow goes on the same way whether or not
        // the retriever starts.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver so broadcasts no longer reach a destroyed screen.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(smsReceiver);
        System.gc();
    }

    /**
     * One handler for the four bound clicks, dispatched by view id.
     */
    @OnClick({R.id.id_img_btn_back, R.id.tv_resend, R.id.tv_log_in, R.id.btn_next})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.id_img_btn_back:
                onBackPressed();
                break;
            case R.id.tv_resend:
                // Ignored while a send is in flight; otherwise the counter is reset so the next
                // countdown starts again from 10.
                if (otpRequestPending) break;
                resendCountdown = 10;
                requestOtp();
                break;
            case R.id.tv_log_in:
                Track track = new Track();
                track.screenName = "login";
                Tracking.CustomEvents.trackLoginClick(track);
                // The login screen is started for a result under the shared request code; an OK
                // result from it closes this screen through onActivityResult.
                AppUtils.startActivityForResultNewTask(this, new Intent(this, LoginActivity.class).
                        putExtra("from_otp_screen",true),requestCode);
                break;
            case R.id.btn_next:
                if (NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                    verifyOtp();
                } else {
                    AppUtils.makeSnackbar(scrollView, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode field is the code used when launching sign-up details and login,
        // so an OK result from either closes this screen with OK.
        if (resultCode == RESULT_OK && requestCode==this.requestCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onOtpCompleted(String otp) {
        btnOTP.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the already-registered text in the regular font with a semibold, differently colored
     * log-in link into one label; it is called once, from onCreate.
     */
    private void setupLoginLabel() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.already_registered));
        spannableStringBuilder.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), getResources().getString(R.string.MONTSERRAT_REGULAR))), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_08)), 0, spannableStringBuilder.length(), 0);

        SpannableString spannableString = new SpannableString(getString(R.string.log_in_label));
        spannableString.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), getResources().getString(R.string.MONTSERRAT_SEMIBOLD))), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colore31e24)), 0, spannableString.length(), 0);

        tvLogIn.setText(spannableStringBuilder.append(" ").append(spannableString));
    }
}
