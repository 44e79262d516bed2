// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeAd (play-services-ads, not served here): only its Image.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
