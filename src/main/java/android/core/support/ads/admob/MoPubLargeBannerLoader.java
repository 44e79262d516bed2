/*
 * Loads the same way as the parent MoPub banner loader, but asks for the 250-high size through
 * getAdSize.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;

import com.mopub.mobileads.MoPubView;

public class MoPubLargeBannerLoader extends MoPubBannerLoader {

    public MoPubLargeBannerLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected MoPubView.MoPubAdSize getAdSize() {
        return MoPubView.MoPubAdSize.HEIGHT_250;
    }
}
