// Stand-in for Audience Network's com.facebook.ads.NativeAd (audience-network-sdk, not served here).
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
