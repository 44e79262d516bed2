// Stand-in for Appnext's com.appnext.core.callbacks.OnAdError (Appnext SDK, not served here).
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
