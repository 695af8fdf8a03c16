/*
 * Keeps one process-wide cache of saved items fetched from the "saveditems/api/list" endpoint with
 * a bearer token, keyed by SKU or, failing that, by product id. getInstance builds the helper and
 * immediately starts a fetch, but the response arrives asynchronously, so the cache stays empty
 * until then. Each successful parse rebuilds the cache and stores its size under "wishlist_count";
 * a parse failure leaves both as they were, and a network error leaves the cache but resets the
 * count to 0. Callers learn the outcome through Listener.
 */
package com.brivera.fashion.myaccount;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.prefs.SessionPrefs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WishlistHelper {
    private static WishlistHelper instance;
    /**
     * Insertion-ordered so fetchAll returns items in response order; two items with the same key
     * keep one entry, holding the later value at the first item's position.
     */
    final Map<String, WishList> wishlistCache = new LinkedHashMap<>();
    /**
     * Cleared only by clearCache, so each successful response adds product ids to those already
     * held instead of replacing them.
     */
    final Set<String> productIds = new HashSet<>();

    /**
     * Synchronized so only one instance is created; the first call also starts the first fetch.
     */
    public static synchronized WishlistHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WishlistHelper(context);
            instance.populateWishlist(context);
        }
        return instance;
    }

    public WishlistHelper(Context context) {
    }

    /**
     * Counts distinct keys, so two items sharing a SKU count once; the context is not used.
     */
    public int getCount(Context context) {
        return wishlistCache.size();
    }

    /**
     * Returns a copy in insertion order, so callers can change it without touching the cache.
     */
    public List<WishList> fetchAll() {
        return new LinkedList<>(wishlistCache.values());
    }

    /**
     * Items without a SKU are keyed by product id, so a product id can match here too.
     */
    public boolean isInWishlistSKU(String skuId) {
        return wishlistCache.keySet().contains(skuId);
    }

    public void populateWishlist(Context context) {
        populateWishlist(context, null);
    }

    public void clearCache(Context context) {
        wishlistCache.clear();
        productIds.clear();
        VolleyManager.getInstance(context).getPreferences().setPrefInt("wishlist_count", 0);
    }

    public void populateWishlist(final Context context, final Listener listener) {
        final SessionPrefs appPreferences = VolleyManager.getInstance(context).getPreferences();
        Map<String, String> customHeader = new HashMap<>();
        customHeader.put("User-Agent", AppUtils.getUserAgent(context));
        customHeader.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(context));
        // GET with the user agent and encoded access token as headers.
        CachingStringRequest2 stringRequest = new CachingStringRequest2(context, Request.Method.GET,
                Request.Priority.IMMEDIATE,
                AppConstants.getConfiguredApiBaseUrl(context) + "saveditems/api/list",
                null,
                customHeader,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AppLog.debug("storefront", response.toString());
                        List<WishList> wishlistData = null;
                        try {
                            wishlistData = AppUtils.gson.fromJson(response, new TypeToken<List<WishList>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onResponse(false);
                            }
                            return;
                        }
                        // An empty body leaves wishlistData null. The cache is then
                        // emptied and the count set to 0.
                        wishlistCache.clear();
                        if (wishlistData == null) {
                            appPreferences.setPrefInt("wishlist_count", 0);
                        } else {
                            // entries are keyed by SKU, falling back to the product id
                            for (WishList item : wishlistData) {
                                wishlistCache.put(item.sku_id != null ? item.sku_id : item.product_id, item);
                                productIds.add(item.product_id);
                            }
                            // The stored count is the number of distinct keys: three items, two
                            // sharing a SKU, store 2.
                            appPreferences.setPrefInt("wishlist_count", wishlistCache.size());
                        }

                        if (listener != null) {
                            listener.onResponse(true);
                        }
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The listener is told before the count is reset, so a listener that reads
                        // "wishlist_count" still sees the old value; the cache itself is left
                        // unchanged.
                        if (listener != null) {
                            listener.onResponse(false);
                        }
                        appPreferences.setPrefInt("wishlist_count", 0);
                    }
                });
        // Keeps the response out of Volley's cache, so every call reaches the server.
        stringRequest.setShouldCache(false);
        VolleyManager.getInstance(context).addToRequestQueue(stringRequest);

    }


    /**
     * Called once per request: true only after the cache has been rebuilt, false after a parse or
     * network failure.
     */
    public interface Listener {
        void onResponse(boolean success);
    }
}
