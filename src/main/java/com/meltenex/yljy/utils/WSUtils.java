/*
 * Keeps one shared WebSocket to the server, keyed by a login code, and turns the JSON messages the
 * server pushes into local broadcasts, stored preferences and screen launches. init saves the code
 * and context, then opens a connection unless one is open or still opening. The listener stores
 * the live socket, sends any messages queued while offline and hands each text frame to
 * analysisData. sendMsg writes straight to the socket; when there is none but a code is set, it
 * queues the text and asks init to connect. All state is static, so init must run with a non-null
 * code and a Context before messages can be sent or handled, and a failure or stopTime closes the
 * socket and reconnects with the last code.
 */
package com.meltenex.yljy.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.ui.cargotrace.OrderHomeUtils;
import com.meltenex.yljy.ui.grabbill.GrabActNew;
import com.meltenex.yljy.ui.grabbill.GrabActNewCarTeam;
import com.meltenex.yljy.ui.grabbill.GrabLongActNew;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;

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

public class WSUtils {
    static String TAG = "WSUtils";
    /**
     * Context used for every broadcast, preference access and activity launch; each init call
     * replaces it, so it holds whichever context called last.
     */
    static Context mcontext;
    /**
     * One OkHttp client shared by every connection attempt.
     */
    static OkHttpClient client = new OkHttpClient.Builder().build();
    /**
     * Live socket, set on open and on each incoming message; cleared by onClosed only when the
     * closed socket is the current one, and by stopTime.
     */
    private static WebSocket mSocket;
    private static int time = 60;
    private static Timer timer = new Timer();
    /**
     * Login code appended to the URL; sendMsg checks it before queueing, and stopTime reconnects
     * with it.
     */
    public static String code;
    /**
     * Messages sent while no socket exists; onOpen sends them in order and then clears the list.
     */
    private static List<String> msgString = new ArrayList<>();
    private static TimerTask task;
    private static WSUtils instance;
    /**
     * True from the moment a connection request is made until it opens or fails; volatile because
     * OkHttp listener callbacks run on its own threads while init reads the flag to avoid opening
     * a second socket.
     */
    private static volatile boolean connecting;

    /**
     * 保存参数，未连接时建立连接
     *
     * @param mCode
     */
    public static void init(String mCode, Context context) {
        mcontext = context;
        code = mCode;
        if (instance == null) {
            instance = new WSUtils();
        }
        // A call while a socket is open or still opening only updates the code and context. A null
        // code passes this check, but createConnection then does nothing.
        if (mSocket == null && !connecting) {
            createConnection(mCode);
        }
    }

