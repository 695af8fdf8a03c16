/*
 * Loads the orders for one order id through ThankYouRepository and publishes the outcome as
 * ApiResponse values in responseLiveData. A loading value is published on subscribe, followed by
 * either success carrying a ThankYouResponse or error carrying the throwable. The activity
 * observes getResponse before calling loadOrders. Subscriptions are held in one
 * CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package com.brivera.fashion.ui.thankyou;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.google.gson.Gson;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.thankyou.OrderData;
import com.brivera.fashion.model.thankyou.ThankYouResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThankYouViewModel extends AndroidViewModel {


    private MutableLiveData<ApiResponse> responseLiveData;

    private ThankYouRepository repository;

    private final CompositeDisposable disposables = new CompositeDisposable();


    public ThankYouViewModel(Application application) {
        super(application);

        responseLiveData = new MutableLiveData<>();
        repository = ThankYouRepository.getInstance();

    }

    /**
     * onLoading runs on the io thread that subscribes, so it posts; onSuccess and onError run on
     * the main thread and set the value.
     */
    public void loadOrders(String orderId) {
        // The map step comes after observeOn, so parsing runs on the main thread. Any exception
        // thrown while parsing goes to onError instead of onSuccess.
        disposables.add(repository.fetchOrders(orderId).observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(this::onLoading).
                subscribeOn(Schedulers.io()).
                map(new Function<JsonElement, Object>() {
                    @Override
                    public Object apply(JsonElement element) throws Exception {

                        // Each array element wraps one order under "orderData"
                        ThankYouResponse ordersResponse = new ThankYouResponse();
                        ordersResponse.orderData = new ArrayList<>();
                        // Example: a body holding two objects, each with an "orderData" object,
                        // yields two OrderData in the same order. An element without "orderData"
                        // makes optJSONObject return null, the toString call throws, and the whole
                        // load ends in onError.
                        JSONArray ordersArray = new JSONArray(element.toString());
                        for (int i = 0; i < ordersArray.length(); i++) {
                            JSONObject orderDataObject = ordersArray.getJSONObject(i);
                            String orderDataString = orderDataObject.optJSONObject("orderData").toString();
                            ordersResponse.orderData.add(new Gson().fromJson(orderDataString, OrderData.class));
                        }

                        return ordersResponse;
                    }
                }).subscribe(this::onSuccess, this::onError));
    }

    private void onLoading(Disposable disposable) throws Exception {
        responseLiveData.postValue(ApiResponse.loading());
    }

    private void onSuccess(Object response) throws Exception {
        responseLiveData.setValue(ApiResponse.success(response));
    }

    private void onError(Throwable throwable) throws Exception {
        responseLiveData.setValue(ApiResponse.error(throwable));
    }


    @Override
    protected void onCleared() {
        // Cancels any subscription still running, so no result is set after the ViewModel is gone.
        disposables.clear();
        super.onCleared();
    }

    public MutableLiveData<ApiResponse> getResponse() {
        return responseLiveData;
    }

}
