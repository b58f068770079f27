/*
 * Turns push-message JSON into app reactions, keyed by the integer "type" field. dealMessage
 * handles a message as it arrives: it may pop a tip window, send app broadcasts that let open
 * screens refresh, update local data, or open bill grabbing screens. dealWithCustomAction handles
 * the message when the user acts on it: after isLogin confirms a stored user, it builds one Intent
 * whose target depends on the type and starts it. Both paths share the "orderhis" preference as a
 * record of bill numbers already opened, so a bill number already recorded there does not reopen
 * its grab screens through either path.
 */
package com.meltenex.yljy.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.meltenex.base.common.Constant;
import com.meltenex.base.common.InitBaseData;
import com.meltenex.base.util.AbJsonUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.cargotrace.OrderHomeUtils;
import com.meltenex.yljy.dao.CareHistoryDao;
import com.meltenex.yljy.entity.CareHistoryEntity;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.friendCenter.FriendCenterFrm;
import com.meltenex.yljy.friendCenter.NewFousMeAct;
import com.meltenex.yljy.map.LocationMarkAct;
import com.meltenex.yljy.myLogistics.TransDetailsAct;
import com.meltenex.yljy.myLogistics.TransLessLineDetailsAct;
import com.meltenex.yljy.myLogistics.TransLineDetailsAct;
import com.meltenex.yljy.startNew.MainTabActNew;
import com.meltenex.yljy.startNew.cityfreight.AllocateCarAct;
import com.meltenex.yljy.startNew.grabbill.GrabActNew;
import com.meltenex.yljy.startNew.grabbill.GrabActNewCarTeam;
import com.meltenex.yljy.startNew.grabbill.GrabLongActNew;
import com.meltenex.yljy.startNew.myutils.SpUtils;
import com.meltenex.yljy.startNew.splash.NoticeActiveAct;
import com.meltenex.yljy.startNew.splash.WindowTipAct;
import com.meltenex.yljy.startNew.websocket.WSUtils;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.MediaUtil;
import com.meltenex.yljy.wayBills.BillDetailsAct;
import com.meltenex.yljy.wayBills.DefinedBillDetailsAct;
import com.meltenex.yljy.wayBills.MyBillsAct;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no instance state; the state used here lives in shared
 * preferences, the care history database and the static handles of other screens.
 */
public class CustomMessage {


