// Stand-in for Appnext's com.appnext.ads.interstitial.Interstitial (Appnext SDK, not served here).
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

import standin.AdServer;

public class Interstitial {
    private final Context context;
    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdOpened onAdOpened;
    private OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void setOnAdOpenedCallback(OnAdOpened onAdOpened) {
        this.onAdOpened = onAdOpened;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void loadAd() {
        final OnAdLoaded loaded = onAdLoaded;
        final OnAdError error = onAdError;
        // Load always reports creative type STATIC, and failure always reports CONNECTION_ERROR,
        // in this stub; the Appnext SDK reports the type of the ad it fetched.
        AdServer.answer(context, () -> loaded.adLoaded(placementId, AppnextAdCreativeType.STATIC),
                () -> error.adError(AppnextError.CONNECTION_ERROR));
    }

    public void showAd() {
        AdServer.show(onAdOpened::adOpened, onAdClosed::onAdClosed);
    }

    public void destroy() {
    }
}
