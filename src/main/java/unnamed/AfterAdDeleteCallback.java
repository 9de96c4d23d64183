/*
 * Runs a deferred gallery delete once the interstitial closes, first loading a fresh interstitial
 * so a later tap can show one.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

class AfterAdDeleteCallback extends AdListener {

    final DeleteConfirmListener confirmListener;

    AfterAdDeleteCallback(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        confirmListener.clickListener.adapter.loadInterstitialAd();
        confirmListener.deleteImage(confirmListener.clickListener.position);
    }
}
