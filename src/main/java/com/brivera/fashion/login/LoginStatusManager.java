/*
 * Eagerly created singleton holding one shared list of LoginStatusListener objects;
 * notifyLoginStatusChange hands the new login state to each registered listener.
 */
package com.brivera.fashion.login;

import com.brivera.fashion.callback.LoginStatusListener;

import java.util.ArrayList;

public class LoginStatusManager {

    private static final LoginStatusManager instance = new LoginStatusManager();

    private LoginStatusManager() {
    }

    public static synchronized LoginStatusManager getInstance() {
        return instance;
    }

    private ArrayList<LoginStatusListener> listeners = new ArrayList<LoginStatusListener>();

    public void addListener(LoginStatusListener listener) {
        // contains uses equals, so registering the same listener twice leaves one entry.
        if( !listeners.contains(listener) )
            listeners.add(listener);
    }

    public void removeListener(LoginStatusListener listener) {
        if( listeners.contains(listener) )
            listeners.remove(listener);
    }

    public void notifyLoginStatusChange(boolean value) {
        if( listeners != null ) {
            // Iterating over a copy lets a callback add or remove listeners without a
            // ConcurrentModificationException; null entries are skipped, and swallowed exceptions
            // keep one failing listener from stopping the rest.
            for( LoginStatusListener listener : new ArrayList<LoginStatusListener>(listeners)) {
                if( listener != null ) {
                    try {
                        listener.onLoginStatusChange(value);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

}
