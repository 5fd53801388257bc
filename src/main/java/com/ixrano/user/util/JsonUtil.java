/*
 * All calls share one Gson instance. The Class overload suits plain types, and the Type overload
 * suits generic types such as lists.
 */
package com.ixrano.user.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson 解析；JSON 不合法时返回 null
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> c) {
        try {
            return GSON.fromJson(json, c);
        } catch (JsonParseException e) {
            // Callers get null here, and also when Gson returns null for null or empty input.
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
