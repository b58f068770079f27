/*
 * Keeps one process-wide OkHttp WebSocket to the server, opened with a code query parameter, and
 * turns each JSON command it receives into Android broadcasts, saved preferences, activity
 * launches or a reply. init stores the context and code and opens a connection only when none is
 * held or opening. The listener stores the socket on open, replays messages queued while offline,
 * and passes each text frame to analysisData. sendMsg writes directly when a socket is held;
 * otherwise it queues the text and calls init. stopTime closes the socket and reconnects, and
 * onFailure calls it, so a failed connection is retried with the stored code.
 */
package com.meltenex.yljy.startNew.websocket;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.meltenex.base.common.Constant;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.cargotrace.OrderHomeUtils;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.startNew.grabbill.GrabActNew;
import com.meltenex.yljy.startNew.grabbill.GrabActNewCarTeam;
import com.meltenex.yljy.startNew.grabbill.GrabLongActNew;
import com.meltenex.yljy.startNew.myutils.SpUtils;
import com.meltenex.yljy.wayBills.MyBillsAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one socket, one queue and one context; the instance
 * that init creates holds no state.
 */
public class WSUtils {

    static String TAG = "WSUtils";
    private static WSUtils wsUtils;
    /**
     * One shared client opens every connection, including each reconnect from stopTime.
     */
    static OkHttpClient client = new OkHttpClient.Builder().build();
    /**
     * Set in onOpen and onMessage. Cleared by stopTime, or by onClosed only when the closed socket
     * is this one.
     */
    private static WebSocket mSocket;
    /**
     * Used for every broadcast, preference and activity launch in analysisData, so init must run
     * before any message arrives.
     */
    static Context mcontext;
    public static String code;

    private static int time = 60;
    private static Timer timer = new Timer();
    private static TimerTask task;

    /**
     * Holds texts that sendMsg could not send because no socket was held; onOpen replays them and
     * then clears the list.
     */
    private static List<String> msgString = new ArrayList<>();

    /**
     * Written from OkHttp listener threads and read by callers of init. It is true from the
     * newWebSocket request until onOpen or onFailure.
     */
    private static volatile boolean connecting;


    public static void init(String mCode, Context context) {
        mcontext = context;
        code = mCode;
        Log.i(TAG, "init: " + wsUtils);
        if (wsUtils == null) {
            wsUtils = new WSUtils();
        }
        Log.i(TAG, "init1: " + mSocket);
        // A new connection is opened only while no socket is held and none is opening. Calling
        // init again with a different code does not replace a live connection, although code and
        // mcontext are still overwritten.
        if (mSocket == null && !connecting) {
            createConnection(mCode);
        }
    }


    private static void createConnection(String mcode) {
        Log.i(TAG, "testOkHttp: " + mcode);
        // A null code opens nothing and leaves connecting false.
        if (mcode != null) {
            // With code "abc" the URL is WS_URL + "?code=abc"; the code is appended as is.
            String url1 = URLContent.WS_URL + "?code=" + mcode;
            Log.i(TAG, "createConnection: " + url1);
            Request request = new Request.Builder()
                    .url(url1)
                    .build();
            // Set before the request starts, so an init call made before onOpen does not open a
            // second connection.
            connecting = true;
            client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    Log.i(TAG, "onOpen: ");
                    connecting = false;
                    mSocket = webSocket;
                    // 连接建立后补发未发送的消息
                    if (mSocket != null) {
                        if (msgString.size() > 0) {
                            for (String s : msgString) {
                                sendMsg(s);
                            }

                        }
                        msgString.clear();
                    }


                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    Log.i(TAG, "onMessage1: " + text);
                    // Keeps mSocket pointing at the socket that is delivering messages.
                    mSocket = webSocket;
                    analysisData(text);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    Log.i(TAG, "onClosed: ");
                    // The identity check stops a late close of an older socket from clearing a
                    // newer one.
                    if (mSocket == webSocket) {
                        mSocket = null;
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {


                    // Clearing connecting first lets the init inside stopTime open a new
                    // connection straight away.
                    connecting = false;
                    stopTime();
                    Log.i(TAG, "onFailure: " + t.toString());
                }
            });
        }
    }

