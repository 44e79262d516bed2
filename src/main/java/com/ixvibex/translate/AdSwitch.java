/*
 * Reports whether ads are on by reading an integer flag from AdConfig; only the value 1 enables
 * them, and a missing flag gives -1, so ads stay off.
 */
package com.ixvibex.translate;

import android.core.support.ads.helper.AdConfig;

public class AdSwitch {

    public static final String adKey = StringDecoder.decode("");

    public static boolean isAdEnabled() {
        return AdConfig.getInstance().getInt(adKey, -1) == 1;
    }

}
