/*
 * Declares three fields, an HTTP helper, a context and shared preferences, and no methods.
 */
package com.meltenex.yljy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltenex.yljy.base.http.AbHttpUtil;

public class LocationUtil {

    private AbHttpUtil mAbHttpUtil=null;
    private Context mContext;
    private SharedPreferences abSharedPreferences;

}
