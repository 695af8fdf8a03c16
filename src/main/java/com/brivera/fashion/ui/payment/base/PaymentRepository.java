/*
 * Assembles the map or JSON bodies for the checkout network calls and hands each to a Retrofit API
 * created by ApiClient, returning the call as an RxJava Observable of raw JsonElement for the
 * caller to subscribe to and parse. One shared instance comes from getInstance and holds no
 * request state, so the methods can be called in any order. Offer calls and order placement go to
 * a buy-now endpoint when tempCartId is non-empty and to the regular cart endpoint otherwise. A
 * payment mode of "cod", compared ignoring case, drops the discount-related fields from the offer
 * and order bodies.
 */
package com.brivera.fashion.ui.payment.base;

import android.text.TextUtils;

import io.reactivex.Observable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.cart.payment.OfferDiscountResponse;
import com.brivera.fashion.model.cart.payment.PaymentMode;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Builds request bodies for offer, order and gateway calls. Every call except sendPayuRequest is
 * created with the current base URL.
 */
public class PaymentRepository {

    /**
     * Set once by getInstance and then shared by every caller; it is the class's only field.
     */
    private static PaymentRepository instance = null;

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static PaymentRepository getInstance() {
        if (instance == null) {
            synchronized (PaymentRepository.class) {
                if (instance == null) {
                    instance = new PaymentRepository();
                }
            }
        }
        return instance;
    }

