package com.brivera.fashion.activity.loginregister.otp;

/** Told by OtpView once its last digit has been typed. */
public interface OtpCompletionListener {
    void onOtpCompleted(String otp);
}
