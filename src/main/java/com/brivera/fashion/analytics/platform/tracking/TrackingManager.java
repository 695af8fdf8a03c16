/*
 * Turns app actions into calls on several analytics back ends. Most methods pass their arguments
 * straight to FirebaseTracking or build a Track for Tracking.trackScreenOpenEvent, while the send
 * methods build Facebook, AppsFlyer and Evnolia payloads themselves. Evnolia events go through
 * PushHelper.logEvent with a PushHelperBundle, or through AnalyticsEvents.sendEvnoliaEvent for
 * wishlist adds. No state is kept between calls, so the methods can be called in any order.
 */
package com.brivera.fashion.analytics.platform.tracking;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.cart.Cart;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.thankyou.OrderData;
import com.brivera.fashion.util.AnalyticsEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static facade over the Firebase, Facebook, AppsFlyer and Evnolia tracking calls. No method
 * returns a result.
 */
public class TrackingManager {

    public static void trackCartPushData(Context activity, Cart cartData) {
        // A fresh Track is made for each call. Only screenName and, when given, cartData are set
        // before it goes to Tracking.
        Track track = new Track();
        track.screenName = GTMConstant.MY_CART;

        // A null cart leaves track.cartData at its initial value instead of storing null.
        if (cartData != null) {
            track.cartData = cartData;
        }

        Tracking.trackScreenOpenEvent(activity, track);
    }

    /**
     * Follows the same path as trackCartPushData, but with a caller-chosen screen name and no
     * cart.
     */
    public static void trackScreenOpenEvent(Context activity, String screenName) {
        Track track = new Track();
        track.screenName = screenName;

        Tracking.trackScreenOpenEvent(activity, track);
    }

    public static void trackTransactionFail() {
    }

    public static void trackOpenProductDetailFromCart() {
        Track track = new Track();
        track.screenName = GTMConstant.MY_CART;
        // FirebaseTracking receives the Track with screenName MY_CART.
        FirebaseTracking.trackCartOpenProductDetail(track);
    }

    public static void trackRemoveProductFromCart(List<CartItem> cartItems, int index) {
        Track track = new Track();
        track.screenName = GTMConstant.MY_CART;
        FirebaseTracking.trackCartRemoveProduct();
        // Sends the generic cart-remove event, then the item event with the application instance,
        // the list and the index passed in.
        FirebaseTracking.trackRemoveFromCart(BriveraApplication.getCurrentInstance(), cartItems, index);
    }

    public static void trackProductEditFromCart() {
        // Passes CART_PAGE, whose value equals MY_CART.
        FirebaseTracking.trackCartEditProduct(GTMConstant.CART_PAGE);
    }

    public static void trackCouponApply(CartResponse cartResponse) {
        FirebaseTracking.trackCartApplyCoupon(cartResponse);
    }

    public static void trackProceedToCheckout(List<CartItem> cartItems) {
        FirebaseTracking.trackProceedToCheckout(BriveraApplication.getCurrentInstance(), cartItems);
    }

    public static void trackOrderSummarySelectAddress(String orderAmount) {
        FirebaseTracking.trackOrderSummarySelectAddress(orderAmount);
    }

    public static void trackMoveProductToWishlist(Context context, String productId) {
        // This also sends the Evnolia "ADDTOWISHLIST" and AppsFlyer wishlist events.
        FirebaseTracking.trackCartMoveProductToWishlist();
        sendWishlistAddEventToAppsFlyer(context, productId);
    }

    public static void trackPaymentPayAmountOpen(String screenName) {
        FirebaseTracking.trackPaymentPayAmountOpen(screenName);
    }

    public static void trackPaymentPayAmountClose(String screenName) {
        FirebaseTracking.trackPaymentPayAmountClose(screenName);
    }

    public static void trackThankYouPage(ArrayList<CartItem> cartItems, String orderId, ArrayList<OrderData> orders, int totalTransactionValue, int shipping) {
        FirebaseTracking.trackThankyouPage(cartItems, orderId, orders, totalTransactionValue, shipping);
    }

    public static void trackContinueShoppingFromThankYou(String orderId) {
        FirebaseTracking.trackThankyouContinueShop(orderId);
    }

    public static void trackThankYouRating(String rating) {
        FirebaseTracking.trackThankouRating(rating);
    }

    public static void trackPaymentOptionSelection(String selectedType, String paymentMethod) {
        FirebaseTracking.trackPaymentOptionSelection(selectedType, paymentMethod);
    }

    public static void trackErrorPages(String currentScreen, String label, String errorCode, String message) {
        FirebaseTracking.trackErrorPages(currentScreen, label, errorCode, message);
    }

    public static void trackOrderSummaryChangeAddressClick(String orderAmount) {
        FirebaseTracking.trackOrderSummaryChangeAddressClick(orderAmount);
    }

    public static void trackCartAddMoreFromWishlist() {
        FirebaseTracking.trackCartAddMoreFromWishlist();
    }

    public static void trackOrderSummaryProceedToPay(List<CartItem> cartItems) {
        FirebaseTracking.trackConfirmAndPay(cartItems);
    }

    public static void trackPayButton(Context context, ArrayList<CartItem> cartItems) {
        FirebaseTracking.trackPayButton(context, cartItems);
    }

