/*
 * Hands out one shared PaymentRepository and turns each payment request into an Rx Observable of
 * raw JSON. Every method builds an API client through ApiClient and returns that client's call
 * unparsed, leaving threading and parsing to the caller.
 */
package com.brivera.fashion.ui.payment.paymentview;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

public class PaymentRepository {

    private static PaymentRepository instance = null;

    /**
     * Lazily creates the instance with a check, a lock on the class and a second check, so threads
     * that pass the first test together construct only one repository.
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
     * The base URL is read on every call, so each request uses the base URL that is current at
     * that moment.
     */
    public Observable<JsonElement> getPaymentDetails() {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).getLastUsedPaymentMode();
    }

    public Observable<JsonElement> getPaymentOptions() {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).getPaymentModes();
    }

    public Observable<JsonElement> getSavedCards() {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).getSavedCards();

    }
}
