/*
 * Static helpers for bill actions. uploadmdp and unload each request a location and pass the
 * resulting BDLocation to MockLocation.init. costChange posts a fee change to api/sheetdo/ and, on
 * success, broadcasts the bill-status update that NewBillStateActivity reloads on.
 */
package com.meltenex.yljy.ui.cargotrace;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.thirdparty.map.MapUtils;
import com.meltenex.yljy.thirdparty.mdp.mdpmodel.MockLocation;

import org.jetbrains.annotations.NotNull;

public class OrderHomeUtils {
    /**
     * 定位成功后用该位置初始化模拟定位
     */
    public static void uploadmdp(Context context, String no, String oper) {
        MapUtils mapUtils = new MapUtils(context);
        mapUtils.startLoc(new LocaListener() {
            @Override
            public void onLocResult(@NotNull BDLocation bdLocation) {
                StartPickup(context, no, bdLocation, "checkgoodsnew");
            }
        }, -1);
    }

    /**
     * The call inside resolves to the private overload that takes a BDLocation, so it does not
     * recurse.
     */
    public static void unload(Context context, String no, String oper) {
        MapUtils mapUtils = new MapUtils(context);
        mapUtils.startLoc(new LocaListener() {
            @Override
            public void onLocResult(@NotNull BDLocation bdLocation) {
                unload(context, no, bdLocation, "checkgoodsnew");
            }
        }, -1);
    }

    private static void StartPickup(Context context, String no, BDLocation bdLocation, String oper) {
        MockLocation.init(bdLocation);
    }

    private static void unload(Context context, String no, BDLocation bdLocation, String oper) {

        MockLocation.init(bdLocation);

    }

    /**
     * diffprice is always "0". Type "changefee1" adds empty weight, pieces and startstandard; any
     * other type adds empty endstandard, upstairs and overtime.
     */
    private static void costChange(Context context, String type, String no) {
        AbRequestParams params = new AbRequestParams();
        params.put("no", no);
        params.put("oper", type);
        params.put("diffprice", "0");
        if (type.equals("changefee1")) {
            params.put("weight", "");
            params.put("pieces", "");
            params.put("startstandard", "");
        } else {
            params.put("endstandard", "");
            params.put("upstairs", "");
            params.put("overtime", "");
        }
        AbHttpUtil.getInstance(context).post2("api/sheetdo/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // Broadcasts on every success callback whatever the content. The failure callback does
            // nothing.
            @Override
            public void onSuccess(int statusCode, String content) {
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
                context.sendBroadcast(intent);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });
    }
}
