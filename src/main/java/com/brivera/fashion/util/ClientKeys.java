package com.brivera.fashion.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.service.AppServices;
import com.brivera.fashion.util.network.ApiRequest;
import com.brivera.fashion.util.preferences.PrefStore;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *
 *
 * Singleton class provides properties used for checking App client state.
 *
 * Methods:
 * ------------
     1. getInstance(ClientListener listener)
     2. getAccessToken(Context context)
     3. resetRetryCounts()
     4. fetchClientKeys()
     5. getClientState()
     6. handleResponse(String response)
     7. clearSession(Context context)
     8. parseErrorCode(String response)

 * Interface:
 * ---------------
    Interface has only one method which acts as callback for listeners.

 * Constants:
 * -------------------
    client_not_registered: App client is not registered and access token is not available.
    client_registering: App client is in the process of registration.
    client_requesting_access_token: App client already registered but access token is not available.
    client_has_access_token: App client has access token and is ready to make authenticated requests.
    client_unable_register: In the process of registration of the client it fails to register.
 */

public class ClientKeys {


    /**
     * onStatusChange receives ClientStatus values: 4 with the access token, or 5 with null.
     */
    public interface ClientListener {
        int STATUS_CLIENT_REGISTERED = 1;
        int STATUS_ERROR_CLIENT_REGISTERED = 2;

        /**
         * Retrieves client listener status changes.
         *
         * @param status
         * @param clientId
         */
        void onStatusChange(int status, String clientId);
    }

    /**
     * enum represents client status.
     */
    public enum ClientStatus {
        /**
         * These numbers are persisted as strings under "client_state" and compared as ints, so
         * changing them misreads state saved earlier.
         */
        client_not_registered(1),
        client_registering(2),
        client_requesting_access_token(3),
        client_has_access_token(4),
        client_unable_register(5);
        private int value;

        ClientStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    // singleton instance.
    private static ClientKeys instance;
    /**
     * Static and shared by every caller. Each getInstance call with a non-null listener adds it
     * again, so duplicates are possible. The list is emptied after notification, except on
     * client_unable_register.
     */
    private static ArrayList<ClientListener> listeners = new ArrayList<ClientListener>();
    // number of times client tries to register.
    private int registerRetryCount;
    // number of times client tries to request access token.
    private int tokenRetryCount;
    // number of times client will try to register.
    private int maxRegisterRetries = 5;
    // number of times client will try to request token.
    private int maxTokenRetries = 5;

    final String errorCodeKey = "error_code";
    final String isLoggedInKey = "is_logged_in";
    /**
     * The codes are compared as strings against "error_code" in responses. They must stay constant
     * expressions because the switch in handleResponse uses them as case labels.
     */
    final String tokenInvalidCode = "56";
    final String tokenRequestCode = "57";
    final String clientResetCode = "58";
    final String clientNotRegisteredCode = "59";
    private final String clientStateKey = "client_state";

    /**
     * Retry counts live only in memory and restart at 0 with each process, while the client state
     * persists in preferences.
     */
    private ClientKeys() {
        // reset token retry count
        tokenRetryCount = 0;
    }

    /**
     * Returns an instance of client keys object.
     *
     * @param listener Interface to retrieve status response on client status.
     * @return Object of ClientKeys class
     */
    public static ClientKeys getInstance(ClientListener listener) {
        // Lazy creation here is not synchronized.
        if (instance == null) {
            Logger.info("ClientKey", "initializing client keys");
            instance = new ClientKeys();
        }
        if (listener != null) {
            listeners.add(listener);
        }

        return instance;
    }

    /**
     * Retrieve logged in user's Bearer token if available in shared preference store.
     *
     * @param context Caller's activity context.
     * @return Bearer token of user.
     */
    private String getAccessToken(Context context) {
        return AppServices.getInstance(context).getPrefStore().getString("access_token");
    }


