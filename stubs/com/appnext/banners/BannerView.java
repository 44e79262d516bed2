// Stand-in for Appnext's com.appnext.banners.BannerView (Appnext SDK, not served here): loads a blank view of its size.
package com.appnext.banners;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

import standin.AdServer;

public class BannerView extends FrameLayout {
    private String placementId;
    private BannerSize bannerSize;
    private BannerListener bannerListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd(BannerAdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (bannerSize.getWidth() * density), (int) (bannerSize.getHeight() * density)));
        final BannerListener listener = bannerListener;
        final String id = placementId;
        // Every banner load reports STATIC in this stub, whatever ad the Appnext SDK would serve.
        AdServer.answer(getContext(), () -> listener.onAdLoaded(id, AppnextAdCreativeType.STATIC),
                () -> listener.onError(new AppnextError(AppnextError.CONNECTION_ERROR)));
    }

    /**
     * Destroy does nothing in this stub, unlike the Appnext SDK, which releases the banner.
     */
    public void destroy() {
    }
}
