// Stand-in for Ad Manager's com.google.android.gms.ads.doubleclick.PublisherAdRequest (play-services-ads, not served here).
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
