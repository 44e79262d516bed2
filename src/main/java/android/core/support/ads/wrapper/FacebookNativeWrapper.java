/*
 * Wraps a Facebook native or native banner ad, lets the Facebook SDK render it and centers the
 * rendered view in an FbCardView. BannerAdWrapper then attaches that card to containers.
 */
package android.core.support.ads.wrapper;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.view.FbCardView;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * A Facebook native or native banner ad, rendered by its network into a {@link FbCardView}.
 */
public class FacebookNativeWrapper extends BannerAdWrapper {
    public FacebookNativeWrapper(Ad config) {
        super(config);
    }

    @Override
    protected View createView(Context context) {
        // A native banner gets the HEIGHT_100 template; anything else is cast to NativeAd, so
        // another type would throw.
        View adView = ad instanceof NativeBannerAd
                ? NativeBannerAdView.render(context, (NativeBannerAd) ad, NativeBannerAdView.Type.HEIGHT_100)
                : NativeAdView.render(context, (NativeAd) ad);
        FbCardView card = new FbCardView(context);
        card.addCenteredChild(adView);
        return card;
    }

    @Override
    public void destroy() {
        super.destroy();
        // NativeAdBase covers both NativeAd and NativeBannerAd, so one check releases either kind.
        if (ad instanceof NativeAdBase) ((NativeAdBase) ad).destroy();
    }
}
