/*
 * Loads in-progress orders through OrderRepository, parses them into an OrderResponse, and
 * publishes loading, success or error states as ApiResponse values on one LiveData. Only one load
 * is tracked at a time, and it is cancelled when the ViewModel is cleared.
 */
package com.brivera.fashion.ui.orders;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.order.OrderResponse;

public class OrderViewModel extends androidx.lifecycle.AndroidViewModel {

    private MutableLiveData<ApiResponse> response = new MutableLiveData<>();
    private OrderRepository repository;
    private io.reactivex.disposables.Disposable ordersDisposable;

    public OrderViewModel(Application application) {
        super(application);
        this.repository = OrderRepository.getInstance();
    }

    /**
     * The chain's result is stored, so an earlier load is cancelled when this is called again.
     */
    public void loadOrders() {
        if (ordersDisposable != null) {
            ordersDisposable.dispose();
        }
        // Because subscribeOn comes after doOnSubscribe, showLoading runs on an io thread; because
        // observeOn comes before map, the parse and both callbacks run on the main thread.
        ordersDisposable = repository.fetchOrders()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public Object apply(JsonElement json) throws Exception {
                        // The tree is written back to a string and parsed again into
                        // OrderResponse; a parse exception reaches onError instead of onSuccess.
                        return new com.google.gson.Gson().fromJson(json.toString(), OrderResponse.class);
                    }
                })
                .subscribe(this::onSuccess,
                this::onError);
    }

    /**
     * Uses postValue since this runs off the main thread; observers see loading before the result.
     */
    private void showLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        response.postValue(ApiResponse.loading());
    }

    private void onSuccess(Object data) throws Exception {
        response.postValue(ApiResponse.success(data));
    }

    private void onError(Throwable t) throws Exception {
        response.postValue(ApiResponse.error(t));
    }

    @Override
    protected void onCleared() {
        if (ordersDisposable != null) {
            ordersDisposable.dispose();
        }
        super.onCleared();
    }

    public MutableLiveData<ApiResponse> getResponse() {
        return response;
    }

}
