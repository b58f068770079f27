/*
 * Turns a waybill's numeric status into a Chinese display label, and an action key into a button
 * caption. The label depends on three inputs: whether the viewer is the sender, whether toflag is
 * "0", and the status code. The Context overload works out the sender flag by comparing the
 * logged-in user's mcode with the bill's sender code, then delegates.
 */
package com.meltenex.yljy.wayBills;

import android.content.Context;

import com.meltenex.yljy.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class BillStatus {

    /**
     * Any isSender other than "1", including null, takes the non-sender branch. Any toflag other
     * than "0", including null, takes the second switch of its branch, and codes not listed there
     * yield "未知状态".
     */
    public static String getStatusString(String isSender, String toflag, int status){
        String statusString ="";

        if ("1".equals(isSender)){ // 是发货人

            // The toflag "0" tables know only codes 10, 70, 80, 90, 100 and 110, so codes 20, 30
            // and 40 fall to the unknown label here.
            if ("0".equals(toflag)){ //承运
                switch (status){
                    // Code 10 reads differently by role: isSender "1" with toflag "0" gives "已承运",
                    // while the non-sender case below gives "待发车".
                    case 10:
                        statusString="已承运";
                        break;
                    case 70:
                        statusString="已发车";
                        break;
                    case 80:
                        statusString="已回单";
                        break;
                    case 90:
                        statusString="待评价";
                        break;
                    case 100:
                        statusString="已评价";
                        break;
                    case 110:
                        statusString="已关闭";
                        break;
                    default:
                        statusString="未知状态";
                }

            }else { //发货

                // This toflag table adds codes 20, 30 and 40; for example, isSender "1", toflag
                // "1" and status 20 give "已报价".
                switch (status){
                    case 10:
                        statusString="等待报价";
                        break;
                    case 20:
                        statusString="已报价";
                        break;
                    case 30:
                        statusString="已承运";
                        break;
                    case 40:
                        statusString="转单中";
                        break;
                    case 70:
                        statusString="已发车";
                        break;
                    case 80:
                        statusString="已回单";
                        break;
                    case 90:
                        statusString="待评价";
                        break;
                    case 100:
                        statusString="已评价";
                        break;
                    case 110:
                        statusString="已关闭";
                        break;

                    default:
                        statusString="未知状态";
                }
            }

        }else { //非发货人

            if ("0".equals(toflag)){ //承运
                switch (status){
                    case 10:
                        statusString="待发车";
                        break;
                    case 70:
                        statusString="已发车";
                        break;
                    case 80:
                        statusString="已回单";
                        break;
                    case 90:
                        statusString="待评价";
                        break;
                    case 100:
                        statusString="已评价";
                        break;
                    case 110:
                        statusString="已关闭";
                        break;
                    default:
                        statusString="未知状态";
                }

            }else { //发货

                switch (status){
                    case 10:
                        statusString="等待报价";
                        break;

                    // Only code 20 differs from the sender's table: the sender sees "已报价", while
                    // others see "待确认承运".
                    case 20:
                        statusString="待确认承运";
                        break;
                    case 30:
                        statusString="已承运";
                        break;
                    case 40:
                        statusString="转单中";
                        break;
                    case 70:
                        statusString="已发车";
                        break;
                    case 80:
                        statusString="已回单";
                        break;
                    case 90:
                        statusString="待评价";
                        break;
                    case 100:
                        statusString="已评价";
                        break;
                    case 110:
                        statusString="已关闭";
                        break;
                    default:
                        statusString="未知状态";
                }
            }

        }
        return statusString;
    }

    public static String getStatusString(Context mContext, String sendercode,String toflag, int status){
        String isSender= "0";
        // The current user's mcode must be non-null, since equals is called on it. A null or
        // different sendercode leaves isSender as "0"; for example, user mcode "A" with sendercode
        // "B" gives the non-sender labels.
        if(AppUtils.getCurrentUser(mContext).getMcode().equals(sendercode)){
            isSender= "1";
        }
        return getStatusString(isSender,toflag,status);
    }

    public static String getOperName(String todo) {
        // The map is rebuilt on every call. A key that is not in it, or null, returns null rather
        // than a default caption.
        Map<String,String> nameMap=new HashMap<String,String>();
        nameMap.put("contract","选择承运人");
        nameMap.put("evaluate","评价");
        nameMap.put("archive","归档");
        nameMap.put("start","发车");
        nameMap.put("receipt","回单");
        nameMap.put("transfer","转派");
        nameMap.put("quote","我能接单");
        nameMap.put("reply","回复");
        return nameMap.get(todo);
    }


}
