package com.brivera.fashion.ui.orders;

import android.app.Application;

import androidx.lifecycle.q;

import c.a.d.e_2;

import com.google.a.j;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.order.OrderResponse;

/**
 * Publishes order loading through one response holder: first a loading state, then a success or an
 * error.
 */
public class OrderViewModel extends androidx.lifecycle.a_2 {

    private q<ApiResponse> response = new q<>();
    private OrderRepository repository;

    public OrderViewModel(Application application) {
        super(application);
        this.repository = OrderRepository.getInstance();
    }

    /**
     * The chain's result is not stored, so this class cannot cancel an earlier load when this is
     * called again.
     */
    public void loadOrders() {
        repository.fetchOrders()
                .a(c.a.a.b.a_2.a())
                .a(this::showLoading)
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    @Override
                    public Object a(j shoppingBag) throws Exception {
                        com.google.a.e_2 gson = new com.google.a.e_2();
                        OrderResponse orderResponse = gson.a(shoppingBag.toString(), OrderResponse.class);
                        return orderResponse;
                    }
                })
                .a(this::onSuccess,
                this::onError);
    }

    /**
     * The subscription handle is received only as the trigger for publishing the loading state and
     * is otherwise ignored.
     */
    private void showLoading(c.a.b.b_2 disposable) throws Exception {
        response.a(ApiResponse.loading());
    }

    /**
     * data is the OrderResponse built by the mapping step in loadOrders, passed here typed as
     * Object.
     */
    private void onSuccess(Object data) throws Exception {
        response.a(ApiResponse.success(data));
    }

    private void onError(Throwable t) throws Exception {
        response.a(ApiResponse.error(t));
    }

    public q<ApiResponse> getResponse() {
        return response;
    }

}
