package com.brivera.fashion.util;

import c.a.e_2;
import c.a.h.a_2;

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
    private a_2<CartResponse> cartSubject;
    private a_2<String> stringSubject;
    private a_2<Integer> intSubject;
    private a_2<Boolean> booleanSubject;
    private a_2<Boolean> flagSubject;
    private a_2<ExpiryDateModel> expiryDateSubject;
    private a_2<Integer> integerSubject;
    private a_2<Integer> secondIntegerSubject;
    private a_2<Integer> thirdIntegerSubject;
    private a_2<SImplData> simplDataSubject;
    private a_2<CartResponse> cartUpdateSubject;
    private a_2<String> secondStringSubject;
    private a_2<String> firstStringSubject;
    private a_2<Boolean> enabledSubject;
    private a_2<String> thirdStringSubject;
    private a_2<String> fourthStringSubject;
    private a_2<PgParamsResponse> pgParamsSubject;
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
        cartSubject = a_2.e();
        stringSubject = a_2.e();
        intSubject = a_2.e();
        booleanSubject = a_2.e();
        flagSubject = a_2.e();
        expiryDateSubject = a_2.e();
        integerSubject = a_2.e();
        secondIntegerSubject = a_2.e();
        thirdIntegerSubject = a_2.e();
        simplDataSubject = a_2.e();
        cartUpdateSubject = a_2.e();
        secondStringSubject = a_2.e();
        firstStringSubject = a_2.e();
        enabledSubject = a_2.e();
        thirdStringSubject = a_2.e();
        fourthStringSubject = a_2.e();
        pgParamsSubject = a_2.e();
    }

    /**
     * Getters return the subject itself typed as e_2, so subscribers receive values passed to the
     * matching setter after they subscribe.
     */
    public c.a.e_2<PgParamsResponse> getPgParamsObservable() {
        return pgParamsSubject;
    }

    public e_2<String> getFirstStringObservable() {
        return firstStringSubject;
    }

    public void setPgParams(PgParamsResponse value) {
        pgParamsSubject.onNext(value);
    }

    public void setFirstString(String value) {
        firstStringSubject.onNext(value);
    }

    public e_2<Boolean> getEnabledObservable() {
        return enabledSubject;
    }
    /**
     * The boolean is boxed before onNext. The stream carries Boolean values.
     */
    public void setEnabled(boolean value) {
        enabledSubject.onNext(value);
    }

    public e_2<String> getFourthStringObservable() {
        return fourthStringSubject;
    }

    public e_2<String> getThirdStringObservable() {
        return thirdStringSubject;
    }

    public void setFourthString(String value) {
        fourthStringSubject.onNext(value);
    }

    public void setThirdString(String value) {
        thirdStringSubject.onNext(value);
    }

    public e_2<String> getSecondStringObservable() {
        return secondStringSubject;
    }

    public void setSimplData(SImplData value) {
        simplDataSubject.onNext(value);
    }
    public c.a.e_2<SImplData> getSimplDataObservable() {
        return simplDataSubject;
    }
    public void setSecondString(String value) {
        secondStringSubject.onNext(value);
    }
    public c.a.e_2<ExpiryDateModel> getExpiryDateObservable() {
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
    public e_2<CartResponse> getCartObservable() {
        return cartSubject;
    }
    public e_2<Integer> getIntObservable() {
        return intSubject;
    }
    public e_2<Boolean> getBooleanObservable() {
        return booleanSubject;
    }
    public e_2<CartResponse> getCartUpdateObservable() {
        return cartUpdateSubject;
    }

    public void setIntegerValueValue(Integer value) {
        integerSubject.onNext(value);
    }

    public e_2<Integer> getIntegerObservable() {
        return integerSubject;
    }

    public void setSecondIntegerValueValue(Integer value) {
        secondIntegerSubject.onNext(value);
    }

    public e_2<Integer> getSecondIntegerObservable() {
        return secondIntegerSubject;
    }

    public void setThirdIntegerValueValue(Integer value) {
        thirdIntegerSubject.onNext(value);
    }

    public e_2<Integer> getThirdIntegerObservable() {
        return thirdIntegerSubject;
    }
    public e_2<Boolean> getFlagObservable() {
        return flagSubject;
    }
}
