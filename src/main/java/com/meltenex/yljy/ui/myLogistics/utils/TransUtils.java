/*
 * Turns one vehicle evaluation JSON object into the arguments of LogisticsEvaluateFrm.setEvaluate,
 * tagging the call with EVALUATE_TYPE_VEH. It pulls the evaluation list and the owner object,
 * computes a score string from five fields through AppUtils, and reads the owner's code, phones
 * and deleted flag. It then hands everything to the fragment in one call.
 */
package com.meltenex.yljy.ui.myLogistics.utils;

import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.ui.myLogistics.fragment.LogisticsEvaluateFrm;
import com.meltenex.yljy.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransUtils {

    public static void setTransEvaluate(LogisticsEvaluateFrm evaluateFrm, String ycode, JSONObject obj) {
        JSONArray evaluateArr = AbJsonUtil.getJSONArray(obj, "pingjialist");
        JSONObject ownerObj = AbJsonUtil.getJSONObject(obj, "owner");
        String yxx1 = AbStrUtil.objGetStr(obj, "yxx1");
        String yxx2 = AbStrUtil.objGetStr(obj, "yxx2");
        String yxx3 = AbStrUtil.objGetStr(obj, "yxx3");
        String yxx4 = AbStrUtil.objGetStr(obj, "yxx4");
        String sheetyun = AbStrUtil.objGetStr(obj, "sheetyun");
        String taping = AbStrUtil.objGetStr(obj, "taping");
        // taping is not one of the score inputs; it is forwarded to the fragment separately.
        String evaScore = AppUtils.getVehEvaScore(yxx1, yxx2, yxx3, yxx4, sheetyun);
        //初始化评价信息操作人
        String ownerCode = AbStrUtil.objGetStr(ownerObj, "code");
        String businessphone = AbStrUtil.objGetStr(ownerObj, "businessphone");
        String phoneno = AbStrUtil.objGetStr(ownerObj, "phoneno");
        // 1 is passed as the fallback for deleted when the owner object does not supply it.
        int deleted = AbJsonUtil.getInt(ownerObj, "deleted", 1);
        evaluateFrm.setEvaluate(evaluateArr, ycode, ownerCode, phoneno, LogisticsEvaluateFrm.EVALUATE_TYPE_VEH, businessphone, evaScore, taping, deleted);
    }
}
