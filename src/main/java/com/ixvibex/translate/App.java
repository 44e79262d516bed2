/*
 * Sets up the process in a fixed order: preferences and the LitePal database first, then the
 * translation server address, analytics keys and lifecycle callbacks, then the Facebook SDK when
 * an app id is present, then the ad manager, and last the background service.
 */
package com.ixvibex.translate;

import android.app.Application;
import android.content.Intent;
import android.core.support.ads.AdManager;
import android.core.support.analytics.AnalyticsManager;
import android.text.TextUtils;

import com.facebook.FacebookSdk;

import org.litepal.LitePal;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's start: settings, database, analytics, ads and the daemon service.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsManager.getInstance().init(this);
        LitePal.initialize(this);
        // TranslationClient builds every request URL from this value, so it is set here, before
        // any screen can translate.
        TranslationClient.getInstance().setServerUrl(getString(R.string.translation_server_url));

        // The analytics manager receives a map from its key constants to the string resources.
        Map<String, String> keys = new HashMap<String, String>();
        keys.put(AnalyticsManager.umengAppKey, getString(R.string.umeng_app_key));
        keys.put(AnalyticsManager.flurryAppKey, getString(R.string.flurry_app_key));
        keys.put(AnalyticsManager.appsFlyerAppKey, getString(R.string.appsflyer_app_key));
        AnalyticsManager.getInstance().init(this, keys);
        String facebookAppId = getString(R.string.facebook_app_id);
        // When the app-id resource is empty, Facebook setup is skipped and the rest of startup
        // still runs.
        if (!TextUtils.isEmpty(facebookAppId)) {
            FacebookSdk.setApplicationId(facebookAppId);
            FacebookSdk.sdkInitialize(this);
        }
        registerActivityLifecycleCallbacks(AnalyticsManager.getInstance().getLifecycleCallbacks());

        AdManager.getInstance().init(this);
        // The service is started once per process start; its own start handling decides what
        // repeat starts do.
        startService(new Intent(this, MyService.class));
    }
}
