/*
 * Result of adding a gift card, carrying a status or error details.
 */
package com.brivera.fashion.model.giftcard;

public class AddGiftCardResponse {
    public String statusCode;
    public String response;
    public String errorCode;
    public String errorMessage;
}
