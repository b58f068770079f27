/*
 * Static helpers that request one location fix, report it for a waybill number through MdpUtils
 * (pickup or unload), and on success post a cost-change request to api/sheetdo/. When that request
 * succeeds, they broadcast a bill-status update. Control runs from uploadmdp or unload, through a
 * location callback, into the matching private method and then into costChange. Every step is
 * asynchronous and chained by callbacks, so nothing has finished when a public method returns. No
 * state is kept between calls.
 */
package com.meltenex.yljy.cargotrace;

import android.content.Context;
import android.content.Intent;

import com.beltara.mdp.model.Location;
import com.baidu.location.BDLocation;
import com.meltenex.base.common.Constant;
import com.meltenex.base.http.AbHttpUtil;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.map.MapUtils;
import com.meltenex.yljy.mdp.MdpUtils;
import com.meltenex.yljy.mdp.mdpmodel.MockLocation;
import com.meltenex.yljy.utilAct.pictureSelect.common.ToastUtils;

import org.jetbrains.annotations.NotNull;

public class OrderHomeUtils {
    /**
     * The operation handed down the chain is the literal "checkgoodsnew", so calls made from here
     * always take the else branch in costChange.
     */
    public static void uploadmdp(final Context context, final String no, final String oper) {
        new MapUtils(context).startLoc(new LocaListener() {
            @Override
            public void onLocResult(@NotNull BDLocation location) {
                StartPickup(context, no, location, "checkgoodsnew");
            }
        }, -1);
    }

    public static void unload(final Context context, final String no, final String oper) {
        new MapUtils(context).startLoc(new LocaListener() {
            @Override
            public void onLocResult(@NotNull BDLocation location) {
                unload(context, no, location, "checkgoodsnew");
            }
        }, -1);
    }


    private static void StartPickup(final Context context, final String no, BDLocation loc, final String oper) {
        // The Baidu fix is wrapped into the Location type that MdpUtils expects; the private
        // unload below converts it the same way.
        Location unloadLocation = MockLocation.init(loc);
        MdpUtils.pickup(context, no, unloadLocation, new MdpUtils.MDPListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showCenterToastMessage(context, "运单卸货成功");
                // Only a successful report leads to the fee request. On failure the code and
                // message are joined into one toast and the chain stops there.
                costChange(context, oper, no);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.showCenterToastMessage(context, code + msg);
            }
        });
    }

    private static void unload(final Context context, final String no, BDLocation loc, final String oper) {
        Location unloadLocation = MockLocation.init(loc);
        MdpUtils.unload(context, no, unloadLocation, new MdpUtils.MDPListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showCenterToastMessage(context, "运单卸货成功");
                costChange(context, oper, no);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.showCenterToastMessage(context, code + msg);
            }
        });
    }


    /**
     * Builds the form for api/sheetdo/: no, oper and diffprice are always sent, with diffprice
     * fixed at "0". The remaining fee fields are sent as empty strings.
     */
    private static void costChange(final Context context, String type, String no) {
        AbRequestParams params = new AbRequestParams();

        params.put("no", no);
        params.put("oper", type);
        params.put("diffprice", "0");

        // Example: oper "changefee1" adds weight, pieces and startstandard. Any other value,
        // including "checkgoodsnew" from the callers above, adds endstandard, upstairs and
        // overtime. A null type would throw here.
        if (type.equals("changefee1")) {
            params.put("weight", "");//重量差
            params.put("pieces", "");//件数差
            params.put("startstandard", "");//起步价差
        } else {
            params.put("endstandard", "");//尾程标准
            params.put("upstairs", "");//上楼费
            params.put("overtime", "");//超时费
        }

        AbHttpUtil.getInstance(context).post2("api/sheetdo/", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            // A successful response sends the bill-status broadcast so receivers registered for
            // that action can react; the response body is not read. onFailure sends nothing.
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
