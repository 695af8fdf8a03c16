/*
 * Drives a phone-number login screen: each of three request methods gets an RxJava Observable of
 * raw JSON from the OtpManager singleton, parses it with Gson into a model, and publishes loading,
 * success or error states through LiveData. sendOtp and verifyOtp both report on otpLiveData,
 * while registerClient reports on registrationLiveData, so each stream carries states from more
 * than one source. validateMobileNumber and validateOtp write synchronous check results into the
 * same two LiveData objects. Every request subscription is added to compositeDisposable as it
 * starts, and onCleared clears that container so later results are not delivered.
 */
package com.brivera.fashion.ui.otp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.OTPSuccess;
import com.brivera.fashion.model.VerifyOTP;
import com.brivera.fashion.model.authapi.RegisterClientResponse;

import kotlin.jvm.internal.Intrinsics;

public final class OtpViewModel extends AndroidViewModel {
    /**
     * Holds the subscription of every request started by the three request methods, added in their
     * doOnSubscribe callbacks.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Shared by sendOtp, verifyOtp and validateOtp; observers tell outcomes apart by the
     * ApiResponse kind, e.g. success from sendOtp versus showOtpVerifySuccess from verifyOtp.
     */
    private MutableLiveData<ApiResponse> otpLiveData = new MutableLiveData<>();
    /**
     * Shared by registerClient and validateMobileNumber.
     */
    private MutableLiveData<ApiResponse> registrationLiveData = new MutableLiveData<>();
    public OtpViewModel(Application application) {
        super(application);

    }



