/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that the package registries do not
 * serve. Only what MainActivity calls: no ad is fetched; a loaded banner is a plain box of its size.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
