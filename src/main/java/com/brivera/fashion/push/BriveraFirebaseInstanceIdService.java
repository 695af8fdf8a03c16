/*
 * Receives Firebase instance-ID token refresh callbacks and reads the current token from the
 * FirebaseInstanceId singleton at callback time, passing it with the application context.
 */
package com.brivera.fashion.push;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;

public class BriveraFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Every refresh hands PushHelper the refreshed token value.
        PushHelper.setToken(getApplicationContext(), FirebaseInstanceId.getInstance().getToken());

    }
}
