/*
 * Checked exception that carries a numeric code and a message in public fields; this message field
 * is separate from what Throwable.getMessage returns.
 */
package com.brivera.fashion.giftcard.exception;

public class AppException extends Exception {

    public int code;
    public String message;
}
