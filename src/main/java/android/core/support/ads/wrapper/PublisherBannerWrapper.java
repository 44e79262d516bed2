/*
 * Passes the config up and uses the banner wrapper's behaviour as it is.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.Ad;

public class PublisherBannerWrapper extends BannerAdWrapper {
    public PublisherBannerWrapper(Ad config) {
        super(config);
    }
}
