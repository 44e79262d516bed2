/*
 * Forwards activity lifecycle events to the AnalyticsManager singleton and remembers the most
 * recently resumed activity so ad events can be tagged with it. The resumed field is set only on
 * resume and never cleared, so after a pause or destroy it still refers to that last activity.
 * Save-state and destroy events are ignored.
 */
package android.core.support.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds a strong reference to the last resumed activity until another activity resumes.
     */
    private Activity resumed;

    /** The activity last in front, which full-screen ads open over. */
    public Activity getResumedActivity() {
        return resumed;
    }

    /** An ad was clicked over the activity last in front. */
    public void recordClick() {
        recordAdEvent("ad_clicked");
    }

    /** An ad was opened over the activity last in front. */
    public void recordOpen() {
        recordAdEvent("ad_opened");
    }

    private void recordAdEvent(String event) {
        // Before any activity has resumed, ad events are dropped.
        if (resumed == null) return;
        // A fresh mutable map is needed because trackEvent adds a config entry to the map it
        // receives.
        Map<String, String> params = new HashMap<String, String>();
        params.put("activity", resumed.getClass().getSimpleName());
        AnalyticsManager.getInstance().trackEvent(resumed, event, params);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        AnalyticsManager.getInstance().trackActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AnalyticsManager.getInstance().trackActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
        AnalyticsManager.getInstance().trackActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsManager.getInstance().trackActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AnalyticsManager.getInstance().trackActivityStopped(activity);
    }

    /**
     * Not forwarded, and neither is destroy below.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
