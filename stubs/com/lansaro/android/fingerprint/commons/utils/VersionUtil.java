// Stand-in for the device-fingerprint SDK's missing commons.utils.VersionUtil, written from DeviceInfoProvider and the
// DeviceInfoCollector tasks: the version and type this collector reports itself as.
package com.lansaro.android.fingerprint.commons.utils;

public final class VersionUtil {

    private VersionUtil() {
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }

    public static String getSdkType() {
        return "fingerprint";
    }
}
