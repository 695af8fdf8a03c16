/*
 * Checks the length of phone numbers and OTPs and builds the OTP requests. requestOtp, verifyOtp
 * and sendPhoneNumber each put their fields into a JsonObject body and send it through an API
 * client made from the legacy base URL for the given context. The shared instance comes from
 * Companion.getInstance, which creates it on first use and stores it through setInstance. The
 * static getInstance only returns what is stored, so it gives null before that happens. The
 * Intrinsics checks throw when a required string argument is null.
 */
package com.brivera.fashion.ui.otp;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OtpManager {
    private static OtpManager instance;

    public static final OtpManager.Companion Companion = new OtpManager.Companion((DefaultConstructorMarker) null);

    public static final OtpManager getInstance() {
        return instance;
    }

    public static final void setInstance(OtpManager otpManager) {
        instance = otpManager;
    }


    public final boolean isValidMobileNumber(String mobileNumber) {
        Intrinsics.checkParameterIsNotNull(mobileNumber,"mobileNumber");
        // Returns true for a number to reject, meaning one that is empty or shorter than 10
        // characters. For example "12345" gives true and any 10-character string gives false; the
        // characters are not checked to be digits.
        return TextUtils.isEmpty(mobileNumber)  || mobileNumber.length() < 10;
    }
    public final boolean isInvalidOtp(String otp) {
        Intrinsics.checkParameterIsNotNull(otp,"otp");
        // The same rule applies to the OTP with a minimum of 4: "123" gives true and "1234" gives
        // false.
        return TextUtils.isEmpty(otp)  || otp.length() < 4;
    }

    public final Observable<JsonElement> requestOtp(Context context, String userPhone) {
        Intrinsics.checkParameterIsNotNull(userPhone,"userPhone");
        JsonObject requestBody = new JsonObject();
        // The OTP send body carries only this otpType field.
        requestBody.addProperty("otpType", "userVerification");
        // OTP calls build their client from the legacy base URL in Constants rather than from the
        // configured base URL.
        String legacyBaseUrl = AppConstants.getLEGACY_BASE_URL(context);
        Intrinsics.checkExpressionValueIsNotNull(legacyBaseUrl,"Constants.getLEGACY_BASE_URL(context)");
        return ApiClient.createApi(legacyBaseUrl).sendOtp(requestBody);
    }

    public final Observable<JsonElement> verifyOtp(Context context, String phoneNo, String otpString) {
        Intrinsics.checkParameterIsNotNull(phoneNo,"phoneNo");
        Intrinsics.checkParameterIsNotNull(otpString,"otpString");
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("otpType", "userVerification");
        // Verification sends the same otpType plus the entered code.
        requestBody.addProperty("otp", otpString);
        String legacyBaseUrl = AppConstants.getLEGACY_BASE_URL(context);
        Intrinsics.checkExpressionValueIsNotNull(legacyBaseUrl,"Constants.getLEGACY_BASE_URL(context)");
        return ApiClient.createApi(legacyBaseUrl).verifyOtp(requestBody);
    }

    public final Observable<JsonElement> sendPhoneNumber(Context context, String number) {
        Intrinsics.checkParameterIsNotNull(number,"number");
        JsonObject requestBody = new JsonObject();
        // The phone update body holds only the number, with no otpType.
        requestBody.addProperty("phone", number);
        String legacyBaseUrl = AppConstants.getLEGACY_BASE_URL(context);
        Intrinsics.checkExpressionValueIsNotNull(legacyBaseUrl,"Constants.getLEGACY_BASE_URL(context)");
        return ApiClient.createApi(legacyBaseUrl).updatePhone(requestBody);
    }

    public static final class  Companion {
        public final OtpManager getInstance() {
            if (OtpManager.getInstance() == null) {
                OtpManager otpManager = new OtpManager();
                setInstance(otpManager);
            }
            return OtpManager.getInstance();
        }

        private Companion() {
        }

        /**
         * Public entry used with a null marker to build the static Companion field; it delegates
         * to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
