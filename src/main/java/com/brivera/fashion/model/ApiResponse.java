/*
 * Wraps an operation's outcome as a Status plus an optional payload, throwable or message, with
 * static factories that fix the status for each case. Which field carries content depends on the
 * factory: success-style ones set data, error sets error, and the message ones set msg. Whatever a
 * constructor does not assign stays null.
 */
package com.brivera.fashion.model;

public class ApiResponse {
   /**
    * Besides the generic LOADING, SUCCESS, ERROR, EMPTY and COMPLETED, each constant marks one
    * specific outcome; success(Status, Object) can tag a payload with any of them, including those
    * with no dedicated factory such as COMPLETED, DELETE_CARD_SUCCESS and SAVED_CARD_SUCCESS.
    */
   public enum Status {
        LOADING,
        SUCCESS,
        ERROR,
        EMPTY,
       COMPLETED,
       CART_MOVE_TO_WISHLIST_SUCCESS,
       CART_APPLY_COUPON_SUCCESS,
       CART_SELECT_ADDRESS_SUCCESS,
       OTP_VERIFY_SUCCESS,
       CART_ACTIVE_PROMO_SUCCESS,
       DELETE_CARD_SUCCESS,
       SAVED_CARD_SUCCESS,
       NO_INTERNET_CONNECTION,
       BANK_OFFER_APPLY_SUCCESS,
       MOBILE_NUMBER_ERROR,
       OTP_NUMBER_ERROR,
       MOBILE_NUMBER_SUCCESS,
       OTP_NUMBER_SUCCESS,
       REFERRAL_CODE_ERROR,
       REFERRAL_CODE_SUCCESS, MOVE_TO_CRAT_FROM_TEMP_CART_SUCCESS, MOVE_TO_CRAT_FROM_TEMP_CART_ERROR
   }

    public Status status;
   public  Object data;
   public  Throwable error;
    public String msg;
    public ApiResponse(Status status, Object data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    /**
     * Message-only form: data and error stay null, so EMPTY, error-message and no-internet
     * responses carry their text only in msg.
     */
    public ApiResponse(Status status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /**
     * Status-only form used by the OTP, referral and temp-cart factories; every other field is
     * null.
     */
    public ApiResponse(Status status) {
        this.status = status;
    }

    public static ApiResponse loading() {
        return new ApiResponse(Status.LOADING, null, null);
    }

    public static ApiResponse showEmptyErrorMsg(String msg) {
        return new ApiResponse(Status.EMPTY,msg);
    }
    public static ApiResponse showEmptyReferralErrorMsg(String msg) {
        return new ApiResponse(Status.REFERRAL_CODE_ERROR,msg);
    }

    public static ApiResponse moveToWishListSuccess() {
        return new ApiResponse(Status.CART_MOVE_TO_WISHLIST_SUCCESS,null,null);
    }

    public static ApiResponse cartApplyCouponSuccess(Object response) {
        return new ApiResponse(Status.CART_APPLY_COUPON_SUCCESS,response,null);
    }

    /**
     * Pairs any status with a payload without checking it, so passing ERROR here gives an ERROR
     * response with data and no throwable.
     */
    public static ApiResponse success(Status status,Object response) {
        return new ApiResponse(status,response,null);
    }
    public static ApiResponse cartActivePromoSuccess(Object response) {
        return new ApiResponse(Status.CART_ACTIVE_PROMO_SUCCESS,response,null);
    }
    public static ApiResponse cartSelectAddressSuccess(Object data) {
        return new ApiResponse(Status.CART_SELECT_ADDRESS_SUCCESS,data,null);
    }

    public static ApiResponse showOtpVerifySuccess(Object object) {
        return new ApiResponse(Status.OTP_VERIFY_SUCCESS,object,null);
    }

    public static ApiResponse showMobileNumberErrorMsg(String msg) {
        return new ApiResponse(Status.MOBILE_NUMBER_ERROR,msg);
    }
    public static ApiResponse showOTPErrorMsg(String msg) {
        return new ApiResponse(Status.OTP_NUMBER_ERROR,msg);
    }
    public static ApiResponse showOTPSuccessMsg() {
        return new ApiResponse(Status.OTP_NUMBER_SUCCESS);
    }

    public static ApiResponse bankOfferApplySuccess(Object object) {
        return new ApiResponse(Status.BANK_OFFER_APPLY_SUCCESS,object,null);
    }

    public static ApiResponse success(Object data) {
        return new ApiResponse(Status.SUCCESS, data, null);
    }
    /**
     * Produces MOBILE_NUMBER_SUCCESS with no message; REFERRAL_CODE_SUCCESS comes from the factory
     * below.
     */
    public static ApiResponse showReferralSuccessMsg() {
        return new ApiResponse(Status.MOBILE_NUMBER_SUCCESS);
    }
    public static ApiResponse showReferralCodeSuccessMsg() {
        return new ApiResponse(Status.REFERRAL_CODE_SUCCESS);
    }

    /**
     * Only the throwable is kept; data and msg are null, so any text has to come from error.
     */
    public static ApiResponse error(Throwable error) {
        return new ApiResponse(Status.ERROR, null, error);
    }
    /**
     * No-internet responses carry their text in msg, not a throwable, unlike error().
     */
    public static ApiResponse errorNoInternet(String msg){
       return new ApiResponse(Status.NO_INTERNET_CONNECTION, msg);
    }

    public static ApiResponse tempCartItemAddedSuccess() {
        return new ApiResponse(Status.MOVE_TO_CRAT_FROM_TEMP_CART_SUCCESS);

    }

    public static ApiResponse tempCartItemAddedError() {
        return new ApiResponse(Status.MOVE_TO_CRAT_FROM_TEMP_CART_ERROR);
    }
}
