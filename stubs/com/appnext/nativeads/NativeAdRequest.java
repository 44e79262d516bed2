// Stand-in for Appnext's com.appnext.nativeads.NativeAdRequest (Appnext SDK, not served here).
package com.appnext.nativeads;

public class NativeAdRequest {
}
