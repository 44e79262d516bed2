// Stand-in for LitePal's DataSupport (org.litepal, not served here): a model's fields are the columns of its table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.litepal.LitePal;

public class DataSupport {

    /**
     * Tables come from the model's own non-static fields on first use here, and an existing table
     * is never altered; LitePal instead builds and upgrades them from the classes its litepal.xml
     * lists.
     */
    private static SQLiteDatabase ensureTable(Class<?> model) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + model.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : model.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.getName().equals("id")) {
                Class<?> type = field.getType();
                sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                        : type == float.class || type == double.class ? " REAL" : " INTEGER");
            }
        }
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }

    public boolean save() {
        try {
            SQLiteDatabase db = ensureTable(getClass());
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(this);
                if (field.getName().equals("id")) {
                    idField = field;
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value);
                } else {
                    values.put(field.getName(), value == null ? null : value.toString());
                }
            }
            String table = getClass().getSimpleName();
            long id = idField == null ? 0 : idField.getLong(this);
            if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            id = db.insert(table, null, values);
            if (idField != null && id > 0) {
                idField.setLong(this, id);
            }
            return id > 0;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return ensureTable(modelClass).update(modelClass.getSimpleName(), values, "id = ?",
                new String[]{String.valueOf(id)});
    }
}
