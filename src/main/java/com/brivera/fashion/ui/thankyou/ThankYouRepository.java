/*
 * Process-wide singleton that builds an API client for the configured base URL and returns the
 * checkout order request for one order id as an Observable.
 */
package com.brivera.fashion.ui.thankyou;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

public class ThankYouRepository {

    private static ThankYouRepository instance;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized ThankYouRepository getInstance() {
        if (instance == null) {
            instance = new ThankYouRepository();
        }
        return instance;
    }

    public Observable<JsonElement> fetchOrders(String orderId) {
        // The base URL is read on every call, so each fetch uses the current one.
        String baseUrl = AppConstants
                .getConfiguredBaseUrl(BriveraApplication.getCurrentInstance());
        return ApiClient.createApi(baseUrl).getCheckoutOrder(orderId);
    }
}
