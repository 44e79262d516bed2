/*
 * A singleton that sends each analytics event to Umeng, Facebook, Flurry and AppsFlyer. init reads
 * a key for each service from a map and sets an enabled flag for each service it starts. Most
 * track methods check those flags, except Facebook, which checks its own SDK state, and each
 * catches exceptions so one failing service does not stop the rest. Events carry an extra entry
 * holding the AnalyticsConfig value. The callbacks from getLifecycleCallbacks must be registered
 * by the caller for the activity methods to be driven.
 */
package android.core.support.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.ixvibex.translate.StringDecoder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();
    /**
     * These three constants are lookup keys into the map passed to init, not service keys
     * themselves.
     */
    public static final String umengAppKey = StringDecoder.decode("");
    public static final String flurryAppKey = StringDecoder.decode("");
    public static final String appsFlyerAppKey = StringDecoder.decode("");
    /**
     * Set only by init. They stay false for a service whose key is missing or that comes after a
     * failure in init.
     */
    public boolean umengEnabled = false;
    public boolean flurryEnabled = false;
    public boolean appsFlyerEnabled = false;

    /**
     * The single ActivityTracker whose resumed activity is used for ad click and open events.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityTracker();

    private AnalyticsManager() {

    }

    private String getConfig(Context ctx) {
        return AnalyticsConfig.getInstance().getConfigValue(ctx);
    }

    public static AnalyticsManager getInstance() {
        return instance;
    }

    /**
     * The conversion listener ignores all results. Tracking starts immediately after init.
     */
    private void initAppsFlyer(Context ctx, String key) {
        AppsFlyerLib.getInstance().init(key,
                new AppsFlyerConversionListener() {
                    @Override
                    public void onConversionDataSuccess(Map<String, Object> conversionData) {

                    }

                    @Override
                    public void onConversionDataFail(String errorMessage) {

                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> attributionData) {

                    }

                    @Override
                    public void onAttributionFailure(String errorMessage) {

                    }
                }, ctx);
        AppsFlyerLib.getInstance().startTracking(ctx);
    }

    /**
     * Sends the activity's simple name and the current config value to all four services.
     * trackFlurryEvent applies the Flurry flag.
     */
    public void trackActivityCreated(Activity activity) {
        Map<String, String> event = new HashMap<String, String>();
        event.put(StringDecoder.decode(""), activity.getClass().getSimpleName());
        event.put(StringDecoder.decode(""), getConfig(activity));
        trackUmengEvent(activity, StringDecoder.decode(""), event);
        trackFacebookEvent(activity, StringDecoder.decode(""), event);
        trackFlurryEvent(StringDecoder.decode(""), event);
        trackAppsFlyerEvent(activity, StringDecoder.decode(""), event);
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    /**
     * The config download starts first so a value may be cached by the time events are sent. One
     * try covers all three services, so if Umeng setup throws, Flurry and AppsFlyer are not
     * started and their flags stay false.
     */
    public void init(final Context applicationContext, Map<String, String> thirdPartyAppKeys) {
        try {
            AnalyticsConfig.getInstance().loadConfig(applicationContext);
            // A missing entry gives null, which TextUtils.isEmpty treats as empty, so that service
            // is skipped.
            String umengAppKey = thirdPartyAppKeys.get(AnalyticsManager.umengAppKey);
            if (!TextUtils.isEmpty(umengAppKey)) {
                UMConfigure.init(applicationContext, umengAppKey, StringDecoder.decode(""), UMConfigure.DEVICE_TYPE_PHONE, null);
                // Manual page mode is why trackActivityResumed and trackActivityPaused call
                // onPageStart and onPageEnd themselves.
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
                umengEnabled = true;
            }

            String flurryAppKey = thirdPartyAppKeys.get(AnalyticsManager.flurryAppKey);
            if (!TextUtils.isEmpty(flurryAppKey)) {
                new FlurryAgent.Builder().build(applicationContext, flurryAppKey);
                flurryEnabled = true;
            }

            String appsFlyerKey = thirdPartyAppKeys.get(AnalyticsManager.appsFlyerAppKey);
            if (!TextUtils.isEmpty(appsFlyerKey)) {
                initAppsFlyer(applicationContext, appsFlyerKey);
                appsFlyerEnabled = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies each entry as a String extra; a null value is stored as a null string.
     */
    public Bundle toBundle(Map<String, String> map) {
        Bundle out = new Bundle();
        for (String key : map.keySet()) {
            out.putString(key, map.get(key));
        }
        return out;
    }

    /**
     * The copy is needed because AppsFlyer takes a Map<String, Object> while callers pass
     * Map<String, String>.
     */
    public void trackAppsFlyerEvent(Context context, String event, Map<String, String> params) {
        try {
            if (appsFlyerEnabled) {
                Map<String, Object> eventValues = new HashMap<String, Object>();
                for (String key : params.keySet()) {
                    eventValues.put(key, params.get(key));
                }
                AppsFlyerLib.getInstance().trackEvent(context, event, eventValues);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds the config entry to the caller's map in place, so the map passed in must be mutable.
     */
    public void trackEvent(Context ctx, String event, Map<String, String> params) {
        params.put(StringDecoder.decode(""), getConfig(ctx));
        trackUmengEvent(ctx, event, params);
        trackFacebookEvent(ctx, event, params);
        trackFlurryEvent(event, params);
        trackAppsFlyerEvent(ctx, event, params);
    }

    /**
     * Gated on the Facebook SDK's own initialisation rather than a flag set by init. A new logger
     * is created for each event.
     */
    public void trackFacebookEvent(Context ctx, String event, Map<String, String> params) {
        try {
            if (FacebookSdk.isInitialized()) {
                AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
                logger.logEvent(event, toBundle(params));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void trackFlurryEvent(String event, Map<String, String> params) {
        try {
            if (flurryEnabled) {
                FlurryAgent.logEvent(event, params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void trackUmengEvent(Context ctx, String event, Map<String, String> params) {
        try {
            if (umengEnabled) {
                MobclickAgent.onEvent(ctx, event, params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The Flurry session calls here and in trackActivityStarted are not gated by flurryEnabled;
     * any exception is caught and printed.
     */
    public void trackActivityStopped(Activity activity) {
        try {
            FlurryAgent.onEndSession(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void trackActivityStarted(Activity activity) {
        try {
            FlurryAgent.onStartSession(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ends the manual page before pausing; trackActivityResumed does the reverse order.
     */
    public void trackActivityPaused(Activity activity) {
        try {
            MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
            MobclickAgent.onPause(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void trackActivityResumed(Activity activity) {
        try {
            MobclickAgent.onPageStart(activity.getClass().getSimpleName());
            MobclickAgent.onResume(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void trackUserId(Context ctx, String userId) {
        Map<String, String> event = new HashMap<String, String>();
        // String concatenation turns a null userId into "null".
        event.put(StringDecoder.decode(""), "" + userId);
        event.put(StringDecoder.decode(""), getConfig(ctx));
        this.trackUmengEvent(ctx, StringDecoder.decode(""), event);
        this.trackFacebookEvent(ctx, StringDecoder.decode(""), event);
        // Calls Flurry directly rather than through trackFlurryEvent, so no flag check or
        // exception handling applies to this call.
        FlurryAgent.logEvent(StringDecoder.decode(""), event);
        this.trackAppsFlyerEvent(ctx, StringDecoder.decode(""), event);
    }
}
