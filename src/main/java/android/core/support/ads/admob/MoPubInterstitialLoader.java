/*
 * Loads a MoPub interstitial bound to the activity that is currently resumed, which it gets from
 * the analytics ActivityTracker through AdManager. It relays load, failure, show, click and
 * dismissal to the AdLoadListener. Without a resumed activity the load fails at once with MoPub's
 * internal error code, and no MoPub object is made. A shown interstitial counts as the impression,
 * and its dismissal is the close.
 */
package android.core.support.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.AdManager;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.wrapper.InterstitialAdWrapper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialLoader extends BaseAdLoader<InterstitialAdWrapper> {

    public MoPubInterstitialLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        // MoPub shows its interstitial over an activity
        Activity activity = AdManager.getInstance().getActivityTracker().getResumedActivity();
        if (activity == null) {
            // This failure happens synchronously, inside the loadAd call, and it leaves the
            // wrapper without an ad object.
            listener.onFailed(ad, MoPubErrorCode.INTERNAL_ERROR.toString(), MoPubErrorCode.INTERNAL_ERROR.getIntCode());
            return;
        }
        // The interstitial is created with the activity that was resumed at load time, so it is
        // tied to that activity.
        final MoPubInterstitial interstitial = new MoPubInterstitial(activity, config.getPlacementId());
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {

            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                ad.setAd(interstitial);
                listener.onLoaded(ad);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode errorCode) {
                ad.setAd(interstitial);
                listener.onFailed(ad, errorCode.toString(), errorCode.getIntCode());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                // The showing of the interstitial is what counts as its impression.
                listener.onImpression(ad);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                listener.onClicked(ad);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                listener.onClosed(ad);
            }
        });

        interstitial.load();
    }

    @Override
    protected InterstitialAdWrapper createAd(Ad ad) {
        return new InterstitialAdWrapper(ad);
    }
}
