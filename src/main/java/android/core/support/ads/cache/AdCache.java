/*
 * Serves as the AdLoadListener that loaders report to, and keeps the results. A loaded ad goes
 * into a list per format, kept sorted by AdSorter. A failure either blocks the placement for a
 * time or drops the config from the settings queue, depending on the network number and the error.
 * In both cases the loader's entry is removed from the shared pending map, the event is forwarded
 * to the ad's own listener and analytics are sent. isBlocked and containsAd answer whether a
 * config is currently backed off or already cached. setSettings must be called before any failure
 * whose code leads to removal from the queue.
 */
package android.core.support.ads.cache;

import android.core.support.ads.Ad;
import android.core.support.ads.AdSettings;
import android.core.support.ads.base.LoadedAd;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.helper.AdAnalytics;
import android.core.support.ads.helper.AdConfig;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.queue.AdSorter;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.NativeErrorCode;
import com.ixvibex.translate.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdCache implements AdLoadListener {

    /**
     * Shared with the creator of the cache and keyed by config. An entry is removed when its load
     * ends, whether it succeeded or failed.
     */
    private Map<Ad, BaseAdLoader> pending;

    /**
     * Created on first use by getAdsByType. Maps a format number to its list of loaded ads.
     */
    private Map<Integer, List<LoadedAd>> adsByType;
    /**
     * Maps a placement id to the epoch time in milliseconds until which it stays blocked.
     */
    private Map<String, Long> blockedUntil;

    private AdSettings settings;

    public AdCache(Map<Ad, BaseAdLoader> pending) {
        this.pending = pending;
    }

    /**
     * Adds to cache the ad.
     *
     * @param adInstance the ad.
     */
    private void addToCache(LoadedAd adInstance) {
        if (adInstance == null) return;

        // Gets the list for the ad's format, creating it if this is the first ad of that format.
        List<LoadedAd> list = getAdsOfType(adInstance.getAdUnit().getFormat());

        list.add(adInstance);

        // The list is re-sorted after every add, so its order is always the one AdSorter defines.
        AdSorter.sort(list);
    }

    /**
     * Blocks the placement for a while, or drops it from the queue, depending on the network and the error.
     */
    private void applyRetryPolicy(LoadedAd adInstance, Map<String, Long> blockedUntil, AdSettings queue, String message, int code) {
        // Codes or messages not listed below leave the placement unblocked and in the queue. A
        // block overwrites any earlier expiry for the same placement id.
        Ad ad = adInstance.getAdUnit();
        if (ad.getNetwork() == 1 || ad.getNetwork() == 7) {
            if (code == 1000) {
                // The block length for code 1000 comes from AdConfig. Code 1001 blocks for 30 s,
                // and code 1002 for 1,980,000 ms, which is 33 minutes.
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + AdConfig
                        .getInstance().getFacebookNetworkErrorBlock());
            } else if (code == 1001) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 30000);
            } else if (code == 1002) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 1980000);
            } else if (code == 1203) {
                // Removing the config from the settings queue stops it from being listed again for
                // this format. The match uses Ad equality.
                queue.getAdsByType(ad.getFormat()).remove(ad);
            }
        } else if (ad.getNetwork() == 3) {
            // Example: network 3 with code 2 at time 1,000,000 blocks the placement until
            // 1,030,000. Code 0 blocks for one hour, and code 3 uses the length from AdConfig.
            if (code == 3) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + AdConfig
                        .getInstance().getAdMobNoFillBlock());
            } else if (code == 2) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 30000);
            } else if (code == 0) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 3600000);
            } else if (code == 1) {
                queue.getAdsByType(ad.getFormat()).remove(ad);
            }
        } else if (ad.getNetwork() == 2) {
            if (code == 3) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + AdConfig
                        .getInstance().getAdManagerNoFillBlock());
            } else if (code == 2) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 30000);
            } else if (code == 0) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 3600000);
            } else if (code == 1) {
                queue.getAdsByType(ad.getFormat()).remove(ad);
            }
        } else if (ad.getNetwork() == 5) {
            // For network 5 the message text is matched instead of the code. NO_FILL blocks for 5
            // s, an empty response or unspecified error for 30 s, and connection errors for 60 s.
            if (TextUtils.equals(message, MoPubErrorCode.NO_FILL.toString())) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 5000);
            } else if (TextUtils.equals(message, NativeErrorCode.EMPTY_AD_RESPONSE.toString())) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 30000);
            } else if (TextUtils.equals(message, MoPubErrorCode.UNSPECIFIED.toString())) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 30000);
            } else if (TextUtils.equals(message, MoPubErrorCode.NO_CONNECTION.toString()) ||
                    TextUtils.equals(message, NativeErrorCode.CONNECTION_ERROR.toString())) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 60000);
            }
        } else if (ad.getNetwork() == 4) {
            // Network 4 is matched by message text against decoded constants. The three matches
            // block for 5 s, 30 s and 30 s.
            if (TextUtils.equals(message, StringDecoder.decode(""))) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 5000);
            } else if (TextUtils.equals(message, StringDecoder.decode(""))) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 30000);
            } else if (TextUtils.equals(message, StringDecoder.decode(""))) {
                blockedUntil.put(ad.getPlacementId(), System.currentTimeMillis() + 30000);
            }
        }
    }

    /**
     * Removes the loader registered for the ad's config.
     *
     * @param adInstance the ad instance
     */
    private synchronized void removeInstance(LoadedAd adInstance) {
        // Removing the pending entry marks this config's load as finished. The method locks on the
        // cache instance.
        pending.remove(adInstance.getAdUnit());
    }

    @Override
    public void onFailed(LoadedAd adInstance, String message, int code) {
        // The block is recorded before anyone is notified, so isBlocked already reflects this
        // failure when the ad's listener runs.
        applyRetryPolicy(adInstance, getBlockedUntil(), settings, message, code);

        removeInstance(adInstance);

        AdLoadListener listener = adInstance.getListener();
        if (listener != null) listener.onFailed(adInstance, message, code);

        AdAnalytics.trackAdFailed(AdLog.getNetworkName(adInstance.getAdUnit().getNetwork()), AdLog
                .getFormatName(adInstance.getAdUnit().getFormat()), adInstance
                .getAdUnit().getPlacementId(), code + "", message);


        AdLog.logError(StringDecoder.decode("") + code + StringDecoder.decode("") + message + "   " +
                adInstance.getAdUnit().toString());

        // Destroyed last, after the listener, analytics and the log have read from it.
        adInstance.destroy();
    }

    @Override
    public void onClicked(LoadedAd adInstance) {
        // The flag is set before forwarding, so the ad's listener sees the ad already marked as
        // clicked.
        adInstance.setClicked(true);

        AdLoadListener listener = adInstance.getListener();
        if (listener != null) listener.onClicked(adInstance);

        AdLog.logInfo(StringDecoder.decode("") + adInstance.getAdUnit().toString());
    }

    @Override
    public void onImpression(LoadedAd adInstance) {
        // Marked as shown before the listener and analytics run.
        adInstance.setImpressed(true);

        AdLoadListener listener = adInstance.getListener();
        if (listener != null) listener.onImpression(adInstance);

        AdAnalytics.trackAdShow(AdLog.getNetworkName(adInstance.getAdUnit().getNetwork()), AdLog
                .getFormatName(adInstance.getAdUnit().getFormat()), adInstance
                .getAdUnit().getPlacementId());
    }

    @Override
    public void onLoaded(LoadedAd adInstance) {
        // Cached before the ad's listener is told, so the listener can already find the ad through
        // getAdsOfType.
        addToCache(adInstance);

        AdLoadListener listener = adInstance.getListener();

        if (listener != null) listener.onLoaded(adInstance);

        // The loader is removed from pending only after the ad is cached and the listener is told.
        removeInstance(adInstance);

        AdAnalytics.trackAdLoad(AdLog.getNetworkName(adInstance.getAdUnit().getNetwork()), AdLog
                .getFormatName(adInstance.getAdUnit().getFormat()), adInstance
                .getAdUnit().getPlacementId());

        AdLog.logInfo(StringDecoder.decode("") + adInstance.getAdUnit().toString());
        // The logged count includes the ad just added.
        AdLog.logInfo(StringDecoder.decode("") + AdLog.getFormatName(adInstance.getAdUnit()
                .getFormat()) + StringDecoder.decode("") + getAdsOfType(adInstance.getAdUnit().getFormat())
                .size());
    }

    @Override
    public void onClosed(LoadedAd adInstance) {
        AdLoadListener listener = adInstance.getListener();

        if (listener != null) listener.onClosed(adInstance);

        AdLog.logInfo(StringDecoder.decode("") + adInstance.getAdUnit().toString());

        // On close, only formats 5 and 6 are destroyed. Ads of other formats are left as they are.
        if (adInstance.getAdUnit().getFormat() == 5 || adInstance.getAdUnit().getFormat
                () == 6) {
            adInstance.destroy();
        }
    }

    /**
     * Created on first access. The map and its lists are not synchronized.
     */
    public Map<Integer, List<LoadedAd>> getAdsByType() {
        if (adsByType == null) {
            adsByType = new ArrayMap<>();
        }
        return adsByType;
    }

    /**
     * Created on first access, the same way as the per-format map.
     */
    public Map<String, Long> getBlockedUntil() {
        if (blockedUntil == null) {
            blockedUntil = new ArrayMap<>();
        }
        return blockedUntil;
    }

    public List<LoadedAd> getAdsOfType(int type) {
        // An unknown format gets an empty list that is stored at once, so callers always receive
        // the live list, and any change to it changes the cache.
        List<LoadedAd> list = getAdsByType().get(type);
        if (list == null) {
            list = new ArrayList<>();
            getAdsByType().put(type, list);
        }
        return list;
    }

    /**
     * A linear scan of that format's list only, comparing configs with equals.
     */
    public boolean containsAd(Ad ad) {
        boolean contains = false;
        for (LoadedAd existingAd : getAdsOfType(ad.getFormat())) {
            if (existingAd.getAdUnit().equals(ad)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public boolean isBlocked(Ad ad) {
        String placementId = ad.getPlacementId();
        if (getBlockedUntil().containsKey(placementId)) {
            long blockedUntil = getBlockedUntil().get(placementId);
            // Example: an expiry of 1,030,000 checked at 1,010,000 gives -20,000, so the placement
            // is blocked and 20,000 ms remaining is logged. Once the time has passed, the entry is
            // removed, so later checks skip the lookup.
            if (System.currentTimeMillis() - blockedUntil < 0) {
                AdLog.logWarning(StringDecoder.decode("") + (blockedUntil - System.currentTimeMillis
                        ()) + "  " + ad.toString());
                return true;
            } else {
                getBlockedUntil().remove(placementId);
                AdLog.logWarning(StringDecoder.decode("") + ad.toString());
            }
        }
        return false;
    }

    /**
     * Only removes the instance from its format list. It is not destroyed here.
     */
    public void removeFromCache(LoadedAd adInstance) {
        List<LoadedAd> list = getAdsOfType(adInstance.getAdUnit().getFormat());

        list.remove(adInstance);
    }

    /**
     * Supplies the queue that applyRetryPolicy removes configs from when a failure code calls for
     * it.
     */
    public void setSettings(AdSettings settings) {
        this.settings = settings;
    }
}
