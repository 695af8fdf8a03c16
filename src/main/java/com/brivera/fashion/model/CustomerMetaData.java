/*
 * Pairs a CustomerInfo user with a token string.
 */
package com.brivera.fashion.model;

public class CustomerMetaData {

    public CustomerInfo user;
    public String token;
}
