/*
 * Pairs a boolean status with a PaymentInfo payload.
 */
package com.brivera.fashion.model.cart.payment;

public class PaymentResponse {

    public boolean status;
    public PaymentInfo data;
}
