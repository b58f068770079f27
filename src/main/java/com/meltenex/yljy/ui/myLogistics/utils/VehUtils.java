/*
 * Marks four credential labels on a vehicle row from the first four characters of its flag string:
 * position 0 drives gpsFlagView, 1 drives xinFlagView, 2 drives shangxianFlagView and 3 drives
 * huoxianFlagView. A "1" gives the label the approved icon, normal paint and black text. Any other
 * character gives it the failed icon, strike-through and the text_not_click color. For example,
 * "0110..." marks xin and shangxian and strikes through gps and huoxian.
 */
package com.meltenex.yljy.ui.myLogistics.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.util.AbStrUtil;

/**
 * 车辆操作类
 */
public class VehUtils {

    /**
     * 车辆信用验证标识
     * 
     * @param vehcileFlag
     * @param gpsFlagView
     * @param xinFlagView
     * @param shangxianFlagView
     * @param huoxianFlagView
     */
    public static void vehScoreFlag(Context context, String vehcileFlag, TextView gpsFlagView, TextView xinFlagView, TextView shangxianFlagView, TextView huoxianFlagView) {
        // An empty flag is replaced by zeros, so all four labels render as not met. A non-empty
        // flag shorter than four characters makes substring throw.
        if (AbStrUtil.isEmpty(vehcileFlag)) {
            System.out.println("vehcileFlag 错误！" + vehcileFlag);
            vehcileFlag = "0000000000000000000";
        }
        // Both drawables are loaded once, and the same instances are set on every label that needs
        // them.
        Drawable rzDrawable = context.getResources().getDrawable(R.mipmap.icon_list_status_shtg);
        Drawable rznDrawable = context.getResources().getDrawable(R.mipmap.icon_list_status_shsb);
        // 图标位置依次为左，上，右，下
        // 0:{gps, 信, 上线保险, 货物保险}
        if (vehcileFlag.substring(0, 1).equals("1")) {
            gpsFlagView.setCompoundDrawablesWithIntrinsicBounds(rzDrawable, null, null, null);
            // setFlags replaces the whole flag set, which removes a strike-through left over from
            // an earlier failed state on a reused view.
            gpsFlagView.getPaint().setFlags(0);
            gpsFlagView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            gpsFlagView.setCompoundDrawablesWithIntrinsicBounds(rznDrawable, null, null, null);
            // Strike-through becomes the only paint flag.
            gpsFlagView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            gpsFlagView.setTextColor(context.getResources().getColor(R.color.text_not_click));
        }
        if (vehcileFlag.substring(1, 2).equals("1")) {
            xinFlagView.setCompoundDrawablesWithIntrinsicBounds(rzDrawable, null, null, null);
            xinFlagView.getPaint().setFlags(0);
            xinFlagView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            xinFlagView.setCompoundDrawablesWithIntrinsicBounds(rznDrawable, null, null, null);
            xinFlagView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            xinFlagView.setTextColor(context.getResources().getColor(R.color.text_not_click));
        }

        if (vehcileFlag.substring(2, 3).equals("1")) {
            shangxianFlagView.setCompoundDrawablesWithIntrinsicBounds(rzDrawable, null, null, null);
            shangxianFlagView.getPaint().setFlags(0);
            shangxianFlagView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            shangxianFlagView.setCompoundDrawablesWithIntrinsicBounds(rznDrawable, null, null, null);
            shangxianFlagView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            shangxianFlagView.setTextColor(context.getResources().getColor(R.color.text_not_click));
        }
        if (vehcileFlag.substring(3, 4).equals("1")) {
            huoxianFlagView.setCompoundDrawablesWithIntrinsicBounds(rzDrawable, null, null, null);
            huoxianFlagView.getPaint().setFlags(0);
            huoxianFlagView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            huoxianFlagView.setCompoundDrawablesWithIntrinsicBounds(rznDrawable, null, null, null);
            huoxianFlagView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            huoxianFlagView.setTextColor(context.getResources().getColor(R.color.text_not_click));
        }
    }
}
