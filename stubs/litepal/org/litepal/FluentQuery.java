// Stand-in for LitePal (org.litepal.android:core, not served on Maven Central): a small ORM on
// Android's SQLite with only the members this app calls. One table per model class, named after
// the class, with an "id" key and a column per field; values always go in as parameters.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String orderBy;

    FluentQuery(String orderBy) {
        this.orderBy = orderBy;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        String table = LitePalSupport.tableOf(modelClass);
        try (Cursor cursor = LitePal.getDatabase().query(table, null, null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                rows.add(LitePalSupport.read(modelClass, cursor));
            }
        }
        return rows;
    }
}
