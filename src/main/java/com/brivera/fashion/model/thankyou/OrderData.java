/*
 * Holds one order's summary: buyer, payment mode, amounts, promo code, address and items.
 */
package com.brivera.fashion.model.thankyou;

import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.myaccount.AddressJava;

import java.util.ArrayList;

public class OrderData {

    public String userId;
    public String title;
    /**
     * The money fields here are ints, so only whole units are stored, and an unset amount reads as
     * 0.
     */
    public int totalPrice;
    public String paymentMode;
    public String paymentModeV2;
    public String orderId;
    public String status;

    public int subtotal;
    public int shippingAmount;

    public String promoCode;
    public int promoCodeDiscount;

    public String fname;
    public String lname;
    public String gender;

    public AddressJava address;

    /**
     * The order's lines reuse the cart's CartItem type.
     */
    public ArrayList<CartItem> orderItems;
}
