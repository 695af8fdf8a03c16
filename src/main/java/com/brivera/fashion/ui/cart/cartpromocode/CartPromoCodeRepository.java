package com.brivera.fashion.ui.cart.cartpromocode;

import c.a.e_2;

import com.google.a.j;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

import java.util.HashMap;

/**
 * Process-wide singleton. Each call builds a new API client with the current session token.
 */
public class CartPromoCodeRepository {

    private static CartPromoCodeRepository instance;

    /**
     * Created lazily under a class lock on first use.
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

    /**
     * Requests the coupon list. loadCoupons parses the result as CouponResponse.
     */
    public e_2<j> fetchCart() {
        return ApiClient.createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance())).getCoupons();
    }

    public e_2<j> applyPromoCode(String promoCode) {
        HashMap<String, Object> map = new HashMap<>();
        // The request body carries the code under the single key promoCode.
        map.put("promoCode", promoCode);
        return ApiClient.createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance())).applyPromoCode(map);
    }

    public e_2<j> removeAppliedPromo() {
        return ApiClient.createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance())).removePromoCode();
    }

    /**
     * Reads the login flag from stored preferences.
     */
    public boolean isUserLoggedIn() {
        VolleyManager preferences = VolleyManager.getInstance(BriveraApplication.getCurrentInstance());
        return preferences.getPreferences().isLoggedIn();
    }
}
