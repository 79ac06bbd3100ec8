/*
 * Stand-in for the Google User Messaging Platform, an ad consent service that the package
 * registries do not serve. Only what GoogleMobileAdsConsentManager calls: the consent request
 * succeeds with no form to show, so ads may be requested.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    boolean canRequestAds();

    PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus();
}
