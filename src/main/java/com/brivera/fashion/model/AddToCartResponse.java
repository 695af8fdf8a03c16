/*
 * Holds an add-to-cart result: a buy-now cart id and the cart count.
 */
package com.brivera.fashion.model;

public class AddToCartResponse {

    public String buyNowCartId;
    public int cartCount;
}
