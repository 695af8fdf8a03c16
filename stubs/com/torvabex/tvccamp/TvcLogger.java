// Stand-in for com.torvabex.tvccamp.TvcLogger (missing from the vendored campaign code), written from its caller
// TvcInstallReferrer: log(String) only.
package com.torvabex.tvccamp;

import android.util.Log;

public final class TvcLogger {

    private TvcLogger() {
    }

    public static void log(String message) {
        Log.d("TvcInstallReferrer", message);
    }
}
