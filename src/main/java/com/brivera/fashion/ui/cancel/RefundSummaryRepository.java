/*
 * Provides one shared RefundSummaryRepository that turns a cancel request body and a cart id into
 * an API call returning the raw JSON refund summary.
 */
package com.brivera.fashion.ui.cancel;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.ui.ordersummary.OrderSummaryApi;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

public class RefundSummaryRepository {
    private static RefundSummaryRepository instance;

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the second
     * null test stops two threads that both passed the first test from creating two instances. The
     * lock is held on OrderSummaryApi.class.
     */
    public static RefundSummaryRepository getInstance() {
        if (instance == null) {
            synchronized (OrderSummaryApi.class) {
                if (instance == null) {
                    instance = new RefundSummaryRepository();
                }
            }
        }
        return instance;
    }

    public Observable<JsonElement> fetchRefundSummary(JsonObject body, String cartId) {
        // The base URL is read on every call, so each request goes to the base URL current at
        // that moment.
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).getCancelItemSummary(cartId, body);
    }
}
