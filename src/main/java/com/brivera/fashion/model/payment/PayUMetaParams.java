/*
 * Plain holder of string card and request metadata fields, with no behaviour.
 */
package com.brivera.fashion.model.payment;

public class PayUMetaParams {

    public String cardType;

    public String cardCategory;

    public String saveCardUrl;

    public String issuingBank;

    public String key;

    public String var1;
    
    public String isDomestic;
    
    public String command;

    public String hash;
}
