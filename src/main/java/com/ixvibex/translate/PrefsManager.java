/*
 * Lazily created singleton that wraps one private SharedPreferences file. init must be called with
 * a Context before getString or putString, because prefs and editor stay null until then.
 */
package com.ixvibex.translate;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    private static PrefsManager instance;
    private static final String PREFS_NAME = StringDecoder.decode("");
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PrefsManager() {

    }

    /**
     * Double-checked locking creates the single instance at most once, taking the lock only while
     * the instance is still null.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void init(Context ctx) {
        prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void putString(String key, String value) {
        // apply makes the value visible to getString immediately but writes it to disk later; the
        // same editor is reused for every write.
        editor.putString(key, value).apply();
    }
}
