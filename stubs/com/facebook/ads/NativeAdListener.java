// Stand-in for Audience Network's com.facebook.ads.NativeAdListener (audience-network-sdk, not served here).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
