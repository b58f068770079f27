/*
 * Shows or clears an authentication icon at the right edge of a TextView, based on a status string
 * compared with Constant.AUTH_REAL_PASS.
 */
package com.meltenex.yljy.util;

import android.content.Context;
import android.widget.TextView;

import com.meltenex.base.common.Constant;
import com.meltenex.yljy.R;

public class AppAuthIconUtil {
    /**
     * AUTH_REAL_PASS and "5" both show the same company icon. Any other value, null included,
     * clears the view's compound drawables on all four sides.
     */
    public static void companyAuth(Context mContext, TextView comView, String comReal) {
        if (Constant.AUTH_REAL_PASS.equals(comReal)) {
            comView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_qiye, 0);
        } else if ("5".equals(comReal)) {
            comView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_qiye, 0);
        } else {
            comView.setCompoundDrawables(null, null, null, null);
        }
    }

    public static void perRealNameAuth(Context mContext, TextView nameView, String nameReal) {
        if (Constant.AUTH_REAL_PASS.equals(nameReal)) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_rz_sm, 0);
        } else {
            nameView.setCompoundDrawables(null, null, null, null);
        }
    }
}
