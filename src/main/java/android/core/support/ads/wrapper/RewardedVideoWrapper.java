package android.core.support.ads.wrapper;

import android.core.support.ads.Ad;
import android.core.support.ads.base.LoadedAd;

import com.mopub.mobileads.MoPubRewardedVideos;

/**
 * A MoPub rewarded video, shown by its ad unit id.
 */
public class RewardedVideoWrapper extends LoadedAd {
    public RewardedVideoWrapper(Ad config) {
        super(config);
    }

    @Override
    public void show() {
        MoPubRewardedVideos.showRewardedVideo(getAdUnit().getPlacementId());
    }
}