//关闭当前的Webscoket 并置空，然后立即重新连接

    public static void stopTime() {
        // Any exception from closing or reconnecting is swallowed, so callers never see a failure
        // here.
        try {

            if (mSocket != null) {
                // Status 1000 is the WebSocket normal-closure code.
                mSocket.close(1000,null);

                mSocket = null;
            }
            // An opening connection no longer stops init, so a new code (a new login) connects.
            connecting = false;
            // Reconnects with the last stored code and context; a null code opens nothing.
            init(code, mcontext);

        } catch (Exception e) {
        }

    }

    /**
     * Returns true only when a held socket accepts the text. A queued message returns false, and
     * with no socket and an empty code the message is dropped.
     */
    public static synchronized boolean sendMsg(String s) {
        boolean result = false;
        if (mSocket != null) {
            result = mSocket.send(s);

        } else {
            // Queueing plus init makes onOpen deliver the message once the connection is up.
            if (!TextUtils.isEmpty(WSUtils.code)) {
                msgString.add(s);
                init(code, mcontext);
            }
        }
        return result;
    }


    public static void analysisData(String content) {
        Log.i(TAG, "analysisData: " + content);
        try {
            // Bad JSON, a missing result, or a missing field read with getInt or getJSONObject all
            // throw JSONException, which ends processing in the catch below with nothing more
            // sent.
            JSONObject objMsg = new JSONObject(content);
            String cmd = analyisCMD(objMsg);
            if (!TextUtils.isEmpty(cmd)) {
                // result is read before the cmd is matched, so even an unknown cmd needs it.
                boolean result = objMsg.getBoolean("result");
                if (cmd.equals("chengyunzhong")) {
                    if (result == true) {
                        // count is required only when result is true.
                        int count = objMsg.getInt("count");
                        Intent intent = new Intent();
                        intent.putExtra("count", count);
                        intent.setAction(Constant.BROADCAST_CHENGYUNZHONG);
                        mcontext.sendBroadcast(intent);
                    }

                } else if (cmd.equals("youdanma")) {

                    // A failed youdanma is reported on BROADCAST_17 with only result=false.
                    if (result == false) {
                        Intent intent = new Intent();
                        intent.putExtra("result", result);
                        intent.setAction(Constant.BROADCAST_17);
                        mcontext.sendBroadcast(intent);
                    } else {
                        // The integer type in data chooses the handling; types other than 996 and
                        // 995 do nothing.
                        JSONObject object = objMsg.getJSONObject("data");
                        int type = object.getInt("type");
                        switch (type) {
                            case 996:
                                // 按 category 打开对应的抢单页面
                                String category = AbStrUtil.objGetStr(object, "category");
                                if (category.equals("4")) {
                                    // orderhis is overwritten with just the latest number plus a
                                    // comma, so only the previous bill is checked. The test is a
                                    // substring search: with "123," stored, an incoming "12" is
                                    // found at index 0 and skipped.
                                    String str=(String) SpUtils.get(mcontext,"orderhis","");

                                    if(str.indexOf( AbStrUtil.objGetStr(objMsg,"no"))==-1){
                                        SpUtils.put(mcontext,"orderhis", AbStrUtil.objGetStr(objMsg,"no")+",");

                                        // Listeners on BROADCAST_17 get the bill number from data,
                                        // while the duplicate check and the reply use the
                                        // top-level no.
                                        Intent intent = new Intent();
                                        intent.putExtra("result", result);
                                        if (result == true)
                                            intent.putExtra("billNo", AbStrUtil.objGetStr(object, "no"));
                                        intent.setAction(Constant.BROADCAST_17);
                                        mcontext.sendBroadcast(intent);


                                        // startActivities places MyBillsAct under the grab screen,
                                        // so Back from the grab screen lands on the bill list.
                                        // FLAG_ACTIVITY_NEW_TASK is needed because starting an
                                        // activity from a non-activity context requires it.
                                        Intent in1 = new Intent(mcontext, MyBillsAct.class)
                                                .putExtra("billType", "全部")
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                        Intent in2 = new Intent(mcontext, GrabActNew.class)
                                                .putExtra("billNo", AbStrUtil.objGetStr(object, "no"))
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        mcontext.startActivities(new Intent[]{in1, in2});

                                        // Replies with a type 3 message (changlianjie, result
                                        // "true", the top-level no).
                                        WSUtils.sendMsg(WSUtils.toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));
                                    }
                                } else if (category.equals("6")) {
                                    if (!result) return;

                                    Intent in1 = new Intent(mcontext, MyBillsAct.class)
                                            .putExtra("billType", "全部")
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                    // Category 6 has no orderhis check and sends no BROADCAST_17,
                                    // so each such message opens the screen again.
                                    Intent in2 = new Intent(mcontext, GrabLongActNew.class)
                                            .putExtra("billNo", AbStrUtil.objGetStr(object, "no"))
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    mcontext.startActivities(new Intent[]{in1, in2});

                                    WSUtils.sendMsg(WSUtils.toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));

                                }
                                else if (category.equals("8")) {
                                    // Same steps as category 4, but opens GrabActNewCarTeam.
                                    String str=(String) SpUtils.get(mcontext,"orderhis","");
                                    if(str.indexOf( AbStrUtil.objGetStr(objMsg,"no"))==-1){
                                        SpUtils.put(mcontext,"orderhis", AbStrUtil.objGetStr(objMsg,"no")+",");

                                        Intent intent = new Intent();
                                        intent.putExtra("result", result);
                                        if (result == true)
                                            intent.putExtra("billNo", AbStrUtil.objGetStr(object, "no"));
                                        intent.setAction(Constant.BROADCAST_17);
                                        mcontext.sendBroadcast(intent);


                                        Intent in1 = new Intent(mcontext, MyBillsAct.class)
                                                .putExtra("billType", "全部")
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                        Intent in2 = new Intent(mcontext, GrabActNewCarTeam.class)
                                                .putExtra("billNo", AbStrUtil.objGetStr(object, "no"))
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        mcontext.startActivities(new Intent[]{in1, in2});

                                        WSUtils.sendMsg(WSUtils.toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));

                                    }
                                }
                                break;
                            // Type 995 follows the category 6 path whatever the category is.
                            case 995:

                                if (!result) return;

                                Intent in1 = new Intent(mcontext, MyBillsAct.class)
                                        .putExtra("billType", "全部")
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                Intent in2 = new Intent(mcontext, GrabLongActNew.class)
                                        .putExtra("billNo", AbStrUtil.objGetStr(object, "no"))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mcontext.startActivities(new Intent[]{in1, in2});

                                WSUtils.sendMsg(WSUtils.toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));

                                break;

                            default:
                                break;

                        }
                    }

                } else if (cmd.equals("daifukuan")) {
                    if (result == true) {
                        // The cmd extra lets one receiver tell daifukuan counts from daipingjia
                        // counts.
                        int count = objMsg.getInt("count");
                        Intent intent = new Intent();
                        intent.putExtra("count", count);
                        intent.putExtra("cmd", cmd);
                        intent.setAction(Constant.BROADCAST_DAIFUKUAN);
                        mcontext.sendBroadcast(intent);
                    }
                } else if (cmd.equals("daipingjia")) {
                    if (result == true) {
                        int count = objMsg.getInt("count");
                        Intent intent = new Intent();
                        intent.putExtra("count", count);
                        intent.putExtra("cmd", cmd);
                        intent.setAction(Constant.BROADCAST_DAIPINGJIA);
                        mcontext.sendBroadcast(intent);
                    }
                } else if (cmd.equals("woshisijima")) {

                    // woshisijima broadcasts on either result, passing the result as the woshisiji
                    // extra.
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_WOSHISIJI);
                    intent.putExtra("woshisiji", result);
                    mcontext.sendBroadcast(intent);


                } else if (cmd.equals("baowangcheliang")) {
                    if (result == true) {
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_8);
                        int count = objMsg.getInt("count");
                        intent.putExtra("count", count);
                        intent.putExtra("baowangcheliang", result);
                        mcontext.sendBroadcast(intent);


                    }
                } else if (cmd.equals("lingdanzhuanxian")) {
                    if (result == true) {
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_9);
                        int count = objMsg.getInt("count");
                        intent.putExtra("count", count);
                        intent.putExtra("lingdanzhuanxian", result);
                        mcontext.sendBroadcast(intent);
                    }
                } else if (cmd.equals("zhengchezhuanxian")) {
                    if (result == true) {
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_10);
                        int count = objMsg.getInt("count");
                        intent.putExtra("count", count);
                        intent.putExtra("zhengchezhuanxian", result);
                        mcontext.sendBroadcast(intent);
                    }
                } else if (cmd.equals("carcount")) {
                    if (result == true) {
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_11);
                        // This count is read from the carcount key, not count.
                        int count = objMsg.getInt("carcount");
                        intent.putExtra("carcount", count);
                        mcontext.sendBroadcast(intent);
                    }
                } else if (cmd.equals("changqirenshu")) {
                    if (result == true) {
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_12);
                        int count = objMsg.getInt("count");
                        intent.putExtra("changqirenshu", count);
                        // The count is also saved as a string under the same key, so it can still
                        // be read after the broadcast if nothing received it.
                        SpUtils.put(mcontext, "changqirenshu", String.valueOf(count));
                        mcontext.sendBroadcast(intent);
                    }
                } else if (cmd.equals("fulema")) {
                    if (result == true) {
                        Log.i(TAG, "analysisData: fulema");
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_13);
                        mcontext.sendBroadcast(intent);
                    }
                } else if (cmd.equals("tongyimei")) {

                    if (result == true) {
                        Intent intent = new Intent();
                        // Passes the top-level markup value through as the broadcast extra.
                        intent.putExtra("markup", AbStrUtil.objGetStr(objMsg, "markup"));
                        intent.setAction(Constant.BROADCAST_15);
                        mcontext.sendBroadcast(intent);
                    }


                } else if (cmd.equals("yourenjiele")) {
                    if (result == true) {
                        Intent intent = new Intent();
                        intent.putExtra("no", AbStrUtil.objGetStr(objMsg, "no"));
                        intent.setAction(Constant.BROADCAST_16);
                        mcontext.sendBroadcast(intent);
                    }
                } else if (cmd.equals("yanhuodengji") || cmd.equals("xiehuodengji")) {
                    if (result == true) {
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
                        mcontext.sendBroadcast(intent);
                    }
                } else if (cmd.equals("fukuanle")) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
                    mcontext.sendBroadcast(intent);
                } else if (cmd.equals("arrivestart")) {
                    // Passes the top-level no to OrderHomeUtils.uploadmdp with the tag
                    // "checkgoodsnew"; result is not checked.
                    OrderHomeUtils.uploadmdp(mcontext, AbStrUtil.objGetStr(objMsg, "no"), "checkgoodsnew");

                }
            }
        } catch (JSONException e) {
            // Errors are only printed, so one bad frame does not affect the socket or later
            // frames.
            e.printStackTrace();
        }

    }


    /**
     * description:解析服务器返回的cmd信息
     *
     */
    private static String analyisCMD(JSONObject obj) {
        // A missing cmd gives null rather than an exception, so analysisData ignores the frame
        // before it reads result.
        String cmd = null;
        try {

            cmd = obj.getString("cmd");

        } catch (JSONException e) {
        }
        return cmd;
    }

    /**
     * Maps a numeric type to an outgoing JSON command. Only types 3, 13 and 14 carry no, types 1
     * and 5 give the same cmd, and any other type gives "{}". Example: toMsgString(3, "A1") gives
     * an object with cmd "changlianjie", result "true" and no "A1", with keys in HashMap order.
     */
    public static String toMsgString(int type, String no) {
        Map<String, String> m = new HashMap<>();
        switch (type) {
            case 1:
                m.put("cmd", "chengyunzhong");
                break;
            case 2:
                m.put("cmd", "youdanma");
                break;
            case 3:
                m.put("cmd", "changlianjie");
                // result is put as the string "true", not a JSON boolean.
                m.put("result", "true");
                m.put("no", no);
                break;
            case 4:
                m.put("cmd", "daifukuan");
                break;
            case 5:
                m.put("cmd", "chengyunzhong");
                break;
            case 6:
                m.put("cmd", "daipingjia");
                break;
            case 7:
                m.put("cmd", "woshisijima");
                break;
            case 8:
                m.put("cmd", "baowangcheliang");
                break;
            case 9:
                m.put("cmd", "lingdanzhuanxian");
                break;
            case 10:
                m.put("cmd", "zhengchezhuanxian");
                break;
            case 11:
                m.put("cmd", "carcount");
                break;
            case 12:
                m.put("cmd", "changqirenshu");
                break;
            case 13:
                m.put("cmd", "fulema");
                m.put("no", no);
                break;
            case 14:
                m.put("cmd", "tongyimei");
                m.put("no", no);
                break;

        }
        JSONObject jsonobject = new JSONObject(m);

        return jsonobject.toString();


    }

}
