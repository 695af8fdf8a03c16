/*
 * Plain result holder: a success flag plus an accompanying message string.
 */
package com.brivera.fashion.model.payment;

public class SmData {

    public boolean success;
    public String message;
}
