/*
 * Wraps one private SharedPreferences file. put picks the typed editor call from the runtime type
 * of the value, and getSharedPreference picks the typed getter from the runtime type of the
 * default. A key must therefore be read with a default of the same type it was written with.
 */
package com.dorroza.lawlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，值的类型由写入值/默认值决定(String、Integer、Boolean、Float、Long)
 */
public class SharedPreferencesHelper {
    private final SharedPreferences mSharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        // The application context is used so the helper holds no reference to an Activity.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as Double or a custom object, is stored as its toString text,
            // so 1.5d later reads back as the String "1.5".
            editor.putString(key, value.toString());
        }
        // apply writes to disk asynchronously, but a read on the same preferences right afterwards
        // already sees the new value.
        editor.apply();
    }

    public Object getSharedPreference(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return mSharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return mSharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mSharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mSharedPreferences.getLong(key, (Long) defaultValue);
        }
        // A null or non-primitive default reads the key as a String. If the stored value has
        // another type, SharedPreferences throws ClassCastException.
        return mSharedPreferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
