/*
 * Wraps one SharedPreferences file. put picks the typed setter from the runtime class of the
 * value, and get picks the typed getter from the class of the default. A key must therefore be
 * read with a default of the same type it was written with. All writes use apply.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的读写；值的类型由存入的值（读时由默认值）决定
 */
public class SpUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Example: put(ctx, "isLogin", 0) autoboxes to Integer and lands in putInt.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other value, null included, is stored as its String.valueOf text, so null
            // becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes asynchronously; reads in this process see the change at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // Reading a key with a default of another type makes SharedPreferences throw a
        // ClassCastException. For example, an int read with "" as the default fails.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any default not matched above is cast to String, so a default of another class throws
        // here; a null default is allowed.
        return sp.getString(key, (String) defaultObject);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void clearData(Context context) {
        sp(context).edit().clear().apply();
    }
}
