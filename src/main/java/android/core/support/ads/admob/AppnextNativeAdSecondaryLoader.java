package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;

/**
 * An Appnext native ad for the native slot.
 */
public class AppnextNativeAdSecondaryLoader extends AppnextNativeAdLoader {

    public AppnextNativeAdSecondaryLoader(Context context, Ad config) {
        super(context, config);
    }
}
