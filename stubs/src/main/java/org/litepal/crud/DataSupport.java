// Stand-in for LitePal (org.litepal): DataSupport, the model base of LitePal 1.x style code, with the
// statics the code calls; kept in SQLite by LitePalStore.
package org.litepal.crud;

import android.content.ContentValues;

import java.util.List;

public class DataSupport extends LitePalSupport {

    public static <T> T find(Class<T> modelClass, long id) {
        return LitePalStore.find(modelClass, id);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return LitePalStore.findAll(modelClass, ids);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.deleteAll(modelClass, conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalStore.updateAll(modelClass, values, conditions);
    }
}
