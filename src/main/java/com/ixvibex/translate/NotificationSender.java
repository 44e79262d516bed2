/*
 * Posts a maximum-priority notification whose tap opens SplashActivity, with its ticker, title and
 * text taken from decoded strings.
 */
package com.ixvibex.translate;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.core.support.notification.NotificationHelper;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class NotificationSender {

    private static PendingIntent createPendingIntent(Context context, int id) {
        Intent intent = new Intent(context, SplashActivity.class);
        // Both extras carry the same request code; with FLAG_UPDATE_CURRENT, a later notification
        // that draws the same code rewrites the extras of the earlier pending intent.
        intent.putExtra(StringDecoder.decode(""), id);
        intent.putExtra(StringDecoder.decode(""), id);
        // NEW_TASK lets the intent start an activity from any Context, including Contexts that are
        // not activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void showNotification(Context context) {
        // The notification id ranges from 0 to 19, so a new post replaces any earlier one that has
        // the same id; the PendingIntent request code is a separate random number from 1 to 20, so
        // the two values are independent.
        int id = new Random().nextInt(20);
        NotificationHelper notificationHelper = new NotificationHelper(context);
        notificationHelper.setWhen(System.currentTimeMillis());
        notificationHelper.setTicker(StringDecoder.decode(""));
        PendingIntent pendingIntent = createPendingIntent(context, new Random().nextInt(20) + 1);
        notificationHelper.setContentIntent(pendingIntent);
        notificationHelper.setSmallIcon(R.drawable.ic_notification);
        notificationHelper.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationHelper.showNotification(id, StringDecoder.decode(""),
                StringDecoder.decode(""), R.mipmap.ic_launcher);
    }
}
