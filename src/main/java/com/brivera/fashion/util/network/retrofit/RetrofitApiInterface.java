/*
 * Declares the order, cart, wallet, payment, address, coupon, referral and auth endpoints, which
 * ApiClient turns into a proxy bound to one base URL. Most calls return Observable<JsonElement>
 * and leave parsing to the caller; a few return Void or a raw ResponseBody. Paths that start with
 * "/" replace any path in the base URL, while paths without one are resolved against it. Request
 * bodies are JsonObject, HashMap or RequestBody values that Gson or OkHttp serialize as given.
 */
package com.brivera.fashion.util.network.retrofit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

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

public interface RetrofitApiInterface {

    /**
     * Get cart items
     */
    @GET("/jarvis-order-service/v2/cart?cart=true")
    Observable<JsonElement> getCart();

    /**
     * Place order
     */
    @POST("/jarvis-order-service/v1/order")
    Observable<JsonElement> placeOrder(@Body JsonObject orderRequest);

    /**
     * Delete item from cart
     */
    @DELETE("/jarvis-order-service/v2/cart/{sku_id}?cart=true")
    Observable<JsonElement> removeCartItem(@Path("sku_id") String skuId);

    /**
     * Place buy now order
     */
    @POST("/jarvis-order-service/v1/order/buynow/{tempCartId}")
    Observable<JsonElement> placeBuyNowOrder(@Body JsonObject orderRequest, @Path("tempCartId") String tempCartId);

    /**
     * page, size and groupByDate are added as query parameters, while the map is sent as the JSON
     * body of the POST.
     */
    @POST("/jarvis-order-service/v1/wallet/transactions")
    Observable<JsonElement> getWalletTransactions(@Query("page") int page, @Query("size") int size, @Query("groupByDate") boolean groupByDate,
            @Body HashMap<String, Object> body);

    @GET("/jarvis-order-service/v1/order/checkout/{orderId}")
    Observable<JsonElement> getCheckoutOrder(@Path("orderId") String orderId);

    /**
     * Retrofit encodes the path value as one segment, so a "/" inside postURLPath is escaped
     * rather than adding a level.
     */
    @POST("/jarvis-order-service/v1/order/{postURLPath}/cancel-item/summary")
    Observable<JsonElement> getCancelItemSummary(@Path("postURLPath") String postURLPath, @Body JsonObject request);

    /**
     * Void means the response body is discarded.
     */
    @POST("/jarvis-order-service/v1/wishlist")
    Observable<Void> addToWishlist(@Body HashMap<String, Object> body);

    @POST("/jarvis-order-service/v2/payment/apply-offer-discount/buynow/{tempCartId}")
    Observable<JsonElement> applyBuyNowOfferDiscount(@Body HashMap<String, Object> body, @Path("tempCartId") String tempCartId);

    /**
     * Has no leading slash, so it is resolved against the path of whatever base URL the proxy was
     * built with.
     */
    @POST("merchant/postservice.php?form=2")
    Observable<JsonElement> postMerchantService(@Body RequestBody body);

    /**
     * The page size of 3 is fixed in the annotation, not passed by the caller.
     */
    @GET("/jarvis-order-service/v1/wishlist/instock?page-size=3")
    Observable<JsonElement> getInStockWishlist();

    @POST("/jarvis-order-service/v1/wallet/giftcard")
    Observable<JsonElement> addGiftCard(@Body JsonObject request);

    @POST("/jarvis-order-service/v1/order/{orderId}/return-item")
    Observable<JsonElement> returnItem(@Path("orderId") String orderId, @Body JsonObject request);

    @POST("/jarvis-order-service/v2/coupon")
    Observable<JsonElement> applyCoupon(@Body HashMap<String, Object> body);

    @GET("/jarvis-order-service/v1/address/")
    Observable<JsonElement> getAddresses();

    @POST("/jarvis-order-service/v1/payment/pgparams")
    Observable<JsonElement> getPaymentGatewayParams(@Body JsonObject request);

    @DELETE("/jarvis-order-service/v1/payment/deleteSavedCards/{token}")
    Observable<JsonElement> deleteSavedCard(@Path("token") String token);

    @POST("/jarvis-order-service/v1/order/{orderId}/exchange-item")
    Observable<JsonElement> exchangeItem(@Path("orderId") String orderId, @Body JsonObject request);

