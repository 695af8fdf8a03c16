/*
 * Plain holder for a card's name, number, expiry date and CVV, all strings.
 */
package com.brivera.fashion.model;

public class Card {

    public String cardName;
    public String cardNumber;
    public String expiryDate;
    public String cvv;
}
