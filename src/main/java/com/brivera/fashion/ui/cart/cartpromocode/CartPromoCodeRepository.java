/*
 * Gives CartPromoCodeViewModel one shared entry point for the coupon list, apply and remove
 * requests, and for the stored login flag. Each network method builds its client from the
 * configured base URL of the current application instance.
 */
package com.brivera.fashion.ui.cart.cartpromocode;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

import java.util.HashMap;

/**
 * Process-wide singleton. Each call builds a new API client with the current base URL.
 */
public class CartPromoCodeRepository {

    private static CartPromoCodeRepository instance;

    /**
     * The check on instance is repeated inside the lock so that two threads racing on first use
     * create only one repository.
     */
    public static CartPromoCodeRepository getInstance() {
        if (instance == null) {
            synchronized (CartPromoCodeRepository.class) {
                if (instance == null) {
                    instance = new CartPromoCodeRepository();
                }
            }
        }
        return instance;

    }

    public Observable<JsonElement> fetchCoupons() {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).getCoupons();
    }

    /**
     * The code is sent as the single "promoCode" entry of the request map.
     */
    public Observable<JsonElement> applyPromoCode(String promoCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("promoCode", promoCode);
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).applyCoupon(map);
    }

    public Observable<JsonElement> removeAppliedPromo() {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).removeCoupon();
    }

    /**
     * Reads the login flag from the preferences that VolleyManager holds, not from the server.
     */
    public boolean isUserLoggedIn() {
        return VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().isLoggedIn();
    }
}
