/*
 * Serializable record of a promo code, its message and whether it was applied.
 */
package com.brivera.fashion.model.cart;

import java.io.Serializable;

public class PromoCode implements Serializable {

    public boolean applied;
    public String promoCode;
    public String promoCodeMessage;
}
