// Stand-in for Audience Network's com.facebook.ads.InterstitialAd (audience-network-sdk, not served here).
package com.facebook.ads;

import android.content.Context;

import standin.AdServer;

public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener adListener;

    /**
     * The placement id is dropped in this stub, unlike Audience Network, which loads ads for it.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final InterstitialAdListener listener = adListener;
        AdServer.answer(context, () -> listener.onAdLoaded(this), () -> listener.onError(this, AdError.NETWORK_ERROR));
    }

    public boolean show() {
        final InterstitialAdListener listener = adListener;
        AdServer.show(() -> listener.onInterstitialDisplayed(this), () -> listener.onInterstitialDismissed(this));
        // Show always returns true in this stub, even before a load, where Audience Network
        // returns false if no ad is ready.
        return true;
    }

    @Override
    public void destroy() {
    }
}
