/*
 * Builds a GoogleNativeView in code, hands it the held ad cast to UnifiedNativeAd, and destroys
 * that ad once the base wrapper has torn down.
 */
package android.core.support.ads.wrapper;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.view.nativetemplates.GoogleNativeView;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * An AdMob or Ad Manager native ad, shown in a {@link GoogleNativeView}.
 */
public class UnifiedNativeWrapper extends BannerAdWrapper {
    public UnifiedNativeWrapper(Ad config) {
        super(config);
    }

    @Override
    protected View createView(Context context) {
        GoogleNativeView view = new GoogleNativeView(context, null);
        // The view is constructed in code, not inflated from XML, so the framework never calls
        // this hook; it is called by hand before setNativeAd.
        view.onFinishInflate();
        view.setNativeAd((UnifiedNativeAd) ad);
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (ad instanceof UnifiedNativeAd) ((UnifiedNativeAd) ad).destroy();
    }
}
