/*
 * Runs the phone OTP step for the future_pay screen. On create it loads the signed-in user, posts
 * their phone number to the wallet OTP endpoint and, on success, starts a ten-second countdown
 * before resend is offered. The code arrives either by typing into the OtpView or through a local
 * broadcast that carries it, and either path posts it to the wallet link endpoint. A successful
 * link, or an OK result from the login screen opened here, ends the activity with RESULT_OK.
 * Shared state is the loaded user, the countdown counter, and a flag that blocks a resend while a
 * send request is in flight.
 */
package com.brivera.fashion.myaccount;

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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.loginregister.LoginActivity;
import com.brivera.fashion.activity.loginregister.otp.OtpCompletionListener;
import com.brivera.fashion.activity.loginregister.otp.OtpView;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.OTPSuccess;
import com.brivera.fashion.model.VerifyOTP;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.brivera.fashion.util.views.RATextView;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

/**
 * Implements OtpCompletionListener so the OtpView can report when every digit has been entered.
 */
public class FuturePayOtpActivity extends BaseActivity implements OtpCompletionListener{

    @BindView(R.id.tv_sms_label)
    RATextView tvSmsLabel;
    @BindView(R.id.pb)
    MaterialProgressBar pb;
    @BindView(R.id.img_login)
    ImageView imgLogin;
    @BindView(R.id.tv_resend)
    RATextView tvResend;
    @BindView(R.id.otp_view)
    OtpView otpView;
    @BindView(R.id.label)
    RATextView label;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_error)
    RATextView tvError;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_timer_otp)
    TextView mTextTimerOTP;
    @BindView(R.id.id_img_btn_back)
    ImageView idImgBtnBack;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_next)
    Button btnOTP;
    @BindView(R.id.tv_log_in)
    RATextView tvLogIn;


    /**
     * Seconds left before resend is offered. It is decremented once per tick on the UI thread and
     * reset to 10 on each accepted resend click.
     */
    private int mOtpTimerLimit = 10;
    /**
     * Records whether the resend option is currently offered; only enableResendOTP and
     * disableResendOTP change it.
     */
    private boolean isResend = true;
    /**
     * True from the moment a send-OTP request is queued until its response or error arrives; a
     * resend click is ignored while it is set.
     */
    private boolean otpRequestPending;

    /**
     * Signed-in user loaded in onCreate. Its phone number is the body of the send request, and a
     * null user stops the send with an error snackbar.
     */
    private User user;
    /**
     * Request code for the login screen started from tv_log_in; onActivityResult acts only on
     * results carrying it.
     */
    private final int REQUEST_CODE = 101;

    /**
     * Number of digits the entry must reach before the next button shows. It is 6 unless the
     * intent carries an otp_digit extra.
     */
    private int otpLength = 6;

    /**
     * Reports the screen as "otp" on every start, so coming back from the login screen counts as
     * another open.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "otp";
        Tracking.getInstance().trackScreenOpen(this, track);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);

        initToolbar(toolbar);
        tvTitle.setText(getString(R.string.future_pay));

        User user = UserStore.getUser(this);
        // Also kept in the field because the network callbacks read user.phone after onCreate has
        // returned.
        this.user = user;
        if (user != null && !TextUtils.isEmpty(user.phone)) {
            tvSmsLabel.setText(getString(R.string.otp_label_msg) + " " + getString(R.string.country_code)
                    + user.phone);
            // The digit count is read only when the user has a phone number and the intent has
            // extras. Otherwise setItemCount is not called and otpLength stays 6; a missing
            // otp_digit extra also gives 6.
            if (getIntent() != null && getIntent().getExtras() != null) {
                otpLength = getIntent().getIntExtra("otp_digit", 6);
                otpView.setItemCount(otpLength);
            }
        }

        otpView.setOtpCompletionListener(this);
        AppUtils.applyTheme(FuturePayOtpActivity.this, imgLogin, idImgBtnBack, tvTitle, btnOTP,null);

        // Sends the first OTP as soon as the views are bound and the completion listener is set.
        triggerController();

        otpView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button appears only once the typed length reaches otpLength. Deleting a
                // digit hides it again, along with any earlier server error. For example, with
                // otpLength 4, typing the fourth digit shows the button and deleting it hides the
                // button.
                if(otpView.getText().length() < otpLength){
                    btnOTP.setVisibility(View.INVISIBLE);
                    tvError.setVisibility(View.INVISIBLE);
                }else{
                    btnOTP.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Shared by the first open and by resend. It registers the SMS retriever and the receiver
     * before sending, so a code that arrives quickly is still caught.
     */
    private void triggerController() {
        AppUtils.hideKeyboard(this);
        // Runs even when offline, so the receiver is registered whether or not a request goes out.
        initializeReceiver();

        // Offline, no request is queued.
        if (NetworkUtils.getConnectionType(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
            triggerSendOTPCall();
        } else {
            AppUtils.makeSnackbar(scrollView, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Posts {"phone": user.phone} with the active client token as Authorization. A true status
     * starts the countdown, and a false status closes the screen.
     */
    private void triggerSendOTPCall() {
        if (user == null) {
            AppUtils.makeSnackbar(scrollView, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT);
            return;
        }
        // Stays empty if building the JSON throws, and the request is then still sent with that
        // empty body.
        String body = "";
        try {
            JSONObject postJson = new JSONObject();
            postJson.put("phone", user.phone);

            body = postJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ClientStateStore.getActiveToken(getApplicationContext()));

        pb.setVisibility(View.VISIBLE);
        // Set before queueing so that a resend click during the request is dropped.
        otpRequestPending = true;
        String url = AppConstants.getConfiguredBaseUrl(this) + AppConstants.WALLET_OTP_URL;
        CachingStringRequest request = new CachingStringRequest(this,Request.Method.POST, Request.Priority.IMMEDIATE, url, null, headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pb.setVisibility(View.GONE);
                otpRequestPending = false;
                // A false status means the server refused to send. Its errorMessage is toasted and
                // the activity finishes without setting a result, so the caller gets
                // RESULT_CANCELED.
                OTPSuccess otpSuccess = AppUtils.gson.fromJson(response, OTPSuccess.class);
                if(!otpSuccess.status){
                    AppUtils.showSimpleToast(getApplicationContext(), otpSuccess.errorMessage, Toast.LENGTH_SHORT);
                    finish();
                }else{
                    if (!TextUtils.isEmpty(user.phone)){
                        AppUtils.showSimpleToast(FuturePayOtpActivity.this, getString(R.string.sent_otp_to) + user.phone + getString(R.string.verify_account), Toast.LENGTH_SHORT);
                    }
                    // Hides the resend controls and shows the timer block, then counts down from
                    // mOtpTimerLimit.
                    disableResendOTP();
                    launchOTPResendTImer();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                // Cleared on failure too, so a later resend click is not blocked.
                otpRequestPending = false;
                AppUtils.makeSnackbar(scrollView, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT);
            }
        });
        // Caching is turned off so that every send goes to the server rather than reusing a stored
        // response.
        request.setShouldCache(false);
        request.setBody(body);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Posts {"otp": typed digits} with a User-Agent header and no Authorization header. A true
     * status finishes with RESULT_OK; otherwise the server's message is shown under the entry.
     */
    private void triggerVerifyOTPCall() {
        String body = "";
        try {
            JSONObject postJson = new JSONObject();
            postJson.put("otp", otpView.getText().toString());

            body = postJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));

        pb.setVisibility(View.VISIBLE);
        String url = AppConstants.getConfiguredBaseUrl(this) + AppConstants.WALLET_LINK_URL;

        CachingStringRequest request = new CachingStringRequest(this,Request.Method.POST, Request.Priority.IMMEDIATE, url, null, headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pb.setVisibility(View.GONE);
                VerifyOTP verifyResult = AppUtils.gson.fromJson(response, VerifyOTP.class);
                // A false status with an empty errorMessage changes nothing on screen apart from
                // hiding the progress bar.
                if(verifyResult.status){
                    tvError.setVisibility(View.INVISIBLE);
                    setResult(RESULT_OK);
                    finish();
                }else if(!TextUtils.isEmpty(verifyResult.errorMessage)){
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(verifyResult.errorMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                // Network or server failures leave the typed code in place, so pressing next again
                // resends it.
                AppUtils.makeSnackbar(scrollView, getString(R.string.unable_to_login_try_again), Snackbar.LENGTH_SHORT);
            }
        });
        request.setShouldCache(false);
        request.setBody(body);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Called on every send, so it first removes any earlier registration and the receiver stays
     * registered only once across resends.
     */
    private void initializeReceiver() {
        initializeSmsClient();

        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("otp"));
    }

    /**
     * Starts the Play services SMS Retriever for this app. Both outcome listeners are empty, so
     * neither success nor failure changes the screen.
     */
    private void initializeSmsClient() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });

    }

    /**
     * Handles local broadcasts with action "otp" and reads the code from the extra of the same
     * name.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("otp");

            // An empty or missing code is ignored. A filled code is put into the OtpView and
            // verified at once, but only for a logged-in user with a connection. Offline, a toast
            // is shown; when no one is logged in, the code waits for the next button.
            if (!TextUtils.isEmpty(message)) {
                otpView.setText(message);
                if(AppUtils.isLoggedIn(getApplicationContext())){
                    if (NetworkUtils.getConnectionType(FuturePayOtpActivity.this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                        triggerVerifyOTPCall();
                    } else {
                        Toast.makeText(FuturePayOtpActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }


        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in initializeReceiver so the receiver is not left registered
        // after the activity is gone.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mMessageReceiver);

        System.gc();
    }

    // Counts down once per second until the resend option is shown again.
    private void launchOTPResendTImer() {
        // Each loop posts one tick to the UI thread and then sleeps one second. From 10, the ticks
        // show 9, 8 … 0 seconds, and the tick that reaches 0 enables resend and interrupts this
        // thread. That ends the loop, or wakes the sleep with an InterruptedException that is
        // caught.
        new Thread() {
            public void run() {
                try {
                    while (!isInterrupted()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pre-decrement, so the first tick already shows one less than the
                                // starting value.
                                updateTime(String.valueOf(--mOtpTimerLimit + " seconds"));
                                // The below-zero test also stops the timer when the counter was
                                // already at 0 or less at start: 0 becomes -1 on the first tick.
                                if (mOtpTimerLimit == 0 || mOtpTimerLimit < 0) {
                                    enableResendOTP();
                                    interrupt();
                                }
                            }
                        });
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {

                }
            }
        }.start();
    }

    /**
     * Rebuilds the timer line on each tick: the not_receive_otp text in the regular font, a space,
     * then the seconds text in bold, both in color_08. It does nothing when the bound view is
     * null.
     */
    private void updateTime(String seconds) {
        if (mTextTimerOTP != null) {
            String otpDescription = getString(R.string.not_receive_otp);
            SpannableStringBuilder otpDescSS = new SpannableStringBuilder(otpDescription);
            // Both fonts are loaded from assets on every call, so once per second while the timer
            // runs.
            Typeface regularFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.MONTSERRAT_REGULAR));
            otpDescSS.setSpan(new CustomTypefaceSpan("", regularFont), 0, otpDescSS.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan foregroundColorSpanText = new ForegroundColorSpan(getResources().getColor(R.color.color_08));
            otpDescSS.setSpan(foregroundColorSpanText, 0, otpDescSS.length(), 0);

            SpannableString secondsText = new SpannableString(seconds);
            Typeface boldFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.MONTSERRAT_BOLD));
            secondsText.setSpan(new CustomTypefaceSpan("", boldFont), 0, secondsText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan foregroundColorSpanDate = new ForegroundColorSpan(getResources().getColor(R.color.color_08));
            secondsText.setSpan(foregroundColorSpanDate, 0, secondsText.length(), 0);

            otpDescSS.append(" ").append(secondsText);
            mTextTimerOTP.setText(otpDescSS);
        }
    }

    /**
     * Hides the timer block and shows the resend label and link. tvLogIn stays hidden both here
     * and in disableResendOTP.
     */
    private void enableResendOTP() {
        isResend = true;

        findViewById(R.id.linear_timer_block).setVisibility(View.GONE);
        label.setVisibility(View.VISIBLE);
        tvResend.setVisibility(View.VISIBLE);
        tvLogIn.setVisibility(View.GONE);
    }

    private void disableResendOTP() {
        isResend = false;

        tvResend.setVisibility(View.GONE);
        tvLogIn.setVisibility(View.GONE);
        label.setVisibility(View.GONE);
        findViewById(R.id.linear_timer_block).setVisibility(View.VISIBLE);
    }


    /**
     * Called by OtpView when every digit is filled. The text watcher also shows the button at that
     * length, so this is a second route to the same state.
     */
    @Override
    public void onOtpCompleted(String otp) {
        btnOTP.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.id_img_btn_back, R.id.tv_resend, R.id.tv_log_in, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_btn_back:
                // RESULT_CANCELED is set before going back so the caller sees a cancel.
                setResult(RESULT_CANCELED);
                onBackPressed();
                break;
            case R.id.btn_next:
                if (NetworkUtils.getConnectionType(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                    triggerVerifyOTPCall();
                } else {
                    AppUtils.makeSnackbar(scrollView, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                }
                break;
            case R.id.tv_resend:
                // A resend while the previous send is still pending is dropped. Otherwise the
                // counter is reset to 10 before the new send, so the next countdown again starts
                // from ten.
                if (otpRequestPending) break;
                mOtpTimerLimit = 10;
                triggerController();
                break;
            case R.id.tv_log_in:
                Track track = new Track();
                track.screenName = "login";
                Tracking.CustomEvents.trackLoginClick(track);

                Intent intent = new Intent(FuturePayOtpActivity.this, LoginActivity.class);
                intent.putExtra("from_otp_screen", true);
                // Started for a result with REQUEST_CODE so onActivityResult can close this screen
                // when the login succeeds.
                AppUtils.startActivityForResultNewTask(FuturePayOtpActivity.this, intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result from that login screen is acted on, and it is passed on as this
        // screen's own RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
