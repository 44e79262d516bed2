/*
 * Loads a publisher interstitial for the placement in config and forwards its events to the
 * listener. Both a successful and a failed load attach the interstitial object to ad before
 * notifying. Opening the interstitial is reported as the impression, and clicks come from the
 * click callback. No counters are kept and no analytics are sent here.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.wrapper.PublisherInterstitialWrapper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class PublisherInterstitialLoader extends BaseAdLoader<PublisherInterstitialWrapper> {

    /**
     * Creates a new admob publisher interstitial loader.
     *
     * @param context the context.
     */
    public PublisherInterstitialLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        final PublisherInterstitialAd adView = new PublisherInterstitialAd(context);
        adView.setAdUnitId(config.getPlacementId());
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The object is attached even on failure, so the wrapper is never left without it
                // after a request.
                ad.setAd(adView);
                listener.onFailed(ad, "" + errorCode, errorCode);
            }

            @Override
            public void onAdClicked() {
                listener.onClicked(ad);
            }

            @Override
            public void onAdClosed() {
                listener.onClosed(ad);
            }

            @Override
            public void onAdLoaded() {
                ad.setAd(adView);
                listener.onLoaded(ad);
            }

            @Override
            public void onAdOpened() {
                // The open event is forwarded as the impression.
                listener.onImpression(ad);
            }
        });

        // The listener is already attached, so no callback for this request is missed.
        adView.loadAd(new PublisherAdRequest.Builder().build());
    }

    @Override
    protected PublisherInterstitialWrapper createAd(Ad ad) {
        return new PublisherInterstitialWrapper(ad);
    }
}