    /**
     * Handles an incoming message in stages: an optional tip window when content carries a
     * "sound", a range-based bill status broadcast, then one branch chosen by type. msgContent is
     * only forwarded to the tip window as its "msg" extra. The context may be any Context, which
     * is why every activity started here carries FLAG_ACTIVITY_NEW_TASK.
     */
    public static void dealMessage(Context context, JSONObject objMsg, String msgContent) {
        JSONObject obj = objMsg;
        Log.i("CustomMessage", "dealWithCustomAction2: " + obj.toString());
        try {
            // getInt throws JSONException when "type" is missing or not numeric; the catch at the
            // end swallows it, so such a message produces no tip window, broadcast or screen.
            int type = obj.getInt("type");
            Log.i("CustomMessage", "dealMessage: " + type);
            // The "content" object supplies sound, no and category for the tip window and the
            // category test of type 996; the type branches below read the bill number from the top
            // level of the message instead.
            JSONObject contentObj_ = AbJsonUtil.getJSONObject(obj,"content");
            String sound = AbStrUtil.objGetStr(contentObj_,"sound");
            String billNo = AbStrUtil.objGetStr(contentObj_,"no");
            Log.i("CustomMessage", "dealMessage: "+ billNo);
            String category = AbStrUtil.objGetStr(contentObj_,"category");

            // The tip window shows for any type as long as content has a non-empty "sound", before
            // and apart from the type-specific handling below.
            if (!AbStrUtil.isEmpty(sound)){
                Intent tipIntent = new Intent(context, WindowTipAct.class);
                tipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tipIntent.putExtra("billNo",billNo);
                tipIntent.putExtra("category",category);
                tipIntent.putExtra("msg",msgContent);
                context.startActivity(tipIntent);
            }

            // The range covers types 988 through 996 inclusive, plus 140. For example, type 990
            // sends this broadcast and then also runs its own branch below, and type 140 gets this
            // bill status broadcast here and a balance broadcast later in the chain.
            if ((type >= 988 && type <= 996) || type == 140) {
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
                context.sendBroadcast(intent);
            }
            com.umeng.socialize.utils.Log.w("dealMessage", type + "," + objMsg.toString());
            // The if/else chain below stops at the first matching type, so a type listed in two
            // branches only gets the earlier one; 106 and 107 appear more than once. Types 113,
            // 123 and 130 are checked again after the chain.
            if (type == 999) {

            }else if (type==990){
                // Only an "arrive" value of "start" calls uploadmdp, passing the top-level bill
                // number and an empty third argument.
                if ("start".equals(AbStrUtil.objGetStr(objMsg, "arrive"))) {
                    OrderHomeUtils.uploadmdp(context, AbStrUtil.objGetStr(objMsg, "no"), "");
                } else if ("start".equals(AbStrUtil.objGetStr(objMsg, "arrive"))) {
                }
            }else if (type==997){
                // Starting two intents together puts the bill list, with billType "全部", beneath
                // the allocation screen, so leaving the allocation screen returns to the list.
                // CLEAR_TOP with SINGLE_TOP reuses an existing list instance instead of stacking
                // another one.
                Intent[] intents = new Intent[]{
                        new Intent(context, MyBillsAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("billType", "全部"),
                        new Intent(context, AllocateCarAct.class).putExtra("objid",AbStrUtil.objGetStr(objMsg, "no")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                };
                context.startActivities(intents);

            }else if (type==996){
                Log.i("CustomMessage", "dealMessage995: "+ obj.toString());
                // category comes from content. Values other than "4" and "6" open nothing here,
                // but the range broadcast above has already gone out.
                if (category.equals("4")){
                    // Duplicate guard: indexOf on the stored "orderhis" text returns -1 only when
                    // this number does not appear in it. Example: stored "A100," and incoming
                    // "A100" gives 0, so nothing opens.
                    if (((String) SpUtils.get(context, "orderhis", "")).indexOf(AbStrUtil.objGetStr(objMsg, "no")) ==-1) {
                        // The record is written before the screens start, so a repeat of the same
                        // number that arrives right after, here or through dealWithCustomAction,
                        // is stopped by the check above.
                        SpUtils.put(context, "orderhis", AbStrUtil.objGetStr(objMsg, "no")+",");
                        Intent[] intents = new Intent[]{
                                new Intent(context, MyBillsAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        .putExtra("billType", "全部"),
                                new Intent(context, GrabActNew.class).putExtra("billNo",AbStrUtil.objGetStr(objMsg, "no")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        };
                        context.startActivities(intents);
                        // After the grab screen opens, a socket message built from 3 and the bill
                        // number is sent.
                        WSUtils.sendMsg(WSUtils.toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));
                    }
                }else if (category.equals("6")){
                    // Category "6" has no orderhis guard, so each such push opens GrabLongActNew
                    // again and sends the same socket message.
                    Intent[] intents = new Intent[]{
                            new Intent(context, MyBillsAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .putExtra("billType", "全部"),
                            new Intent(context, GrabLongActNew.class).putExtra("billNo",AbStrUtil.objGetStr(objMsg, "no")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    };
                    context.startActivities(intents);

                    WSUtils.sendMsg(WSUtils.toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));
                }
            }else if (type==986){
                // Uses the same guard and record as the 996 path, with GrabActNewCarTeam on top;
                // no socket message is sent for this type.
                if (((String) SpUtils.get(context, "orderhis", "")).indexOf(AbStrUtil.objGetStr(objMsg, "no")) ==-1) {
                    SpUtils.put(context, "orderhis", AbStrUtil.objGetStr(objMsg, "no")+",");
                    Intent[] intents = new Intent[]{
                            new Intent(context, MyBillsAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .putExtra("billType", "全部"),
                            new Intent(context, GrabActNewCarTeam.class).putExtra("billNo",AbStrUtil.objGetStr(objMsg, "no")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    };
                    context.startActivities(intents);

                }
            }else if (type==995){
                Log.i("CustomMessage", "dealMessage995: "+ obj.toString());
                // Type 995 opens the same pair as category "6" of type 996, with no guard, then
                // sends the same socket message.
                Intent[] intents = new Intent[]{
                        new Intent(context, MyBillsAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("billType", "全部"),
                        new Intent(context, GrabLongActNew.class).putExtra("billNo",AbStrUtil.objGetStr(objMsg, "no")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                };
                context.startActivities(intents);

                WSUtils.sendMsg(WSUtils.toMsgString(3,AbStrUtil.objGetStr(objMsg, "no") ));
            }else if ((type == 106 || type == 107 || type == 109 || type == 110)) {
                //好友中心刷新
                if (FriendCenterFrm.handle != null) {
                    // handle is a static reference held by FriendCenterFrm; the null check skips
                    // the refresh when none is set.
                    FriendCenterFrm.handle.getNewCareData("rember");
                }
            } else if (type == Constant.PUSH_NOTICE_TYPE_GPS_DATA) {
                // getJSONObject and getJSONArray throw when content or point is missing, which
                // ends the whole method through the catch.
                JSONObject databoj = obj.getJSONObject("content");
                String locname = AbStrUtil.objGetStr(databoj, "name");
                JSONArray pointArray = databoj.getJSONArray("point");
                // Index 0 is taken as latitude and index 1 as longitude; an array with fewer than
                // two entries throws JSONException here.
                String latitude = AbStrUtil.obj2Str(pointArray.get(0));
                String longitude = AbStrUtil.obj2Str(pointArray.get(1));
                if (LocationMarkAct.handle != null) {
                    LocationMarkAct.hander.refreshData(locname, latitude, longitude, "刚刚");
                }
            } else if (type == Constant.PUSH_NOTICE_TYPE_GPS_FAIL) {
                JSONObject databoj = obj.getJSONObject("content");
                // Only the "msg" text of content is passed on to the location screen's failure
                // refresh.
                String msg_ = AbStrUtil.objGetStr(databoj, "msg");
                if (LocationMarkAct.handle != null) {
                    LocationMarkAct.hander.refreshDataFail(msg_);
                }
            } else if (type == 116 || type == 156 || type == 166
                    || type == 157 || type == 167 || type == 111 || type == 112
                    || type == 121 || type == 124 || type == 130 || type == 122
                    || type == 115 || type == 125 || type == 114 || type == 106
                    || type == 107 || type == 108 || type == 117 || type == 127
                    || type == 113) {
                //这些类型统一刷新用户资料
                context.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
                // Every type in this list reloads the user profile through
                // InitBaseData.getProFile.
                new InitBaseData(context).getProFile();
            } else if ((type > 200 && type < 300)) {
                // Every type from 201 to 299 sends the bill status broadcast, and only 201 also
                // plays a sound. This range doesn't overlap the one checked earlier, so it is the
                // only status broadcast these types get.
                if (type == 201) {
                    MediaUtil.getInstance().play(R.raw.changtu3, context);
                }
                //货单动态
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
                context.sendBroadcast(intent);
            } else if (type == 140) {
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_BALANCE_DATA_UPDATE);
                context.sendBroadcast(intent);
            } else if (type == 158) {

                JSONObject conObj = AbJsonUtil.getJSONObject(obj, "content");
                String fromwho = AbStrUtil.objGetStr(conObj, "fromwho");
                // The lookup uses the "fromwho" code from content as the care history row code.
                // The readable connection is closed before a writable one is opened for the
                // update.
                CareHistoryDao careHistoryDao = new CareHistoryDao(context);
                careHistoryDao.startReadableDatabase();
                List<CareHistoryEntity> careList = careHistoryDao.queryList(" code=?", new String[]{fromwho});
                careHistoryDao.closeDatabase();
                // Only the first matching row is updated, and its operation name becomes "已添加".
                // With no matching row, nothing changes.
                if (careList != null && careList.size() != 0) {
                    CareHistoryEntity careHistoryEntity = careList.get(0);
                    careHistoryEntity.setOpreaName("已添加");
                    careHistoryDao.startWritableDatabase(true);
                    careHistoryDao.update(careHistoryEntity);
                    careHistoryDao.closeDatabase();
                }


            }
            if (type == 113 || type == 123) {
                JSONObject contentObj = AbJsonUtil.getJSONObject(obj, "content");
                // The vehicle update broadcast with actionFlag "transUpdate" goes out only when
                // content has a non-empty "tc".
                String tc = AbStrUtil.objGetStr(contentObj, "tc");
                if (!AbStrUtil.isEmpty(tc)) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_VEHCILE_UPDATE);
                    intent.putExtra("actionFlag", "transUpdate");
                    context.sendBroadcast(intent);
                }

            } else if (type == 130) {//修改付款密码
                // Type 130 also reloaded the profile in the chain above, so it triggers both the
                // reload and this payword broadcast.
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_PAYWORD_UPDATE);
                context.sendBroadcast(intent);
            }

        } catch (JSONException e) {
            // Only JSONException is caught here; other runtime exceptions from the branches
            // propagate to the caller.
            e.printStackTrace();
        }

    }

    /**
     * Called when the user opens a push. If isLogin fails, nothing else runs, because isLogin has
     * already opened the main screen. Otherwise one Intent is prepared, given a target class by
     * the type branch or set to null when the message lacks the data it needs, and started at the
     * end; types 996 and 986 start their own screens and return early.
     */
    public static void dealWithCustomAction(Context context, JSONObject objMsg) {
        if (isLogin(context)) {
            Intent mainIntent = new Intent(context, MainTabActNew.class);
            Intent intent = new Intent();
            // NEW_TASK is added up front so any target started at the end can be launched from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JSONObject obj = objMsg;
            Log.i("CustomMessage", "dealWithCustomAction1: " + obj.toString());
            // A message without "type" is ignored without any effect.
            if (obj.has("type")) {
                try {
                    int type = obj.getInt("type");
                    if (type == 998) {//活动通知
                        // Activity notices read title, content and url from "msgobj" and pass them
                        // to NoticeActiveAct as share extras.
                        JSONObject msgobj = AbJsonUtil.getJSONObject(obj, "msgobj");
                        String hd_title = AbStrUtil.objGetStr(msgobj, "title");
                        String hd_content = AbStrUtil.objGetStr(msgobj, "content");
                        String hd_url = AbStrUtil.objGetStr(msgobj, "url");
                        intent.setClass(context, NoticeActiveAct.class);
                        intent.putExtra("shareUrl", hd_url);
                        intent.putExtra("shareTitle", hd_title);
                        intent.putExtra("shareContent", hd_content);
                    } else if (type==996){
                        // Same orderhis guard as in dealMessage, so opening a bill already handled
                        // there does not open it again.
                        if (((String) SpUtils.get(context, "orderhis", "")).indexOf(AbStrUtil.objGetStr(objMsg, "no")) ==-1) {
                            SpUtils.put(context, "orderhis", AbStrUtil.objGetStr(objMsg, "no")+",");
                            Intent[] intents = new Intent[]{
                                    new Intent(context, MyBillsAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            .putExtra("billType", "全部"),
                                    new Intent(context, GrabActNew.class).putExtra("billNo",AbStrUtil.objGetStr(objMsg, "no")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            };
                            context.startActivities(intents);
                        }
                        // The return skips the shared startActivity below. If the guard blocked
                        // the number, nothing opens at all.
                        return;
                    }else if (type==986){
                        if (((String) SpUtils.get(context, "orderhis", "")).indexOf(AbStrUtil.objGetStr(objMsg, "no")) ==-1) {
                            SpUtils.put(context, "orderhis", AbStrUtil.objGetStr(objMsg, "no")+",");
                            Intent[] intents = new Intent[]{
                                    new Intent(context, MyBillsAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            .putExtra("billType", "全部"),
                                    new Intent(context, GrabActNewCarTeam.class).putExtra("billNo",AbStrUtil.objGetStr(objMsg, "no")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            };
                            context.startActivities(intents);
                        }
                        return;
                    } else if (type == 994) {

                        // Type 994, like the types in the next branch, only opens the bill list
                        // with billType "全部".
                        intent.setClass(context, MyBillsAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("billType", "全部");

                    } else if (type == 989 || type == 990 || type == 988 ||
                            type == 988 || type == 991 || type == 992 || type == 993 ) {
                        intent.setClass(context, MyBillsAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("billType", "全部");

                    } else if (type == 999) {
                        // Type 999 reads tc, category and fromwho from the top level of the
                        // message, not from a "content" object.
                        JSONObject contentObj = objMsg;
                        String tc = AbStrUtil.objGetStr(contentObj, "tc");
                        String category = AbStrUtil.objGetStr(contentObj, "category");
                        com.umeng.socialize.utils.Log.w("dealWithCustomAction", "群发通知" + category + "," + tc);
                        if (!AbStrUtil.isEmpty(tc) && !AbStrUtil.isEmpty(category)) {
                            String fromwho = AbStrUtil.objGetStr(contentObj, "fromwho");
                            String mcode = AppUtils.getCurrentUser(context).getMcode();
                            // When the sender code matches the current user's mcode, "isown" set
                            // to true goes with the intent.
                            if (fromwho.equals(mcode)) {
                                intent.putExtra("isown", true);
                            }
                            // Categories "0", "1" and "3" each pick a detail screen, and "2"
                            // instead adds a bundle with billno set to tc and an empty wlyCode. In
                            // each case tc is also passed as "code".
                            if (category.equals("0")) {
                                intent.setClass(context, TransDetailsAct.class);
                            }
                            if (category.equals("1")) {
                                intent.setClass(context, TransLineDetailsAct.class);
                            }
                            if (category.equals("2")) {
                                Bundle params = new Bundle();
                                params.putString("billno", tc);
                                params.putString("wlyCode", "");
                                intent.putExtra("bundle",params);
                                intent.putExtra("billno",tc);
                            }
                            if (category.equals("3")) {
                                intent.setClass(context, TransLessLineDetailsAct.class);
                            }
                            intent.putExtra("code", tc);
                        } else {
                            // A missing tc or category means nothing is opened.
                            intent = null;
                        }
                    } else if ((type == 106 || type == 107 || type == 109 || type == 110)) {
                        // Types 106, 107, 109 and 110 open NewFousMeAct and, when the friend
                        // center handle is set, reload its data.
                        intent.setClass(context, NewFousMeAct.class);
                        if (FriendCenterFrm.handle != null) {
                            FriendCenterFrm.handle.reLoadData();
                        }
                    } else if (type > 200 && type < 300) {
                        JSONObject contentObj = AbJsonUtil.getJSONObject(obj, "content");
                        String billNo = AbStrUtil.objGetStr(contentObj, "no");
                        String category = AbStrUtil.objGetStr(contentObj, "category");
                        String fromwho = AbStrUtil.objGetStr(contentObj, "fromwho");
                        // Both bill number and category from content are required. Type 204 opens
                        // DefinedBillDetailsAct with the sender as "target", and other types from
                        // 201 to 299 open BillDetailsAct.
                        if (!AbStrUtil.isEmpty(billNo) && !AbStrUtil.isEmpty(category)) {
                            if (type == 204) {
                                intent.setClass(context, DefinedBillDetailsAct.class);
                                intent.putExtra("target", fromwho);
                            } else {
                                intent.setClass(context, BillDetailsAct.class);
                            }
                            intent.putExtra("billno", billNo);
                            intent.putExtra("category", category);
                        } else {
                            intent = null;
                        }
                    } else if (type == 113 || type == 123) {

                        // Types 113 and 123 open TransDetailsAct with tc as "code", but only when
                        // tc is non-empty.
                        JSONObject contentObj = AbJsonUtil.getJSONObject(obj, "content");
                        String tc = AbStrUtil.objGetStr(contentObj, "tc");
                        if (!AbStrUtil.isEmpty(tc)) {
                            intent.setClass(context, TransDetailsAct.class);
                            intent.putExtra("code", tc);
                        } else {
                            intent = null;
                        }
                    } else {
                        // Any other type opens nothing.
                        intent = null;
                    }

                    if (intent != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any Exception from the branches, not only JSONException, is printed and
                    // dropped here.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 检查登录状态
     */
    private static boolean isLogin(Context context) {
        //首先从本地取出用户信息
        UserInfo userinfo = AppUtils.getCurrentUser(context);
        // A missing user or an empty mcode counts as logged out. The main tab screen then opens
        // with RESET_TASK_IF_NEEDED and the caller gets false.
        if (userinfo == null || AbStrUtil.isEmpty(userinfo.getMcode())) {
            Intent mainIntent = new Intent(context, MainTabActNew.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(mainIntent);
            return false;
        } else {
            // When the user is logged in, this checks by class name whether the location upload
            // service is running and calls getVeh on the user when it is not. The result is true
            // either way.
            boolean isServiceWork = AppUtils.isServiceWork(context, "com.meltenex.yljy.service.UpLocationService");
            if (!isServiceWork) {
                userinfo.getVeh();
            }
            return true;
        }
    }
}
