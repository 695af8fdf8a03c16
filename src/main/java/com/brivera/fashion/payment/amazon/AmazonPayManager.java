/*
 * Bridges Amazon Pay steps to the single AmazonCallback given through setCallback. getBalance maps
 * a fresh AmazonHelper's success or failure onto the balance callbacks. payNow packs the order
 * fields into a map, has AmazonPaymentTask sign them, and on a signed payload starts the charge
 * through another new AmazonHelper. Failures go out as codes 2002 and 2004.
 */
package com.brivera.fashion.payment.amazon;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brivera.fashion.model.payment.ProcessChargeParam;

import java.util.HashMap;

/**
 * Amazon Pay for the React Native module: the balance through AmazonHelper.login, and pay-now by
 * signing the charge through AmazonPaymentTask (PROCESS_CHARGE) and handing it to
 * AmazonHelper.startProcessCharge, whose completion and cancel screens broadcast the result.
 */
public class AmazonPayManager {

    public interface AmazonCallback {
        void onUserLoggedInSuccess();

        void onUserLoggedInFailure();

        void onGetBalanceSuccess(String balance);

        void onGetBalanceFailure(int statusCode);

        void paymentCallback(int statusCode, String paymentStatus);
    }

    /**
     * May be null; each call site checks it first, so results are dropped quietly when no callback
     * is set.
     */
    private AmazonCallback callback;

    public void setCallback(AmazonCallback callback) {
        this.callback = callback;
    }

    // 2002: the balance could not be read (account not linked)
    public void getBalance(Activity activity) {
        // A new helper per call, so one request's callback is never replaced by another's.
        AmazonHelper helper = new AmazonHelper();
        helper.setCallback(new AmazonHelper.Callback() {
            @Override
            public void onSuccess(String balance) {
                if (callback != null) callback.onGetBalanceSuccess(balance);
            }

            @Override
            public void onFailure() {
                if (callback != null) callback.onGetBalanceFailure(2002);
            }
        });
        helper.login(activity);
    }

    // 2004: the charge could not be signed
    public void payNow(final Activity activity, String merchantId, String storeId, String amount, String currency, final String uniqueId) {
        // merchantId goes in as sellerId, storeId as sellerStoreName and uniqueId as
        // sellerOrderId; amount and currency stay as the caller passed them.
        HashMap<String, String> params = new HashMap<>();
        params.put("sellerId", merchantId);
        params.put("sellerStoreName", storeId);
        params.put("orderTotalAmount", amount);
        params.put("orderTotalCurrencyCode", currency);
        params.put("sellerOrderId", uniqueId);
        new AmazonPaymentTask(activity).execute(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.getData();
                ProcessChargeParam param = new ProcessChargeParam();
                param.payload = data.getString("payload");
                param.key = data.getString("key");
                param.iv = data.getString("iv");
                // Only a missing payload counts as failure; key and iv are copied as they come,
                // null or not.
                if (param.payload == null) {
                    // The task's raw "response" text is handed on as paymentStatus with code 2004.
                    if (callback != null) callback.paymentCallback(2004, data.getString("response"));
                    return true;
                }
                // uniqueId is final so this handler can reuse it as the order id of the charge; no
                // success callback is sent from here.
                new AmazonHelper().startProcessCharge(activity, param, uniqueId);
                return true;
            }
        }, AmazonPaymentTask.ChargeRequestType.PROCESS_CHARGE, params);
    }
}
