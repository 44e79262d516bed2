/*
 * Wraps an Appnext native ad and builds its view from the native banner layout, filling the title,
 * description and call-to-action text. BannerAdWrapper then attaches and detaches that view.
 */
package android.core.support.ads.wrapper;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.appnext.nativeads.NativeAd;

/**
 * An Appnext native ad, its texts set into the native banner layout.
 */
public class AppnextNativeWrapper extends BannerAdWrapper {
    public AppnextNativeWrapper(Ad config) {
        super(config);
    }

    @Override
    protected View createView(Context context) {
        // The cast requires the loader to have stored an Appnext NativeAd; any other object throws
        // here when the view is first bound.
        NativeAd nativeAd = (NativeAd) ad;
        // The layout is inflated with no parent, so the container chosen by bindTo supplies the
        // layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.admob_unified_banner_ad, null);
        ((TextView) view.findViewById(R.id.primary)).setText(nativeAd.getAdTitle());
        ((TextView) view.findViewById(R.id.secondary)).setText(nativeAd.getAdDescription());
        ((TextView) view.findViewById(R.id.cta)).setText(nativeAd.getCTAText());
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy marks the ad destroyed and removes its view, and the instanceof check also
        // skips a null ad.
        if (ad instanceof NativeAd) ((NativeAd) ad).destroy();
    }
}
