/*
 * Passes the config up and adds nothing to the unified native wrapper.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.Ad;

public class NativeAdOptionsWrapper extends UnifiedNativeWrapper {
    public NativeAdOptionsWrapper(Ad config) {
        super(config);
    }
}
