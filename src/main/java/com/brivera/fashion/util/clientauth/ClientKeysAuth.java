/*
 * Keeps the app holding a usable access token by registering the client, refreshing its guest
 * token or validating the stored token against the server, and tells waiting StatusCallbacks the
 * outcome. fetchClientToken is the entry point: it reads the persisted client state from
 * ClientStateStore and either validates when a token is present or sends a register or refresh
 * request when the client is not registered. The singleton holds two attempt counters, capped by
 * RetryLimits, and an in-memory gate that lets only one validation run at a time.
 * handleErrorResponse and handleNetworkError let other requests push the flow back into
 * re-registration or validation when the server rejects them.
 */
package com.brivera.fashion.util.clientauth;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.authapi.RegisterClientResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.time.TimeFormatter;
import com.brivera.fashion.util.network.CachingStringRequest2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ClientKeysAuth {
    private static ClientKeysAuth instance;
    /**
     * Counts register or refresh requests that got a 400 since the last 200 or reset(); 409 and
     * other codes leave it alone, and once it reaches RetryLimits.maxRegisterAttempts
     * fetchClientToken stops sending.
     */
    private int registerAttempts;
    /**
     * Validations started since the last 409 or reset(); each validateToken that passes the gate
     * adds one before sending, so with RetryLimits.maxValidateAttempts at 3 the fourth call is
     * refused. A 200 does not clear it.
     */
    private int validateAttempts;
    /**
     * Gate for validateToken: 2 means idle and a validation may start, 1 means one is in flight.
     * Only a 200 or 409 response, a 403 with a user token, a validation that got no answer, a token
     * from registration, or reset() set it back to 2.
     */
    private int state = 2;
    /**
     * Static and shared by every caller. notifyCallbacks drops those it told after each
     * notification except client_unable_register, so callbacks are one-shot and must be added again.
     */
    private static ArrayList<StatusCallback> callbacks = new ArrayList<StatusCallback>();

    private ClientKeysAuth() { }

    /**
     * Creates the single instance on first call; every caller then shares its counters and gate.
     */
    public static ClientKeysAuth getInstance() {
        if (instance == null) {
            AppLog.debug("ClientKeysAuth", "initializing client keys");
            instance = new ClientKeysAuth();
        }
        return instance;
    }

    //registered callbacks get onStatusChanged once the token state is resolved
    public void addCallback(StatusCallback callback) {
        // Null is ignored; the same callback added twice is told twice.
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        // ArrayList.remove drops only the first match, so a callback added twice stays registered
        // once.
        if (callback != null) {
            if (callbacks != null && callbacks.size() > 0) {
                callbacks.remove(callback);
            }
        }
    }

    /**
     * Sends one validation of the stored token if the gate is open and attempts remain. Three
     * listeners go to AppUtils.validateToken: one parses a JSON body, one handles Volley errors,
     * one acts on the HTTP status code.
     */
    private void validateToken(final Context context) {
        if (state == 2) {
            state = 1;
            // The gate is closed before this check, so once the limit is reached each call leaves
            // it at 1 and returns without a request; after that only reset() lets a request
            // through.
            if (validateAttempts < RetryLimits.maxValidateAttempts) {
                validateAttempts++;
            } else {
                return;
            }
            AppUtils.validateToken(context, new Response.Listener() {
                public void onResponse(Object response) {
                    // this is the anonymous listener, so the call goes to its own
                    // handleRegisterResponse below.
                    this.handleRegisterResponse((String) response);
                }

                public void handleRegisterResponse(String jsonResponse) {
                    RegisterClientResponse response = AppUtils.jsonParser.fromJson(jsonResponse, RegisterClientResponse.class);
                    // A false status does nothing here; the gate is handled by the status
                    // listener.
                    if (response.status) {
                        // Callbacks run before the user below is saved.
                        notifyCallbacks(ClientStateStore.ClientState.client_token_present, ClientStateStore.getActiveToken(context));
                        try {
                            // Fields are copied into a new User; gender and dob are set only when
                            // non-empty, so an empty value leaves them untouched by this code.
                            if (response.data != null) {
                                User user = new User();
                                user.id = response.data.id;
                                user.fname = response.data.firstName;
                                user.lname = response.data.lastName;
                                user.name = response.data.name;
                                user.email = response.data.email;
                                user.phone = response.data.phone;
                                user.phoneVerified = response.data.phoneVerified;
                                if (!TextUtils.isEmpty(response.data.gender)) {
                                    user.gender = String.valueOf(AppUtils.genderToCode(response.data.gender));
                                }
                                if (!TextUtils.isEmpty(response.data.dob)) {
                                    user.dob = TimeFormatter.formatDate("yyyy-MM-dd HH:mm:ss",
                                            response.data.dob);
                                }
                                // Any exception from formatting or saving is caught and ignored;
                                // the callbacks were already told.
                                AppUtils.saveUser(context, user);
                            }

                        } catch (Exception e2) {
                        }
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    // A timeout or lost connection has no status for the listener below to act
                    // on, so the gate reopens here.
                    if (error.networkResponse == null) {
                        state = 2;
                    }
                }
            }, new CachingStringRequest2.ResponseListener() {
                @Override
                public void onResponse(NetworkResponse networkResponse) {
                    if (networkResponse != null) {
                        switch (networkResponse.statusCode) {
                            case 403:
                                // With a user token the user is logged out, the gate reopens and
                                // validation runs again, using another attempt. With only a guest
                                // token the client is marked unregistered and registers again, and
                                // the gate stays at 1 until that registration brings a token.
                                if (!TextUtils.isEmpty(ClientStateStore.getUserToken(context))) {
                                    AppUtils.logout(context);
                                    state = 2;
                                    AppLog.debug("ClientKeysAuth",
                                            "Requesting validate token again");
                                    // Example: a first call sets validateAttempts to 1; two more
                                    // 403s retry with 2 and 3, and a third 403 finds the limit and
                                    // stops, leaving the gate at 1.
                                    validateToken(context);
                                } else {
                                    ClientStateStore
                                            .setClientState(ClientStateStore.ClientState.client_not_registered);
                                    AppLog.debug("ClientKeysAuth",
                                            "Requesting get token as token is not valid");
                                    // Client state is set to not registered first so
                                    // fetchClientToken takes its register branch, which uses
                                    // refresh-token when a guest token is stored.
                                    fetchClientToken();
                                }
                                break;
                            case 409:
                                notifyCallbacks(ClientStateStore.ClientState.client_token_present,
                                        ClientStateStore.getActiveToken(context));
                                // A 409 here counts as a valid token: callers are told and the
                                // validation counter starts over.
                                validateAttempts = 0;
                                state = 2;
                                break;
                            case 200:
                                state = 2;
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }



    /**
     * With a token present it validates; when not registered it registers or refreshes. For
     * client_registering or any other stored code it does nothing, so calls made while a
     * registration is in flight are no-ops; callers that need the result should add a callback
     * first.
     */
    public void fetchClientToken() {
        Context context = BriveraApplication.getCurrentInstance().getApplicationContext();

        // This local is the persisted client state code, not the gate field of the same name.
        int state = ClientStateStore.getClientState();

        if (state == ClientStateStore.ClientState.client_token_present.getCode()) {

            AppLog.debug("ClientKeysAuth", "Callback for access token.");
            validateToken(context);

        } else if (state == ClientStateStore.ClientState.client_not_registered.getCode()) {

            // change the state to register
            ClientStateStore.setClientState(ClientStateStore.ClientState.client_registering);

            // call register API
            String url = AppConstants.getConfiguredApiBaseUrl(context);
            url += "/brivera-auth-service/v1/auth/register-client";

            // A stored guest token switches the request to the refresh-token endpoint; otherwise
            // the client registers anew.
            if (!TextUtils.isEmpty(ClientStateStore.getGuestToken(context))) {
                url = AppConstants.getConfiguredApiBaseUrl(context);
                url += "/brivera-auth-service/v1/auth/refresh-token";
            }

            // When the limit is hit no request is sent: the state goes back to not registered and
            // waiting callers are told the client is unable to register.
            if (registerAttempts < RetryLimits.maxRegisterAttempts) {

                // Sent as a POST with no params and no extra headers added here.
                HashMap<String, String> params = new HashMap<String, String>();
                HashMap<String, String> headers = new HashMap<String, String>();

                CachingStringRequest2 request = new CachingStringRequest2(
                        context, Request.Method.POST, Request.Priority.IMMEDIATE, url, params, headers, new CachingStringRequest2.ResponseListener() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        switch (response.statusCode) {
                            // success response code
                            case 200:
                                // The body bytes are decoded with the platform default charset.
                                String jsonResponse = new String(response.data);
                                RegisterClientResponse responseObject = AppUtils.jsonParser.fromJson(jsonResponse, RegisterClientResponse.class);
                                String token = responseObject.data.token;
                                ClientStateStore.saveGuestToken(context, token);
                                // The token and flags are stored before the state turns
                                // token_present, so anyone reading that state finds the token
                                // saved; waiting callers are then told the token.
                                VolleyManager.getInstance(context).getPreferences().setClientRegistered(true);
                                VolleyManager.getInstance(context).getPreferences().setPrefBoolean("is_user_migrated", true);
                                ClientStateStore.setClientState(ClientStateStore.ClientState.client_token_present);
                                registerAttempts = 0;
                                // ClientKeysAuth.this is needed because the local state in
                                // fetchClientToken shadows the field; reopening the gate lets a
                                // later validation run.
                                ClientKeysAuth.this.state = 2;
                                notifyCallbacks(ClientStateStore.ClientState.client_token_present, ClientStateStore.getActiveToken(context));
                                break;
                            case 400:
                                // Example: starting at 0, four 400 responses raise
                                // registerAttempts to 4 through recursive calls, and the fifth
                                // call finds 4 not below 4 and reports client_unable_register.
                                registerAttempts++;
                                ClientStateStore.setClientState(ClientStateStore.ClientState.client_not_registered);
                                fetchClientToken();
                                break;
                            case 409:
                                // Notifies with whatever token is stored and leaves the counter
                                // unchanged. No token came, so a later call registers again.
                                ClientStateStore.setClientState(ClientStateStore.ClientState.client_not_registered);
                                notifyCallbacks(ClientStateStore.ClientState.client_token_present,
                                        ClientStateStore.getActiveToken(context));
                                break;
                            default:
                                // Other codes reset the state without notifying or counting, so
                                // waiting callbacks stay registered for a later result.
                                ClientStateStore.setClientState(ClientStateStore.ClientState.client_not_registered);
                                break;
                        }
                    }
                });
                // Caching is turned off so each attempt reaches the server.
                request.setShouldCache(false);
                VolleyManager.getInstance(context).setEnabled(false);
                // Queued on the VolleyManager for the application context; the status code arrives
                // in the listener above.
                VolleyManager.getInstance(context.getApplicationContext()).addToRequestQueue(request);
            } else {
                ClientStateStore.setClientState(ClientStateStore.ClientState.client_not_registered);
                notifyCallbacks(ClientStateStore.ClientState.client_unable_register, null);
            }
        }


    }

    /**
     * Check server response for error messages. If error message then return true.
     */
    public synchronized boolean handleErrorResponse(String response) {
        // Any non-empty error_code makes this return true, even one outside the four listed codes;
        // only those four also mark the client unregistered and start fetchClientToken. Empty
        // input, a JSON array, a non-JSON value or a parse failure returns false.
        try {
            if (!TextUtils.isEmpty(response)) {
                Object json = new JSONTokener(response).nextValue();
                if (json instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) json;
                    try {
                        String errorCode = jsonObject.optString("error_code");

                        if (!TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(errorCode)) {
                            int errorNumber = -1;
                            // Example: error_code "58" maps to 2 and triggers re-registration;
                            // "60" stays at -1 and only yields the true result.
                            switch (errorCode) {
                                case "59":
                                    errorNumber = 0;
                                    break;
                                case "56":
                                    errorNumber = 1;
                                    break;
                                case "58":
                                    errorNumber = 2;
                                    break;
                                case "57":
                                    errorNumber = 3;
                                    break;
                            }

                            if (errorNumber == 0 || errorNumber == 1 || errorNumber == 2 || errorNumber == 3) {
                                ClientStateStore.setClientState(ClientStateStore.ClientState.client_not_registered);
                                ClientKeysAuth.getInstance().fetchClientToken();
                            }
                            return true;
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    AppLog.error("ClientKeysAuth", "Response is not a json string.");
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }

    /**
     * Lets other requests report HTTP failures: 401 or 403 try a validation, which runs only if
     * the gate is open; 409 tells callbacks the stored token. Null and other codes are ignored.
     */
    public synchronized void handleNetworkError(NetworkResponse networkResponse) {
        if (networkResponse != null) {
            switch (networkResponse.statusCode) {
                case 401:
                case 403:
                    validateToken(BriveraApplication.getCurrentInstance().getApplicationContext());
                    break;
                case 409:
                    notifyCallbacks(ClientStateStore.ClientState.client_token_present,
                            ClientStateStore.getActiveToken(BriveraApplication.getCurrentInstance().getApplicationContext()));
                    break;
            }
        }
    }

    /**
     * Calls callbacks in insertion order, from a copy, so a callback may add or remove callbacks.
     * An exception from one callback is logged and the rest are still told; only those told are
     * then dropped.
     */
    private synchronized void notifyCallbacks(ClientStateStore.ClientState state, String accessToken) {
        try {
            if (callbacks != null) {
                if (callbacks.size() > 0) {
                    synchronized (callbacks) {
                        ArrayList<StatusCallback> told = new ArrayList<StatusCallback>(callbacks);
                        for (ClientKeysAuth.StatusCallback callback : told) {
                            AppLog.debug("ClientKeysAuth", "status callback for : " + state.getCode());
                            try {
                                callback.onStatusChanged(state.getCode(), accessToken);
                            } catch (Exception e) {
                                AppLog.error("ClientKeysAuth", "status callback failed: " + e);
                            }
                        }
                        if (state != ClientStateStore.ClientState.client_unable_register) {
                            AppLog.debug("ClientKeysAuth", "Clearing callback list");
                            for (ClientKeysAuth.StatusCallback callback : told) {
                                callbacks.remove(callback);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    //This call back returns whether we have access token or not
    public interface StatusCallback {
        public void onStatusChanged(int clientState, String accessToken);
    }
    /**
     * Clears both counters and reopens the gate; the persisted client state and the callback list
     * are left as they are.
     */
    public void reset() {
        registerAttempts = 0;
        validateAttempts = 0;
        state = 2;
    }
}
