/*
 * Loads a Facebook interstitial and relays its callbacks. It also keeps counters per placement in
 * EventDatabase: a click raises the click count, and a dismissal raises the show count and stamps
 * the time. These counts change only for a placement that already has an entry, because nothing
 * here creates one. Display itself is ignored, and a show is counted only when the ad is
 * dismissed, so an interstitial that is shown but never dismissed adds nothing to the counts.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.helper.EventDatabase;
import android.core.support.ads.wrapper.InterstitialAdWrapper;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialLoader extends BaseAdLoader<InterstitialAdWrapper> {

    public FacebookInterstitialLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, config.getPlacementId());
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(com.facebook.ads.Ad facebookAd, AdError adError) {
                ad.setAd(interstitialAd);
                listener.onFailed(ad, adError.getErrorMessage(), adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad facebookAd) {
                ad.setAd(interstitialAd);
                listener.onLoaded(ad);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad facebookAd) {
                listener.onClicked(ad);
                // clicks of the placement, which AdQueue limits
                EventDatabase eventDatabase = EventDatabase.getInstance(context);
                // Entries are found by placement id, so all units sharing an id share one set of
                // counts.
                EventDatabase.EventEntry eventEntry = eventDatabase.findEntry(config.getPlacementId());
                if (eventEntry != null) {
                    // The count is raised on the entry that was found, and updateEntry then writes
                    // that entry back.
                    eventEntry.clicks++;
                    eventDatabase.updateEntry(eventEntry);
                }
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad facebookAd) {
                listener.onImpression(ad);
            }

            // Nothing happens on display; the show is counted at dismissal instead.
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad facebookAd) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad facebookAd) {
                listener.onClosed(ad);
                // shows of the placement and the time of the last, which AdQueue limits
                EventDatabase eventDatabase = EventDatabase.getInstance(context);
                EventDatabase.EventEntry eventEntry = eventDatabase.findEntry(config.getPlacementId());
                if (eventEntry != null) {
                    eventEntry.shows++;
                    // Wall-clock milliseconds of the most recent close of this placement's
                    // interstitial.
                    eventEntry.timestamp = System.currentTimeMillis();
                    eventDatabase.updateEntry(eventEntry);
                }
            }
        });

        interstitialAd.loadAd();
    }

    @Override
    protected InterstitialAdWrapper createAd(Ad ad) {
        return new InterstitialAdWrapper(ad);
    }
}
