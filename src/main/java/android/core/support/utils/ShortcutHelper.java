/*
 * Builds a pin request for a shortcut to the app's launch intent under the fixed id "launcher".
 * The done flag is stored only when the request is accepted, so a refused request is tried again
 * on the next call.
 */
package android.core.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Asks the launcher, once, for a shortcut that opens the app.
 */
public class ShortcutHelper {
    public static void createShortcut(Context ctx, int nameRes, int iconRes) {
        SharedPreferences prefs = ctx.getSharedPreferences("shortcut", Context.MODE_PRIVATE);
        if (prefs.getBoolean("created", false)) return;
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(ctx, "launcher")
                .setShortLabel(ctx.getString(nameRes))
                .setIcon(IconCompat.createWithResource(ctx, iconRes))
                .setIntent(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()))
                .build();
        // This returns false where the launcher cannot pin shortcuts. True means the request was
        // sent, not that the user confirmed it.
        if (ShortcutManagerCompat.requestPinShortcut(ctx, shortcut, null)) {
            prefs.edit().putBoolean("created", true).apply();
        }
    }
}
