package android.core.support.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.base.LoadedAd;
import android.core.support.ads.cache.AdCache;
import android.core.support.ads.model.NativeAd2;
import android.core.support.ads.queue.AdFactory;
import android.core.support.ads.queue.AdQueue;
import android.core.support.analytics.AnalyticsManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mopub.common.MoPub;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Each network's units load through their loaders into the queue that the app's start set up, and are shown; a load
 * that fails reaches AdCache's rule for its network.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    private Application app;
    private AdQueue queue;
    private AdCache cache;
    private NetworkInfo network;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        queue = AdManager.getInstance().getCache();
        network = connectivity().getActiveNetworkInfo();
        // the app's screens are in front when full-screen ads are shown
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void facebook() {
        Ad banner = new Ad("fb-test-banner", 1, 1);
        assertShownInView(load(banner));

        Ad nativeInterstitial = new Ad("fb-test-native-interstitial", 7, 5);
        LoadedAd ad = load(nativeInterstitial);
        Closed closed = showFullScreen();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertSame(ad, closed.ad);

        Ad rectangle = new Ad("fb-test-rectangle", 1, 3);
        failOffline(rectangle);
        assertTrue(cache.isBlocked(rectangle));
    }

    @Test
    public void adMobAndAdManager() {
        Ad banner = new Ad("admob-test-banner", 3, 1);
        // the first ask only opens the placement's record, whose time (5 s) and least gap let the next through
        queue(banner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertShownInView(load(banner));

        Ad interstitial = new Ad("admanager-test-interstitial", 2, 5);
        LoadedAd ad = load(interstitial);
        AnalyticsManager.getInstance().umengEnabled = true;
        int events = MobclickAgent.events.size();
        Closed closed = showFullScreen();
        idle();
        assertSame(ad, closed.ad);
        // its opening is its impression
        assertTrue(MobclickAgent.events.subList(events, MobclickAgent.events.size()).toString().contains("ad_show"));

        Ad rectangle = new Ad("admanager-test-rectangle", 2, 3);
        failOffline(rectangle);
        assertTrue(cache.isBlocked(rectangle));
    }

    @Test
    public void appnext() {
        Ad nativeBanner = new Ad("appnext-test-native", 4, 2);
        NativeAd2 ad = (NativeAd2) load(nativeBanner);
        FrameLayout container = new FrameLayout(app);
        ad.bindTo(container);
        ad.show();
        assertNotNull(findText(container, "appnext-test-native"));

        Ad interstitial = new Ad("appnext-test-interstitial", 4, 5);
        LoadedAd full = load(interstitial);
        Closed closed = showFullScreen();
        idle();
        assertSame(full, closed.ad);

        // Appnext's failures are told by message; the unit is no longer pending, so it can be asked again
        Ad banner = new Ad("appnext-test-banner", 4, 1);
        failOffline(banner);
        assertShownInView(load(banner));
    }

    @Test
    public void moPub() throws Exception {
        // MoPub's state outlives each test's app: a start that an earlier test's app began may have lost its answer
        // with that test's main looper, so this test's app starts the networks again from a reset MoPub
        Method reset = MoPub.class.getDeclaredMethod("resetMoPub");
        reset.setAccessible(true);
        reset.invoke(null);
        AdsSdk.init(app, AdSettings.load(app));
        for (int i = 0; i < 100 && !MoPub.isSdkInitialized(); i++) {
            idle();
            Thread.sleep(100);
        }
        assertTrue(MoPub.isSdkInitialized());
        // MoPub's own SDK answers from its threads; under Robolectric its requests fail, so the unit gets blocked
        Ad banner = new Ad("mopub-test-banner", 5, 1);
        queue(banner);
        for (int i = 0; i < 100 && !cache.isBlocked(banner); i++) {
            idle();
            Thread.sleep(100);
        }
        assertTrue(cache.isBlocked(banner));
    }

    /**
     * Asks the queue for the unit through its own loader, as AdQueue.requestFirst does, and keeps the cache it reports
     * to. The unit's format is emptied first: each load asks for more of its format, up to the cache limit.
     */
    private void queue(final Ad unit) {
        while (queue.poll(unit.getFormat()) != null) ;
        final BaseAdLoader loader = AdFactory.create(app, unit);
        queue.load(new BaseAdLoader<LoadedAd>(app, unit) {
            @Override
            protected void loadAd(AdLoadListener listener) {
                cache = (AdCache) listener;
                loader.load(listener);
            }

            @Override
            protected LoadedAd createAd(Ad ad) {
                return null;
            }
        });
    }

    private LoadedAd load(Ad unit) {
        queue(unit);
        idle();
        for (LoadedAd ad : cache.getAdsOfType(unit.getFormat())) {
            if (ad.getAdUnit().equals(unit)) return ad;
        }
        throw new AssertionError("not loaded: " + unit);
    }

    private void failOffline(Ad unit) {
        queue(unit);
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        idle();
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        for (LoadedAd ad : cache.getAdsOfType(unit.getFormat())) assertFalse(ad.getAdUnit().equals(unit));
    }

    private Closed showFullScreen() {
        Closed closed = new Closed();
        AdManager.getInstance().showRewardedVideoOnActivity(activity, closed);
        idle();
        return closed;
    }

    private void assertShownInView(LoadedAd ad) {
        FrameLayout container = new FrameLayout(app);
        ((NativeAd2) ad).bindTo(container);
        ((NativeAd2) ad).show();
        assertEquals(1, container.getChildCount());
        assertEquals(FrameLayout.VISIBLE, container.getChildAt(0).getVisibility());
    }

    private static TextView findText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static class Closed implements android.core.support.ads.listener.AdListener {
        android.core.support.ads.model.Ad ad;

        @Override
        public void onAdClosed(android.core.support.ads.model.Ad ad) {
            this.ad = ad;
        }
    }
}
