/*
 * Keeps the cart badge count in one place. The count is stored in VolleyManager preferences under
 * "cart_count" and pushed to the registered CartCountListeners. fetchCartCount gets the count from
 * the server, then stores and broadcasts it; updateCartCount and clearCartCount set it locally,
 * and refreshCartCount rebroadcasts the stored value. The singleton keeps a reference to each
 * listener until removeListener is called.
 */
package com.brivera.fashion.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.json.JsonHelper;
import com.brivera.fashion.util.network.CachingStringRequest2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CartCountManager {

    private static CartCountManager instance;

    /**
     * Registration order is notification order, and addListener ignores duplicates.
     */
    private ArrayList<CartCountListener> listeners = new ArrayList<>();

    public interface CartCountListener {
        /**
         * Receives each count the manager broadcasts, including 0 after clearCartCount.
         */
        public void cartCountCallback(int cartCount);
    }

    private CartCountManager() {

    }

    public static CartCountManager getInstance() {
        if (instance == null) {
            instance = new CartCountManager();
        }
        return instance;
    }

    public void addListener(CartCountListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CartCountListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Rebroadcasts the stored count without a network call.
     */
    public void refreshCartCount(Context context) {
        int count = VolleyManager
                .getInstance(context)
                .getPreferences().getInt("cart_count");

        notifyListeners(count);
    }

    /**
     * Removes the stored value and tells listeners the count is 0.
     */
    public void clearCartCount(Context context) {
        VolleyManager.getInstance(context)
                .getPreferences().remove("cart_count");
        notifyListeners(0);
    }

    /**
     * Sends a non-cached GET at immediate priority, carrying the user agent and a bearer token. On
     * a response, the parsed cartCount is saved and then broadcast. A parse failure is only
     * printed, and the error listener is empty, so on a failed request listeners keep the last
     * count they received. Exceptions while building the request are printed as well.
     */
    public void fetchCartCount(final Context context) {
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", AppUtils.getUserAgent(context));
            headers.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(context));
            CachingStringRequest2 request = new CachingStringRequest2(
                    context.getApplicationContext(), Request.Method.GET,
                    Request.Priority.IMMEDIATE, AppConstants.getConfiguredBaseUrl(context)
                    + "/jarvis-order-service/v1/cart/count", null, headers,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                int count = JsonHelper.CartParser.parseCart(response).cartCount;
                                saveCartCount(context, count);
                                notifyListeners(count);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            request.setShouldCache(false);
            VolleyManager.getInstance(context).addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void saveCartCount(Context context, int count) {
        VolleyManager.getInstance(context).getPreferences().putInt("cart_count", count);
    }

    /**
     * For callers that already know the count. It is saved before listeners are told, so a later
     * refreshCartCount broadcasts the same value.
     */
    public void updateCartCount(Context context, int cartCount) {
        saveCartCount(context, cartCount);
        notifyListeners(cartCount);
    }

    private void notifyListeners(int cartCount) {
        try {
            // An exception from any listener ends delivery to the remaining listeners. A copy
            // is iterated, so a listener may remove itself during the callback.
            for (CartCountListener listener : new ArrayList<>(listeners)) {
                listener.cartCountCallback(cartCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
