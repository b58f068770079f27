/*
 * Turns a missing string into empty text: null, empty or the literal "null" become "".
 */
package com.meltenex.yljy.ui.grabbill;

import android.text.TextUtils;

public class TextUtil {
    public static String checkT(String str) {
        if (str == null || TextUtils.isEmpty(str) || str.equals("null")) {
            return "";
        }
        return str;
    }
}
