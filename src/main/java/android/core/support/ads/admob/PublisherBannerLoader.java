/*
 * Loads a banner through a PublisherAdView for the placement in config. The size comes from
 * getAdSize, which defaults to the smart banner and which subclasses override to change. Events go
 * to the listener passed to loadAd. Both a successful and a failed load attach the view to ad
 * first, and the user leaving the app is reported as a click.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.wrapper.PublisherBannerWrapper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class PublisherBannerLoader extends BaseAdLoader<PublisherBannerWrapper> {

    /**
     * Creates a new admob publisher banner loader.
     *
     * @param context the context.
     */
    public PublisherBannerLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        final PublisherAdView adView = new PublisherAdView(context);
        // The view is given the single size returned by getAdSize, and it must be set before
        // loadAd.
        adView.setAdSizes(getAdSize());
        adView.setAdUnitId(config.getPlacementId());
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                ad.setAd(adView);
                listener.onFailed(ad, "" + errorCode, errorCode);
            }

            @Override
            public void onAdClosed() {
                listener.onClosed(ad);
            }

            @Override
            public void onAdLeftApplication() {
                // A click is counted when the user leaves the app, not from a click callback.
                listener.onClicked(ad);
            }

            @Override
            public void onAdLoaded() {
                ad.setAd(adView);
                listener.onLoaded(ad);
            }
        });

        // A publisher request is used here, matching the publisher view.
        adView.loadAd(new PublisherAdRequest.Builder().build());
    }

    /**
     * A fixed default with no screen measurement. Override this to change the size without
     * touching loadAd.
     */
    protected AdSize getAdSize(){
        return AdSize.SMART_BANNER;
    }

    @Override
    protected PublisherBannerWrapper createAd(Ad ad) {
        return new PublisherBannerWrapper(ad);
    }
}
