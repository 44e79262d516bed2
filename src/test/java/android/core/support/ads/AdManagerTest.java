/*
 * Drives the AdManager singleton under Robolectric, stepping through timed behaviour by advancing
 * the paused main looper's clock. All three tests share the singleton's queue, so each one drains
 * it first. They cover the splash screen giving up without an ad when offline, an interstitial
 * shown through its tip activity when the settings screen closes, and a native view that fills and
 * then swaps its ad.
 */
package android.core.support.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.core.support.ads.base.LoadedAd;
import android.core.support.ads.queue.AdFactory;
import android.core.support.ads.queue.AdQueue;
import android.core.support.ads.view.IntAdTip;
import android.core.support.ads.view.NativeView;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.ixvibex.translate.MainActivity;
import com.ixvibex.translate.SettingActivity;
import com.ixvibex.translate.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        // Runs every task due within the given time and moves the looper clock forward; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashWaitsForAnAdThenMovesOnWithoutOne() {
        // With the queue empty and no active network, the splash has no ad and cannot load one.
        AdQueue queue = AdManager.getInstance().cache;
        while (queue.pollAny() != null) ;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2000 ms the splash has not moved on; 1500 ms later, 3500 ms in all, it has started
        // MainActivity, so its give-up time falls between the two.
        idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsCloseShowsTheNextInterstitialOnceItsTipCloses() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        AdQueue queue = AdManager.getInstance().cache;
        while (queue.pollAny() != null) ;
        // After the requested loads complete, one ad is kept and the rest are drained, so the only
        // ad the close can show is next.
        queue.requestFirst(5);
        idle(0);
        LoadedAd next = queue.pollAny();
        while (queue.pollAny() != null) ;
        queue.add(next);

        // Destroying the settings screen is what starts the tip activity.
        settings.pause().stop().destroy();
        // the tip keeps its count under the prefs' one hidden key, which the analytics config reads as a string
        // afterwards: the refill that showAd() asks for is answered before the tip opens
        idle(0);
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(IntAdTip.class.getName(), tip.getComponent().getClassName());
        // Robolectric records started intents without creating the activities, so the tip is built
        // from the captured intent.
        ActivityController<IntAdTip> tipController = Robolectric.buildActivity(IntAdTip.class, tip).setup();
        // The ad stays unused while the tip is open, and closing the tip marks it used and
        // invalid.
        assertFalse(next.isUsed());
        tipController.pause().stop().destroy();
        idle(0);
        assertTrue(next.isUsed());
        assertTrue(next.isInvalid());
    }

    @Test
    public void nativeViewShowsANativeAdAndRotatesIt() {
        AdQueue queue = AdManager.getInstance().cache;
        // Formats 1 to 4 are drained so only the two ads loaded below can fill the view.
        for (int format = 1; format <= 4; format++) {
            while (queue.poll(format) != null) ;
        }
        // Two ads are loaded so the view has a different one to swap in.
        queue.load(AdFactory.create(app, new Ad("fb-native-1", 1, 4)));
        queue.load(AdFactory.create(app, new Ad("fb-native-2", 1, 4)));
        idle(0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeView view = new NativeView(activity, null);
        activity.setContentView(view);
        // the window manager's word that the window is shown, which Robolectric does not give
        view.getViewRootImpl().dispatchAppVisibility(true);
        idle(100);
        view.onWindowFocusChanged(true);
        // Once the window is visible and focused, waiting refreshDelay is enough for the view to
        // hold one child.
        idle(view.refreshDelay);
        assertEquals(1, view.getChildCount());
        View first = view.getChildAt(0);

        // 33 s later the view still holds one child but a different one, so a swap happened within
        // that span.
        idle(33000);
        assertEquals(1, view.getChildCount());
        assertNotSame(first, view.getChildAt(0));
    }
}
