/*
 * Native ad view for format 4. It takes ads from the shared queue, falling back through lower
 * formats, then binds the chosen NativeAd2 into itself and shows it. When replacing an ad, it
 * releases the old one; for networks 2 and 3, when the config allows recycling, an unused old ad
 * goes back to the cache and the new ad is marked refreshed. It then sets timeoutMillis from
 * per-network config, which AdBaseView's handler uses as the next swap delay. The visibility
 * threshold also comes from config.
 */
package android.core.support.ads.view;

import android.content.Context;
import android.core.support.ads.AdManager;
import android.core.support.ads.base.LoadedAd;
import android.core.support.ads.helper.AdConfig;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.model.Ad2;
import android.core.support.ads.model.NativeAd2;
import android.util.AttributeSet;

import com.ixvibex.translate.StringDecoder;

public class NativeView extends AdBaseView
{
    public NativeView(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    @Override
    protected boolean showNextAd() {
        // Fall back through the ad formats from 4 down to 1
        Ad2 currentAd = this.fetchAd(4);
        // After each miss, the format just tried is released. Example: format 4 is empty and
        // format 3 has an ad, so the format-3 ad is used and releaseAd(4) runs once.
        if (currentAd == null) {
            currentAd = this.fetchAd(3);
            this.releaseAd(4);
        }
        if (currentAd == null) {
            currentAd = this.fetchAd(2);
            this.releaseAd(3);
        }
        if (currentAd == null) {
            currentAd = this.fetchAd(1);
            this.releaseAd(2);
        }
        // Nothing in any format; false makes the handler retry after refreshDelay or retryDelay.
        if (currentAd == null) {
            this.releaseAd(1);
            return false;
        }
        // Only NativeAd2 can be bound into this view; any other ad type is released and counts as
        // a failure.
        if (currentAd instanceof NativeAd2) {
            if (this.currentAd != null) {
                // The old ad is released first; only one never marked used goes back to the cache,
                // and a used one is just logged.
                this.currentAd.release();
                if (this.currentAd.getAdUnit().getNetwork() == 2) {
                    if (AdConfig.getInstance().isAdManagerRecycleEnabled()) {
                        if (!this.currentAd.isUsed()) {
                            AdManager.getInstance().getCache().add((LoadedAd) this.currentAd);
                        }
                        else {
                            AdLog.info(this.tag, StringDecoder.decode("") + this.currentAd.hashCode() + StringDecoder.decode(""));
                        }
                        // The new ad is marked refreshed whenever recycling is enabled, whether or
                        // not the old ad was re-queued.
                        currentAd.setRefreshed(true);
                    }
                }
                else if (this.currentAd.getAdUnit().getNetwork() == 3 && AdConfig.getInstance().isAdMobRecycleEnabled()) {
                    if (!this.currentAd.isUsed()) {
                        AdManager.getInstance().getCache().add((LoadedAd) this.currentAd);
                    }
                    else {
                        AdLog.info(this.tag, StringDecoder.decode("") + this.currentAd.hashCode() + StringDecoder.decode(""));
                    }
                    currentAd.setRefreshed(true);
                }
            }
            final NativeAd2 currentAd2 = (NativeAd2)currentAd;
            currentAd2.bindTo(this);
            currentAd2.show();
            this.currentAd = currentAd2;
            // Networks 2, 3 and 1 each take their configured refresh, passing the current
            // timeoutMillis; any other network is based on the general view refresh.
            if (currentAd2.getAdUnit().getNetwork() == 2) {
                this.timeoutMillis = AdConfig.getInstance().getAdManagerViewRefresh(this.timeoutMillis);
            }
            else if (currentAd2.getAdUnit().getNetwork() == 3) {
                this.timeoutMillis = AdConfig.getInstance().getAdMobViewRefresh(this.timeoutMillis);
            }
            else if (currentAd2.getAdUnit().getNetwork() == 1) {
                this.timeoutMillis = AdConfig.getInstance().getFacebookViewRefresh(this.timeoutMillis);
            }
            else {
                this.timeoutMillis = AdConfig.getInstance().getOtherViewRefresh(AdConfig.getInstance().getViewRefresh());
            }
            // Format 4 is requested again after every successful swap.
            this.releaseAd(4);
            AdLog.info(this.tag, StringDecoder.decode("") + currentAd2.hashCode());
            return true;
        }
        // The non-native ad is released and the current ad stays on screen.
        currentAd.release();
        AdLog.info(this.tag, StringDecoder.decode(""));
        this.releaseAd(4);
        return false;
    }
    
    @Override
    protected int getAdVisiblePercent() {
        // Threshold comes from config, replacing the base class's 100.
        return AdConfig.getInstance().getViewVisiblePercent();
    }

    @Override
    public int getAdFormat() {
        return 4;
    }
}