    /**
     * paymentMode is compared with equalsIgnoreCase, so it must not be null. For example
     * paymentMode "COD" sends only paymentMethod (plus the gift card flag when enabled), while
     * "card" with sub-mode "VISA" sends paymentMethod, paymentMode and paymentSubModeCode.
     */
    public Observable<JsonElement> applyOfferDiscount(String paymentMethod, String paymentMode, String paymentSubModeCode, boolean isGiftCardSelected, String tempCartId) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("paymentMethod", paymentMethod);
        if (!paymentMode.equalsIgnoreCase("cod")) {
            data.put("paymentMode", paymentMode);
            if (!TextUtils.isEmpty(paymentSubModeCode)) {
                data.put("paymentSubModeCode", paymentSubModeCode);
            }
        }
        try {
            // isGiftCardSelected is sent only when the stored preference isGiftCardEnabled is
            // true; if reading it throws, the stack trace is printed and the request still goes
            // out without the flag.
            if (VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getBoolean("isGiftCardEnabled")) {
                data.put("isGiftCardSelected", isGiftCardSelected);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // A non-empty tempCartId selects the buy-now endpoint; null or empty uses the plain
        // one.
        if (!TextUtils.isEmpty(tempCartId))
            return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).applyBuyNowOfferDiscount(data, tempCartId);
        else
            return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).applyOfferDiscount(data);
    }

    /**
     * Same body as applyOfferDiscount plus cardBin when non-empty. cardBin sits outside the "cod"
     * check, so a cod request still carries it if given.
     */
    public Observable<JsonElement> applyCardOfferDiscount(String paymentMethod, String paymentMode, String paymentSubModeCode, String cardBin, boolean isGiftCardSelected, String tempCartId) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("paymentMethod", paymentMethod);
        if (!paymentMode.equalsIgnoreCase("cod")) {
            data.put("paymentMode", paymentMode);
            if (!TextUtils.isEmpty(paymentSubModeCode)) {
                data.put("paymentSubModeCode", paymentSubModeCode);
            }
        }
        if (!TextUtils.isEmpty(cardBin)) {
            data.put("cardBin", cardBin);
        }
        try {
            if (VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getBoolean("isGiftCardEnabled")) {
                data.put("isGiftCardSelected", isGiftCardSelected);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (!TextUtils.isEmpty(tempCartId))
            return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).applyBuyNowOfferDiscount(data, tempCartId);
        else
            return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).applyOfferDiscount(data);
    }

    /**
     * Builds a nested JsonObject: a "payment" object with method and gateway, an optional
     * "paymentDiscount" object and an optional "paymentDetails" array. paymentMode and its name
     * must not be null, since name is compared against "cod".
     */
    public Observable<JsonElement> placePaymentOrder(PaymentMode paymentMode, String paymentSubModeCode, boolean checkForPaymentDiscount, String cardBin, HashMap<String, String> pgParams, OfferDiscountResponse offerDiscountResponse, String tempCartId) {
        JsonObject jsonRequest = new JsonObject();
        JsonObject payment = new JsonObject();
        payment.addProperty("method", paymentMode.paymentMethod);
        payment.addProperty("gateway", paymentMode.gateway);
        if (!paymentMode.name.equalsIgnoreCase("cod")) {
            // Any exception while reading the offer response is swallowed, and the order is then
            // placed without paymentDiscount.
            try {
                // Discount detail is sent only when the offer response reports a positive
                // offerDiscount or bankOfferDiscount. For example offerDiscount 0 and
                // bankOfferDiscount 50 adds paymentDiscount but not checkForPaymentDiscount, which
                // needs offerDiscount above 0.
                if (offerDiscountResponse != null && offerDiscountResponse.data != null && (offerDiscountResponse.data.offerDiscount > 0 || offerDiscountResponse.data.bankOfferDiscount > 0)) {
                    if (offerDiscountResponse.data.offerDiscount > 0) {
                        payment.addProperty("checkForPaymentDiscount", checkForPaymentDiscount);
                    }
                    JsonObject paymentDiscountDetail = new JsonObject();
                    paymentDiscountDetail.addProperty("paymentMethod", paymentMode.paymentMethod);
                    paymentDiscountDetail.addProperty("paymentMode", paymentMode.name);
                    paymentDiscountDetail.addProperty("paymentSubModeCode", paymentSubModeCode);
                    if (!TextUtils.isEmpty(cardBin)) {
                        paymentDiscountDetail.addProperty("cardBin", cardBin);
                    }
                    jsonRequest.add("paymentDiscount", paymentDiscountDetail);
                }
            } catch (Exception ignored) {
            }

            // Every non-cod order carries an empty orderRequestAnalyticsData object; cod orders
            // leave it out along with paymentDiscount.
            JsonObject analyticsJsonObject = new JsonObject();
            jsonRequest.add("orderRequestAnalyticsData", analyticsJsonObject);
        }

        jsonRequest.add("payment", payment);

        // Only the pgId and pay_price entries of pgParams are read, and pay_price is sent under
        // the name price as the single element of paymentDetails; other keys are ignored. A null
        // or empty map leaves paymentDetails out.
        if (pgParams != null && pgParams.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("pgId", pgParams.get("pgId"));
            jsonObject.addProperty("price", pgParams.get("pay_price"));
            jsonArray.add(jsonObject);
            jsonRequest.add("paymentDetails", jsonArray);
        }
        // Same tempCartId rule as the offer calls: non-empty goes to placeBuyNowOrder with the id,
        // otherwise placeOrder.
        if (!TextUtils.isEmpty(tempCartId))
            return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).placeBuyNowOrder(jsonRequest, tempCartId);
        else
            return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).placeOrder(jsonRequest);
    }

    /**
     * payuUrl goes where the other calls pass the configured base URL.
     */
    public Observable<JsonElement> sendPayuRequest(String payuUrl, RequestBody body) {
        return ApiClient.createApi(payuUrl).postMerchantService(body);
    }

    /**
     * The paymentSubModeCode argument is sent as "code". The "gateway" field comes from paymentMode.gateway,
     * and "method" from paymentMode.name rather than paymentMethod.
     */
    public Observable<JsonElement> getPgParams(PaymentMode paymentMode, String paymentSubModeCode, String orderID) {
        JsonObject requestObj = new JsonObject();
        requestObj.addProperty("orderId", orderID);
        requestObj.addProperty("gateway", paymentMode.gateway);
        requestObj.addProperty("code", paymentSubModeCode);
        requestObj.addProperty("method", paymentMode.name);
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).getPaymentGatewayParams(requestObj);
    }

    /**
     * tempCartId is passed through as is; unlike the other calls, there is no branch on it being
     * empty.
     */
    public Observable moveToCart(String tempCartId) {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).moveToCart(tempCartId);
    }
}
