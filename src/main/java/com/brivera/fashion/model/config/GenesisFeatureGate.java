/*
 * Collects boolean feature switches and shipping values in public fields. A fresh instance has
 * every flag false, both amounts 0 and shippingText null, so any flag that is never set reads as
 * off.
 */
package com.brivera.fashion.model.config;

public class GenesisFeatureGate {

    public boolean useAutoConfirm;
    public boolean showWebp;

    public boolean isLoginMandatoryForCart;
    public boolean isLoginMandatoryForWishlist;

    public boolean isMenuOrderShown;
    public boolean isMenuAccountShown;
    public boolean isMenuContactUsShown;
    public boolean useNetcore;

    public boolean useProfileEdiatble;
    public boolean isShippingTextShown;

    /**
     * Shipping amounts; Gson also reads them when the config sends them as strings.
     */
    public int shippingPrice;
    /**
     * Holds 0 until assigned, like shippingPrice; nothing here enforces any relation between the
     * two amounts.
     */
    public int freeShippingPrice;
    /**
     * Null until assigned, and set independently of the isShippingTextShown flag.
     */
    public String shippingText;
    public boolean isSizeBoughtEarlierDisabled;

    public boolean isReferralEnabled;
    public boolean showOffer;
    public boolean showSimilar;

    public boolean showExclusive;

    public boolean showCollection;


    public boolean useAutoRead;
    public boolean isSaveCardEnabled;
    public boolean isFuturePayEnabled;
    public boolean isBankOfferDisabledInQuickCheckout;
    public boolean isBankOfferEnabled;
    public boolean showHidePriceView;
    public boolean useEvnolia;
    public boolean useWebEngage;
    public boolean isAppUpdateEnabled;
    public boolean isReferAndEarnShown;
    public boolean isShopTheLookEnabled;
    public boolean isStickyHomeHeader;
    public boolean isCouponEnabled;
    public boolean isGiftCardEnabled;
    public boolean isCartWidgetShown;
    public boolean isRefundOptionsEnabled;
    public boolean isOtpOnCodEnabled;
    public boolean isAlias;

    public boolean useOTPFlow;
    public boolean isBuyNowEnabled;
    public boolean isBrandFactory;

    public boolean useProfileIcons;
}
