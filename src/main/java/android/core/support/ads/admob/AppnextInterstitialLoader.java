/*
 * Loads an Appnext interstitial for the unit's placement id. Its load, error, open and close
 * callbacks are all wired to the AdLoadListener before loadAd is called. An open counts as the
 * impression, and a close becomes onClosed, which AdManager uses to tell its own listener that the
 * ad is done. No click callback is set, so clicks are never reported from here.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.wrapper.InterstitialAdWrapper;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class AppnextInterstitialLoader extends BaseAdLoader<InterstitialAdWrapper> {

    public AppnextInterstitialLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        final Interstitial interstitial = new Interstitial(context, config.getPlacementId());
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementId, AppnextAdCreativeType creativeType) {
                // The interstitial object is put into the wrapper before onLoaded, so the listener
                // receives a wrapper that already holds the ad.
                ad.setAd(interstitial);
                listener.onLoaded(ad);
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                ad.setAd(interstitial);
                // The error callback gives only a string, so the code passed on is always 0. The
                // interstitial is still stored in the wrapper.
                listener.onFailed(ad, error, 0);
            }
        });
        interstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                // The opening of the interstitial is what counts as its impression.
                listener.onImpression(ad);
            }
        });
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                listener.onClosed(ad);
            }
        });

        interstitial.loadAd();
    }

    @Override
    protected InterstitialAdWrapper createAd(Ad ad) {
        return new InterstitialAdWrapper(ad);
    }
}
