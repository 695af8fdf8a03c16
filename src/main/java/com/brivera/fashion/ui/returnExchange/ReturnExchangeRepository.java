/*
 * Turns a ReturnExchangePojo into JSON request bodies for return and exchange calls, and exposes
 * Retrofit observables for the shipping options, refund options and bank-code lookup. Each method
 * builds a fresh API interface when it is called. Most use the configured base URL, but the
 * bank-code lookup uses a fixed host. submitReturn and submitExchange assemble the body
 * synchronously, so they can throw before returning. Whether option ids are sent depends on a
 * stored isGiftCardEnabled preference.
 */
package com.brivera.fashion.ui.returnExchange;

import android.text.TextUtils;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.returnexchange.ReturnExchangePojo;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;
import com.brivera.fashion.util.network.retrofit.RetrofitApiInterface;

/**
 * Builds the return and exchange requests and fetches the shipping and refund option lists. One shared instance is
 * used for all callers.
 */
public class ReturnExchangeRepository {

    /**
     * Lazily created shared instance. The class holds no other state, so sharing it carries
     * nothing from one request to the next.
     */
    private static ReturnExchangeRepository instance;

    public static ReturnExchangeRepository getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (ReturnExchangeRepository.class) {
                if (instance == null) {
                    instance = new ReturnExchangeRepository();
                }
            }
        }
        return instance;
    }

    public Observable<JsonElement> getShippingOptions() {
        // The base URL is read on every call, so each request goes to the current one
        // rather than one taken at construction.
        String baseUrl = AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance());
        RetrofitApiInterface apiService = ApiClient.createApi(baseUrl);
        return apiService.getReturnShippingOptions();
    }

    /**
     * Same per-call base URL lookup as getShippingOptions, but against the refund options
     * endpoint.
     */
    public Observable<JsonElement> getRefundOptions() {
        String baseUrl = AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance());
        RetrofitApiInterface apiService = ApiClient.createApi(baseUrl);
        return apiService.getReturnRefundOptions();
    }

    /**
     * Sends the return body for bean.orderId. Reason, selfShip and storeCredit are always present
     * in the body; the other keys are added only when their conditions below hold.
     */
    public Observable<JsonElement> submitReturn(ReturnExchangePojo bean) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("returnItemId", bean.returnItemId);

        // A sub-reason takes precedence over the top reason, and both go under the single reasonId
        // key. For example, subReasonId "12" with reasonId "3" sends reasonId 12. With an empty
        // sub-reason the top reason is parsed instead. A null or non-numeric value there throws
        // NumberFormatException from this method, before any Observable exists, so the caller sees
        // it rather than a stream error.
        if (!TextUtils.isEmpty(bean.subReasonId)) {
            jsonObject.addProperty("reasonId", Integer.parseInt(bean.subReasonId));
        } else {
            jsonObject.addProperty("reasonId", Integer.parseInt(bean.reasonId));
        }
        jsonObject.addProperty("selfShip", bean.selfShip);
        jsonObject.addProperty("storeCredit", bean.storeCredit);

        // Empty or null comments are left out rather than sent as an empty reasonText.
        if (!TextUtils.isEmpty(bean.additionalComments)) {
            jsonObject.addProperty("reasonText", bean.additionalComments);
        }

        // Shipping and refund option ids are sent only when the isGiftCardEnabled preference is
        // true. Otherwise the chosen options do not reach the server.
        if (VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getBoolean("isGiftCardEnabled")) {
            jsonObject.addProperty("shippingOptionId", bean.selectedShippingOptionId);
            jsonObject.addProperty("refundOptionId", bean.selectedRefundId);
        }

        // The pickup address is attached only when the selected shipping option is PICK (compared
        // ignoring case) and both address levels are non-null. Any other option sends no address,
        // even if one was chosen.
        if (bean.pickupAddress != null && bean.pickupAddress.shippingAddress != null && "PICK".equalsIgnoreCase(bean.selectedShippingOptionId)) {
            JsonObject address = new JsonObject();
            address.addProperty("name", bean.pickupAddress.shippingAddress.name);
            address.addProperty("address", bean.pickupAddress.shippingAddress.address);
            address.addProperty("city", bean.pickupAddress.shippingAddress.city);
            address.addProperty("country", bean.pickupAddress.shippingAddress.country);
            address.addProperty("email", bean.pickupAddress.shippingAddress.email);
            address.addProperty("mobile", bean.pickupAddress.shippingAddress.mobile);
            address.addProperty("name", bean.pickupAddress.shippingAddress.name);
            address.addProperty("state", bean.pickupAddress.shippingAddress.state);
            address.addProperty("statecode", bean.pickupAddress.shippingAddress.statecode);
            address.addProperty("zip", bean.pickupAddress.shippingAddress.zip);
            jsonObject.add("pickupAddress", address);
        }

        //if bank details are present and store credit is not selected
        if (!bean.storeCredit && bean.bankDetails != null) {
            // Choosing store credit keeps bank details out of the body even when they are filled
            // in.
            JsonObject bankDetail = new JsonObject();
            bankDetail.addProperty("bankName", bean.bankDetails.bankName);
            bankDetail.addProperty("branchName", bean.bankDetails.branchName);
            bankDetail.addProperty("ifsc", bean.bankDetails.ifsc);
            bankDetail.addProperty("bankAcNo", bean.bankDetails.bankAcNo);
            bankDetail.addProperty("accountHolderName", bean.bankDetails.accountHolderName);
            jsonObject.add("bankDetail", bankDetail);
        }
        // orderId is passed to the API method separately from the body, and the base URL is read
        // again at this point.
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).returnItem(bean.orderId, jsonObject);
    }

    /**
     * Builds the exchange body with the same reason, selfShip and comment rules as a return, plus
     * the replacement item's sku, vendor, warehouse and lot. bean.product must be non-null,
     * because its sku is read unconditionally.
     */
    public Observable<JsonElement> submitExchange(ReturnExchangePojo bean) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("exchangeItemId", bean.returnItemId);
        jsonObject.addProperty("newItemSku", bean.product.sku);
        if (!TextUtils.isEmpty(bean.subReasonId)) {
            jsonObject.addProperty("reasonId", Integer.parseInt(bean.subReasonId));
        } else {
            jsonObject.addProperty("reasonId", Integer.parseInt(bean.reasonId));
        }
        jsonObject.addProperty("selfShip", bean.selfShip);
        jsonObject.addProperty("newItemVendorId", bean.skuVendor);
        jsonObject.addProperty("newItemWarehouseId", bean.skuWarehouse);
        jsonObject.addProperty("newItemLotId", bean.skuLot);

        if (!TextUtils.isEmpty(bean.additionalComments)) {
            jsonObject.addProperty("reasonText", bean.additionalComments);
        }
        // Only the shipping option id depends on the preference here; an exchange sends no refund
        // option.
        if (VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getBoolean("isGiftCardEnabled")) {
            jsonObject.addProperty("shippingOptionId", bean.selectedShippingOptionId);
        }

        // Unlike submitReturn, the pickup address is attached whenever it is present, whatever
        // shipping option is selected.
        if (bean.pickupAddress != null && bean.pickupAddress.shippingAddress != null) {
            JsonObject address = new JsonObject();
            address.addProperty("name", bean.pickupAddress.shippingAddress.name);
            address.addProperty("address", bean.pickupAddress.shippingAddress.address);
            address.addProperty("city", bean.pickupAddress.shippingAddress.city);
            address.addProperty("country", bean.pickupAddress.shippingAddress.country);
            address.addProperty("email", bean.pickupAddress.shippingAddress.email);
            address.addProperty("mobile", bean.pickupAddress.shippingAddress.mobile);
            address.addProperty("name", bean.pickupAddress.shippingAddress.name);
            address.addProperty("state", bean.pickupAddress.shippingAddress.state);
            address.addProperty("statecode", bean.pickupAddress.shippingAddress.statecode);
            address.addProperty("zip", bean.pickupAddress.shippingAddress.zip);
            jsonObject.add("pickupAddress", address);
        }
        // The delivery address for the replacement goes under the shippingAddress key. When both
        // are set, the server receives two separately keyed addresses.
        if (bean.deliveryAddress != null && bean.deliveryAddress.shippingAddress != null) {
            JsonObject address = new JsonObject();
            address.addProperty("name", bean.deliveryAddress.shippingAddress.name);
            address.addProperty("address", bean.deliveryAddress.shippingAddress.address);
            address.addProperty("city", bean.deliveryAddress.shippingAddress.city);
            address.addProperty("country", bean.deliveryAddress.shippingAddress.country);
            address.addProperty("email", bean.deliveryAddress.shippingAddress.email);
            address.addProperty("mobile", bean.deliveryAddress.shippingAddress.mobile);
            address.addProperty("name", bean.deliveryAddress.shippingAddress.name);
            address.addProperty("state", bean.deliveryAddress.shippingAddress.state);
            address.addProperty("statecode", bean.deliveryAddress.shippingAddress.statecode);
            address.addProperty("zip", bean.deliveryAddress.shippingAddress.zip);
            jsonObject.add("shippingAddress", address);
        }

        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).exchangeItem(bean.orderId, jsonObject);
    }

    public Observable<JsonElement> fetchIfscDetails(String ifsc) {
        // Unlike the other calls, createApi receives a fixed external address here instead of the
        // configured base URL.
        RetrofitApiInterface apiService = ApiClient.createApi(AppConstants.serviceUrl("https://ifsc.razorpay.com/"));
        // The bank code is passed through as given, with no format check before the request.
        return apiService.getIfscDetails(ifsc);
    }
}
