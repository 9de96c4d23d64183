package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener (ads are not rebuilt here). Callers override onAdClosed and
 * call super first.
 */
public class AdListener {
    public void onAdClosed() {
    }
}
