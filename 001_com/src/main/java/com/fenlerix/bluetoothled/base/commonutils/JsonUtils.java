/*
 * Wraps one shared Gson instance that turns objects into JSON text and parses JSON text back into
 * a given type.
 */
package com.fenlerix.bluetoothled.base.commonutils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 封装
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
