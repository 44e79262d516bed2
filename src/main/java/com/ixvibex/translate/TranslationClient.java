/*
 * One shared instance holds only the server base URL, which must be set before the first translate
 * call. Each call posts a JSON body on a new thread and returns the translated string, or a
 * failure, on the main thread. Every error inside request becomes null, and translate reports null
 * as onFailure.
 */
package com.ixvibex.translate;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

// Client of a translation server that speaks LibreTranslate's POST /translate.
public class TranslationClient {
    private static final TranslationClient instance = new TranslationClient();
    private String serverUrl;

    public interface TranslationCallback {
        void onSuccess(String s);

        void onFailure();
    }

    private TranslationClient() {
    }

    public static TranslationClient getInstance() {
        return instance;
    }

    public void setServerUrl(String url) {
        serverUrl = url;
    }

    private String request(String from, String to, String text) {
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("q", text);
            // An empty or null source is sent as "auto" so the server detects the language; a null
            // target is sent as an empty string.
            body.put("source", TextUtils.isEmpty(from) ? "auto" : from);
            body.put("target", to == null ? "" : to);
            body.put("format", "text");
            // The path is appended directly to the base, so the base is given without a trailing
            // slash.
            connection = (HttpURLConnection) new URL(serverUrl + "/translate").openConnection();
            connection.setRequestMethod("POST");
            // 5 s to connect and 30 s for each read; a timeout throws into the catch, and the call
            // returns null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(30 * 1000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = connection.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            // Any status other than 200, including other 2xx codes, counts as failure, and the
            // body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // The body is gathered in 4 KB chunks.
            byte[] chunk = new byte[4096];
            int n;
            while ((n = is.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            is.close();
            // Bytes are decoded only once the whole body is in, so a UTF-8 character split across
            // chunks stays intact. A missing translatedText key throws and gives null.
            return new JSONObject(buffer.toString("UTF-8")).getString("translatedText");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void translate(final String from, final String to, final String text, final TranslationCallback callback) {
        // Each call starts its own thread, so overlapping calls run in parallel and their
        // callbacks can arrive in any order.
        new Thread(new Runnable() {
            public void run() {
                final String result = request(from, to, text);
                // The result is posted to the main looper so the callback can update views;
                // exactly one of the two callbacks runs per call.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (result == null) {
                            callback.onFailure();
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        }).start();
    }
}
