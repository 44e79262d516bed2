/*
 * Checks MyService: the App queues it at start, and once started it posts nothing at once. It then
 * shows a notification after each of eight five-minute intervals, has exactly one after the ninth,
 * and stops itself only after a further two hours. A second test checks that NotificationSender's
 * notification opens SplashActivity and uses ic_notification.
 */
package com.ixvibex.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    private static final Duration INTERVAL = Duration.ofMinutes(5);

    @Test
    public void startedByTheAppItNotifiesEachIntervalCancelsAfterTheEighthAndStopsAtItsTimeout() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric created the App before the test ran, so its service start is already in the
        // shadow's queue.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());

        // startCommand passes flags 0 and start id 1.
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(0, notifications.size());
        for (int i = 1; i <= 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(INTERVAL);
            assertTrue(notifications.size() >= 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(INTERVAL);
        assertEquals(1, notifications.size());

        // Nine intervals make 45 minutes, still before the timeout; 120 more make 165 minutes, by
        // which time the service has stopped itself.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(120));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void notificationOpensTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationSender.showNotification(app);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The shadow PendingIntent keeps the intent it wraps, which is what a tap would open.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
    }
}
