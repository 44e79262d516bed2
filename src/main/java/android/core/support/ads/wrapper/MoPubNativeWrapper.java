/*
 * Builds the view for the loaded ad held by the base wrapper, using the native ad's own create,
 * render and prepare calls, and releases that native ad after the base wrapper's teardown.
 */
package android.core.support.ads.wrapper;

import android.content.Context;
import android.core.support.ads.Ad;
import android.view.View;

import com.mopub.nativeads.NativeAd;

/**
 * A MoPub native ad, rendered by its network's renderer.
 */
public class MoPubNativeWrapper extends BannerAdWrapper {
    public MoPubNativeWrapper(Ad config) {
        super(config);
    }

    @Override
    protected View createView(Context context) {
        // The cast throws ClassCastException if the held ad is not a MoPub NativeAd.
        NativeAd nativeAd = (NativeAd) ad;
        View view = nativeAd.createAdView(context, null);
        nativeAd.renderAdView(view);
        nativeAd.prepare(view);
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The instanceof test skips a null or differently typed ad instead of casting it.
        if (ad instanceof NativeAd) ((NativeAd) ad).destroy();
    }
}
