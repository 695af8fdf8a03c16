package com.brivera.fashion.ui.cart.cartlistfragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.util.network.NetworkUtils;

/**
 * A single response holder is shared by cart item removal and wishlist adds, so observers receive
 * loading, success and error states from both.
 */
public class CartViewModel extends AndroidViewModel {

    private MutableLiveData<ApiResponse> response = new MutableLiveData<>();
    private CartRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CartViewModel(Application application) {
        super(application);
        repository = CartRepository.getInstance();
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    /**
     * When offline, hasNetwork has already published the no-internet response, so this returns
     * without a request.
     */
    public void removeCartItem(String skuId, boolean isMovedToWishlist) {
        if (!hasNetwork()) {
            return;
        }
        // When isMovedToWishlist is true, the move-to-wishlist success is published before the removal
        // starts.
        if(isMovedToWishlist){
            response.setValue(ApiResponse.moveToWishListSuccess());
        }
        disposables.add(repository.removeCartItem(skuId).observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(this::onCartLoading).
                subscribeOn(Schedulers.io()).
                map(new Function<JsonElement, Object>() {
                    @Override
                    public CartResponse apply(JsonElement o) throws Exception {
                        // The raw result is turned back into a string and parsed into
                        // CartResponse.
                        return new com.google.gson.Gson().fromJson(o.toString(), CartResponse.class);
                    }
                }).
                subscribe(o -> onCartLoaded(o), e -> onCartError(e)));

    }

    private void onCartLoading(Disposable disposable) throws Exception {
        response.postValue(ApiResponse.loading());
    }

    private void onCartLoaded(Object o) throws Exception {
        response.postValue((ApiResponse.success(o)));
    }

    private void onCartError(Throwable e) throws Exception {
        response.postValue(ApiResponse.error(e));
    }

    public void addToWishList(String sku, String lineId, String productId) {
        if (!hasNetwork()) {
            return;
        }

        repository.addToWishList(sku, lineId, productId).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(this::onAddLoading).
                subscribeOn(Schedulers.io()).
                subscribe(v -> onAddSuccess(v), e -> onAddError(sku, e));

    }

    private void onAddLoading(Disposable disposable) throws Exception {
        response.postValue(ApiResponse.loading());
    }

    private void onAddSuccess(Void v) throws Exception {
        response.postValue((ApiResponse.success(v)));
    }

    // The add answers with no body, and RxJava refuses its null item, so a successful add
    // arrives here as a NullPointerException: the item is removed from the cart and counted as moved.
    // Any other error is published.
    private void onAddError(String sku, Throwable e) throws Exception {
        if (e instanceof NullPointerException) {
            removeCartItem(sku, true);
            repository.incrementWishlistCount();
            return;
        }
        ApiResponse apiResponse = ApiResponse.error(e);
        response.postValue(apiResponse);

    }

    /**
     * A connection type of TYPE_NOT_CONNECTED is treated as offline. The no-internet response is published here, so
     * callers only need to return.
     */
    public boolean hasNetwork() {
        if (NetworkUtils.getConnectionType(getApplication()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            response.setValue(ApiResponse.errorNoInternet(
                    getApplication().getResources().getString(
                            R.string.no_internet)));
            return false;
        } else {
            return true;
        }
    }


    public MutableLiveData<ApiResponse> getResponse() {
        return response;
    }

    /**
     * cartItem and its product must be non-null.
     */
    public Bundle buildEditBundle(CartItem cartItem, int requestCode) {
        Bundle b = new Bundle();
        b.putString("product_id", cartItem.product.id);
        b.putString("sku_id", cartItem.product.sku);
        b.putString("cart_id", "example_cart_id");
        b.putString("qty", cartItem.qty);
        b.putInt("requestCode", requestCode);
        return b;
    }
}
