/*
 * Sends a PUT to the order service that either selects a shipping address or makes it the default,
 * while showing a loading dialog. A shared instance from getInstance builds the URL from the code,
 * shows the dialog, and queues a request through VolleyManager with the app's auth headers. On
 * success the dialog is hidden and the raw response text goes to the caller's
 * SelectAddressResponse. On failure a toast is shown instead, and the callback is not called.
 */
package com.brivera.fashion.myaccount;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.R;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;

public class AddressHandler {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static AddressHandler addressHandler;

    public static AddressHandler getInstance() {
        if (addressHandler == null) {
            addressHandler = new AddressHandler();
        }
        return addressHandler;
    }

    /**
     * The URL depends on code. For example, code 3 with shippingId "42" ends in
     * /v1/address/default/42, while code 1 gives /v2/address/select/42 on the same configured base
     * URL.
     */
    public void makeAddressSelectable(String shippingId, int code, final Activity context, final SelectAddressResponse selectAddressResponse) {
        String url;
        // codes 1 and 2 select the address, any other code makes it the default one
        if (code == 2 || code == 1) {
            url = AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()) + "/jarvis-order-service/v2/address/select/" + shippingId;
        } else {
            url = AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance()) + "/jarvis-order-service/v1/address/default/" + shippingId;
        }

        // The dialog is shown before the request is queued, and each of the two listeners below
        // hides it again.
        DialogUtils.showLoadingWithMessage(context, "Please wait...");

        CachingStringRequest2 stringReq = new
                CachingStringRequest2(
                context,
                Request.Method.PUT,
                Request.Priority.IMMEDIATE,
                url,
                null,
                AppUtils.getAuthHeaders(BriveraApplication.getCurrentInstance()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        DialogUtils.hideLoading();
                        // The dialog is hidden before the callback runs, so the callback can start
                        // new UI work without the spinner still showing.
                        selectAddressResponse.OnResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The callback is not called on error, so a caller waiting for OnResponse
                        // hears nothing when the request fails.
                        AppUtils.showSimpleToast(context, context.getString(R.string.can_not_change_address), Toast.LENGTH_SHORT);
                        DialogUtils.hideLoading();
                    }
                }
        );
        // Caching is turned off so each PUT reaches the server rather than being answered from a
        // stored response.
        stringReq.setShouldCache(false);
        VolleyManager.getInstance(context).addToRequestQueue(stringReq);
    }
}
