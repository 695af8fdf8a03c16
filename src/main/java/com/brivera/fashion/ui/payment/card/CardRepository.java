package com.brivera.fashion.ui.payment.card;

import c.a.e_2;

import com.google.a.j;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.retrofit.ApiClient;

/**
 * Lazily created process-wide instance. Each request builds an API client with the session token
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
     * cardBin is passed unchanged to getCardMeta.
     */
    public e_2<j> getCardInfo(String cardBin) {
        return ApiClient.
                createApi(AppConstants.getSessionToken(BriveraApplication.getCurrentInstance())).
                getCardMeta(cardBin);
    }
}
