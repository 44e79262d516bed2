package com.ixvibex.translate;

import android.core.support.analytics.AnalyticsManager;
import android.core.support.daemon.AbstractDaemonService;
import android.core.support.notification.NotificationHelper;

import java.util.HashMap;
import java.util.Map;

public class MyService extends AbstractDaemonService {
    private int counter;

    @Override
    public void initialize() {
        AnalyticsManager.getInstance().trackUserId(getApplicationContext(), MyService.class.getSimpleName());
        counter = 0;
    }

    @Override
    public void doWork() {
        try {
            NotificationHelper notificationHelper = new NotificationHelper(this);
            if (++counter > 8) {
                notificationHelper.cancelAll();
                counter = 0;
            }

            NotificationSender.showNotification(this);

            Map<String, String> params = new HashMap<String, String>();
            params.put(StringDecoder.decode(""), "" + counter);
            AnalyticsManager.getInstance().trackEvent(getApplicationContext(), StringDecoder.decode(""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
    }

    @Override
    public long getIntervalMillis() {
        return 5*60*1000;
    }

    @Override
    public long getTimeoutMillis() {
        return 120*60*1000;
    }
}
