package com.brivera.fashion.model;

/**
 * Error or status body of the backend: a status flag, a message and an error message.
 */
public class ErrorMessage {
    private boolean status;
    private String message;
    private String errorMessage;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
