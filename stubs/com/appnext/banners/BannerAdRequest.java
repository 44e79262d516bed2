// Stand-in for Appnext's com.appnext.banners.BannerAdRequest (Appnext SDK, not served here).
package com.appnext.banners;

public class BannerAdRequest {
}
