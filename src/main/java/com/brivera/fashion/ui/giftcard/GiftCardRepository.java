/*
 * Wraps three wallet endpoints (balance, add gift card, transaction page) as RxJava observables of
 * raw JSON, for the gift card view model to parse. One lazily created instance is shared through
 * getInstance. Each method builds an API client against the configured base URL and returns the
 * request without subscribing, so nothing is sent until a caller subscribes.
 */
package com.brivera.fashion.ui.giftcard;

import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

import java.util.HashMap;

public class GiftCardRepository {

    private static GiftCardRepository instance;


    /**
     * Creates the instance on first call; the second null check inside the lock stops two threads
     * that both passed the outer check from each creating one.
     */
    public static GiftCardRepository getInstance() {
        if (instance == null) {
            synchronized (GiftCardRepository.class) {
                if (instance == null) {
                    instance = new GiftCardRepository();
                }
            }
        }
        return instance;
    }

    public Observable<JsonElement> getWalletDetails() {
        // The API client is built on each call with the base URL read at that moment, so a
        // changed base URL applies to the next request.
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).getWalletBalance();
    }

    public Observable<JsonElement> addGiftCard(String cardNumber, String cardPin) {
        // The body is a JSON object with giftCardId and giftCardPin; the values are sent as given,
        // and input checks live in GiftCardViewModel.validateGiftCard.
        JsonObject params = new JsonObject();
        params.addProperty("giftCardId", cardNumber);
        params.addProperty("giftCardPin", cardPin);

        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).addGiftCard(params);
    }

    /**
     * Page, page size, grouping flag and filter map are passed to the endpoint unchanged.
     */
    public Observable<JsonElement> getTransactions(int page, int pageSize, boolean groupByDate, HashMap<String, Object> filters) {
        return ApiClient.createApi(AppConstants.getConfiguredBaseUrl(BriveraApplication.getCurrentInstance())).getWalletTransactions(page, pageSize, groupByDate, filters);
    }
}
