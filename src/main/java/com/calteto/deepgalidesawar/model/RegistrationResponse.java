package com.calteto.deepgalidesawar.model;

/**
 * A server answer: whether the request succeeded, and the message to show.
 */
public class RegistrationResponse {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
