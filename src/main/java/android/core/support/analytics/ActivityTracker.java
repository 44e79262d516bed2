package android.core.support.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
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

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