    private static void createConnection(String mcode) {

        if (mcode != null) {
            // Example: with code ABC the request goes to WS_URL followed by ?code=ABC; the code is
            // inserted as is, with no URL encoding.
            String url = URLContent.WS_URL + "?code=" + mcode;
            Request request = new Request.Builder().url(url).build();
            // Set before newWebSocket, so an init call that arrives during the handshake does not
            // start a second attempt.
            connecting = true;
            client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    Logger.i(TAG, "onOpen: ");
                    connecting = false;
                    // The socket is stored only here and in onMessage, so sendMsg keeps queueing
                    // until the handshake completes.
                    mSocket = webSocket;
                    if (mSocket != null) {
                        if (msgString.size() > 0) {
                            // Each queued text goes through sendMsg, which now finds mSocket set
                            // and sends it directly; clearing the list afterwards keeps a later
                            // open from sending it twice.
                            for (String s : msgString) {
                                sendMsg(s);
                            }
                        }
                        msgString.clear();
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    Logger.i(TAG, "onMessage1: " + text);
                    // Refreshing mSocket here restores the reference if it was cleared while this
                    // socket kept delivering frames.
                    mSocket = webSocket;
                    // 0.收到消息，请及时解析
                    analysisData(text);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    Logger.i(TAG, "onClosed: ");
                    // The identity check keeps a close event from an older socket from wiping out
                    // a newer connection opened after it.
                    if (mSocket == webSocket) {
                        mSocket = null;
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    // Clearing the flag lets the init call inside stopTime start a new attempt; a
                    // socket that failed was never stored, so stopTime only closes an earlier one
                    // if it is still held.
                    connecting = false;
                    stopTime();
                    Logger.i(TAG, "onFailure: " + t.toString());
                }
            });
        }
    }

    /**
     * Closes any open socket with the normal-closure code 1000, clears the flags and connects
     * again at once with the saved code and context. onFailure calls it, so while a code is set
     * each failed attempt starts another.
     */
    public static void stopTime() {
        try {
            if (mSocket != null) {
                mSocket.close(1000, null);
                mSocket = null;
            }
            // An opening connection no longer stops init, so a new code (a new login) connects.
            connecting = false;
            // With a null code nothing reconnects; exceptions from close or init are swallowed, so
            // callers never see them.
            init(code, mcontext);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when a live socket accepted the text; a queued message returns false. With
     * no socket and an empty or null code, the message is discarded.
     */
    public synchronized static boolean sendMsg(String s) {
        boolean b = false;
        if (mSocket != null) {
            b = mSocket.send(s);
        } else {
            if (!TextUtils.isEmpty(code)) {
                msgString.add(s);
                init(code, mcontext);
            }
        }
        return b;
    }

    /**
     * Decodes one server message: the cmd field picks a branch, and for most branches result
     * decides whether anything happens. result is read for every message that has a cmd, so a
     * missing result, count or data field throws JSONException, which is printed and ends handling
     * at that point.
     */
    public static void analysisData(String content) {
        Logger.i(TAG, "analysisData: " + content);
        try {
            JSONObject objMsg = new JSONObject(content);
            String cmd = analyisCMD(objMsg);
            // Messages without a cmd field are ignored, since analyisCMD returns null for them.
            if (TextUtils.isEmpty(cmd))
                return;
            boolean result = objMsg.getBoolean("result");
            // Counter commands such as this one forward the server's count in a broadcast only
            // when result is true.
            if (cmd.equals("chengyunzhong")) {
                if (result) {
                    int count = objMsg.getInt("count");
                    Intent intent = new Intent();
                    intent.putExtra("count", count);
                    intent.setAction(Constant.BROADCAST_CHENGYUNZHONG);
                    mcontext.sendBroadcast(intent);
                }
            } else if (cmd.equals("youdanma")) {
                // A false result still notifies BROADCAST_17 listeners, with result false and no
                // bill number.
                if (!result) {
                    // 没有获取到有效的订单信息
                    Intent intent = new Intent();
                    intent.putExtra("result", result);
                    intent.setAction(Constant.BROADCAST_17);
                    mcontext.sendBroadcast(intent);
                } else {
                    // 推送订单
                    final JSONObject object = objMsg.getJSONObject("data");
                    int type = object.getInt("type");
                    String category = AbStrUtil.objGetStr(object, "category");
                    // type 996 branches again on category, and 995 opens GrabLongActNew, the same
                    // screen as category 6; any other type does nothing.
                    switch (type) {
                        case 996:
                            // Categories 4 and 8 check the message-level no against the text
                            // stored under orderhis; a number already found there stops handling
                            // before any broadcast or screen launch.
                            if (category.equals("4")) {
                                if (((String) SpUtils.get(mcontext, "orderhis", "")).indexOf(AbStrUtil.objGetStr(objMsg, "no")) != -1) {
                                    return;
                                } else {
                                    // Written before the screens open, so the same push arriving
                                    // again is dropped by the check above.
                                    SpUtils.put(mcontext, "orderhis", AbStrUtil.objGetStr(objMsg, "no") + ",");
                                }
                                Intent intent = new Intent();
                                intent.putExtra("result", result);
                                if (result) {
                                    intent.putExtra("billNo", AbStrUtil.objGetStr(object, "no"));
                                }
                                intent.setAction(Constant.BROADCAST_17);
                                mcontext.sendBroadcast(intent);
                                // 跳转到确认订单页面
                                Intent[] intents = new Intent[2];
                                // Two activities start as one stack, with the order list (billType
                                // 全部) underneath and the grab screen on top, so leaving the grab
                                // screen lands on the list. NEW_TASK is required when mcontext is
                                // not an Activity, and CLEAR_TOP with SINGLE_TOP reuses an
                                // existing list instance.
                                intents[0] = new Intent(mcontext, OrderListActivity.class).putExtra("billType", "全部").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intents[1] = // 跳转到确认订单页面
                                        new Intent(mcontext, GrabActNew.class)
                                                .putExtra("billNo", AbStrUtil.objGetStr(object, "no"))
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mcontext.startActivities(intents);
                                // After the screens open, a changlianjie reply with result true
                                // and the order number answers the push.
                                sendMsg(toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));
                            } else if (category.equals("6")) {
                                // Category 6 neither deduplicates nor sends BROADCAST_17; a false
                                // result ends handling with nothing shown.
                                if (!result) {
                                    // 没有获取到有效的订单信息
                                    return;
                                }
                                // 跳转到确认订单页面
                                Intent[] intents = new Intent[2];
                                intents[0] = new Intent(mcontext, OrderListActivity.class).putExtra("billType", "全部").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intents[1] = // 跳转到确认订单页面
                                        new Intent(mcontext, GrabLongActNew.class)
                                                .putExtra("billNo", AbStrUtil.objGetStr(object, "no"))
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mcontext.startActivities(intents);
                                sendMsg(toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));
                            } else if (category.equals("8")) {
                                // Same duplicate check as category 4, written as the inverse test.
                                if (((String) SpUtils.get(mcontext, "orderhis", "")).indexOf(AbStrUtil.objGetStr(objMsg, "no")) == -1) {
                                    SpUtils.put(mcontext, "orderhis", AbStrUtil.objGetStr(objMsg, "no") + ",");
                                } else {
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("result", result);
                                if (result) {
                                    intent.putExtra("billNo", AbStrUtil.objGetStr(object, "no"));
                                }
                                intent.setAction(Constant.BROADCAST_17);
                                mcontext.sendBroadcast(intent);
                                // 跳转到确认订单页面
                                Intent[] intents = new Intent[2];
                                intents[0] = new Intent(mcontext, OrderListActivity.class).putExtra("billType", "全部").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intents[1] = // 跳转到确认订单页面
                                        new Intent(mcontext, GrabActNewCarTeam.class)
                                                .putExtra("billNo", AbStrUtil.objGetStr(object, "no"))
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mcontext.startActivities(intents);
                                sendMsg(toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));
                            }
                            break;
                        case 995:
                            if (!result) {
                                // 没有获取到有效的订单信息
                                return;
                            }
                            // 跳转到确认订单页面
                            Intent[] intents1 = new Intent[2];
                            intents1[0] = new Intent(mcontext, OrderListActivity.class).putExtra("billType", "全部").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intents1[1] = // 跳转到确认订单页面
                                    new Intent(mcontext, GrabLongActNew.class)
                                            .putExtra("billNo", AbStrUtil.objGetStr(object, "no"))
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mcontext.startActivities(intents1);
                            // Like the 996 branches, the push is answered only after the screens
                            // have been started.
                            sendMsg(toMsgString(3, AbStrUtil.objGetStr(objMsg, "no")));
                        default:
                            break;
                    }

                }
            } else if (cmd.equals("daifukuan")) {
                // daifukuan and daipingjia also put cmd in their broadcast; chengyunzhong does
                // not.
                if (result) {
                    int count = objMsg.getInt("count");
                    Intent intent = new Intent();
                    intent.putExtra("count", count);
                    intent.putExtra("cmd", cmd);
                    intent.setAction(Constant.BROADCAST_DAIFUKUAN);
                    mcontext.sendBroadcast(intent);
                }
            } else if (cmd.equals("daipingjia")) {
                if (result) {
                    int count = objMsg.getInt("count");
                    Intent intent = new Intent();
                    intent.putExtra("count", count);
                    intent.putExtra("cmd", cmd);
                    intent.setAction(Constant.BROADCAST_DAIPINGJIA);
                    mcontext.sendBroadcast(intent);
                }
            } else if (cmd.equals("woshisijima")) {
                // woshisijima broadcasts whatever result holds, true or false, with no count.
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_WOSHISIJI);
                intent.putExtra("woshisiji", result);
                mcontext.sendBroadcast(intent);
            } else if (cmd.equals("baowangcheliang")) {
                // baowangcheliang, lingdanzhuanxian and zhengchezhuanxian each broadcast the count
                // plus a boolean extra named after the command, which is true whenever it is sent.
                if (result) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_8);
                    int count = objMsg.getInt("count");
                    intent.putExtra("count", count);
                    intent.putExtra("baowangcheliang", result);
                    mcontext.sendBroadcast(intent);
                }
            } else if (cmd.equals("lingdanzhuanxian")) {
                if (result) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_9);
                    int count = objMsg.getInt("count");
                    intent.putExtra("count", count);
                    intent.putExtra("lingdanzhuanxian", result);
                    mcontext.sendBroadcast(intent);
                }
            } else if (cmd.equals("zhengchezhuanxian")) {
                if (result) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_10);
                    int count = objMsg.getInt("count");
                    intent.putExtra("count", count);
                    intent.putExtra("zhengchezhuanxian", result);
                    mcontext.sendBroadcast(intent);
                }
            } else if (cmd.equals("carcount")) {
                if (result) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_11);
                    // carcount takes its number from a carcount field rather than count.
                    int count = objMsg.getInt("carcount");
                    intent.putExtra("carcount", count);
                    mcontext.sendBroadcast(intent);
                }
            } else if (cmd.equals("changqirenshu")) {
                if (result) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_12);
                    int count = objMsg.getInt("count");
                    intent.putExtra("changqirenshu", count);
                    // The count is also stored as a string under changqirenshu, so it stays
                    // readable after the broadcast.
                    SpUtils.put(mcontext, "changqirenshu", String.valueOf(count));
                    mcontext.sendBroadcast(intent);
                }
            } else if (cmd.equals("fulema")) {
                if (result) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_13);
                    mcontext.sendBroadcast(intent);
                }
            } else if (cmd.equals("tongyimei")) {
                if (result) {
                    Intent intent = new Intent();
                    // tongyimei and yourenjiele copy a single string field, markup or no, through
                    // objGetStr into the broadcast.
                    intent.putExtra("markup", AbStrUtil.objGetStr(objMsg, "markup"));
                    intent.setAction(Constant.BROADCAST_15);
                    mcontext.sendBroadcast(intent);
                }
            } else if (cmd.equals("yourenjiele")) {
                if (result) {
                    Intent intent = new Intent();
                    intent.putExtra("no", AbStrUtil.objGetStr(objMsg, "no"));
                    intent.setAction(Constant.BROADCAST_16);
                    mcontext.sendBroadcast(intent);
                }
            } else if (cmd.equals("yanhuodengji") || cmd.equals("xiehuodengji")) {
                // yanhuodengji and xiehuodengji share one status-update broadcast, sent only on a
                // true result.
                if (result) {
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
                    mcontext.sendBroadcast(intent);
                }
            } else if (cmd.equals("fukuanle")) {
                // fukuanle sends the same status-update broadcast whatever result holds;
                // arrivestart, next, hands the order number to OrderHomeUtils.uploadmdp with
                // checkgoodsnew and sends no broadcast.
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_BILL_STATUS_UPDATE);
                mcontext.sendBroadcast(intent);
            } else if (cmd.equals("arrivestart")) {
                //到达专线
                OrderHomeUtils.uploadmdp(mcontext, AbStrUtil.objGetStr(objMsg, "no"), "checkgoodsnew");
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here; any other exception from a broadcast or launch
            // leaves analysisData.
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing when cmd is absent, which analysisData treats as a message
     * to skip.
     */
    private static String analyisCMD(JSONObject obj) {
        String cmd = null;
        try {
            cmd = obj.getString("cmd");
        } catch (JSONException e) {
        }
        return cmd;
    }

    /**
     * Builds the JSON text for an outgoing command. Example: toMsgString(3, "88") gives cmd
     * changlianjie, result as the string "true" and no 88, in an order the HashMap does not fix.
     * Types 1 and 5 both give chengyunzhong, only 3, 13 and 14 include no, and any other type
     * gives {}.
     */
    public static String toMsgString(int type, String no) {
        Map<String, String> m = new HashMap();
        switch (type) {
            case 1:
                m.put("cmd", "chengyunzhong");
                break;
            case 2:
                m.put("cmd", "youdanma");
                break;
            case 3:
                m.put("cmd", "changlianjie");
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
        JSONObject jsonObject = new JSONObject(m);
        return jsonObject.toString();

    }


}
