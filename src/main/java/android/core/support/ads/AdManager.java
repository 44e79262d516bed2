package android.core.support.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.LoadedAd;
import android.core.support.ads.cache.AdListener;
import android.core.support.ads.queue.AdQueue;
import android.core.support.ads.view.IntAdTip;
import android.core.support.analytics.ActivityTracker;
import android.core.support.analytics.AnalyticsManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's door to the ads: preloads each format, shows interstitials and rewarded videos.
 */
public class AdManager {
    /** How long the splash waits for an ad; less than its skip countdown. */
    private static final long WAIT_MILLIS = 3000;
    private static final AdManager instance = new AdManager();

    public AdQueue cache;
    private Context context;
    private LoadedAd pendingAd;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    /** Reads the shipped ad settings into a new queue, starts the networks and listens for the ad tip's close. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        AdSettings settings = AdSettings.load(this.context);
        cache = new AdQueue();
        cache.setConfig(settings);
        AdsSdk.init(this.context, settings);
        LocalBroadcastManager.getInstance(this.context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                LoadedAd ad = pendingAd;
                pendingAd = null;
                if (ad != null) ad.show();
            }
        }, new IntentFilter(IntAdTip.BROADCAST_ACTION));
    }

    public Context getContext() {
        return context;
    }

    public AdQueue getCache() {
        return cache;
    }

    public ActivityTracker getActivityTracker() {
        return (ActivityTracker) AnalyticsManager.getInstance().getLifecycleCallbacks();
    }

    public void preloadAds() {
        for (int format = 1; format <= 6; format++) {
            cache.requestFirst(format);
        }
    }

    /** Takes the next interstitial or rewarded video, asking its format for another in its place. */
    private LoadedAd takeFullScreenAd() {
        LoadedAd ad = cache.pollAny();
        if (ad != null) cache.requestFirst(ad.getAdUnit().getFormat());
        return ad;
    }

    /** Shows the next interstitial once the ad tip before it closes. */
    public void showAd() {
        LoadedAd ad = takeFullScreenAd();
        if (ad == null) return;
        pendingAd = ad;
        context.startActivity(new Intent(context, IntAdTip.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Waits a little for an interstitial or rewarded video, shows it and tells the listener; without one in time, tells it with none. */
    public void waitAndShowAd(final Activity activity, final AdListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final long deadline = SystemClock.uptimeMillis() + WAIT_MILLIS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                LoadedAd ad = takeFullScreenAd();
                if (ad != null) {
                    ad.show();
                    listener.onAdLoaded(ad);
                } else if (SystemClock.uptimeMillis() < deadline) {
                    handler.postDelayed(this, 200);
                } else {
                    listener.onAdLoaded(null);
                }
            }
        });
    }

    public void showRewardedVideo(Activity activity) {
        showRewardedVideoOnActivity(activity, null);
    }

    /** Shows a rewarded video or interstitial and tells the listener when it closes, or at once when none is ready. */
    public void showRewardedVideoOnActivity(Activity activity, final android.core.support.ads.listener.AdListener listener) {
        LoadedAd ad = takeFullScreenAd();
        if (ad == null) {
            if (listener != null) listener.onAdClosed(null);
            return;
        }
        if (listener != null) {
            ad.setListener(new AdLoadListener() {
                @Override
                public void onFailed(LoadedAd ad, String message, int code) {
                }

                @Override
                public void onClicked(LoadedAd ad) {
                }

                @Override
                public void onImpression(LoadedAd ad) {
                }

                @Override
                public void onLoaded(LoadedAd ad) {
                }

                @Override
                public void onClosed(LoadedAd ad) {
                    listener.onAdClosed(ad);
                }
            });
        }
        ad.show();
    }

    /** Drops the cached ads of one network, for instance those tied to an activity that is gone. */
    public void clearAdType(int type) {
        for (int format = 1; format <= 6; format++) {
            LoadedAd ad;
            while ((ad = cache.pollType(type, format)) != null) {
                ad.destroy();
            }
        }
    }
}
