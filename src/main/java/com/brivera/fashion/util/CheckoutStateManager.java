package com.brivera.fashion.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.cart.payment.ExpiryDateModel;
import com.brivera.fashion.model.payment.PgParamsResponse;
import com.brivera.fashion.model.payment.SImplData;

/**
 * This class is used for sending data change signals due to any change in cart or payment section
 */


public class CheckoutStateManager {
    /**
     * Single process-wide instance holding every checkout stream, so producers and subscribers in
     * different screens share the same objects.
     */
    private static CheckoutStateManager instance;
    private PublishSubject<CartResponse> cartSubject;
    private PublishSubject<String> stringSubject;
    private PublishSubject<Integer> cartItemCountSubject;
    private PublishSubject<Boolean> booleanSubject;
    private PublishSubject<Boolean> flagSubject;
    private PublishSubject<ExpiryDateModel> expiryDateSubject;
    private PublishSubject<Integer> payAmountSubject;
    private PublishSubject<Integer> walletPayAmountSubject;
    private PublishSubject<Integer> giftCardPayAmountSubject;
    private PublishSubject<SImplData> simplDataSubject;
    private PublishSubject<CartResponse> cartUpdateSubject;
    private PublishSubject<String> promoCodeSubject;
    private PublishSubject<String> bankOfferResultSubject;
    private PublishSubject<Boolean> otpVerifiedSubject;
    private PublishSubject<String> smsOtpSubject;
    private PublishSubject<String> referralCodeSubject;
    private PublishSubject<PgParamsResponse> pgParamsSubject;
    /**
     * Created lazily on first call. Every later call returns the same instance, so each subject
     * lives as long as the process.
     */
    public static CheckoutStateManager getInstance() {
        if (instance == null) {
            instance = new CheckoutStateManager();
        }
        return instance;
    }
    /**
     * All subjects are created once here. A getter always returns the same object that its setter
     * pushes into.
     */
    private CheckoutStateManager() {
        cartSubject = PublishSubject.create();
        stringSubject = PublishSubject.create();
        cartItemCountSubject = PublishSubject.create();
        booleanSubject = PublishSubject.create();
        flagSubject = PublishSubject.create();
        expiryDateSubject = PublishSubject.create();
        payAmountSubject = PublishSubject.create();
        walletPayAmountSubject = PublishSubject.create();
        giftCardPayAmountSubject = PublishSubject.create();
        simplDataSubject = PublishSubject.create();
        cartUpdateSubject = PublishSubject.create();
        promoCodeSubject = PublishSubject.create();
        bankOfferResultSubject = PublishSubject.create();
        otpVerifiedSubject = PublishSubject.create();
        smsOtpSubject = PublishSubject.create();
        referralCodeSubject = PublishSubject.create();
        pgParamsSubject = PublishSubject.create();
    }

    /**
     * Getters return the subject itself typed as Observable, so subscribers receive values passed to the
     * matching setter after they subscribe.
     */
    public Observable<PgParamsResponse> getPgParamsObservable() {
        return pgParamsSubject;
    }

    public Observable<String> getBankOfferResultObservable() {
        return bankOfferResultSubject;
    }

    public void setPgParams(PgParamsResponse value) {
        pgParamsSubject.onNext(value);
    }

    public void setBankOfferResult(String value) {
        bankOfferResultSubject.onNext(value);
    }

    public Observable<Boolean> getOtpVerifiedObservable() {
        return otpVerifiedSubject;
    }
    /**
     * The boolean is boxed before onNext. The stream carries Boolean values.
     */
    public void setOtpVerified(boolean value) {
        otpVerifiedSubject.onNext(value);
    }

    public Observable<String> getReferralCodeObservable() {
        return referralCodeSubject;
    }

    public Observable<String> getSmsOtpObservable() {
        return smsOtpSubject;
    }

    public void setReferralCode(String value) {
        referralCodeSubject.onNext(value);
    }

    public void setSmsOtp(String value) {
        smsOtpSubject.onNext(value);
    }

    public Observable<String> getPromoCodeObservable() {
        return promoCodeSubject;
    }

    public void setSimplData(SImplData value) {
        simplDataSubject.onNext(value);
    }
    public Observable<SImplData> getSimplDataObservable() {
        return simplDataSubject;
    }
    public void setPromoCode(String value) {
        promoCodeSubject.onNext(value);
    }
    public Observable<ExpiryDateModel> getExpiryDateObservable() {
        return expiryDateSubject;
    }
    public void setCart(CartResponse cartResponse) {
        cartSubject.onNext(cartResponse);
    }
    public void setCartUpdate(CartResponse cartResponse) {
        cartUpdateSubject.onNext(cartResponse);
    }
    /**
     * setCartItemCount feeds cartItemCountSubject, while setPayAmount feeds payAmountSubject. These are
     * separate streams, so a subscriber must use the getter that matches its producer's setter.
     */
    public void setCartItemCount(int value) {
        cartItemCountSubject.onNext(value);
    }
    public void setBooleanValue(boolean value) {
        booleanSubject.onNext(value);
    }
    /**
     * setFlagValue and setBooleanValue push to two different subjects, and neither one reaches the
     * other's observers.
     */
    public void setFlagValue(boolean value) {
        flagSubject.onNext(value);
    }
    public void setExpiryDate(ExpiryDateModel value) {
        expiryDateSubject.onNext(value);
    }
    public Observable<CartResponse> getCartObservable() {
        return cartSubject;
    }
    public Observable<Integer> getCartItemCountObservable() {
        return cartItemCountSubject;
    }
    public Observable<Boolean> getBooleanObservable() {
        return booleanSubject;
    }
    public Observable<CartResponse> getCartUpdateObservable() {
        return cartUpdateSubject;
    }

    public void setPayAmount(Integer value) {
        payAmountSubject.onNext(value);
    }

    public Observable<Integer> getPayAmountObservable() {
        return payAmountSubject;
    }

    public void setWalletPayAmount(Integer value) {
        walletPayAmountSubject.onNext(value);
    }

    public Observable<Integer> getWalletPayAmountObservable() {
        return walletPayAmountSubject;
    }

    public void setGiftCardPayAmount(Integer value) {
        giftCardPayAmountSubject.onNext(value);
    }

    public Observable<Integer> getGiftCardPayAmountObservable() {
        return giftCardPayAmountSubject;
    }
    public Observable<Boolean> getFlagObservable() {
        return flagSubject;
    }
}
