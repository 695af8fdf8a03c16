/*
 * Holds a status flag, status code, error flag and two message strings.
 */
package com.brivera.fashion.model;

public class OTPSuccess {
    public boolean status;
    public String statusCode;
    public boolean errorExists;
    public String errorMessage;
    public String message;
}
