// Stand-in for Login with Amazon's com.amazon.identity.auth.device.api.authorization.AuthorizationManager, written
// from payment/amazon/AmazonHelper: no one is signed in here, so signing out always succeeds.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public final class AuthorizationManager {

    private AuthorizationManager() {
    }

    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        listener.onSuccess(null);
    }
}
