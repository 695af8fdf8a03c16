/*
 * Receives a signup outcome: the parsed server response, or a Volley error with a user-facing
 * message.
 */
package com.brivera.fashion.auth;

import com.android.volley.VolleyError;
import com.brivera.fashion.model.authapi.RegisterClientResponse;

public interface SignupCallback {

    void onSuccess(RegisterClientResponse response);

    void onError(VolleyError volleyError, String message);
}
