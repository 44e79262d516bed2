// Stand-in for Audience Network's template renderer com.facebook.ads.NativeBannerAdView (audience-network-sdk, not served here): the ad's texts in a plain view of the type's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100(100);

        private final int height;

        Type(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        TextView view = NativeAdView.text(context, nativeBannerAd);
        view.setHeight((int) (type.getHeight() * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
