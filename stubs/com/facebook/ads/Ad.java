// Stand-in for Audience Network's com.facebook.ads.Ad (audience-network-sdk, not served here).
package com.facebook.ads;

public interface Ad {
    void destroy();
}
