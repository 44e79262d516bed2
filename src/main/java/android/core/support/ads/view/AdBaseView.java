/*
 * Rotates ads inside a FrameLayout, pulling them from the shared AdManager queue only while the
 * window has focus and the view is visible enough. One AdHandler message (what 0) drives the cycle
 * and re-posts itself. Attaching posts the first tick after refreshDelay, focus changes clear and
 * re-post it, and detaching cancels it and releases the shown ad. On each tick the handler either
 * waits retryDelay while the current ad is under the visibility threshold, or calls the subclass's
 * showNextAd and waits timeoutMillis plus up to 2 s of jitter. excludeSource, read once from
 * layout attributes, makes fetchAd skip one ad source.
 */
package android.core.support.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.core.support.ads.AdManager;
import android.core.support.ads.R;
import android.core.support.ads.helper.AdConfig;
import android.core.support.ads.helper.AdLog;
import android.core.support.ads.model.Ad2;
import android.core.support.ads.queue.AdQueue;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvibex.translate.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.Random;

public abstract class AdBaseView extends FrameLayout
{
    /**
     * Ad now shown; subclasses set it in showNextAd, and detach releases and clears it. While it
     * is non-null, gaining focus waits timeoutMillis + 10 instead of refreshDelay.
     */
    protected Ad2 currentAd;
    /**
     * Created lazily by getAdHandler and nulled on detach, so a re-attach builds a fresh handler.
     */
    private Handler handler;
    public final String tag;
    /**
     * Wait in ms after a successful swap. It starts at 8000, is replaced by the configured view
     * refresh the first time the cache is touched, and subclasses may change it per network.
     */
    public int timeoutMillis;
    /**
     * Short wait used for the first tick and when no ad is shown.
     */
    public int refreshDelay;
    /**
     * Wait used when the shown ad is under the visibility threshold or no new ad was available.
     */
    public int retryDelay;
    /**
     * Latest focus state; ticks that arrive while it is false post nothing, which halts the cycle.
     */
    protected boolean hasWindowFocus;
    /**
     * Source id to skip when polling, or -1 to poll every source.
     */
    protected int excludeSource;
    private AdQueue adsCache;
    
    public AdBaseView(final Context context, final AttributeSet set) {
        super(context, set);
        this.tag = this.getClass().getSimpleName();
        this.timeoutMillis = 8000;
        this.refreshDelay = 500;
        this.retryDelay = 1000;
        this.hasWindowFocus = false;
        this.excludeSource = -1;
        this.readAttributes(context, set, -1);
    }

    /**
     * True only if this view has a parent, is attached (checked from KitKat on, where
     * isAttachedToWindow exists), and some part of view is visible on screen. Any throwable counts
     * as not on screen.
     */
    private boolean isViewOnScreen(final View view) {
        try {
            if (this.getParent() == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !view.isAttachedToWindow()) {
                return false;
            }
            final Rect rect = new Rect();
            ((ViewGroup)this.getParent()).getHitRect(rect);
            // Only the boolean result of getGlobalVisibleRect decides the answer.
            return view.getGlobalVisibleRect(rect);
        }
        catch (Throwable t) {
            return false;
        }
    }

    /**
     * Runs only when the config allows exclusion; a missing attribute or any value other than 1,
     * 2, 3 or 5 leaves -1, so every source is polled.
     */
    private void readAttributes(final Context context, final AttributeSet set, final int defStyleAttr) {
        if (AdConfig.getInstance().isExcludeAdSourceAllowed()) {
            final TypedArray attributes = context.obtainStyledAttributes(set, R.styleable.AdLayoutView, defStyleAttr, 0);
            final int source = attributes.getInt(R.styleable.AdLayoutView_exclude_adsource, -1);
            if (source == 1) {
                this.excludeSource = 1;
            }
            else if (source == 2) {
                this.excludeSource = 2;
            }
            else if (source == 3) {
                this.excludeSource = 3;
            }
            else if (source == 5) {
                this.excludeSource = 5;
            }
            else {
                this.excludeSource = -1;
            }
            attributes.recycle();
        }
    }

    /**
     * Binds lazily to the shared AdManager queue. The first call also resets timeoutMillis to the
     * configured view refresh, replacing any earlier value.
     */
    private AdQueue getAdsCache() {
        if (this.adsCache == null) {
            this.timeoutMillis = AdConfig.getInstance().getViewRefresh();
            this.adsCache = AdManager.getInstance().cache;
        }
        return this.adsCache;
    }

    /**
     * Returns the next queued ad of this format, skipping excludeSource when one is set.
     * NativeView treats a null result as an empty queue.
     */
    public Ad2 fetchAd(final int format) {
        if (this.excludeSource == -1) {
            return this.getAdsCache().poll(format);
        }
        return this.getAdsCache().pollExcluding(this.excludeSource, format);
    }

