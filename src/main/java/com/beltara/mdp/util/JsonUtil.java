package com.beltara.mdp.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON through Gson; an empty or null text reads as null.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
