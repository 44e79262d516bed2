// Stand-in for AdMob's banner com.google.android.gms.ads.AdView (play-services-ads, not served here): loads a blank view of its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdServer;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The ad unit id is dropped in this stub, unlike AdMob, which needs it to load.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        load(this, adSize, adListener);
    }

    /** Sizes the blank view (dp, or FULL_WIDTH/AUTO_HEIGHT) and answers the load. */
    public static void load(final ViewGroup view, final AdSize size, final AdListener listener) {
        float density = view.getResources().getDisplayMetrics().density;
        // A negative height such as AUTO_HEIGHT becomes a fixed 50 dp in this stub, where AdMob
        // sizes a smart banner from the screen.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                size.getWidth() < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (size.getWidth() * density),
                size.getHeight() < 0 ? (int) (50 * density) : (int) (size.getHeight() * density)));
        AdServer.answer(view.getContext(), listener::onAdLoaded,
                () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    public void destroy() {
    }
}
