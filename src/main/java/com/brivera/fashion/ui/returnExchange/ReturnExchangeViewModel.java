/*
 * Runs the return and exchange network calls off the main thread and publishes each call's
 * progress as ApiResponse values in LiveData for the screen to observe. Every call follows one
 * pattern: subscribe on an io thread, post a loading value and keep the subscription's Disposable,
 * parse the JSON with Gson into a typed model, then post success or error. Shipping and refund
 * options share one holder, and return and exchange submissions share another. The bank-code
 * lookup has its own holder. Stored subscriptions are disposed together when the ViewModel is
 * cleared.
 */
package com.brivera.fashion.ui.returnExchange;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.returnexchange.IfscResponse;
import com.brivera.fashion.model.returnexchange.ReturnExchangePojo;
import com.brivera.fashion.model.returnexchange.ReturnModel;
import com.brivera.fashion.model.shippingoption.ShippingOptionResponse;

public class ReturnExchangeViewModel extends AndroidViewModel {

    /**
     * Holds the latest loading, success or error state of whichever option list was requested most
     * recently.
     */
    private MutableLiveData<ApiResponse> shippingOptions = new MutableLiveData<>();
    /**
     * Shared by return and exchange submissions; the success payload is a ReturnModel either way.
     */
    private MutableLiveData<ApiResponse> submitResult = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> ifscResult = new MutableLiveData<>();
    /**
     * Collects the Disposables handed to each doOnSubscribe, so onCleared can cancel requests
     * still in flight.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private ReturnExchangeRepository repository;

    public ReturnExchangeViewModel(Application application) {
        super(application);
        // Every ViewModel instance uses the one shared repository.
        repository = ReturnExchangeRepository.getInstance();
    }

// Shipping Option Calls

    public void loadShippingOptions() {
        // Operator order decides the threads. subscribeOn makes the request and doOnSubscribe run
        // on an io thread. observeOn sits above map, so the Gson parsing and both callbacks run on
        // the main thread. A parse failure inside map reaches the error callback like any other
        // error.
        repository.getShippingOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onShippingLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public ShippingOptionResponse apply(JsonElement jsonElement) throws Exception {
                        // Serializes the element back to a string and parses it again into the
                        // typed model, which then reaches ApiResponse.success.
                        return new com.google.gson.Gson().fromJson(jsonElement.toString(), ShippingOptionResponse.class);
                    }
                })
                .subscribe(res -> {
                    onShippingSuccess(res);
                }, error -> {
                    onShippingError(error);
                });
    }

    /**
     * Runs on the io thread where subscription happens, which is why postValue is used. Posts made
     * before the main thread runs can coalesce, so observers may miss a loading value.
     */
    private void onShippingLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        shippingOptions.postValue(ApiResponse.loading());
        // The Disposable is stored only here; the one returned by subscribe is not kept.
        disposables.add(disposable);
    }

    private void onShippingSuccess(Object o) throws Exception {
        shippingOptions.postValue(ApiResponse.success(o));
    }

    private void onShippingError(Throwable error) throws Exception {
        shippingOptions.postValue(ApiResponse.error(error));
    }

// Refund Option Calls

    public void loadRefundOptions() {
        // Refund options post into the same shippingOptions holder as shipping options. If both
        // are loaded, the later post replaces the earlier, and observers cannot tell which call it
        // came from.
        repository.getRefundOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onRefundOptionsLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public ShippingOptionResponse apply(JsonElement jsonElement) throws Exception {
                        // Refund options are parsed with the same ShippingOptionResponse model as
                        // shipping options.
                        return new com.google.gson.Gson().fromJson(jsonElement.toString(), ShippingOptionResponse.class);
                    }
                })
                .subscribe(res -> {
                    onRefundOptionsSuccess(res);
                }, error -> {
                    onRefundOptionsError(error);
                });
    }

    private void onRefundOptionsLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        shippingOptions.postValue(ApiResponse.loading());
        disposables.add(disposable);
    }

    private void onRefundOptionsSuccess(Object o) throws Exception {
        shippingOptions.postValue(ApiResponse.success(o));
    }

    private void onRefundOptionsError(Throwable error) throws Exception {
        shippingOptions.postValue(ApiResponse.error(error));
    }

