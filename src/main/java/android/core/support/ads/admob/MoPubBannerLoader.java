/*
 * Loads a MoPub banner view for the unit's id, at the size from getAdSize, with autorefresh off.
 * Load, failure and click go to the AdLoadListener. Expand and collapse are ignored, and no
 * impression is ever reported from here.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.wrapper.BannerAdWrapper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerLoader extends BaseAdLoader<BannerAdWrapper> {

    public MoPubBannerLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        final MoPubView adView = new MoPubView(context);
        adView.setAdUnitId(config.getPlacementId());
        // the ad views take the next ad themselves
        adView.setAutorefreshEnabled(false);
        // The listener is set before loadAd, so the first callback has a receiver.
        adView.setBannerAdListener(new MoPubView.BannerAdListener() {

            @Override
            public void onBannerLoaded(MoPubView banner) {
                ad.setAd(adView);
                listener.onLoaded(ad);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                ad.setAd(adView);
                // MoPub's error name becomes the message and its numeric code is passed along. The
                // view is stored before this, just as on success.
                listener.onFailed(ad, errorCode.toString(), errorCode.getIntCode());
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                listener.onClicked(ad);
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
            }
        });

        adView.loadAd(getAdSize());
    }

    protected MoPubView.MoPubAdSize getAdSize() {
        // The 50-high size, which MoPubLargeBannerLoader overrides with 250.
        return MoPubView.MoPubAdSize.HEIGHT_50;
    }

    @Override
    protected BannerAdWrapper createAd(Ad ad) {
        return new BannerAdWrapper(ad);
    }
}
