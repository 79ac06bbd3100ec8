/*
 * Stand-in for the Google User Messaging Platform, an ad consent service that the package
 * registries do not serve. Only what GoogleMobileAdsConsentManager calls: the consent request
 * succeeds with no form to show, so ads may be requested.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
