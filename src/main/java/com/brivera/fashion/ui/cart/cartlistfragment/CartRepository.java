/*
 * Keeps one shared instance that sends cart-item removal and wishlist-add requests, and bumps a
 * wishlist count kept in local preferences. Each request builds its API client from the configured
 * base URL and returns the call as an Observable for the caller to subscribe to.
 */
package com.brivera.fashion.ui.cart.cartlistfragment;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

import java.util.HashMap;

public class CartRepository {
    private static CartRepository instance;

    /**
     * The null check is repeated inside the lock so that threads that raced past the first check
     * do not each create an instance.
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

    /**
     * A new API client is built with the current base URL on every call, so a changed base URL
     * applies to the next request.
     */
    public Observable<JsonElement> removeCartItem(String skuId) {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).removeCartItem(skuId);
    }

    /**
     * The request body is a map with keys sku, line, product and isSelected, and isSelected is
     * always true.
     */
    public Observable<Void> addToWishList(String sku, String lineId, String productId) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("sku", sku);
        paramMap.put("line", lineId);
        paramMap.put("product", productId);
        paramMap.put("isSelected", true);
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).addToWishlist(paramMap);

    }

    /**
     * Reads the stored wishlist_count and writes it back plus one as two separate preference
     * calls.
     */
    public void incrementWishlistCount() {
        int wishlistCount = VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getInt("wishlist_count");
        VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().putInt("wishlist_count", wishlistCount + 1);
    }

}
