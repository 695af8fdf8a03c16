package com.brivera.fashion.ui.ordersummary;

import c.a.e_2;

import com.google.a.j;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.Constants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

/**
 * Process-wide singleton, created on the first getInstance call.
 */
public class OrderSummaryApi {

    private static OrderSummaryApi instance;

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

    public e_2<j> getCart() {
        // A new client is built on every call with the current session token, so a token change is
        // picked up by the next request.
        ApiClient apiClient = ApiClient.createApi(Constants.getSessionToken(BriveraApplication.getCurrentInstance()));
        return apiClient.getCart();
    }

    public e_2<j> getCartByCode(String couponCode) {
        ApiClient apiClient = ApiClient.createApi(Constants.getSessionToken(BriveraApplication.getCurrentInstance()));
        return apiClient.getCartByCode(couponCode);
    }

    public e_2<j> getAddresses() {
        ApiClient apiClient = ApiClient.createApi(Constants.getSessionToken(BriveraApplication.getCurrentInstance()));
        return apiClient.getAddresses();
    }

    /**
     * Clearing the cart yields no body, hence Void.
     */
    public e_2<Void> clearCart() {
        ApiClient apiClient = ApiClient.createApi(Constants.getSessionToken(BriveraApplication.getCurrentInstance()));
        return apiClient.clearCart();
    }

}
