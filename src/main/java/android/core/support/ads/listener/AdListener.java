/*
 * Hears a full-screen ad close; gets null when none was ready.
 */
package android.core.support.ads.listener;

import android.core.support.ads.model.Ad;

public interface AdListener {
    void onAdClosed(Ad ad);
}
