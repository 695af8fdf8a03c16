package com.brivera.fashion.activity.referral

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivera.fashion.model.ApiResponse
import com.brivera.fashion.model.OTPSuccess
import com.brivera.fashion.model.VerifyOTP
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable

/**
 * The referral sheet's OTP states on otpResult, as ui.otp.OtpViewModel posts them, for a number that
 * has no account yet: the requests go through ReferralOtpService with the number in the body.
 */
class OtpViewModel : ViewModel() {
    private val service = ReferralOtpService.Companion(null).getInstance()
    private val disposables = CompositeDisposable()
    val otpResult = MutableLiveData<ApiResponse>()

    fun requestOtp(context: Context?, mobileNumber: String) = post(service.requestOtp(context, mobileNumber), otpResult, disposables) { ApiResponse.success(Gson().fromJson(it.toString(), OTPSuccess::class.java)) }

    fun verifyOtp(context: Context?, mobileNumber: String, otp: String) = post(service.verifyOtp(context, mobileNumber, otp), otpResult, disposables) { ApiResponse.showOtpVerifySuccess(Gson().fromJson(it.toString(), VerifyOTP::class.java)) }

    /** OTP_NUMBER_SUCCESS lets the sheet verify the typed code; a short one is marked on the field. */
    fun submitOtp(otp: String) {
        otpResult.value = if (service.isInvalidOtp(otp)) ApiResponse.showOTPErrorMsg("Please enter valid otp") else ApiResponse.showOTPSuccessMsg()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
