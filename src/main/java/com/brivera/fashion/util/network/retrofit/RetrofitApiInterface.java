package com.brivera.fashion.util.network.retrofit;

import c.a.e_2;

import com.google.a.j;
import com.google.a.m;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints. Paths starting with "/" replace any path in the base URL; those without one
 * resolve relative to it.
 */
public interface RetrofitApiInterface {

    /**
     * Get cart items
     */
    @GET("/jarvis-order-service/v2/cart?cart=true")
    e_2<j> getCart();

    /**
     * Place order
     */
    @POST("/jarvis-order-service/v1/order")
    e_2<j> placeOrder(@Body m orderRequest);

    /**
     * Delete item from cart
     */
    @DELETE("/jarvis-order-service/v2/cart/{sku_id}?cart=true")
    e_2<j> removeCartItem(@Path("sku_id") String skuId);

    /**
     * Place buy now order
     */
    @POST("/jarvis-order-service/v1/order/buynow/{tempCartId}")
    e_2<j> placeBuyNowOrder(@Body m orderRequest, @Path("tempCartId") String tempCartId);

    /**
     * page, size and groupByDate go in the query string, while the filter map is the JSON body.
     */
    @POST("/jarvis-order-service/v1/wallet/transactions")
    e_2<j> getWalletTransactions(@Query("page") int page, @Query("size") int size, @Query("groupByDate") boolean groupByDate,
            @Body HashMap<String, Object> body);

    @GET("/jarvis-order-service/v1/order/checkout/{orderId}")
    e_2<j> getCheckoutOrder(@Path("orderId") String orderId);

    @POST("/jarvis-order-service/v1/order/{postURLPath}/cancel-item/summary")
    e_2<j> getCancelItemSummary(@Path("postURLPath") String postURLPath, @Body m request);

    /**
     * Declared with Void, so no response body is converted.
     */
    @POST("/jarvis-order-service/v1/wishlist")
    e_2<Void> addToWishlist(@Body HashMap<String, Object> body);

    @POST("/jarvis-order-service/v2/payment/apply-offer-discount/buynow/{tempCartId}")
    e_2<j> applyBuyNowOfferDiscount(@Body HashMap<String, Object> body, @Path("tempCartId") String tempCartId);

    /**
     * Relative path with form=2 fixed in the query. The RequestBody is sent as given, without the
     * converter.
     */
    @POST("merchant/postservice.php?form=2")
    e_2<j> postMerchantService(@Body RequestBody body);

    /**
     * Page size is fixed at 3 in the path.
     */
    @GET("/jarvis-order-service/v1/wishlist/instock?page-size=3")
    e_2<j> getInStockWishlist();

    @POST("/jarvis-order-service/v1/wallet/giftcard")
    e_2<j> addGiftCard(@Body m request);

    @POST("/jarvis-order-service/v1/order/{orderId}/return-item")
    e_2<j> returnItem(@Path("orderId") String orderId, @Body m request);

    @POST("/jarvis-order-service/v2/coupon")
    e_2<j> applyCoupon(@Body HashMap<String, Object> body);

    @GET("/jarvis-order-service/v1/address/")
    e_2<j> getAddresses();

    @POST("/jarvis-order-service/v1/payment/pgparams")
    e_2<j> getPaymentGatewayParams(@Body m request);

    @DELETE("/jarvis-order-service/v1/payment/deleteSavedCards/{token}")
    e_2<j> deleteSavedCard(@Path("token") String token);

    @POST("/jarvis-order-service/v1/order/{orderId}/exchange-item")
    e_2<j> exchangeItem(@Path("orderId") String orderId, @Body m request);

    @POST("/jarvis-order-service/v2/payment/apply-offer-discount")
    e_2<j> applyOfferDiscount(@Body HashMap<String, Object> body);

    @GET("/jarvis-order-service/v2/coupon")
    e_2<j> getCoupons();

