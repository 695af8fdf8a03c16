/*
 * Persists the client's registration state and its access tokens in the preferences reached
 * through VolleyManager, so ClientKeysAuth and other code read one stored copy. State is kept as
 * the enum's numeric code in decimal text, and an empty value reads as not registered. Setters for
 * state and guest token are protected, so only this package changes them; the user token setter is
 * public.
 */
package com.brivera.fashion.util.clientauth;

import android.content.Context;
import android.text.TextUtils;

import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.prefs.SessionPrefs;

public class ClientStateStore{

    /**
     * Example: a stored "4" reads back as client_token_present's code 4; a stored value that is
     * not a number makes Integer.valueOf throw NumberFormatException.
     */
    public static synchronized int getClientState() {
        String storedState = VolleyManager.getInstance(BriveraApplication.getCurrentInstance().getApplicationContext()).
                getPreferences().getPrefString("client_state");
        if (TextUtils.isEmpty(storedState)) {
            return ClientState.client_not_registered.getCode();
        } else {
            return Integer.valueOf(storedState);
        }
    }

    protected static void setClientState(ClientState state) {
        VolleyManager.getInstance(BriveraApplication.getCurrentInstance().getApplicationContext()).
                getPreferences().setPrefString("client_state", Integer.toString(state.getCode()));
    }

    protected static void saveGuestToken(Context context, String token) {
        VolleyManager.getInstance(context).getPreferences().setPrefString("guest_access_token", token);
        // Saving a guest token also registers for notifications, but only once a device token
        // exists.
        if (!TextUtils.isEmpty(AppUtils.getDeviceToken(BriveraApplication.getCurrentInstance()))) {
            AppUtils.registerNotifications(context);
        }
    }

    public static void saveUserToken(Context context, String token) {
        VolleyManager.getInstance(context).getPreferences().setPrefString("user_access_token", token);
    }

    public static String getUserToken(Context context) {
        return VolleyManager.getInstance(context).getPreferences().getPrefString("user_access_token");
    }

    public static String getGuestToken(Context context) {
        return VolleyManager.getInstance(context).getPreferences().getPrefString("guest_access_token");
    }

    /**
     * The user token wins whenever it is non-empty; otherwise the guest value is returned as
     * stored, empty or not.
     */
    public static String getActiveToken(Context context) {
        SessionPrefs prefs = VolleyManager.getInstance(context).getPreferences();
        String guestToken = prefs.getPrefString("guest_access_token");
        String userToken = prefs.getPrefString("user_access_token");

        if (!TextUtils.isEmpty(userToken)) {
            return userToken;
        } else {
            return guestToken;
        }
    }

    /**
     * Codes 1 to 5 are what the preferences hold and what StatusCallback receives.
     */
    public enum ClientState {
        client_not_registered(1), client_registering(2), client_requesting_token(3), client_token_present(4), client_unable_register(5);
        private int code;

        ClientState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