    public static void sendThankYouPageEventToEvnolia(Context context, ArrayList<OrderData> orderDataResult, String orderId, int totalTransactionValue) {
        // A null or empty order list sends nothing. Only the first order's paymentMode is used as
        // the Evnolia event name, and it must be non-empty for Evnolia to send.
        if (orderDataResult != null && orderDataResult.size() > 0) {
            PushHelperBundle pushHelperBundle = new PushHelperBundle();
            pushHelperBundle.bundleType = PushHelperBundle.TYPE_ORDER_SUCCESS;
            pushHelperBundle.methodType = orderDataResult.get(0).paymentMode;
            pushHelperBundle.orderId = orderId;
            // The int total becomes its decimal string, so 1499 gives "1499", which Evnolia sends
            // as the "amount" attribute.
            pushHelperBundle.orderPrice = String.valueOf(totalTransactionValue);

            // With a null context the bundle is built but nothing is logged.
            if (context != null)
                PushHelper.logEvent(context, pushHelperBundle);
        }
    }

    public static void sendThankYouEventToFacebook(Context context, String orderId, int totalTransactionValue) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("fb_order_id", orderId);
            params.put("fb_currency", GTMConstant.FirebaseConstants.CURRENCY_CODE_VALUE);
            // The int total reaches the float value through its string form, so 1499 becomes
            // "1499" and then 1499.0f. Any exception is printed and the event is dropped.
            AnalyticsEvents.sendFacebookEvent(context, "fb_mobile_purchase", Float.valueOf(String.valueOf(totalTransactionValue)), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendThankYouEventToAppsFlyer(Context context, String orderId, int totalTransactionValue, ArrayList<CartItem> cartItems, String customerId) {
        try {
            // Three parallel lists filled in cart order, so position i in each list refers to the
            // same item.
            List af_quantity = new ArrayList<>();
            List af_content_id = new ArrayList<>();
            List af_price = new ArrayList<>();
            // A null cartItems or item.product throws here, and the catch prints it, so no
            // purchase event is sent.
            for (CartItem item : cartItems) {
                af_quantity.add(item.qty);
                af_content_id.add(item.product.id);
                // Price falls back to the list price when discountPrice is zero or less. For
                // example, discountPrice 0 with price 999 sends "999".
                if(item.product.discountPrice > 0){
                    af_price.add(String.valueOf(item.product.discountPrice));
                }else{
                    af_price.add(String.valueOf(item.product.price));
                }
            }

            Map data = new HashMap<>();

            data.put("af_content_id", af_content_id);
            data.put("af_price", af_price);
            data.put("af_quantity", af_quantity);
            data.put("af_currency", "INR");
            data.put("af_order_id", orderId);
            // The order id fills both the order and receipt fields, and revenue is the int total,
            // not a string.
            data.put("af_receipt_id", orderId);
            data.put("af_revenue", totalTransactionValue);
            data.put("af_user_id", customerId);

            // Unlike the per-item basket events, the purchase sends one event for the whole order.
            AppsFlyerLib.getInstance().trackEvent(context, "af_purchase", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendWishlistEventToFacebook(Context context, String productId, String productSlug, int totalTransactionValue) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            // The slug goes in as the content type and the product id as the content id. The int
            // value is converted to float as in sendThankYouEventToFacebook.
            params.put("fb_content_type", productSlug);
            params.put("fb_content_id", productId);
            params.put("fb_currency", GTMConstant.FirebaseConstants.CURRENCY_CODE_VALUE);
            AnalyticsEvents.sendFacebookEvent(context, "fb_mobile_add_to_wishlist", Float.valueOf(String.valueOf(totalTransactionValue)), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendWishlistAddEventToAppsFlyer(Context context, String productId) {
        // The Evnolia event goes out first. There is no try here, so an exception reaches the
        // caller and the AppsFlyer event is not sent.
        AnalyticsEvents.sendEvnoliaEvent(context, "ADDTOWISHLIST", "pid", productId);
        // AppsFlyer gets only the product id, with no price or currency.
        Map<String, Object> mappedValue = new HashMap<String, Object>();

        mappedValue.put("af_content_id", productId);
        AppsFlyerLib.getInstance().trackEvent(context, "af_add_to_wishlist", mappedValue);
    }

    public static void sendCartImpressionsToAppsFlyer(Context context, List<CartItem> items) {
        // An exception stops the loop, so later items are not sent, and the empty catch prints
        // nothing.
        try {
            // A null or empty list sends nothing.
            if (items != null && items.size() > 0) {
                for (CartItem item : items) {
                    // Sends one af_view_basket event per item rather than one per basket.
                    Map<String, Object> values = new HashMap<>();
                    values.put("af_content_id", item.id);
                    // Uses item.discountPrice as is, with no fallback to a list price as in the
                    // purchase event.
                    values.put("af_price", item.discountPrice);
                    values.put("af_quantity", item.qty);
                    values.put("af_currency", "INR");
                    AppsFlyerLib.getInstance().trackEvent(context, "af_view_basket", values);
                }
            }
        } catch (Exception e) {

        }
    }

    public static void trackCartMoveProductFromWishlist() {
        FirebaseTracking.trackCartMoveProductFromWishlist();
    }

    public static void trackShowUserReferralEvents(String page) {
        FirebaseTracking.trackShowUserReferralEvents(page);
    }

    public static void trackUserSignupReferralEvents(String page) {
        FirebaseTracking.trackUserSignupReferralEvents(page);
    }

    /**
     * Passes the three values on unchanged and in the same order.
     */
    public static void trackErrorPagesClick(String type, String searchTerm, String skuId) {
        FirebaseTracking.trackErrorPagesClick(type,searchTerm,skuId);
    }
}
