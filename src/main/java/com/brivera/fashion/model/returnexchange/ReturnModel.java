/*
 * Holds a return result: refund amount, return reference number, message and code.
 */
package com.brivera.fashion.model.returnexchange;

public class ReturnModel {

    public String refundAmount;

    public String returnRefNo;

    public String message;

    public String code;

}