    @POST("/jarvis-order-service/v1/payment/validate-simpl")
    e_2<j> validateSimpl(@Body m request);

    @GET("/jarvis-order-service/v1/payment/getPayuApiParams/saveCard")
    e_2<j> getSaveCardParams(@Query("bin") String bin);

    @GET("/jarvis-order-service/v1/wallet/balance")
    e_2<j> getWalletBalance();

    @POST("/jarvis-service/v3/referral/code")
    e_2<j> getReferralCode(@Body m request);

    @GET("/jarvis-order-service/v1/cart/buynow/{tempCartId}")
    e_2<j> getBuyNowCart(@Path("tempCartId") String tempCartId);

    /**
     * Same path as applyCoupon and getCoupons; only the method differs. No body is sent.
     */
    @HTTP(method = "DELETE", path = "/jarvis-order-service/v2/coupon")
    e_2<j> removeCoupon();

    @POST("/jarvis-service/v2/referral/validate/code")
    e_2<j> validateReferralCode(@Body m request);

    /**
     * No leading slash, so this resolves under the base URL's path. ResponseBody leaves reading
     * and closing to the caller.
     */
    @GET("jarvis-order-service/v1/cart/moveToCart/{tempCartId}")
    e_2<ResponseBody> moveToCart(@Path("tempCartId") String tempCartId);

    @GET("/jarvis-order-service/v2/address/select")
    e_2<j> getSelectedAddress();

    @POST("/brivera-auth-service/v1/auth/sendUserOTP")
    e_2<j> sendUserOtp(@Body m request);

    /**
     * The whole relative path is the value. A "/" in it is percent-encoded, so it stays one
     * segment.
     */
    @GET("{ifsc}")
    e_2<j> getIfscDetails(@Path("ifsc") String ifsc);

    /**
     * Void: the response body is not converted.
     */
    @PUT("/jarvis-order-service/v1/address/remove/select")
    e_2<Void> removeSelectedAddress();

    @POST("/brivera-auth-service/v1/auth/verifyUserOTP")
    e_2<j> verifyUserOtp(@Body m request);

    @GET("/jarvis-order-service/v1/coupon/cachedActivePromos")
    e_2<j> getCachedActivePromos();

    @POST("/brivera-auth-service/v1/auth/sendOTP")
    e_2<j> sendOtp(@Body m request);

    @GET("/jarvis-order-service/v2/payment/batch/payment-modes-v3")
    e_2<j> getPaymentModes();

    @POST("/brivera-auth-service/v1/auth/verifyOTP")
    e_2<j> verifyOtp(@Body m request);

    @GET("/jarvis-order-service/v2/payment/last-used-payment-mode")
    e_2<j> getLastUsedPaymentMode();

    @PUT("/brivera-auth-service/v1/auth/update-phone")
    e_2<j> updatePhone(@Body m request);

    @GET("/jarvis-order-service/v1/payment/getSavedCards")
    e_2<j> getSavedCards();

    @GET("/jarvis-order-service/v1/payment/simpl-token-exists")
    e_2<j> checkSimplTokenExists();

    @GET("/jarvis-order-service/v1/coupon/active-bank-offers")
    e_2<j> getActiveBankOffers();

    /**
     * POST with no body parameter, so an empty body is sent.
     */
    @POST("/jarvis-order-service/v1/payment/refreshSavedCards")
    e_2<j> refreshSavedCards();

    /**
     * The status filter is fixed and pre-encoded; %20 is a space, giving "Order Shipped--In
     * Progress".
     */
    @GET("/jarvis-order-service/v1/order/my-orders?status=Order%20Shipped--In%20Progress")
    e_2<j> getInProgressOrders();

    @GET("/jarvis-order-service/v1/order/return/shipping/options")
    e_2<j> getReturnShippingOptions();

    @GET("/jarvis-order-service/v1/order/return/refund/options")
    e_2<j> getReturnRefundOptions();

}
