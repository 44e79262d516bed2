package android.core.support.ads.queue;

import android.core.support.ads.base.LoadedAd;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders loaded ads oldest first, so that each is shown before it expires.
 */
public class AdSorter {
    private static final Comparator<LoadedAd> OLDEST_FIRST = new Comparator<LoadedAd>() {
        @Override
        public int compare(LoadedAd a, LoadedAd b) {
            return Long.compare(a.getLoadedAt(), b.getLoadedAt());
        }
    };

    public static void sort(List<LoadedAd> list) {
        Collections.sort(list, OLDEST_FIRST);
    }
}
