/*
 * Builds and opens Umeng share panels that invite others to the app. Each open method first loads
 * the current user, or an empty UserInfo when none is stored. weixinContent then fills the title,
 * content, image and target-URL fields from stored dictionary entries, falling back to built-in
 * text. The panel is built from those fields or from the caller's arguments. smsContent and
 * getContentData read the same stored dictionary list, filtered by a type code, and results go to
 * umShareListener unless the caller passes its own listener.
 */
package com.meltenex.yljy.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.bean.DictEntity;
import com.meltenex.yljy.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 */

public class SocialShare {
    /**
     * mActivity is handed to ShareAction and UMImage; mContext is its application context, used
     * for the preference reads and for the toasts in the listener callbacks.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Reassigned by each open method before weixinContent runs, so it holds the user of the most
     * recent call.
     */
    private UserInfo userinfo;

    //分享标题
    private String shareTitle;

    //分享内容
    private String shareContent;

    // 分享的图片
    private String shareImageUrl;

    //分享的URl
    private String shareTargetUrl;


    /**
     * Full SMS text built by smsContent; only open passes it on, as the share text.
     */
    private String smsShareContentStr;


    /**
     * Only way to create an instance because the constructor is private; each call gives a fresh
     * object with its own share fields.
     */
    public static SocialShare newInstance(Activity mActivity){
        return new SocialShare(mActivity);
    };

    private SocialShare(Activity mActivity){
        this.mActivity = mActivity;
        this.mContext = mActivity.getApplicationContext();
    }

