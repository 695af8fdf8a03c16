package com.brivera.fashion.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.network.CachingStringRequest2;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the cart for a home widget row and reports back to the callback along with the same
 * holder and widget, so the caller can bind the correct row.
 */
public class CartWidgetLoader {

    private CartWidgetCallback callback;
    private RecyclerView.ViewHolder holder;
    private Widget widget;

    public CartWidgetLoader(CartWidgetCallback callback, RecyclerView.ViewHolder holder, Widget widget) {
        this.callback = callback;
        this.holder = holder;
        this.widget = widget;
    }

    /**
     * Result codes are 200 when the cart has at least one item and 201 for an empty cart or a
     * request error.
     */
    public void loadCartWidget(final Context context) {
        String url = AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())+"/jarvis-order-service/v2/cart?cart=true";

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(context));

        CachingStringRequest2 cachingStringRequest2 = new CachingStringRequest2(context, Request.Method.GET, Request.Priority.HIGH, url,params,
                101,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            AppLog.debug("home_tag","cart widget response : "+response);
                            // An empty body produces no callback at all. A parse exception is
                            // caught below and also produces no callback.
                            if(!TextUtils.isEmpty(response)){
                                CartResponse cartResponse = AppUtils.gson.fromJson(response,CartResponse.class);
                                if(callback!=null){
                                    if(cartResponse!=null && cartResponse.cart.items.size() > 0){
                                        callback.onCartResult(200,cartResponse,holder,widget);
                                    }else{
                                        callback.onCartResult(201,null,holder,widget);
                                    }
                                }else{
                                    callback.onCartResult(201,null,holder,widget);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    AppLog.debug("brivera", error.getMessage());
                    callback.onCartResult(201,null,holder,widget);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Caching is off, so every load goes to the network and never shows a stale cart.
        cachingStringRequest2.setShouldCache(false);
        VolleyManager.getInstance(context).addToRequestQueue(cachingStringRequest2);
    }

    public interface CartWidgetCallback {
        public void onCartResult(int code, CartResponse cartResponse, RecyclerView.ViewHolder holder, Widget widget);
    }
}
