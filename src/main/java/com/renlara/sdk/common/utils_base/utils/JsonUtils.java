/*
 * Wraps one shared Gson instance for JSON in both directions. The parse methods catch every
 * exception and log it, returning null instead, or an empty map from string2Map. Callers therefore
 * check results rather than catch exceptions.
 */
package com.renlara.sdk.common.utils_base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * @return null for malformed JSON
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    /**
     * @return null for malformed JSON
     */
    public static Object fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    public static Map<String, Object> getMapForJson(String json) {
        return string2Map(json);
    }

    /**
     * A JSON object as a map; an empty map for null or malformed JSON.
     */
    public static Map<String, Object> string2Map(String json) {
        Map<String, Object> map = null;
        try {
            // Gson reads JSON numbers in an Object map as Double, so {"level":3} gives 3.0.
            map = GSON.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // Gson also returns null for null or empty input, so this one check covers every case
        // where no map was parsed.
        return map == null ? new HashMap<String, Object>() : map;
    }
}
