/*
 * Completes a customer profile by collecting a gender and a new password, validating them, and
 * POSTing them with the customer's hubId to the create-customer endpoint. The CustomerDetails must
 * be supplied through setCustomerDetails before the view is created, because onCreateView fills
 * the form from it. A tap on save runs validateForm, then a connectivity check, then
 * submitProfile. A successful response stores the token and user, returns RESULT_OK with a
 * signed_up flag to the host activity, finishes it, and sends signup analytics. The
 * genderSelection state is shared by the two gender labels, populateFields and getGenderName.
 */
package com.brivera.fashion.activity.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.giftcard.exception.AppException;
import com.brivera.fashion.model.CustomerData;
import com.brivera.fashion.model.CustomerDetails;
import com.brivera.fashion.model.CustomerInfo;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RAEditText;
import com.brivera.fashion.util.views.RATextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ProfileFragment extends Fragment {

  @BindView(R.id.text_pincode_in_profile)
  RATextView textPincode;

  @BindView(R.id.ll_main_container)
  LinearLayout llMainContainer;

  @BindView(R.id.rlPwd)
  RelativeLayout rlPwd;

  @BindView(R.id.etPwd)
  RAEditText etPwd;

  @BindView(R.id.tv_hide_show_pwd)
  RATextView tvHideShowPwd;

  @BindView(R.id.rlConfPwd)
  RelativeLayout rlConfPwd;

  @BindView(R.id.etConfPwd)
  RAEditText etConfPwd;

  @BindView(R.id.tv_hide_show_conf_pwd)
  RATextView tvHideShowConfPwd;

  @BindView(R.id.btn_save_sign_in)
  Button btnSaveSignIn;

  @BindView(R.id.tv_first_name)
  RATextView tvFirstName;

  @BindView(R.id.tv_last_name)
  RATextView tvLastName;

  @BindView(R.id.tv_email)
  RATextView tvEmail;

  @BindView(R.id.tv_dob)
  RATextView tvDob;

  @BindView(R.id.tv_dob_value)
  RATextView tvDobValue;

  @BindView(R.id.tv_new_pwd)
  RATextView tvNewPwd;

  @BindView(R.id.tv_gender)
  RATextView tvGender;

  @BindView(R.id.tv_male)
  RATextView tvMale;
  @BindView(R.id.tv_female)
  RATextView tvFemale;
  /**
   * Set by setCustomerDetails. It is read when the view is created to prefill the form, for hubId
   * in the request body, and for gender in the analytics.
   */
  private CustomerDetails customerDetails;

  @BindView(R.id.parent_view)
  NestedScrollView nestedScrollView;

  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
   */
  Unbinder unbinder;

  // -1 = nothing selected, 1 = male, 2 = female
  int genderSelection = -1;
  /**
   * Fetched from VolleyManager only when a successful response carries a token. It is then used to
   * mark the session as logged in.
   */
  private SessionPrefs session;

  /**
   * Affects the displayed form only if called before onCreateView, because populateFields runs
   * once, there.
   */
  public void setCustomerDetails(CustomerDetails customerDetails) {
    this.customerDetails = customerDetails;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_profile, container, false);
    // Binding has to come before setupViews and populateFields, since both use the bound views.
    unbinder = ButterKnife.bind(this, view);
    setupViews();
    populateFields();
    return view;
  }

  private void populateFields() {
    // With no details the form stays empty and genderSelection stays -1, so save fails gender
    // validation until the user picks one.
    if (customerDetails == null) return;
    tvFirstName.setText(customerDetails.firstName);
    tvLastName.setText(customerDetails.lastName);
    tvEmail.setText(customerDetails.email);
    // dob is expected as a numeric timestamp string. A null or non-numeric value makes parseLong
    // throw, and the date view is then left unchanged.
    try {
      long date = Long.parseLong(customerDetails.dob);
      tvDobValue.setText(AppUtils.formatTimestamp(date));
    } catch (Exception e) {
    }
    textPincode.setText(customerDetails.pinCode);
    // A null or empty pin code shows a snackbar asking the user to update it.
    if (TextUtils.isEmpty(customerDetails.pinCode)) {
      showPincodeSnackbar();
    }
    if (!TextUtils.isEmpty(customerDetails.gender)) {
      // Matching ignores case, and any non-empty value other than female selects male. For
      // example, "FEMALE" gives 2, while "Male" or "other" gives 1.
      if (customerDetails.gender.equalsIgnoreCase("female")) {
        genderSelection = 2;
        tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_select, 0, 0, 0);
        tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio, 0, 0, 0);
      } else {
        genderSelection = 1;
        tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio, 0, 0, 0);
        tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_select, 0, 0, 0);
      }
    }
  }

  private void showPincodeSnackbar() {
    // Returns early when the fragment is detached, because the snackbar anchors to the activity's
    // content view.
    if (getActivity() == null || !isAdded()) return;
    // LENGTH_INDEFINITE keeps the snackbar on screen until its dismiss action is tapped.
    final Snackbar snackbar =
        Snackbar.make(
            getActivity().findViewById(android.R.id.content),
            getString(R.string.update_pin_code),
            Snackbar.LENGTH_INDEFINITE);
    snackbar
        .setActionTextColor(Color.WHITE)
        .setAction(
            getString(R.string.dismiss),
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                snackbar.dismiss();
              }
            });
    snackbar.show();
  }

  private void setupViews() {
    // Styles the save button from the current theme. White is passed alongside the theme's button
    // text color, as the string of its color int.
    ViewImageUtils.tintButtonBackground(btnSaveSignIn, getActivity());
    ThemeHelper.setTextViewColor(
        btnSaveSignIn,
        CurrentTheme.getCurrentTheme().buttonBgTextColor,
        String.valueOf(ContextCompat.getColor(getActivity(), R.color.colorFFFFFF)));
    AppUtils.setFont(
        getActivity(),
        btnSaveSignIn.getResources().getString(R.string.MONTSERRAT_BOLD),
        btnSaveSignIn);
    // The show/hide toggle is visible only while the password field has text. It is hidden as
    // INVISIBLE, so the layout keeps its space.
    etPwd.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() > 0) {
              tvHideShowPwd.setVisibility(View.VISIBLE);
            } else {
              tvHideShowPwd.setVisibility(View.INVISIBLE);
            }
          }

          @Override
          public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

          @Override
          public void afterTextChanged(Editable editable) {}
        });
    // The confirmation field follows the same rule with its own toggle.
    etConfPwd.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() > 0) {
              tvHideShowConfPwd.setVisibility(View.VISIBLE);
            } else {
              tvHideShowConfPwd.setVisibility(View.INVISIBLE);
            }
          }

          @Override
          public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

          @Override
          public void afterTextChanged(Editable editable) {}
        });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views once the view is destroyed. onCreateView binds again if the view is
    // recreated.
    unbinder.unbind();
  }

  @OnClick({
    R.id.tv_hide_show_pwd,
    R.id.tv_hide_show_conf_pwd,
    R.id.btn_save_sign_in,
    R.id.ll_main_container,
    R.id.tv_male,
    R.id.tv_female
  })
  public void onViewClicked(View view) {
    // One handler serves all six ids listed in @OnClick and dispatches by view id.
    switch (view.getId()) {
      case R.id.btn_save_sign_in:
        if (validateForm()) {
          // Validation runs before the connectivity check, so its toasts appear even when offline.
          // The request is sent only when the device is connected.
          if (NetworkUtils.getConnectivityStatus(getActivity()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
          } else {
            submitProfile();
          }
        }
        break;
      case R.id.ll_main_container:
        AppUtils.hideKeyboard(getActivity());
        break;
      case R.id.tv_hide_show_pwd:
        // The toggle's own label holds the state. A label reading show means the text is masked,
        // so a tap reveals the text and changes the label to hide, and a second tap reverses both.
        if (tvHideShowPwd.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
          tvHideShowPwd.setText(getString(R.string.hide));
          etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          tvHideShowPwd.setText(getString(R.string.show));
          etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor to the end of the text after the mask changes.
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
      case R.id.tv_male:
        // Selecting one label deselects the other by swapping drawables, which keeps
        // genderSelection and the display in step.
        genderSelection = 1;
        tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio, 0, 0, 0);
        tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_select, 0, 0, 0);
        break;
      case R.id.tv_female:
        genderSelection = 2;
        tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_select, 0, 0, 0);
        tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio, 0, 0, 0);
        break;
      default:
        break;
    }
  }

  private void submitProfile() {
    // Stays empty if building the JSON fails, and the request is then still sent with this empty
    // body.
    String data = "";
    try {
      JSONObject jsonObject = new JSONObject();
      // Only hubId, the trimmed password and the upper-case gender name are sent. The confirmation
      // field is checked locally and is not sent.
      jsonObject.put("hubId", customerDetails.hubId);
      jsonObject.put("password", etPwd.getText().toString().trim());
      jsonObject.put("gender", getGenderName());
      data = jsonObject.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    String url;
    Map<String, String> headers = new HashMap<>();
    headers.put("User-Agent", AppUtils.getUserAgent(getActivity()));
    url = AppConstants.getConfiguredApiBaseUrl(getActivity()) + AppConstants.CREATE_CUSTOMER_URL;
    // A POST at immediate priority with User-Agent as its only header. The JSON is attached with
    // setBody below, and caching is turned off before the request is queued.
    CachingStringRequest mCachingStringRequest =
        new CachingStringRequest(
            getActivity(),
            Request.Method.POST,
            Request.Priority.IMMEDIATE,
            url,
            null,
            headers,
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                CustomerData customerData =
                    AppUtils.JsonParser.fromJson(response, CustomerData.class);
                // A response that arrives after the fragment has detached is dropped, because the
                // steps below need the host activity.
                if (getActivity() == null) {
                  return;
                }
                // When status is true, the host activity finishes with RESULT_OK whether or not a
                // token or user came back. When status is false, nothing visible happens.
                if (customerData.status) {
                  if (!TextUtils.isEmpty(customerData.data.token)) {
                    session = VolleyManager.getInstance(getActivity()).getPreferences();
                    String token = customerData.data.token;
                    // The token is saved even when no user object comes with it. The logged-in
                    // flag is set only when a user is stored.
                    ClientStateStore.saveUserToken(getActivity(), token);
                    if (customerData.data.user != null) {
                      CustomerInfo userModel = customerData.data.user;
                      User user = new User();
                      user.name = userModel.name;
                      user.fname = userModel.firstName;
                      user.lname = userModel.lastName;
                      user.email = userModel.email;
                      // The stored user gets a blank password, not the one just entered.
                      user.password = "";
                      user.phone = userModel.phone;
                      user.gender = userModel.gender;
                      user.dob = userModel.dob;
                      user.profilePic = userModel.profilePic;
                      user.id = Integer.valueOf(userModel.id);
                      session.setLoggedIn(true);
                      AppUtils.saveUser(getActivity(), user);
                    }
                  }
                  Intent intent = new Intent();
                  intent.putExtra("signed_up", true);
                  getActivity().setResult(Activity.RESULT_OK, intent);
                  getActivity().finish();
                  trackSignup();
                }
              }
            },
            new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError volleyError) {
                try {
                    // Starts with a generic message and replaces it with the message of an
                    // AppException found as the first suppressed throwable. If that text is JSON
                    // with an errorMessage key, the key's value is used instead. For example,
                    // {"errorMessage":"Invalid hub"} shows Invalid hub, while plain text fails
                    // JSON parsing and is shown as it is.
                    String msg = getActivity().getString(R.string.something_went_wrong);
                    Throwable[] suppressed = volleyError.getSuppressed();
                    if (suppressed != null && suppressed.length > 0) {
                      AppException exception = (AppException) suppressed[0];
                      if (exception != null && !TextUtils.isEmpty(exception.message)) {
                        msg = (exception.message);
                      }
                    }
                    try {
                      JSONObject jsonObject = new JSONObject(msg);
                      if (jsonObject.has("errorMessage")) {
                        msg = jsonObject.getString("errorMessage");
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                    AppUtils.showSimpleToast(getActivity(), msg, Toast.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
              }
            });
    mCachingStringRequest.setShouldCache(false);
    mCachingStringRequest.setBody(data);
    VolleyManager.getInstance(getActivity()).addToRequestQueue(mCachingStringRequest);
  }

  private boolean validateForm() {
    // The checks short-circuit in order: gender, password, confirmation, then equality. Only the
    // first failing rule shows its toast.
    return validateGender()
        && validatePassword(etPwd.getText().toString().trim())
        && validatePassword(etConfPwd.getText().toString().trim())
        && passwordsMatch(etPwd.getText().toString().trim(), etConfPwd.getText().toString().trim());
  }

  public boolean validateGender() {
    if (AppUtils.isNullOrEmpty(getGenderName())) {
      AppUtils.showSimpleToast(getActivity(), getString(R.string.please_select_gender), Toast.LENGTH_SHORT);
      return false;
    }
    return true;
  }

  /**
   * Both checks show the same message. For example, "abcdef" fails the strength rule because it
   * has no upper case letter, digit or symbol.
   */
  public boolean validatePassword(String password) {

    if (!AppUtils.isValidPassword6To20(password)) {
      AppUtils.showSimpleToast(
          getActivity(), getString(R.string.password_minlength_message), Toast.LENGTH_LONG);
      return false;
    }
    if (!isPasswordStrong(password)) {
      AppUtils.showSimpleToast(
          getActivity(), getString(R.string.password_minlength_message), Toast.LENGTH_LONG);
      return false;
    }
    return true;
  }

  /**
   * Returns the upper-case names that go into the request. -1, or any other value, gives the empty
   * string that validateGender rejects.
   */
  private String getGenderName() {
    if (genderSelection == 1) {
      return "MALE";
    } else if (genderSelection == 2) {
      return "FEMALE";
    }
    return "";
  }

  public boolean passwordsMatch(String password, String confPassword) {
    // The comparison is case-sensitive on strings that were already trimmed, so "Abc1!x" and
    // "abc1!x" do not match.
    if (!password.equals(confPassword)) {
      AppUtils.showSimpleToast(getActivity(), getString(R.string.pwd_not_match), Toast.LENGTH_SHORT);
      return false;
    }
    return true;
  }

  /**
   * 6 to 20 characters with at least 1 upper, 1 lower, 1 digit and 1 of [#?!@$%^&*-]
   */
  public boolean isPasswordStrong(String password) {
    // Each lookahead requires one character from its class anywhere in the string, and the
    // anchored .{6,20} limits the total length. "Abcde1!" matches, but the same classes padded to
    // 21 characters fail. The final - inside the brackets is a literal hyphen.
    String regex = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{6,20}$";
    Pattern pattern = Pattern.compile(regex);
    java.util.regex.Matcher matcher = pattern.matcher(password);
    return matcher.matches();
  }

  /**
   * Uses the gender from customerDetails as it was loaded, not the gender just picked in the form.
   * Category, product id and page name are sent as empty strings, and the value key is added only
   * when that gender is non-empty.
   */
  private void trackSignup() {
    AnalyticsEvents.sendEvnoliaEvent(getActivity(), "SIGNUP", "signup", "YES");
    HashMap<String, Object> analyticsEvent = new HashMap<>();
    analyticsEvent.put(
        getResources().getString(R.string.KEY_ACTION_TYPE),
        "gender_selection");
    analyticsEvent.put(getResources().getString(R.string.KEY_PRODUCT_CATEGORY), "");
    analyticsEvent.put(getResources().getString(R.string.KEY_PRODUCT_ID), "");
    analyticsEvent.put(getResources().getString(R.string.KEY_PAGE_NAME), "");
    if (!TextUtils.isEmpty(customerDetails.gender)) {
      AnalyticsEvents.sendEvnoliaEvent(
          getActivity(),
          "Profile Gender Selection",
          "gender",
          customerDetails.gender);
      analyticsEvent.put(
          getResources().getString(R.string.KEY_VALUE), genderToId(customerDetails.gender));
    }
    AnalyticsEvents.setUserProperties(getActivity(), analyticsEvent);
    AnalyticsEvents.setUserAttributes(getActivity(), analyticsEvent);
    Tracking.sendSignupTracking(getActivity());
  }

  private int genderToId(String gender) {
    // Any value other than male, ignoring case, maps to 2. For example, "Male" gives 1, "FEMALE"
    // gives 2, and null or "" gives 0.
    if (gender == null || TextUtils.isEmpty(gender)) return 0;
    return (gender.equalsIgnoreCase("male")) ? 1 : 2;
  }
}
