/*
 * Wraps a status flag, an error message and the AccessData payload.
 */
package com.brivera.fashion.model.authapi;

public class RegisterClientResponse {

    public boolean status;

    public String errorMessage;

    public AccessData data;

}
