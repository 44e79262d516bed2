/*
 * Starts the MoPub SDK with the placement id of the first network-5 unit in the settings, if there
 * is one. It keeps two static flags: one set when init returns, and one set when MoPub reports
 * that its start has finished.
 */
package android.core.support.ads;

import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

/**
 * Starts the ad networks' SDKs.
 */
public class AdsSdk {
    private static boolean initialized;
    private static boolean moPubReady;

    public static void init(Context context, AdSettings settings) {
        for (Ad ad : settings.getAllAds()) {
            // Network number 5 is the one whose id starts MoPub. The break means only the first
            // such unit is used.
            if (ad.getNetwork() == 5) {
                MoPub.initializeSdk(context, new SdkConfiguration.Builder(ad.getPlacementId()).build(),
                        new SdkInitializationListener() {
                            @Override
                            public void onInitializationFinished() {
                                moPubReady = true;
                            }
                        });
                break;
            }
        }
        // This is set even when there is no MoPub unit, and before MoPub's callback, so
        // isInitialized can be true while isMoPubReady is still false.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isMoPubReady() {
        return moPubReady;
    }
}
