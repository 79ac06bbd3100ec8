/*
 * Stand-in for the Google User Messaging Platform, an ad consent service that the package
 * registries do not serve. Only what GoogleMobileAdsConsentManager calls: the consent request
 * succeeds with no form to show, so ads may be requested.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
