/*
 * Plain data holder for an offer's name, description and terms text.
 */
package com.brivera.fashion.model.pdp;

public class OfferDiscountText {

    public String name;
    public String offerDescription;
    public String termsAndConditions;
}
