package android.core.support.ads.wrapper;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.base.LoadedAd;
import android.core.support.ads.model.NativeAd2;
import android.view.View;
import android.view.ViewGroup;

import com.appnext.banners.BannerView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.mopub.mobileads.MoPubView;

/**
 * An ad shown inside a view of the app: a banner view of any network, or, through a subclass, a native ad in the view
 * made for it.
 */
public class BannerAdWrapper extends LoadedAd implements NativeAd2 {
    private View view;

    public BannerAdWrapper(Ad config) {
        super(config);
    }

    /** The view that shows the ad; a banner is its own view. */
    protected View createView(Context context) {
        return (View) ad;
    }

    @Override
    public void bindTo(ViewGroup container) {
        if (view == null) view = createView(container.getContext());
        release();
        container.addView(view);
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void release() {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    @Override
    public void destroy() {
        super.destroy();
        release();
        if (ad instanceof AdView) {
            ((AdView) ad).destroy();
        } else if (ad instanceof PublisherAdView) {
            ((PublisherAdView) ad).destroy();
        } else if (ad instanceof com.facebook.ads.AdView) {
            ((com.facebook.ads.AdView) ad).destroy();
        } else if (ad instanceof MoPubView) {
            ((MoPubView) ad).destroy();
        } else if (ad instanceof BannerView) {
            ((BannerView) ad).destroy();
        }
    }
}
