/*
 * Sets or clears a right-hand badge icon on a TextView according to an auth status string.
 */
package com.meltenex.yljy.utils;

import android.content.Context;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;

public class AppAuthIconUtil {

    /**
     * 显示个人认证
     *
     * @param mContext
     * @param nameView
     * @param nameReal
     */
    public static void perRealNameAuth(Context mContext, TextView nameView, String nameReal) {
        // Only AUTH_REAL_PASS shows the badge; any other value, null included, removes all
        // compound drawables.
        if (Constant.AUTH_REAL_PASS.equals(nameReal)) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_rz_sm, 0);
        } else {
            nameView.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * @param mContext
     * @param comView  显示单位实名认证
     * @param comReal
     */
    public static void companyAuth(Context mContext, TextView comView, String comReal) {
        // AUTH_REAL_PASS and "5" both show the same company icon; anything else, null included,
        // removes the drawables.
        if (Constant.AUTH_REAL_PASS.equals(comReal)) {
            comView.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.drawable.icon_qiye, 0);
        } else if ("5".equals(comReal)) {
            comView.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.drawable.icon_qiye, 0);
        } else {
            comView.setCompoundDrawables(null, null, null, null);
        }
    }
}
