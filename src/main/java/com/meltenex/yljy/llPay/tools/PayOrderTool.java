/*
 * Builds, signs and launches payment orders through MobileSecurePayer, with the result delivered
 * to a PayHandler. The constructor fixes one order number and timestamp for each instance. Each
 * pay method turns an info string into a PayOrder through getPayOrder, which fills fixed merchant
 * fields, the amount, risk data, a signature and the card, then serializes it to JSON for msp.pay.
 * The getInfo helpers build the comma-joined info strings.
 */
package com.meltenex.yljy.llPay.tools;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.meltenex.base.pay.utils.BaseHelper;
import com.meltenex.base.pay.utils.MobileSecurePayer;
import com.meltenex.base.pay.utils.PayOrder;
import com.meltenex.base.pay.utils.Rsa;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.llPay.InOutAccountAct;
import com.meltenex.yljy.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderTool {

    /**
     * Set once in the constructor and reused by every order this instance builds, so two payments
     * through one instance carry the same order number.
     */
    private String no_order;
    /**
     * Formatted as yyyyMMddHHmmss; sent as dt_order and also used as the prefix of no_order.
     */
    private String timeString;

    private Context mContext;

    /**
     * Read once in the constructor; getPayOrder, the info builders and constructRiskItem all
     * dereference it, so a null current user makes them throw NullPointerException.
     */
    private UserInfo userinfo;

    private Activity activity;

    /**
     * Type prefixes for the info strings; getInfoOrderTicket always starts with TYPE_PAYTICKET,
     * while getInfoOrder and getinfoCommonCity take the type from their caller.
     */
    public static final String TYPE_CHARGE = "CHARGE";
    public static final String TYPE_PAYFREIGHT = "PAYFREIGHT";
    public static final String TYPE_PAYGPS = "PAYGPS";
    public static final String TYPE_PAYTICKET = "PAYTICKET";

    public PayOrderTool(Activity activity) {
        this.activity = activity;
        this.mContext = activity.getApplicationContext();
        userinfo = AppUtils.getCurrentUser(mContext);

        /**
         * 构造支付订单参数列表
         */
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();

        timeString = dataFormat.format(date);
        // Appends two random values, each 0 to 99999 with no zero padding, to the 14-digit
        // timestamp, so the number is 16 to 24 characters long; for example, draws of 7 and 12345
        // add "712345".
        no_order = timeString + (int)(Math.random() * 100000) + (int)(Math.random() * 100000);
    }

    /**
     * 支付gps
     *
     * @param infoOrder
     * @param goodsName
     * @param cardno
     * @param money
     * @param mHandler
     * @return
     */
    public boolean payGps(String infoOrder, String goodsName, String cardno, String money, String vehgpsid, PayHandler mHandler) {
        PayOrder order = getPayOrder(infoOrder, goodsName, cardno, money);
        String content4Pay = BaseHelper.toJSONString(order);
        MobileSecurePayer msp = new MobileSecurePayer();
        // 1 is the message code that PayHandler.handleMessage treats as the payment result, so
        // changing it here would make the handler skip the response.
        boolean bRet = msp.pay(content4Pay, mHandler, 1, activity, false);
        Log.i(activity.getLocalClassName(), String.valueOf(bRet));
        return bRet;
    }

    /**
     * 支付车票
     *
     * @param infoOrder
     * @param goodsName
     * @param cardno
     * @param money
     * @param mHandler
     * @return
     */
    public boolean payTicket(String infoOrder, String goodsName, String cardno, String money, PayHandler mHandler) {
        PayOrder order = getPayOrder(infoOrder, goodsName, cardno, money);
        String content4Pay = BaseHelper.toJSONString(order);
        MobileSecurePayer msp = new MobileSecurePayer();
        boolean bRet = msp.pay(content4Pay, mHandler, 1, activity, false);
        Log.i(activity.getLocalClassName(), String.valueOf(bRet));
        return bRet;
    }

    public boolean payCommonCity(String infoOrder, String goodsName, String cardno, String money, PayHandler mHandler) {
        PayOrder order = getPayOrder(infoOrder, goodsName, cardno, money);
        String content4Pay = BaseHelper.toJSONString(order);
        MobileSecurePayer msp = new MobileSecurePayer();
        boolean bRet = msp.pay(content4Pay, mHandler, 1, activity, false);
        Log.i(activity.getLocalClassName(), String.valueOf(bRet));
        return bRet;
    }

    /**
     * 支付货物，充值
     * @param payType
     * @param goodsName
     * @param cardno
     * @param money
     * @param mHandler
     * @return
     */
    public boolean payBill(String payType, String goodsName, String cardno, String money, String sheetno, String lockredbag, PayHandler mHandler) {
        // Unlike the other pay methods, payBill builds its own info string from payType, the card,
        // sheetno, lockredbag and money.
        String infoOrder = getInfoOrder(payType, cardno, sheetno, lockredbag, money);
        PayOrder order = getPayOrder(infoOrder, goodsName, cardno, money);
        Log.i("asfasf", "payBill: "+no_order);
        String content4Pay = BaseHelper.toJSONString(order);
        Log.i(InOutAccountAct.class.getSimpleName(), "payBill order: " + no_order);
        MobileSecurePayer msp = new MobileSecurePayer();
        boolean bRet = msp.pay(content4Pay, mHandler, 1, activity, false);
        Log.i(activity.getLocalClassName(), String.valueOf(bRet));
        return bRet;
    }

    /**
     * Shared order builder for every pay method; only the fields set before sortParam below go
     * into the signed content.
     */
    private PayOrder getPayOrder(String infoOrder, String goodsName, String cardno, String money) {
        PayOrder order = new PayOrder();
        order.setOid_partner("YOUR_OID_PARTNER");
        order.setBusi_partner("101001");
        order.setNo_order(no_order);
        order.setDt_order(timeString);
        order.setName_goods(goodsName);
        order.setInfo_order(infoOrder);
        order.setNotify_url(URLContent.getUrl("api/pay_notify/"));
        order.setSign_type("RSA");
        order.setValid_order("30");
        order.setMoney_order(money);
        order.setFlag_modify("1");
        order.setRisk_item(constructRiskItem(goodsName));
        // 支付请求参数签名
        String content = BaseHelper.sortParam(order);
        // Signs the sorted content built just above. user_id, acct_name, id_no and card_no are set
        // after this point, so they are not part of what sortParam produced, and moving them above
        // would change the signature.
        String sign = Rsa.sign(content, "YOUR_RSA_PRIVATE_KEY");
        order.setSign(sign);
        order.setUser_id(userinfo.getMcode());
        order.setAcct_name(userinfo.getName());
        order.setId_no(userinfo.getIdCardNo());
        order.setCard_no(cardno);
        return order;
    }

    /**
     * 充值和支付货运
     *
     * @param cardno
     * @return
     */
    public String getInfoOrder(String payType, String cardno, String sheetno, String lockredbag, String money) {
        // Produces payType,mcode,cardno[,sheetno[,lockredbag]],money, and lockredbag is added only
        // when sheetno is non-empty. For example, CHARGE, code M1, card C, no sheet and money 10
        // give "CHARGE,M1,C,10"; with sheet S and lockredbag L the result is "CHARGE,M1,C,S,L,10".
        StringBuilder info = new StringBuilder();
        info.append(payType);
        info.append(",");
        info.append(userinfo.getMcode());
        info.append(",");
        info.append(cardno);
        if(!AbStrUtil.isEmpty(sheetno)){
            info.append(",");
            info.append(sheetno);
            if(!AbStrUtil.isEmpty(lockredbag)){
                info.append(",");
                info.append(lockredbag);
            }
        }
        info.append(",");
        info.append(money);
        return info.toString();
    }

    /**
     * 支付gps
     *
     * @param cardno
     * @param payway
     */
    public String getInfoOrderGps(String cardno, String tccode, String vehgpsid, String payway, String lockredbag) {
        // Produces mcode,cardno,tccode,vehgpsid,payway and appends lockredbag only when it is
        // non-empty; there is no type prefix or money field. An empty value keeps its empty slot,
        // as in "M1,C,,V,P", and null is written as "null".
        StringBuilder info = new StringBuilder();
        info.append(userinfo.getMcode());
        info.append(",");
        info.append(cardno);
        info.append(",");
        info.append(tccode);
        info.append(",");
        info.append(vehgpsid);
        info.append(",");
        info.append(payway);
        if(!AbStrUtil.isEmpty(lockredbag)){
            info.append(",");
            info.append(lockredbag);
        }
        return info.toString();
    }

    /**
     * 支付同城
     *
     * @param cardno
     * @param tccode
     * @return
     */
    public String getinfoCommonCity(String type, String cardno, String tccode) {
        // Yields type,mcode,cardno,tccode followed by a trailing comma, for example "T,M1,C,X,".
        return type + ","
                + userinfo.getMcode() + "," + cardno + "," + tccode +  "," ;
    }

    /**
     * 支付 ticket
     *
     * @param cardno
     * @param tccode
     * @return
     */
    public String getInfoOrderTicket(String cardno, String tccode, String ticketno) {
        // Same layout but with the fixed TYPE_PAYTICKET prefix and ticketno last, as in
        // "PAYTICKET,M1,C,X,N"; null arguments appear as the text null.
        return TYPE_PAYTICKET + ","
                + userinfo.getMcode() + "," + cardno + "," + tccode + "," + ticketno;
    }

    /**
     * 风控信息
     *
     * @param goodsName
     * @return
     */
    private String constructRiskItem(String goodsName) {
        // Risk data is sent as a JSON string in risk_item. Values come from the current user,
        // except goods_name and the fixed category and real-name flags.
        JSONObject mRiskItem = new JSONObject();
        try {
            // org.json put with a null value removes the key, so user fields that are null are
            // left out of the JSON rather than written as null.
            mRiskItem.put("user_info_bind_phone", userinfo.getPhoneNum());
            mRiskItem.put("user_info_mercht_userno", userinfo.getMcode());
            mRiskItem.put("user_info_dt_register", userinfo.getUser_info_dt_register());
            mRiskItem.put("frms_ware_category", "1009");
            mRiskItem.put("frms_is_real_name", "1");
            mRiskItem.put("user_info_mercht_userlogin", userinfo.getPhoneNum());
            mRiskItem.put("user_info_mail", userinfo.getUser_info_mail());
            mRiskItem.put("user_info_mercht_usertype", userinfo.getUser_info_mercht_usertype());
            mRiskItem.put("user_info_register_ip", userinfo.getUser_info_register_ip());
            mRiskItem.put("goods_name", goodsName);
            mRiskItem.put("user_info_status", userinfo.getUser_info_status());
            mRiskItem.put("user_info_quick_payment", userinfo.getUser_info_quick_payment());
            mRiskItem.put("user_info_last_time", userinfo.getUser_info_history_time());
            mRiskItem.put("user_info_bind_bank", userinfo.getUser_info_bind_bank());
            mRiskItem.put("user_info_bind_ido", userinfo.getUser_info_bind_ido());
            mRiskItem.put("user_info_history_time", userinfo.getUser_info_history_time());
            mRiskItem.put("user_info_history_amount", userinfo.getUser_info_history_amount());
        } catch (JSONException e) {
            // The exception is only printed and the JSON built so far is still returned, so a
            // failing entry drops that key and every later one.
            e.printStackTrace();
        }
        return mRiskItem.toString();
    }

    public String getNo_order() {
        return no_order;
    }

    /**
     * Returns the same timestamp that every order from this instance sends as dt_order.
     */
    public String getDt_order() {
        return timeString;
    }

}