//Submit Return Item
    public void submitReturn(ReturnExchangePojo bean) {
        // Exceptions thrown while the repository builds the body, such as a non-numeric reason id,
        // escape this method instead of reaching onSubmitResultError.
        repository.submitReturn(bean)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onSubmitResultLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public ReturnModel apply(JsonElement jsonElement) throws Exception {
                        return new com.google.gson.Gson().fromJson(jsonElement.toString(), ReturnModel.class);
                    }
                })
                .subscribe(res -> {
                    onSubmitResultSuccess(res);
                }, error -> {
                    onSubmitResultError(error);
                });
    }

    private void onSubmitResultLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        submitResult.postValue(ApiResponse.loading());
        disposables.add(disposable);
    }

    private void onSubmitResultSuccess(Object o) throws Exception {
        submitResult.postValue(ApiResponse.success(o));
    }

    private void onSubmitResultError(Throwable error) throws Exception {
        submitResult.postValue(ApiResponse.error(error));
    }


    //Submit Exchange Item
    public void submitExchange(ReturnExchangePojo bean) {
        // Exchange results also go to submitResult, so an observer can tell a return from an
        // exchange only by which one it started.
        repository.submitExchange(bean)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onExchangeSubmitLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public ReturnModel apply(JsonElement jsonElement) throws Exception {
                        return new com.google.gson.Gson().fromJson(jsonElement.toString(), ReturnModel.class);
                    }
                })
                .subscribe(res -> {
                    onExchangeSubmitSuccess(res);
                }, error -> {
                    onExchangeSubmitError(error);
                });
    }

    private void onExchangeSubmitLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        submitResult.postValue(ApiResponse.loading());
        disposables.add(disposable);
    }

    private void onExchangeSubmitSuccess(Object o) throws Exception {
        submitResult.postValue(ApiResponse.success(o));
    }

    private void onExchangeSubmitError(Throwable error) throws Exception {
        submitResult.postValue(ApiResponse.error(error));
    }


    public void loadIfscDetails(String ifsc) {
        repository.fetchIfscDetails(ifsc)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onIfscLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public IfscResponse apply(JsonElement jsonElement) throws Exception {
                        // A parse failure is caught here and replaced by an empty IfscResponse. A
                        // malformed body therefore shows up as success with unset fields, and only
                        // request failures reach onIfscError.
                        try {
                            return new com.google.gson.Gson().fromJson(jsonElement.toString(), IfscResponse.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return new IfscResponse();
                        }
                    }
                })
                .subscribe(res -> {
                    onIfscSuccess(res);
                }, error -> {
                    onIfscError(error);
                });
    }

    private void onIfscLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        ifscResult.postValue(ApiResponse.loading());
        disposables.add(disposable);
    }

    private void onIfscSuccess(Object o) throws Exception {
        ifscResult.postValue(ApiResponse.success(o));
    }

    private void onIfscError(Throwable error) throws Exception {
        ifscResult.postValue(ApiResponse.error(error));
    }


    /**
     * Returns the mutable holder itself, so callers can post into it as well as observe it.
     */
    public MutableLiveData<ApiResponse> getShippingOptions() {
        return shippingOptions;
    }

    public MutableLiveData<ApiResponse> getSubmitResult() {
        return submitResult;
    }

    public MutableLiveData<ApiResponse> getIfscResult() {
        return ifscResult;
    }

    @Override
    protected void onCleared() {
        // clear() disposes every stored request and empties the container, so replies arriving
        // afterwards are not posted.
        disposables.clear();
        super.onCleared();
    }

}
