// Stand-in for the device-fingerprint SDK's missing commons.exception.ExceptionNotifier, written from
// collector/SafeExecutor: the errors it is sent are logged here instead of being reported to the vendor.
package com.lansaro.android.fingerprint.commons.exception;

import android.util.Log;

public final class ExceptionNotifier {

    private static final ExceptionNotifier SHARED_INSTANCE = new ExceptionNotifier();

    private ExceptionNotifier() {
    }

    public static ExceptionNotifier getSharedInstance() {
        return SHARED_INSTANCE;
    }

    public void send(Throwable throwable) {
        Log.w("ExceptionNotifier", "collection step failed", throwable);
    }
}
