/*
 * Checks analytics wiring against MobclickAgent's public pages list, resumed count and events
 * list. Activity lifecycle pushes and pops pages, trackEvent adds the config value to its params
 * before passing the event on, and AnalyticsConfig reads its value back from shared preferences.
 */
package android.core.support.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.ixvibex.translate.SettingActivity;
import com.ixvibex.translate.StringDecoder;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @Test
    public void lifecycleCallbacksReachTheAnalytics() {
        // Baselines are read first because these static counters keep whatever earlier tests left
        // in them.
        int pages = MobclickAgent.pages.size();
        int resumed = MobclickAgent.resumed;
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals("SettingActivity", MobclickAgent.pages.get(pages));
        assertEquals(resumed + 1, MobclickAgent.resumed);
        // Pausing and stopping undo both the pushed page and the resume count.
        controller.pause().stop();
        assertEquals(pages, MobclickAgent.pages.size());
        assertEquals(resumed, MobclickAgent.resumed);
    }

    @Test
    public void trackEventAddsTheConfigValueAndReachesEachEnabledSdk() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> keys = new HashMap<>();
        keys.put(AnalyticsManager.umengAppKey, "umeng-test-key");
        // Only the umeng key is given, yet all three SDK flags are expected to be on, so the other
        // two need no key.
        AnalyticsManager.getInstance().init(app, keys);
        assertTrue(AnalyticsManager.getInstance().umengEnabled);
        assertTrue(AnalyticsManager.getInstance().flurryEnabled);
        assertTrue(AnalyticsManager.getInstance().appsFlyerEnabled);

        Map<String, String> params = new HashMap<>();
        params.put("count", "3");
        // trackEvent changes the caller's map in place, and the recorded event is the name
        // followed by that map as printed after the change.
        AnalyticsManager.getInstance().trackEvent(app, "translated", params);
        assertTrue(params.containsKey(StringDecoder.decode("")));
        assertTrue(MobclickAgent.events.contains("translated" + params));
    }

    @Test
    public void configIsReadBackFromItsPrefsAndItsFetchFailsQuietly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", AnalyticsConfig.getInstance().getConfigValue(app));
        // The sleep and the idle give the config fetch time to finish; a failed fetch must leave
        // the stored value empty.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", app.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getString(StringDecoder.decode(""), ""));

        // commit() writes synchronously, so the next getConfigValue already sees the stored
        // object.
        app.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit()
                .putString(StringDecoder.decode(""), "{\"\":\"group-b\"}").commit();
        assertEquals("group-b", AnalyticsConfig.getInstance().getConfigValue(app));
    }
}
