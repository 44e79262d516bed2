/*
 * Parses the ad settings JSON from a raw resource and hands its "config" object to AdConfig. It
 * groups the listed units by format number, and each group keeps the order the units have in the
 * "units" array. load reads and parses the resource, while the constructor takes an object that is
 * already parsed.
 */
package android.core.support.ads;

import android.content.Context;
import android.core.support.ads.helper.AdConfig;
import android.util.ArrayMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad settings that ship with the app (res/raw/ad_settings.json): the cache limit, the tuning values of
 * {@link AdConfig} and the ad units of each format slot, in the order they are asked.
 */
public class AdSettings {
    public int adCacheLimit;
    private final Context context;
    private final Map<Integer, List<Ad>> adsByType = new ArrayMap<>();

    public AdSettings(Context context, JSONObject json) {
        this.context = context;
        // A missing "cache_limit" gives 2.
        adCacheLimit = json.optInt("cache_limit", 2);
        JSONArray units = json.optJSONArray("units");
        // A missing "units" array leaves every format without a list, so getAdsByType then returns
        // null for each format.
        for (int i = 0; units != null && i < units.length(); i++) {
            JSONObject unit = units.optJSONObject(i);
            // A unit without "network" or "format" gets 0 for that field, so such a unit is
            // grouped under format 0.
            Ad ad = new Ad(unit.optString("id"), unit.optInt("network"), unit.optInt("format"));
            List<Ad> list = adsByType.get(ad.getFormat());
            if (list == null) {
                list = new ArrayList<>();
                adsByType.put(ad.getFormat(), list);
            }
            list.add(ad);
        }
    }

    public static AdSettings load(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.ad_settings)) {
            // The buffer is sized by available() and filled by a single read. The string is built
            // from only the bytes that read returned.
            byte[] data = new byte[in.available()];
            int read = in.read(data);
            JSONObject json = new JSONObject(new String(data, 0, read, "UTF-8"));
            // AdConfig gets its values before the settings object is built, so they are in place
            // once load returns.
            AdConfig.getInstance().setValues(json.optJSONObject("config"));
            return new AdSettings(context, json);
        } catch (IOException | JSONException e) {
            // A read or parse failure becomes an unchecked exception, so AdManager.init stops
            // instead of running without settings.
            throw new IllegalStateException("unreadable ad settings", e);
        }
    }

    public Context getContext() {
        return context;
    }

    public List<Ad> getAdsByType(int format) {
        // Returns the stored list itself, or null for a format with no units.
        return adsByType.get(format);
    }

    public List<Ad> getAllAds() {
        List<Ad> all = new ArrayList<>();
        // Each call builds a new list: the format groups in the map's iteration order, each group
        // in file order.
        for (List<Ad> list : adsByType.values()) all.addAll(list);
        return all;
    }
}
