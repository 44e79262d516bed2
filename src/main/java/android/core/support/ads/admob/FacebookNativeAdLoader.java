/*
 * Puts a Facebook native ad into the interstitial slot. It makes the wrapper a
 * NativeInterstitialWrapper and gives that wrapper the load listener before the load starts.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.wrapper.FacebookNativeWrapper;
import android.core.support.ads.wrapper.NativeInterstitialWrapper;

/**
 * A Facebook native ad for the interstitial slot, shown full screen.
 */
public class FacebookNativeAdLoader extends FacebookNativeAdSecondaryLoader {

    public FacebookNativeAdLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(AdLoadListener listener) {
        ((NativeInterstitialWrapper) ad).setLoadListener(listener);
        // The cast above depends on ad being the NativeInterstitialWrapper that createAd returns.
        // The wrapper gets its listener before super starts the load.
        super.loadAd(listener);
    }

    @Override
    protected FacebookNativeWrapper createAd(Ad ad) {
        return new NativeInterstitialWrapper(ad);
    }
}
