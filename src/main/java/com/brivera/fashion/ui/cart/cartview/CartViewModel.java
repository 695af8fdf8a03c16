package com.brivera.fashion.ui.cart.cartview;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.q;

import c.a.d.e_2;

import com.google.a.j;
import com.google.gson.Gson;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.PromoResponse;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.cart.CartWishListResponse;

/**
 * Publishes each request as an ApiResponse that moves through loading, then success or error.
 * Subscriptions are collected so onCleared can cancel them.
 */
public class CartViewModel extends AndroidViewModel {

    private q<ApiResponse> cartLiveData = new q<>();
    private q<ApiResponse> wishListLiveData = new q<>();
    private q<ApiResponse> promoLiveData = new q<>();
    private c.a.b.a_2 disposables = new c.a.b.a_2();

    private CartRepository repository;

    public CartViewModel(Application application) {
        super(application);
        repository = CartRepository.getInstance();
    }


    /**
     * Posts loading when subscribed, then success with a parsed CartResponse, or error with the
     * Throwable.
     */
    public void loadCart() {
        repository.getCart()
                .a(c.a.a.b.a_2.a())
                .a(this::onCartLoading)
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    @Override
                    public CartResponse a(j value) throws Exception {
                        // Converts the JSON tree to text and parses it again into the response
                        // class.
                        return new Gson().fromJson(value.toString(), CartResponse.class);

                    }
                })
                .a(success -> {
                    onCartSuccess(success);
                }, error -> {
                    onCartError(error);
                });
    }

    private void onCartLoading(c.a.b.b_2 disposable) throws Exception {
        cartLiveData.a(ApiResponse.loading());
        // Registered so that onCleared cancels a request still in flight when the ViewModel is
        // discarded.
        disposables.a(disposable);
    }

    private void onCartSuccess(Object success) throws Exception {
        cartLiveData.a(ApiResponse.success(success));
    }

    private void onCartError(Throwable error) throws Exception {
        cartLiveData.a(ApiResponse.error(error));
    }

    public void loadWishList() {
        repository.getWishList()
                .a(c.a.a.b.a_2.a())
                .a(this::onWishListLoading)
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    @Override
                    public CartWishListResponse a(j value) throws Exception {
                        return new Gson().fromJson(value.toString(), CartWishListResponse.class);

                    }
                })
                .a(success -> {
                    onWishListSuccess(success);
                }, error -> {
                    onWishListError(error);
                });
    }

    private void onWishListLoading(c.a.b.b_2 disposable) throws Exception {
        wishListLiveData.a(ApiResponse.loading());
        disposables.a(disposable);
    }

    private void onWishListSuccess(Object success) throws Exception {
        wishListLiveData.a(ApiResponse.success(success));
    }

    private void onWishListError(Throwable error) throws Exception {
        wishListLiveData.a(ApiResponse.error(error));
    }


    public void loadRecentItems() {
        repository.getRecentItems()
                .a(c.a.a.b.a_2.a())
                .a(this::onRecentLoading)
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    @Override
                    public String a(j value) throws Exception {
                        // Recent items are passed on as the raw JSON text, not parsed into a
                        // model.
                        return value.toString();

                    }
                })
                .a(success -> {
                    onRecentSuccess(success);
                }, error -> {
                    onRecentError(error);
                });
    }

    private void onRecentLoading(c.a.b.b_2 disposable) throws Exception {
        promoLiveData.a(ApiResponse.loading());
        disposables.a(disposable);
    }

    private void onRecentSuccess(Object success) throws Exception {
        promoLiveData.a(ApiResponse.success(success));
    }

    private void onRecentError(Throwable error) throws Exception {
        promoLiveData.a(ApiResponse.error(error));
    }


    public q<ApiResponse> getCartLiveData() {
        return cartLiveData;
    }

    public q<ApiResponse> getWishListLiveData() {
        return wishListLiveData;
    }

    public q<ApiResponse> getPromoLiveData() {
        return promoLiveData;
    }

    public boolean isLoggedIn() {
        return repository.isLoggedIn();
    }

    public void loadPromos() {
        repository.getPromos()
                .a(c.a.a.b.a_2.a())
                .b(c.a.g.a_2.a())
                .a(new e_2<j, Object>() {
                    @Override
                    public PromoResponse a(j value) throws Exception {
                        return new Gson().fromJson(value.toString(), PromoResponse.class);

                    }
                })
                .a(success -> {
                    onPromoSuccess(success);
                }, error -> {
                    onPromoError(error);
                });
    }

    // Promo results are delivered through the wish list stream.
    private void onPromoSuccess(Object success) throws Exception {
        // Observers of the wish-list stream must tell promo results apart by this state. A promo
        // failure (below) arrives as an ordinary error, the same as a wish-list failure.
        wishListLiveData.a(ApiResponse.cartActivePromoSuccess(success));
    }

    private void onPromoError(Throwable error) throws Exception {
        wishListLiveData.a(ApiResponse.error(error));
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Guards against the field being null.
        if (disposables != null) {
            disposables.c();
        }
    }
}
