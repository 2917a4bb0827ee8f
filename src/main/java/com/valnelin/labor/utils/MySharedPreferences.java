package com.valnelin.labor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The worker side's stored values (token, userId, projId, isLogin, userPhone, workerNo). A value
 * is stored under its own type; null removes the key.
 */
public class MySharedPreferences {

    private static final String NAME = "labor_config";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** The stored value, read as the type of defaultValue; defaultValue when absent. */
    public static Object getValue(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            return defaultValue;
        }
        Object stored = sp.getAll().get(key);
        if (defaultValue == null || defaultValue.getClass().isInstance(stored)) {
            return stored;
        }
        if (defaultValue instanceof String) {
            return String.valueOf(stored);
        }
        return defaultValue;
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
