/*
 * Thin wrappers that pass a tag and message to Android's debug and error logs.
 */
package com.valvolor.gps.utils.Ablibrary;

import android.util.Log;

public class AbLogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
