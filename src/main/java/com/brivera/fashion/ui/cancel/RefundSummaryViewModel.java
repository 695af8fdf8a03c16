/*
 * Loads a refund summary for a cancellation and publishes the outcome as an ApiResponse through
 * LiveData. fetchSummary asks the shared repository for raw JSON, converts it with Gson into a
 * CancelRefundSummary, and posts either a success wrapping that object or an error wrapping the
 * throwable. Every subscription is kept in one CompositeDisposable, which is cleared when the view
 * model is cleared.
 */
package com.brivera.fashion.ui.cancel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cancel.CancelRefundSummary;

public class RefundSummaryViewModel extends AndroidViewModel {
    private MutableLiveData<ApiResponse> summaryLiveData = new MutableLiveData<>();
    private RefundSummaryRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RefundSummaryViewModel(@NonNull Application application) {
        super(application);
        repository = RefundSummaryRepository.getInstance();
    }

    public MutableLiveData<ApiResponse> getSummaryLiveData() {
        return summaryLiveData;
    }

    public void fetchSummary(JsonObject body, String cartId) {
        disposables.add(repository.fetchRefundSummary(body, cartId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public CancelRefundSummary apply(JsonElement jsonObject) throws Exception {
                        // The element is turned back into a string and parsed again. A JSON shape
                        // that Gson cannot map makes apply throw, and the stream delivers that
                        // error to onSummaryError.
                        return new Gson().fromJson(jsonObject.toString(), CancelRefundSummary.class);
                    }
                })
                .subscribe(summary -> onSummarySuccess(summary), error -> onSummaryError(error)));
    }

    private void onSummarySuccess(Object summary) throws Exception {
        // postValue can be called from any thread; if several values are posted before the main
        // thread runs, only the latest one is delivered.
        summaryLiveData.postValue(ApiResponse.success(summary));
    }

    private void onSummaryError(Throwable error) throws Exception {
        summaryLiveData.postValue(ApiResponse.error(error));
    }

    @Override
    protected void onCleared() {
        // Disposing the pending requests here stops their callbacks from posting after the view
        // model is gone.
        disposables.clear();
        super.onCleared();
    }
}
