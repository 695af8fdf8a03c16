/*
 * Sends wishlist and cart-removal requests through CartRepository on RxJava io threads and reports
 * every outcome through one LiveData of ApiResponse. The fragment calls addToWishlist. Its error
 * path treats a NullPointerException as success and chains into removeCartItem, which emits the
 * move-to-wishlist status, then loading, then the parsed CartResponse or an error. Each request
 * first calls isNetworkAvailable, which emits the no-internet response itself when offline.
 */
package com.brivera.fashion.ui.cart.oos;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonElement;
import com.google.gson.Gson;
import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.ui.cart.cartlistfragment.CartRepository;
import com.brivera.fashion.util.network.NetworkUtils;

import java.util.List;

public class CartOOSViewModel extends AndroidViewModel {
    /**
     * One channel shared by connectivity, wishlist and removal results, so the latest value
     * reflects whichever request reported last.
     */
    private MutableLiveData<ApiResponse> responseLiveData = new MutableLiveData<>();
    private CartRepository cartRepository;
    /**
     * Holds removeCartItem subscriptions so onCleared can dispose them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CartOOSViewModel(Application application) {
        super(application);
        this.cartRepository = CartRepository.getInstance();
    }

    public void removeCartItem(String skuId, boolean isMovedToWishlist) {
        if (isNetworkAvailable()) {
            if (isMovedToWishlist) {
                // setValue delivers at once on the main thread, so observers see this status
                // before the LOADING posted below.
                responseLiveData.setValue(ApiResponse.moveToWishListSuccess());
            }
            // doOnSubscribe sits above subscribeOn and so runs on an io thread, while map and
            // subscribe sit below observeOn and so run on the main thread.
            disposables.add(cartRepository.removeCartItem(skuId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> CartOOSViewModel.this.onCartLoading(disposable))
                    .subscribeOn(Schedulers.io())
                    .map(new Function<JsonElement, Object>() {
                        @Override
                        public CartResponse apply(JsonElement jsonElement) throws Exception {
                            // The JSON is turned back into text and parsed as a CartResponse. Its
                            // runtime type is what the fragment casts on SUCCESS.
                            return new Gson().fromJson(jsonElement.toString(), CartResponse.class);
                        }
                    })
                    .subscribe(data -> CartOOSViewModel.this.onCartSuccess(data), throwable -> CartOOSViewModel.this.onCartError(throwable)));
        }
    }

    @Override
    protected void onCleared() {
        // Disposing pending removals stops their callbacks from posting after the view model is
        // gone.
        disposables.clear();
        super.onCleared();
    }

    private void onCartLoading(Disposable disposable) throws Exception {
        // postValue is needed because this runs on an io thread. If several posts land before the
        // main thread dispatches, only the last is delivered.
        responseLiveData.postValue(ApiResponse.loading());
    }


    private void onCartSuccess(Object cartResponse) throws Exception {
        // The payload is the CartResponse built by map, typed as Object.
        responseLiveData.postValue(ApiResponse.success(cartResponse));
    }

    private void onCartError(Throwable throwable) throws Exception {
        // The observer reads the throwable's message for its toast.
        responseLiveData.postValue(ApiResponse.error(throwable));
    }

    public void addToWishlist(String sku, String lineId, String productId) {
        if (isNetworkAvailable()) {
            // Same thread layout as removeCartItem: loading is posted from io, and results arrive
            // on the main thread.
            cartRepository.addToWishList(sku, lineId, productId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> CartOOSViewModel.this.onWishlistLoading(disposable))
                    .subscribeOn(Schedulers.io())
                    .subscribe(data -> CartOOSViewModel.this.onWishlistSuccess(data), throwable -> CartOOSViewModel.this.onWishlistError(sku, throwable));
        }
    }

    private void onWishlistLoading(Disposable disposable) throws Exception {
        responseLiveData.postValue(ApiResponse.loading());
    }


    /**
     * The Void payload is always null, so the SUCCESS carries no cart.
     */
    private void onWishlistSuccess(Void aVoid) throws Exception {
        responseLiveData.postValue(ApiResponse.success(aVoid));
    }

    // A successful add has no body and arrives here as a NullPointerException: the item is
    // removed from the cart and reported as moved to the wishlist. Any other error is posted.
    private void onWishlistError(String skuId, Throwable throwable) throws Exception {
        if (!(throwable instanceof NullPointerException)) {
            responseLiveData.postValue(ApiResponse.error(throwable));
            return;
        }
        // The sku names the cart item to remove.
        removeCartItem(skuId, true);
        // The count is raised as soon as removal is requested, before the removal request
        // completes.
        cartRepository.incrementWishlistCount();
    }

    public boolean isNetworkAvailable() {
        int status = NetworkUtils.getConnectivityStatus(getApplication());
        // Any status other than TYPE_NOT_CONNECTED counts as online. On TYPE_NOT_CONNECTED, the no-internet response is emitted and
        // callers skip their request.
        if (status == NetworkUtils.TYPE_NOT_CONNECTED) {
            // setValue works only on the main thread. Callers reach this from click handlers and
            // from onWishlistError, which runs after observeOn.
            responseLiveData.setValue(ApiResponse.errorNoInternet(getApplication().getResources().getString(R.string.no_internet)));
            return false;
        }
        return true;
    }

    public MutableLiveData<ApiResponse> getResponseLiveData() {
        return responseLiveData;
    }

    public Bundle buildEditBundle(List<Product> products, View view, int requestCode) {
        Bundle bundle;
        // The view's tag must be an Integer position, or the cast throws.
        int position = (int) view.getTag();
        // With three products, a tag of 3 returns null and no sheet opens.
        if (position == -1 || position >= products.size()) {
            return null;
        }
        bundle = new Bundle();
        bundle.putString("product_id", products.get(position).id);
        bundle.putString("sku_id", products.get(position).sku);
        // Marks the edit sheet as opened from the cart's wishlist tiles.
        bundle.putString("from", "cartforWishlist");
        bundle.putBoolean("isSelected", true);
        bundle.putInt("requestCode", requestCode);
        return bundle;
    }
}
