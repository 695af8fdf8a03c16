/*
 * Holds coupon code, expiry and value strings, a percent flag and a minimum amount.
 */
package com.brivera.fashion.model;

public class Coupon {

    public String promoCode;
    public String expiryDate;
    public String value;
    public boolean isPercent;
    public double minimumApplicableAmount;
    public String minimumApplicableAmountOn;

}
