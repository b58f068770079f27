/*
 * Helpers for the ticket payment and sharing screens. doDealTicket fills a row's TicketHolder from
 * a ticket map and wires its pay button. Rows with status "0" show the subsidy and to-pay amounts
 * and open BillPayActNew with a PayBill; other rows open PayBillInfoAct by ticket number. The
 * showShareView overloads open a share through SocialShare.openWChat. One builds the text with
 * getShareInfo from the logged-in user; the other takes text from the caller.
 */
package com.meltenex.yljy.ui.ticket.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.bean.VehTicket;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.thirdparty.llPay.PayBillInfoAct;
import com.meltenex.yljy.thirdparty.llPay.model.PayBill;
import com.meltenex.yljy.ticket.viewHolder.TicketHolder;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.utils.ToastUtils;

import java.util.HashMap;

public class TicketUtils {
    // moved from the older ticket.util.TicketUtils: the older ticket lists bind their rows with it
    @SuppressWarnings({"deprecation", "unchecked"})
    public static void doDealTicket(final Context context, final VehTicket vehTicket, HashMap<String, Object> map, TicketHolder holder) {
        // Declared final because the second click listener captures it.
        final String ticketno = AbStrUtil.obj2Str(map.get("ticketno"));
        String plateno = AbStrUtil.obj2Str(map.get("plateno"));
        String latefee = AbStrUtil.obj2Str(map.get("latefee"));

        // Both an empty and a "0" late fee display as "-", while a value such as "15" shows
        // unchanged.
        if (AbStrUtil.isEmpty(latefee)) {
            latefee = "-";
        }

        if ("0".equals(latefee)) {
            latefee = "-";
        }
        final Context mContext = context;
        holder.getPlateView().setText(AppUtils.plateNoCut(plateno));
        // When the ticket's tc_real is "2", an icon is drawn to the right of the plate text with 5
        // px padding.
        if ("2".equals(vehTicket.getTc_real())) {
            holder.getPlateView()
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_rz_cheliang_n, 0);
            holder.getPlateView().setCompoundDrawablePadding(5);
        }


        holder.getPunishView().setText(AbStrUtil.obj2Str(map.get("ticketno")));
        holder.getNameView().setText(AbStrUtil.obj2Str(map.get("name")));
        holder.getMoneyView().setText("￥" + AbStrUtil.obj2Str(map.get("money")));
        holder.getOtherMoneyView().setText(latefee);
        //支付账单
        final PayBill payBill = new PayBill();
        payBill.setDesc(AppUtils.plateNoCut(plateno) + " 罚单代缴");
        payBill.setMoney(AbStrUtil.obj2Str(map.get("topay")));
        payBill.setBillType(PayBill.PAY_BILL_TYPE_FADADAIJIAO);
        payBill.setVehTicket(vehTicket);

        holder.getPayBtn().setText(AbStrUtil.obj2Str(map.get("buttonlabel")));
        // Status "0" selects the payment path: the amount block is shown and the button opens the
        // payment screen.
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
                    // The PayBill travels as an Intent extra under "payBill", so it must be a type
                    // that extras accept.
                    intent.putExtra("payBill", payBill);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Any other status hides the amount block, and the button passes only the ticket
            // number to the bill-details screen.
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
        // Without a user, only a toast is shown. With one, getShareInfo supplies the url, title
        // and content at indexes 0, 1 and 2.
        if (userinfo == null) {
            ToastUtils.showCenterToastMessage(mActivity,
                    "你还没有登录，请登录后继续操作！");
        } else {

            SocialShare share = SocialShare.newInstance(mActivity);
            String[] shareInfo = getShareInfo(userinfo);
            Log.d("罚单代缴分享URL：", shareInfo[0]);
            Log.d("罚单代缴分享content：", shareInfo[2]);
            share.openWChat(shareInfo[0], shareInfo[1], shareInfo[2], null);

        }
    }


    /**
     * Shares the caller's text directly, with no user check.
     */
    public static void showShareView(Activity mActivity,String shareUrl,String shareTitle,String shareContent) {


      SocialShare share = SocialShare.newInstance(mActivity);

            Log.d("罚单代缴分享URL：", shareUrl);
            Log.d("罚单代缴分享content：", shareTitle);
            share.openWChat(shareUrl, shareTitle, shareContent, null);



    }

    public static String[] getShareInfo(UserInfo userinfo) {
        // The user's mcode is appended as the code query parameter to the webapi/payticket/ url.
        String shareurl = URLContent.getUrl("webapi/payticket/") + "?code=" + userinfo.getMcode();

        // These are plain text replacements over the whole url: every "https" becomes "http" and
        // every "8443" becomes "802", wherever they occur.
        shareurl = shareurl.replace("https", "http").replace("8443", "802");

        String shareTitle = "连连运平台货车罚单代缴";

        String shareContent = userinfo.getName() + "推荐使用连连运代缴全国罚单";

        // The order is fixed as url, title, content, and showShareView reads them by those
        // positions.
        String[] shareinfos = {shareurl, shareTitle, shareContent};

        return shareinfos;
    }
}
