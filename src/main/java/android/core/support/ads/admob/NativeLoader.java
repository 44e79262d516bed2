/*
 * Requests a MoPub native ad for the unit's id and renders it with a static renderer bound to the
 * admob_unified_banner_ad layout. Impression and click come from an event listener set on the
 * loaded ad, before the ad goes into the wrapper and onLoaded is called. The renderer is
 * registered first and makeRequest is called last.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.R;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.wrapper.MoPubNativeWrapper;
import android.view.View;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

/**
 * A MoPub native ad, rendered into the native banner layout.
 */
public class NativeLoader extends BaseAdLoader<MoPubNativeWrapper> {

    public NativeLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        MoPubNative moPubNative = new MoPubNative(context, config.getPlacementId(), new MoPubNative.MoPubNativeNetworkListener() {

            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                // The event listener is attached before onLoaded, so impressions and clicks are
                // relayed from the moment the listener has the ad.
                nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onImpression(View view) {
                        listener.onImpression(ad);
                    }

                    @Override
                    public void onClick(View view) {
                        listener.onClicked(ad);
                    }
                });
                ad.setAd(nativeAd);
                listener.onLoaded(ad);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // No ad object exists on failure, so, unlike in the other loaders, nothing is
                // stored in the wrapper before failure is reported.
                listener.onFailed(ad, errorCode.toString(), errorCode.getIntCode());
            }
        });

        // Binds the layout's views for the renderer: the title goes to primary, the text to
        // secondary, the call to action to cta, and the icon image to icon.
        moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.admob_unified_banner_ad)
                .titleId(R.id.primary)
                .textId(R.id.secondary)
                .callToActionId(R.id.cta)
                .iconImageId(R.id.icon)
                .build()));
        // The request starts only after the renderer is registered, so a loaded ad has a renderer
        // to fill the layout.
        moPubNative.makeRequest();
    }

    @Override
    protected MoPubNativeWrapper createAd(Ad ad) {
        return new MoPubNativeWrapper(ad);
    }
}
