/*
 * Loads a rewarded video by passing the wrapped ad and the listener to RewardedVideoManager, which
 * then calls the listener back. createAd wraps each config in a RewardedVideoWrapper.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.helper.RewardedVideoManager;
import android.core.support.ads.wrapper.RewardedVideoWrapper;

public class FallbackAdLoader extends BaseAdLoader<RewardedVideoWrapper> {


    /**
     * Constructor.
     *
     * @param context the context
     * @param config  ad network info
     */
    public FallbackAdLoader(Context context, Ad config) {
        super(context, config);
    }


    @Override
    protected void loadAd(final AdLoadListener listener) {
        // No request object is built here. The whole load, including every listener callback, goes
        // through the manager.
        RewardedVideoManager.requestRewardedVideo(ad, listener);
    }

    @Override
    protected RewardedVideoWrapper createAd(Ad ad) {
        return new RewardedVideoWrapper(ad);
    }



}
