package com.brivera.fashion.ui.payment.savedcard;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

/**
 * This class represent the repository class for saved card.
 */
public class SavedCardRepository {
    /**
     * Created lazily on the first getInstance call.
     */
    private static SavedCardRepository instance;

    // make class a singleton class
    public static SavedCardRepository getInstance() {
        if (instance == null) {
            synchronized (SavedCardRepository.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new SavedCardRepository();
                }
            }
        }
        return instance;
    }

    public Observable<JsonElement> getSavedCards() {
        // The API is built on each call with the base URL read at that moment, so a base URL
        // change applies to the next request.
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).getSavedCards();
    }

    // delete selected item
    public Observable<JsonElement> deleteSavedCard(String cardId) {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).deleteSavedCard(cardId);
    }

    public Observable<JsonElement> getDefaultCard() {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).refreshSavedCards();
    }
}