    @POST("/jarvis-order-service/v2/payment/apply-offer-discount")
    Observable<JsonElement> applyOfferDiscount(@Body HashMap<String, Object> body);

    @GET("/jarvis-order-service/v2/coupon")
    Observable<JsonElement> getCoupons();

    @POST("/jarvis-order-service/v1/payment/validate-simpl")
    Observable<JsonElement> validateSimpl(@Body JsonObject request);

    /**
     * bin is sent as a query parameter of a GET.
     */
    @GET("/jarvis-order-service/v1/payment/getPayuApiParams/saveCard")
    Observable<JsonElement> getSaveCardParams(@Query("bin") String bin);

    @GET("/jarvis-order-service/v1/wallet/balance")
    Observable<JsonElement> getWalletBalance();

    @POST("/jarvis-service/v3/referral/code")
    Observable<JsonElement> getReferralCode(@Body JsonObject request);

    /**
     * placeBuyNowOrder and applyBuyNowOfferDiscount also take a tempCartId path segment.
     */
    @GET("/jarvis-order-service/v1/cart/buynow/{tempCartId}")
    Observable<JsonElement> getBuyNowCart(@Path("tempCartId") String tempCartId);

    @HTTP(method = "DELETE", path = "/jarvis-order-service/v2/coupon")
    Observable<JsonElement> removeCoupon();

    @POST("/jarvis-service/v2/referral/validate/code")
    Observable<JsonElement> validateReferralCode(@Body JsonObject request);

    /**
     * Relative like the merchant call, so it depends on the base URL's path; the raw ResponseBody
     * must be closed by the caller.
     */
    @GET("jarvis-order-service/v1/cart/moveToCart/{tempCartId}")
    Observable<ResponseBody> moveToCart(@Path("tempCartId") String tempCartId);

    @GET("/jarvis-order-service/v2/address/select")
    Observable<JsonElement> getSelectedAddress();

    @POST("/brivera-auth-service/v1/auth/sendUserOTP")
    Observable<JsonElement> sendUserOtp(@Body JsonObject request);

    /**
     * The whole path is the value passed in, so the base URL alone decides which service answers.
     */
    @GET("{ifsc}")
    Observable<JsonElement> getIfscDetails(@Path("ifsc") String ifsc);

    @PUT("/jarvis-order-service/v1/address/remove/select")
    Observable<Void> removeSelectedAddress();

    @POST("/brivera-auth-service/v1/auth/verifyUserOTP")
    Observable<JsonElement> verifyUserOtp(@Body JsonObject request);

    @GET("/jarvis-order-service/v1/coupon/cachedActivePromos")
    Observable<JsonElement> getCachedActivePromos();

    @POST("/brivera-auth-service/v1/auth/sendOTP")
    Observable<JsonElement> sendOtp(@Body JsonObject request);

    @GET("/jarvis-order-service/v2/payment/batch/payment-modes-v3")
    Observable<JsonElement> getPaymentModes();

    @POST("/brivera-auth-service/v1/auth/verifyOTP")
    Observable<JsonElement> verifyOtp(@Body JsonObject request);

    @GET("/jarvis-order-service/v2/payment/last-used-payment-mode")
    Observable<JsonElement> getLastUsedPaymentMode();

    @PUT("/brivera-auth-service/v1/auth/update-phone")
    Observable<JsonElement> updatePhone(@Body JsonObject request);

    @GET("/jarvis-order-service/v1/payment/getSavedCards")
    Observable<JsonElement> getSavedCards();

    @GET("/jarvis-order-service/v1/payment/simpl-token-exists")
    Observable<JsonElement> checkSimplTokenExists();

    @GET("/jarvis-order-service/v1/coupon/active-bank-offers")
    Observable<JsonElement> getActiveBankOffers();

    @POST("/jarvis-order-service/v1/payment/refreshSavedCards")
    Observable<JsonElement> refreshSavedCards();

    /**
     * The status filter is fixed in the path, with its spaces already encoded as %20.
     */
    @GET("/jarvis-order-service/v1/order/my-orders?status=Order%20Shipped--In%20Progress")
    Observable<JsonElement> getInProgressOrders();

    @GET("/jarvis-order-service/v1/order/return/shipping/options")
    Observable<JsonElement> getReturnShippingOptions();

    @GET("/jarvis-order-service/v1/order/return/refund/options")
    Observable<JsonElement> getReturnRefundOptions();

}
