/*
 * Loads cart, wish list, address and promo data through CartRepository and publishes each outcome
 * as an ApiResponse on LiveData that the UI observes. Each load subscribes on the io scheduler,
 * moves results to the main thread, turns the JSON into a model object (or a raw string for
 * addresses) and posts success or error. The cart, wish list and address loads first post a
 * loading state. Promo results share the wish list stream. Every subscription is collected in one
 * CompositeDisposable that is cleared when the view model is cleared, which cancels any request
 * still in flight.
 */
package com.brivera.fashion.ui.cart.cartview;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.google.gson.Gson;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.PromoResponse;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.cart.CartWishListResponse;

public class CartViewModel extends AndroidViewModel {

    /**
     * Each load call posts loading and then one success or error here. Calling loadCart again
     * starts a new request whose states follow on the same LiveData.
     */
    private MutableLiveData<ApiResponse> cartLiveData = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> wishListLiveData = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> addressLiveData = new MutableLiveData<>();
    /**
     * Holds every subscription started by this view model so that onCleared can cancel them all
     * together.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private CartRepository repository;

    public CartViewModel(Application application) {
        super(application);
        // Every CartViewModel uses the same process-wide repository instance.
        repository = CartRepository.getInstance();
    }


    /**
     * subscribeOn sits below doOnSubscribe, so the request and the loading callback run on an io
     * thread. observeOn sits above map, so the Gson parsing and both subscribe callbacks run on
     * the main thread.
     */
    public void loadCart() {
        repository.getCart()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onCartLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public CartResponse apply(JsonElement value) throws Exception {
                        // The JSON tree is written back to text and parsed into CartResponse. If
                        // the JSON does not fit the model, Gson throws here and the error path
                        // posts ApiResponse.error instead of a success.
                        return new Gson().fromJson(value.toString(), CartResponse.class);

                    }
                })
                .subscribe(success -> {
                    onCartSuccess(success);
                }, error -> {
                    onCartError(error);
                });
    }

    /**
     * Called on the io thread, which is why postValue is used rather than setValue. Adding the
     * disposable here is what lets onCleared cancel the request.
     */
    private void onCartLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        cartLiveData.postValue(ApiResponse.loading());
        disposables.add(disposable);
    }

    /**
     * The value is a CartResponse typed as Object, so observers must cast it.
     */
    private void onCartSuccess(Object success) throws Exception {
        cartLiveData.postValue(ApiResponse.success(success));
    }

    private void onCartError(Throwable error) throws Exception {
        cartLiveData.postValue(ApiResponse.error(error));
    }

    /**
     * Uses the same chain as loadCart, with threading and error handling unchanged. Results are
     * parsed into CartWishListResponse and posted on wishListLiveData, which promo results also
     * use.
     */
    public void loadWishList() {
        repository.getWishList()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onWishListLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public CartWishListResponse apply(JsonElement value) throws Exception {
                        return new Gson().fromJson(value.toString(), CartWishListResponse.class);

                    }
                })
                .subscribe(success -> {
                    onWishListSuccess(success);
                }, error -> {
                    onWishListError(error);
                });
    }

    private void onWishListLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        wishListLiveData.postValue(ApiResponse.loading());
        disposables.add(disposable);
    }

    private void onWishListSuccess(Object success) throws Exception {
        wishListLiveData.postValue(ApiResponse.success(success));
    }

    private void onWishListError(Throwable error) throws Exception {
        wishListLiveData.postValue(ApiResponse.error(error));
    }


    public void loadAddresses() {
        repository.getAddresses()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onAddressesLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public String apply(JsonElement value) throws Exception {
                        // Addresses are passed on as the raw JSON text, not parsed into a
                        // model.
                        return value.toString();

                    }
                })
                .subscribe(success -> {
                    onAddressesSuccess(success);
                }, error -> {
                    onAddressesError(error);
                });
    }

    private void onAddressesLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        addressLiveData.postValue(ApiResponse.loading());
        disposables.add(disposable);
    }

    private void onAddressesSuccess(Object success) throws Exception {
        addressLiveData.postValue(ApiResponse.success(success));
    }

    private void onAddressesError(Throwable error) throws Exception {
        addressLiveData.postValue(ApiResponse.error(error));
    }


    /**
     * These getters return the MutableLiveData objects themselves, not read-only views, so callers
     * can also post to them.
     */
    public MutableLiveData<ApiResponse> getCartLiveData() {
        return cartLiveData;
    }

    public MutableLiveData<ApiResponse> getWishListLiveData() {
        return wishListLiveData;
    }

    public MutableLiveData<ApiResponse> getAddressLiveData() {
        return addressLiveData;
    }

    public boolean isLoggedIn() {
        return repository.isLoggedIn();
    }

    /**
     * No loading state is posted for promos. The disposable is taken from subscribe's return value
     * rather than through doOnSubscribe, but it is still cancelled in onCleared.
     */
    public void loadPromos() {
        disposables.add(repository.getPromos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public PromoResponse apply(JsonElement value) throws Exception {
                        return new Gson().fromJson(value.toString(), PromoResponse.class);

                    }
                })
                .subscribe(success -> {
                    onPromoSuccess(success);
                }, error -> {
                    onPromoError(error);
                }));
    }

    // Promo results are delivered through the wish list stream.
    private void onPromoSuccess(Object success) throws Exception {
        // A separate factory, cartActivePromoSuccess, is used here so that observers of the wish
        // list stream can tell a promo result from a wish list success.
        wishListLiveData.postValue(ApiResponse.cartActivePromoSuccess(success));
    }

    /**
     * Failures use the same error factory as wish list failures on the same LiveData, so the error
     * value alone does not show which request failed.
     */
    private void onPromoError(Throwable error) throws Exception {
        wishListLiveData.postValue(ApiResponse.error(error));
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposables != null) {
            // clear disposes every collected subscription, so no cancelled request posts a value
            // after this. The container itself stays usable afterwards.
            disposables.clear();
        }
    }
}
