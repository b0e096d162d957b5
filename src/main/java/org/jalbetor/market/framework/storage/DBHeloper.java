/*
 * Wraps one private SharedPreferences file in typed getters and setters with string keys. Each
 * call gets the preferences through the application instance, so it works only after
 * ApplicationFramework.onCreate has run. Getters return the given default when the key is missing.
 * Setters use apply, which changes the in-memory value at once and writes to disk in the
 * background.
 */
package org.jalbetor.market.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import org.jalbetor.market.framework.ApplicationFramework;

/**
 * 基于SharedPreferences的键值存储，文件为IShare.PREFERENCE_FILE
 */
public class DBHeloper {

    /**
     * getSharedPreferences returns the same cached object for the same name, so fetching it on
     * every call costs little.
     */
    private static SharedPreferences getPreferences() {
        return ApplicationFramework.getInstance().getSharedPreferences(IShare.PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    public static boolean hasKey(String key) {
        // Tells a stored value apart from a default, for example a stored 0.
        return getPreferences().contains(key);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        // If the key holds a value of another type, getInt throws ClassCastException.
        return getPreferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void setLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void setFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
