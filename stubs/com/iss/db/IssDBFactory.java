package com.iss.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormedex.AppContextHolder;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the outside framework's database factory (com.iss.db.IssDBFactory, no registry
 * serves it): one SQLite database of the application; a bean class's table is named as the
 * class and has a column per @TableColumn field.
 */
public class IssDBFactory {

    private static final String DB_NAME = "iss.db";

    private static IssDBFactory instance;

    private final Context context;
    private final SQLiteDatabase database;

    private IssDBFactory(Context context) {
        this.context = context;
        this.database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    /**
     * The database of the current application context (a new application gets its own).
     */
    public static synchronized IssDBFactory getInstance() {
        Context context = AppContextHolder.getContext();
        if (instance == null || instance.context != context) {
            instance = new IssDBFactory(context);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Creates the bean class's table if it is missing, adds any @TableColumn column it lacks, and
     * indexes the columns marked isIndex.
     */
    public synchronized void updateTable(Class<?> beanClass) {
        String table = beanClass.getSimpleName();
        Set<String> existing = new HashSet<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        if (existing.isEmpty()) {
            database.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        }
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                TableColumn column = field.getAnnotation(TableColumn.class);
                if (column == null) {
                    continue;
                }
                String name = field.getName();
                if (!existing.contains(name)) {
                    database.execSQL("ALTER TABLE " + table + " ADD COLUMN " + name + " " + column.type().name());
                    existing.add(name);
                }
                if (column.isIndex()) {
                    database.execSQL("CREATE INDEX IF NOT EXISTS idx_" + table + "_" + name + " ON " + table + " (" + name + ")");
                }
            }
        }
    }
}
