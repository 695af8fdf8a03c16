/*
 * Relays system connectivity broadcasts to registered listeners as a status code. Every caller
 * shares one static receiver instance and one static listener list. register creates the instance
 * on first use and registers it with the given context, and unregister removes it. onReceive
 * checks the active network and passes 1 or 2 to every listener in insertion order.
 */
package com.brivera.fashion.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class ConnectivityReceiver extends BroadcastReceiver {

    private static ConnectivityReceiver instance;
    private static ArrayList<ConnectivityListener> listeners = new ArrayList<>();

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Reusing one instance lets unregister find the same receiver object that register
        // registered.
        if (instance == null) {
            instance = new ConnectivityReceiver();
        }

        context.registerReceiver(instance, intentFilter);
    }

    public static void unregister(Context context) {
        if (instance != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is caught and printed here.
                context.unregisterReceiver(instance);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void addListener(ConnectivityListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called once per broadcast.
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public static void removeListener(ConnectivityListener listener) {
        if (listener != null && listeners.contains(listener))
            listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without extras notifies no listener.
        if (intent == null || intent.getExtras() == null)
            return;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        // 1: connected, 2: no connection
        if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
            notifyListeners(1);
        } else {
            notifyListeners(2);
        }
    }
    private void notifyListeners(int connectionStatus) {
        if(listeners!=null && listeners.size()>0){
            for (ConnectivityListener listener:listeners
                 ) {
                listener.onConnectivityChanged(connectionStatus);
            }
        }
    }
}
