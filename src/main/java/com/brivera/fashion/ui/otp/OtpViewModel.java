package com.brivera.fashion.ui.otp;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.q;

import c.a.d.d_2;
import c.a.e_2;

import com.google.a.j;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.OTPSuccess;
import com.brivera.fashion.model.VerifyOTP;
import com.brivera.fashion.model.authapi.RegisterClientResponse;

import d.e.b.i;

/**
 * ViewModel for the OTP screen. sendOtp and verifyOtp report to otpLiveData, and registerClient
 * reports to registrationLiveData. Each request first posts loading, then either success or error.
 */
public final class OtpViewModel extends AndroidViewModel {
    private c.a.b.a_2 compositeDisposable = new c.a.b.a_2();
    private q<ApiResponse> otpLiveData = new q<>();
    private q<ApiResponse> registrationLiveData = new q<>();
    public OtpViewModel(Application application) {
        super(application);

    }



    public final c.a.b.a_2 getCompositeDisposable() {
        return this.compositeDisposable;
    }

    public final q<ApiResponse> getOtpLiveData() {
        return this.otpLiveData;
    }

    public final q<ApiResponse> getRegistrationLiveData() {
        return this.registrationLiveData;
    }


    /**
     * This returns the same otpLiveData object as getOtpLiveData, so observers of either getter
     * see the same states.
     */
    public final q<ApiResponse> getOtpState() {
        return this.otpLiveData;
    }
    /**
     * This returns the same registrationLiveData object as getRegistrationLiveData.
     */
    public final q<ApiResponse> getRegistrationState() {
        return this.registrationLiveData;
    }


