package com.brivera.fashion.callback;

/**
 * Notified when the user's login status changes.
 */
public interface LoginStatusListener {
  void onLoginStatusChange(boolean status);
}
