package com.brivera.fashion.ui.payment.paymentview;

import c.a.e_2;

import com.google.a.j;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

public class PaymentRepository {

    private static PaymentRepository instance = null;

    /**
     * Lazily creates one shared instance. The inner null check stops two threads that both saw
     * null from each creating one.
     */
    public static PaymentRepository getInstance() {
        if (instance == null) {
            synchronized (PaymentRepository.class) {
                if (instance == null) {
                    instance = new PaymentRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The session token is read on every call, so each request uses the token that is current at
     * that moment.
     */
    public e_2<j> getPaymentDetails() {
        return ApiClient.createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance())).getPaymentDetails();
    }

    public e_2<j> getPaymentOptions() {
        return ApiClient.createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance())).getPaymentOptions();
    }

    public e_2<j> getSavedCards() {
        return ApiClient.createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance())).getSavedCards();

    }
}
