/*
 * Plain response holding a status flag and a list of InstantDiscountData entries.
 */
package com.brivera.fashion.model.pdp;

import java.util.List;

public class InstantDiscountResponse {
    public boolean status;
    public List<InstantDiscountData> data;

    public InstantDiscountResponse() {
    }

}
