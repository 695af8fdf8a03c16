/*
 * Sends a login request to the auth service and reports the result to a LoginCallback, storing the
 * session on success only outside checkout and while the OTP preference is off. login builds the
 * JSON body and endpoint from loginType, then queues a POST through VolleyManager. The success
 * listener parses the token, marks the user logged in and, if no user is stored locally, calls
 * saveUser. saveUser writes the local user, sends push and tracking events, sets the activity
 * result, syncs the wishlist and finishes the activity, all before the callback's onSuccess runs.
 */
package com.brivera.fashion.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.authapi.RegisterClientResponse;
import com.brivera.fashion.model.authapi.UserData;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CartCountManager;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.network.CachingStringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginHelper {

    /**
     * Created on the first getInstance call and returned on every later one; the helper keeps no
     * other state.
     */
    private static LoginHelper instance;

    public static LoginHelper getInstance() {
        if (null == instance)
            instance = new LoginHelper();
        return instance;
    }

    /**
     * loginKey names the JSON field for the identifier and is used only for loginType 0, while
     * accessToken is used only for types 1 and 2; fromCheckOut true skips all local session
     * handling and passes the raw response straight to onSuccess.
     */
    public void login(Activity activity, boolean fromCheckOut, String loginKey, String loginValue, String password, int loginType, String accessToken, LoginCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(activity));

        // Each loginType appends its own auth path to this base; any other loginType leaves url as
        // the bare base with an empty JSON object as body.
        String url = AppConstants.getConfiguredApiBaseUrl(activity);
        String body = "";

        try {
            JSONObject json = new JSONObject();
            // 0: credentials login, 1: Facebook token, 2: Google token
            if (loginType == 0) {
                json.put(loginKey, loginValue);
                json.put("password", password);

                url = url + "/brivera-auth-service/v1/auth/login";

            } else if (loginType == 1) {
                json.put("accessToken", accessToken);
                url = url + "/brivera-auth-service/v1/auth/facebook";
            } else if (loginType == 2) {
                json.put("accessToken", accessToken);
                url = url + "/brivera-auth-service/v1/auth/google";
            }
            body = json.toString();

        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new VolleyError(), activity.getString(R.string.unable_to_login));
        }

        // The success listener gets the body as text, the error listener gets the VolleyError.
        CachingStringRequest request = new CachingStringRequest(activity, Request.Method.POST,
                Request.Priority.IMMEDIATE, url, null, headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Token, user and tracking are handled here only outside checkout and while the
                // OTP flag is off; onSuccess below fires unless that handling fails.
                if (!fromCheckOut && !VolleyManager.getInstance(activity).getPreferences().getPrefBoolean("isOtpFlowEnabled")) {
                    // A null or empty response skips parsing and storage but still reaches
                    // onSuccess.
                    if (!AppUtils.isNullOrEmpty(response)) {
                        try {

                            // A response without data makes the data.token access throw, which the
                            // catch below turns into onError.
                            RegisterClientResponse loginResponse = AppUtils.gson.fromJson(response, RegisterClientResponse.class);

                            ClientStateStore.saveUserToken(activity.getApplicationContext(), loginResponse.data.token);

                            VolleyManager.getInstance(activity).getPreferences().setLoggedIn(true);

                            // A non-null storedUser means a user is already saved locally, so the
                            // token is refreshed but saveUser and the cart refresh are skipped.
                            User storedUser = UserStore.getUser(activity);

                            if (storedUser == null) {
                                // saveUser finishes the activity itself, so onSuccess below runs
                                // on an activity that is already finishing.
                                saveUser(loginResponse.data.user, activity);
                                CartCountManager.getInstance().refreshCartCount(activity);
                            }

                            // Track login success
                            Track track = new Track();

                            // Maps loginType 0 to email, 1 to facebook, 2 to google; any other
                            // type tracks a null action.
                            String eventAction = null;
                            if (loginType == 0) {
                                eventAction = "email";
                            } else if (loginType == 1) {
                                eventAction = "facebook";

                            } else if (loginType == 2) {
                                eventAction = "google";
                            }

                            track.eventAction = eventAction;
                            track.resultedKeyword = "success";
                            track.screenName = "login";

                            // storedUser was read before saveUser, so on a first login it is still null
                            // here.
                            track.userData.user = storedUser;
                            Tracking.CustomEvents.trackLoginSuccess(track);

                        } catch (Exception e) {
                            // A parse or storage failure skips the remaining steps and is
                            // reported through onError instead of onSuccess.
                            e.printStackTrace();
                            callback.onError(new VolleyError(), activity.getString(R.string.unable_to_login));
                            return;
                        }
                    }
                }

                // Reached after successful handling, and directly whenever fromCheckOut is true or
                // the OTP preference is set, in which case nothing is stored here.
                callback.onSuccess(response);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A null error produces no callback at all.
                if (error != null) {
                    // An error without a response body (timeout, offline) gets the generic text.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        try {
                            // Pulls a message out of the server's error body, with the generic
                            // login text as its fallback argument.
                            String errorMessage = AppUtils.extractErrorMessage(new String(error.networkResponse.data),
                                    activity.getString(R.string.unable_to_login));

                            Map<String, Object> props = new HashMap<String, Object>();
                            props.put("screen_name", "login");
                            props.put("label", "login");
                            props.put("login_status", errorMessage);
                            // Only failures that carry a server body are tracked, with the
                            // extracted message as login_status.
                            AnalyticsEvents.trackEventWithParams(activity, "login", props);
                            callback.onError(error, errorMessage);
                        } catch (Exception ex) {
                            callback.onError(error, activity.getString(R.string.unable_to_login));
                        }
                    } else {
                        callback.onError(error, activity.getString(R.string.unable_to_login));
                    }
                }
            }
        });

        // Disables Volley's response cache so each login goes to the server and no response is
        // kept.
        request.setShouldCache(false);
        // The body is attached after construction, so it holds the JSON built above, or an empty
        // string if building it threw before body was assigned.
        request.setBody(body);
        VolleyManager.getInstance(activity).addToRequestQueue(request);
    }


    /**
     * A null user does nothing: no result is set and the activity stays open.
     */
    private void saveUser(UserData user, Activity activity) {
        if (user != null) {
            try {
                User localUser = new User();
                localUser.id = user.id;
                localUser.fname = user.firstName;
                localUser.lname = user.lastName;
                localUser.name = user.name;
                localUser.email = user.email;
                localUser.phone = user.phone;
                localUser.phoneVerified = user.phoneVerified;

                // Gender is stored as the code from genderToCode, converted to a string; an empty
                // gender leaves the field unset.
                if (!TextUtils.isEmpty(user.gender))
                    localUser.gender = String.valueOf(AppUtils.genderToCode(user.gender));

                AppUtils.saveUser(activity, localUser);

                // Push events: the same bundle is sent as TYPE_USER_LOGIN, then as TYPE_USER_PROFILE_UPDATE
                PushHelperBundle bundle = new PushHelperBundle();
                bundle.bundleType = PushHelperBundle.TYPE_USER_LOGIN;
                bundle.user = localUser;
                PushHelper.logEvent(activity.getApplicationContext(), bundle);

                bundle.bundleType = PushHelperBundle.TYPE_USER_PROFILE_UPDATE;
                PushHelper.logEvent(activity.getApplicationContext(), bundle);

                Track track = new Track();
                track.userData.user = localUser;
                track.eventAction = null;
                track.resultedKeyword = "success";
                track.screenName = "login";
                // On a first login this is a second trackLoginSuccess call, with a null action and
                // the new user, besides the one in onResponse.
                Tracking.CustomEvents.trackLoginSuccess(track);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // These steps sit outside the try, so they still run after a caught
            // JsonSyntaxException.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("logged_in", true);

            new SessionPrefs(activity).setLoggedIn(true);
            AppUtils.trackSession(activity);

            activity.setResult(Activity.RESULT_OK, resultIntent);

            WishlistManager.getInstance().syncWishlist(activity, null);

            // A fromActivity extra replaces RESULT_OK with that code, and Activity.setResult(int)
            // also drops the logged_in intent, so with an extra of 5 the caller gets result code 5
            // and no data.
            int fromActivity = activity.getIntent().getIntExtra("fromActivity", -1);
            if (fromActivity != -1) {
                activity.setResult(fromActivity);
            }

            activity.finish();

        }
    }
}
