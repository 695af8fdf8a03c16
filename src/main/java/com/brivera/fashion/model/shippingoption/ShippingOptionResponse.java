/*
 * Holds the list of ShippingOption entries under the options field.
 */
package com.brivera.fashion.model.shippingoption;

import java.util.List;

public class ShippingOptionResponse {

    public List<ShippingOption> options;
}
