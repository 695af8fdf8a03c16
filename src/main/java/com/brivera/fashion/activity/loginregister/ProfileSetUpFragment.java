/*
 * Collects a new customer's profile for a mobile number set beforehand, checks it, and posts it to
 * the customer-creation endpoint. onCreateView binds the views with ButterKnife and sets up the
 * show/hide toggles of the two password fields. onViewClicked handles every click by view id, and
 * the save button runs validateForm, then a connectivity check, then submitSignUp. On a response
 * with status true, the token and user are stored, trackSignUp sends analytics, and the host
 * activity finishes with RESULT_OK and a signed_up extra. The gender field and the dob fields are
 * state shared by the click handler, the date picker, validation, the request body and tracking.
 */
package com.brivera.fashion.activity.loginregister;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.giftcard.exception.AppException;
import com.brivera.fashion.model.CustomerData;
import com.brivera.fashion.model.CustomerInfo;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RAEditText;
import com.brivera.fashion.util.views.RATextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

/**
 * setMobileNo must be called before the save button is used, because the request body reads
 * mobileNo. If it was never set, the value is null and JSONObject.put leaves the key out of the
 * body.
 */
public class ProfileSetUpFragment extends Fragment {

    @BindView(R.id.tv_first_name)
    RATextView tvFirstName;
    @BindView(R.id.et_first_name)
    RAEditText etFirstName;
    @BindView(R.id.tv_last_name)
    RATextView tvLastName;
    @BindView(R.id.et_last_name)
    RAEditText etLastName;
    @BindView(R.id.tv_email)
    RATextView tvEmail;
    @BindView(R.id.et_email)
    RAEditText etEmail;
    @BindView(R.id.tv_pincode)
    RATextView tvPincode;
    @BindView(R.id.et_pincode)
    RAEditText etPincode;
    @BindView(R.id.tv_new_pwd)
    RATextView tvNewPwd;
    @BindView(R.id.et_pwd)
    RAEditText etPwd;
    @BindView(R.id.tv_hide_show_pwd)
    RATextView tvHideShowPwd;
    @BindView(R.id.et_conf_pwd)
    RAEditText etConfPwd;
    @BindView(R.id.tv_hide_show_conf_pwd)
    RATextView tvHideShowConfPwd;
    @BindView(R.id.tv_dob)
    RATextView tvDob;
    @BindView(R.id.tv_dob_value)
    RATextView tvDobValue;
    @BindView(R.id.tv_gender)
    RATextView tvGender;
    @BindView(R.id.tv_male)
    RATextView tvMale;
    @BindView(R.id.tv_female)
    RATextView tvFemale;
    @BindView(R.id.btn_save_sign_in)
    Button btnSaveSignIn;
    @BindView(R.id.pb)
    MaterialProgressBar pb;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_main_container)
    LinearLayout llMainContainer;

    /**
     * -1 while nothing is picked, 1 after tapping male, 2 after tapping female. getGenderValue
     * turns these into MALE, FEMALE or an empty string, and the empty string is what makes
     * validateGender fail.
     */
    int gender = -1;
    /**
     * Returned by ButterKnife.bind; onDestroyView releases the bound views through it.
     */
    Unbinder unbinder;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String mobileNo;
    /**
     * Fetched from VolleyManager only when a signup response carries a non-empty token.
     */
    private SessionPrefs prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_set_up_profile, container, false);
        // Binding must come before setupViews, which reads the bound button and edit texts.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // The save button gets its background tint, text colour and bold font here. For the text
        // colour, ThemeHelper is given the current theme's button text colour together with the
        // colorFFFFFF resource value as a string.
        ViewImageUtils.tintButtonBackground(btnSaveSignIn, getActivity());
        ThemeHelper.setTextViewColor(btnSaveSignIn, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(getActivity(), R.color.colorFFFFFF)));
        AppUtils.setFont(getActivity(), btnSaveSignIn.getResources().getString(R.string.MONTSERRAT_BOLD), btnSaveSignIn);
        // Each password field shows its toggle only while it holds text. INVISIBLE rather than
        // GONE keeps the toggle's space in the layout, so the field does not shift as the first
        // character is typed or the last is deleted.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tvHideShowPwd.setVisibility(View.VISIBLE);
                } else {
                    tvHideShowPwd.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same rule for the confirmation field and its own toggle.
        etConfPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tvHideShowConfPwd.setVisibility(View.VISIBLE);
                } else {
                    tvHideShowConfPwd.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until onCreateView binds again, which is why
        // the network callbacks check isAdded or null before touching views.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_save_sign_in, R.id.tv_hide_show_pwd, R.id.tv_hide_show_conf_pwd, R.id.tv_male, R.id.tv_female, R.id.tv_dob_value, R.id.ll_main_container})
    public void onViewClicked(View view) {
        // The ll_main_container id is listed in @OnClick but has no case here, so a tap on it
        // falls through without effect.
        switch (view.getId()) {
            case R.id.btn_save_sign_in:
                // Validation runs first, so a form with errors never reaches the network. Only
                // then is connectivity checked; with no connection a toast is shown and nothing is
                // sent.
                boolean isValidForm = validateForm();
                if (isValidForm) {
                    int netStatus = NetworkUtils.getConnectivityStatus(getActivity());
                    if (netStatus == NetworkUtils.TYPE_NOT_CONNECTED) {
                        AppUtils.showSimpleToast(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
                    } else {
                        submitSignUp();
                    }

                }
                break;
            case R.id.tv_male:
                // Picking one gender shows the selected radio drawable on it and the plain one on
                // the other, so at most one appears selected. gender keeps the choice for
                // validation, the request and analytics.
                gender = 1;
                tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio, 0, 0, 0);
                tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_select, 0, 0, 0);
                break;
            case R.id.tv_female:
                gender = 2;
                tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_select, 0, 0, 0);
                tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio, 0, 0, 0);
                break;
            case R.id.tv_dob_value:
                showDatePicker();
                break;
            case R.id.tv_hide_show_pwd:
                // The toggle's own text is the state. While it reads the show string (compared
                // ignoring case), the password is masked, so a tap reveals it and relabels the
                // toggle hide. Any other text masks the password again and restores the show
                // label.
                if (tvHideShowPwd.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
                    tvHideShowPwd.setText(getString(R.string.hide));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    tvHideShowPwd.setText(getString(R.string.show));
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation change.
                etPwd.setSelection(etPwd.length());
                break;
            case R.id.tv_hide_show_conf_pwd:
                if (tvHideShowConfPwd.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
                    tvHideShowConfPwd.setText(getString(R.string.hide));
                    etConfPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    tvHideShowConfPwd.setText(getString(R.string.show));
                    etConfPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etConfPwd.setSelection(etConfPwd.length());
                break;
        }
    }

    private void submitSignUp() {
        // Only first name, password and pincode are trimmed. The other values are sent as typed,
        // and dob is the formatted text from the picker.
        String requestBody = "";
        // If building the JSON throws, the exception is printed and the request still goes out
        // with the empty body set above.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobileNo", getMobileNo());
            jsonObject.put("password", etPwd.getText().toString().trim());
            jsonObject.put("firstName", etFirstName.getText().toString().trim());
            jsonObject.put("lastName", etLastName.getText().toString());
            jsonObject.put("email", etEmail.getText().toString());
            jsonObject.put("pinCode", etPincode.getText().toString().trim());
            jsonObject.put("dob", tvDobValue.getText().toString());
            jsonObject.put("newCustomer", true);
            // Goes out as MALE or FEMALE. validateGender has already rejected the empty value
            // whenever this runs from the save button.
            jsonObject.put("gender", getGenderValue());
            requestBody = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The only header set here is User-Agent, taken from AppUtils.
        Map<String, String> headers = new HashMap<>();
        String userAgent = AppUtils.getUserAgent(getActivity());
        headers.put("User-Agent", userAgent);
        // Shown before the request is queued; both the success and the error listener hide it
        // again.
        pb.setVisibility(View.VISIBLE);
        String authBaseUrl = AppConstants.getConfiguredApiBaseUrl(getActivity());
        String signUPAppendUrl = AppConstants.CREATE_CUSTOMER_URL;
        // The endpoint is the getConfiguredApiBaseUrl value with CREATE_CUSTOMER_URL appended.
        String signUpUrl = authBaseUrl + signUPAppendUrl;

        // A POST at IMMEDIATE priority. The body is not passed here but attached afterwards
        // through setBody.
        CachingStringRequest jsonObjectRequest = new CachingStringRequest(getActivity(), Request.Method.POST, Request.Priority.IMMEDIATE, signUpUrl,
                null,
                headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleSignUpResponse(response);
            }

            public void handleSignUpResponse(String response) {
                CustomerData customerData = AppUtils.gson.fromJson(response, CustomerData.class);
                // Nothing on screen is touched once the fragment is detached. A status false
                // response hides the progress bar and shows the generic error.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                pb.setVisibility(View.GONE);
                // A status false response stops here, without storing anything or finishing the
                // activity, so the form stays open for another try.
                if (!customerData.status) {
                    AppUtils.showSimpleToast(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
                    return;
                }
                // With an empty token nothing is saved, yet trackSignUp and the finish below still
                // run because they sit outside this block.
                if (!TextUtils.isEmpty(customerData.data.token)) {
                    prefs = VolleyManager.getInstance(getActivity()).getPreferences();
                    String token = customerData.data.token;
                    ClientStateStore.saveUserToken(getActivity(), token);
                    // The user is copied field by field from the returned customer. The password
                    // is stored as an empty string, and the id goes through Integer.valueOf.
                    if (customerData.data.user != null) {
                        CustomerInfo data = customerData.data.user;
                        User user = new User();
                        user.name = data.name;
                        user.fname = data.firstName;
                        user.lname = data.lastName;
                        user.email = data.email;
                        user.password = "";
                        user.phone = data.phone;
                        user.gender = data.gender;
                        user.profilePic = data.profilePic;
                        user.dob = data.dob;
                        user.id = Integer.valueOf(data.id);
                        // Stores the local int choice (1 or 2), not the server's gender string.
                        // The logged-in flag is set before the user is saved.
                        prefs.setPrefInt("gender", gender);
                        prefs.setLoggedIn(true);
                        AppUtils.saveUser(getActivity(), user);
                    }
                }

                trackSignUp();

                // The host activity learns of the signup through RESULT_OK and a signed_up boolean
                // extra, then closes this screen.
                Intent intent = new Intent();
                intent.putExtra("signed_up", true);
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any exception while building or showing the message is caught and printed, and
                // the toast is then skipped.
                try {
                    // pb can be null if the view was unbound before the error arrived.
                    if (pb != null)
                        pb.setVisibility(View.GONE);
                    String errorMsg = getActivity().getString(R.string.something_went_wrong);
                    // When present, the first suppressed throwable is read as an AppException, and
                    // its message replaces the generic text if it is not empty.
                    Throwable[] throwables = error.getSuppressed();
                    if (throwables != null && throwables.length > 0) {
                        AppException appException = (AppException) throwables[0];
                        if (appException != null && !TextUtils.isEmpty(appException.message)) {
                            errorMsg = appException.message;
                        }
                    }
                    // The server may send its error as a JSON object with an "errorMessage" field.
                    try {
                        // Example: the text {"errorMessage":"Invalid pincode"} becomes Invalid
                        // pincode. Plain text fails to parse as JSON, so the exception is printed
                        // and the text is shown unchanged.
                        JSONObject jobj = new JSONObject(errorMsg);
                        if (jobj.has("errorMessage")) {
                            errorMsg = jobj.getString("errorMessage");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppUtils.showSimpleToast(getActivity(), errorMsg, Toast.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Caching is off, so the response to this POST is neither served from nor written to the
        // cache.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setBody(requestBody);
        // Queued on the shared VolleyManager queue; the listeners above run when it completes.
        VolleyManager.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Runs only after a status true response. Sends the signup event and the gender selection
     * event, then user properties and attributes built from the same map, an AppsFlyer
     * registration event with the method other, and Tracking.sendSignupTracking.
     */
    private void trackSignUp() {
        AnalyticsEvents.sendEvnoliaEvent(getActivity(), "SIGNUP",
                "signup", "YES");

        HashMap<String, Object> userPropertiesMap = new HashMap<>();

        AnalyticsEvents.sendEvnoliaEvent(getActivity(), "Profile Gender Selection",
                "gender", getGenderValue());

        userPropertiesMap.put(getResources().getString(R.string.KEY_ACTION_TYPE), "gender_selection");
        userPropertiesMap.put(getResources().getString(R.string.KEY_PRODUCT_CATEGORY), "");
        userPropertiesMap.put(getResources().getString(R.string.KEY_PRODUCT_ID), "");
        userPropertiesMap.put(getResources().getString(R.string.KEY_PAGE_NAME), "");
        // The KEY_VALUE entry is men or women. It is left out of the map entirely when gender is
        // neither 1 nor 2.
        if (gender == 1)
            userPropertiesMap.put(getResources().getString(R.string.KEY_VALUE), "men");
        else if (gender == 2)
            userPropertiesMap.put(getResources().getString(R.string.KEY_VALUE), "women");

        AnalyticsEvents.setUserProperties(getActivity(), userPropertiesMap);
        AnalyticsEvents.setUserAttributes(getActivity(), userPropertiesMap);
        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_registration_method", "other");
        AppsFlyerLib.getInstance().trackEvent(getActivity(), "af_complete_registration", eventValues);
        Tracking.sendSignupTracking(getActivity());
    }

    private boolean validateForm() {
        // && short-circuits, so the checks run in this order and stop at the first failure. Only
        // that field gets its error, and later fields keep whatever error they showed before.
        // Example: with an empty last name, the first name passes, this returns false, and email
        // onward is not checked. The password check runs once for each password field before the
        // match test.
        return validateFirstName(etFirstName.getText().toString().trim()) &&
                validateLastName(etLastName.getText().toString().trim()) &&
                validateEmail(etEmail.getText().toString().trim()) &&
                validatePincode(etPincode.getText().toString().trim()) &&
                validatePassword(etPwd.getText().toString().trim()) &&
                validateDob(tvDobValue.getText().toString().trim()) &&
                validateGender() &&
                validatePassword(etConfPwd.getText().toString().trim()) &&
                passwordsMatch(etPwd.getText().toString().trim(), etConfPwd.getText().toString().trim());
    }

    /**
     * Each field validator sets an error on its field when the value fails and clears that error
     * when it passes.
     */
    public boolean validateFirstName(String firstName) {
        if (AppUtils.isNullOrEmpty(firstName)) {
            etFirstName.setError(getString(R.string.valid_name));
            return false;
        } else {
            etFirstName.setError(null);
        }

        return true;
    }

    public boolean validateGender() {
        // Goes through getGenderValue, so gender -1 gives an empty string and fails with a toast
        // rather than a field error.
        if (AppUtils.isNullOrEmpty(getGenderValue())) {
            Toast.makeText(getActivity(), "Please select gender", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean validateDob(String dob) {
        if (AppUtils.isNullOrEmpty(dob)) {
            // tvDobValue is filled only by the date picker, so it stays empty until a date is
            // picked.
            tvDobValue.setError("Please enter date of birth");
            return false;
        } else {
            tvDobValue.setError(null);
        }

        return true;
    }

    public boolean validateLastName(String lastName) {
        if (AppUtils.isNullOrEmpty(lastName)) {
            etLastName.setError(getString(R.string.valid_name));
            return false;
        } else {
            etLastName.setError(null);
        }

        return true;
    }

    public boolean validatePincode(String pincode) {
        // validateForm already passes a trimmed value, so the trims here only matter for other
        // callers. Only the length is checked: 56001 has five characters and gets the length
        // error, while any text of six or more characters passes this check.
        if (AppUtils.isNullOrEmpty(pincode.trim())) {
            etPincode.setError("Please enter pincode");
            return false;
        } else {
            if (pincode.trim().length() < 6) {
                etPincode.setError(getString(R.string.pincode_length_error));
                return false;
            } else {
                etPincode.setError(null);
            }
        }

        return true;
    }

    public boolean validateEmail(final String email) {
        // Uses the platform EMAIL_ADDRESS pattern. An empty string does not match, so an empty
        // field fails here with the email error.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email.toString()).matches()) {
            etEmail.setError(getString(R.string.valid_email));
            return false;
        } else {
            etEmail.setError(null);
        }

        return true;
    }

    public boolean validatePassword(String password) {
        // Two checks in turn with the same toast message: isValidPassword6To20 first, then
        // matchesPasswordPattern. Example: abcdef1! fails the pattern because it has no upper-case
        // letter, while Abcdef1! meets every part of the pattern.
        if (!AppUtils.isValidPassword6To20(password)) {
            AppUtils.showSimpleToast(getActivity(), getString(R.string.password_minlength_message), Toast.LENGTH_LONG);
            return false;
        } else if (!matchesPasswordPattern(password)) {
            AppUtils.showSimpleToast(getActivity(), getString(R.string.password_minlength_message), Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    // 6 to 20 characters with at least one upper-case letter, one lower-case letter, one digit and one special character.
    public boolean matchesPasswordPattern(String password) {
        // The special character must be one of # ? ! @ $ % ^ & * -. The .{6,20} counts every
        // character, spaces included.
        String patternStr = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{6,20}$";
        Pattern pattern = Pattern.compile(patternStr);
        return pattern.matcher(password).matches();
    }

    /**
     * Remember the last picked date for reopening the picker; 0 means no date has been picked yet.
     */
    private int dobDay;
    private int dobMonth;
    private int dobYear;

    /**
     * Reopens at the last chosen date, and a date not yet chosen falls back to today's. The month is
     * zero-based, as both Calendar and DatePicker expect.
     */
    private void showDatePicker() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        // The month is decided by dobYear, because month 0 (January) is a valid pick and cannot
        // mean unset. It is assigned before dobYear is overwritten, so the check still sees the
        // old year.
        dobMonth = dobYear > 0 ? dobMonth : cal.get(Calendar.MONTH);
        dobYear = dobYear > 0 ? dobYear : cal.get(Calendar.YEAR);
        dobDay = dobDay > 0 ? dobDay : cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Stored so that reopening the picker starts at this date.
                dobDay = dayOfMonth;
                dobMonth = monthOfYear;
                dobYear = year;
                // A fresh Calendar keeps the current time of day, and only its date parts are
                // replaced before formatting with DATE_FORMAT_ALT. Example: year 2001, monthOfYear
                // 2 and dayOfMonth 15 give March 15, 2001.
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                tvDobValue.setText(AppUtils.formatDateWith(calendar.getTime(), AppConstants.DATE_FORMAT_ALT));
            }
        };
        // The latest selectable birth date is ten years before today.
        cal.add(Calendar.YEAR, -10);
        // The initial date comes from the remembered fields or today's values, which were computed
        // before cal was moved back ten years.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener,
                dobYear, dobMonth, dobDay);
        datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Maps gender 1 to MALE and 2 to FEMALE; any other value, including the initial -1, gives an
     * empty string.
     */
    private String getGenderValue() {
        if (gender == 1) {
            return "MALE";
        } else if (gender == 2) {
            return "FEMALE";
        }
        return "";
    }


    /**
     * Compared with equals, so case matters: Abc@123 and abc@123 do not match. From validateForm,
     * both values arrive trimmed.
     */
    public boolean passwordsMatch(String password, String confirmPassword) {
        if (!password.equals(confirmPassword)) {
            AppUtils.showSimpleToast(getActivity(), getString(R.string.pwd_not_match), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }


}
