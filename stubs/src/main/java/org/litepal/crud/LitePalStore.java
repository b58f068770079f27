// Stand-in for LitePal (org.litepal): the storage under LitePal/DataSupport, in SQLite through
// android.database.sqlite. The database is named by assets/litepal.xml (<dbname value=.../>), else
// "litepal"; the models it lists (<mapping class=.../>) get their tables when the database opens, any
// other model on first use. One table per model class (its simple name), one column per stored field
// (numbers, booleans, chars, Strings, Dates) and the row id in column "id" (a model's own id field).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.annotation.Column;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LitePalStore {
    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static final Set<Class<?>> readyTables = new HashSet<>();

    private LitePalStore() {
    }

    // ---- operations ----

    static boolean save(LitePalSupport model) {
        SQLiteDatabase db = db(model.getClass());
        ContentValues values = values(model);
        long id = model.baseObjId;
        Field idField = idField(model.getClass());
        if (id > 0) {
            values.remove("id");
            return db.update(table(model.getClass()), values, "id = ?", new String[]{String.valueOf(id)}) > 0
                    || insert(db, model, values, idField);
        }
        return insert(db, model, values, idField);
    }

    static boolean saveOrUpdate(LitePalSupport model, String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save(model);
        }
        SQLiteDatabase db = db(model.getClass());
        ContentValues values = values(model);
        values.remove("id");
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        Cursor c = db.query(table(model.getClass()), new String[]{"id"}, conditions[0], args, null, null, "id");
        try {
            if (!c.moveToFirst()) {
                return save(model);
            }
            model.baseObjId = c.getLong(0);
        } finally {
            c.close();
        }
        db.update(table(model.getClass()), values, conditions[0], args);
        setId(model, idField(model.getClass()), model.baseObjId);
        return true;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = query(modelClass, "id = ?", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null);
        }
        StringBuilder where = new StringBuilder("id in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(')').toString(), args);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = db(modelClass);
        if (conditions == null || conditions.length == 0) {
            return db.delete(table(modelClass), null, null);
        }
        return db.delete(table(modelClass), conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = db(modelClass);
        if (conditions == null || conditions.length == 0) {
            return db.update(table(modelClass), values, null, null);
        }
        return db.update(table(modelClass), values, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    // ---- rows and models ----

    private static boolean insert(SQLiteDatabase db, LitePalSupport model, ContentValues values, Field idField) {
        if (values.containsKey("id") && values.getAsLong("id") != null && values.getAsLong("id") <= 0) {
            values.remove("id");
        }
        long row = db.insert(table(model.getClass()), null, values);
        if (row == -1) {
            return false;
        }
        model.baseObjId = row;
        setId(model, idField, row);
        return true;
    }

    private static <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        SQLiteDatabase db = db(modelClass);
        List<T> list = new ArrayList<>();
        Cursor c = db.query(table(modelClass), null, where, args, null, null, "id");
        try {
            List<Field> fields = fields(modelClass);
            while (c.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field f : fields) {
                    int index = c.getColumnIndex(f.getName());
                    if (index >= 0 && !c.isNull(index)) {
                        f.set(model, read(c, index, f.getType()));
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = c.getLong(c.getColumnIndex("id"));
                }
                list.add(model);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    private static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                String name = f.getName().equalsIgnoreCase("id") ? "id" : f.getName();
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Date) {
                    values.put(name, ((Date) v).getTime());
                } else if (v instanceof Character) {
                    values.put(name, v.toString());
                } else if (v instanceof Number) {
                    if (v instanceof Float || v instanceof Double) {
                        values.put(name, ((Number) v).doubleValue());
                    } else {
                        values.put(name, ((Number) v).longValue());
                    }
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s == null || s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == Date.class) return new Date(c.getLong(i));
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    /** Stored fields: the model's own and its superclasses' up to LitePalSupport, of a storable type. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                Column column = f.getAnnotation(Column.class);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || sqlType(f.getType()) == null || (column != null && column.ignore())) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> modelClass) {
        for (Field f : fields(modelClass)) {
            if (f.getName().equalsIgnoreCase("id")) {
                return f;
            }
        }
        return null;
    }

    private static void setId(Object model, Field idField, long id) {
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) idField.set(model, (int) id);
            else if (t == long.class || t == Long.class) idField.set(model, id);
            else if (t == String.class) idField.set(model, String.valueOf(id));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("LitePal model " + modelClass.getName() + " needs a no-argument constructor", e);
        }
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    // ---- database and tables ----

    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (helper == null || helperContext != context) {
            // a new Application (a new process, or the next test) opens its own database
            helperContext = context;
            readyTables.clear();
            helper = new Helper(context, Config.read(context));
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!readyTables.contains(modelClass)) {
            createTable(db, modelClass);
            readyTables.add(modelClass);
        }
        return db;
    }

    private static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        List<Field> fields = fields(modelClass);
        for (Field f : fields) {
            if (!f.getName().equalsIgnoreCase("id")) {
                sql.append(", ").append(columnDef(f));
            }
        }
        db.execSQL(sql.append(')').toString());
        // a model that gained fields since its table was made gets the new columns
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table(modelClass) + ")", null);
        try {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            c.close();
        }
        for (Field f : fields) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table(modelClass) + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
            }
        }
    }

    private static String columnDef(Field f) {
        Column column = f.getAnnotation(Column.class);
        String def = f.getName() + " " + sqlType(f.getType());
        return column != null && !column.nullable() ? def + " NOT NULL" : def;
    }

    private static final class Config {
        String dbName = "litepal";
        int version = 1;
        final List<String> mappings = new ArrayList<>();

        static Config read(Context context) {
            Config config = new Config();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    if (e != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(p.getName())) {
                        config.dbName = p.getAttributeValue(null, "value");
                    } else if ("version".equals(p.getName())) {
                        config.version = Integer.parseInt(p.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(p.getName())) {
                        config.mappings.add(p.getAttributeValue(null, "class"));
                    }
                }
            } catch (Exception ignored) {
                // no (readable) litepal.xml: the defaults stand
            }
            if (!config.dbName.endsWith(".db")) {
                config.dbName = config.dbName + ".db";
            }
            return config;
        }
    }

    private static final class Helper extends SQLiteOpenHelper {
        private final Config config;

        Helper(Context context, Config config) {
            super(context, config.dbName, null, config.version);
            this.config = config;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            for (String name : config.mappings) {
                try {
                    Class<?> k = Class.forName(name);
                    createTable(db, k);
                    readyTables.add(k);
                } catch (ClassNotFoundException ignored) {
                    // a listed model that is not in this program
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // tables are brought up to the models' fields as they are used (createTable adds columns)
        }
    }
}
