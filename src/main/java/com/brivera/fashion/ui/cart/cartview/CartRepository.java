/*
 * Fetches the cart, the wish list, saved addresses and active promos as raw JSON observables, and
 * reads the login flag, for the cart screen's view model. A single shared instance is handed out.
 */
package com.brivera.fashion.ui.cart.cartview;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

/**
 * Holds no request state. Each call builds a new API client with the base URL read at that
 * moment, so a changed base URL takes effect on the next request.
 */
public class CartRepository {
    private static CartRepository instance;

    /**
     * Creates the instance lazily on the first call. The re-check inside the class lock stops a
     * thread that was waiting on the lock from creating a second instance after another thread has
     * made one.
     */
    public static CartRepository getInstance() {
        if (instance == null) {
            synchronized (CartRepository.class) {
                if (instance == null) {
                    instance = new CartRepository();
                }
            }
        }
        return instance;
    }

    public Observable<JsonElement> getCart() {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()))
                .getCart();
    }

    public Observable<JsonElement> getWishList() {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()))
                .getInStockWishlist();
    }

    public Observable<JsonElement> getAddresses() {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()))
                .getAddresses();
    }

    /**
     * Unlike the other methods, this makes no API call. It reads the stored login flag from the
     * preferences held by VolleyManager and returns at once.
     */
    public boolean isLoggedIn() {
        return VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().isLoggedIn();
    }

    public Observable<JsonElement> getPromos() {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()))
                .getCachedActivePromos();
    }
}
