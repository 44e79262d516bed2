/*
 * Loads one adaptive anchored banner through an AdView for the placement in config, and forwards
 * the view's events to the listener passed to loadAd. loadAd gets its size from getAdSize before
 * the request starts. getAdSize measures the screen once and stores the width in the static
 * adWidth, which every instance shares, including subclasses that do not override it. Both a
 * successful and a failed load attach the view to ad before the listener is told, so the wrapper
 * holds the view in either case.
 */
package android.core.support.ads.admob;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.R;
import android.core.support.ads.base.AdLoadListener;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.wrapper.BannerAdWrapper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixvibex.translate.StringDecoder;

public class BannerAdLoader extends BaseAdLoader<BannerAdWrapper> {

    /**
     * Cached banner width in dp, computed once from the screen width.
     */
    public static int adWidth;

    /**
     * Creates a new admob banner loader.
     *
     * @param context the context.
     */
    public BannerAdLoader(Context context, Ad config) {
        super(context, config);
    }

    @Override
    protected void loadAd(final AdLoadListener listener) {
        final AdView adView = new AdView(context);
        // The size must be set before loadAd. Subclasses change the size only by overriding
        // getAdSize.
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(config.getPlacementId());
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The view is attached even on failure, so the wrapper still holds it when the
                // listener handles the error.
                ad.setAd(adView);
                // The message passed on is just the numeric code as text.
                listener.onFailed(ad, "" + errorCode, errorCode);
            }

            @Override
            public void onAdClosed() {
                listener.onClosed(ad);
            }

            @Override
            public void onAdLeftApplication() {
                // For this banner, the event forwarded as a click is the user leaving the app.
                listener.onClicked(ad);
            }

            @Override
            public void onAdLoaded() {
                ad.setAd(adView);
                listener.onLoaded(ad);
            }
        });

        adView.loadAd(new AdRequest.Builder().build());
    }

    protected AdSize getAdSize(){
        if (adWidth == 0) {
            // If the service is missing, the method falls back to the smart banner size and
            // adWidth stays zero, so the next call measures again.
            WindowManager w = (WindowManager) context.getSystemService(StringDecoder.decode(""));
            if (w == null) {
                AdLog.info(StringDecoder.decode(""), AdSize.SMART_BANNER.toString());
                return AdSize.SMART_BANNER;
            }

            Display d = w.getDefaultDisplay();

            DisplayMetrics metrics = new DisplayMetrics();
            d.getMetrics(metrics);
            // The padding dimension is in pixels and is taken off both sides, then the result is
            // converted to dp. Example: 1080 px wide, 44 px padding and density 2.75 give (1080 -
            // 88) / 2.75 = 360.7, cast to 360.
            adWidth = (int) ((metrics.widthPixels - 2 * context.getResources().getDimension(R
                    .dimen.ad_conten_padding)) / metrics.density);
        }

        // The size object is rebuilt on every call from the cached width, for the orientation at
        // the time of the call.
        AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);

        AdLog.info(StringDecoder.decode(""), size.toString());

        return size;
    }

    @Override
    protected BannerAdWrapper createAd(Ad ad) {
        return new BannerAdWrapper(ad);
    }
}
