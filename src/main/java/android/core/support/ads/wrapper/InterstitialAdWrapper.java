/*
 * Wraps a full-screen ad from AdMob, Ad Manager, Facebook, MoPub or Appnext and picks the
 * network's show and destroy call by the ad object's runtime type.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.Ad;
import android.core.support.ads.base.LoadedAd;

import com.appnext.ads.interstitial.Interstitial;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * A full-screen interstitial of any network, shown by its network's own show call.
 */
public class InterstitialAdWrapper extends LoadedAd {
    public InterstitialAdWrapper(Ad config) {
        super(config);
    }

    @Override
    public void show() {
        // A null ad, or one of no listed type, matches no branch and nothing is shown; Appnext's
        // Interstitial is shown through showAd rather than show.
        if (ad instanceof InterstitialAd) {
            ((InterstitialAd) ad).show();
        } else if (ad instanceof PublisherInterstitialAd) {
            ((PublisherInterstitialAd) ad).show();
        } else if (ad instanceof com.facebook.ads.InterstitialAd) {
            ((com.facebook.ads.InterstitialAd) ad).show();
        } else if (ad instanceof MoPubInterstitial) {
            ((MoPubInterstitial) ad).show();
        } else if (ad instanceof Interstitial) {
            ((Interstitial) ad).showAd();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only Facebook, MoPub and Appnext ads get a network destroy call. For AdMob and Ad
        // Manager interstitials, only the destroyed flag set by super.destroy changes, which
        // already makes isInvalid true.
        if (ad instanceof com.facebook.ads.InterstitialAd) {
            ((com.facebook.ads.InterstitialAd) ad).destroy();
        } else if (ad instanceof MoPubInterstitial) {
            ((MoPubInterstitial) ad).destroy();
        } else if (ad instanceof Interstitial) {
            ((Interstitial) ad).destroy();
        }
    }
}
