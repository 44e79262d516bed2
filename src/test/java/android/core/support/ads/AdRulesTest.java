/*
 * Checks the ad layer's rules under Robolectric: the loader class AdFactory picks for each network
 * and format number, how long a failure blocks a placement or whether it drops the unit, how
 * requests pass over pending and blocked units and keep the cache limit, how the event database
 * gates format-5 units of networks 1 and 3, and the order in which the poll methods return ads.
 * The helpers build settings from JSON text, wrap units as loaded ads and advance the paused main
 * looper's clock, which is also the clock blocking times are measured on.
 */
package android.core.support.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.base.LoadedAd;
import android.core.support.ads.cache.AdCache;
import android.core.support.ads.helper.EventDatabase;
import android.core.support.ads.queue.AdFactory;
import android.core.support.ads.queue.AdQueue;
import android.core.support.ads.wrapper.BannerAdWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.ArrayMap;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.NativeErrorCode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * org.json reads the relaxed text used in these tests, with unquoted keys and single-quoted
     * strings.
     */
    private AdSettings settings(String json) throws Exception {
        return new AdSettings(app, new JSONObject(json));
    }

    private AdQueue queue(String json) throws Exception {
        AdQueue queue = new AdQueue();
        queue.setConfig(settings(json));
        return queue;
    }

    /**
     * Advances the paused main looper's clock by the given seconds and runs each task that falls
     * due in that span; idle(0) runs only what is already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Asks the format's first unit, as the app does, and takes what got cached. */
    private static String served(AdQueue queue) {
        queue.requestFirst(5);
        idle(0);
        return queue.poll(5).getAdUnit().getPlacementId();
    }

    /**
     * Every unit becomes a BannerAdWrapper whatever its format; the one-second idle spaces
     * consecutive load times apart, and the oldest-first order in the poll test depends on that.
     */
    private LoadedAd loaded(Ad unit) {
        LoadedAd ad = new BannerAdWrapper(unit);
        ad.setAd(new Object());
        idle(1);
        return ad;
    }

    @Test
    public void factoryMapsEachNetworkAndFormatToItsLoader() {
        // Rows are networks 1 to 7 and columns formats 1 to 6, with "null" meaning no loader:
        // network 5 with format 6 gives FallbackAdLoader, network 6 gives none, and network 7
        // gives only one, at format 5.
        String[] byNetwork = {
                "FacebookBannerLoader FacebookNativeBannerLoader FacebookRectangleBannerLoader FacebookNativeAdSecondaryLoader FacebookInterstitialLoader null",
                "PublisherBannerLoader NativeAdOptionsLoader MediumRectanglePublisherBannerLoader AdMobNativeLoader PublisherInterstitialLoader null",
                "BannerAdLoader UnifiedNativeAdLoader MediumRectangleBannerLoader NativeAdvancedLoader InterstitialAdLoader null",
                "AppnextBannerLoader AppnextNativeAdLoader AppnextMediumRectangleBannerLoader AppnextNativeAdSecondaryLoader AppnextInterstitialLoader null",
                "MoPubBannerLoader NativeBannerLoader MoPubLargeBannerLoader NativeLoader MoPubInterstitialLoader FallbackAdLoader",
                "null null null null null null",
                "null null null null FacebookNativeAdLoader null"};
        for (int network = 1; network <= 7; network++) {
            for (int format = 1; format <= 6; format++) {
                BaseAdLoader loader = AdFactory.create(app, new Ad("unit", network, format));
                assertEquals(byNetwork[network - 1].split(" ")[format - 1], loader == null ? "null" : loader.getClass().getSimpleName());
            }
        }
        assertNull(AdFactory.create(app, new Ad("", 3, 1)));
    }

    @Test
    public void failuresBlockOrDropThePlacementByNetworkAndCode() throws Exception {
        AdSettings settings = settings("{units: [{id: 'fb-gone', network: 1, format: 1}, {id: 'admob-gone', network: 3, format: 1}]}");
        AdCache cache = new AdCache(new ArrayMap<Ad, BaseAdLoader>());
        cache.setSettings(settings);
        // Each row holds network, numeric code, message and the expected block in milliseconds, or
        // null for no block; network 1 with code 1002 blocks 1980000 ms, which is 33 minutes, and
        // network 4 blocks 5000 ms on an empty message but not at all on "Connection Error".
        Object[][] blocks = {
                {1, 1000, "", 120000L}, {1, 1001, "", 30000L}, {1, 1002, "", 1980000L}, {7, 1001, "", 30000L},
                {3, 3, "", 300000L}, {3, 2, "", 30000L}, {3, 0, "", 3600000L}, {2, 3, "", 600000L},
                {5, 0, MoPubErrorCode.NO_FILL.toString(), 5000L}, {5, 0, MoPubErrorCode.UNSPECIFIED.toString(), 30000L},
                {5, 0, NativeErrorCode.CONNECTION_ERROR.toString(), 60000L}, {4, 0, "", 5000L},
                {3, 9, "", null}, {4, 0, "Connection Error", null}};
        for (Object[] block : blocks) {
            Ad ad = new Ad("unit-" + block[0] + "-" + block[1] + block[2], (Integer) block[0], 1);
            LoadedAd failed = loaded(ad);
            // Taken after loaded() has idled; the clock stands still until onFailed, so until -
            // now is exactly the block length.
            long now = ShadowSystem.currentTimeMillis();
            cache.onFailed(failed, (String) block[2], (Integer) block[1]);
            Long until = cache.getBlockedUntil().get(ad.getPlacementId());
            assertEquals(ad.toString(), block[3], until == null ? null : until - now);
            assertEquals(until != null, cache.isBlocked(ad));
        }

        // These two codes remove the unit from the settings instead of blocking it, so format 1
        // ends with no unit.
        cache.onFailed(loaded(new Ad("fb-gone", 1, 1)), "", 1203);
        cache.onFailed(loaded(new Ad("admob-gone", 3, 1)), "", 1);
        assertTrue(settings.getAdsByType(1).isEmpty());

        Ad blocked = new Ad("unit-1-1001", 1, 1);
        // unit-1-1001 was blocked for 30000 ms; the fourteen later loaded() calls moved the clock
        // 14 s, and 30 more carry it past the end, after which the key is gone from
        // getBlockedUntil() as well.
        idle(30);
        assertFalse(cache.isBlocked(blocked));
        assertFalse(cache.getBlockedUntil().containsKey(blocked.getPlacementId()));
    }

    @Test
    public void loadSkipsPendingAndBlockedUnitsAndStopsAtTheCacheLimit() throws Exception {
        AdQueue queue = queue("{cache_limit: 1, units: [{id: 'a', network: 2, format: 5}, {id: 'b', network: 4, format: 5}]}");
        // The repeated request is made before the first load has run, and it still leaves only one
        // ad cached, so the poll after "a" gives null.
        queue.requestFirst(5);
        queue.requestFirst(5);
        idle(0);
        assertEquals("a", queue.poll(5).getAdUnit().getPlacementId());
        assertNull(queue.poll(5));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        queue.requestFirst(5);
        // With no active network the load caches nothing; once the network is restored, the next
        // request passes over "a" to "b".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        idle(0);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertNull(queue.poll(5));
        assertEquals("b", served(queue));
    }

    @Test
    public void eventDatabaseGatesFacebookAndAdMobInterstitials() throws Exception {
        for (int network : new int[]{1, 3}) {
            String unit = "gated-" + network;
            AdQueue queue = queue("{cache_limit: 1, units: [{id: '" + unit + "', network: " + network + ", format: 5}, {id: 'next', network: 4, format: 5}]}");
            assertEquals("next", served(queue));
            EventDatabase db = EventDatabase.getInstance(app);
            // Although it was passed over, the gated unit already has an entry, with zero
            // requests.
            assertEquals(0, db.findEntry(unit).requests);
            assertEquals("next", served(queue));

            idle(31);
            assertEquals(unit, served(queue));
            EventDatabase.EventEntry entry = db.findEntry(unit);
            assertEquals(1, entry.requests);

            // With four clicks stored, the same 31-second wait no longer lets the unit through.
            entry.clicks = 4;
            db.updateEntry(entry);
            idle(31);
            assertEquals("next", served(queue));
        }
    }

    @Test
    public void pollServesOldestFirstByNetworkAndDropsInvalidAds() throws Exception {
        AdQueue queue = queue("{units: []}");
        // Loaded as stale, adManager, facebook one second apart, then queued in the reverse order.
        LoadedAd stale = loaded(new Ad("fb-1", 1, 4));
        LoadedAd adManager = loaded(new Ad("am", 2, 4));
        LoadedAd facebook = loaded(new Ad("fb-2", 1, 4));
        queue.add(facebook);
        queue.add(adManager);
        queue.add(stale);
        // Destroyed after queuing, so although it is the oldest network-1 ad, pollType returns
        // facebook and poll drops it.
        stale.destroy();
        assertSame(facebook, queue.pollType(1, 4));
        assertSame(adManager, queue.poll(4));
        assertNull(queue.poll(4));
        queue.add(facebook);
        queue.add(adManager);
        assertSame(adManager, queue.pollExcluding(1, 4));
        assertSame(facebook, queue.poll(4));

        LoadedAd rewarded = loaded(new Ad("video", 5, 6));
        LoadedAd interstitial = loaded(new Ad("full", 2, 5));
        queue.add(interstitial);
        queue.add(rewarded);
        // pollAny spans formats and follows load time: rewarded was loaded first, though it was
        // queued last.
        assertSame(rewarded, queue.pollAny());
        assertSame(interstitial, queue.pollAny());
        assertNull(queue.pollAny());
    }
}
