package com.meltenex.base.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltenex.base.db.orm.annotation.Column;
import com.meltenex.base.db.orm.annotation.Id;
import com.meltenex.base.db.orm.annotation.Table;

import java.lang.reflect.Field;

/**
 * Opens the app database and keeps one table per entity class, built from the classes' @Table and
 * @Column annotations (the @Id column is the primary key); an upgrade drops and rebuilds them.
 */
public class AbSDDBHelper extends SQLiteOpenHelper {

    private final Class<?>[] modelClasses;

    public AbSDDBHelper(Context context, String dbPath, String name, SQLiteDatabase.CursorFactory factory,
                        int version, Class<?>[] modelClasses) {
        super(context, name, factory, version);
        this.modelClasses = modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> c : modelClasses) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(c)).append(" (");
            boolean first = true;
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null) {
                    continue;
                }
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                Class<?> t = f.getType();
                String type = (t == int.class || t == long.class || t == Integer.class || t == Long.class) ? "INTEGER" : "TEXT";
                sql.append(col.name()).append(' ').append(type);
                if (f.getAnnotation(Id.class) != null) {
                    sql.append(" PRIMARY KEY");
                }
            }
            if (!first) {
                db.execSQL(sql.append(")").toString());
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> c : modelClasses) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName(c));
        }
        onCreate(db);
    }

    private static String tableName(Class<?> c) {
        Table t = c.getAnnotation(Table.class);
        return t != null ? t.name() : c.getSimpleName();
    }
}
