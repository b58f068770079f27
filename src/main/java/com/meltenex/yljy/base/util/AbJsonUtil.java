package com.meltenex.yljy.base.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * JSON helpers: null-safe reads from org.json objects, Gson conversion, JSON files from assets.
 */
public class AbJsonUtil {

    /** The field as an object; null when the parent is null or the field is absent, JSON null or not an object. */
    public static JSONObject getJSONObject(JSONObject obj, String key) {
        return obj == null ? null : obj.optJSONObject(key);
    }

    /** The field as an array; null when the parent is null or the field is absent, JSON null or not an array. */
    public static JSONArray getJSONArray(JSONObject obj, String key) {
        return obj == null ? null : obj.optJSONArray(key);
    }

    public static int getInt(JSONObject obj, String key, int defaultValue) {
        if (obj == null || !obj.has(key) || obj.isNull(key)) {
            return defaultValue;
        }
        return obj.optInt(key, defaultValue);
    }

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object fromJson(String json, TypeToken<?> typeToken) {
        try {
            return new Gson().fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text of a file in the app's assets; "" when it can't be read. */
    public static String getJson(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** A JSON text as an object; an empty object when it is no JSON object. */
    public static JSONObject str2json(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** A value read from a JSON reply (an object, or its text) as an object. */
    public static JSONObject obj2JSONObject(Object obj) {
        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        }
        return str2json(obj == null ? "" : obj.toString());
    }
}
