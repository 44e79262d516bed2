package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;

/**
 * A MoPub native ad for the native banner slot.
 */
public class NativeBannerLoader extends NativeLoader {

    public NativeBannerLoader(Context context, Ad config) {
        super(context, config);
    }
}
