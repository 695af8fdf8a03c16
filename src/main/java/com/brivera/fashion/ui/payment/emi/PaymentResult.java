/*
 * Simple holder for a payment outcome flag and a message that starts empty.
 */
package com.brivera.fashion.ui.payment.emi;

public class PaymentResult {
    public boolean success;
    public String message = "";
}
