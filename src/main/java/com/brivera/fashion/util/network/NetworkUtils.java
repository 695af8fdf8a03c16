/*
 * Turns the system's active network into one of three int codes in getConnectivityStatus; every
 * other public method returns that same call's result, so all the names always agree.
 */
package com.brivera.fashion.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network's state: 0 when offline, 1 on Wi-Fi, 2 on any other connected network.
 * Callers know it under several names; all of them give the same value.
 */
public class NetworkUtils {
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * Reads the active NetworkInfo afresh on each call. A missing ConnectivityManager, no active
     * network, or a network that exists but is not yet connected all give TYPE_NOT_CONNECTED.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return TYPE_NOT_CONNECTED;
        }
        // Only ConnectivityManager.TYPE_WIFI maps to TYPE_WIFI. Any other connected type, such as
        // Ethernet, Bluetooth or VPN, comes back as TYPE_MOBILE (2).
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static int getConnectionType(Context context) {
        return getConnectivityStatus(context);
    }

    public static int getConnectionStatus(Context context) {
        return getConnectivityStatus(context);
    }

    public static int getNetworkType(Context context) {
        return getConnectivityStatus(context);
    }

    public static int getNetworkStatus(Context context) {
        return getConnectivityStatus(context);
    }

    public static int isConnected(Context context) {
        return getConnectivityStatus(context);
    }

    public static int isNetworkAvailable(Context context) {
        return getConnectivityStatus(context);
    }

    public static int isOnline(Context context) {
        return getConnectivityStatus(context);
    }
}
