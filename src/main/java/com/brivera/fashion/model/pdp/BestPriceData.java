/*
 * Plain wrapper holding one BestPriceText in the field data.
 */
package com.brivera.fashion.model.pdp;

public class BestPriceData {

    public BestPriceText data;

    public BestPriceData() {
    }

}
