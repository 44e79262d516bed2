/*
 * Builds the loader object for one ad slot from two integer codes on the Ad: its network and its
 * format. create first rejects incomplete ads, then hands off to one helper per network. Each
 * helper picks a concrete BaseAdLoader by format. Any network or format combination without a case
 * gives null, and AdQueue.load treats a null loader as nothing to load.
 */
package android.core.support.ads.queue;

import android.content.Context;
import android.core.support.ads.Ad;
import android.core.support.ads.admob.AdMobNativeLoader;
import android.core.support.ads.admob.AppnextBannerLoader;
import android.core.support.ads.admob.AppnextInterstitialLoader;
import android.core.support.ads.admob.AppnextMediumRectangleBannerLoader;
import android.core.support.ads.admob.AppnextNativeAdLoader;
import android.core.support.ads.admob.AppnextNativeAdSecondaryLoader;
import android.core.support.ads.admob.BannerAdLoader;
import android.core.support.ads.admob.FacebookBannerLoader;
import android.core.support.ads.admob.FacebookInterstitialLoader;
import android.core.support.ads.admob.FacebookNativeAdLoader;
import android.core.support.ads.admob.FacebookNativeAdSecondaryLoader;
import android.core.support.ads.admob.FacebookNativeBannerLoader;
import android.core.support.ads.admob.FacebookRectangleBannerLoader;
import android.core.support.ads.admob.InterstitialAdLoader;
import android.core.support.ads.admob.MediumRectangleBannerLoader;
import android.core.support.ads.admob.MediumRectanglePublisherBannerLoader;
import android.core.support.ads.admob.MoPubBannerLoader;
import android.core.support.ads.admob.MoPubInterstitialLoader;
import android.core.support.ads.admob.MoPubLargeBannerLoader;
import android.core.support.ads.admob.NativeAdOptionsLoader;
import android.core.support.ads.admob.NativeAdvancedLoader;
import android.core.support.ads.admob.NativeBannerLoader;
import android.core.support.ads.admob.NativeLoader;
import android.core.support.ads.admob.FallbackAdLoader;
import android.core.support.ads.admob.PublisherBannerLoader;
import android.core.support.ads.admob.PublisherInterstitialLoader;
import android.core.support.ads.admob.UnifiedNativeAdLoader;
import android.core.support.ads.base.BaseAdLoader;
import android.core.support.ads.helper.AdLog;
import android.text.TextUtils;

import com.ixvibex.translate.StringDecoder;

public class AdFactory {
    /**
     * Network code 3 in create. Formats 1 to 5 each get their own loader; any other format,
     * including 6, returns null.
     */
    private static BaseAdLoader createAdMobLoader(Context context, Ad ad) {
        switch (ad.getFormat()) {
            case 1:
                return new BannerAdLoader(context, ad);
            case 2:
                return new UnifiedNativeAdLoader(context, ad);
            case 3:
                return new MediumRectangleBannerLoader(context, ad);
            case 4:
                return new NativeAdvancedLoader(context, ad);
            case 5:
                return new InterstitialAdLoader(context, ad);
        }
        return null;
    }

    /**
     * Network code 2. It keeps the same 1 to 5 format layout as the other helpers, with a
     * different loader class for each slot.
     */
    private static BaseAdLoader createAdManagerLoader(Context context, Ad ad) {
        switch (ad.getFormat()) {
            case 1:
                return new PublisherBannerLoader(context, ad);
            case 2:
                return new NativeAdOptionsLoader(context, ad);
            case 3:
                return new MediumRectanglePublisherBannerLoader(context, ad);
            case 4:
                return new AdMobNativeLoader(context, ad);
            case 5:
                return new PublisherInterstitialLoader(context, ad);
        }
        return null;
    }

    /**
     * Network code 6 has no loaders, so create returns null for every ad on that network whatever
     * its format.
     */
    private static BaseAdLoader createOtherLoader(Context context, Ad ad) {
        return null;
    }

    /**
     * Network code 4. Formats 1 to 5 are mapped and every other format is null.
     */
    private static BaseAdLoader createAppnextLoader(Context context, Ad ad) {
        switch (ad.getFormat()) {
            case 1:
                return new AppnextBannerLoader(context, ad);
            case 2:
                return new AppnextNativeAdLoader(context, ad);
            case 3:
                return new AppnextMediumRectangleBannerLoader(context, ad);
            case 4:
                return new AppnextNativeAdSecondaryLoader(context, ad);
            case 5:
                return new AppnextInterstitialLoader(context, ad);
        }
        return null;
    }

    /**
     * Network code 1. Formats 1 to 5 are mapped; format 6 and any other value are null.
     */
    private static BaseAdLoader createFacebookLoader(Context context, Ad ad) {
        switch (ad.getFormat()) {
            case 1:
                return new FacebookBannerLoader(context, ad);
            case 2:
                return new FacebookNativeBannerLoader(context, ad);
            case 3:
                return new FacebookRectangleBannerLoader(context, ad);
            case 4:
                return new FacebookNativeAdSecondaryLoader(context, ad);
            case 5:
                return new FacebookInterstitialLoader(context, ad);
        }
        return null;
    }

    /**
     * Network code 7 serves only format 5. Formats 1 to 4 are listed explicitly as null, and
     * unlisted formats fall through to null too.
     */
    private static BaseAdLoader createFacebookNativeLoader(Context context, Ad ad) {
        switch (ad.getFormat()) {
            case 1:
                return null;
            case 2:
                return null;
            case 3:
                return null;
            case 4:
                return null;
            case 5:
                return new FacebookNativeAdLoader(context, ad);
        }
        return null;
    }

    /**
     * Network code 5 is the only helper with a case for format 6. So in this factory only
     * MoPub-coded ads can produce a loader for that format.
     */
    private static BaseAdLoader createMoPubLoader(Context context, Ad ad) {
        switch (ad.getFormat()) {
            case 1:
                return new MoPubBannerLoader(context, ad);
            case 2:
                return new NativeBannerLoader(context, ad);
            case 3:
                return new MoPubLargeBannerLoader(context, ad);
            case 4:
                return new NativeLoader(context, ad);
            case 5:
                return new MoPubInterstitialLoader(context, ad);
            case 6:
                return new FallbackAdLoader(context, ad);
        }
        return null;
    }

    /**
     * Returns a loader or null. The guard rejects a null ad, an empty placement id, or a zero
     * format or network before any dispatch. An unknown network code leaves loader null. For
     * example, network 7 with format 2 reaches createFacebookNativeLoader and returns null, and
     * network 9 matches no case and also returns null.
     */
    public static BaseAdLoader create(Context context, Ad ad) {
        BaseAdLoader loader = null;
        if (ad == null || TextUtils.isEmpty(ad.getPlacementId()) || ad.getFormat() == 0 || ad.getNetwork() == 0) {
            // The log is written only when the ad exists, because calling toString on a null ad
            // would throw.
            if (ad != null) AdLog.logError(StringDecoder.decode("") + ad.toString());
            return null;
        }
        switch (ad.getNetwork()) {
            case 1:
                loader = createFacebookLoader(context, ad);
                break;
            case 2:
                loader = createAdManagerLoader(context, ad);
                break;
            case 3:
                loader = createAdMobLoader(context, ad);
                break;
            case 4:
                loader = createAppnextLoader(context, ad);
                break;
            case 5:
                loader = createMoPubLoader(context, ad);
                break;
            case 6:
                loader = createOtherLoader(context, ad);
                break;
            case 7:
                loader = createFacebookNativeLoader(context, ad);
                break;
        }
        return loader;
    }
}
