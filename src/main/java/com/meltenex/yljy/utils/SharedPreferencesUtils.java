/*
 * Stores objects as JSON strings in the "app_share" preferences file. A single object goes in as
 * one string under its key and comes back through getEntity. A list goes in as a string set and
 * comes back through getEntitys in no fixed order. All writes use apply, which updates memory at
 * once and writes to disk in the background.
 */
package com.meltenex.yljy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 数据持久化
 */

public class SharedPreferencesUtils {


    /**
     * 存入实体方法
     *
     * @param objEntity
     */
    public static void saveEntity(Context mContext, String key, Object objEntity) {
        SharedPreferences abSharedPreferences = mContext.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = abSharedPreferences.edit();
        editor.putString(key, AbJsonUtil.toJson(objEntity));
        editor.apply(); //是.apply()  不是.commit();
    }

    /**
     * 存入实体方法
     *
     * @param entitys
     */
    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public static void saveEntitys(Context mContext, String key, List<?> entitys) {
        SharedPreferences abSharedPreferences = mContext.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = abSharedPreferences.edit();
        // A null or empty list writes null under the key, which removes it, so getEntitys then
        // returns an empty list.
        if (entitys == null || entitys.size() == 0) {
            editor.putString(key, null);
            editor.apply();
            return;
        }
        // A HashSet keeps no order and drops identical JSON, so two equal objects are stored once.
        Set<String> datas = new HashSet<String>();
        for (int i = 0; i < entitys.size(); i++) {
            datas.add(AbJsonUtil.toJson(entitys.get(i)));
        }
        editor.putStringSet(key, datas);
        editor.apply(); //是.apply()  不是.commit();
    }

    /**
     * Returns an empty list, never null, when nothing is stored under the key.
     */
    public static List<Object> getEntitys(Context mContext, String key, Class clazz) {
        SharedPreferences abSharedPreferences = mContext.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
        Set<String> datas = abSharedPreferences.getStringSet(key, null);
        List<Object> list = new ArrayList<Object>();
        if (datas == null || datas.size() == 0) {
            return list;
        }
        Iterator<String> iterator = datas.iterator();

        while (iterator.hasNext()) {
            String json = iterator.next();
            list.add(AbJsonUtil.fromJson(json, clazz));
        }

        return list;
    }

    /**
     * 获取实体.
     *
     * @param key
     * @return
     */
    public static Object getEntity(Context mContext, String key, Class clazz) {
        Object entity = null;
        // A null context yields null instead of an exception.
        if (mContext != null) {
            SharedPreferences abSharedPreferences = mContext.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
            String jsonString = abSharedPreferences.getString(key, null);
            // An empty stored string and a missing key both yield null.
            if (!AbStrUtil.isEmpty(jsonString)) {
                entity = AbJsonUtil.fromJson(jsonString, clazz);
            }
        }
        return entity;
    }

    public static void delObj(Context mContext, String key) {
        SharedPreferences abSharedPreferences = mContext.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = abSharedPreferences.edit();
        // Writing null removes the key, so getEntity and getEntitys both then treat it as absent.
        editor.putString(key, null);
        editor.apply(); //是.apply()  不是.commit();
    }

}
