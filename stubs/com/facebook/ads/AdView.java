// Stand-in for Audience Network's banner com.facebook.ads.AdView (audience-network-sdk, not served here): loads a blank full-width view of its height.
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import standin.AdServer;

public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;

    /**
     * The placement id is not kept in this stub, unlike Audience Network, which requests ads for
     * it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (adSize.getHeight() * getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final AdListener listener = adListener;
        AdServer.answer(getContext(), () -> listener.onAdLoaded(this), () -> listener.onError(this, AdError.NETWORK_ERROR));
    }

    @Override
    public void destroy() {
    }
}
