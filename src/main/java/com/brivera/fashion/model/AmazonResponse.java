/*
 * Pairs a status flag with an AmazonData payload.
 */
package com.brivera.fashion.model;

import com.brivera.fashion.model.thankyou.AmazonData;

public class AmazonResponse {

    public AmazonData data;
    public boolean status;
}
