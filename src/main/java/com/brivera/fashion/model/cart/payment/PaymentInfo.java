/*
 * Groups payment modes, a banner and a discounts-present flag into one object.
 */
package com.brivera.fashion.model.cart.payment;

import com.brivera.fashion.model.productlisting.Banner;

import java.util.List;

public class PaymentInfo {

    public List<PaymentMode> paymentModes;
    public Banner banner;
    public boolean areDiscountsPresent;
}
