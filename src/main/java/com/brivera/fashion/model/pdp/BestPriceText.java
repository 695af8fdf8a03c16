/*
 * Plain holder of offer texts and flags; price and minimum amount are strings too, so callers must
 * parse them before doing arithmetic.
 */
package com.brivera.fashion.model.pdp;

public class BestPriceText {

    public String offerPrice;
    public String offerText;
    public String additionalInformation;
    public String type;
    public String name;
    public String offerDescription;
    public String termsAndConditions;
    public String promoCodeText;
    public String promoCode;
    public String termAndCondition;
    public boolean isTermAndCondition;
    public String minimumAmount;
    public String applicableText;

    public BestPriceText() {
    }
}
