/*
 * Holds only an order id, which is kept as a string.
 */
package com.brivera.fashion.model.thankyou;

public class AmazonData {

    public String orderId;
}
