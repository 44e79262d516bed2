/*
 * Keeps one row per placement key in a SQLite table, with show, request and click counts and a
 * timestamp. A single instance is built on the application context. Callers read a row with
 * findEntry, which returns null when none exists, then store it with insertEntry for a new key or
 * updateEntry for an existing one. The counts live in columns named count, status and flag, and
 * toValues and findEntry must keep the same mapping.
 */
package android.core.support.ads.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Per-placement request bookkeeping: how often a placement was asked, shown and clicked, and when.
 */
public class EventDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "events";
    private static EventDatabase instance;

    public static class EventEntry {
        public String key;
        public int shows;
        public int requests;
        public int clicks;
        public long timestamp;
    }

    private EventDatabase(Context context) {
        super(context, "ad_events.db", null, 1);
    }

    public static synchronized EventDatabase getInstance(Context ctx) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to whichever activity
            // asked first.
            instance = new EventDatabase(ctx.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, count INTEGER, status INTEGER, flag INTEGER, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public EventEntry findEntry(String key) {
        // The cursor is closed by try-with-resources on every return path.
        try (Cursor c = getReadableDatabase().query(TABLE, null, "key = ?", new String[]{key}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            EventEntry entry = new EventEntry();
            entry.key = key;
            entry.shows = c.getInt(c.getColumnIndexOrThrow("count"));
            entry.requests = c.getInt(c.getColumnIndexOrThrow("status"));
            entry.clicks = c.getInt(c.getColumnIndexOrThrow("flag"));
            entry.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
            return entry;
        }
    }

    /**
     * key is the primary key, so inserting a key that already has a row does not add a second one;
     * call this only after findEntry returned null.
     */
    public void insertEntry(EventEntry entry) {
        ContentValues values = toValues(entry);
        values.put("key", entry.key);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void updateEntry(EventEntry entry) {
        // toValues leaves out the key, which is matched in the where clause instead, and an
        // unknown key updates no row.
        getWritableDatabase().update(TABLE, toValues(entry), "key = ?", new String[]{entry.key});
    }

    private static ContentValues toValues(EventEntry entry) {
        ContentValues values = new ContentValues();
        values.put("count", entry.shows);
        values.put("status", entry.requests);
        values.put("flag", entry.clicks);
        values.put("timestamp", entry.timestamp);
        return values;
    }
}
