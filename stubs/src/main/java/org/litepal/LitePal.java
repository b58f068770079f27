// Stand-in for LitePal 2 (org.litepal): the static entry points the code calls, kept in SQLite
// (see crud.LitePalStore).
package org.litepal;

import org.litepal.crud.LitePalStore;

import java.util.List;

public class LitePal {

    public static <T> T find(Class<T> modelClass, long id) {
        return LitePalStore.find(modelClass, id);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return LitePalStore.findAll(modelClass, ids);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.deleteAll(modelClass, conditions);
    }
}
