/*
 * Stand-in for the ad SDK's banner view. Ads are not rebuilt: it is an empty view that loads
 * and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /** Takes no room, as no ad is ever shown. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Ignored here, unlike the SDK, which stores the unit.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
    }

    /** Loads an ad for the request. */
    public void loadAd(AdRequest request) {
    }
}
