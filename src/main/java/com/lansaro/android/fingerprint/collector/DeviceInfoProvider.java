/*
 * Builds device details on the calling thread in answer to a permission name. getPermissionData
 * dispatches on that name, and only READ_PHONE_STATE yields data. For it, getDeviceInfo fills one
 * DeviceInfo with uptime, SDK version, free memory, IP addresses, manufacturer and model, which is
 * then serialized as a JSON array.
 */
package com.lansaro.android.fingerprint.collector;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.lansaro.android.fingerprint.commons.utils.JSONUtils;
import com.lansaro.android.fingerprint.commons.utils.VersionUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public class DeviceInfoProvider {

    private String getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Converts bytes to MiB with integer division: 2147483648 bytes give "2048MB".
        return "" + mi.availMem / 1048576L + "MB";
    }


    private ArrayList<DeviceInfo> getDeviceInfo(Context context) {
        ArrayList<DeviceInfo> deviceinfo = new ArrayList<>();
        DeviceInfo device = new DeviceInfo();
        // Millisecond uptime scaled to nanoseconds, so precision stays at milliseconds: 5000 ms
        // gives "5000000000ns".
        device.deviceUpTime = String.valueOf(SystemClock.elapsedRealtime() * 1000000L) + "ns";
        // appVersion is filled with the SDK version from VersionUtil.
        device.appVersion = VersionUtil.getSdkVersion();
        device.availableMemory = getAvailableMemory(context);
        device.ipAddress = getIpAddress();
        device.deviceManufacturer = Build.MANUFACTURER;
        device.deviceModel = Build.MODEL;
        deviceinfo.add(device);
        return deviceinfo;

    }

    private String getIpAddress() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    sb.append(enumIpAddress.nextElement().getHostAddress());
                    sb.append(" ");
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();

        }

        return sb.toString();
    }

    protected String getPermissionData(String permission, Context context, String HMAC_SHA256, String l, String[] p) {
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE: {
                return JSONUtils.getJSONArrayFromJsonable(getDeviceInfo(context)).toString();
            }
        }


        // Any permission other than READ_PHONE_STATE gives an empty string.
        return "";
    }
}
