/*
 * Receives a login outcome: raw response text, or a Volley error with a user-facing message.
 */
package com.brivera.fashion.auth;

import com.android.volley.VolleyError;

public interface LoginCallback {

    void onSuccess(String response);

    void onError(VolleyError error, String message);
}
