package com.brivera.fashion.ui.otp;

import android.content.Context;
import android.text.TextUtils;

import c.a.e_2;

import com.google.a.j;
import com.google.a.m;
import com.brivera.fashion.util.Constants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

import d.e.b.g;
import d.e.b.i;

/**
 * Singleton reached through Companion.getInstance. The static getInstance returns null until the
 * companion has created the instance.
 */
public final class OtpManager {
    private static OtpManager instance;

    public static final OtpManager.Companion Companion = new OtpManager.Companion((g) null);

    public static final OtpManager getInstance() {
        return instance;
    }

    public static final void setInstance(OtpManager otpManager) {
        instance = otpManager;
    }


    /**
     * Returns true when the number is empty or shorter than 10 characters: "12345" gives true,
     * "9876543210" gives false.
     */
    public final boolean isValidMobileNumber(String mobileNumber) {
        i.b(mobileNumber,"mobileNumber");
        return TextUtils.isEmpty(mobileNumber)  || mobileNumber.length() < 10;
    }
    /**
     * Returns true when the otp is empty or shorter than 4 characters: "123" gives true, "1234"
     * gives false.
     */
    public final boolean isValidOtp(String otp) {
        i.b(otp,"otp");
        return TextUtils.isEmpty(otp)  || otp.length() < 4;
    }

    public final e_2<j> requestOtp(Context context, String userPhone) {
        i.b(userPhone,"userPhone");
        m requestFactory = new m();
        requestFactory.a("otpType", "userVerification");
        // OTP calls build their client from the legacy base URL in Constants rather than from a
        // session token.
        String legacyBaseUrl = Constants.getLEGACY_BASE_URL(context);
        i.a(legacyBaseUrl,"Constants.getLEGACY_BASE_URL(context)");
        return ApiClient.createApi(legacyBaseUrl).requestOtp(requestFactory);
    }

    public final e_2<j> verifyOtp(Context context, String phoneNo, String otpString) {
        i.b(phoneNo,"phoneNo");
        i.b(otpString,"otpString");
        m requestResend = new m();
        // The verify request repeats the same otpType as the request call and adds the entered
        // code.
        requestResend.a("otpType", "userVerification");
        requestResend.a("otp", otpString);
        String legacyBaseUrl = Constants.getLEGACY_BASE_URL(context);
        i.a(legacyBaseUrl,"Constants.getLEGACY_BASE_URL(context)");
        return ApiClient.createApi(legacyBaseUrl).verifyOtp(requestResend);
    }

    public final e_2<j> sendPhoneNumber(Context context, String number) {
        i.b(number,"number");
        m requestResend = new m();
        requestResend.a("phone", number);
        String legacyBaseUrl = Constants.getLEGACY_BASE_URL(context);
        i.a(legacyBaseUrl,"Constants.getLEGACY_BASE_URL(context)");
        return ApiClient.createApi(legacyBaseUrl).sendPhoneNumber(requestResend);
    }

    public static final class  Companion {
        /**
         * Creates the shared instance on the first call and returns that same instance afterwards.
         */
        public final OtpManager getInstance() {
            if (OtpManager.getInstance() == null) {
                OtpManager otpManager = new OtpManager();
                setInstance(otpManager);
            }
            return OtpManager.getInstance();
        }

        private Companion() {
        }

        public Companion(g defaultConstructorMarker) {
            this();
        }
    }
}
