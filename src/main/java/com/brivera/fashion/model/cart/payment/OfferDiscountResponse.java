/*
 * Wraps a boolean status with a Cart object as its data.
 */
package com.brivera.fashion.model.cart.payment;

import com.brivera.fashion.model.cart.Cart;

public class OfferDiscountResponse {

    public boolean status;
    public Cart data;
}
