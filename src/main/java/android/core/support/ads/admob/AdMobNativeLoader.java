package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;

/**
 * Ad Manager's native ad, loaded as AdMob's unified native ad.
 */
public class AdMobNativeLoader extends UnifiedNativeAdLoader {

    public AdMobNativeLoader(Context context, Ad config) {
        super(context, config);
    }
}
