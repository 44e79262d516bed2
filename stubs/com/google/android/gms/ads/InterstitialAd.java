// Stand-in for AdMob's com.google.android.gms.ads.InterstitialAd (play-services-ads, not served here).
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdServer;

public final class InterstitialAd {
    private final Context context;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * The ad unit id is dropped in this stub, whereas AdMob throws if loadAd runs before it is
     * set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        AdServer.answer(context, listener::onAdLoaded,
                () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    public void show() {
        AdServer.show(adListener::onAdOpened, adListener::onAdClosed);
    }
}
