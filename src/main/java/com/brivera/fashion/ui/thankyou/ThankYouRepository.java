package com.brivera.fashion.ui.thankyou;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

/**
 * One shared instance per process. getInstance is synchronized, so concurrent first calls still
 * create only one.
 */
public class ThankYouRepository {

    private static ThankYouRepository instance;

    public static synchronized ThankYouRepository getInstance() {
        if (instance == null) {
            instance = new ThankYouRepository();
        }
        return instance;
    }

    public Observable<JsonElement> fetchOrders(String orderId) {
        // The session token is read on every call, so each fetch uses the current session.
        String authToken = AppConstants
                .getSessionToken(BriveraApplication.getCurrentInstance());
        return ApiClient.createApi(authToken).getCheckoutOrder(orderId);
    }
}
