package com.brivera.fashion.ui.payment.bankoffer;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

public class BankOfferRepository {

    private static BankOfferRepository instance;

    /**
     * Double-checked lazy creation: after the first call the lock is skipped.
     */
    public static BankOfferRepository getInstance() {
        if (instance == null) {
            synchronized (BankOfferRepository.class) {
                if (instance == null) {
                    instance = new BankOfferRepository();
                }
            }
        }
        return instance;
    }

    public Observable<JsonElement> fetchBankOffers() {
        // A client is built on every call with the current base URL, so a changed base URL
        // applies to the next fetch.
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).getActiveBankOffers();
    }
}
