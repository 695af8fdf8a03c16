/*
 * Holds a banner's title and image as two public string fields.
 */
package com.brivera.fashion.model.cart.payment;

public class CartBanner {
    public String title;
    public String image;
}
