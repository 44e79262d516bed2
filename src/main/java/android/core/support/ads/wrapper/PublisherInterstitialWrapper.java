/*
 * Passes the config up and uses the interstitial wrapper's behaviour unchanged.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.Ad;

public class PublisherInterstitialWrapper extends InterstitialAdWrapper {
    public PublisherInterstitialWrapper(Ad config) {
        super(config);
    }
}
