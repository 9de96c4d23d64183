package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's interstitial (ads are not rebuilt here). No ad is ever loaded, so
 * isLoaded() is always false and every ad-gated action runs at once.
 */
public class InterstitialAd {

    public InterstitialAd(Activity activity) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * The listener is dropped here, so onAdClosed never fires, unlike the SDK, which calls it when
     * the ad is closed.
     */
    public void setAdListener(AdListener listener) {
    }

    /** Shows nothing: no ad is loaded. */
    public void show() {
    }
}
