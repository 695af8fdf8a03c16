package com.brivera.fashion.ui.payment.card;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

/**
 * Lazily created process-wide instance. Each request builds an API client with the base URL
 * current at call time.
 */
public class CardRepository {
    private static CardRepository instance;

    public static CardRepository getInstance() {
        if (instance == null) {
            synchronized (CardRepository.class) {
                if (instance == null) {
                    instance = new CardRepository();
                }
            }
        }
        return instance;
    }

    /**
     * cardBin is passed unchanged to getSaveCardParams.
     */
    public Observable<JsonElement> getCardInfo(String cardBin) {
        return ApiClient.
                createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).
                getSaveCardParams(cardBin);
    }
}
