/*
 * Loads a Facebook native ad of the kind createNativeAd makes. It relays the error, load, click
 * and impression callbacks to the AdLoadListener with Facebook's error code. createNativeAd is the
 * hook: subclasses swap in another native type while the listener wiring stays shared. Media
 * download is ignored, so onLoaded depends only on the load callback.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.wrapper.FacebookNativeWrapper;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

public class FacebookNativeAdSecondaryLoader extends BaseAdLoader<FacebookNativeWrapper> {

    public FacebookNativeAdSecondaryLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        // Typing the ad as NativeAdBase lets one listener serve both NativeAd and NativeBannerAd.
        final NativeAdBase nativeAd = createNativeAd();
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad facebookAd) {
            }

            @Override
            public void onError(com.facebook.ads.Ad facebookAd, AdError adError) {
                // The native ad is stored in the wrapper before failure is reported, just as on
                // success.
                ad.setAd(nativeAd);
                listener.onFailed(ad, adError.getErrorMessage(), adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad facebookAd) {
                ad.setAd(nativeAd);
                listener.onLoaded(ad);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad facebookAd) {
                listener.onClicked(ad);
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad facebookAd) {
                listener.onImpression(ad);
            }
        });

        nativeAd.loadAd();
    }

    /**
     * The default is a full native ad, which FacebookNativeBannerLoader replaces.
     */
    protected NativeAdBase createNativeAd() {
        return new NativeAd(context, config.getPlacementId());
    }

    @Override
    protected FacebookNativeWrapper createAd(Ad ad) {
        return new FacebookNativeWrapper(ad);
    }
}