    /**
     * Delegates to the queue's requestFirst for this format; NativeView calls it after each
     * fallback step.
     */
    public void releaseAd(final int format) {
        this.getAdsCache().requestFirst(format);
    }

    /**
     * Threshold for isAdVisible; the base requires the whole view to show, and subclasses may
     * lower it.
     */
    protected int getAdVisiblePercent() {
        return 100;
    }

    public Handler getAdHandler() {
        if (this.handler == null) {
            this.handler = new AdHandler(this);
        }
        return this.handler;
    }

    /**
     * Percent of view's area that is visible, 0 when this view is off screen, view is null or its
     * area is zero. Example: a 200x100 view showing 200x50 gives 100*10000/20000 = 50.
     */
    public final int getVisiblePercent(final View view) {
        if (this.isViewOnScreen(this)) {
            if (view == null) {
                return 0;
            }
            final Rect r = new Rect();
            view.getGlobalVisibleRect(r);
            final double visibleArea = r.width() * r.height();
            final double area = view.getWidth() * view.getHeight();
            if (area != 0.0) {
                return (int)(100.0 * visibleArea / area);
            }
        }
        return 0;
    }

    public boolean isAdVisible() {
        return this.getWindowVisibility() != View.GONE && this.getWindowVisibility() != View.INVISIBLE && this.getVisiblePercent(this) >= this.getAdVisiblePercent();
    }

    public abstract int getAdFormat();
    
    /**
     * Must try to display a new ad; returning true schedules the long timeoutMillis wait, false a
     * shorter retry.
     */
    protected abstract boolean showNextAd();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdLog.info(this.tag, StringDecoder.decode(""));
        // The first tick acts only if hasWindowFocus is true when it arrives.
        this.getAdHandler().sendEmptyMessageDelayed(0, this.refreshDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdLog.info(this.tag, StringDecoder.decode(""));
        try {
            if (this.handler != null) {
                // Dropping pending ticks stops handleMessage from running after detach.
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
            if (this.currentAd != null) {
                this.currentAd.release();
                this.currentAd = null;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An empty view still measures at least 1 px tall; at zero height getVisiblePercent would
        // return 0.
        this.setMinimumHeight(1);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.hasWindowFocus = hasWindowFocus;
        // Pending ticks are cleared first, so repeated focus changes never stack ticks.
        this.getAdHandler().removeCallbacksAndMessages(null);
        if (hasWindowFocus == true) {
            if (this.currentAd == null) {
                this.getAdHandler().sendEmptyMessageDelayed(0, this.refreshDelay);
            }
            else {
                this.getAdHandler().sendEmptyMessageDelayed(0, this.timeoutMillis + 10);
            }
        }
        AdLog.info(this.tag, StringDecoder.decode("") + hasWindowFocus);
    }
    
    /**
     * Drives the refresh cycle; holds the view weakly so a pending message does not leak it.
     */
    public static class AdHandler extends Handler {
        /**
         * Weak reference, so a queued message does not keep a detached view alive.
         */
        private WeakReference<AdBaseView> adView;

        public AdHandler(final AdBaseView adView) {
            this.adView = new WeakReference<AdBaseView>(adView);
        }

        public void handleMessage(final Message message) {
            final AdBaseView adBaseView = adView.get();
            if (adBaseView != null) {
                // Clears other queued ticks, so only the one posted below stays pending.
                this.removeCallbacksAndMessages(null);
                AdLog.info(adBaseView.tag, StringDecoder.decode(""));
                if (adBaseView.hasWindowFocus == true) {
                    // An ad is shown but under the threshold, so it is kept and rechecked after
                    // retryDelay.
                    if (adBaseView.currentAd != null && !adBaseView.isAdVisible()) {
                        this.sendEmptyMessageDelayed(0, adBaseView.retryDelay);
                        AdLog.info(adBaseView.tag, StringDecoder.decode(""));
                    }
                    else if (adBaseView.showNextAd()) {
                        // Jitter of 0–1999 ms; with timeoutMillis 30000 the next tick lands
                        // between 30000 and 31999 ms.
                        this.sendEmptyMessageDelayed(0, adBaseView.timeoutMillis + new Random().nextInt(2000));
                        AdLog.info(adBaseView.tag, StringDecoder.decode("") + adBaseView.timeoutMillis);
                    }
                    else if (adBaseView.currentAd == null) {
                        this.sendEmptyMessageDelayed(0, adBaseView.refreshDelay);
                        AdLog.info(adBaseView.tag, StringDecoder.decode(""));
                    }
                    else {
                        this.sendEmptyMessageDelayed(0, adBaseView.retryDelay);
                        AdLog.info(adBaseView.tag, StringDecoder.decode(""));
                    }
                }
            }
        }
    }
}
