/*
 * Callback for ConnectivityReceiver, which passes status 1 when connected and 2 otherwise.
 */
package com.brivera.fashion.broadcastReciever;

public interface ConnectivityListener {
    void onConnectivityChanged(int connectionStatus);
}
