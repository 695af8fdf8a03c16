/*
 * Exposes the payment screen's loading, success and error states as LiveData fed by three requests
 * from PaymentRepository. Payment details and payment options report into paymentLiveData, and
 * saved cards report into savedCardsLiveData. Each fetch posts a loading state when subscribed,
 * parses the JSON with Gson into a response model, and then posts the model or the throwable.
 * Subscription handles are collected in one CompositeDisposable that onCleared empties.
 */
package com.brivera.fashion.ui.payment.paymentview;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.PaymentResponse;
import com.brivera.fashion.model.cart.payment.SavedCardResponse;

public class PaymentViewModel extends AndroidViewModel {

    private MutableLiveData<ApiResponse> paymentLiveData = new MutableLiveData<>();
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    private MutableLiveData<ApiResponse> savedCardsLiveData = new MutableLiveData<>();
    private PaymentRepository repository;

    public PaymentViewModel(Application application) {
        super(application);
        repository = PaymentRepository.getInstance();
    }

    public MutableLiveData<ApiResponse> getPaymentLiveData() {
        return paymentLiveData;
    }

    public MutableLiveData<ApiResponse> getSavedCardsLiveData() {
        return savedCardsLiveData;
    }

    public void fetchPaymentDetails() {
        // doOnSubscribe sits above subscribeOn(Schedulers.io()) in this chain, so the loading
        // callback runs on an io thread, which is why every setter uses postValue, since it may be
        // called off the main thread; map follows observeOn(mainThread), so the Gson parsing runs
        // on the main thread.
        repository.getPaymentDetails()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::setPaymentLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    // parse the raw JSON body into a PaymentResponse
                    @Override
                    public PaymentResponse apply(JsonElement source) throws Exception {
                        // The element is serialised back to a string and parsed into a
                        // PaymentResponse; a body whose shape Gson cannot map makes fromJson
                        // throw, and that exception ends in setPaymentError.
                        return new com.google.gson.Gson().fromJson(source.toString(), PaymentResponse.class);
                    }
                })
                .subscribe(this::setPaymentResult, this::setPaymentError);
    }

    private void setPaymentLoading(Disposable d) throws Exception {
        // postValue keeps only the latest pending value, so if a result is posted before the main
        // thread delivers this loading state, observers see only the result.
        paymentLiveData.postValue(ApiResponse.loading());
        // Each subscription handle goes into compositeDisposable, which onCleared passes to clear()
        // when the ViewModel is discarded.
        compositeDisposable.add(d);
    }

    private void setPaymentResult(Object response) throws Exception {
        // The response arrives typed as Object because the map function is declared to return
        // Object.
        paymentLiveData.postValue(ApiResponse.success(ApiResponse.Status.SUCCESS,response));
    }

    private void setPaymentError(Throwable throwable) throws Exception {
        // Network failures and parse failures both arrive here, since exceptions thrown in map
        // travel down the same error path.
        paymentLiveData.postValue(ApiResponse.error(throwable));
    }

    // results are published on the same live data as the payment details
    public void fetchPaymentOptions() {
        repository.getPaymentOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::setOptionsLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public PaymentResponse apply(JsonElement obj) throws Exception {
                        return new com.google.gson.Gson().fromJson(obj.toString(), PaymentResponse.class);
                    }
                })
                .subscribe(this::setOptionsResult, this::setOptionsError);
    }

    private void setOptionsLoading(Disposable d) throws Exception {
        paymentLiveData.postValue(ApiResponse.loading());
        compositeDisposable.add(d);
    }

    private void setOptionsResult(Object response) throws Exception {
        paymentLiveData.postValue(ApiResponse.success(ApiResponse.Status.SUCCESS,response));
    }

    private void setOptionsError(Throwable throwable) throws Exception {
        paymentLiveData.postValue(ApiResponse.error(throwable));
    }

    public void fetchSavedCards() {
        // Unlike the other two chains, doOnSubscribe follows subscribeOn here, so
        // setSavedCardsLoading runs on the thread that calls fetchSavedCards; postValue works from
        // either thread.
        repository.getSavedCards()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::setSavedCardsLoading)
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public SavedCardResponse apply(JsonElement obj) throws Exception {
                        return new com.google.gson.Gson().fromJson(obj.toString(), SavedCardResponse.class);
                    }
                })
                .subscribe(this::setSavedCardsResult, this::setSavedCardsError);
    }

    private void setSavedCardsLoading(Disposable d) throws Exception {
        savedCardsLiveData.postValue(ApiResponse.loading());
        compositeDisposable.add(d);
    }

    private void setSavedCardsResult(Object response) throws Exception {
        savedCardsLiveData.postValue(ApiResponse.success(ApiResponse.Status.SUCCESS,response));
    }

    private void setSavedCardsError(Throwable throwable) throws Exception {
        savedCardsLiveData.postValue(ApiResponse.error(throwable));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() disposes every added subscription, so a request still in flight posts nothing
        // after the ViewModel is discarded.
        if (compositeDisposable != null)
            compositeDisposable.clear();
    }
}
