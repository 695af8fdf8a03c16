/*
 * Carries one card-form outcome: a status plus either a data payload and an error, or a
 * user-facing message. The success and failure factories pick between the two constructors.
 */
package com.brivera.fashion.ui.payment.card;

public class CardResource {
    public final CardStatus status;
    public Object data;
    public Throwable error;
    public String message;

    /**
     * Leaves message null, while the message constructor leaves data and error null.
     */
    public CardResource(CardStatus status, Object data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public CardResource(CardStatus status, String msg) {
        this.status = status;
        message = msg;
    }

    public enum CardStatus {
        LOADING,
        SUCCESS,
        ERROR,
        INVALID_CARD_NUMBER,
        INVALID_CARD_EXPIRY_DATE,
        INVALID_CARD_CVV,
        INVALID_CARD_HOLDER_NAME,
        NO_INTERNET_CONNECTION
    }

    public static CardResource failure(CardStatus status, String message) {
        return new CardResource(status, message);
    }

    public static CardResource success(Object data) {
        return new CardResource(CardStatus.SUCCESS, data, null);
    }
}
