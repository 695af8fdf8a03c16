/*
 * Runs the three promo code requests for the fragment and reports every outcome through one
 * MutableLiveData of ApiResponse. Each request goes through the repository, is parsed from JSON
 * with Gson, and posts a loading value followed by either a success or an error value. Before
 * sending, applyPromoCode checks for an empty code and for a connection, and posts a message
 * instead when either check fails. All subscriptions are held in one CompositeDisposable, which
 * onCleared disposes.
 */
package com.brivera.fashion.ui.cart.cartpromocode;

import android.app.Application;
import android.text.TextUtils;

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
import com.brivera.fashion.model.CouponResponse;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.util.network.NetworkUtils;

public class CartPromoCodeViewModel extends AndroidViewModel {

    /**
     * Shared by every request, so observers can tell results apart only by the ApiResponse status.
     */
    private MutableLiveData<ApiResponse> responseLiveData;
    private CartPromoCodeRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CartPromoCodeViewModel(Application application) {
        super(application);
        responseLiveData = new MutableLiveData<>();
        repository = CartPromoCodeRepository.getInstance();
    }

    public MutableLiveData<ApiResponse> getResponseLiveData() {
        return responseLiveData;
    }

    /**
     * subscribeOn moves the subscription, and with it the request and the doOnSubscribe callback,
     * onto the io scheduler. observeOn moves the Gson parsing and the result callbacks onto the
     * main thread. The callbacks use postValue because the loading callback runs off the main
     * thread.
     */
    public void loadCoupons() {
        disposables.add(repository.fetchCoupons()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Disposable disposable) -> onCouponLoading(disposable))
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public CouponResponse apply(JsonElement jsonObject) throws Exception {
                        return new Gson().fromJson(jsonObject.toString(), CouponResponse.class);
                    }
                })
                .subscribe(result -> onCouponSuccess(result), throwable -> onCouponError(throwable)));
    }

    private void onCouponLoading(Disposable disposable) throws Exception {
        responseLiveData.postValue(ApiResponse.loading());
    }

    private void onCouponSuccess(Object value) throws Exception {
        responseLiveData.postValue(ApiResponse.success(value));
    }

    private void onCouponError(Throwable throwable) throws Exception {
        responseLiveData.postValue(ApiResponse.error(throwable));
    }

    /**
     * An empty or null code sets an error value at once and sends no request. setValue is
     * synchronous, so this method must be called on the main thread.
     */
    public void applyPromoCode(String promoCode) {
        if (TextUtils.isEmpty(promoCode)) {
            responseLiveData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.valid_promo_code)));
            return;
        }
        // hasInternetConnection posts the no-connection message itself, so a false result needs no
        // further handling here.
        if (hasInternetConnection()) {
            disposables.add(repository.applyPromoCode(promoCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe((Disposable disposable) -> onApplyLoading(disposable))
                    .subscribeOn(Schedulers.io())
                    .map(new Function<JsonElement, Object>() {
                        @Override
                        public CartResponse apply(JsonElement jsonObject) throws Exception {
                            return new Gson().fromJson(jsonObject.toString(), CartResponse.class);
                        }
                    })
                    .subscribe(result -> onApplySuccess(result), throwable -> onApplyError(throwable)));
        }
    }

    private void onApplyLoading(Disposable disposable) throws Exception {
        responseLiveData.postValue(ApiResponse.loading());
    }

    /**
     * Wrapped with cartApplyCouponSuccess, the same factory that onRemoveSuccess uses, so
     * observers handle apply and remove results the same way.
     */
    private void onApplySuccess(Object value) throws Exception {
        responseLiveData.postValue(ApiResponse.cartApplyCouponSuccess(value));
    }

    private void onApplyError(Throwable throwable) throws Exception {
        responseLiveData.postValue(ApiResponse.error(throwable));
    }

    /**
     * Public, and with a side effect: a false result also sets the no-internet response, which
     * observers receive.
     */
    public boolean hasInternetConnection() {
        int netWorkType = NetworkUtils.getNetworkType(getApplication());
        if (netWorkType == NetworkUtils.TYPE_NOT_CONNECTED) {
            responseLiveData.setValue(ApiResponse.errorNoInternet(getApplication().getResources().getString(R.string.no_internet)));
            return false;
        }
        return true;
    }

    /**
     * Unlike applyPromoCode, this makes no connectivity check, so an offline failure arrives
     * through onRemoveError.
     */
    public void removePromoCode() {
        disposables.add(repository.removeAppliedPromo()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Disposable disposable) -> onRemoveLoading(disposable))
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public CartResponse apply(JsonElement jsonObject) throws Exception {
                        return new Gson().fromJson(jsonObject.toString(), CartResponse.class);
                    }
                })
                .subscribe(result -> onRemoveSuccess(result), throwable -> onRemoveError(throwable)));
    }

    private void onRemoveLoading(Disposable disposable) throws Exception {
        responseLiveData.postValue(ApiResponse.loading());
    }

    private void onRemoveSuccess(Object value) throws Exception {
        responseLiveData.postValue(ApiResponse.cartApplyCouponSuccess(value));
    }

    private void onRemoveError(Throwable throwable) throws Exception {
        responseLiveData.postValue(ApiResponse.error(throwable));
    }


    public boolean isUserLoggedIn() {
        return repository.isUserLoggedIn();
    }

    @Override
    protected void onCleared() {
        // Disposing here stops pending requests from posting into the LiveData after the fragment
        // is gone.
        disposables.dispose();
        super.onCleared();
    }

}
