/*
 * Keeps every value in one private preferences file named jhbz, so keys of all types share one
 * namespace; reading an int from a key saved as a boolean throws ClassCastException.
 */
package com.dorlerex.jhbz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存，所有数据在同一个文件
 */
public class SpUtils {
    private static final String NAME = "jhbz";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background.
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
