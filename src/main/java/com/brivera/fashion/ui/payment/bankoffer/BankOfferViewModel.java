/*
 * Fetches bank offers from BankOfferRepository and publishes the outcome as ApiResponse values on
 * one LiveData: loading, then success or error. Each loadBankOffers call adds its subscription to
 * a CompositeDisposable, which is cleared when the view model is cleared, so an unfinished fetch
 * stops delivering once the screen is gone.
 */
package com.brivera.fashion.ui.payment.bankoffer;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.brivera.fashion.model.ApiResponse;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final  class BankOfferViewModel extends AndroidViewModel {

    private final BankOfferRepository repository;

    /**
     * Written with postValue from both io and main threads, so observers get values later on the
     * main thread. A loading post and a result post that land before delivery can be merged,
     * leaving only the latest.
     */
    private final MutableLiveData<ApiResponse> responseLiveData = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public BankOfferViewModel(Application application) {
        super(application);
        repository=BankOfferRepository.getInstance();
    }

    public MutableLiveData<ApiResponse> getResponseLiveData() {
        return responseLiveData;
    }

    // Loads the bank offers and publishes loading, success and error states.
    public final Unit loadBankOffers() {
        // subscribeOn sits below doOnSubscribe, so the subscription and the loading post happen on
        // an io thread. Items then switch to the main thread before map, so PromoResponseParser
        // runs there.
        disposables.add(repository.fetchBankOffers()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable it) {
                        this.showLoading(it);
                    }

                    private final void showLoading(Disposable it) {
                        responseLiveData.postValue(ApiResponse.loading());
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(PromoResponseParser.INSTANCE)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        MutableLiveData responseLiveData = BankOfferViewModel.this.responseLiveData;
                        // A null item throws a NullPointerException here instead of posting a
                        // success with no data.
                        if (it == null) {
                            Intrinsics.throwNpe();
                        }

                        responseLiveData.postValue(ApiResponse.success(it));
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object it) {
                        this.handleError((Throwable)it);
                    }

                    private void handleError(Throwable it) {
                        MutableLiveData responseLiveData = BankOfferViewModel.this.responseLiveData;
                        if (it == null) {
                            Intrinsics.throwNpe();
                        }

                        responseLiveData.postValue(ApiResponse.error(it));
                    }
                }));
        return Unit.INSTANCE;
    }

    @Override
    protected void onCleared() {
        // clear disposes any pending fetch but leaves the container usable.
        disposables.clear();
        super.onCleared();
    }

}
