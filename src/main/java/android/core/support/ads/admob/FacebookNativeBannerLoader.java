/*
 * Loads and relays callbacks exactly as its parent does, except that createNativeAd makes a
 * Facebook NativeBannerAd in place of a NativeAd.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;

public class FacebookNativeBannerLoader extends FacebookNativeAdSecondaryLoader {

    public FacebookNativeBannerLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected NativeAdBase createNativeAd() {
        return new NativeBannerAd(context, config.getPlacementId());
    }
}
