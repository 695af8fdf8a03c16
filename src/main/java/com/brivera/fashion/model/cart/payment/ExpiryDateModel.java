/*
 * Pairs a number and month name with a selection flag.
 */
package com.brivera.fashion.model.cart.payment;

public class ExpiryDateModel {
    public String number;
    public String monthName;
    public boolean isSelected;
}
