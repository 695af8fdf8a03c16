/*
 * An amount of balance due to expire, with its expiry date.
 */
package com.brivera.fashion.model.giftcard;

public class ExpiringSoon {
    public String balance;
    public String expiryDate;
}
