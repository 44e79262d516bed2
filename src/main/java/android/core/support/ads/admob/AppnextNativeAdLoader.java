/*
 * Loads an Appnext native ad for the unit's placement id. It reports load, click, error and
 * impression to the AdLoadListener. No close callback exists here, so onClosed is never called for
 * these ads.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.wrapper.AppnextNativeWrapper;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;

public class AppnextNativeAdLoader extends BaseAdLoader<AppnextNativeWrapper> {

    public AppnextNativeAdLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        final NativeAd nativeAd = new NativeAd(context, config.getPlacementId());
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onAdLoaded(NativeAd loaded, AppnextAdCreativeType creativeType) {
                // The wrapper gets the object created in this method, not the callback's argument.
                ad.setAd(nativeAd);
                listener.onLoaded(ad);
            }

            @Override
            public void onAdClicked(NativeAd clicked) {
                listener.onClicked(ad);
            }

            @Override
            public void onError(NativeAd failed, AppnextError error) {
                ad.setAd(nativeAd);
                // Stored on error too. The code is always 0, because only the error message is
                // passed on.
                listener.onFailed(ad, error.getErrorMessage(), 0);
            }

            @Override
            public void adImpression(NativeAd shown) {
                listener.onImpression(ad);
            }
        });

        nativeAd.loadAd(new NativeAdRequest());
    }

    @Override
    protected AppnextNativeWrapper createAd(Ad ad) {
        return new AppnextNativeWrapper(ad);
    }
}
