package android.core.support.ads.helper;

import org.json.JSONObject;

/**
 * The tuning values of the ads library: each getter has a default that the shipped ad settings may override.
 */
public class AdConfig {
    private static final AdConfig instance = new AdConfig();
    private JSONObject values = new JSONObject();

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return instance;
    }

    public void setValues(JSONObject values) {
        this.values = values == null ? new JSONObject() : values;
    }

    public int getInt(String key, int def) {
        return values.optInt(key, def);
    }

    /** How long a Facebook placement rests after a network error. */
    public int getFacebookNetworkErrorBlock() {
        return getInt("facebook_network_error_block", 120000);
    }

    /** How long an AdMob placement rests after no fill. */
    public int getAdMobNoFillBlock() {
        return getInt("admob_no_fill_block", 300000);
    }

    /** How long an Ad Manager placement rests after no fill. */
    public int getAdManagerNoFillBlock() {
        return getInt("admanager_no_fill_block", 600000);
    }

    /** Delay before a Facebook interstitial placement is first asked. */
    public int getFacebookInterstitialFirstDelay() {
        return getInt("facebook_interstitial_first_delay", 0);
    }

    /** Clicks after which a Facebook interstitial placement is no longer asked. */
    public int getFacebookInterstitialMaxClicks() {
        return getInt("facebook_interstitial_max_clicks", 3);
    }

    /** Requests after which a Facebook interstitial placement is no longer asked. */
    public int getFacebookInterstitialMaxRequests() {
        return getInt("facebook_interstitial_max_requests", 20);
    }

    /** Shows after which a Facebook interstitial placement is no longer asked. */
    public int getFacebookInterstitialMaxShows() {
        return getInt("facebook_interstitial_max_shows", 10);
    }

    /** Least time between two requests of a Facebook interstitial placement. */
    public int getFacebookInterstitialRequestGap() {
        return getInt("facebook_interstitial_request_gap", 30000);
    }

    /** Delay before an AdMob interstitial placement is first asked. */
    public int getAdMobInterstitialFirstDelay() {
        return getInt("admob_interstitial_first_delay", 0);
    }

    /** Clicks after which an AdMob placement is no longer asked. */
    public int getAdMobMaxClicks() {
        return getInt("admob_max_clicks", 3);
    }

    /** Requests after which an AdMob interstitial placement is no longer asked. */
    public int getAdMobInterstitialMaxRequests() {
        return getInt("admob_interstitial_max_requests", 20);
    }

    /** Shows after which an AdMob interstitial placement is no longer asked. */
    public int getAdMobInterstitialMaxShows() {
        return getInt("admob_interstitial_max_shows", 10);
    }

    /** Least time between two requests of an AdMob interstitial placement. */
    public int getAdMobInterstitialRequestGap() {
        return getInt("admob_interstitial_request_gap", 30000);
    }

    /** Requests after which an AdMob banner or native placement is no longer asked. */
    public int getAdMobMaxRequests() {
        return getInt("admob_max_requests", 50);
    }

    /** Shows after which an AdMob banner or native placement is no longer asked. */
    public int getAdMobMaxShows() {
        return getInt("admob_max_shows", 50);
    }

    /** Least time between two requests of an AdMob banner or native placement. */
    public int getAdMobRequestGap() {
        return getInt("admob_request_gap", 10000);
    }

    /** Whether ad views read their exclude_adsource attribute. */
    public boolean isExcludeAdSourceAllowed() {
        return getInt("exclude_adsource_allowed", 1) == 1;
    }

    /** How long an ad view shows one ad before it takes the next. */
    public int getViewRefresh() {
        return getInt("view_refresh", 30000);
    }

    /** Whether an unused Ad Manager native ad goes back to the queue when the view moves on. */
    public boolean isAdManagerRecycleEnabled() {
        return getInt("admanager_recycle", 1) == 1;
    }

    /** Whether an unused AdMob native ad goes back to the queue when the view moves on. */
    public boolean isAdMobRecycleEnabled() {
        return getInt("admob_recycle", 1) == 1;
    }

    public int getAdManagerViewRefresh(int def) {
        return getInt("admanager_view_refresh", def);
    }

    public int getAdMobViewRefresh(int def) {
        return getInt("admob_view_refresh", def);
    }

    public int getFacebookViewRefresh(int def) {
        return getInt("facebook_view_refresh", def);
    }

    public int getOtherViewRefresh(int def) {
        return getInt("other_view_refresh", def);
    }

    /** Share of a native view, in percent, that must be on screen before it takes the next ad. */
    public int getViewVisiblePercent() {
        return getInt("view_visible_percent", 50);
    }

    /** Tips shown before the tip offers its skip countdown. */
    public int getTipShowsBeforeSkip() {
        return getInt("tip_shows_before_skip", 0);
    }
}
