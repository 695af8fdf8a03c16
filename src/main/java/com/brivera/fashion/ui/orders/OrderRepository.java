package com.brivera.fashion.ui.orders;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

/**
 * Lazily created singleton. The lock is only entered while instance is still null, and the second
 * check stops a thread that waited from building another instance.
 */
public class OrderRepository {

    private static OrderRepository instance;

    public static OrderRepository getInstance() {
        if (instance == null) {
            synchronized (OrderRepository.class) {
                if (instance == null) {
                    instance = new OrderRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the API with the base URL current at call time, so a changed base URL applies from
     * the next fetch.
     */
    public Observable<JsonElement> fetchOrders() {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).getInProgressOrders();
    }

}
