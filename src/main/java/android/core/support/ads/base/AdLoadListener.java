/*
 * Callbacks through which a loader reports the outcome of loading one ad and the events that
 * follow.
 */
package android.core.support.ads.base;

public interface AdLoadListener {
    void onFailed(LoadedAd ad, String message, int code);

    void onClicked(LoadedAd ad);

    void onImpression(LoadedAd ad);

    void onLoaded(LoadedAd ad);

    void onClosed(LoadedAd ad);
}
