/*
 * Checked exception base carrying a public numeric error code and message.
 */
package com.brivera.fashion.exception;

public class BaseException extends Exception {
    public int errorCode;
    public String errorMessage;
}