    /**
     * Requests an OTP for userPhone. If OtpManager has no instance, or any step of the chain below
     * returns null, nothing is posted and the observer never sees even the loading state.
     */
    public final void sendOtp(Context context, String userPhone) {
        OtpManager otpManager = OtpManager.Companion.getInstance();

        if( otpManager != null) {
            e_2<j> sendOtpSingle = otpManager.requestOtp(context,userPhone);
            if (sendOtpSingle != null) {
                e_2<j> single = sendOtpSingle.a(c.a.a.b.a_2.a());
                if (single != null) {
                    e_2<j> subscribedSingle = single.a((d_2) (new d_2() {
                        @Override
                        public void accept(Object o) {
                            onSubscribe((c.a.b.b_2) o);
                        }

                        // Every subscription is added to compositeDisposable so that onCleared can
                        // reach it. Loading is posted only after that.
                        public final void onSubscribe(c.a.b.b_2 it) {
                            OtpViewModel.this.getCompositeDisposable().a(it);
                            q<ApiResponse> liveData = OtpViewModel.this.getOtpLiveData();
                            if (liveData != null) {
                                liveData.a(ApiResponse.loading());
                            }

                        }
                    }));
                    if (subscribedSingle != null) {
                        single = subscribedSingle.b(c.a.g.a_2.a());
                        if (single != null) {
                            // OtpSuccessParser turns the JSON payload into an OTPSuccess. The cast
                            // in the success callback below depends on this.
                            e_2 mappedSingle = single.a((c.a.d.e_2) OtpViewModel.OtpSuccessParser.instance);
                            if (mappedSingle != null) {
                                mappedSingle.a((d_2) (new d_2() {
                                    @Override
                                    public void accept(Object o) {
                                        onSuccess((OTPSuccess) o);
                                    }

                                    // Success and error go to otpLiveData, the same object as the
                                    // loading state.
                                    public final void onSuccess(OTPSuccess otpVerify) {
                                        q<ApiResponse> liveData = OtpViewModel.this.getOtpLiveData();
                                        if (liveData != null) {
                                            liveData.a(ApiResponse.success(otpVerify));
                                        }

                                    }
                                }), (d_2) (new d_2() {
                                    @Override
                                    public void accept(Object o) {
                                        onError((Throwable) o);
                                    }

                                    public final void onError(Throwable it) {
                                        q<ApiResponse> liveData = OtpViewModel.this.getOtpLiveData();
                                        if (liveData != null) {
                                            liveData.a(ApiResponse.error(it));
                                        }

                                    }
                                }));
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * This shares otpLiveData with sendOtp. Observers can tell a completed verification only by
     * the showOtpVerifySuccess state, not by which object it arrives on.
     */
    public final void verifyOtp(Context context, String userPhone, String otpString) {

        OtpManager otpManager = OtpManager.Companion.getInstance();
        if(otpManager != null) {
            e_2<j> verifyOtpSingle = otpManager.verifyOtp(context,userPhone, otpString);
            if (verifyOtpSingle != null) {
                e_2<j> single = verifyOtpSingle.a(c.a.a.b.a_2.a());
                if (single != null) {
                    e_2<j> subscribedSingle = single.a((d_2) (new d_2() {
                        @Override
                        public void accept(Object o) {
                            onSubscribe((c.a.b.b_2) o);
                        }

                        public final void onSubscribe(c.a.b.b_2 it) {
                            OtpViewModel.this.getCompositeDisposable().a(it);
                            q<ApiResponse> liveData = OtpViewModel.this.getOtpLiveData();
                            if (liveData != null) {
                                liveData.a(ApiResponse.loading());
                            }

                        }
                    }));
                    if (subscribedSingle != null) {
                        single = subscribedSingle.b(c.a.g.a_2.a());
                        if (single != null) {
                            // VerifyOtpParser produces the VerifyOTP that the success callback
                            // casts to.
                            e_2 mappedSingle = single.a((c.a.d.e_2) OtpViewModel.VerifyOtpParser.instance);
                            if (mappedSingle != null) {
                                mappedSingle.a((d_2) (new d_2() {
                                    @Override
                                    public void accept(Object o) {
                                        onSuccess((VerifyOTP) o);
                                    }

                                    public final void onSuccess(VerifyOTP verifyOTP) {
                                        q<ApiResponse> liveData = OtpViewModel.this.getOtpLiveData();
                                        if (liveData != null) {
                                            liveData.a(ApiResponse.showOtpVerifySuccess(verifyOTP));
                                        }

                                    }
                                }), (d_2) (new d_2() {
                                    @Override
                                    public void accept(Object o) {
                                        onError((Throwable) o);
                                    }

                                    public final void onError(Throwable it) {
                                        q<ApiResponse> liveData = OtpViewModel.this.getOtpLiveData();
                                        if (liveData != null) {
                                            liveData.a(ApiResponse.error(it));
                                        }

                                    }
                                }));
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Sends userPhone through sendPhoneNumber. Every state goes to registrationLiveData, so these
     * results never mix with the OTP states.
     */
    public final void registerClient(Context context, String userPhone) {
        OtpManager otpManager = OtpManager.Companion.getInstance();
        if( otpManager != null) {
            e_2<j> sendOtpSingle = otpManager.sendPhoneNumber(context,userPhone);
            if (sendOtpSingle != null) {
                e_2<j> single = sendOtpSingle.a(c.a.a.b.a_2.a());
                if (single != null) {
                    e_2<j> subscribedSingle = single.a((d_2) (new d_2() {
                        @Override
                        public void accept(Object o) {
                            onSubscribe((c.a.b.b_2) o);
                        }

                        public final void onSubscribe(c.a.b.b_2 it) {
                            OtpViewModel.this.getCompositeDisposable().a(it);
                            q<ApiResponse> liveData = OtpViewModel.this.getRegistrationLiveData();
                            if (liveData != null) {
                                liveData.a(ApiResponse.loading());
                            }

                        }
                    }));
                    if (subscribedSingle != null) {
                        single = subscribedSingle.b(c.a.g.a_2.a());
                        if (single != null) {
                            // RegisterClientResponseParser produces the RegisterClientResponse
                            // that the success callback casts to.
                            e_2 mappedSingle = single.a((c.a.d.e_2) OtpViewModel.RegisterClientResponseParser.instance);
                            if (mappedSingle != null) {
                                mappedSingle.a((d_2) (new d_2() {
                                    @Override
                                    public void accept(Object o) {
                                        onSuccess((RegisterClientResponse) o);
                                    }

                                    public final void onSuccess(RegisterClientResponse registrationOTPVal) {
                                        q<ApiResponse> liveData = OtpViewModel.this.getRegistrationLiveData();
                                        if (liveData != null) {
                                            liveData.a(ApiResponse.success(registrationOTPVal));
                                        }

                                    }
                                }), (d_2) (new d_2() {
                                    @Override
                                    public void accept(Object o) {
                                        onError((Throwable) o);
                                    }

                                    public final void onError(Throwable it) {
                                        q<ApiResponse> liveData = OtpViewModel.this.getRegistrationLiveData();
                                        if (liveData != null) {
                                            liveData.a(ApiResponse.error(it));
                                        }

                                    }
                                }));
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The referral code is checked with isValidMobileNumber. The error message is posted on the
     * first branch. With no OtpManager instance, null is passed to i.a instead of a check result.
     */
    public final void validateReferralCode(String referralCode){
        OtpManager otpManager = OtpManager.Companion.getInstance();
        if(i.a( otpManager != null ? otpManager.isValidMobileNumber(referralCode) : null,true)) {
            if (registrationLiveData != null)
                registrationLiveData.b(ApiResponse.showMobileNumberErrorMsg("Please enter valid mobile number"));
        }
        else{
            if (registrationLiveData != null)
                registrationLiveData.b(ApiResponse.showReferralSuccessMsg());
        }
    }
    /**
     * The OTP is checked with isValidOtp, and the error message is posted on the first branch.
     * With no OtpManager instance, null is passed to i.a instead of a check result.
     */
    public final void validateOtp(String otp){
        OtpManager otpManager = OtpManager.Companion.getInstance();
        if(i.a(otpManager != null ? otpManager.isValidOtp(otp) : null,true)) {
            if (otpLiveData != null)
                otpLiveData.b(ApiResponse.showOTPErrorMsg("Please enter valid otp"));
        }
        else {
            if (otpLiveData != null)
                otpLiveData.b(ApiResponse.showOTPSuccessMsg());
        }

    }
    @Override
    protected void onCleared() {
        super.onCleared();
        // This reaches every subscription that the onSubscribe callbacks added to
        // compositeDisposable.
        compositeDisposable.c();
    }

    // Maps the raw JSON response to an OTPSuccess model.
    static final class OtpSuccessParser<T, R> implements c.a.d.e_2 {
        /**
         * One shared instance is enough because the parser keeps no fields.
         */
        public static final OtpViewModel.OtpSuccessParser instance = new OtpViewModel.OtpSuccessParser();

        public final OTPSuccess parseOtpSuccess(j json) {
            // The payload is read back from its string form, and a new com.google.a.e_2 is built
            // on each call.
            return (OTPSuccess) (new com.google.a.e_2()).a(json.toString(), OTPSuccess.class);
        }

        @Override
        public Object a(Object o) {
            // Any input that is not a j throws ClassCastException here.
            j it=(j)o;
            return parseOtpSuccess(it);
        }
    }
    // Maps the raw JSON response to a RegisterClientResponse model.
    static final class RegisterClientResponseParser<T, R> implements c.a.d.e_2 {
        public static final OtpViewModel.RegisterClientResponseParser instance = new OtpViewModel.RegisterClientResponseParser();

        public final RegisterClientResponse parseRegisterClientResponse(j json) {
            return (RegisterClientResponse) (new com.google.a.e_2()).a(json.toString(), RegisterClientResponse.class);
        }

        @Override
        public Object a(Object o) {
            j it=(j)o;
            return parseRegisterClientResponse(it);
        }
    }
    // Maps the raw JSON response to a VerifyOTP model.
    static final class VerifyOtpParser<T, R> implements c.a.d.e_2 {
        public static final OtpViewModel.VerifyOtpParser instance = new OtpViewModel.VerifyOtpParser();

        public final VerifyOTP parseVerifyOtp(j json) {
            return (VerifyOTP) (new com.google.a.e_2()).a(json.toString(), VerifyOTP.class);
        }

        @Override
        public Object a(Object o) {
            j it=(j)o;
            return parseVerifyOtp(it);
        }

    }
}
