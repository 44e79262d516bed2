/*
 * Turns ad lifecycle events into named analytics events with string parameters and hands them to
 * AnalyticsManager. The public track methods build a map through params, which sets the network,
 * format and placement keys. They add keys specific to the event, and each ends in send. send
 * needs the context AdManager holds and drops the event when there is none. sendVersionedEvent
 * also adds the app's version name before sending.
 */
package android.core.support.ads.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.core.support.ads.AdManager;
import android.core.support.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad events, sent to the analytics SDKs through {@link AnalyticsManager}.
 */
public class AdAnalytics {

    public static void trackAdFailed(String network, String format, String placementId, String code, String message) {
        Map<String, String> params = params(network, format, placementId);
        // For a failure the map carries code and message on top of the three shared keys, five
        // entries in all.
        params.put("code", code);
        params.put("message", message);
        send("ad_failed", params);
    }

    public static void trackAdShow(String network, String format, String placementId) {
        send("ad_show", params(network, format, placementId));
    }

    public static void trackAdLoad(String network, String format, String placementId) {
        send("ad_load", params(network, format, placementId));
    }

    public static void trackAdRequest(String network, String format, String placementId) {
        send("ad_request", params(network, format, placementId));
    }

    /**
     * A poll is not tied to one network or placement, so only the format is sent.
     */
    public static void trackAdPoll(String format) {
        Map<String, String> params = new HashMap<>();
        params.put("format", format);
        send("ad_poll", params);
    }

    /** Sends an event with the app's version among its parameters. */
    public static void sendVersionedEvent(String event, Map<String, String> params) {
        Context ctx = AdManager.getInstance().getContext();
        if (ctx == null) return;
        try {
            // The version is written into the caller's own map, so the caller sees it afterwards,
            // and an existing version key is overwritten.
            params.put("version", ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        send(event, params);
    }

    private static Map<String, String> params(String network, String format, String placementId) {
        Map<String, String> params = new HashMap<>();
        params.put("network", network);
        params.put("format", format);
        params.put("placement", placementId);
        return params;
    }

    private static void send(String event, Map<String, String> params) {
        Context ctx = AdManager.getInstance().getContext();
        if (ctx != null) AnalyticsManager.getInstance().trackEvent(ctx, event, params);
    }
}
