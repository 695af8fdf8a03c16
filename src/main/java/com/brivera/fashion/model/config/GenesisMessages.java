/*
 * Holds configurable text strings, each null until assigned; exchangeReasonIds is kept as one
 * string rather than a list.
 */
package com.brivera.fashion.model.config;

public class GenesisMessages {

    public String shipping_info;
    public String link_info;
    public String pdp_taxes;
    public String exchangeReasonIds;
    public String exchangeTitle;
    public String exchangeSubTitle;
    public String codPrefix;
    public String codMessage;
    public String referral_link_info;
    public String referral_info;
    public String giftCardOfferString;
}
