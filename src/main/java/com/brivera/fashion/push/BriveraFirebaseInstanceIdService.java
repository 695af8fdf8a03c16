package com.brivera.fashion.push;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;

public class BriveraFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Every refresh hands PushHelper an empty string as the token value.
        PushHelper.setToken(getApplicationContext(), "");

    }
}
