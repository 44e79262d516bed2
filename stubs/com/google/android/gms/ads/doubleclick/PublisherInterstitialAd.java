// Stand-in for Ad Manager's com.google.android.gms.ads.doubleclick.PublisherInterstitialAd (play-services-ads, not served here).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import standin.AdServer;

public final class PublisherInterstitialAd {
    private final Context context;
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * The ad unit id is dropped in this stub, whereas Ad Manager needs it set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        final AdListener listener = adListener;
        AdServer.answer(context, listener::onAdLoaded,
                () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    public void show() {
        AdServer.show(adListener::onAdOpened, adListener::onAdClosed);
    }
}