    /**
     *
     * Fetches the access token for client to proceed further operations.
     *
     * via following workflow:
     *
     *      case 1: if client is not registered then register client via client/api/registerclient service.
     *      case 2: if client is registered but has not access token then fetch token via auth/oauth/access_token service.
     *      case 3: if a refresh token is stored then use it to fetch access token.
     *      case 4: if client has access token then notify listeners with it.
     */
    public synchronized void fetchClientKeys() {

        Context context = BriveraApplication.getInstance().getApplicationContext();
        int clientState = getClientState();

        if (clientState == ClientStatus.client_has_access_token.getValue()) {
            String accessToken = getAccessToken(context);
            Logger.info("ClientKey", "Callback for access token.");
            notifyListeners(ClientStatus.client_has_access_token, accessToken);
        } else if (clientState == ClientStatus.client_not_registered.getValue()) {
            Logger.info("ClientKey", "Registering client...");
            // Moving to "registering" before the request means repeated calls skip this branch
            // until the response arrives.
            setClientState(ClientStatus.client_registering);
            final AuthKeyProvider authKeyProvider = new AuthKeyProvider();
            final String client_id = ClientIdProvider.getClientId(context);
            final String client_secret = AppUtils.generateClientSecret();
            final String auth_key = authKeyProvider.getAuthKey();
            Map<String, String> params = new HashMap<String, String>();
            params.put("client_id", client_id);
            params.put("client_secret", client_secret);
            params.put("auth_key", auth_key);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("User-Agent", AppUtils.getUserAgent(context));
            // Marks when the request started. handleResponse uses this value to detect a stalled
            // request, and a success resets it to 0.
            AppServices.getInstance(context).getPrefStore().putLong("ClientKeyLastRequestTimeStamp", System.currentTimeMillis());
            ApiRequest request = new ApiRequest(context, Request.Method.POST, Request.Priority.IMMEDIATE, ApiUrls.getLegacyBaseUrl(context)
                    + "client/api/registerclient", params, headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String jsonResponse) {
                    PrefStore prefStore = AppServices.getInstance(context).getPrefStore();
                    prefStore.setRegistered(true);
                    prefStore.putString("client_id", client_id);
                    prefStore.putString("client_secret", client_secret);
                    prefStore.putString("auth_key", auth_key);
                    prefStore.putLong("ClientKeyLastRequestTimeStamp", 0L);
                    Logger.info("ClientKey", "Client registered succefully.");

                    // update client state as requesting for access token
                    setClientState(ClientStatus.client_requesting_access_token);
                    // now retrieve the access token.
                    fetchClientKeys();
                    // reset retry counts
                    registerRetryCount = 0;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // reset state so that another attempt can be made
                    setClientState(ClientStatus.client_not_registered);
                    AppServices.getInstance(context).getPrefStore().putLong("ClientKeyLastRequestTimeStamp",System.currentTimeMillis());
                    // Counts 0..4 pass this check, so a failed registration is retried 5 more
                    // times. After that, state 1 stays idle until resetRetryCounts or
                    // handleResponse triggers another fetch.
                    if (registerRetryCount < maxRegisterRetries) {
                        Logger.info("ClientKey", "Client not registered retrying again.");
                        // notify client unable to register.
                        notifyListeners(ClientStatus.client_unable_register, null);
                        fetchClientKeys();
                        registerRetryCount++;
                    }
                }
            });
            request.setShouldCache(false);
            AppServices.getInstance(context).addRequest(request);
        } else if (clientState == ClientStatus.client_requesting_access_token.getValue()) {
            Logger.info("ClientKey", "Requesting access token.");
            final Context ctx = context;
            final PrefStore prefStore = AppServices.getInstance(ctx).getPrefStore();
            Map<String, String> params = new HashMap<String, String>();
            params.put("client_id", prefStore.getString("client_id"));
            params.put("client_secret", prefStore.getString("client_secret"));
            prefStore.putLong("ClientKeyLastRequestTimeStamp",System.currentTimeMillis());
            // With a stored refresh token, the refresh grant is used. Otherwise a
            // client_credentials token is requested, and a logged-in user's data is cleared first.
            if (!AppUtils.isEmpty(new PrefStore(ctx).getString("refresh_token"))) {
                params.put("grant_type", "refresh_token");
                params.put("refresh_token", AppServices.getInstance(ctx).getPrefStore().getString("refresh_token"));
            } else {
                params.put("grant_type", "client_credentials");
                if(prefStore.isLoggedIn()) {
                    AppUtils.clearUserData(context);
                }
            }
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("User-Agent", AppUtils.getUserAgent(context));
            ApiRequest request = new ApiRequest(ctx, Request.Method.POST, Request.Priority.IMMEDIATE, ApiUrls.getLegacyBaseUrl(ctx) + "auth/oauth/access_token",
                    params, headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String jsonResponse) {

                    try {
                        // If the body is not valid JSON, the JSONException skips the state change,
                        // leaving state 3.
                        AppUtils.saveAccessToken(ctx, JSONObjectInstrumentation.init(jsonResponse));
                        AppServices.getInstance(ctx).getPrefStore().putLong("ClientKeyLastRequestTimeStamp", 0L);
                        Logger.info("ClientKey", "saving access token...");
                        try {
                            JSONObject resp = JSONObjectInstrumentation.init(jsonResponse);
                            String is_logged_in = resp.optString("is_logged_in");
                            // Any non-empty value other than "true" (case-insensitive) clears user
                            // data. For example, "no" clears it and "TRUE" does not.
                            if (!TextUtils.isEmpty(is_logged_in) && !Boolean.parseBoolean(is_logged_in)) {
                                AppUtils.clearUserData(ctx);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // update client as client has access token
                        setClientState(ClientStatus.client_has_access_token);
                        // retrieve access token again so that it notifies to listeners.
                        fetchClientKeys();
                        // reset token retry counts
                        tokenRetryCount = 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.info("ClientKey", "Access token error.");
                    AppServices.getInstance(ctx).getPrefStore().putLong("ClientKeyLastRequestTimeStamp",System.currentTimeMillis());
                    try {
                        // The error message is treated as a JSON body. handleResponse and
                        // parseErrorCode ignore text that is not a JSON object.
                        String errorMsg = error.getMessage();
                        setClientState(ClientStatus.client_not_registered);
                        // Post-increment compares the old value, so failures 1 to 5 go to
                        // handleResponse. With state already set to 1, that may restart
                        // registration.
                        if (tokenRetryCount++ < maxTokenRetries) {
                            if (!TextUtils.isEmpty(errorMsg)) {
                                handleResponse(errorMsg);
                            }
                        } else {
                            String errorCode = parseErrorCode(errorMsg);
                            if (!TextUtils.isEmpty(errorCode) && errorCode.equals(tokenInvalidCode)) {
                                // reset register retry count to enable registration again.
                                registerRetryCount = 0;
                                // reset retry count for token.
                                tokenRetryCount = 0;
                            }
                            // update client state again for requesting access token
                            setClientState(ClientStatus.client_requesting_access_token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            request.setShouldCache(false);
            AppServices.getInstance(ctx.getApplicationContext()).addRequest(request);
        }
    }

    /**
     * Returns current client state in application.
     *
     * @return Range of client state {1,2,3,4,5}
     */
    public int getClientState() {
        // A missing or empty value means not registered. A non-numeric stored value makes
        // Integer.valueOf throw NumberFormatException.
        Context context = BriveraApplication.getInstance().getApplicationContext();
        String clientState = AppServices.getInstance(context).getPrefStore().getString(clientStateKey);
        if (TextUtils.isEmpty(clientState)) {
            return ClientStatus.client_not_registered.getValue();
        } else {
            return Integer.valueOf(clientState);
        }
    }

    /**
     * Called when client state is updated in application.
     *
     * @param status Client state to be updated.
     */
    private void setClientState(ClientStatus status) {
        Context context = BriveraApplication.getInstance().getApplicationContext();
        AppServices.getInstance(context).getPrefStore().putString(clientStateKey, Integer.toString(status.getValue()));
    }

    /**
     * Notifies registered listeners for status changes.
     *
     * @param status
     * @param data
     */
    private void notifyListeners(ClientStatus status, String data) {
        // A listener must not register through getInstance from inside onStatusChange. Adding to
        // the list while it is being iterated throws ConcurrentModificationException.
        if (listeners != null && listeners.size() > 0) {
            for (ClientListener listener : listeners
                    ) {
                Logger.info("ClientKey", "status callback for : " + status.getValue());
                listener.onStatusChange(status.getValue(), data);
            }
            // remove all listeners after notifying them, unless registration failed.
            if (status != ClientStatus.client_unable_register) {
                Logger.info("ClientKey", "Clearing callback list");
                listeners.clear();
            }
        }
    }

    /**
     * Parses error code from the response string of a web request.
     *
     * @param response Response received from a web request.
     * @return error_code string.
     */
    private String parseErrorCode(String response) {
        // Returns null for empty, unparsable or non-object input, and "" when the object has no
        // "error_code".
        if (!TextUtils.isEmpty(response)) {
            try {
                Object json = new JSONTokener(response).nextValue();
                if (json instanceof JSONObject) {
                    Context context = BriveraApplication.getInstance().getApplicationContext();
                    JSONObject responseObject = (JSONObject) json;
                    try {
                        return responseObject.optString(errorCodeKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Handles error code obtained from server response.
     * if error code is any one if the following:
     * 1. 56: 'Invalid Token' requires re-registration for new access token.
     * 2. 57: requires refresh token to obtain access token.
     * 3. 58: 'Client Reset due to authorization failure' requires reset local client keys and re-registration for new access token.
     * 4. 59: 'Client not registered'
     *
     * @param response Response string received from server.
     * @return true if server response is intercepted by client keys, otherwise return false.
     */
    public synchronized boolean handleResponse(String response) {
        // Only a non-empty error code seen in state 4 or 5 returns true. In states 1 to 3 the code
        // may still start a fetch, but the method returns false.
        try {
            if (!TextUtils.isEmpty(response)) {
                Object json = new JSONTokener(response).nextValue();
                if (json instanceof JSONObject) {
                    Context context = BriveraApplication.getInstance().getApplicationContext();
                    JSONObject responseObject = (JSONObject) json;
                    try {
                        String is_logged_in = responseObject.optString(isLoggedInKey);
                        if (!TextUtils.isEmpty(is_logged_in) && !Boolean.parseBoolean(is_logged_in)) {
                            clearSession(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        String errorCode = responseObject.optString(errorCodeKey);
                        if (!TextUtils.isEmpty(errorCode)) {
                            // Code "59" clears the session and sets state 1, so the not-registered
                            // branch below starts registration.
                            if (errorCode.equalsIgnoreCase(clientNotRegisteredCode)) {
                                clearSession(context);
                                setClientState(ClientStatus.client_not_registered);
                                errorCode = clientResetCode;
                            }
                            // fetch the current status.
                            // if process has been started.
                            int currentState = getClientState();
                            if (currentState == ClientStatus.client_registering.getValue() ||
                                    currentState == ClientStatus.client_requesting_access_token.getValue()) {
                                // if time has been exceeded more than 2 minutes from the last request triggered then call fetchClientKeys again.
                                long timeStamp = AppServices.getInstance(context).getPrefStore().getLong("ClientKeyLastRequestTimeStamp");
                                long currentTimeStamp = System.currentTimeMillis();
                                // Whole seconds, then whole minutes. For example, 179 s gives 2
                                // and no retry, while 180 s gives 3 and a retry. A timestamp of 0,
                                // stored after success, always counts as stalled.
                                long diff = (currentTimeStamp - timeStamp) / 1000;
                                long minutes = (diff/60);
                                // if more than 2 whole minutes elapsed then trigger client registration again.
                                if(minutes > 2) {
                                    // reset the state before requesting.
                                    if (currentState == ClientStatus.client_registering.getValue()) {
                                        setClientState(ClientStatus.client_not_registered);
                                    }
                                    fetchClientKeys();
                                }
                            } else if (currentState == ClientStatus.client_not_registered.getValue()) {
                                // cover the situation when client status is not registered and still markedRegistered has value as true
                                setClientState(ClientStatus.client_not_registered);
                                fetchClientKeys();
                            } else {
                                if (!TextUtils.isEmpty(errorCode)) {
                                    // Codes not listed leave the state unchanged. They still
                                    // refetch and return true, which in state 4 re-notifies
                                    // listeners with the stored token.
                                    switch (errorCode) {
                                        case tokenInvalidCode:
                                            // reset register retry count to enable registration again.
                                            registerRetryCount = 0;
                                            setClientState(ClientStatus.client_not_registered);
                                            break;
                                        case tokenRequestCode:
                                            setClientState(ClientStatus.client_requesting_access_token);
                                            break;
                                        case clientResetCode:
                                            tokenRetryCount = 0;
                                            // Removing the refresh token makes the next token
                                            // request use client_credentials.
                                            AppServices.getInstance(context).getPrefStore().putString("refresh_token", null);
                                            setClientState(ClientStatus.client_requesting_access_token);
                                            break;
                                    }
                                    fetchClientKeys();
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.warn("ClientKey", "Response is not a json string.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * clears user data if any and cache data.
     *
     * @param context
     * @throws JSONException
     */
    private void clearSession(Context context) throws JSONException {
        // Failures while clearing are caught and logged, so callers continue with a possibly
        // partial clear.
        try{
            AppUtils.clearUserData(context);
            AppUtils.clearAppCache(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reset the retry counts for registration and token request status.
     */
    public void resetRetryCounts() {
        // Lets callers resume after either retry limit has been reached.
        registerRetryCount = 0;
        tokenRetryCount = 0;
    }
}
