// Stand-in for Appnext's com.appnext.core.AppnextError (Appnext SDK, not served here).
package com.appnext.core;

public class AppnextError {
    public static final String CONNECTION_ERROR = "Connection Error";

    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
