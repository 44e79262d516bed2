// Stand-in for Appnext's com.appnext.nativeads.NativeAd (Appnext SDK, not served here): its texts are its placement id.
package com.appnext.nativeads;

import android.content.Context;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

import standin.AdServer;

public class NativeAd {
    private final Context context;
    private final String placementId;
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(NativeAdRequest request) {
        final NativeAdListener listener = adListener;
        AdServer.answer(context, () -> listener.onAdLoaded(this, AppnextAdCreativeType.STATIC),
                () -> listener.onError(this, new AppnextError(AppnextError.CONNECTION_ERROR)));
    }

    /**
     * Title, description and CTA text all return the placement id in this stub, where the Appnext
     * SDK returns the loaded ad's own texts.
     */
    public String getAdTitle() {
        return placementId;
    }

    public String getAdDescription() {
        return placementId;
    }

    public String getCTAText() {
        return placementId;
    }

    public void destroy() {
    }
}
