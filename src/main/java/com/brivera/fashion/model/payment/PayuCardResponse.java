/*
 * Plain holder for a card response: integer status, message and card fields.
 */
package com.brivera.fashion.model.payment;

public class PayuCardResponse {
    public int status;

    public String msg;


    public String card_number;

    public String card_label;

    public String cardToken;
}
