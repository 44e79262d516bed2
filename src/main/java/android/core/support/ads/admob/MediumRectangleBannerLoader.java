/*
 * Reuses BannerAdLoader's load flow but overrides getAdSize with a fixed medium rectangle, so this
 * class never measures the screen or touches the shared adWidth.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;

import com.google.android.gms.ads.AdSize;

public class MediumRectangleBannerLoader extends BannerAdLoader {

    public MediumRectangleBannerLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected AdSize getAdSize(){
        return AdSize.MEDIUM_RECTANGLE;
    }
}
