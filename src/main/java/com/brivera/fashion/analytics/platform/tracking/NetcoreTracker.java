/*
 * Each public static method turns one shopping or navigation event from a Track object into
 * Netcore-style data. Fields go into a JSONObject, that object (or one object per cart item) goes
 * into a JSONArray, and the array is stored under the key payload in mainPayload. Every method
 * first checks Config.isNetcoreEnabled and builds nothing when it returns false. JSONException is
 * caught and printed, but other exceptions escape everywhere except trackThankyouPage, so the
 * Track fields that each method reads must be non-null.
 */
package com.brivera.fashion.analytics.platform.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.platform.helper.Config;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Builds Netcore event payloads; the payloads are not sent anywhere.
public class NetcoreTracker {
    private static NetcoreTracker netcoreTracker;

    private static NetcoreTracker getInstance(Context context){
        if(netcoreTracker == null){
            netcoreTracker = new NetcoreTracker();
        }
        return netcoreTracker;
    }
    public static void trackScreenOpen(Context context, Track track) {
        try {
            if(Config.isNetcoreEnabled(context)) {
                JSONObject payload = new JSONObject();
                JSONArray array = new JSONArray();
                JSONObject mainPayload = new JSONObject();
                payload.put("s^screenname", track.screenName);
                // TextUtils.isEmpty is true for both null and "", so TYPE_OF_PAGE is added only
                // when there is real text. For example, screenName Home with extraValue null gives
                // {payload:[{s^screenname:Home}]}.
                if (!TextUtils.isEmpty(track.extraValue)) {
                    payload.put("s^TYPE_OF_PAGE", track.extraValue);
                }
                array.put(payload);
                mainPayload.put("payload", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackProductView(Context context, Track track) {
        if(Config.isNetcoreEnabled(context)) {
            JSONObject payload = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject mainPayload = new JSONObject();

            try {
                // Product view, add to cart and both wishlist methods build the same single entry:
                // the product id, sellingPrice and a fixed quantity of 1.
                payload.put("i^prid", track.product.id);
                payload.put("f^prprice", track.product.sellingPrice);
                payload.put("i^prqt", 1);
                array.put(payload);
                mainPayload.put("payload", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Track for Add to Cart
     */
    public static void trackAddToCart(Context context, Track track) {
        if(Config.isNetcoreEnabled(context)) {
            JSONObject payload = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject mainPayload = new JSONObject();

            try {
                payload.put("i^prid", track.product.id);
                payload.put("f^prprice", track.product.sellingPrice);
                // The quantity is always 1 here, however many units of the product the cart holds.
                payload.put("i^prqt", 1);
                array.put(payload);
                mainPayload.put("payload", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackRemoveFromCart(Context context, Track track) {
        if(Config.isNetcoreEnabled(context)) {
            // This log line dereferences track.cart before any check, so track and track.cart must
            // be non-null; a null cartItemList is logged as size 0.
            Log.i("Netcore", "Calling trackRemoveFromCart " +String.valueOf(context != null) + " : " +String.valueOf(track != null) + " : " + (track.cart.cartItemList != null ? track.cart.cartItemList.size() : 0));
            JSONObject payload = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject mainPayload = new JSONObject();
            Log.i("Netcore", "Step 1");
            try {
                // Only the first cart item is reported, and its price comes from product.price
                // rather than sellingPrice. With an empty or null list nothing is added, so
                // mainPayload stays empty.
                if (track.cart.cartItemList != null && track.cart.cartItemList.size() > 0) {
                    payload.put("i^prid", track.cart.cartItemList.get(0).product.id);
                    payload.put("f^prprice", track.cart.cartItemList.get(0).product.price);
                    // qty comes from the cart item, unlike the fixed 1 used for views and
                    // additions.
                    payload.put("i^prqt", track.cart.cartItemList.get(0).qty);
                    array.put(payload);
                    mainPayload.put("payload", array);
                    Log.i("Netcore", "Step 2");
                    Log.i("Netcore", "Step 3");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackProceedToCheckout(Context context, Track track) {
        if(Config.isNetcoreEnabled(context)) {
            try {
                // Logs whether context and track are non-null before reading track.cart, which
                // throws if track or its cart is null.
                AppLog.debug("Netcore", "Calling trackProceedToCheckout" +String.valueOf(context != null) + " : " +String.valueOf(track != null));
                JSONArray array = new JSONArray();
                JSONObject mainPayload = new JSONObject();
                // Adds one entry per cart item, each repeating the order-level total, promo code
                // and subTotal; two items give a two-element array with identical totals. An empty
                // list yields an empty array, while a null list throws past the JSONException
                // catch.
                ArrayList<CartItem> cartItemList = track.cart.cartItemList;
                for(int i = 0; i < cartItemList.size(); i++){
                    JSONObject payload = new JSONObject();
                    CartItem item = cartItemList.get(i);
                    // Uses item.id, the cart item's own id, whereas trackRemoveFromCart uses
                    // item.product.id.
                    payload.put("i^prid", item.id);
                    payload.put("i^prqt", item.qty);
                    payload.put("f^total_amount", track.total);
                    payload.put("s^PROMO_CODE", track.cart.promoCode);
                    payload.put("i^ORDER_TOTAL", track.subTotal);
                    array.put(payload);
                }
                mainPayload.put("payload", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the subTotal and payAmount payload.
     */
    public static void trackOrderSummaryConfirmAndPay(Context context, Track track) {
        if(Config.isNetcoreEnabled(context)) {
            JSONObject payload = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject mainPayload = new JSONObject();
            try {
                // These totals come from track itself, while trackPayButton reads its totals from
                // track.cart.
                payload.put("f^SUBTOTAL", track.subTotal);
                payload.put("f^PAYAMOUNT", track.total);
                array.put(payload);
                mainPayload.put("payload", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackPayButton(Context context, Track track) {
        if(Config.isNetcoreEnabled(context)) {
            JSONObject payload = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject mainPayload = new JSONObject();

            try {
                // Requires track.cart and track.payment to be non-null; the payment mode is stored
                // under s^payment_option.
                payload.put("i^sub_total", track.cart.total);
                payload.put("i^pay_amount", track.cart.payAmount);
                payload.put("s^payment_option", track.payment.paymentMode);

                array.put(payload);
                mainPayload.put("payload", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackThankyouPage(Context context, Track track) {
        if(Config.isNetcoreEnabled(context)) {
            try {
                AppLog.debug("Netcore", "Calling trackThankyouPage" +String.valueOf(context != null) + " : " +String.valueOf(track != null));
                JSONArray array = new JSONArray();
                JSONObject mainPayload = new JSONObject();
                ArrayList<CartItem> cartItemList = track.cart.cartItemList;
                // The inner catch lets a failing item be skipped while later items are still
                // added, and the outer catch absorbs anything else, such as a null cart or list.
                for (int i = 0; i < cartItemList.size(); i++) {
                    try {
                        CartItem item = cartItemList.get(i);
                        JSONObject payload = new JSONObject();
                        // As in trackProceedToCheckout, the id is the cart item's id; the order
                        // number, amount and payment mode come from track.orderHelper and repeat
                        // in every entry.
                        payload.put("i^prid", item.id);
                        payload.put("s^order_number", track.orderHelper.orderId);
                        payload.put("i^total_amount", track.orderHelper.orderAmount);
                        payload.put("s^payment_mode", track.orderHelper.paymentMode);
                        array.put(payload);
                        // payload is stored again on each pass, so after the loop it holds the
                        // full array; with no items, the key is never set.
                        mainPayload.put("payload", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public static void trackSearch(Context context, Track track) {
        if(Config.isNetcoreEnabled(context)) {
            JSONObject payload = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject mainPayload = new JSONObject();
            try {
                // A null keyword leaves the key out, because JSONObject.put with a null value
                // removes the mapping.
                payload.put("s^search_term", track.keyword);
                array.put(payload);
                mainPayload.put("payload", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackAddToWishlist(Context context, Track track) {
        if(Config.isNetcoreEnabled(context)) {
            JSONObject payload = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject mainPayload = new JSONObject();

            try {
                payload.put("i^prid", track.product.id);
                payload.put("i^prqt", 1);
                payload.put("f^prprice", track.product.sellingPrice);
                array.put(payload);
                mainPayload.put("payload", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackRemoveFromWishlist(Context context, Track track) {
        if(Config.isNetcoreEnabled(context)) {
            JSONObject payload = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject mainPayload = new JSONObject();

            try {
                // Builds the same entry as trackAddToWishlist; the two events differ only in which
                // method the caller invokes.
                payload.put("i^prid", track.product.id);
                payload.put("i^prqt", 1);
                payload.put("f^prprice", track.product.sellingPrice);
                array.put(payload);
                mainPayload.put("payload", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
