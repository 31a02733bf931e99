/*
 * Stand-in for Facebook Audience Network's AdError: the stand-ins only ever report NO_FILL.
 */
package com.facebook.ads;

/**
 * Has no error code, unlike the SDK's AdError, whose getErrorCode returns a number.
 */
public class AdError {

    static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
