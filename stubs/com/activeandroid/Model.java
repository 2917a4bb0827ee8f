/*
 * Stand-in for ActiveAndroid's Model (an ORM over SQLite, not served by the registry). Rows are kept
 * in memory, one list per model class, for the life of the process; fields marked @Column are the
 * columns that queries (Select, Update) match and set by name.
 */
package com.activeandroid;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Model {

    private static final Map<Class<?>, List<Model>> TABLES = new HashMap<>();
    private static long nextId = 1;

    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row, or keeps it as it is when it was saved before. */
    public final Long save() {
        synchronized (TABLES) {
            List<Model> rows = TABLES.computeIfAbsent(getClass(), k -> new ArrayList<>());
            if (mId == null) {
                mId = nextId++;
                rows.add(this);
            }
            return mId;
        }
    }

    public final void delete() {
        synchronized (TABLES) {
            List<Model> rows = TABLES.get(getClass());
            if (rows != null) {
                rows.remove(this);
            }
            mId = null;
        }
    }

    /** The saved rows of type. */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> rows(Class<T> type) {
        synchronized (TABLES) {
            return new ArrayList<>((List<T>) (List<?>) TABLES.getOrDefault(type, new ArrayList<>()));
        }
    }

    /** The field kept in column (by its @Column name, else its field name); null when none. */
    public static Field column(Class<?> type, String column) {
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col != null && (column.equalsIgnoreCase(col.name()) || column.equalsIgnoreCase(f.getName()))) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /** The value of column in this row; a model value stands for its id. */
    public Object valueOf(String column) {
        Field f = column(getClass(), column);
        if (f == null) {
            return null;
        }
        try {
            Object v = f.get(this);
            return v instanceof Model ? ((Model) v).getId() : v;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
