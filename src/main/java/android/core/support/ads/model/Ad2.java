package android.core.support.ads.model;

/**
 * A loaded ad as the ad views hold it.
 */
public interface Ad2 extends Ad {
    android.core.support.ads.Ad getAdUnit();

    void release();

    boolean isUsed();

    void setRefreshed(boolean refreshed);
}
