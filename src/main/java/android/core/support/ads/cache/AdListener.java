/*
 * Callback handed a loaded ad, in the form the ad views hold it.
 */
package android.core.support.ads.cache;

import android.core.support.ads.model.Ad2;

public interface AdListener {
    void onAdLoaded(Ad2 ad);
}
