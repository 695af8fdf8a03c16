/*
 * Three constants, MIN_INFO, DETAILS and SUMMARY, with no fields or behaviour.
 */
package com.brivera.fashion.model.pdp;

public enum PDPEnum {
    MIN_INFO,
    DETAILS,
    SUMMARY;
}
