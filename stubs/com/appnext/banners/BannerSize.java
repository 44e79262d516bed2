// Stand-in for Appnext's com.appnext.banners.BannerSize (Appnext SDK, not served here).
package com.appnext.banners;

public enum BannerSize {
    BANNER(320, 50),
    MEDIUM_RECTANGLE(300, 250);

    private final int width;
    private final int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
