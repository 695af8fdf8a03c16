/*
 * Wraps the order summary requests behind one shared instance. Each method builds a Retrofit
 * interface for the configured base URL of the current application instance and returns the call's
 * Observable without subscribing, so the caller chooses the threads and when the request runs. The
 * cart, buy-now cart and address calls return raw JSON for the caller to parse, and removing the
 * selected address returns Void.
 */
package com.brivera.fashion.ui.ordersummary;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;
import com.brivera.fashion.util.network.retrofit.RetrofitApiInterface;

public class OrderSummaryApi {

    private static OrderSummaryApi instance;

    /**
     * Created on the first call: the outer null check skips the lock once the instance exists, and
     * the inner check stops a caller that waited on the lock from creating a second one.
     */
    public static OrderSummaryApi getInstance() {
        if (instance == null) {
            synchronized (OrderSummaryApi.class) {
                if (instance == null){
                    instance = new OrderSummaryApi();
                }
            }
        }
        return instance;
    }

    public Observable<JsonElement> getCart() {
        // A new client is built on every call with the current base URL, so a base URL change is
        // picked up by the next request.
        RetrofitApiInterface apiClient = ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()));
        return apiClient.getCart();
    }

    public Observable<JsonElement> getBuyNowCart(String tempCartId) {
        RetrofitApiInterface apiClient = ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()));
        return apiClient.getBuyNowCart(tempCartId);
    }

    /**
     * Returns the result of the selected-address endpoint.
     */
    public Observable<JsonElement> getAddresses() {
        RetrofitApiInterface apiClient = ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()));
        return apiClient.getSelectedAddress();
    }

    /**
     * Removing the selected address yields no body, hence Void.
     */
    public Observable<Void> removeSelectedAddress() {
        RetrofitApiInterface apiClient = ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()));
        return apiClient.removeSelectedAddress();
    }

}
