/*
 * Shows and edits the signed-in user's profile, and changes the user's password. onCreate binds
 * the views and sets the edit mode from a stored preference. It then fetches the profile through
 * AppUtils.validateToken, saves it with AppUtils.saveUserProfile and copies it into the form with
 * fillProfileData. Tapping a control routes through onViewClicked, which validates input and sends
 * PUT requests to the update-profile or update-password endpoints on the Volley queue. The
 * date-of-birth picker is a DatePickerDialogFragment that reports the chosen date back through
 * mHandler. Several fields are shared across these callbacks: gender, dateDOB and the mDay, mMonth
 * and mYear trio.
 */
package com.brivera.fashion.myaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.authapi.RegisterClientResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.time.TimeFormatter;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

/**
 * Registers itself as the focus listener for the first-name and mobile fields, so those two fields
 * are checked each time they lose focus.
 */
public class EditProfileActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.iv_drawer)
    ImageView iv_drawer;

    @BindView(R.id.id_et_name)
    TextInputEditText id_et_name;

    @BindView(R.id.id_et_lastname)
    TextInputEditText id_et_lastname;

    @BindView(R.id.id_et_email)
    TextInputEditText id_et_email;

    @BindView(R.id.id_et_mobile)
    TextInputEditText id_et_mobile;

    @BindView(R.id.id_et_dob)
    TextInputEditText id_et_dob;

    @BindView(R.id.coordinatorLayout)
    LinearLayout coordinatorLayout;

    @BindView(R.id.id_btn_update_profile)
    Button id_btn_update_profile;

    @BindView(R.id.id_til_old_password)
    TextInputLayout id_til_old_password;

    @BindView(R.id.id_til_new_password)
    TextInputLayout id_til_new_password;

    @BindView(R.id.id_til_confirm_password)
    TextInputLayout id_til_confirm_password;

    @BindView(R.id.id_til_mobile)
    TextInputLayout id_til_mobile;

    @BindView(R.id.id_til_name)
    TextInputLayout id_til_name;

    @BindView(R.id.id_til_lastname)
    TextInputLayout id_til_lastname;

    @BindView(R.id.id_til_dob)
    TextInputLayout id_til_dob;

    @BindView(R.id.id_btn_update_password)
    Button id_btn_update_password;

    @BindView(R.id.id_tv_male)
    TextView id_tv_male;

    @BindView(R.id.id_tv_female)
    TextView id_tv_female;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.id_tie_old_password)
    TextInputEditText id_tie_old_password;

    @BindView(R.id.id_tie_new_password)
    TextInputEditText id_tie_new_password;

    @BindView(R.id.id_tie_confirm_password)
    TextInputEditText id_tie_confirm_password;

    @BindView(R.id.id_til_email)
    TextInputLayout idTilEmail;

    @BindView(R.id.id_card_view_update_profile)
    CardView idCardViewUpdateProfile;

    @BindView(R.id.id_ll_no_internet)
    RelativeLayout id_ll_no_internet;

    @BindView(R.id.sv_edit_profile_content)
    ScrollView sv_edit_profile_content;

    @BindView(R.id.id_edit_profile_progress)
    MaterialProgressBar idEditProfileProgress;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.img_internet)
    ImageView imgInternet;

    @BindView(R.id.tv_retry_now)
    TextView tv_retry_now;

    @BindView(R.id.id_tv_reset_passwoerd)
    TextView id_tv_reset_passwoerd;

    /**
     * default no value -1 , 1 - male and 2 - female
     */
    int gender = -1;

    /**
     * Holds the activity itself once onCreate has run; the network callbacks use it for
     * connectivity checks, request headers and UserStore lookups.
     */
    Context context;
    /**
     * Set to whatever UserStore.getUser returns each time fillProfileData runs; it may be null if
     * no user is stored.
     */
    private User mProfileData;
    /**
     * The selected date of birth, shared by three writers and readers. fillProfileData parses it
     * from the stored profile, mHandler replaces it when a date is picked, and updateProfile and
     * its success callback format it for the request and for local storage.
     */
    Date dateDOB;

    /**
     * Scratch values shared between opendobCalender and mHandler. opendobCalender writes the
     * dialog's starting date, with a zero-based month, and the handler overwrites them with the
     * picked date; after the handler runs, mMonth is one-based.
     */
    int mDay;
    int mMonth;
    int mYear;

    /**
     * Screen label attached to the tracking events sent after a successful profile or password
     * update; onCreate sets it.
     */
    String screenName;


    /**
     * Logs a screen-open event every time the activity becomes visible, so returning from another
     * screen logs it again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "edit_profile";
        Tracking.getInstance().trackScreenOpen(EditProfileActivity.this, track);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        context = this;
        // ButterKnife.bind needs the layout set by setContentView first, and it has to run before
        // any bound field below is used.
        ButterKnife.bind(this);
        initToolbar(toolbar);

        // Loads the back icon from the icons folder under the app's files directory and passes
        // R.drawable.back as the bundled fallback resource.
        ViewImageUtils.loadImageDrawable(EditProfileActivity.this, iv_drawer, this.getApplicationContext().getFilesDir().getPath() + "/icons/back.png", R.drawable.back);
        screenName = "edit_profile";
        tv_title.setText(getString(R.string.my_profile));
        ThemeHelper.setTextViewColor(tv_title, CurrentTheme.getCurrentTheme().headerTextColor,
                String.valueOf(ContextCompat.getColor(EditProfileActivity.this.getApplicationContext(), R.color.color000000)));

        // Applies the edit mode before the profile request starts, so the fields are already
        // enabled or disabled when fillProfileData fills them.
        enableDisableEdit();
        ViewImageUtils.loadImageDrawable(getApplicationContext(), imgInternet, this.getApplicationContext().getFilesDir().getPath() + "/icons/no_internet.png", R.drawable.no_internet);

        AppUtils.setFont(EditProfileActivity.this, getResources().getString(R.string.MONTSERRAT_BOLD), id_btn_update_profile);
        AppUtils.setFont(EditProfileActivity.this, getResources().getString(R.string.MONTSERRAT_BOLD), id_btn_update_password);

        ThemeHelper.setTextViewColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgTextColor,
                String.valueOf(ContextCompat.getColor(EditProfileActivity.this, R.color.colorFFFFFF)));

        // retry button background from the current theme
        ThemeHelper.setViewBackgroundColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgColor,
                String.valueOf(ContextCompat.getColor(EditProfileActivity.this, R.color.color000000)));

        // Starts the profile fetch; when the device is offline this only shows the no-internet
        // panel, and the retry button calls this method again.
        hitValidateTokenForProfile();

        // Attaches live validation to all three password fields; each edit runs validatePassword
        // against that field's own layout.
        addTextWatcher(id_tie_new_password, id_til_new_password);
        addTextWatcher(id_tie_old_password, id_til_old_password);
        addTextWatcher(id_tie_confirm_password, id_til_confirm_password);


        // rejects any input that contains whitespace
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // Caps the new and confirm fields at 32 characters; the old-password field gets neither
        // this cap nor the whitespace filter.
        InputFilter lengthFilter = new InputFilter.LengthFilter(32);
        id_tie_confirm_password.setFilters(new InputFilter[]{filter, lengthFilter});
        id_tie_new_password.setFilters(new InputFilter[]{filter, lengthFilter});

    }



    /**
     * Only afterTextChanged does any work, so validation runs once per edit, on the field's full
     * current text.
     */
    public void addTextWatcher(EditText editText,TextInputLayout  textInputLayout){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Always uses validatePassword's rule, also on the new and confirm fields, whereas
                // the update-password button checks those two fields with validateNewPassword.
                validatePassword(s.toString(),textInputLayout);


            }
        });
    }

    /**
     * Shows the minimum-length message under the layout when AppUtils.isValidPassword rejects the
     * text, otherwise clears the error to an empty string, and returns whether the text passed.
     */
    public boolean validatePassword(String string, TextInputLayout textLayout){

        if (!AppUtils.isValidPassword(string)) {
            textLayout.setError(getString(R.string.password_minlength_message));
            return false;
        } else {
            textLayout.setError("");
            return true;
        }
    }

    /**
     * Works like validatePassword but applies AppUtils.isValidNewPassword; onViewClicked uses it
     * for the new and confirm fields before comparing them.
     */
    public boolean validateNewPassword(String string, TextInputLayout textLayout){

        if (!AppUtils.isValidNewPassword(string)) {
            textLayout.setError(getString(R.string.password_minlength_message));
            return false;
        } else {
            textLayout.setError("");
            return true;
        }
    }

    /**
     * Switches the whole form between editable and read-only mode, and themes both action buttons
     * in either mode.
     */
    private void enableDisableEdit() {
        findViewById(R.id.id_ll_container).setVisibility(View.VISIBLE);
        // The editable flag is read from the preferences held by VolleyManager under
        // AppConstants.IS_PROFILE_EDITABLE.
        boolean isProfileEditable = VolleyManager.getInstance(this).getPreferences().getBoolean(AppConstants.IS_PROFILE_EDITABLE);
        if (isProfileEditable) {
            findViewById(R.id.id_card_view_update_profile).setVisibility(View.VISIBLE);
            id_et_dob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppUtils.hideKeyboard(EditProfileActivity.this);
                    String date = id_et_dob.getEditableText().toString();
                    // Expects the displayed date as three hyphen-separated parts: day, month name
                    // and year. For "05-Mar-1990", dd becomes 5, yyyy becomes 1990 and mm is
                    // whatever AppUtils.monthIndex returns for "Mar" in the US locale.
                    String[] splittedDate = date.split("-");

                    int dd = 0, mm = 0, yyyy = 0;
                    // With an empty field, split yields one part, so all three values stay 0 and
                    // opendobCalender falls back to today's date.
                    if (splittedDate.length > 2) {
                        dd = Integer.parseInt(splittedDate[0]);
                        mm = AppUtils.monthIndex(splittedDate[1], Locale.US);
                        yyyy = Integer.parseInt(splittedDate[2]);
                    }
                    opendobCalender(dd, mm, yyyy);
                }
            });
            // The focus listeners are attached only in editable mode, so read-only fields never
            // show blur validation errors.
            id_et_name.setOnFocusChangeListener(this);
            id_et_mobile.setOnFocusChangeListener(this);
            id_et_name.setEnabled(true);
            id_et_dob.setEnabled(true);
            id_et_email.setEnabled(true);
            id_et_lastname.setEnabled(true);
            id_et_mobile.setEnabled(true);
            id_et_lastname.setEnabled(true);
            id_tv_male.setEnabled(true);
            id_tv_female.setEnabled(true);
        } else {

            // In read-only mode the update card is hidden and no date-picker click listener is
            // set, so the profile cannot be submitted from this screen.
            findViewById(R.id.id_card_view_update_profile).setVisibility(View.GONE);
            id_et_name.setEnabled(false);
            id_et_dob.setEnabled(false);
            id_et_email.setEnabled(false);
            id_et_lastname.setEnabled(false);
            id_et_mobile.setEnabled(false);
            id_et_lastname.setEnabled(false);
            id_tv_male.setEnabled(false);
            id_tv_female.setEnabled(false);

        }

        // Both buttons are tinted and coloured in either mode, including the hidden profile
        // button.
        ViewImageUtils.tintButtonBackground(id_btn_update_profile, this);
        ViewImageUtils.tintButtonBackground(id_btn_update_password, this);

        ThemeHelper.setTextViewColor(id_btn_update_profile, CurrentTheme.getCurrentTheme().buttonBgTextColor,
                String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));

        ThemeHelper.setTextViewColor(id_btn_update_password, CurrentTheme.getCurrentTheme().buttonBgTextColor,
                String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's home arrow takes the same path as the back key, including the slide
        // animation set in onBackPressed.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offline, it swaps the content for the no-internet panel and sends nothing. Online, it shows
     * the progress bar until one of the two listeners hides it.
     */
    private void hitValidateTokenForProfile() {
        int status = NetworkUtils.getConnectivityStatus(getApplicationContext());
        if (status != NetworkUtils.TYPE_NOT_CONNECTED) {
            sv_edit_profile_content.setVisibility(View.VISIBLE);
            id_ll_no_internet.setVisibility(View.GONE);

            showProgress();
            AppUtils.validateToken(context, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideProgress();
                    // An empty or null body leaves the form as it was, with no message shown.
                    if (!AppUtils.isNullOrEmpty(response)) {
                        try {
                            RegisterClientResponse registerClientResponse = AppUtils.JsonParser.fromJson(response, RegisterClientResponse.class);
                            // A false status is also ignored silently; only a true status rebuilds
                            // and saves the user.
                            if (registerClientResponse.status) {
                                User user = new User();
                                user.id = registerClientResponse.data.id;
                                user.fname = registerClientResponse.data.firstName;
                                user.lname = registerClientResponse.data.lastName;
                                user.name = registerClientResponse.data.name;
                                user.email = registerClientResponse.data.email;
                                user.phone = registerClientResponse.data.phone;
                                user.phoneVerified = registerClientResponse.data.phoneVerified;

                                // The server's gender text is stored as the numeric code from
                                // AppUtils.getGenderCode, which is the form fillProfileData parses
                                // with Integer.parseInt.
                                if (!TextUtils.isEmpty(registerClientResponse.data.gender)) {
                                    user.gender = String.valueOf(AppUtils.getGenderCode(registerClientResponse.data.gender));
                                }
                                if (!TextUtils.isEmpty(registerClientResponse.data.dob)) {
                                    // The server date is reformatted with TimeFormatter.formatDate
                                    // and the pattern "yyyy-MM-dd HH:mm:ss" before it is stored,
                                    // and fillProfileData later parses it with
                                    // AppConstants.DOB_STORE_FORMAT.
                                    user.dob = TimeFormatter.formatDate("yyyy-MM-dd HH:mm:ss",registerClientResponse.data.dob);
                                }
                                // The save must come first, because fillProfileData reads the
                                // profile back through UserStore.getUser rather than taking this
                                // object.
                                AppUtils.saveUserProfile(EditProfileActivity.this, user);
                                fillProfileData();
                            }
                        } catch (Exception e) {
                            AppLog.error("shopapp", TextUtils.isEmpty(e.getMessage()) ? "Problem in edit profile" : e.getMessage());
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A network or server error hides the progress bar and shows a short "cannot
                    // fetch data" toast.
                    hideProgress();

                    AppUtils.showSimpleToast(EditProfileActivity.this, EditProfileActivity.this.getString(R.string.cannot_fetch_data), Toast.LENGTH_SHORT);
                }
            }, new CachingStringRequest2.ResponseListener() {
                @Override
                public void onResponse(NetworkResponse networkResponse) {
                    if (networkResponse != null) {
                        int statusCode = networkResponse.statusCode;
                    }
                }
            });
        } else {
            sv_edit_profile_content.setVisibility(View.GONE);
            id_ll_no_internet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the stored user into the form; if nothing is stored, every field keeps its current
     * text.
     */
    private void fillProfileData() {

        mProfileData = UserStore.getUser(this);
        if (mProfileData != null) {

            // dateDOB is updated only when a stored date exists, so a missing date leaves any
            // earlier value in place.
            if (mProfileData.dob != null) {
                dateDOB = AppUtils.parseDate(mProfileData.dob, AppConstants.DOB_STORE_FORMAT);
            }
            id_et_name.setText(AppUtils.isNullOrEmpty(mProfileData.fname) ? "" : mProfileData.fname);
            // If the first name is empty, the full name is used instead; a profile with only name
            // "Asha" shows "Asha" in the first-name field.
            if (TextUtils.isEmpty(id_et_name.getText().toString())) {
                id_et_name.setText(AppUtils.isNullOrEmpty(mProfileData.name) ? "" : mProfileData.name);
            }

            if (!AppUtils.isNullOrEmpty(id_et_name.getText().toString())) {
                // Moves the cursor to the end of a non-empty name so that typing continues after
                // it.
                id_et_name.setSelection(id_et_name.getText().length());
            }
            id_et_lastname.setText(AppUtils.isNullOrEmpty(mProfileData.lname) ? "" : mProfileData.lname);
            id_et_email.setText(mProfileData.email);
            id_et_mobile.setText(AppUtils.isNullOrEmpty(mProfileData.phone) ? "" : mProfileData.phone);
            if (dateDOB != null) {
                id_et_dob.setText(AppUtils.formatDate(dateDOB, AppConstants.DOB_DISPLAY_FORMAT));
            }
            // A stored code of "2" selects female, and any other numeric code selects male. An
            // empty code leaves gender at its current value, which starts as -1.
            if (!TextUtils.isEmpty(mProfileData.gender)) {
                if (Integer.parseInt(mProfileData.gender) == 2) {
                    gender = 2;
                    id_tv_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_select, 0, 0, 0);
                    id_tv_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio, 0, 0, 0);
                } else {
                    gender = 1;
                    id_tv_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio, 0, 0, 0);
                    id_tv_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_select, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Validates the form, sends a PUT with the new profile values and, on success, writes the same
     * values into the stored user.
     */
    private void updateProfile() {

        String firstName = "";
        String lastName = "";
        String mob = "";


        if (id_et_name.getText() != null) {
            firstName = id_et_name.getText().toString().trim();
        }
        if (id_et_lastname.getText() != null) {
            lastName = id_et_lastname.getText().toString().trim();
        }
        if (id_et_mobile.getText() != null) {
            mob = id_et_mobile.getText().toString().trim();
        }
        // Checks run in a fixed order and stop at the first failure: first name, then mobile, then
        // gender. Each failure scrolls back to the top.
        if (AppUtils.isNullOrEmpty(firstName)) {
            sv_edit_profile_content.smoothScrollTo(0, 0);
            id_et_name.requestFocus();
            id_til_name.setError("Please provide first name");
            return;
        } else if (AppUtils.isNullOrEmpty(mob) || mob.length() != 10) {
            sv_edit_profile_content.smoothScrollTo(0, 0);
            id_et_mobile.requestFocus();
            id_til_name.setError("");
            id_til_mobile.setError("Please provide valid mobile no.");
            return;
        } else if (gender < 1) {
            sv_edit_profile_content.smoothScrollTo(0, 0);
            AppUtils.makeSnackbar(coordinatorLayout,"Please select gender",Snackbar.LENGTH_SHORT);
            return;
        } else {
            id_til_name.setError("");
            id_til_mobile.setError("");
            int status = NetworkUtils.getConnectivityStatus(context);
            if (status != NetworkUtils.TYPE_NOT_CONNECTED) {

                String jsonPostData = "";
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("firstName", firstName);
                    jsonObject.put("lastName", lastName);
                    // The date of birth is sent in AppConstants.DOB_NUMERIC_FORMAT, which is the
                    // same format mHandler parses the picked date from.
                    jsonObject.put("dob", AppUtils.formatDate(dateDOB, AppConstants.DOB_NUMERIC_FORMAT));
                    jsonObject.put("phone", mob);
                    jsonObject.put("gender", AppUtils.getGenderName(gender));
                    jsonPostData = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AppUtils.getUserAgent(context));
                // Sends the stored access token as a bearer token, the same way the password
                // update does.
                headers.put("Authorization", "Bearer " + AppUtils.getAccessToken(this));
                // Final copies of the form values, so the success callback stores exactly what was
                // sent even if the fields change meanwhile.
                final String fname = firstName, lname = lastName, phone = mob;
                showProgress();
                CachingStringRequest request = new CachingStringRequest(EditProfileActivity.this, Request.Method.PUT, Request.Priority.IMMEDIATE,
                        AppConstants.getBaseUrl(getApplicationContext()) + "/shopapp-auth-service/v1/auth/update-profile", null, headers,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                AppLog.debug("shopapp", response);
                                hideProgress();
                                // The response is parsed only to read phoneVerified; the other
                                // stored fields come from the values that were sent.
                                RegisterClientResponse registerClientResponse = AppUtils.JsonParser.fromJson(response, RegisterClientResponse.class);

                                // Nothing is saved when no user is stored, but the tracking calls
                                // below still run with that null user.
                                User user = UserStore.getUser(context);
                                if (user != null) {
                                    user.fname = fname;
                                    user.lname = lname;
                                    user.gender = String.valueOf(gender);
                                    user.phone = phone;
                                    user.dob = AppUtils.formatDate(dateDOB, AppConstants.DOB_STORE_FORMAT);
                                    if (registerClientResponse != null) {
                                        user.phoneVerified = registerClientResponse.data.phoneVerified;
                                    }
                                    AppUtils.saveUserProfile(EditProfileActivity.this, user);
                                }
                                Track track = new Track();
                                track.userData.user = user;
                                track.screenName = screenName;
                                Tracking.CustomEvents.trackUserUpdateProfile(EditProfileActivity.this, track);
                                AnalyticsEvents.trackCampaign(EditProfileActivity.this, "edit_profile", "my_account_my-profile-update", "", "");
                                AppUtils.showSimpleToast(EditProfileActivity.this, EditProfileActivity.this.getString(R.string.profile_changed), Toast.LENGTH_LONG);
                                // After the toast, control passes to MyAccountActivity through
                                // AppUtils.startActivityNewTask rather than by finishing this
                                // screen.
                                AppUtils.startActivityNewTask(EditProfileActivity.this, new Intent(EditProfileActivity.this, MyAccountActivity.class));
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideProgress();
                        try {
                            // Shows the server's error message if AppUtils.getErrorMessage finds
                            // one in the body. With no network response,
                            // volleyError.networkResponse is null; the resulting exception is
                            // caught and the generic message is shown.
                            String res = AppUtils.getErrorMessage(new String(volleyError.networkResponse.data), EditProfileActivity.this.getString(R.string.unable_to_change_profile));
                            AppUtils.makeSnackbar(coordinatorLayout, res, Snackbar.LENGTH_SHORT);
                        } catch (Exception e) {
                            AppUtils.makeSnackbar(coordinatorLayout, EditProfileActivity.this.getString(R.string.unable_to_change_profile), Snackbar.LENGTH_SHORT);
                        }
                    }
                });

                // Caching is turned off before the request is queued, so each submit reaches the
                // server.
                request.setBody(jsonPostData);
                request.setShouldCache(false);
                VolleyManager.getInstance(this.getApplicationContext()).addToRequestQueue(request);
            } else {
                AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            }
        }

    }

    /**
     * Sends the old and new passwords. The checks in onViewClicked must pass before this runs,
     * because this method does no validation of its own.
     */
    private void updatePassword() {
        AppUtils.hideKeyboard(this);
        int status = NetworkUtils.getConnectivityStatus(context);
        if (status != NetworkUtils.TYPE_NOT_CONNECTED) {
            String jsonPostData = "";
            try {
                JSONObject jsonObject = new JSONObject();
                // The raw field text is sent untrimmed, under the key names from AppConstants.
                jsonObject.put(AppConstants.CURRENT_PASSWORD_KEY, id_tie_old_password.getText().toString());
                jsonObject.put(AppConstants.NEW_PASSWORD_KEY, id_tie_new_password.getText().toString());
                jsonPostData = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", AppUtils.getUserAgent(context));
            headers.put("Authorization", "Bearer " + AppUtils.getAccessToken(this));
            showProgress();
            CachingStringRequest request = new CachingStringRequest(EditProfileActivity.this, Request.Method.PUT, Request.Priority.IMMEDIATE,
                    AppConstants.getBaseUrl(getApplicationContext()) + "/shopapp-auth-service/v1/auth/update-password", null, headers,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            AppLog.debug("shopapp", response);
                            hideProgress();
                            User user = UserStore.getUser(context);
                            if (user != null) {
                                // On success the stored password is blanked and the activity
                                // finishes, returning to the previous screen.
                                user.password = "";
                                UserStore.saveUser(context, user);
                            }
                            AnalyticsEvents.trackCampaign(EditProfileActivity.this, "edit_profile", "my_account_password-update", "", "");
                            Track track = new Track();
                            track.screenName = screenName;
                            Tracking.CustomEvents.trackPasswordUpdate(track);
                            AppUtils.showSimpleToast(EditProfileActivity.this, EditProfileActivity.this.getString(R.string.pwd_changed), Toast.LENGTH_LONG);
                            finish();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    try {
                        // hideProgress sits inside the try, ahead of the call that may throw, so
                        // the progress bar is hidden on both error paths.
                        hideProgress();
                        String res = AppUtils.getErrorMessage(new String(volleyError.networkResponse.data), EditProfileActivity.this.getString(R.string.unable_to_change_pwd));
                        AppUtils.makeSnackbar(coordinatorLayout, res, Snackbar.LENGTH_SHORT);
                    } catch (Exception e) {
                        AppUtils.makeSnackbar(coordinatorLayout, EditProfileActivity.this.getString(R.string.unable_to_change_pwd), Snackbar.LENGTH_SHORT);
                    }
                }
            });
            request.setShouldCache(false);
            request.setBody(jsonPostData);
            VolleyManager.getInstance(this.getApplicationContext()).addToRequestQueue(request);
        } else {
            AppUtils.makeSnackbar(coordinatorLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
        }

    }

    /**
     * Receives the picked date from DatePickerDialogFragment in the message's data bundle under
     * the keys set_day, set_month and set_year. It builds day-month-year text, parses it into
     * dateDOB and shows it in the display format.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Bundle data = message.getData();
            String date = "";
            // Single-digit days get a leading zero; day 5 becomes "05-".
            mDay = data.getInt("set_day");
            if (mDay < 9) {
                date += ("0" + mDay + "-");
            } else {
                date += (mDay + "-");
            }
            mMonth = data.getInt("set_month");
            // The picker's month is zero-based, as in Calendar.MONTH. Month index 2 becomes 3 and
            // then "03-", so day 5, index 2 and year 1990 give "05-03-1990".
            mMonth++;
            if (mMonth < 9) {
                date += ("0" + mMonth + "-");
            } else {
                date += (mMonth + "-");
            }
            mYear = data.getInt("set_year");

            date += mYear;
            // The text is parsed with AppConstants.DOB_NUMERIC_FORMAT and the field shows dateDOB
            // in AppConstants.DOB_DISPLAY_FORMAT, the same format the click listener later splits
            // on hyphens.
            dateDOB = AppUtils.parseDate(date, AppConstants.DOB_NUMERIC_FORMAT);
            id_et_dob.setText(AppUtils.formatDate(dateDOB, AppConstants.DOB_DISPLAY_FORMAT));
        }
    };

    /**
     * Opens the date picker at the given date, or at today's date for any part that is missing.
     */
    private void opendobCalender(int dd, int mm, int yyyy) {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        // A non-positive year or day falls back to the current date's value, so a date of all
        // zeros opens on today.
        mYear = yyyy <= 0 ? cal.get(Calendar.YEAR) : yyyy;
        mDay = dd <= 0 ? cal.get(Calendar.DAY_OF_MONTH) : dd;
        // The month falls back to the current month when the year was missing or monthIndex
        // returned a negative value; a month index of 0 is kept.
        mMonth = (yyyy <= 0 || mm < 0) ? cal.get(Calendar.MONTH) : mm;
        Bundle args = new Bundle();
        args.putInt("set_day", mDay);
        args.putInt("set_month", mMonth);
        args.putInt("set_year", mYear);

        /**
         * below for max date
         */
        try {
            args.putInt("max_date", 0);
        } catch (Exception e) {

            args.putInt("max_date", 0);
        }


        // The dialog gets this activity's handler, which is how the picked date comes back to
        // mHandler.
        DatePickerDialogFragment dpDialog = new DatePickerDialogFragment();
        dpDialog.mHandler = this.mHandler;
        dpDialog.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dpDialog, "date_picker");
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of not restoring it later.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide animation after the default back handling finishes the activity.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard once the activity's own teardown has run.
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            switch (view.getId()) {
                case R.id.id_et_name: {
                    String name = ((EditText) findViewById(R.id.id_et_name)).getText().toString().trim();
                    if (AppUtils.isNullOrEmpty(name)) {
                        id_til_name.setError("Please provide first name");
                    } else {
                        id_til_name.setError(null);
                    }
                }
                break;
                case R.id.id_et_mobile: {
                    String mobile = ((EditText) findViewById(R.id.id_et_mobile)).getText().toString().trim();
                    // Applies the same 10-character rule as updateProfile, and also clears the
                    // first-name error so that only one field shows an error.
                    if (AppUtils.isNullOrEmpty(mobile) || mobile.length() != 10) {
                        id_til_name.setError("");
                        id_til_mobile.setError("Please provide valid mobile no.");
                    } else {
                        id_til_mobile.setError(null);
                    }
                }
                break;
                default:
                    break;
            }
        }


    }

    /**
     * One click handler for all six bound controls: back, the two gender options, the two update
     * buttons and retry.
     */
    @OnClick({R.id.tv_retry_now, R.id.iv_drawer, R.id.id_tv_male, R.id.id_tv_female, R.id.id_btn_update_profile, R.id.id_btn_update_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_drawer:
                onBackPressed();
                break;
            case R.id.id_tv_male: {
                // The gender options behave like radio buttons: each tap sets the code and swaps
                // the selected and unselected drawables.
                gender = 1;
                id_tv_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio, 0, 0, 0);
                id_tv_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_select, 0, 0, 0);
                break;
            }
            case R.id.id_tv_female: {
                gender = 2;
                id_tv_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_select, 0, 0, 0);
                id_tv_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio, 0, 0, 0);
                break;
            }
            case R.id.id_btn_update_profile: {
                updateProfile();
                break;
            }
            case R.id.id_btn_update_password: {
                // The checks stop at the first failure: old password, new password, confirm
                // password, then whether new and confirm match. Each failed check leaves its
                // message on its own layout.
                if (!(validatePassword(id_tie_old_password.getText().toString(),id_til_old_password))) {
                    return;
                }
                if (!(validateNewPassword(id_tie_new_password.getText().toString(),id_til_new_password))) {
                    return;
                }
                if (!(validateNewPassword(id_tie_confirm_password.getText().toString(),id_til_confirm_password))) {
                    return;
                }
                // The comparison trims both values, but updatePassword sends the untrimmed
                // new-password text.
                if (!id_tie_new_password.getText().toString().trim().equals(id_tie_confirm_password.getText().toString().trim())) {
                    id_til_confirm_password.setError(getString(R.string.pwd_not_match));

                    return;
                } else {
                    id_til_confirm_password.setError("");
                }
                updatePassword();
                break;
            }
            case R.id.tv_retry_now:

                // Retries the profile fetch, which shows the content again if the device is back
                // online.
                hitValidateTokenForProfile();

                break;
            default:
                break;
        }
    }
}
