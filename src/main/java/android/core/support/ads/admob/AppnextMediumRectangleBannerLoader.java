/*
 * Loads the same way as the parent Appnext banner loader, but asks for the medium rectangle size
 * through the getBannerSize hook.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;

import com.appnext.banners.BannerSize;

public class AppnextMediumRectangleBannerLoader extends AppnextBannerLoader {

    public AppnextMediumRectangleBannerLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected BannerSize getBannerSize() {
        return BannerSize.MEDIUM_RECTANGLE;
    }
}
