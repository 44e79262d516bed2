/*
 * Holds one remotely fetched configuration value for the whole process. fetchConfigAsync downloads
 * text on a background thread and stores it raw in SharedPreferences. readCachedConfig parses that
 * stored text as JSON and takes one string field. getConfigValue keeps the parsed entry in memory
 * and returns "" until a download has been stored and read on a later call.
 */
package android.core.support.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvibex.translate.StringDecoder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsConfig {
    /**
     * Created eagerly when the class loads, so every caller shares one cached entry.
     */
    private static final AnalyticsConfig instance = new AnalyticsConfig();
    /**
     * Set only once a non-empty value has been read from preferences; after that it is returned
     * without rereading.
     */
    private ConfigEntry config;

    private AnalyticsConfig() {
    }

    public static AnalyticsConfig getInstance() {
        return instance;
    }

    /**
     * Returns the response body, or "" on a non-200 status or any exception. It allows 5 s to
     * connect and 30 s per read.
     */
    private String fetchContent(String link) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(link);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(StringDecoder.decode(""));
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(30 * 1000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, StringDecoder.decode("")));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so a multi-line body is joined into one
                    // line with no separators.
                    buffer.append(line);
                }
                reader.close();
                is.close();
                return buffer.toString();

            }
        } catch (Exception e) {

        } finally {

            // The connection is released on every path, including after an exception.
            if (connection != null) {
                connection.disconnect();
            }

        }
        return "";
    }

    private ConfigEntry readCachedConfig(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        String configJsonStr = preferences.getString(StringDecoder.decode(""), "");
        // With nothing cached, a download is started and null returned. The downloaded value only
        // becomes visible on a later call.
        if (TextUtils.isEmpty(configJsonStr)) {
            fetchConfigAsync(context);
            return null;
        }
        try {
            JSONObject configJson = new JSONObject(configJsonStr);
            ConfigEntry config = new ConfigEntry();
            // optString yields "" when the field is missing, which getConfigValue treats the same
            // as no value.
            config.value = configJson.optString(StringDecoder.decode(""));
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getConfigValue(Context ctx) {
        // Example: the first call with empty preferences starts one fetch inside readCachedConfig
        // and a second in the else branch, then returns "". A call after the download has been
        // stored parses it, caches it and returns it.
        if (config == null || TextUtils.isEmpty(config.value)) {
            ConfigEntry cached = readCachedConfig(ctx);
            if (cached != null && !TextUtils.isEmpty(cached.value)) {
                config = cached;
            } else {
                fetchConfigAsync(ctx);
            }
        }
        return config == null ? "" : config.value;
    }

    public void loadConfig(Context context) {
        fetchConfigAsync(context);
    }

    /**
     * Returns nothing to the caller. The result reaches getConfigValue only through preferences,
     * written asynchronously by apply().
     */
    public void fetchConfigAsync(final Context context) {
        new Thread(new Runnable() {
            public void run() {
                final String content = fetchContent(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(content)) {
                    SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                    preferences.edit().putString(StringDecoder.decode(""), content).apply();
                }

            }
        }).start();
    }

    /**
     * Non-static inner class with a single parsed field.
     */
    public class ConfigEntry {
        public String value;
    }
}
