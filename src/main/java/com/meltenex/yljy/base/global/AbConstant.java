package com.meltenex.yljy.base.global;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meltenex.yljy.bean.DictBean;
import com.meltenex.yljy.utils.SpUtils;

/**
 * The app's dictionary as the start stored it ("dictbean": the api/getdict/ reply).
 */
public class AbConstant {

    /** The stored dictionary, or null before one was loaded. */
    public static DictBean getDict(Context context) {
        String json = (String) SpUtils.get(context, "dictbean", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, DictBean.class);
    }
}
