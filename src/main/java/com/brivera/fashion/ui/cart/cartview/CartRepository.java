package com.brivera.fashion.ui.cart.cartview;

import c.a.e_2;

import com.google.a.j;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

/**
 * Holds no request state. Each call builds a new API client with the session token read at that
 * moment, so a login or logout takes effect on the next request.
 */
public class CartRepository {
    private static CartRepository instance;

    /**
     * Created lazily. The second null check inside the lock stops two threads from each creating
     * one.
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

    public e_2<j> getCart() {
        return ApiClient.createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance()))
                .getCart();
    }

    public e_2<j> getWishList() {
        return ApiClient.createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance()))
                .getWishList();
    }

    public e_2<j> getRecentItems() {
        return ApiClient.createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance()))
                .getRecentItems();
    }

    /**
     * Reads the login flag from stored preferences on every call rather than caching it.
     */
    public boolean isLoggedIn() {
        return VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().isLoggedIn();
    }

    public e_2<j> getPromos() {
        return ApiClient.createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance()))
                .getPromos();
    }
}
