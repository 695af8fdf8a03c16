/*
 * Builds the two network calls of the pay-later flow behind a lazily created singleton. Each
 * method creates the API client again from the configured base URL and returns an observable that
 * does nothing until subscribed, leaving threading to the caller.
 */
package com.brivera.fashion.ui.payment.paylater;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

public class PayLaterRepository {
    private static PayLaterRepository instance;


    /**
     * Double-checked: the lock is taken only while instance is still null, and the inner check
     * stops a second thread that waited on the lock from creating another instance.
     */
    public static PayLaterRepository getInstance() {
        if (instance == null) {
            synchronized (PayLaterRepository.class) {
                if (instance == null)
                    instance = new PayLaterRepository();
            }
        }
        return instance;
    }

    public Observable<JsonElement> fetchSimplData() {
        // A client is built on each call with the current base URL, so a changed base URL is
        // picked up.
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()))
                .checkSimplTokenExists();
    }

    /**
     * isSuccess is sent as the string success or failure, and apiClient and urlString are both
     * sent as ANDROID.
     */
    public Observable<JsonElement> sendPaymentStatus(String orderId, String gateway, boolean isSuccess, String userId) {
        JsonObject payload = new JsonObject();
        payload.addProperty("orderId", orderId);
        payload.addProperty("gateway", gateway);
        payload.addProperty("status", isSuccess ? "success" : "failure");
        payload.addProperty("userId", userId);
        payload.addProperty("apiClient", "ANDROID");
        payload.addProperty("urlString", "ANDROID");
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()))
                .validateSimpl(payload);
    }
}
