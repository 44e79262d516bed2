/*
 * One NotificationCompat builder collects every setter's option. showNotification adds the title,
 * text and icon, then builds and posts under the caller's id. The builder is reused, so options
 * and icons from one post carry into the next.
 */
package android.core.support.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builds one notification and posts it through the system's NotificationManager.
 */
public class NotificationHelper {
    /**
     * On Android O and later, a notification whose channel does not exist is not shown. The
     * channel is created in the constructor so it exists before any post. Creating it again with
     * the same id does not add a second one.
     */
    private static final String CHANNEL_ID = "default";

    private final Context context;
    private final NotificationManager manager;
    private final NotificationCompat.Builder builder;
    /**
     * Only setSmallIcon sets this flag. It decides whether showNotification's icon goes in as the
     * large icon or the small one.
     */
    private boolean hasSmallIcon;

    public NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID);
    }

    public void setWhen(long when) {
        builder.setWhen(when);
    }

    public void setTicker(String ticker) {
        builder.setTicker(ticker);
    }

    public void setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
    }

    public void setSmallIcon(int resId) {
        builder.setSmallIcon(resId);
        hasSmallIcon = true;
    }

    public void setPriority(int priority) {
        builder.setPriority(priority);
    }

    public void setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
    }

    public void setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
    }

    public void setLargeIcon(int resId) {
        // decodeResource returns null for resources it cannot decode into a bitmap, such as vector
        // drawables.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /** Posts the notification; the icon is its small icon unless one was set, else its large icon. */
    public void showNotification(int id, String title, String text, int iconRes) {
        // Example: after setSmallIcon(a), showNotification(1, t, x, b) posts with small icon a and
        // large icon b. Without it, b becomes the small icon.
        if (hasSmallIcon) {
            setLargeIcon(iconRes);
        } else {
            builder.setSmallIcon(iconRes);
        }
        builder.setContentTitle(title).setContentText(text);
        // Posting again with the same id replaces the earlier notification.
        manager.notify(id, builder.build());
    }

    public void cancelAll() {
        manager.cancelAll();
    }
}
