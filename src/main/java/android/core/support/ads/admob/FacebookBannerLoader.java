/*
 * Loads a Facebook Audience Network banner view for the unit's placement id, at the size from
 * getAdSize. It maps the error, load, click and impression callbacks onto the AdLoadListener and
 * passes Facebook's own error code through. Subclasses change only the size.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.wrapper.BannerAdWrapper;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookBannerLoader extends BaseAdLoader<BannerAdWrapper> {

    public FacebookBannerLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        final AdView adView = new AdView(context, config.getPlacementId(), getAdSize());
        adView.setAdListener(new AdListener() {

            @Override
            public void onError(com.facebook.ads.Ad facebookAd, AdError adError) {
                // The view is stored in the wrapper before failure is reported, just as on
                // success.
                ad.setAd(adView);
                listener.onFailed(ad, adError.getErrorMessage(), adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad facebookAd) {
                ad.setAd(adView);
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

        adView.loadAd();
    }

    protected AdSize getAdSize() {
        // The 50-high banner, which FacebookRectangleBannerLoader overrides with the 250-high
        // rectangle.
        return AdSize.BANNER_HEIGHT_50;
    }

    @Override
    protected BannerAdWrapper createAd(Ad ad) {
        return new BannerAdWrapper(ad);
    }
}
