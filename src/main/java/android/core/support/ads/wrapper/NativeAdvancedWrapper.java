/*
 * Passes the config up and changes no unified native behaviour.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.Ad;

public class NativeAdvancedWrapper extends UnifiedNativeWrapper {
    public NativeAdvancedWrapper(Ad config) {
        super(config);
    }
}
