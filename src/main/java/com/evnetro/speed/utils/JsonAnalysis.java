/*
 * Holds one shared Gson that builds Timestamp values from either a JSON object or a date string.
 * Its helpers parse a whole document, the value under a root key, or the value under a key inside
 * the root "data" object, and serialize back to JSON.
 */
package com.evnetro.speed.utils;

import com.evnetro.speed.entity.Timestamp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * @说明 json 解析; 服务器时间 "yyyy-MM-dd HH:mm:ss" 读成 Timestamp
 */
public class JsonAnalysis {

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Timestamp.class, (JsonDeserializer<Timestamp>) (json, typeOfT, context) -> {
                // The object form goes to a plain Gson with no Timestamp adapter, so it maps
                // fields directly instead of calling this deserializer again.
                if (json.isJsonObject()) {
                    return new Gson().fromJson(json, Timestamp.class);
                }
                try {
                    // A string that does not match the pattern makes parse throw, and null is
                    // returned instead of failing the whole document.
                    return new Timestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(json.getAsString()));
                } catch (Exception e) {
                    return null;
                }
            })
            .create();

    private JsonAnalysis() {
    }

    /** json 为 null 或 "null" 时返回 null, 格式错误时抛出 JsonSyntaxException */
    public static <T> T analysisJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /** 解析根对象 key 下的数据 */
    public static Object analysisJson(String json, Type type, String key) {
        // The root must be a JSON object or getAsJsonObject throws; a missing or JSON-null key
        // gives null.
        JsonElement element = JsonParser.parseString(json).getAsJsonObject().get(key);
        return element == null || element.isJsonNull() ? null : gson.fromJson(element, type);
    }

    /** 解析 data 对象里 key 下的数据 */
    public static Object analysisJsonByDataKey(String json, Type type, String key) {
        JsonElement data = JsonParser.parseString(json).getAsJsonObject().get("data");
        if (data == null || !data.isJsonObject()) {
            return null;
        }
        JsonElement element = ((JsonObject) data).get(key);
        return element == null || element.isJsonNull() ? null : gson.fromJson(element, type);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
