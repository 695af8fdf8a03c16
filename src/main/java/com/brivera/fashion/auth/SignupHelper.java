/*
 * Registers a new account with the auth service, then records the session, analytics and result
 * for the calling activity; it also holds form validators and a two-option gender toggle. signup
 * builds a JSON body and queues a POST, and its success listener hands off to onSignupResponse,
 * which stores the token, sends signup and gender events, saves preferences, calls the callback's
 * onSuccess and then finishes the activity. trackSignup reads the stored user and sends push and
 * tracking events. Each validator sets or clears the error on the given TextInputLayout and
 * returns whether the input passed.
 */
package com.brivera.fashion.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Patterns;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.authapi.RegisterClientResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.network.CachingStringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupHelper {

    private static SignupHelper instance;

    public static SignupHelper getInstance() {
        if (null == instance) instance = new SignupHelper();
        return instance;
    }

    /**
     * gender is an int code: toGenderFlag converts it for the request body, while onSignupResponse
     * uses the raw code for gender events and the gender preference.
     */
    public void signup(Activity activity, String fname, String email, String password, String phone, int gender, SignupCallback callback) {

        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(activity));

        AppConstants.getConfiguredApiBaseUrl(activity);
        String body = "";

        try {

            JSONObject signupJson = new JSONObject();
            signupJson.put("name", fname);
            signupJson.put("email", email);
            signupJson.put("password", password);
            signupJson.put("phone", phone);
            signupJson.put("gender", AppUtils.toGenderFlag(gender));

            body = signupJson.toString();

        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new VolleyError(), activity.getString(R.string.unable_to_signup));
        }

        CachingStringRequest request = new CachingStringRequest(activity, Request.Method.POST,
                Request.Priority.IMMEDIATE, AppConstants.getConfiguredApiBaseUrl(activity) + "/brivera-auth-service/v1/auth/sign-up", null, headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any exception thrown while handling the response is not caught in this listener.
                onSignupResponse(activity, response, gender, callback);
            }

        }, new Response.ErrorListener() {
            // A null error produces no callback.
            @Override
            public void onErrorResponse(VolleyError error) {

                // An error without a response body (timeout, offline) gets the generic text.
                if (error != null) {
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        try {
                            // The server's error body supplies the message, with the generic
                            // signup text as fallback argument; any exception while extracting it
                            // also falls back to that text.
                            String errorMessage = AppUtils.extractErrorMessage(new String(error.networkResponse.data),
                                    activity.getString(R.string.unable_to_signup));

                            callback.onError(error, errorMessage);
                        } catch (Exception ex) {
                            callback.onError(error, activity.getString(R.string.unable_to_signup));
                        }
                    } else {
                        callback.onError(error, activity.getString(R.string.unable_to_signup));
                    }

                }
            }
        });

        // Keeps Volley from caching the signup response, so each attempt reaches the server.
        request.setShouldCache(false);
        request.setBody(body);
        VolleyManager.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * onSuccess runs after the token and logged-in flag are saved but before saveTokens,
     * trackSignup and finish, so the callback sees a logged-in session while the activity is still
     * open.
     */
    private void onSignupResponse(Activity activity, String response, int gender, SignupCallback callback) {

        // A response without data makes the token access throw, and nothing in this method catches
        // it.
        RegisterClientResponse signupResponse = AppUtils.gson.fromJson(response, RegisterClientResponse.class);

        ClientStateStore.saveUserToken(activity.getApplicationContext(), signupResponse.data.token);

        AnalyticsEvents.sendEvnoliaEvent(activity, "SIGNUP", "signup", "YES");

        // Only codes 1 and 2 send gender events: 1 records Male with value men, 2 records Female
        // with value women; the other props are sent as empty strings.
        if (gender == 1 || gender == 2) {
            HashMap<String, Object> props = new HashMap<String, Object>();
            props.put(activity.getResources().getString(R.string.KEY_ACTION_TYPE), "gender_selection");
            props.put(activity.getResources().getString(R.string.KEY_PRODUCT_CATEGORY), "");
            props.put(activity.getResources().getString(R.string.KEY_PRODUCT_ID), "");
            props.put(activity.getResources().getString(R.string.KEY_PAGE_NAME), "");
            if (gender == 1) {
                AnalyticsEvents.sendEvnoliaEvent(activity, "Profile Gender Selection", "gender", "Male");
                props.put(activity.getResources().getString(R.string.KEY_VALUE), "men");
            }
            if (gender == 2) {
                AnalyticsEvents.sendEvnoliaEvent(activity, "Profile Gender Selection", "gender", "Female");
                props.put(activity.getResources().getString(R.string.KEY_VALUE), "women");
            }
            AnalyticsEvents.setUserProperties(activity, props);
            AnalyticsEvents.setUserAttributes(activity, props);
        }

        // Every signup through this path is reported to AppsFlyer with registration method other.
        Map<String, Object> afProps = new HashMap<>();
        afProps.put("af_registration_method", "other");
        AppsFlyerLib.getInstance().trackEvent(activity, "af_complete_registration", afProps);

        SessionPrefs prefs = new SessionPrefs(activity);
        // The raw gender code is stored unchanged, so a code other than 1 or 2 is saved as well.
        prefs.setPrefInt("gender", gender);
        prefs.setLoggedIn(true);
        callback.onSuccess(signupResponse);

        AppUtils.trackSession(activity);

        try {
            // saveTokens reads the full response JSON; a parse failure is only logged and the
            // remaining steps still run.
            JSONObject responseJson = new JSONObject(response);
            AppUtils.saveTokens(activity, responseJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Source 0 records the signup with the email action.
        trackSignup(0, activity);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("signed_up", true);

        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    /**
     * source maps 0 to email, 1 to facebook and 2 to googleplus, leaving the action unset for
     * other values; any exception is logged and swallowed, so the caller continues either way.
     */
    public void trackSignup(int source, Activity context) {

        try {

            User user = UserStore.getUser(context.getApplicationContext());

            // Push events: the same bundle is sent as TYPE_USER_LOGIN, then as TYPE_USER_PROFILE_UPDATE
            PushHelperBundle bundle = new PushHelperBundle();
            bundle.bundleType = PushHelperBundle.TYPE_USER_LOGIN;
            bundle.user = user;
            PushHelper.logEvent(context.getApplicationContext(), bundle);

            bundle.bundleType = PushHelperBundle.TYPE_USER_PROFILE_UPDATE;
            PushHelper.logEvent(context.getApplicationContext(), bundle);

            Track track = new Track();
            track.userData.user = user;

            if (source == 0) {
                track.eventAction = "email";
            } else if (source == 1) {
                track.eventAction = "facebook";

            } else if (source == 2) {
                track.eventAction = "googleplus";
            }

            // The success keyword goes in source here, whereas the login path in LoginHelper sets
            // resultedKeyword.
            track.source = "success";
            track.screenName = "signup";
            Tracking.CustomEvents.trackSignupSuccess(track);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fails on a null or empty name; on success the layout's error is cleared with an empty
     * string.
     */
    public boolean validateName(Context activity, String name, TextInputLayout tilname) {

        if (AppUtils.isNullOrEmpty(name)) {
            tilname.setError(activity.getString(R.string.valid_name));
            return false;
        } else {
            tilname.setError("");
            return true;
        }
    }

    public boolean validateEmail(Context activity, String email, TextInputLayout tilEmail) {

        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tilEmail.setError("");
            return true;

        } else {
            tilEmail.setError(activity.getString(R.string.valid_email));
            return false;
        }
    }

    public boolean validatePassword(Context activity, String password, TextInputLayout tilpass) {
        // Two separate checks must both pass, and either failure shows the same message.
        if (!AppUtils.isValidPassword6To20(password)) {
            tilpass.setError(activity.getString(R.string.password_minlength_message));
            return false;
        }else if(!AppUtils.isValidPasswordRule6To20(password)){
            tilpass.setError(activity.getString(R.string.password_minlength_message));
            return false;
        } else {
            tilpass.setError("");
            return true;
        }
    }
    public boolean validateNewPassword(Context activity, String password, TextInputLayout tilpass) {
        // Same two-step check as validatePassword, using the 8To32 rules instead.
        if (!AppUtils.isValidPassword8To32(password)) {
            tilpass.setError(activity.getString(R.string.password_minlength_message));
            return false;
        }else if(!AppUtils.isValidPasswordRule8To32(password)){
            tilpass.setError(activity.getString(R.string.password_minlength_message));
            return false;
        } else {
            tilpass.setError("");
            return true;
        }
    }

    public boolean validateMobile(Context activity, String phone, TextInputLayout tilPhone) {
        // Only length is checked: exactly 10 characters passes, so 9876543210 passes and a 9- or
        // 11-character entry fails; digits are not checked here.
        if (AppUtils.isNullOrEmpty(phone) || phone.length() != 10) {
            tilPhone.setError(activity.getString(R.string.valid_mobile_no));
            return false;

        } else {
            tilPhone.setError("");
            return true;
        }
    }

    public void updateGenderCheck(int flag, TextView firstOption, TextView secondOption) {
        // A flag equal to CODE_ONE checks the second option and unchecks the first; any other flag
        // checks the first. The drawable goes on the left, with none on the other sides.
        if (flag == AppConstants.CODE_ONE) {
            firstOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck, 0, 0, 0);
            secondOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
        } else {
            firstOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
            secondOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheck, 0, 0, 0);
        }

    }


}
