/*
 * Loads the same way as the parent Facebook banner loader, but asks for the 250-high rectangle
 * size through getAdSize.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;

import com.facebook.ads.AdSize;

public class FacebookRectangleBannerLoader extends FacebookBannerLoader {

    public FacebookRectangleBannerLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected AdSize getAdSize() {
        return AdSize.RECTANGLE_HEIGHT_250;
    }
}
