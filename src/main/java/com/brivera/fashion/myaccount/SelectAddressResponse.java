/*
 * Callback that receives the address the user picked, as one string.
 */
package com.brivera.fashion.myaccount;

public interface SelectAddressResponse {
    void OnResponse(String selectedAddress);
}
