package android.core.support.ads.queue;

import android.core.support.ads.base.LoadedAd;

import java.util.List;

/**
 * Keeps a format's cached ads in the order the queue serves them.
 */
public class AdQueueStore {
    public static void setAds(List<LoadedAd> ads) {
        AdSorter.sort(ads);
    }
}
