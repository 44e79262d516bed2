/*
 * Writes to the Android log, either under a caller's tag or under the fixed AdSupport tag. It also
 * turns numeric network and format codes into names for log and event text.
 */
package android.core.support.ads.helper;

import android.util.Log;

public class AdLog {
    private static final String TAG = "AdSupport";
    /**
     * The index is the network code, and slot 0 is the fallback name for any code outside the
     * table.
     */
    private static final String[] NETWORKS = {"unknown", "facebook", "admanager", "admob", "appnext", "mopub", "other", "facebook_native"};
    private static final String[] FORMATS = {"unknown", "banner", "native_banner", "rectangle", "native", "interstitial", "rewarded"};

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logWarning(String msg) {
        Log.w(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    /** The name of an ad network (1..7). */
    public static String getNetworkName(int network) {
        // Any code at or below 0, or at or past the table length, falls back to slot 0, so 3 gives
        // admob while 8 or -1 gives unknown.
        return network > 0 && network < NETWORKS.length ? NETWORKS[network] : NETWORKS[0];
    }

    /** The name of a format slot (1..6). */
    public static String getFormatName(int format) {
        return format > 0 && format < FORMATS.length ? FORMATS[format] : FORMATS[0];
    }
}
