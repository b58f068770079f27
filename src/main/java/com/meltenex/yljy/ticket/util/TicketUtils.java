/*
 * Binds one ticket's values from a string-keyed map into the views of a TicketHolder and wires its
 * pay button. It also builds the share link and texts for the ticket-payment page. doDealTicket
 * reads every value through AbStrUtil.obj2Str, fills the text views, then picks one of two button
 * actions from the status value. getShareInfo returns a url, title, content array, which the first
 * showShareView overload logs and hands to SocialShare.openWChat.
 */
package com.meltenex.yljy.ticket.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.llPay.BillPayActNew;
import com.meltenex.yljy.llPay.PayBillInfoAct;
import com.meltenex.yljy.llPay.model.PayBill;
import com.meltenex.yljy.ticket.model.VehTicket;
import com.meltenex.yljy.ticket.viewHolder.TicketHolder;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.util.SocialShare;

import java.util.HashMap;

public class TicketUtils {
    @SuppressWarnings({"deprecation", "unchecked"})
    public static void doDealTicket(final Context context, final VehTicket vehTicket, HashMap<String, Object> map, TicketHolder holder) {
        // Final because the click listener in the second branch captures it and runs after this
        // method returns.
        final String ticketno = AbStrUtil.obj2Str(map.get("ticketno"));
        String plateno = AbStrUtil.obj2Str(map.get("plateno"));
        String latefee = AbStrUtil.obj2Str(map.get("latefee"));

        // A late fee that is empty or exactly "0" is shown as "-". Another spelling such as "0.00"
        // fails the equals check and is shown as it is.
        if (AbStrUtil.isEmpty(latefee)) {
            latefee = "-";
        }

        if ("0".equals(latefee)) {
            latefee = "-";
        }
        final Context mContext = context;
        holder.getPlateView().setText(AppUtils.plateNoCut(plateno));
        if ("2".equals(vehTicket.getTc_real())) {
            holder.getPlateView()
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_rz_cheliang_n, 0);
            // setCompoundDrawablePadding takes pixels, so this gap is 5 px on every screen
            // density.
            holder.getPlateView().setCompoundDrawablePadding(5);
        }


        holder.getPunishView().setText(AbStrUtil.obj2Str(map.get("ticketno")));
        holder.getNameView().setText(AbStrUtil.obj2Str(map.get("name")));
        holder.getMoneyView().setText("￥" + AbStrUtil.obj2Str(map.get("money")));
        holder.getOtherMoneyView().setText(latefee);
        //支付账单
        final PayBill payBill = new PayBill();
        payBill.setDesc(AppUtils.plateNoCut(plateno) + " 罚单代缴");
        // The bill amount comes from topay, not from the money value shown in the money view.
        payBill.setMoney(AbStrUtil.obj2Str(map.get("topay")));
        payBill.setBillType(PayBill.PAY_BILL_TYPE_FADADAIJIAO);
        payBill.setVehTicket(vehTicket);

        holder.getPayBtn().setText(AbStrUtil.obj2Str(map.get("buttonlabel")));
        // Status "0" shows the amount layout, and the button opens BillPayActNew with the prepared
        // bill. Any other status hides the layout, and the button opens PayBillInfoAct with only
        // the ticket number. Both branches set a listener, so a reused button never keeps the
        // previous ticket's action.
        if ("0".equals(AbStrUtil.obj2Str(map.get("status")))) {
            holder.getMoneyLayout().setVisibility(View.VISIBLE);
            holder.getButieView().setText("￥" + AbStrUtil.obj2Str(map.get("subsidy")));
            holder.getToPayMoneyView().setText("￥" + AbStrUtil.obj2Str(map.get("topay")));
            holder.getPayBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BillPayActNew.class);
                    intent.putExtra("title", "立即缴费");
                    // PayBill travels as an Intent extra, so it must be Serializable or Parcelable
                    // for this putExtra overload to compile.
                    intent.putExtra("payBill", payBill);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.getMoneyLayout().setVisibility(View.GONE);
            holder.getPayBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PayBillInfoAct.class);
                    intent.putExtra("ticketno", ticketno);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public static void showShareView(Activity mActivity, UserInfo userinfo) {
        SocialShare share = SocialShare.newInstance(mActivity);
        String[] infos = getShareInfo(userinfo);
        Log.d("罚单代缴分享URL：", infos[0]);
        Log.d("罚单代缴分享content：", infos[2]);
        share.openWChat(infos[0], infos[1], infos[2], null);
    }

    public static void showShareView(Activity mActivity, String shareUrl, String shareTitle, String shareContent) {
        SocialShare share = SocialShare.newInstance(mActivity);
        Log.d("罚单代缴分享URL：", shareUrl);
        Log.d("罚单代缴分享content：", shareTitle);
        share.openWChat(shareUrl, shareTitle, shareContent, null);

    }

    /**
     * Requires a non-null userinfo. The url is the payticket endpoint with the user's mcode as the
     * code parameter. The replace calls then change every "https" to "http" and every "8443" to
     * "802" anywhere in the string, so a base that begins with https on port 8443 becomes http on
     * port 802. The array order is url, title, content, and showShareView relies on it.
     */
    public static String[] getShareInfo(UserInfo userinfo) {
        String url = URLContent.getUrl("webapi/payticket/") + "?code=" + userinfo.getMcode();
        url = url.replace("https", "http").replace("8443", "802");
        String content = userinfo.getName() + "推荐使用连连运代缴全国罚单";
        String[] infos = {url, "连连运平台货车罚单代缴", content};
        return infos;
    }

}
