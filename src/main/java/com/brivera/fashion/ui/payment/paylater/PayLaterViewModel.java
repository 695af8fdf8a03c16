/*
 * Connects PayLaterFragment to PayLaterRepository through two LiveData streams: status for Simpl
 * data and validation messages, order for payment-status posts. Each network call runs on the io
 * scheduler and posts loading, then success or error, as an ApiResponse. validatePayment writes
 * EMPTY messages to the status stream directly. fetchSimplData's subscription is kept in
 * disposables and cleared when the view model is cleared.
 */
package com.brivera.fashion.ui.payment.paylater;

import android.app.Application;
import android.widget.RadioButton;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.payment.SImplData;
import com.brivera.fashion.util.network.NetworkUtils;

public class PayLaterViewModel extends AndroidViewModel {
    private MutableLiveData<ApiResponse> statusLiveData;
    private MutableLiveData<ApiResponse> orderLiveData;
    private PayLaterRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PayLaterViewModel(Application application) {
        super(application);
        statusLiveData = new MutableLiveData<>();
        orderLiveData = new MutableLiveData<>();
        repository = PayLaterRepository.getInstance();
    }

    public MutableLiveData<ApiResponse> getStatusLiveData() {
        return statusLiveData;
    }

    public MutableLiveData<ApiResponse> getOrderLiveData() {
        return orderLiveData;
    }

    public void fetchSimplData() {
        // subscribeOn affects the whole upstream wherever it sits, so the request runs on io.
        // doOnSubscribe sits above it and so also runs on io, which is why the handlers use
        // postValue. map sits below observeOn and runs on the main thread.
        disposables.add(repository.fetchSimplData()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onStatusLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public SImplData apply(JsonElement jsonObject) throws Exception {
                        // Turns the element back into text and parses it as SImplData. A mismatch
                        // throws inside map and reaches onStatusError.
                        return new Gson().fromJson(jsonObject.toString(), SImplData.class);
                    }
                })
                .subscribe(this::onStatusSuccess, this::onStatusError));
    }

    private void onStatusLoading(Disposable disposable) throws Exception {
        statusLiveData.postValue(ApiResponse.loading());
    }

    private void onStatusSuccess(Object success) throws Exception {
        // The parsed SImplData travels as a plain Object inside the success response.
        statusLiveData.postValue(ApiResponse.success(ApiResponse.Status.SUCCESS, success));
    }

    private void onStatusError(Throwable throwable) throws Exception {
        statusLiveData.postValue(ApiResponse.error(throwable));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    public void postPaymentStatus(String orderId, boolean isSuccess, String gateway, String userId) {
        // Same threading as fetchSimplData, but map passes on only the raw JSON text.
        repository.sendPaymentStatus(orderId, gateway, isSuccess, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onOrderLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public String apply(JsonElement jsonObject) throws Exception {
                        return jsonObject.toString();
                    }
                })
                .subscribe(this::onOrderSuccess, this::onOrderError);
    }

    private void onOrderLoading(Disposable disposable) throws Exception {
        orderLiveData.postValue(ApiResponse.loading());
    }

    private void onOrderSuccess(Object success) throws Exception {
        orderLiveData.postValue(ApiResponse.success(ApiResponse.Status.SUCCESS, success));
    }

    private void onOrderError(Throwable throwable) throws Exception {
        orderLiveData.postValue(ApiResponse.error(throwable));
    }




    /**
     * Selection is checked before connectivity, so when both fail only the selection message is
     * posted. A connection type of TYPE_NOT_CONNECTED counts as offline.
     */
    public boolean validatePayment(RadioButton rbOne) {
        // setValue, unlike the postValue calls above, must run on the main thread, and it delivers
        // the message to active observers before false is returned.
        if (!rbOne.isChecked()) {
            statusLiveData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.valid_payment_method)));
            return false;
        } else if (NetworkUtils.getConnectionType(getApplication()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            statusLiveData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.no_internet)));
            return false;
        }
        return true;

    }
}
