// Stand-in for Ad Manager's banner com.google.android.gms.ads.doubleclick.PublisherAdView (play-services-ads, not served here): loads a blank view of its first size.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class PublisherAdView extends FrameLayout {
    private AdSize[] adSizes;
    private AdListener adListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        // Only the first set size is used in this stub, whereas Ad Manager may serve any of the
        // sizes given.
        AdView.load(this, adSizes[0], adListener);
    }

    public void destroy() {
    }
}
