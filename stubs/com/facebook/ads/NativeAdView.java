// Stand-in for Audience Network's template renderer com.facebook.ads.NativeAdView (audience-network-sdk, not served here): the ad's texts in a plain view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return text(context, nativeAd);
    }

    static TextView text(Context context, NativeAdBase nativeAd) {
        TextView view = new TextView(context);
        view.setText(nativeAd.getAdHeadline() + "\n" + nativeAd.getAdBodyText());
        return view;
    }
}
