// Stand-in for LitePal (org.litepal.android:core, not served on Maven Central): a small ORM on
// Android's SQLite with only the members this app calls. One table per model class, named after
// the class, with an "id" key and a column per field; values always go in as parameters.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class LitePal {
    private static SQLiteOpenHelper helper;

    /**
     * Always opens litepal.db at version 1. Real LitePal reads these from litepal.xml.
     */
    public static void initialize(Context context) {
        if (helper != null) helper.close();
        helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made on first use of each model class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(null).find(modelClass);
    }

    /** column: an ORDER BY clause such as "sort" or "sort desc". */
    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }
}
