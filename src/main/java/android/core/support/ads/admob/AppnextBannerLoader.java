/*
 * Loads an Appnext banner for the unit's placement id and turns the banner's callbacks into
 * AdLoadListener calls on the wrapper made by createAd. The view is created, sized and given its
 * listener before loadAd is called, so the first callback already has a receiver. Subclasses
 * change only the size, through getBannerSize.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.wrapper.BannerAdWrapper;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class AppnextBannerLoader extends BaseAdLoader<BannerAdWrapper> {

    public AppnextBannerLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        final BannerView bannerView = new BannerView(context);
        bannerView.setPlacementId(config.getPlacementId());
        bannerView.setBannerSize(getBannerSize());
        bannerView.setBannerListener(new BannerListener() {

            @Override
            public void onAdLoaded(String placementId, AppnextAdCreativeType creativeType) {
                // The view is stored in the wrapper on success and on error alike, so the wrapper
                // holds it in either case.
                ad.setAd(bannerView);
                listener.onLoaded(ad);
            }

            @Override
            public void onError(AppnextError error) {
                ad.setAd(bannerView);
                // Appnext errors give only a message here, so the code passed on is always 0.
                listener.onFailed(ad, error.getErrorMessage(), 0);
            }

            @Override
            public void onAdClicked() {
                listener.onClicked(ad);
            }

            @Override
            public void adImpression() {
                listener.onImpression(ad);
            }
        });

        bannerView.loadAd(new BannerAdRequest());
    }

    /**
     * The default banner size, which AppnextMediumRectangleBannerLoader overrides.
     */
    protected BannerSize getBannerSize() {
        return BannerSize.BANNER;
    }

    @Override
    protected BannerAdWrapper createAd(Ad ad) {
        return new BannerAdWrapper(ad);
    }
}
