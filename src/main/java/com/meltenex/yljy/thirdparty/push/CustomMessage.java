/*
 * Dispatches custom push messages whose JSON carries an integer type code. dealMessage reacts when
 * a message arrives: it may pop a tip window, send status broadcasts, open bill grab screens, send
 * a WSUtils notice, or refresh screens reached through static handles. dealWithCustomAction runs
 * only after isLogin confirms a user. It builds one intent defaulting to MainTabActNew, retargets
 * it by type and starts it; for 996 and 986 it starts a stacked pair instead. Both methods share
 * the orderhis preference as a record of bill numbers already opened.
 */
package com.meltenex.yljy.thirdparty.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.map.LocationMarkAct;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.cargotrace.OrderHomeUtils;
import com.meltenex.yljy.ui.friendCenter.FriendCenterFrm;
import com.meltenex.yljy.ui.friendCenter.NewFousMeAct;
import com.meltenex.yljy.ui.grabbill.GrabActNew;
import com.meltenex.yljy.ui.grabbill.GrabActNewCarTeam;
import com.meltenex.yljy.ui.grabbill.GrabLongActNew;
import com.meltenex.yljy.ui.myLogistics.TransDetailsAct;
import com.meltenex.yljy.ui.myLogistics.TransLessLineDetailsAct;
import com.meltenex.yljy.ui.myLogistics.TransLineDetailsAct;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.ui.startpage.NoticeActiveAct;
import com.meltenex.yljy.ui.startpage.WindowTipAct;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.MediaUtil;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.utils.WSUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessage {
    
    /**
     * Handles one message in two independent passes: a long if-else chain keyed on type, then a
     * second chain for 113, 123 and 130, so one type can act in both. A missing or non-integer
     * type makes getInt throw JSONException, which is caught and ends handling with nothing done.
     */
    public static void dealMessage(Context context,JSONObject objMsg,String msgContent){
        Log.i("CustomMessage", "dealWithCustomAction2: " + objMsg.toString());
        try {
            int type = objMsg.getInt("type");
            Log.i("CustomMessage", "dealMessage: "+type);
            // The tip fields come from the nested content object. The 990, 996, 986 and 995
            // branches below read the bill number from the top-level no key instead.
            JSONObject contentObj = AbJsonUtil.getJSONObject(objMsg, "content");
            String sound = AbStrUtil.objGetStr(contentObj, "sound");
            String billNo = AbStrUtil.objGetStr(contentObj, "no");
            Log.i("CustomMessage", "dealMessage: "+billNo);
            String category = AbStrUtil.objGetStr(contentObj, "category");
            // 弹出小提示窗
            if (!AbStrUtil.isEmpty(sound)) {
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not
                // an Activity. The tip screen gets the bill number, category and raw message text.
                Intent tipIntent = new Intent(context, WindowTipAct.class);
                tipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tipIntent.putExtra("billNo",billNo);
                tipIntent.putExtra("category",category);
                tipIntent.putExtra("msg",msgContent);
                context.startActivity(tipIntent);
            }
            /* 要处理的事件类型 */
            if(type>=988 && type<=996 || type==140){
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
                context.sendBroadcast(intent);
            }
            com.umeng.socialize.utils.Log.w("dealMessage",type+","+objMsg.toString());
            if (type == 999) {

            } else if (type == 990) {

                // arrive and no are looked up on the top-level message, not in content. Only the
                // value start triggers uploadmdp, with an empty third argument.
                if ("start".equals(AbStrUtil.objGetStr(objMsg, "arrive"))) {
                    String wlycode = AbStrUtil.objGetStr(objMsg, "no");
                    OrderHomeUtils.uploadmdp(context, wlycode, "");
                } else if ("start".equals(AbStrUtil.objGetStr(objMsg, "arrive"))) {
                }

            } else if (type == 997) {

                // A one-element startActivities call reopens the order list on the 全部 filter.
                // CLEAR_TOP and SINGLE_TOP reuse an existing instance.
                Intent[] intents = new Intent[]{
                        new Intent(context, OrderListActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("billType", "全部"),
                };
                context.startActivities(intents);
            } else if (type == 996) {
                Log.i("CustomMessage", "dealMessage995: " + objMsg.toString());
                // category comes from the content object. 4 opens GrabActNew, 6 opens
                // GrabLongActNew, and any other value does nothing for this type.
                if (category.equals("4")) {
                    // Opens the bill only if its number is not already a substring of the orderhis
                    // preference. The value then written holds just this number and a trailing
                    // comma.
                    if (((String) SpUtils.get(context, "orderhis", "")).indexOf(AbStrUtil.objGetStr(objMsg, "no")) == -1) {
                        SpUtils.put(context, "orderhis", AbStrUtil.objGetStr(objMsg, "no") + ",");
                        // startActivities stacks the order list under the grab screen, so leaving
                        // the grab screen returns to the list.
                        Intent[] intents = new Intent[]{
                                new Intent(context, OrderListActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        .putExtra("billType", "全部")
                                ,
                                new Intent(context, GrabActNew.class)
                                        .putExtra("billNo", AbStrUtil.objGetStr(objMsg, "no"))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        };
                        context.startActivities(intents);
                        // After the grab screen opens, a WSUtils message of kind 3 is sent with
                        // the bill number. The category 6 and 995 paths do the same, but 986 does
                        // not.
                        WSUtils.sendMsg(WSUtils.toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));
                    }
                } else if (category.equals("6")) {
                    // Unlike category 4, this path skips the orderhis check, so a repeated message
                    // opens GrabLongActNew again.
                    Intent[] intents = new Intent[]{
                            new Intent(context, OrderListActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .putExtra("billType", "全部")
                            ,
                            new Intent(context, GrabLongActNew.class)
                                    .putExtra("billNo", AbStrUtil.objGetStr(objMsg, "no"))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    };
                    context.startActivities(intents);
                    WSUtils.sendMsg(WSUtils.toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));
                }
            } else if (type == 986) {
                // Same orderhis check and write as the 996 category 4 path, but the top screen is
                // GrabActNewCarTeam.
                if (((String) SpUtils.get(context, "orderhis", "")).indexOf(AbStrUtil.objGetStr(objMsg, "no")) == -1) {
                    SpUtils.put(context, "orderhis", AbStrUtil.objGetStr(objMsg, "no") + ",");
                    Intent[] intents = new Intent[]{
                            new Intent(context, OrderListActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .putExtra("billType", "全部")
                            ,
                            new Intent(context, GrabActNewCarTeam.class)
                                    .putExtra("billNo", AbStrUtil.objGetStr(objMsg, "no"))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    };
                    context.startActivities(intents);
                }
            }  else if (type == 995) {
                Log.i("CustomMessage", "dealMessage995: " + objMsg.toString());

                // 995 opens GrabLongActNew with no category test and no orderhis check.
                Intent[] intents = new Intent[]{
                        new Intent(context, OrderListActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("billType", "全部")
                        ,
                        new Intent(context, GrabLongActNew.class)
                                .putExtra("billNo", AbStrUtil.objGetStr(objMsg, "no"))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                };
                context.startActivities(intents);
                WSUtils.sendMsg(WSUtils.toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));


            }else if (type == 106 || type == 107 || type == 109 || type == 110) {

                // The static handle is null-checked, so the refresh runs only when it has been
                // set.
                if (FriendCenterFrm.handle != null) {

                    FriendCenterFrm.handle.getNewCareData("rember");

                }

            } else if (type == Constant.PUSH_NOTICE_TYPE_GPS_DATA) {

                // getJSONObject and getJSONArray throw JSONException when content or point is
                // missing, which ends handling through the catch below. point holds latitude at
                // index 0 and longitude at index 1, and both are turned into strings.
                JSONObject databoj = objMsg.getJSONObject("content");
                String locname = AbStrUtil.objGetStr(databoj, "name");
                JSONArray pointArray = databoj.getJSONArray("point");
                String latitude = AbStrUtil.obj2Str(pointArray.get(0));
                String longitude = AbStrUtil.obj2Str(pointArray.get(1));
                // The refresh goes to the static hander only when it is set, with 刚刚 as the time
                // label.
                if (LocationMarkAct.hander != null)
                    LocationMarkAct.hander.refreshData(locname, latitude, longitude, "刚刚");
            } else if (type == Constant.PUSH_NOTICE_TYPE_GPS_FAIL) {

                // content is required here too; its msg text is passed to the failure refresh.
                JSONObject databoj = objMsg.getJSONObject("content");
                String failMsg = AbStrUtil.objGetStr(databoj, "msg");

                if (LocationMarkAct.hander != null)
                    LocationMarkAct.hander.refreshDataFail(failMsg);
            } else if(type==116 || type==156 || type==166 ||
                    type==157 || type==167 || type==111 || type==112
                    || type==121 || type==124 || type==130
                    || type==122 || type==115 || type==125
                    || type==114 || type==106 || type==107 || type==108
                    || type==117 || type==127
                    || type==113) {
              // 这些类型不做处理
            } else  if (type >200 && type<300){
                // The bounds are strict: 201 to 299 match, 200 and 300 do not. Only 201 plays the
                // changtu3 sound before the bill status broadcast.
                if(type==201){
                    MediaUtil.getInstance().play(R.raw.changtu3,context);
                }
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
                context.sendBroadcast(intent);
            } else if (type == 140) {
                // 140 reaches this branch after the range check above has already sent the bill
                // status broadcast, so it produces both broadcasts.
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_BALANCE_DATA_UPDATE);
                context.sendBroadcast(intent);
            } else if (type == 158) {
                JSONObject conObj = AbJsonUtil.getJSONObject(objMsg, "content");
                String srcPhone = AbStrUtil.objGetStr(conObj, "fromwho");
              
            }
            // This second chain runs after the first whichever branch matched. 113 and 123
            // broadcast a vehicle update only when content carries a non-empty tc.
            if(type==113 || type==123){
                JSONObject contentObj1 = AbJsonUtil.getJSONObject(objMsg, "content");
                String tc = AbStrUtil.objGetStr(contentObj1, "tc");
                if(!AbStrUtil.isEmpty(tc)){
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
                    intent.putExtra("actionFlag","transUpdate");
                    context.sendBroadcast(intent);
                }
            }else if (type == 130) {
                // 130 is ignored by the first chain, so this BROADCAST_PAYWORD_UPDATE broadcast is
                // its only effect.
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_PAYWORD_UPDATE);
                context.sendBroadcast(intent);
            } else {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 处理自定义TPush消息，如订单消息.
     */
    public static void dealWithCustomAction(Context context,JSONObject objMsg) {
        // Starts at most one screen for the message, or a stacked pair for 996 and 986. A message
        // without type starts nothing. Branches retarget the default intent with setClass, which
        // keeps NEW_TASK, or set it to null so nothing launches. Any exception, null-pointer ones
        // included, is caught and printed.
        Intent intent;
        // When isLogin returns false it has already opened the main screen, so that screen is the
        // only visible result.
        if (!isLogin(context)) {
            return;
        }
        //登陆状态，可以操作intent
        intent = new Intent(context, MainTabActNew.class);
        // 将 action 交给activity处理.
        intent = new Intent(context, MainTabActNew.class);
        // NEW_TASK stays on the intent through every setClass below, which lets it start from a
        // non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.i("CustomMessage", "dealWithCustomAction1: " + objMsg.toString());
        try {
            if (objMsg.has("type")) {
                int type = objMsg.getInt("type");
                /* 要处理的事件类型 */
                if (type == 998) {
                    // 998 reads title, content and url from msgobj and opens NoticeActiveAct with
                    // them as share extras.
                    JSONObject msgobj = AbJsonUtil.getJSONObject(objMsg, "msgobj");
                    String hd_title = AbStrUtil.objGetStr(msgobj, "title");
                    String hd_content = AbStrUtil.objGetStr(msgobj, "content");
                    String hd_url = AbStrUtil.objGetStr(msgobj, "url");

                    intent.setClass(context, NoticeActiveAct.class);
                    intent.putExtra("shareUrl", hd_url);
                    intent.putExtra("shareTitle", hd_title);
                    intent.putExtra("shareContent", hd_content);
                } else if (type == 996) {
                    // Unlike dealMessage, there is no category test here. Every 996 goes to
                    // GrabActNew after the same orderhis check, and no WSUtils message is sent.
                    if (((String) SpUtils.get(context, "orderhis", "")).indexOf(AbStrUtil.objGetStr(objMsg, "no")) == -1) {

                        SpUtils.put(context, "orderhis", AbStrUtil.objGetStr(objMsg, "no") + ",");
                        Intent[] intents = new Intent[]{
                                new Intent(context, OrderListActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        .putExtra("billType", "全部")
                                ,
                                new Intent(context, GrabActNew.class)
                                        .putExtra("billNo", AbStrUtil.objGetStr(objMsg, "no"))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        };
                        context.startActivities(intents);
                    }
                    // Returning skips the final startActivity, so the default intent never
                    // launches for 996, even when the bill was already seen.
                    return;
                } else if (type == 986) {
                    if (((String) SpUtils.get(context, "orderhis", "")).indexOf(AbStrUtil.objGetStr(objMsg, "no")) == -1) {

                        SpUtils.put(context, "orderhis", AbStrUtil.objGetStr(objMsg, "no") + ",");

                        Intent[] intents = new Intent[]{
                                new Intent(context, OrderListActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        .putExtra("billType", "全部")
                                ,
                                new Intent(context, GrabActNewCarTeam.class)
                                        .putExtra("billNo", AbStrUtil.objGetStr(objMsg, "no"))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        };
                        context.startActivities(intents);
                    }
                    // Same early return as 996, so a 986 bill that was already seen opens nothing.
                    return;
                } else if (type == 994) {
                    intent.setClass(context, OrderListActivity.class);
                    // addFlags keeps NEW_TASK from before and adds CLEAR_TOP and SINGLE_TOP, so an
                    // existing order list is brought forward.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("billType", "全部");
                } else if ( type == 989 || type == 990 ||
                        type == 988 || type == 988 ||
                        type == 991 || type == 992 ||
                        type == 993) {

                    // 988 to 993 are handled the same way as 994.
                    intent.setClass(context, OrderListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("billType", "全部");
                } else if (type == 106 || type == 107 || type == 109 || type == 110) {

                    //关注信息，跳转关注好友列表
                    intent.setClass(context, NewFousMeAct.class);
                    // Besides opening NewFousMeAct, the friend centre reloads its data when its
                    // static handle is set.
                    if (FriendCenterFrm.handle != null) {
                        FriendCenterFrm.handle.reLoadData();
                    }
                } else if (type > 200 && type < 300) {

                    //运货路程相关
                    JSONObject contentObj = AbJsonUtil.getJSONObject(objMsg, "content");
                    String billNo = AbStrUtil.objGetStr(contentObj, "no");
                    String category = AbStrUtil.objGetStr(contentObj, "category");
                    String fromwho = AbStrUtil.objGetStr(contentObj, "fromwho");
                    // The intent stays aimed at MainTabActNew and carries billno and category only
                    // when both are non-empty; otherwise nothing launches.
                    if (!AbStrUtil.isEmpty(billNo) && !AbStrUtil.isEmpty(category)) {
                        intent.putExtra("billno", billNo);
                        intent.putExtra("category", category);
                    }else{
                        intent = null;
                    }
                } else if(type==113 || type==123){
                    JSONObject contentObj = AbJsonUtil.getJSONObject(objMsg, "content");
                    String tc = AbStrUtil.objGetStr(contentObj, "tc");
                    // Without tc there is no detail to open, so the intent is dropped.
                    if(!AbStrUtil.isEmpty(tc)){
                        intent.setClass(context, TransDetailsAct.class);
                        intent.putExtra("code", tc);
                    }else{
                        intent = null;
                    }
                }else if(type==999){
                    // 999 reads tc, category and fromwho from the top level of the message, not
                    // from content.
                    JSONObject contentObj = objMsg;
                    String tc = AbStrUtil.objGetStr(contentObj, "tc");
                    String category = AbStrUtil.objGetStr(contentObj, "category");
                    com.umeng.socialize.utils.Log.w("dealWithCustomAction", "群发通知"+category+","+tc);
                    if(!AbStrUtil.isEmpty(tc) && !AbStrUtil.isEmpty(category)){
                        String fromwho = AbStrUtil.objGetStr(contentObj, "fromwho");
                        // isLogin returned true only after getCurrentUser gave a user with a
                        // non-empty mcode. A sender equal to that mcode marks the screen with
                        // isown true.
                        String mcode = AppUtils.getCurrentUser(context).getMcode();
                        if(fromwho.equals(mcode)){
                            intent.putExtra("isown",true);
                        }

                        // Category picks the target: 0 opens TransDetailsAct, 1
                        // TransLineDetailsAct, and 3 TransLessLineDetailsAct. 2 and any other
                        // value keep MainTabActNew.
                        if(category.equals("0")){
                            intent.setClass(context, TransDetailsAct.class);
                        }
                        if(category.equals("1")){
                            intent.setClass(context, TransLineDetailsAct.class);
                        }
                        if(category.equals("2")){
                            // Category 2 passes the bill number twice: inside a bundle with an
                            // empty wlyCode, and as a plain billno extra.
                            Bundle params=new Bundle();
                            params.putString("billno", tc);
                            params.putString("wlyCode","");
                            intent.putExtra("bundle", params);
                            intent.putExtra("billno", tc);
                        }
                        if(category.equals("3")){
                            intent.setClass(context, TransLessLineDetailsAct.class);
                        }
                        // code is set to tc for every category, including those that stay on the
                        // main screen.
                        intent.putExtra("code", tc);
                    }else{
                        intent = null;
                    }
                } else {
                    // Unlisted types launch nothing.
                    intent = null;
                }

                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns whether a user with a non-empty mcode is stored. If not, it first opens
     * MainTabActNew with NEW_TASK and RESET_TASK_IF_NEEDED.
     */
    private static boolean isLogin(Context context) {
        UserInfo userinfo = AppUtils.getCurrentUser(context);
        if (userinfo == null || AbStrUtil.isEmpty(userinfo.getMcode())) {
            Intent mainIntent = new Intent(context, MainTabActNew.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(mainIntent);
            return false;
        } else {
            // The running-service check matches by the fully qualified class name as a string, so
            // renaming or moving UpLocationService needs this literal updated.
            if (!AppUtils.isServiceWork(context,"com.meltenex.yljy.service.UpLocationService")) {
                userinfo.getVeh();
            }
            return true;
        }
    }
}
