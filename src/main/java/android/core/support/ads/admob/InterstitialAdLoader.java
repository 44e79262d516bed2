/*
 * Loads an interstitial for the placement in config and forwards its events to the listener. It
 * also keeps counters per placement in EventDatabase. A click increments the stored click count,
 * and a close creates the entry or refreshes its timestamp, then sends the entry's requests, shows
 * and clicks with the placement id through AdAnalytics. Clicks and opens are also recorded on the
 * AdManager activity tracker. Both a successful and a failed load attach the ad object to the
 * wrapper before notifying.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.AdManager;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.helper.EventDatabase;
import android.core.support.ads.helper.AdAnalytics;
import android.core.support.ads.wrapper.InterstitialAdWrapper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixvibex.translate.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdLoader extends BaseAdLoader<InterstitialAdWrapper> {

    /**
     * Creates a new admob interstitial loader.
     *
     * @param context the context.
     */
    public InterstitialAdLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        final InterstitialAd adView = new InterstitialAd(context);
        adView.setAdUnitId(config.getPlacementId());
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                ad.setAd(adView);
                listener.onFailed(ad, "" + errorCode, errorCode);
            }

            @Override
            public void onAdClicked() {
                listener.onClicked(ad);

                AdManager.getInstance().getActivityTracker().recordClick();

                EventDatabase eventDatabase = EventDatabase.getInstance(context);
                // Clicks are counted only when an entry already exists. For a placement that has
                // never been closed, a click is not stored.
                EventDatabase.EventEntry eventEntry = eventDatabase.findEntry(config.getPlacementId());

                if(eventEntry != null) {
                    eventEntry.clicks++;
                    eventDatabase.updateEntry(eventEntry);
                }
            }

            @Override
            public void onAdClosed() {
                listener.onClosed(ad);

                EventDatabase eventDatabase = EventDatabase.getInstance(context);

                EventDatabase.EventEntry eventEntry = eventDatabase.findEntry(config.getPlacementId());

                // The first close creates the entry with shows and requests set to 1. A later
                // close only refreshes the timestamp, and shows and requests are not incremented
                // here.
                if(eventEntry == null) {
                    eventEntry = new EventDatabase.EventEntry();
                    eventEntry.key = config.getPlacementId();
                    eventEntry.shows =  1;
                    eventEntry.requests = 1;
                    eventEntry.timestamp = System.currentTimeMillis();

                    eventDatabase.insertEntry(eventEntry);
                }
                else {
                    eventEntry.timestamp = System.currentTimeMillis();
                    eventDatabase.updateEntry(eventEntry);
                }

                // The event always carries the entry's current counters plus the placement id,
                // each under its own decoded key.
                Map<String, String> eventData = new HashMap<>();
                eventData.put(StringDecoder.decode(""), "" + eventEntry.requests);
                eventData.put(StringDecoder.decode(""), "" + eventEntry.shows);
                eventData.put(StringDecoder.decode(""), "" + eventEntry.clicks);
                eventData.put(StringDecoder.decode(""), config.getPlacementId());

                AdAnalytics.sendVersionedEvent(StringDecoder.decode(""), eventData);
            }

            @Override
            public void onAdLoaded() {
                ad.setAd(adView);
                listener.onLoaded(ad);
            }

            @Override
            public void onAdOpened() {
                // The interstitial opening is what is reported as the impression.
                listener.onImpression(ad);
                AdManager.getInstance().getActivityTracker().recordOpen();
            }
        });

        // The listener is attached before the request, so every callback for this load reaches it.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected InterstitialAdWrapper createAd(Ad ad) {
        return new InterstitialAdWrapper(ad);
    }
}
