/*
 * Static wrapper over one private SharedPreferences file. init must run with the Application
 * before any get or set, because every call uses the stored preferences field. Strings and
 * booleans are stored directly, while objects are turned into JSON by JsonAnalysis and stored as
 * strings. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.evnetro.speed.data.pref;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.evnetro.speed.utils.JsonAnalysis;

/**
 * @说明 SharedPreferences 存取,对象以 json 保存
 */
public class PrefManager {

    private static final String PREF_NAME = "speed_pref";
    private static SharedPreferences preferences;

    private PrefManager() {
    }

    public static void init(Application application) {
        preferences = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(String key) {
        // A missing key reads as an empty string rather than null.
        return getPrefString(key, "");
    }

    public static String getPrefString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void setPrefString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void setPrefBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** value 为 null 时删除 */
    public static void putObject(String key, Object value) {
        if (value == null) {
            // Passing null removes the key instead of storing a JSON null, so a later getObject
            // sees a missing key.
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, JsonAnalysis.toJson(value)).apply();
        }
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        // A missing key hands null to JsonAnalysis.analysisJson, so the result for an absent
        // object depends on that method.
        return JsonAnalysis.analysisJson(preferences.getString(key, null), clazz);
    }
}
