/*
 * Plain holder of price, percentage, discount and revert values, all as strings.
 */
package com.brivera.fashion.model.pdp;

public class SizePriceData {

    public String price;
    public String percentage;
    public String discountPrice;
    public String revertPrice;
    public String revertPriceText;

    public SizePriceData() {
    }
}
