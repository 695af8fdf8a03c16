/*
 * Carries the saved-card network calls to the UI through one MutableLiveData of ApiResponse. Each
 * load method takes an Observable from SavedCardRepository, subscribes on the io scheduler,
 * delivers on the main thread and parses the JSON with Gson into a model. It posts a loading
 * state, then a success or error state. Because list, delete and default-card results share that
 * LiveData, observers tell them apart by status and payload type; a delete success uses
 * DELETE_CARD_SUCCESS. validateCardInput writes to the same LiveData with setValue, so it must run
 * on the main thread. The list and default-card subscriptions are collected in a
 * CompositeDisposable that is cleared when the model is cleared.
 */
package com.brivera.fashion.ui.payment.savedcard;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.DeleteSavedCard;
import com.brivera.fashion.model.cart.payment.PaymentMode;
import com.brivera.fashion.model.cart.payment.SavedCard;
import com.brivera.fashion.model.cart.payment.SavedCardResponse;
import com.brivera.fashion.util.network.NetworkUtils;

public class SavedCardViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * The single stream for loading, success, error and validation messages from every method
     * below.
     */
    private MutableLiveData<ApiResponse> responseLiveData;
    private SavedCardRepository repository;
    /**
     * Filled from the doOnSubscribe hooks; emptied in onCleared.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SavedCardViewModel(Application application) {
        super(application);
        responseLiveData = new MutableLiveData<>();
        repository = SavedCardRepository.getInstance();
    }

    public MutableLiveData<ApiResponse> getResponse() {
        return responseLiveData;
    }

    public void loadSavedCards() {
        repository.getSavedCards()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::postLoading)
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public SavedCardResponse apply(JsonElement responseBody) throws Exception {
                        return new com.google.gson.Gson().fromJson(responseBody.toString(), SavedCardResponse.class);
                    }
                })
                .subscribe(this::postSuccess, this::postError);
    }

    /**
     * Runs when the chain is subscribed, recording the subscription for disposal before announcing
     * loading; postValue is used because it may be called off the main thread.
     */
    private void postLoading(Disposable disposable) throws Exception {
        disposables.add(disposable);
        responseLiveData.postValue(ApiResponse.loading());
    }

    private void postSuccess(Object o) throws Exception {
        responseLiveData.postValue(ApiResponse.success(o));
    }

    private void postError(Throwable throwable) throws Exception {
        responseLiveData.postValue(ApiResponse.error(throwable));
    }

    // delete a saved card
    public void deleteCard(String cardId, final int position) {
        repository.deleteSavedCard(cardId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::postDeleteLoading)
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public DeleteSavedCard apply(JsonElement responseBody) throws Exception {
                        DeleteSavedCard deleteSavedCard = new com.google.gson.Gson().fromJson(responseBody.toString(), DeleteSavedCard.class);
                        // The row index is attached to the parsed response so the observer knows
                        // which list item to remove.
                        deleteSavedCard.deletedSavedCardPosition = position;
                        return deleteSavedCard;
                    }
                })
                .subscribe(this::postDeleteSuccess, this::postDeleteError);
    }

    private void postDeleteLoading(Disposable disposable) throws Exception {
        responseLiveData.postValue(ApiResponse.loading());
    }

    private void postDeleteSuccess(Object o) throws Exception {
        // The explicit status keeps a delete result apart from the plain success posted by the
        // list and default-card loads.
        responseLiveData.postValue(ApiResponse.success(ApiResponse.Status.DELETE_CARD_SUCCESS, o));
    }

    private void postDeleteError(Throwable throwable) throws Exception {
        responseLiveData.postValue(ApiResponse.error(throwable));
    }

    public void loadDefaultCard() {
        repository.getDefaultCard()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::postDefaultLoading)
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public SavedCard apply(JsonElement responseBody) throws Exception {
                        // Here the response is parsed as a single SavedCard rather than a
                        // SavedCardResponse.
                        return new com.google.gson.Gson().fromJson(responseBody.toString(), SavedCard.class);
                    }
                })
                .subscribe(this::postDefaultSuccess, this::postDefaultError);
    }

    private void postDefaultLoading(Disposable disposable) throws Exception {
        disposables.add(disposable);
        responseLiveData.postValue(ApiResponse.loading());
    }

    private void postDefaultSuccess(Object o) throws Exception {
        responseLiveData.postValue(ApiResponse.success(o));
    }

    private void postDefaultError(Throwable throwable) throws Exception {
        responseLiveData.postValue(ApiResponse.error(throwable));
    }

    //check validation of card while create an order
    public boolean validateCardInput(String cardId, String cvvNumber) {
        // Checks run in order (card id, then CVV, then connectivity), and the first failure posts
        // its message and returns false; with both id and CVV empty, only the please_select_card
        // message is posted.
        if (TextUtils.isEmpty(cardId)) {
            responseLiveData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources()
                    .getString(R.string.please_select_card)));
            return false;
        }
        if (TextUtils.isEmpty(cvvNumber)) {
            responseLiveData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources()
                    .getString(R.string.invalid_cvv)));
            return false;
        }
        if (NetworkUtils.getConnectivityStatus(getApplication()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            responseLiveData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.no_internet)));
            return false;
        }
        return true;
    }

    /**
     * Gateway and payment method are fixed; the name is "creditcard" only for "CC" in any case,
     * and any other type, such as "DC", gets "debitcard".
     */
    public PaymentMode getPaymentMode(String cardType) {
        PaymentMode paymentMode = new PaymentMode();
        paymentMode.gateway = "PAYU";
        paymentMode.paymentMethod = "ONLINE";
        if (cardType.equalsIgnoreCase("CC")) {
            paymentMode.name = "creditcard";
        } else {
            paymentMode.name = "debitcard";
        }
        return paymentMode;
    }

    @Override
    protected void onCleared() {
        // Disposing the collected subscriptions stops their results from being posted after the
        // model is cleared.
        disposables.clear();
        super.onCleared();
    }
}
