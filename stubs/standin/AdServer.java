// Stand-in for the ad servers of AdMob, Audience Network and Appnext (not served here): answers their stand-ins' loads and shows on the main looper.
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class AdServer {
    private AdServer() {
    }

    /** Answers a load: loaded while the device is online, offline otherwise. */
    public static void answer(final Context context, final Runnable loaded, final Runnable offline) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            (info != null && info.isConnected() ? loaded : offline).run();
        });
    }

    /** A full-screen show: opened, then closed. */
    public static void show(Runnable opened, Runnable closed) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(opened);
        main.post(closed);
    }
}
