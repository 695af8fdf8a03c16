/*
 * Subtype of AppException that adds no state, so callers can catch this case on its own by its
 * type.
 */
package com.brivera.fashion.giftcard.exception;

public class ServerException extends AppException{

    public ServerException() {
        super();
    }
}
