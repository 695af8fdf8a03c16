/*
 * Drives the gift card wallet screen through three request flows: wallet balance, adding a card
 * and loading a transaction page. Each flow calls the repository, parses the JSON with Gson into a
 * model, and posts ApiResponse states (loading, then success or error) into its own LiveData for
 * the view to observe. All subscriptions are held in one CompositeDisposable, which is cleared in
 * onCleared so pending requests stop when the view model goes. validateGiftCard reports input
 * errors through the same add-card LiveData, and flattenTransactions turns date groups into one
 * list for a sectioned list.
 */
package com.brivera.fashion.ui.giftcard;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.brivera.fashion.R;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.giftcard.AddGiftCardResponse;
import com.brivera.fashion.model.giftcard.DateGroupedTxns;
import com.brivera.fashion.model.giftcard.GetWalletDetails;
import com.brivera.fashion.model.giftcard.GiftCardTransactionDetails;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A MVVM view model for the gift card wallet screen
 */
public class GiftCardViewModel extends AndroidViewModel {

    /**
     * Each LiveData carries the states of one request flow only; the screen reads them through the
     * getters below.
     */
    private MutableLiveData<ApiResponse> walletData;
    private MutableLiveData<ApiResponse> addCardData;
    private MutableLiveData<ApiResponse> transactionsData;

    private GiftCardRepository repository;

    /**
     * Every request subscription is added here so onCleared can dispose all of them at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    public GiftCardViewModel(Application application) {
        super(application);
        walletData = new MutableLiveData<>();
        addCardData = new MutableLiveData<>();
        transactionsData = new MutableLiveData<>();
        repository = GiftCardRepository.getInstance();
    }

    public MutableLiveData<ApiResponse> getWalletData() {
        return walletData;
    }

    public MutableLiveData<ApiResponse> getAddCardData() {
        return addCardData;
    }

    public MutableLiveData<ApiResponse> getTransactionsData() {
        return transactionsData;
    }

    /**
     * Checks input before addGiftCard. An empty number, or a pin that is empty or shorter than six
     * characters, sets an error on addCardData and returns false. For example, pin "12345" (length
     * 5) fails and "123456" passes. setValue is synchronous, so this must be called on the main
     * thread.
     */
    public boolean validateGiftCard(String cardNumber, String cardPin) {
        if (TextUtils.isEmpty(cardNumber)) {
            addCardData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.valid_gift_card_number)));
            return false;
        }
        // The number is checked first, so when both are bad only the number error is shown.
        if (TextUtils.isEmpty(cardPin) || cardPin.length() < 6) {
            addCardData.setValue(ApiResponse.showEmptyErrorMsg(getApplication().getResources().getString(R.string.valid_gift_card_pin)));
            return false;
        }

        return true;
    }

    public void loadWallet() {

        // subscribeOn puts the request on an io thread, and observeOn delivers the parsed result
        // and the callbacks on the main thread.
        disposables.add(repository.getWalletDetails()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showWalletLoading(disposable);
                })
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public GetWalletDetails apply(JsonElement json) throws Exception {
                        // The JSON is turned into a string and parsed again into GetWalletDetails;
                        // an exception thrown here reaches the error consumer, not the success
                        // one.
                        return new Gson().fromJson(json.toString(), GetWalletDetails.class);
                    }
                })
                .subscribe(data -> showWalletSuccess(data)
                        , error -> showWalletError(error)));

    }

    /**
     * The state helpers use postValue, which may be called from any thread; the value reaches
     * observers later on the main thread.
     */
    private void showWalletLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        walletData.postValue(ApiResponse.loading());
    }

    private void showWalletSuccess(Object details) throws Exception {
        walletData.postValue(ApiResponse.success(details));
    }

    private void showWalletError(Throwable error) throws Exception {
        walletData.postValue(ApiResponse.error(error));
    }

    /**
     * Same chain as loadWallet, but the response is parsed into AddGiftCardResponse and all states
     * go to addCardData, where validation errors also appear.
     */
    public void addGiftCard(String cardNumber, String cardPin) {
        disposables.add(repository.addGiftCard(cardNumber, cardPin)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showAddCardLoading(disposable);
                })
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public AddGiftCardResponse apply(JsonElement json) throws Exception {
                        return new Gson().fromJson(json.toString(), AddGiftCardResponse.class);
                    }
                })
                .subscribe(data -> showAddCardSuccess(data)
                        , error -> showAddCardError(error)));


    }

    private void showAddCardLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        addCardData.postValue(ApiResponse.loading());
    }

    private void showAddCardSuccess(Object response) throws Exception {
        addCardData.postValue(ApiResponse.success(response));
    }

    private void showAddCardError(Throwable error) throws Exception {
        addCardData.postValue(ApiResponse.error(error));
    }

    /**
     * Each call starts an independent request, and earlier ones are not cancelled. When several
     * pages are requested, transactionsData ends up holding whichever response arrives last.
     */
    public void loadTransactions(int page, int pageSize, boolean groupByDate, HashMap<String, Object> filters) {
        disposables.add(repository.getTransactions(page, pageSize, groupByDate, filters)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showTransactionsLoading(disposable);
                })
                .map(new Function<JsonElement, Object>() {
                    @Override
                    public GiftCardTransactionDetails apply(JsonElement json) throws Exception {
                        return new Gson().fromJson(json.toString(), GiftCardTransactionDetails.class);
                    }
                })
                .subscribe(data -> showTransactionsSuccess(data)
                        , error -> showTransactionsError(error)));
    }

    private void showTransactionsLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        transactionsData.postValue(ApiResponse.loading());
    }

    private void showTransactionsSuccess(Object details) throws Exception {
        transactionsData.postValue(ApiResponse.success(details));
    }

    private void showTransactionsError(Throwable e) throws Exception {
        transactionsData.postValue(ApiResponse.error(e));
    }

    @Override
    protected void onCleared() {
        // Disposes every pending request so no callback posts to LiveData after the view model is
        // cleared.
        disposables.clear();
        super.onCleared();
    }

    /**
     * Builds one mixed list: each DateGroupedTxns object is followed by its own transactions. For
     * example, group A with two transactions and group B with none give [A, a1, a2, B]. A group
     * whose transaction list is null contributes only its header. The method returns null, not an
     * empty list, when details or its group list is null.
     */
    public ArrayList<Object> flattenTransactions(GiftCardTransactionDetails details) {
        ArrayList<Object> transactions = new ArrayList<>();
        if (details != null && details.dateGroupedTxns != null) {
            for (DateGroupedTxns group : details.dateGroupedTxns) {
                transactions.add(group);
                if (group.transactions != null)
                    transactions.addAll(group.transactions);
            }
        } else {
            return null;
        }
        return transactions;
    }
}
