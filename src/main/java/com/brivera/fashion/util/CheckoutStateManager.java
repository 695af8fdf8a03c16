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
    private PublishSubject<Integer> intSubject;
    private PublishSubject<Boolean> booleanSubject;
    private PublishSubject<Boolean> flagSubject;
    private PublishSubject<ExpiryDateModel> expiryDateSubject;
    private PublishSubject<Integer> integerSubject;
    private PublishSubject<Integer> secondIntegerSubject;
    private PublishSubject<Integer> thirdIntegerSubject;
    private PublishSubject<SImplData> simplDataSubject;
    private PublishSubject<CartResponse> cartUpdateSubject;
    private PublishSubject<String> secondStringSubject;
    private PublishSubject<String> firstStringSubject;
    private PublishSubject<Boolean> enabledSubject;
    private PublishSubject<String> thirdStringSubject;
    private PublishSubject<String> fourthStringSubject;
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
        intSubject = PublishSubject.create();
        booleanSubject = PublishSubject.create();
        flagSubject = PublishSubject.create();
        expiryDateSubject = PublishSubject.create();
        integerSubject = PublishSubject.create();
        secondIntegerSubject = PublishSubject.create();
        thirdIntegerSubject = PublishSubject.create();
        simplDataSubject = PublishSubject.create();
        cartUpdateSubject = PublishSubject.create();
        secondStringSubject = PublishSubject.create();
        firstStringSubject = PublishSubject.create();
        enabledSubject = PublishSubject.create();
        thirdStringSubject = PublishSubject.create();
        fourthStringSubject = PublishSubject.create();
        pgParamsSubject = PublishSubject.create();
    }

    /**
     * Getters return the subject itself typed as Observable, so subscribers receive values passed to the
     * matching setter after they subscribe.
     */
    public Observable<PgParamsResponse> getPgParamsObservable() {
        return pgParamsSubject;
    }

    public Observable<String> getFirstStringObservable() {
        return firstStringSubject;
    }

    public void setPgParams(PgParamsResponse value) {
        pgParamsSubject.onNext(value);
    }

    public void setFirstString(String value) {
        firstStringSubject.onNext(value);
    }

    public Observable<Boolean> getEnabledObservable() {
        return enabledSubject;
    }
    /**
     * The boolean is boxed before onNext. The stream carries Boolean values.
     */
    public void setEnabled(boolean value) {
        enabledSubject.onNext(value);
    }

    public Observable<String> getFourthStringObservable() {
        return fourthStringSubject;
    }

    public Observable<String> getThirdStringObservable() {
        return thirdStringSubject;
    }

    public void setFourthString(String value) {
        fourthStringSubject.onNext(value);
    }

    public void setThirdString(String value) {
        thirdStringSubject.onNext(value);
    }

    public Observable<String> getSecondStringObservable() {
        return secondStringSubject;
    }

    public void setSimplData(SImplData value) {
        simplDataSubject.onNext(value);
    }
    public Observable<SImplData> getSimplDataObservable() {
        return simplDataSubject;
    }
    public void setSecondString(String value) {
        secondStringSubject.onNext(value);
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
     * setIntValue feeds intSubject, while setIntegerValueValue feeds integerSubject. These are
     * separate streams, so a subscriber must use the getter that matches its producer's setter.
     */
    public void setIntValue(int value) {
        intSubject.onNext(value);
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
    public Observable<Integer> getIntObservable() {
        return intSubject;
    }
    public Observable<Boolean> getBooleanObservable() {
        return booleanSubject;
    }
    public Observable<CartResponse> getCartUpdateObservable() {
        return cartUpdateSubject;
    }

    public void setIntegerValue(Integer value) {
        integerSubject.onNext(value);
    }

    public Observable<Integer> getIntegerObservable() {
        return integerSubject;
    }

    public void setSecondIntegerValue(Integer value) {
        secondIntegerSubject.onNext(value);
    }

    public Observable<Integer> getSecondIntegerObservable() {
        return secondIntegerSubject;
    }

    public void setThirdIntegerValue(Integer value) {
        thirdIntegerSubject.onNext(value);
    }

    public Observable<Integer> getThirdIntegerObservable() {
        return thirdIntegerSubject;
    }
    public Observable<Boolean> getFlagObservable() {
        return flagSubject;
    }
}
