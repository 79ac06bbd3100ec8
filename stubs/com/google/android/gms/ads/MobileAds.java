/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that the package registries do not
 * serve. Only what MainActivity calls: no ad is fetched; a loaded banner is a plain box of its size.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
