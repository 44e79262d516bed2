package android.core.support.ads.base;

import android.core.support.ads.Ad;
import android.core.support.ads.model.Ad2;

/**
 * An ad a loader brought in: its placement, the network's ad object and what happened to it since.
 */
public abstract class LoadedAd implements Ad2 {
    /** Networks keep a loaded ad for an hour at most. */
    private static final long MAX_AGE_MILLIS = 3600000;

    private final Ad config;
    protected Object ad;
    private AdLoadListener listener;
    private long loadedAt;
    private boolean clicked;
    private boolean impressed;
    private boolean refreshed;
    private boolean destroyed;

    protected LoadedAd(Ad config) {
        this.config = config;
    }

    /** Shows the ad: full screen for interstitials and videos, into its container for view ads. */
    public abstract void show();

    @Override
    public Ad getAdUnit() {
        return config;
    }

    public void setAd(Object ad) {
        this.ad = ad;
        this.loadedAt = System.currentTimeMillis();
    }

    public AdLoadListener getListener() {
        return listener;
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public long getLoadedAt() {
        return loadedAt;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setImpressed(boolean impressed) {
        this.impressed = impressed;
    }

    @Override
    public boolean isUsed() {
        return impressed || clicked;
    }

    @Override
    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }

    public boolean isInvalid() {
        return destroyed || ad == null || System.currentTimeMillis() - loadedAt > MAX_AGE_MILLIS;
    }

    /** Gives the ad up where it is shown, so that it can be shown again elsewhere. */
    @Override
    public void release() {
    }

    public void destroy() {
        destroyed = true;
    }
}
