/*
 * Static wrapper over one private preferences file. init must run before any other method, because
 * getPreferences reads the static context and throws NullPointerException otherwise. Writes go
 * through apply, which updates memory at once and saves to disk in the background.
 */
package com.dralalia.xldutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 本地存储。Application.onCreate中调用init(Context)。
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "xld_preferences";

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, so the static field does not hold on to the Activity or
        // other context it was given.
        SharedPreferencesUtils.context = context.getApplicationContext();
    }

    private static SharedPreferences getPreferences() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有时返回""
     */
    public static String getString(String key) {
        // Reads through getAll, so a value stored under any type comes back as text: an int 5
        // gives 5 and a boolean true gives true.
        Object value = getPreferences().getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void save(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void save(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * 按值的实际类型保存
     */
    public static void save(Map<String, Object> values) {
        // One editor and one apply cover the whole map, so all the entries are committed together.
        SharedPreferences.Editor editor = getPreferences().edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            put(editor, entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static void clear() {
        getPreferences().edit().clear().apply();
    }

    private static void put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Double and other types fall through to their String.valueOf text; passing a null
            // value to putString removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
    }
}
