// Stand-in for Audience Network's com.facebook.ads.NativeAdBase (audience-network-sdk, not served here): its texts are its placement id.
package com.facebook.ads;

import android.content.Context;

import standin.AdServer;

public abstract class NativeAdBase implements Ad {
    private final Context context;
    private final String placementId;
    private NativeAdListener adListener;

    public NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final NativeAdListener listener = adListener;
        AdServer.answer(context, () -> listener.onAdLoaded(this), () -> listener.onError(this, AdError.NETWORK_ERROR));
    }

    /**
     * Headline and body text both return the placement id in this stub, where Audience Network
     * returns the loaded ad's texts.
     */
    public String getAdHeadline() {
        return placementId;
    }

    public String getAdBodyText() {
        return placementId;
    }

    @Override
    public void destroy() {
    }
}
