package com.brivera.fashion.ui.returnExchange;

import android.text.TextUtils;

import c.a.e_2;

import com.google.a.j;
import com.google.a.m;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.returnexchange.ReturnExchangePojo;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

/**
 * Builds the return and exchange requests and fetches the reason lists. One shared instance is
 * used for all callers.
 */
public class ReturnExchangeRepository {

    private static ReturnExchangeRepository instance;

    public static ReturnExchangeRepository getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (ReturnExchangeRepository.class) {
                if (instance == null) {
                    instance = new ReturnExchangeRepository();
                }
            }
        }
        return instance;
    }

    public e_2<j> getReturnReasons() {
        // The session token is read on every call, so each request carries the current token
        // rather than one taken at construction.
        String sessionToken = AppConstants.getSessionToken(BriveraApplication.getCurrentInstance());
        ApiClient apiService = ApiClient.createApi(sessionToken);
        return apiService.getReturnShippingOptions();
    }

    public e_2<j> getExchangeReasons() {
        String sessionToken = AppConstants.getSessionToken(BriveraApplication.getCurrentInstance());
        ApiClient apiService = ApiClient.createApi(sessionToken);
        return apiService.getExchangeShippingOptions();
    }

    public e_2<j> submitReturn(ReturnExchangePojo bean) {
        m jsonObject = new m();
        jsonObject.a("returnItemId", bean.returnItemId);

        // A non-empty sub-reason id takes precedence over the reason id. Both are strings, so a
        // non-numeric or empty value throws NumberFormatException here, before any request is
        // built.
        if (!TextUtils.isEmpty(bean.subReasonId)) {
            jsonObject.a("reasonId", Integer.parseInt(bean.subReasonId));
        } else {
            jsonObject.a("reasonId", Integer.parseInt(bean.reasonId));
        }
        jsonObject.a("selfShip", bean.selfShip);
        jsonObject.a("storeCredit", bean.storeCredit);

        // reasonText is left out of the body when the comments are null or empty.
        if (!TextUtils.isEmpty(bean.additionalComments)) {
            jsonObject.a("reasonText", bean.additionalComments);
        }

        // The shipping and refund option ids are sent only when the stored isGiftCardEnabled
        // preference is true.
        if (VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getBoolean("isGiftCardEnabled")) {
            jsonObject.a("shippingOptionId", bean.selectedShippingOptionId);
            jsonObject.a("refundOptionId", bean.selectedRefundId);
        }

        // The pickup address is sent only when the chosen shipping option is "PICK"
        // (case-insensitive) and an address is present.
        if (bean.pickupAddress != null && bean.pickupAddress.shippingAddress != null && "PICK".equalsIgnoreCase(bean.selectedShippingOptionId)) {
            m address = new m();
            address.a("name", bean.pickupAddress.shippingAddress.name);
            address.a("address", bean.pickupAddress.shippingAddress.address);
            address.a("city", bean.pickupAddress.shippingAddress.city);
            address.a("country", bean.pickupAddress.shippingAddress.country);
            address.a("email", bean.pickupAddress.shippingAddress.email);
            address.a("mobile", bean.pickupAddress.shippingAddress.mobile);
            address.a("name", bean.pickupAddress.shippingAddress.name);
            address.a("state", bean.pickupAddress.shippingAddress.state);
            address.a("statecode", bean.pickupAddress.shippingAddress.statecode);
            address.a("zip", bean.pickupAddress.shippingAddress.zip);
            jsonObject.a("pickupAddress", address);
        }

        //if bank details are present and store credit is not selected
        if (!bean.storeCredit && bean.bankDetails != null) {
            m bankDetail = new m();
            bankDetail.a("bankName", bean.bankDetails.bankName);
            bankDetail.a("branchName", bean.bankDetails.branchName);
            bankDetail.a("ifsc", bean.bankDetails.ifsc);
            bankDetail.a("bankAcNo", bean.bankDetails.bankAcNo);
            bankDetail.a("accountHolderName", bean.bankDetails.accountHolderName);
            jsonObject.a("bankDetail", bankDetail);
        }
        // orderId is passed to the call separately from the JSON body.
        return ApiClient.createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance())).postReturnRequest(bean.orderId, jsonObject);
    }

    /**
     * Unlike a return, an exchange sends no store credit or refund option. It attaches the pickup
     * address whenever one is present, whatever the shipping option.
     */
    public e_2<j> submitExchange(ReturnExchangePojo bean) {
        m jsonObject = new m();
        jsonObject.a("exchangeItemId", bean.returnItemId);
        // bean.product must not be null here, or this line throws NullPointerException.
        jsonObject.a("newItemSku", bean.product.sku);
        if (!TextUtils.isEmpty(bean.subReasonId)) {
            jsonObject.a("reasonId", Integer.parseInt(bean.subReasonId));
        } else {
            jsonObject.a("reasonId", Integer.parseInt(bean.reasonId));
        }
        jsonObject.a("selfShip", bean.selfShip);
        jsonObject.a("newItemVendorId", bean.skuVendor);
        jsonObject.a("newItemWarehouseId", bean.skuWarehouse);
        jsonObject.a("newItemLotId", bean.skuLot);

        if (!TextUtils.isEmpty(bean.additionalComments)) {
            jsonObject.a("reasonText", bean.additionalComments);
        }
        if (VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getBoolean("isGiftCardEnabled")) {
            jsonObject.a("shippingOptionId", bean.selectedShippingOptionId);
        }

        if (bean.pickupAddress != null && bean.pickupAddress.shippingAddress != null) {
            m address = new m();
            address.a("name", bean.pickupAddress.shippingAddress.name);
            address.a("address", bean.pickupAddress.shippingAddress.address);
            address.a("city", bean.pickupAddress.shippingAddress.city);
            address.a("country", bean.pickupAddress.shippingAddress.country);
            address.a("email", bean.pickupAddress.shippingAddress.email);
            address.a("mobile", bean.pickupAddress.shippingAddress.mobile);
            address.a("name", bean.pickupAddress.shippingAddress.name);
            address.a("state", bean.pickupAddress.shippingAddress.state);
            address.a("statecode", bean.pickupAddress.shippingAddress.statecode);
            address.a("zip", bean.pickupAddress.shippingAddress.zip);
            jsonObject.a("pickupAddress", address);
        }
        // The delivery address goes under the key "shippingAddress", not "deliveryAddress".
        if (bean.deliveryAddress != null && bean.deliveryAddress.shippingAddress != null) {
            m address = new m();
            address.a("name", bean.deliveryAddress.shippingAddress.name);
            address.a("address", bean.deliveryAddress.shippingAddress.address);
            address.a("city", bean.deliveryAddress.shippingAddress.city);
            address.a("country", bean.deliveryAddress.shippingAddress.country);
            address.a("email", bean.deliveryAddress.shippingAddress.email);
            address.a("mobile", bean.deliveryAddress.shippingAddress.mobile);
            address.a("name", bean.deliveryAddress.shippingAddress.name);
            address.a("state", bean.deliveryAddress.shippingAddress.state);
            address.a("statecode", bean.deliveryAddress.shippingAddress.statecode);
            address.a("zip", bean.deliveryAddress.shippingAddress.zip);
            jsonObject.a("shippingAddress", address);
        }

        return ApiClient.createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance())).postExchangeRequest(bean.orderId, jsonObject);
    }

    public e_2<j> fetchIfscDetails(String ifsc) {
        // Unlike the other calls, createApi receives a fixed external address here instead of the
        // session token.
        ApiClient apiService = ApiClient.createApi("https://ifsc.razorpay.com/");
        return apiService.getIfscDetails(ifsc);
    }
}
