/*
 * Stand-in for the ad SDK's banner size. Ads are not rebuilt: the size is not used.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** Adaptive banner size for a width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // An empty size; the SDK computes real banner dimensions.
        return new AdSize();
    }
}
