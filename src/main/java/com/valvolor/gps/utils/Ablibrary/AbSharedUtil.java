/*
 * Reads and writes int and boolean settings in one private preferences file named by SHARED_PATH.
 * Each call fetches the file from the context, so any context of the app reaches the same values.
 */
package com.valvolor.gps.utils.Ablibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the app, in one preferences file.
 */
public class AbSharedUtil {

    private static final String SHARED_PATH = "gps_shared";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);
    }

    /** An unset key reads as 0. */
    public static int getInt(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    /**
     * apply writes to disk in the background but updates memory at once, so a read right after
     * sees the new value.
     */
    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
