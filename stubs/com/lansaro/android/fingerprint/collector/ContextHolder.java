// Stand-in for the device-fingerprint SDK's missing collector.ContextHolder, written from the DeviceInfoCollector
// tasks: holds the context and its TelephonyManager, and reads the app's version name.
package com.lansaro.android.fingerprint.collector;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

class ContextHolder {

    final Context context;
    final TelephonyManager telephonyManager;

    ContextHolder(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
