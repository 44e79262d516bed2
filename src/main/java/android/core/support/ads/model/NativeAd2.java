package android.core.support.ads.model;

import android.view.ViewGroup;

/**
 * A loaded ad that is shown inside a view of the app.
 */
public interface NativeAd2 extends Ad2 {
    void bindTo(ViewGroup container);

    void show();
}
