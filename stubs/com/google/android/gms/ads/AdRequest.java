package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request (ads are not rebuilt here): built and handed to loadAd, which
 * loads nothing.
 */
public class AdRequest {

    public static class Builder {
        /**
         * The ID is ignored here, unlike the SDK's builder, which records it in the request.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