    public final io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
        return this.compositeDisposable;
    }

    public final MutableLiveData<ApiResponse> getOtpLiveData() {
        return this.otpLiveData;
    }

    public final MutableLiveData<ApiResponse> getRegistrationLiveData() {
        return this.registrationLiveData;
    }


    /**
     * Returns the same object as getOtpLiveData, so observers on either getter see identical
     * updates.
     */
    public final MutableLiveData<ApiResponse> getOtpState() {
        return this.otpLiveData;
    }
    /**
     * Returns the same object as getRegistrationLiveData.
     */
    public final MutableLiveData<ApiResponse> getRegistrationState() {
        return this.registrationLiveData;
    }


    /**
     * If getInstance or requestOtp returns null, the method returns without posting anything, not
     * even loading, so a screen waiting on otpLiveData sees no change. The chain is
     * observeOn(main), doOnSubscribe, subscribeOn(io), map, subscribe, and the final subscribe
     * call is what triggers the subscription.
     */
    public final void sendOtp(Context context, String userPhone) {
        OtpManager otpManager = OtpManager.Companion.getInstance();

        if( otpManager != null) {
            Observable<JsonElement> sendOtpSingle = otpManager.requestOtp(context,userPhone);
            if (sendOtpSingle != null) {
                Observable<JsonElement> single = sendOtpSingle.observeOn(AndroidSchedulers.mainThread());
                if (single != null) {
                    // Because subscribeOn(io) is applied below this operator, the subscription
                    // passes through here on an io thread, which is why the callback uses
                    // postValue rather than setValue.
                    Observable<JsonElement> subscribedSingle = single.doOnSubscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            onSubscribe((io.reactivex.disposables.Disposable) o);
                        }

                        public final void onSubscribe(io.reactivex.disposables.Disposable it) {
                            // Registering the Disposable here is what lets onCleared cancel the
                            // request.
                            OtpViewModel.this.getCompositeDisposable().add(it);
                            MutableLiveData<ApiResponse> liveData = OtpViewModel.this.getOtpLiveData();
                            if (liveData != null) {
                                liveData.postValue(ApiResponse.loading());
                            }

                        }
                    });
                    if (subscribedSingle != null) {
                        // Only the subscription side moves to the io scheduler; emissions still
                        // arrive on the main thread through the earlier observeOn.
                        single = subscribedSingle.subscribeOn(Schedulers.io());
                        if (single != null) {
                            // map sits downstream of observeOn, so Gson parsing runs on the main
                            // thread; a parse failure ends the stream and reaches the error
                            // consumer below.
                            Observable mappedSingle = single.map(OtpViewModel.OtpSuccessParser.instance);
                            if (mappedSingle != null) {
                                mappedSingle.subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) {
                                        onSuccess((OTPSuccess) o);
                                    }

                                    public final void onSuccess(OTPSuccess otpVerify) {
                                        MutableLiveData<ApiResponse> liveData = OtpViewModel.this.getOtpLiveData();
                                        if (liveData != null) {
                                            // postValue hands the value to the main thread; if
                                            // several values are posted before it runs, observers
                                            // see only the last one.
                                            liveData.postValue(ApiResponse.success(otpVerify));
                                        }

                                    }
                                }, new Consumer() {
                                    @Override
                                    public void accept(Object o) {
                                        onError((Throwable) o);
                                    }

                                    // Failures from the request itself and from parsing both land
                                    // here, wrapped by ApiResponse.error.
                                    public final void onError(Throwable it) {
                                        MutableLiveData<ApiResponse> liveData = OtpViewModel.this.getOtpLiveData();
                                        if (liveData != null) {
                                            liveData.postValue(ApiResponse.error(it));
                                        }

                                    }
                                });
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Follows the same chain and null handling as sendOtp, but sends the entered code, parses a
     * VerifyOTP and publishes it with showOtpVerifySuccess instead of success, still on
     * otpLiveData.
     */
    public final void verifyOtp(Context context, String userPhone, String otpString) {

        OtpManager otpManager = OtpManager.Companion.getInstance();
        if(otpManager != null) {
            Observable<JsonElement> verifyOtpSingle = otpManager.verifyOtp(context,userPhone, otpString);
            if (verifyOtpSingle != null) {
                Observable<JsonElement> single = verifyOtpSingle.observeOn(AndroidSchedulers.mainThread());
                if (single != null) {
                    Observable<JsonElement> subscribedSingle = single.doOnSubscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            onSubscribe((io.reactivex.disposables.Disposable) o);
                        }

                        public final void onSubscribe(io.reactivex.disposables.Disposable it) {
                            OtpViewModel.this.getCompositeDisposable().add(it);
                            MutableLiveData<ApiResponse> liveData = OtpViewModel.this.getOtpLiveData();
                            if (liveData != null) {
                                liveData.postValue(ApiResponse.loading());
                            }

                        }
                    });
                    if (subscribedSingle != null) {
                        single = subscribedSingle.subscribeOn(Schedulers.io());
                        if (single != null) {
                            Observable mappedSingle = single.map(OtpViewModel.VerifyOtpParser.instance);
                            if (mappedSingle != null) {
                                mappedSingle.subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) {
                                        onSuccess((VerifyOTP) o);
                                    }

                                    public final void onSuccess(VerifyOTP verifyOTP) {
                                        MutableLiveData<ApiResponse> liveData = OtpViewModel.this.getOtpLiveData();
                                        if (liveData != null) {
                                            // This distinct state kind is what lets an otpLiveData
                                            // observer separate a verified code from a freshly
                                            // sent one.
                                            liveData.postValue(ApiResponse.showOtpVerifySuccess(verifyOTP));
                                        }

                                    }
                                }, new Consumer() {
                                    @Override
                                    public void accept(Object o) {
                                        onError((Throwable) o);
                                    }

                                    public final void onError(Throwable it) {
                                        MutableLiveData<ApiResponse> liveData = OtpViewModel.this.getOtpLiveData();
                                        if (liveData != null) {
                                            liveData.postValue(ApiResponse.error(it));
                                        }

                                    }
                                });
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Follows the same chain again for sendPhoneNumber, but every state, including loading, goes
     * to registrationLiveData, and the result is parsed as RegisterClientResponse.
     */
    public final void registerClient(Context context, String userPhone) {
        OtpManager otpManager = OtpManager.Companion.getInstance();
        if( otpManager != null) {
            Observable<JsonElement> registerSingle = otpManager.sendPhoneNumber(context,userPhone);
            if (registerSingle != null) {
                Observable<JsonElement> single = registerSingle.observeOn(AndroidSchedulers.mainThread());
                if (single != null) {
                    Observable<JsonElement> subscribedSingle = single.doOnSubscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            onSubscribe((io.reactivex.disposables.Disposable) o);
                        }

                        public final void onSubscribe(io.reactivex.disposables.Disposable it) {
                            OtpViewModel.this.getCompositeDisposable().add(it);
                            // Loading is posted to the registration stream here, unlike in the two
                            // OTP methods.
                            MutableLiveData<ApiResponse> liveData = OtpViewModel.this.getRegistrationLiveData();
                            if (liveData != null) {
                                liveData.postValue(ApiResponse.loading());
                            }

                        }
                    });
                    if (subscribedSingle != null) {
                        single = subscribedSingle.subscribeOn(Schedulers.io());
                        if (single != null) {
                            Observable mappedSingle = single.map(OtpViewModel.RegisterClientResponseParser.instance);
                            if (mappedSingle != null) {
                                mappedSingle.subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) {
                                        onSuccess((RegisterClientResponse) o);
                                    }

                                    public final void onSuccess(RegisterClientResponse registerClientResponse) {
                                        MutableLiveData<ApiResponse> liveData = OtpViewModel.this.getRegistrationLiveData();
                                        if (liveData != null) {
                                            liveData.postValue(ApiResponse.success(registerClientResponse));
                                        }

                                    }
                                }, new Consumer() {
                                    @Override
                                    public void accept(Object o) {
                                        onError((Throwable) o);
                                    }

                                    public final void onError(Throwable it) {
                                        MutableLiveData<ApiResponse> liveData = OtpViewModel.this.getRegistrationLiveData();
                                        if (liveData != null) {
                                            liveData.postValue(ApiResponse.error(it));
                                        }

                                    }
                                });
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The mobile number is checked with isValidMobileNumber. The error message is posted on the
     * first branch. With no OtpManager instance, null is passed to Intrinsics.areEqual instead of a check result.
     */
    public final void validateMobileNumber(String mobileNumber){
        OtpManager otpManager = OtpManager.Companion.getInstance();
        // areEqual compares a possibly null Boolean with true without unboxing, so only a true
        // result takes the first branch and null falls to the else branch. setValue here is
        // synchronous and must be called on the main thread, unlike the postValue calls in the
        // request methods.
        if(Intrinsics.areEqual( otpManager != null ? otpManager.isValidMobileNumber(mobileNumber) : null,true)) {
            if (registrationLiveData != null)
                registrationLiveData.setValue(ApiResponse.showMobileNumberErrorMsg("Please enter valid mobile number"));
        }
        else{
            if (registrationLiveData != null)
                registrationLiveData.setValue(ApiResponse.showReferralSuccessMsg());
        }
    }
    /**
     * The OTP is checked with isInvalidOtp, and the error message is posted on the first branch.
     * With no OtpManager instance, null is passed to Intrinsics.areEqual instead of a check result.
     */
    public final void validateOtp(String otp){
        OtpManager otpManager = OtpManager.Companion.getInstance();
        // Only a true from isInvalidOtp gives the error state; false or a missing manager gives
        // showOTPSuccessMsg.
        if(Intrinsics.areEqual(otpManager != null ? otpManager.isInvalidOtp(otp) : null,true)) {
            if (otpLiveData != null)
                otpLiveData.setValue(ApiResponse.showOTPErrorMsg("Please enter valid otp"));
        }
        else {
            if (otpLiveData != null)
                otpLiveData.setValue(ApiResponse.showOTPSuccessMsg());
        }

    }
    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every subscription registered in doOnSubscribe, so no later success or error
        // callback posts to the LiveData objects.
        compositeDisposable.clear();
    }

    // Maps the raw JSON response to an OTPSuccess model.
    static final class OtpSuccessParser<T, R> implements io.reactivex.functions.Function {
        /**
         * One shared instance with no state is passed to every map call.
         */
        public static final OtpViewModel.OtpSuccessParser instance = new OtpViewModel.OtpSuccessParser();

        public final OTPSuccess parseOtpSuccess(JsonElement json) {
            // The payload is read back from its string form, and a new com.google.gson.Gson is built
            // on each call.
            return (new com.google.gson.Gson()).fromJson(json.toString(), OTPSuccess.class);
        }

        @Override
        public Object apply(Object o) {
            // Any input that is not a JsonElement throws ClassCastException here.
            return parseOtpSuccess((JsonElement) o);
        }
    }
    // Maps the raw JSON response to a RegisterClientResponse model.
    static final class RegisterClientResponseParser<T, R> implements io.reactivex.functions.Function {
        public static final OtpViewModel.RegisterClientResponseParser instance = new OtpViewModel.RegisterClientResponseParser();

        public final RegisterClientResponse parseRegisterClientResponse(JsonElement json) {
            // Same conversion as OtpSuccessParser: the JSON is turned into a string and parsed
            // with a fresh Gson; malformed JSON throws JsonSyntaxException, which the stream turns
            // into an error state.
            return (new com.google.gson.Gson()).fromJson(json.toString(), RegisterClientResponse.class);
        }

        @Override
        public Object apply(Object o) {
            return parseRegisterClientResponse((JsonElement) o);
        }
    }
    // Maps the raw JSON response to a VerifyOTP model.
    static final class VerifyOtpParser<T, R> implements io.reactivex.functions.Function {
        public static final OtpViewModel.VerifyOtpParser instance = new OtpViewModel.VerifyOtpParser();

        public final VerifyOTP parseVerifyOtp(JsonElement json) {
            // Gson leaves fields absent from the JSON unset rather than failing, so a partial
            // response still arrives as a success state.
            return (new com.google.gson.Gson()).fromJson(json.toString(), VerifyOTP.class);
        }

        @Override
        public Object apply(Object o) {
            return parseVerifyOtp((JsonElement) o);
        }

    }
}
