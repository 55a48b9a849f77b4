// Working replacement for ActiveAndroid's ActiveAndroid entry point, written from this app's calls:
// one SQLite file, tables made from the model annotations on first use, values always bound.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {

    private static SQLiteDatabase sDb;
    /** Model classes whose table exists in the open database. */
    private static final Set<Class<?>> sTables = new HashSet<>();

    private ActiveAndroid() {
    }

    /**
     * Opens app.db of this context, closing any earlier handle; tables are created again on first use.
     */
    public static void initialize(Context context) {
        dispose();
        sDb = context.openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
    }

    /**
     * Closes the database.
     */
    public static void dispose() {
        if (sDb != null) {
            sDb.close();
        }
        sDb = null;
        sTables.clear();
    }

    /**
     * Returns the table name of the model class, creating the table the first time.
     */
    public static String table(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        if (!sTables.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name())
                    .append(" (").append(table.id()).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                Class<?> t = f.getType();
                String sqlType = t == int.class || t == long.class || t == boolean.class ? "INTEGER"
                        : t == float.class || t == double.class ? "REAL" : "TEXT";
                sql.append(", ").append(f.getAnnotation(Column.class).name()).append(' ').append(sqlType);
            }
            sDb.execSQL(sql.append(')').toString());
            sTables.add(type);
        }
        return table.name();
    }

    /**
     * Runs an INSERT, UPDATE or DELETE with bound arguments; returns the new row id of an INSERT.
     */
    public static long execute(String sql, Object[] args) {
        SQLiteStatement statement = sDb.compileStatement(sql);
        try {
            bind(statement, args);
            return sql.startsWith("INSERT") ? statement.executeInsert() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * Runs a SELECT with bound arguments and maps its first row to a new model, or returns null.
     */
    public static <T extends Model> T querySingle(Class<T> type, String sql, final Object[] args) {
        Cursor c = sDb.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String table, SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, table, query);
            }
        }, sql, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            T model = type.getDeclaredConstructor().newInstance();
            model.mId = c.getLong(c.getColumnIndexOrThrow(type.getAnnotation(Table.class).id()));
            for (Field f : columns(type)) {
                int i = c.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
                Class<?> t = f.getType();
                if (t == int.class) {
                    f.setInt(model, c.getInt(i));
                } else if (t == long.class) {
                    f.setLong(model, c.getLong(i));
                } else if (t == boolean.class) {
                    f.setBoolean(model, c.getInt(i) != 0);
                } else if (t == float.class) {
                    f.setFloat(model, c.getFloat(i));
                } else if (t == double.class) {
                    f.setDouble(model, c.getDouble(i));
                } else {
                    f.set(model, c.getString(i));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
    }

    /** The @Column fields of the model class and its superclasses below Model, made accessible. */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            if (v == null) {
                program.bindNull(i + 1);
            } else if (v instanceof Boolean) {
                program.bindLong(i + 1, (Boolean) v ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                program.bindDouble(i + 1, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                program.bindLong(i + 1, ((Number) v).longValue());
            } else {
                program.bindString(i + 1, v.toString());
            }
        }
    }
}
