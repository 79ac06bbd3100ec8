/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that the package registries do not
 * serve. Only what MainActivity calls: no ad is fetched; a loaded banner is a plain box of its size.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public final class AdSize {
    private static final int BANNER_HEIGHT = 50;
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, BANNER_HEIGHT);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
