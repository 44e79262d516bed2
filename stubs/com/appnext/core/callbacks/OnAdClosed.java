// Stand-in for Appnext's com.appnext.core.callbacks.OnAdClosed (Appnext SDK, not served here).
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
