/*
 * Three boolean product-page display flags, all false by default.
 */
package com.brivera.fashion.model.config;

public class Pdp {

    public boolean showBestPrice;
    public boolean isOfferDiscountVisible;
    public boolean showDeliveryInfo;
}