    /**
     * weixinContent must run before the ShareAction chain, because it sets shareTitle,
     * shareContent, shareImageUrl and shareTargetUrl, which the chain reads.
     */
    public void open(){
        userinfo = AppUtils.getCurrentUser(mContext);
        userinfo = userinfo==null ? new UserInfo():userinfo;

        weixinContent(userinfo);
        smsShareContentStr = smsContent(userinfo);

        // The title replaces the bracketed name token with the user's name inside brackets, so a
        // user named A shows as "[A]"; shareContent goes to withFollow while the SMS text goes to
        // withText.
        new ShareAction(mActivity).setDisplayList(
                 SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SMS
                )
                .withTitle(shareTitle.replace("[姓名]", "["+userinfo.getName()+"]"))
                .withFollow(shareContent)
                .withText(smsShareContentStr)
                .withTargetUrl(shareTargetUrl)
                .withMedia(new UMImage(mActivity, shareImageUrl))
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 分享微信,微信朋友圈
     *
     * @param shareUrl 分享url
     * @param title    分享标题
     * @param content  分享的摘要
     * @param imgUrl   分享的图片url
     */
    public void openWChat(String shareUrl, String title, String content, String imgUrl) {
        userinfo = AppUtils.getCurrentUser(mContext);
        userinfo = userinfo == null ? new UserInfo() : userinfo;

        weixinContent(userinfo);

        // Title, content and target URL come from the arguments, so of the fields weixinContent
        // sets only shareImageUrl is read; a non-empty imgUrl replaces it after being resolved
        // through URLContent.getMediaUrl.
        String imgurl = this.shareImageUrl;
        if (!AbStrUtil.isEmpty(imgUrl)) {
            imgurl = URLContent.getMediaUrl(imgUrl);
        }

        new ShareAction(mActivity).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(title)
                .withFollow(content)
                .withText(content)
                .withTargetUrl(shareUrl)
                .withMedia(new UMImage(mActivity, imgurl))
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 分享微信,微信朋友圈
     *
     * @param shareUrl 分享url
     * @param title    分享标题
     * @param content  分享的摘要
     * @param imgUrl   分享的图片url
     */
    public void openWChat(String shareUrl, String title, String content, String imgUrl, UMShareListener umShareListener) {
        // Same steps as the four-argument overload, but the parameter shadows the umShareListener
        // field, so results go to the caller's listener instead of the built-in toasts.
        userinfo = AppUtils.getCurrentUser(mContext);
        userinfo = userinfo == null ? new UserInfo() : userinfo;

        weixinContent(userinfo);

        String imgurl = this.shareImageUrl;
        if (!AbStrUtil.isEmpty(imgUrl)) {
            imgurl = URLContent.getMediaUrl(imgUrl);
        }

        new ShareAction(mActivity).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(title)
                .withFollow(content)
                .withText(content)
                .withTargetUrl(shareUrl)
                .withMedia(new UMImage(mActivity, imgurl))
                .setCallback(umShareListener)
                .open();
    }



    /**
     * 短信分享内容设置
     */
    public String smsContent(UserInfo userinfo){
        // The built-in message is assembled first but used only when no type "8" dictionary entry
        // is stored; StringBuffer.append writes a null company or name as the text "null".
        StringBuffer smsBf = new StringBuffer();
        smsBf.append("【");
        smsBf.append(userinfo.getComname());
        smsBf.append(" ");
        smsBf.append(userinfo.getName());
        smsBf.append("】邀请你安装使用“连连运”App，关注货源、车辆合作、线路合作、货物追踪、电子返单、信用积累，关注新的业务伙伴，随时随地掌控你的物流！点击下载[");
        smsBf.append(URLContent.getUrl("share"));
        smsBf.append("]。连连运，连连好运！");

        String smsStr = getContentData("8");
        if(AbStrUtil.isEmpty(smsStr)){
            smsStr = smsBf.toString();
        }else{
            if(userinfo!=null){
                // String.valueOf turns a null user field into the text "null" rather than
                // throwing; the server URL token becomes URLContent.URL_PRE.
                smsStr=smsStr.replace("[公司名]", String.valueOf(userinfo.getComname()));
                smsStr=smsStr.replace("[姓名]", String.valueOf(userinfo.getName()));
                smsStr=smsStr.replace("[服务端接口URL]", URLContent.URL_PRE);
                smsStr=smsStr.replace("[马号]", String.valueOf(userinfo.getMcode()));
            }
        }
        return smsStr;
    }

    /**
     * 获取代码数据集合
     */
    private String getContentData(String type){
        // Keeps every stored DictEntity whose dicttype equals type and returns the dictcode of the
        // first one in stored order. It returns "" when nothing is stored or nothing matches, e.g.
        // type "5" with no type-5 entry gives "".
        List<Object> datas = SharedPreferencesUtils.getEntitys(mContext, Constant.SHARED_DATA_KEY_DICT, DictEntity.class);
        List<DictEntity> dicList = new ArrayList<DictEntity>();
        if(datas==null||datas.size()==0){

        }else{
            for(int i=0;i<datas.size();i++){
                DictEntity dic = (DictEntity)datas.get(i);
                // An empty type skips every entry, so the result is then "".
                if(AbStrUtil.isEmpty(type) || !type.equals(dic.getDicttype())){
                    continue;
                }
                dicList.add(dic);
            }
        }
        String dictcode = "";
        if(dicList==null||dicList.size()==0){
        }else{
            DictEntity dict = dicList.get(0);
            dictcode = dict.getDictcode();
        }
        return dictcode;
    }

    /**
     * 微信内容设置:标题、内容、图片、url
     * @param userinfo
     */
    private void weixinContent(UserInfo userinfo){
        if (userinfo == null) {
            ToastUtils.showCenterToastMessage(mContext, "用户还没有登录，请先登录");
        } else {
            // Each getContentData call rereads the stored list; the built-in title is used only
            // when no type "5" code is found.
            shareTitle = AbStrUtil.isEmpty(getContentData("5"))?"连连运-移动货运业务管理App":getContentData("5");
            shareContent = getContentData("6");

            // The image is always the server prefix plus a fixed path, whatever the dictionary
            // holds.
            shareImageUrl = URLContent.URL_PRE + "static/share_pic.png";
            shareTargetUrl = getContentData("7");
            if(AbStrUtil.isEmpty(shareContent)){
                StringBuffer sb = new StringBuffer();
                sb.append(userinfo.getName());
                sb.append("邀请您使用“连连运”App,展示货运资源、连接货运网络,承接上游运单!");
                shareContent = sb.toString();
            }else{
                // When the user's name is null, a stored content template keeps its name token
                // unchanged.
                if(userinfo!=null && shareContent!=null && userinfo.getName()!=null){
                    shareContent=shareContent.replace("[姓名]", userinfo.getName());
                }
            }

            if(AbStrUtil.isEmpty(shareTargetUrl)){
                // Fallback link adds the user's code as a query value, e.g. code 123 gives the
                // share URL followed by "?fromwho=123".
                shareTargetUrl = URLContent.getUrl("share") + "?fromwho=" + userinfo.getMcode();
            }else{
                if(userinfo!=null){
                    // The replaced token includes its trailing slash, so a template of the server
                    // token followed by "/share" becomes URL_PRE followed by "share".
                    shareTargetUrl=shareTargetUrl.replace("[服务端接口URL]/", URLContent.URL_PRE);
                    shareTargetUrl=shareTargetUrl.replace("[马号]", String.valueOf(userinfo.getMcode()));
                }
            }
        }
    }

    /**
     * Default callback for open, the four-argument openWChat and shareNoView: success is only
     * logged, while error and cancel show a short toast on the application context.
     */
    public UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.w("plat","platform"+platform);


        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * 不带布局分享
     * @param shareUrl
     * @param title
     * @param content
     * @param imgUrl
     */
    public void shareNoView(SHARE_MEDIA mplatform,String shareUrl,String title,String content,int imgUrl){
        // Shares straight to one platform with share() instead of open(), so no panel appears; no
        // user lookup or dictionary read happens, and the int image argument goes to UMImage's int
        // constructor.
        new ShareAction(mActivity)
                .setPlatform(mplatform)
                .withTitle(title)
                .withText(content)
                .withTargetUrl(shareUrl)
                .withMedia(new UMImage(mActivity,imgUrl))
                .setCallback(umShareListener)
                .share();
    }
}
