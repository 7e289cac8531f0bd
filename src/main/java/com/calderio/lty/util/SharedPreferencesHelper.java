/*
 * Wraps one private preferences file, named by the caller, behind Object-typed put and get. put
 * picks the editor method from the value's runtime type, and getSharedPreference picks the getter
 * from the default's type, so a key must be read with a default of the type it was stored with.
 * Each write goes through apply, so later reads see it at once while the disk write happens in the
 * background.
 */
package com.calderio.lty.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file; each value keeps the type it was put with (String, Integer, Boolean,
 * Long or Float), and a read takes the type of its default.
 */
public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        // MODE_PRIVATE keeps the file to this app; helpers made with the same fileName read and
        // write the same data.
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other value, a Double or null included, is stored as its String.valueOf text, so
            // null is saved as "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        }
        // A String or null default reads with getString; a default of any other type fails this
        // cast with ClassCastException. For example, put("photoBackUp", "1") followed by a read
        // with default "0" returns "1".
        return preferences.getString(key, (String) defaultObject);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
