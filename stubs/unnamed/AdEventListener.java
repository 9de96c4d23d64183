package unnamed;

/**
 * Stand-in for the ad SDK's listener (ads are not rebuilt here). Callers override onAdClosed and
 * call super first.
 */
public class AdEventListener {
    public void onAdClosed() {
    }
}
