package com.brivera.fashion.ui.ordersummary;

import android.app.Application;
import android.widget.CheckBox;

import androidx.lifecycle.q;

import c.a.b.b_2;
import c.a.d.e_2;

import com.google.a.j;
import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.myaccount.MainAddress;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.network.NetworkUtils;

import java.util.List;

/**
 * Holds cart and address state for the order summary screen. cartData is shared by the cart fetch,
 * coupon fetch, clear-cart and checkout validation, so observers see one stream of loading,
 * success and error states.
 */
public class OrderSummaryViewModel extends androidx.lifecycle.a_2 {


    private q<ApiResponse> cartData = new q<>();
    private q<ApiResponse> addressData = new q<>();
    private OrderSummaryApi repository;

    public OrderSummaryViewModel(Application application) {
        super(application);
        repository = OrderSummaryApi.getInstance();
    }


    public q<ApiResponse> getCartData() {
        return cartData;
    }

    public q<ApiResponse> getAddressData() {
        return addressData;
    }

    public void fetchCart() {
        repository.getCart().a(c.a.a.b.a_2.a())
                .a(disposable -> showFetchCartLoading(disposable))
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    // Turns the JSON element back into text and maps it onto CartResponse.
                    public CartResponse a(j jsonElement) throws Exception {
                        return new com.google.a.e_2().a(jsonElement.toString(), CartResponse.class);
                    }
                })
                .a(response -> postFetchCartSuccess(response), e -> postFetchCartError(e));

    }

    private void showFetchCartLoading(b_2 disposable) throws Exception {
        cartData.a(ApiResponse.loading());
    }

    private void postFetchCartSuccess(Object response) throws Exception {
        cartData.a(ApiResponse.success(response));
    }

    private void postFetchCartError(Throwable e) throws Exception {
        cartData.a(ApiResponse.error(e));
    }

    /**
     * Same flow as fetchCart with a coupon code applied. Results land in the same cartData, so
     * whichever request finishes last decides what observers see.
     */
    public void fetchCartByCode(String code) {
        repository.getCartByCode(code).a(c.a.a.b.a_2.a())
                .a(disposable -> showCartByCodeLoading(disposable))
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    public CartResponse a(j jsonElement) throws Exception {
                        return new com.google.a.e_2().a(jsonElement.toString(), CartResponse.class);
                    }
                })
                .a(response -> postCartByCodeSuccess(response), throwable -> postCartByCodeError(throwable));

    }

    private void showCartByCodeLoading(b_2 disposable) throws Exception {
        cartData.a(ApiResponse.loading());
    }

    private void postCartByCodeSuccess(Object response) throws Exception {
        cartData.a(ApiResponse.success(response));
    }

    private void postCartByCodeError(Throwable e) throws Exception {
        cartData.a(ApiResponse.error(e));
    }

    /**
     * The address fetch posts no loading state, so only cart requests drive a loading indicator
     * through these streams.
     */
    public void fetchAddresses() {
        repository.getAddresses().a(c.a.a.b.a_2.a())
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    public MainAddress a(j jsonElement) throws Exception {
                        return new com.google.a.e_2().a(jsonElement.toString(), MainAddress.class);
                    }
                })
                .a(response -> postAddressSuccess(response), e -> postAddressError(e));

    }

    private void postAddressSuccess(Object v) throws Exception {
        addressData.a(ApiResponse.success(v));
    }

    private void postAddressError(Throwable e) throws Exception {
        addressData.a(ApiResponse.error(e));
    }

    public void clearCart() {
        repository.clearCart().a(c.a.a.b.a_2.a())
                .a(disposable -> showClearLoading(disposable))
                .b(c.a.g.a_2.a())
                .a(v -> postClearSuccess(v), e -> onClearError(e));
    }

    private void showClearLoading(b_2 disposable) throws Exception {
        cartData.a(ApiResponse.loading());
    }

    private void postClearSuccess(Void v) throws Exception {
        cartData.a(ApiResponse.success(v));
    }

    private void onClearError(Throwable e) throws Exception {
        ApiResponse.error(e);
        fetchAddresses();
    }

    /**
     * Checks run in this order: address selected, pin code serviceable, no sold-out items, then
     * network. Only the first failing check posts its message, and true means checkout may go
     * ahead.
     */
    public boolean validateCheckout(CheckBox cbAddress, boolean isServiceable, List<CartItem> list) {
        if (!cbAddress.isChecked()) {
            cartData.b(ApiResponse.showEmptyErrorMsg(b().getResources().getString(R.string.select_address_alert)));
        } else if (!isServiceable) {
            cartData.b(ApiResponse.showEmptyErrorMsg(b().getResources().getString(R.string.serviceable_pin_code_alert)));
        } else if (AppUtils.hasOutOfStockItems(list)) {
            cartData.b(ApiResponse.showEmptyErrorMsg(b().getString(R.string.remove_sold_out_item_from_cart)));
        } else if (isNetworkAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Posts the no-internet message to cartData itself when offline, so callers only need the
     * boolean.
     */
    public boolean isNetworkAvailable() {
        int status = NetworkUtils.getConnectivityStatus(b());
        // 0 means no connection
        if (status == 0) {
            cartData.b(ApiResponse.errorNoInternet(b().getResources().getString(R.string.no_internet)));
            return false;
        } else {
            return true;
        }
    }

}
