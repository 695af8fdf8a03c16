/*
 * Plain wrapper holding one BestPriceText, the same shape as BestPriceData.
 */
package com.brivera.fashion.model.pdp;

public class OfferDiscountData {

    public BestPriceText data;
}
