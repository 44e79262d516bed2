/*
 * Runs a per-format ad waterfall over the ads listed in AdSettings and keeps what loads in a
 * per-format cache held by an AdCache subclass. load passes a candidate through a series of gates:
 * readiness, cache and in-flight limits, duplicates, blocking, and per-placement request caps kept
 * in EventDatabase. Most rejections move straight on to the next ad of the same format through
 * loadNextAfter. The cache subclass is also the load callback: a failure advances the waterfall,
 * and a success restarts it from the first ad so the cache refills. The poll methods take ads out
 * of the cache lists. setConfig must be called before anything that reads config, because config
 * is used without a null check.
 */
package android.core.support.ads.queue;

import android.core.support.ads.AdSettings;
import android.core.support.ads.Ad;
import android.core.support.ads.AdsSdk;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.base.LoadedAd;
import android.core.support.ads.cache.AdCache;
import android.core.support.ads.helper.AdAnalytics;
import android.core.support.ads.helper.AdConfig;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.helper.AdUtils;
import android.core.support.ads.helper.EventDatabase;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.ixvibex.translate.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AdQueue {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Ads whose load is in progress, keyed by Ad. This same map is handed to AdCache through its
     * constructor. load uses it both to refuse a second load of the same ad and to count in-flight
     * loads per format.
     */
    private final ArrayMap<Ad, BaseAdLoader> pending = new ArrayMap<>();
    /**
     * Serves both as the per-format cache and as the callback object passed to every loader.load
     * call.
     */
    private final AdCache listener = new AdCache(pending) {
        @Override
        public void onFailed(LoadedAd ad, String error, int type) {
            super.onFailed(ad, error, type);
            // On a failure the ad after the failed one in config order is tried next, which walks
            // the waterfall forward.
            loadNextAfter(ad.getAdUnit());
        }

        @Override
        public void onLoaded(LoadedAd ad) {
            super.onLoaded(ad);
            // On a success the waterfall restarts from the first ad of that format. The chain
            // stops once load's cache-limit check sees adCacheLimit ads cached for the format.
            requestFirst(ad.getAdUnit().getFormat());
        }
    };
    private AdSettings config;

    /**
     * Finds the ad that follows current in the configured list for its format. For a list [A, B,
     * C], current B gives index 2 and loads C, while current C gives 3 and nothing happens, which
     * ends the waterfall. If current is not in the list, indexOf returns -1 and index 0 is loaded
     * instead.
     */
    private void loadNextAfter(Ad current) {
        List<Ad> ads = config.getAdsByType(current.getFormat());
        if (ads == null || ads.isEmpty()) return;
        int nextIndex = ads.indexOf(current) + 1;
        if (nextIndex < ads.size()) {
            AdLog.info(TAG, StringDecoder.decode("") + nextIndex + "  " + current.toString());
            Ad next = ads.get(nextIndex);
            // AdFactory.create can return null. load then returns at its null check without
            // calling loadNextAfter, so an unsupported ad ends the chain instead of being skipped.
            load(AdFactory.create(config.getContext(), next));
        }
    }

    /**
     * Used with pending.keySet() to count how many loads of one format are currently in flight.
     */
    private List<Ad> filterByKind(Set<Ad> ads, int format) {
        ArrayList<Ad> same = new ArrayList<>();
        for (Ad i : ads) {
            if (format == i.getFormat()) {
                same.add(i);
            }
        }
        return same;
    }

    /**
     * Invalid ads are collected first and removed in a second loop. Removing them from the cache
     * while iterating the same list could throw ConcurrentModificationException.
     */
    private void dropInvalid(int format) {
        ArrayList<LoadedAd> invalids = new ArrayList<>();
        List<LoadedAd> ads = listener.getAdsOfType(format);
        for (LoadedAd ad : ads) {
            if (ad.isInvalid()) invalids.add(ad);
        }
        if (invalids.isEmpty()) return;

        for (LoadedAd ad : invalids) {
            listener.removeFromCache(ad);
            ad.destroy();
        }
    }

    /**
     * Inserts a loaded ad and re-sorts the list, so index 0 is the ad that poll returns next. If
     * the cache has no list for the format, the ad is silently dropped.
     */
    public synchronized void add(LoadedAd ad) {
        List<LoadedAd> list = listener.getAdsOfType(ad.getAdUnit().getFormat());
        if (list == null) return;
        list.add(ad);
        AdSorter.sort(list);
    }

    /**
     * Gates run in this order. Some return without falling through to the next ad: SDK not
     * initialized, no network, a null loader or ad unit, cache or in-flight limit reached, and
     * MoPub not ready. These stop the waterfall. The other rejections call loadNextAfter, so the
     * next ad of the format is tried at once.
     */
    public synchronized void load(BaseAdLoader loader) {
        if (!AdsSdk.isInitialized()) {
            AdLog.warn(TAG, StringDecoder.decode(""));
            return;
        } else if (!AdUtils.isNetworkAvailable(config.getContext())) {
            AdLog.warn(TAG, StringDecoder.decode(""));
            return;
        }
        if (loader == null) return;
        Ad ad = loader.getAdUnit();
        if (ad == null) return;
        if (TextUtils.isEmpty(ad.getPlacementId())) {
            AdLog.warn(TAG, StringDecoder.decode("") + ad.toString());
            loadNextAfter(ad);
            return;
        }
        if (pending.containsKey(ad)) {//currently loading
            AdLog.warn(TAG, StringDecoder.decode("") + ad.toString());
            loadNextAfter(ad);
            return;
        }
        final List<LoadedAd> list = listener.getAdsOfType(ad.getFormat());
        final int limit = config.adCacheLimit;
        // With adCacheLimit 2 and two ads of this format already cached, the request stops here
        // and no other ad is tried.
        if (list != null && list.size() >= limit) {
            AdLog.warn(TAG, StringDecoder.decode("") + AdLog.getFormatName(ad.getFormat()) + StringDecoder.decode("") + config.adCacheLimit);
            return;
        }
        // In-flight loads are checked separately from cached ads. With limit 2, one cached ad plus
        // one pending load still passes both checks, so the format can briefly hold more than the
        // limit in total.
        List<Ad> loading = filterByKind(pending.keySet(), ad.getFormat());
        if (loading.size() >= config.adCacheLimit) {
            AdLog.warn(TAG, StringDecoder.decode("")
                    + AdLog.getFormatName(ad.getFormat()) + StringDecoder.decode("") + config.adCacheLimit);
            return;
        }
        if (listener.containsAd(ad)) {//exist in cache
            AdLog.warn(TAG, StringDecoder.decode("") + ad.toString());
            loadNextAfter(ad);
            return;
        }
        if (listener.isBlocked(ad)) {
            loadNextAfter(ad);
            return;
        }
        // per-placement request bookkeeping kept in the event database
        if (ad.getNetwork() == 1 && ad.getFormat() == 5) {
            EventDatabase db = EventDatabase.getInstance(config.getContext());
            EventDatabase.EventEntry entry = db.findEntry(ad.getPlacementId());
            if (entry == null) {
                entry = new EventDatabase.EventEntry();
                entry.key = ad.getPlacementId();
                entry.requests = 0;
                entry.shows = 0;
                entry.timestamp = System.currentTimeMillis() + AdConfig.getInstance().getFacebookInterstitialFirstDelay();
                db.insertEntry(entry);
                AdLog.warn(TAG, StringDecoder.decode(""));
                loadNextAfter(ad);
                return;
            }
            if (entry.clicks > AdConfig.getInstance().getFacebookInterstitialMaxClicks()) {
                AdLog.warn(TAG, StringDecoder.decode("") + AdLog.getFormatName(ad.getFormat()) + StringDecoder.decode(""));
                loadNextAfter(ad);
                return;
            }
            if (entry.requests >= AdConfig.getInstance().getFacebookInterstitialMaxRequests()) {
                AdLog.warn(TAG, StringDecoder.decode(""));
                loadNextAfter(ad);
                return;
            }
            if (entry.shows >= AdConfig.getInstance().getFacebookInterstitialMaxShows()) {
                AdLog.warn(TAG, StringDecoder.decode(""));
                loadNextAfter(ad);
                return;
            }
            long time = entry.timestamp + AdConfig.getInstance().getFacebookInterstitialRequestGap();
            if (time > System.currentTimeMillis()) {
                AdLog.warn(TAG, StringDecoder.decode("") + (time - System.currentTimeMillis()));
                loadNextAfter(ad);
                return;
            }
            // Only the request count advances here; the timestamp stays as stored. The gap is
            // therefore always measured from the first-sighting time, not from the previous
            // request.
            entry.requests++;
            db.updateEntry(entry);
            AdLog.warn(TAG, StringDecoder.decode("") + entry.requests + StringDecoder.decode("") + entry.shows + "\n" + ad.toString());
        }
        // The same entry scheme, applied to every format on network 3. Format 5 uses its own
        // request, show and gap limits, and every other format shares the general AdMob limits.
        // The click cap is common to all of them.
        if (ad.getNetwork() == 3) {
            EventDatabase db = EventDatabase.getInstance(config.getContext());
            EventDatabase.EventEntry entry = db.findEntry(ad.getPlacementId());
            if (entry == null) {
                entry = new EventDatabase.EventEntry();
                entry.key = ad.getPlacementId();
                entry.requests = 0;
                entry.shows = 0;
                long now = System.currentTimeMillis();
                // For example, a format-2 ad first seen at time t gets timestamp t+5000. Its first
                // real request can go out once the current time reaches t+5000 plus
                // getAdMobRequestGap().
                entry.timestamp = (ad.getFormat() == 5) ? now + AdConfig.getInstance().getAdMobInterstitialFirstDelay() : now + 5 * 1000;
                db.insertEntry(entry);
                AdLog.warn(TAG, StringDecoder.decode("") + AdLog.getFormatName(ad.getFormat()) + StringDecoder.decode("") + (entry.timestamp - now));
                loadNextAfter(ad);
                return;
            }
            if (entry.clicks > AdConfig.getInstance().getAdMobMaxClicks()) {
                AdLog.warn(TAG, StringDecoder.decode("") + AdLog.getFormatName(ad.getFormat()) + StringDecoder.decode(""));
                loadNextAfter(ad);
                return;
            }
            if (ad.getFormat() == 5) {
                if (entry.requests >= AdConfig.getInstance().getAdMobInterstitialMaxRequests()) {
                    AdLog.warn(TAG, StringDecoder.decode("") + AdLog.getFormatName(ad.getFormat()) + StringDecoder.decode(""));
                    loadNextAfter(ad);
                    return;
                }
                if (entry.shows >= AdConfig.getInstance().getAdMobInterstitialMaxShows()) {
                    AdLog.warn(TAG, StringDecoder.decode("") + AdLog.getFormatName(ad.getFormat()) + StringDecoder.decode(""));
                    loadNextAfter(ad);
                    return;
                }
                long time = entry.timestamp + AdConfig.getInstance().getAdMobInterstitialRequestGap();
                if (time > System.currentTimeMillis()) {
                    AdLog.warn(TAG, StringDecoder.decode("") + AdLog.getFormatName(ad.getFormat()) + StringDecoder.decode("") + (time - System.currentTimeMillis()));
                    loadNextAfter(ad);
                    return;
                }
            } else {
                if (entry.requests >= AdConfig.getInstance().getAdMobMaxRequests()) {
                    AdLog.warn(TAG, StringDecoder.decode("") + AdLog.getFormatName(ad.getFormat()) + StringDecoder.decode(""));
                    loadNextAfter(ad);
                    return;
                }
                if (entry.shows >= AdConfig.getInstance().getAdMobMaxShows()) {
                    AdLog.warn(TAG, StringDecoder.decode("") + AdLog.getFormatName(ad.getFormat()) + StringDecoder.decode(""));
                    loadNextAfter(ad);
                    return;
                }
                long time = entry.timestamp + AdConfig.getInstance().getAdMobRequestGap();
                if (time > System.currentTimeMillis()) {
                    AdLog.warn(TAG, StringDecoder.decode("") + AdLog.getFormatName(ad.getFormat()) + StringDecoder.decode("") + (time - System.currentTimeMillis()));
                    loadNextAfter(ad);
                    return;
                }
            }
            entry.requests++;
            db.updateEntry(entry);
            AdLog.warn(TAG, StringDecoder.decode("") + AdLog.getFormatName(ad.getFormat()) + StringDecoder.decode("") + ad.getPlacementId() + StringDecoder.decode("") + entry.requests + StringDecoder.decode("") + entry.shows + "\n" + ad.toString());
        }
        // Network 5 needs the MoPub SDK initialized. Format 6 also waits for AdsSdk.isMoPubReady,
        // returning without falling through, and it skips a placement that already has a rewarded
        // video available.
        if (ad.getNetwork() == 5) {
            if (!MoPub.isSdkInitialized()) {
                AdLog.warn(TAG, StringDecoder.decode("") + ad.toString());
                loadNextAfter(ad);
                return;
            }
            if (ad.getFormat() == 6) {
                if (!AdsSdk.isMoPubReady()) {
                    AdLog.warn(TAG, StringDecoder.decode("") + ad.toString());
                    return;
                }
                if (MoPubRewardedVideos.hasRewardedVideo(ad.getPlacementId())) {
                    AdLog.warn(TAG, StringDecoder.decode("") + ad.toString());
                    loadNextAfter(ad);
                    return;
                }
            }
        }
        // The ad is registered as pending before loader.load runs. So if the same Ad's load is
        // started again while this one is in progress, for instance from a callback, the pending
        // check rejects it.
        pending.put(ad, loader);//put to loading queue
        AdLog.info(TAG, StringDecoder.decode("") + ad.toString());
        loader.load(listener);
        AdAnalytics.trackAdRequest(AdLog.getNetworkName(ad.getNetwork()), AdLog.getFormatName(ad.getFormat()), ad.getPlacementId());
    }

    /**
     * Starts the waterfall for a format at index 0. It is not synchronized itself, but the load it
     * calls is.
     */
    public void requestFirst(int format) {
        List<Ad> adjacents = config.getAdsByType(format);
        if (adjacents == null || adjacents.isEmpty()) return;
        Ad ad = adjacents.get(0);
        load(AdFactory.create(config.getContext(), ad));
        AdLog.info(TAG, StringDecoder.decode("") + adjacents.get(0).toString());
    }

    /**
     * Drops invalid ads, then removes and returns the head of the sorted list for the format, or
     * null when none is cached. The returned ad is no longer in the cache.
     */
    public synchronized LoadedAd poll(int format) {
        AdAnalytics.trackAdPoll(AdLog.getFormatName(format));
        dropInvalid(format);
        List<LoadedAd> list = listener.getAdsOfType(format);
        if (list == null || list.isEmpty()) return null;
        LoadedAd ad = list.get(0);
        list.remove(ad);
        AdLog.debug(TAG, StringDecoder.decode("") + ad.getAdUnit().toString());
        return ad;
    }

    /**
     * Returns the first cached ad of the format whose network matches, or null if no cached ad
     * comes from that network.
     */
    public synchronized LoadedAd pollType(int network, int format) {
        AdAnalytics.trackAdPoll(AdLog.getFormatName(format));
        dropInvalid(format);
        List<LoadedAd> list = listener.getAdsOfType(format);
        if (list == null || list.isEmpty()) return null;
        List<LoadedAd> same = new ArrayList<>();
        for (LoadedAd ad : list) {
            if (ad.getAdUnit().getNetwork() == network) {
                same.add(ad);
            }
        }
        if (same.isEmpty()) return null;
        LoadedAd ad = same.get(0);
        // For network 1, a matched ad found invalid here is removed. The head of the whole format
        // list then replaces it, whatever that ad's network.
        if (ad.getAdUnit().getNetwork() == 1 && ad.isInvalid()) {
            list.remove(ad);
            if (list.size() > 0) ad = list.get(0);
        }
        list.remove(ad);
        AdLog.debug(TAG, StringDecoder.decode("") + ad.getAdUnit().toString());
        return ad;
    }

    //find all but type
    public synchronized LoadedAd pollExcluding(int network, int format) {
        AdAnalytics.trackAdPoll(AdLog.getFormatName(format));
        dropInvalid(format);
        List<LoadedAd> list = listener.getAdsOfType(format);
        if (list == null || list.isEmpty()) return null;
        List<LoadedAd> same = new ArrayList<>();
        for (LoadedAd ad : list) {
            if (ad.getAdUnit().getNetwork() == network) {
                same.add(ad);
            }
        }
        List<LoadedAd> others = new ArrayList<>(list);
        others.removeAll(same);
        if (others.isEmpty()) {
            return null;
        }
        LoadedAd ad = others.get(0);
        // A network-1 candidate that is invalid is removed from both lists, and the next candidate
        // from another network is used if one remains.
        if (ad.getAdUnit().getNetwork() == 1 && ad.isInvalid()) {
            list.remove(ad);
            others.remove(ad);
            if (others.size() > 0) ad = others.get(0);
        }
        list.remove(ad);
        return ad;
    }

    //first ad from slots 5 and 6
    public synchronized LoadedAd pollAny() {
        AdAnalytics.trackAdPoll(AdLog.getFormatName(5));
        dropInvalid(5);
        dropInvalid(6);
        List<LoadedAd> same = new ArrayList<>();
        List<LoadedAd> fives = listener.getAdsOfType(5);
        if (fives != null && !fives.isEmpty()) same.addAll(fives);
        List<LoadedAd> rewards = listener.getAdsOfType(6);
        if (rewards != null && !rewards.isEmpty()) same.addAll(rewards);
        if (same.isEmpty()) return null;

        AdSorter.sort(same);
        LoadedAd ad = same.get(0);
        if (fives != null && fives.contains(ad)) fives.remove(ad);
        if (rewards != null && rewards.contains(ad)) rewards.remove(ad);
        AdLog.debug(TAG, StringDecoder.decode("") + ad.getAdUnit().toString());
        return ad;
    }

    /**
     * Starts a load directly, skipping every gate that load applies: limits, duplicates, blocking
     * and request caps. It is not synchronized.
     */
    public void startLoad(Ad ad) {
        BaseAdLoader loader = AdFactory.create(config.getContext(), ad);
        pending.put(ad, loader);//put to loading queue
        AdLog.info(TAG, StringDecoder.decode("") + ad.toString());
        loader.load(listener);
        AdAnalytics.trackAdRequest(AdLog.getNetworkName(ad.getNetwork()), AdLog.getFormatName(ad.getFormat()), ad.getPlacementId());
    }

    /**
     * The same settings object is also handed to the cache, so the queue and the cache read one
     * shared configuration.
     */
    public void setConfig(AdSettings config) {
        this.config = config;
        listener.setSettings(this.config);
    }
}
