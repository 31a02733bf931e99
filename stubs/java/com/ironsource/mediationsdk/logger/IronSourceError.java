/*
 * Stand-in for IronSource's IronSourceError: the stand-ins report only a "No fill" error.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    private final String errorMessage;

    /**
     * IronSource's IronSourceError also keeps an int error code (getErrorCode).
     */
    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
