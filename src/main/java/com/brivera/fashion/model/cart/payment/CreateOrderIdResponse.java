/*
 * Carries a single order id string as a public field.
 */
package com.brivera.fashion.model.cart.payment;

public class CreateOrderIdResponse {
    public String orderId;
}
