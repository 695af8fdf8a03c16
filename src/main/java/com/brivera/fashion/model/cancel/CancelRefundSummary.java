/*
 * Holds the integer amounts of a cancellation refund: totals, tax, discounts and charges.
 */
package com.brivera.fashion.model.cancel;

public class CancelRefundSummary {

    public int promoDiscount;
    public int total;
    public int amount;
    public int gst;
    public int codCharges;
    public int shippingCharge;

}
