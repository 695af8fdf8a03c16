/*
 * Holds status, message and a position that starts at -1.
 */
package com.brivera.fashion.model.cart.payment;

public class DeleteSavedCard {
    public String status;
    public String msg;
    public int deletedSavedCardPosition=-1;
}
