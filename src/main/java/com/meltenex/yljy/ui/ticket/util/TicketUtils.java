package com.meltenex.yljy.ui.ticket.util;

import android.app.Activity;
import android.util.Log;

import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.SocialShare;
import com.meltenex.yljy.utils.ToastUtils;

public class TicketUtils {

    /**
     * With no user, only a toast is shown. Otherwise the link, title and content from getShareInfo
     * are passed to the WeChat share, and the image argument is null.
     */
    public static void showShareView(Activity mActivity, UserInfo userinfo) {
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
     * Shares caller-given values with no login check. Note the second log line prints the title
     * under the "content" tag.
     */
    public static void showShareView(Activity mActivity,String shareUrl,String shareTitle,String shareContent) {


      SocialShare share = SocialShare.newInstance(mActivity);

            Log.d("罚单代缴分享URL：", shareUrl);
            Log.d("罚单代缴分享content：", shareTitle);
            share.openWChat(shareUrl, shareTitle, shareContent, null);



    }

    /**
     * Returns {url, title, content} in that fixed order; callers index it 0..2. userinfo must be
     * non-null.
     */
    public static String[] getShareInfo(UserInfo userinfo) {
        String shareurl = URLContent.getUrl("webapi/payticket/") + "?code=" + userinfo.getMcode();

        // Rewrites the scheme and port in the generated URL. Both replace calls act on every
        // occurrence, so "https" or "8443" anywhere else in the URL changes too.
        shareurl = shareurl.replace("https", "http").replace("8443", "802");

        String shareTitle = "连连运平台货车罚单代缴";

        String shareContent = userinfo.getName() + "推荐使用连连运代缴全国罚单";

        String[] shareinfos = {shareurl, shareTitle, shareContent};

        return shareinfos;
    }
}
