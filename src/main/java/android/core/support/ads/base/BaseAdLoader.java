package android.core.support.ads.base;

import android.content.Context;
import android.core.support.ads.Ad;

/**
 * Loads one ad of a placement through its network and reports it to an {@link AdLoadListener}.
 *
 * @param <T> the loaded ad that wraps the network's ad object
 */
public abstract class BaseAdLoader<T extends LoadedAd> {
    protected final Context context;
    protected final Ad config;
    protected final T ad;

    public BaseAdLoader(Context context, Ad config) {
        this.context = context;
        this.config = config;
        this.ad = createAd(config);
    }

    protected abstract void loadAd(AdLoadListener listener);

    protected abstract T createAd(Ad ad);

    public Ad getAdUnit() {
        return config;
    }

    public void load(AdLoadListener listener) {
        loadAd(listener);
    }
}
