/*
 * Plain holder of one discount entry: description, terms, type and name strings.
 */
package com.brivera.fashion.model.pdp;

public class InstantDiscountData {


    public String offerDescription;
    public String termsAndConditions;
    public String type;
    public String name;

    public InstantDiscountData() {
    }

}
