/*
 * Bridges MoPub's rewarded video callbacks, which carry only an ad unit id, to the library's
 * LoadedAd and AdLoadListener pair. On its first successful call, requestRewardedVideo initializes
 * MoPub with the resumed activity and registers the one shared listener. It then records the pair
 * under the placement id and asks MoPub to load. The shared static map ties each callback back to
 * its request until a close, a playback error or a load failure removes it.
 */
package android.core.support.ads.helper;

import android.app.Activity;
import android.core.support.ads.AdManager;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.LoadedAd;
import android.util.Pair;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Loads MoPub rewarded videos. MoPub reports every video to one listener by its ad unit id, so each request waits
 * here, under its placement id, until its video is closed or fails.
 */
public class RewardedVideoManager {
    /**
     * Holds one pending request per placement id: a second request for the same id replaces the
     * first, whose listener then gets no further callbacks.
     */
    private static final Map<String, Pair<LoadedAd, AdLoadListener>> requests = new HashMap<>();
    private static boolean started;

    private static final MoPubRewardedVideoListener videoListener = new MoPubRewardedVideoListener() {
        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            // A successful load keeps the entry, so the later start, click and close callbacks can
            // still find it.
            Pair<LoadedAd, AdLoadListener> request = requests.get(adUnitId);
            if (request == null) return;
            // The ad unit id itself is stored as the ad object, which makes it non-null and stamps
            // the load time that isInvalid ages from.
            request.first.setAd(adUnitId);
            request.second.onLoaded(request.first);
        }

        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            Pair<LoadedAd, AdLoadListener> request = requests.remove(adUnitId);
            if (request != null) request.second.onFailed(request.first, errorCode.toString(), errorCode.getIntCode());
        }

        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            Pair<LoadedAd, AdLoadListener> request = requests.get(adUnitId);
            if (request != null) request.second.onImpression(request.first);
        }

        @Override
        public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            // A playback error ends the video as a close does, removing the request and calling
            // onClosed.
            onRewardedVideoClosed(adUnitId);
        }

        @Override
        public void onRewardedVideoClicked(String adUnitId) {
            Pair<LoadedAd, AdLoadListener> request = requests.get(adUnitId);
            if (request != null) request.second.onClicked(request.first);
        }

        @Override
        public void onRewardedVideoClosed(String adUnitId) {
            Pair<LoadedAd, AdLoadListener> request = requests.remove(adUnitId);
            if (request != null) request.second.onClosed(request.first);
        }

        @Override
        public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        }
    };

    public static void requestRewardedVideo(LoadedAd ad, AdLoadListener listener) {
        if (!started) {
            // MoPub plays its videos over an activity, which it is given once
            Activity activity = AdManager.getInstance().getActivityTracker().getResumedActivity();
            // Without a resumed activity, MoPub is left uninitialized and started stays false, so
            // the next request tries again.
            if (activity == null) {
                listener.onFailed(ad, MoPubErrorCode.INTERNAL_ERROR.toString(), MoPubErrorCode.INTERNAL_ERROR.getIntCode());
                return;
            }
            MoPubRewardedVideoManager.init(activity);
            MoPubRewardedVideos.setRewardedVideoListener(videoListener);
            started = true;
        }
        String placementId = ad.getAdUnit().getPlacementId();
        requests.put(placementId, new Pair<>(ad, listener));
        MoPubRewardedVideos.loadRewardedVideo(placementId);
    }
}
