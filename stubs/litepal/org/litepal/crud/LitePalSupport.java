// Stand-in for LitePal (org.litepal.android:core, not served on Maven Central): a small ORM on
// Android's SQLite with only the members this app calls. One table per model class, named after
// the class, with an "id" key and a column per field; values always go in as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Base of the model classes; fields of type String and int are stored. */
public class LitePalSupport {
    private long id;

    /** Inserts the row, or updates it once saved; returns whether a row was written. */
    public boolean save() {
        String table = tableOf(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Integer) values.put(field.getName(), (Integer) value);
                else values.put(field.getName(), (String) value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id > 0) {
            return LitePal.getDatabase().update(table, values, "id = ?", new String[] {String.valueOf(id)}) > 0;
        }
        id = LitePal.getDatabase().insert(table, null, values);
        return id > 0;
    }

    /** Deletes the saved row; returns the number of rows deleted. */
    public int delete() {
        if (id <= 0) return 0;
        int deleted = LitePal.getDatabase().delete(tableOf(getClass()), "id = ?", new String[] {String.valueOf(id)});
        id = 0;
        return deleted;
    }

    /** The table of modelClass, made when missing. */
    public static String tableOf(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(field.getType() == int.class ? " INTEGER" : " TEXT");
        }
        LitePal.getDatabase().execSQL(sql.append(")").toString());
        return modelClass.getSimpleName();
    }

    /** A new modelClass object holding the cursor's current row. */
    public static <T> T read(Class<T> modelClass, Cursor cursor) {
        try {
            T row = modelClass.getDeclaredConstructor().newInstance();
            ((LitePalSupport) row).id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndexOrThrow(field.getName());
                field.set(row, field.getType() == int.class ? (Object) cursor.getInt(index) : cursor.getString(index));
            }
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
