/*
 * Runs the order summary requests from OrderSummaryApi on the io scheduler, parses JSON answers
 * with Gson into CartResponse or MainAddress, and publishes each outcome as an ApiResponse in
 * LiveData for the screen to observe. fetchCart, fetchBuyNowCart and fetchAddresses start
 * requests. validateCheckout checks local conditions without a request and reports a failing check
 * as an error message in cartData.
 */
package com.brivera.fashion.ui.ordersummary;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;
import android.widget.CheckBox;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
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
 * buy-now cart fetch, clear-selected-address and checkout validation, so observers see one stream of loading,
 * success and error states.
 */
public class OrderSummaryViewModel extends androidx.lifecycle.AndroidViewModel {


    /**
     * Receives loading, success and error states from the cart, buy-now cart and clear-address
     * requests, plus the messages set by validateCheckout and isNetworkAvailable.
     */
    private MutableLiveData<ApiResponse> cartData = new MutableLiveData<>();
    /**
     * Written only by the fetchAddresses callbacks, and never given a loading state.
     */
    private MutableLiveData<ApiResponse> addressData = new MutableLiveData<>();
    private OrderSummaryApi repository;
    /**
     * Holds the subscriptions of the cart, buy-now and address fetches so onCleared can dispose
     * them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public OrderSummaryViewModel(Application application) {
        super(application);
        repository = OrderSummaryApi.getInstance();
    }


    public MutableLiveData<ApiResponse> getCartData() {
        return cartData;
    }

    public MutableLiveData<ApiResponse> getAddressData() {
        return addressData;
    }

    public void fetchCart() {
        // observeOn comes before map, so the Gson parsing and both callbacks run on the main
        // thread while the request is subscribed on an io thread. doOnSubscribe sits above
        // subscribeOn, so it also runs on io, which is why the loading state uses postValue.
        repository.getCart().observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showFetchCartLoading(disposable))
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    public CartResponse apply(JsonElement jsonElement) throws Exception {
                        // The element is turned back into text and parsed into CartResponse; the
                        // Function is typed to Object, so the success callback receives the parsed
                        // value as Object.
                        return new com.google.gson.Gson().fromJson(jsonElement.toString(), CartResponse.class);
                    }
                })
                .subscribe(response -> postFetchCartSuccess(response), e -> postFetchCartError(e));

    }

    private void showFetchCartLoading(Disposable disposable) throws Exception {
        // Storing the disposable lets onCleared cancel a request that is still running.
        disposables.add(disposable);
        cartData.postValue(ApiResponse.loading());
    }

    private void postFetchCartSuccess(Object response) throws Exception {
        cartData.postValue(ApiResponse.success(response));
    }

    private void postFetchCartError(Throwable e) throws Exception {
        cartData.postValue(ApiResponse.error(e));
    }

    /**
     * Same flow as fetchCart for the buy-now cart of tempCartId. Results land in the same cartData, so
     * whichever request finishes last decides what observers see.
     */
    public void fetchBuyNowCart(String tempCartId) {
        repository.getBuyNowCart(tempCartId).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showBuyNowCartLoading(disposable))
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    public CartResponse apply(JsonElement jsonElement) throws Exception {
                        return new com.google.gson.Gson().fromJson(jsonElement.toString(), CartResponse.class);
                    }
                })
                .subscribe(response -> postBuyNowCartSuccess(response), throwable -> postBuyNowCartError(throwable));

    }

    private void showBuyNowCartLoading(Disposable disposable) throws Exception {
        disposables.add(disposable);
        cartData.postValue(ApiResponse.loading());
    }

    private void postBuyNowCartSuccess(Object response) throws Exception {
        cartData.postValue(ApiResponse.success(response));
    }

    private void postBuyNowCartError(Throwable e) throws Exception {
        cartData.postValue(ApiResponse.error(e));
    }

    public void fetchAddresses() {
        // Here the disposable returned by subscribe is stored, since this chain has no
        // doOnSubscribe step.
        disposables.add(repository.getAddresses().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    public MainAddress apply(JsonElement jsonElement) throws Exception {
                        return new com.google.gson.Gson().fromJson(jsonElement.toString(), MainAddress.class);
                    }
                })
                .subscribe(response -> postAddressSuccess(response), e -> postAddressError(e)));

    }

    private void postAddressSuccess(Object v) throws Exception {
        addressData.postValue(ApiResponse.success(v));
    }

    private void postAddressError(Throwable e) throws Exception {
        addressData.postValue(ApiResponse.error(e));
    }

    public void clearSelectedAddress() {
        // Loading and success of this call go to cartData, not to addressData.
        repository.removeSelectedAddress().observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showClearLoading(disposable))
                .subscribeOn(Schedulers.io())
                .subscribe(v -> postClearSuccess(v), e -> onClearError(e));
    }

    private void showClearLoading(Disposable disposable) throws Exception {
        cartData.postValue(ApiResponse.loading());
    }

    private void postClearSuccess(Void v) throws Exception {
        cartData.postValue(ApiResponse.success(v));
    }

    private void onClearError(Throwable e) throws Exception {
        // On failure no error state is posted; the address is requested again instead, and that
        // result lands in addressData.
        ApiResponse.error(e);
        fetchAddresses();
    }

    /**
     * Checks run in order, and only the first failure is shown: it sets its message in cartData
     * and the method returns false. For example, an unchecked address box with an unserviceable
     * pin code yields only the select-address message. setValue must run on the main thread, so
     * this method has to be called from it.
     */
    public boolean validateCheckout(CheckBox cbAddress, boolean isServiceable, List<CartItem> list) {
        if (!cbAddress.isChecked()) {
            cartData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.select_address_alert)));
        } else if (!isServiceable) {
            cartData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.serviceable_pin_code_alert)));
        } else if (AppUtils.hasOutOfStockItems(list)) {
            cartData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getString(R.string.remove_sold_out_item_from_cart)));
        } else if (isNetworkAvailable()) {
            return true;
        }
        return false;
    }

    public boolean isNetworkAvailable() {
        int status = NetworkUtils.getConnectivityStatus(getApplication());
        // Any status other than TYPE_NOT_CONNECTED counts as available.
        if (status == NetworkUtils.TYPE_NOT_CONNECTED) {
            cartData.setValue(ApiResponse.errorNoInternet(getApplication().getResources().getString(R.string.no_internet)));
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCleared() {
        // clear disposes every stored subscription, so pending fetch callbacks stop posting to the
        // LiveData.
        disposables.clear();
        super.onCleared();
    }

}
