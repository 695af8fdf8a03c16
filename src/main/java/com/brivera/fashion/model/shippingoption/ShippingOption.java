/*
 * Holds one shipping choice as an id, a label and a text.
 */
package com.brivera.fashion.model.shippingoption;

public class ShippingOption {

    public String id;
    public String label;
    public String text;
}
