/*
 * Wallet balance split into cashback, promo and refund parts.
 */
package com.brivera.fashion.model.giftcard;

public class BalanceDescription {
    public String cashbackBalance;
    public String promoBalance;
    public String refundBalance;
}
