/*
 * Debug logging that is written only when the build's LOG_DEBUG flag is on; the one-argument form
 * uses the fixed tag "speed".
 */
package com.evnetro.speed.utils;

import android.util.Log;

import com.evnetro.speed.BuildConfig;

public class LogUtil {

    private static final String TAG = "speed";

    private LogUtil() {
    }

    public static void show(String msg) {
        show(TAG, msg);
    }

    public static void show(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }
}
