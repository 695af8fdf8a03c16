/*
 * Wraps CustomerMetaData with a status flag and an error message.
 */
package com.brivera.fashion.model;

public class CustomerData {

    public CustomerMetaData data;
    public boolean status;
    public String errorMessage;
}
