/*
 * Caps on register requests and token validations, read by ClientKeysAuth.
 */
package com.brivera.fashion.util.clientauth;

public class RetryLimits {
    protected static int maxRegisterAttempts = 4;
    protected static int maxValidateAttempts = 3;
}
