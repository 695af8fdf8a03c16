/*
 * Builds the JSON bodies for the referral OTP calls and hands them to the API built by ApiClient
 * against the legacy base URL. Both requests send login=false along with the phone number, and
 * verifyOtp also sends the OTP. The caller gets an Observable and handles the result. A single
 * shared instance comes from Companion.getInstance(), which creates it on first use.
 */
package com.brivera.fashion.activity.referral;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

import io.reactivex.Observable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReferralOtpService {
    public final Observable<JsonElement> requestOtp(Context context, String userPhone) {
        JsonObject params = new JsonObject();
        params.addProperty("phoneNumber", userPhone);
        // Both OTP calls flag the request as non-login.
        params.addProperty("login", Boolean.valueOf(false));
        String baseUrl = AppConstants.getLEGACY_BASE_URL(context);
        // A fresh API object is created from the base URL on every call rather than kept on the
        // instance.
        return ApiClient.createApi(baseUrl).sendUserOtp(params);
    }

    public final Observable<JsonElement> verifyOtp(Context context, String phoneNo, String otpString) {
        JsonObject params = new JsonObject();
        params.addProperty("phoneNumber", phoneNo);
        params.addProperty("otp", otpString);
        params.addProperty("login", Boolean.valueOf(false));
        String baseUrl = AppConstants.getLEGACY_BASE_URL(context);
        return ApiClient.createApi(baseUrl).verifyUserOtp(params);
    }
    /**
     * Shared instance; Companion.getInstance() assigns it on first use and returns the same object
     * afterwards.
     */
    private static ReferralOtpService instance;
    public static final ReferralOtpService.Companion Companion = new ReferralOtpService.Companion(null);

    /** Returns true when the OTP is empty or shorter than four characters. */
    public final boolean isInvalidOtp(String otp) {
        // Only the length is checked: "1234" and "12a4" pass, while "123", "" and null fail.
        return TextUtils.isEmpty(otp) || otp.length() < 4;
    }

    public static final class Companion {
        public final ReferralOtpService getInstance() {
            if (ReferralOtpService.instance == null) {
                ReferralOtpService.instance = new ReferralOtpService();
            }

            return ReferralOtpService.instance;
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor just delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
