/*
 * Requests a unified native ad for the placement in config through an AdLoader, with video muted
 * at start, and wraps it in a NativeAdvancedWrapper. Loading is split between two callbacks. The
 * native-ad callback handles success by storing the ad on the wrapper and reporting it. The
 * AdListener handles clicks, closes, failures and impressions. A failed load leaves the wrapper
 * without an ad object, because only the success path calls setAd.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.wrapper.NativeAdvancedWrapper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdvancedLoader extends BaseAdLoader<NativeAdvancedWrapper> {

    public NativeAdvancedLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {

        AdLoader.Builder builder = new AdLoader.Builder(context, config.getPlacementId());

        // Only unified native ads are requested, since no other ad format is registered on the
        // builder.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The ad is set before onLoaded, so the listener sees a filled wrapper.
                ad.setAd(unifiedNativeAd);
                listener.onLoaded(ad);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // Video options and the listener must be on the builder before build, because the built
        // loader is used at once for a single request.
        AdLoader adLoader = builder.withNativeAdOptions(adOptions)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onClicked(ad);
                    }

                    @Override
                    public void onAdClosed() {
                        listener.onClosed(ad);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The failure code is also turned into the message string.
                        listener.onFailed(ad, i + "", i);
                    }

                    @Override
                    public void onAdImpression() {

                        // The impression is forwarded as the SDK reports it, independent of clicks
                        // or closes.
                        listener.onImpression(ad);
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected NativeAdvancedWrapper createAd(Ad ad) {
        return new NativeAdvancedWrapper(ad);
    }
}
