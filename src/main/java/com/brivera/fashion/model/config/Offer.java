/*
 * One offer's code, description and terms text.
 */
package com.brivera.fashion.model.config;

public class Offer {
    public String code;
    public String description;
    public String terms_and_condition;
}
