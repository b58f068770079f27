/*
 * Builds WeChat share requests through the Tencent open SDK and sends them with one IWXAPI held by
 * a lazily created singleton. Callers get a ShareContent from one of the getShareContent methods,
 * then pass it with a scene target to shareByWebchat. shareByWebchat switches on the content's
 * share way and routes it to one private builder. Each builder wraps the content in a
 * WXMediaMessage, attaches a PNG thumbnail decoded from logo_share where it uses one, stamps a
 * transaction id and the scene, and calls sendReq. The ShareContent subclasses are inner classes,
 * so each one holds a reference to this manager.
 */
package yljy.zkwl.com.lly_new.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;

/**
 * 微信分享管理类
 */
public class WechatShareManager {

    /**
     * Context from the first getInstance call; used to decode logo_share and to show toasts.
     */
    private Context mContext;

    /**
     * Created on the first getInstance call and never replaced afterward.
     */
    private static WechatShareManager mInstance;

    /**
     * Built once in initWechatShare; every share method sends through it.
     */
    private IWXAPI mWXApi;
    /**
     * Target 0 for WeChat, 1 for friends
     */
    public static final int WECHAT_SHARE_TYPE_TALK = SendMessageToWX.Req.WXSceneSession;
    /**
     * Either scene constant is passed to shareByWebchat as target and copied unchanged into
     * req.scene.
     */
    public static final int WECHAT_SHARE_TYPE_FRENDS = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * Sharing way 1 for text, 2 for picture, 3 for webpage, 4 for video
     */
    public static final int WECHAT_SHARE_WAY_TEXT = 1;
    public static final int WECHAT_SHARE_WAY_PICTURE = 2;
    public static final int WECHAT_SHARE_WAY_WEBPAGE = 3;
    public static final int WECHAT_SHARE_WAY_VIDEO = 4;

    /**
     * Zoom thumbnail size
     */
    private static final int THUMB_SIZE = 150;

    private ShareContent mShareContentText, mShareContentPicture, mShareContentWebpag, mShareContentVideo;

    /**
     * Creates the instance on the first call only; later calls return it and ignore their context
     * argument.
     */
    public static WechatShareManager getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    /**
     * Private, so instances only come from getInstance; the API is created and registered here,
     * before any share can run.
     */
    private WechatShareManager(Context context) {
        mContext = context;
        initWechatShare(context);
    }

    /**
     * 初始化微信API，获取实例对象；
     *
     * @return IWXAPI
     */
    private IWXAPI initWechatShare(Context context) {
        // createWXAPI runs only while mWXApi is null, but the registerApp call below runs every
        // time this method runs.
        if (null == mWXApi) {
            mWXApi = WXAPIFactory.createWXAPI(context, URL.wechatKEY, true);
        }
        // The app id for registration is read from the wx_key string resource.
        mWXApi.registerApp(context.getResources().getString(R.string.wx_key));
        return mWXApi;
    }

    /**
     * @param content 各种分享方式的分享信息：1、文本分享可保存文本分享内容或url；
     *                2、图片分享可保存图片的resId；
     *                3、网页分享可保存网页标题、网页内容、网页url 以及预览图片；
     *                4、视频分享可保存视频url。
     * @param target  分享目标，0 代表微信好友，1代表朋友圈
     */
    public void shareByWebchat(ShareContent content, int target) {
        // Dispatches on getShareWay; a value outside 1 to 4 matches no case and nothing is sent. A
        // null content throws here.
        switch (content.getShareWay()) {
            case WECHAT_SHARE_WAY_TEXT:
                shareText(content, target);
                break;
            case WECHAT_SHARE_WAY_PICTURE:
                sharePicture(content, target);
                break;
            case WECHAT_SHARE_WAY_WEBPAGE:
                shareWebPage(content, target);
                break;
            case WECHAT_SHARE_WAY_VIDEO:
                shareVideo(content, target);
                break;
        }
    }

    /**
     * 获取文本分享内容
     *
     * @param textContent 文本内容
     * @return 文本分享内容
     */
    public ShareContent getShareContentText(String textContent) {
        // Rebuilt on every call so the latest text is shared.
        mShareContentText = new ShareContentText(textContent);
        return (ShareContentText) mShareContentText;
    }

    /**
     * 获取图片分享内容
     *
     * @param pictureRecourseId 图片资源Id
     * @return 图片分享内容
     */
    public ShareContent getShareContentPicture(int pictureRecourseId) {
        // Cached on first use, so the first resource id sticks for the life of the singleton.
        if (null == mShareContentPicture) {
            mShareContentPicture = new ShareContentPicture(pictureRecourseId);
        }
        return (ShareContentPicture) mShareContentPicture;
    }

    /**
     * 获取网页分享内容
     *
     * @param title             网页标题
     * @param Content           网页内容
     * @param url               网页url
     * @param pictureRecourseId 网页预览图片Id
     * @return 网页分享内容
     */
    public ShareContent getShareContentWebpag(String title, String Content, String url, int pictureRecourseId) {
        // Rebuilt on every call so the latest title, content, url and picture are shared.
        mShareContentWebpag = new ShareContentWebpage(title, Content, url, pictureRecourseId);
        return (ShareContentWebpage) mShareContentWebpag;
    }

    /**
     * 获取视频分享内容
     *
     * @param videoUrl 视频网络链接
     * @return 视频分享内容
     */
    public ShareContent getShareContentVideo(String videoUrl) {
        // Same caching as the picture content: the first videoUrl is kept and later arguments are
        // ignored.
        if (null == mShareContentVideo) {
            mShareContentVideo = new ShareContentVideo(videoUrl);
        }
        return (ShareContentVideo) mShareContentVideo;
    }

    /**
     * 根据ShareContent 类，创建各种不同分享内容，以下同理
     */
    public abstract class ShareContent {

        /**
         * Each subclass answers only the getters its share way needs, returning null for other
         * strings and -1 for a missing picture id; each share method reads only the fields its way
         * uses.
         */
        protected abstract String getContent();

        protected abstract String getTitle();

        protected abstract String getURL();

        protected abstract int getPictureResource();

        /**
         * Must return one of the WECHAT_SHARE_WAY constants for shareByWebchat to route the
         * content.
         */
        protected abstract int getShareWay();
    }

    /**
     * 文本分享，需要一个文本消息内容;
     */
    public class ShareContentText extends ShareContent {

        private String content;

        public ShareContentText(String content) {
            this.content = content;
        }

        @Override
        protected String getContent() {
            return content;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return null;
        }

        @Override
        protected int getPictureResource() {
            // -1 marks no picture; text sharing never reads it.
            return -1;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_TEXT;
        }
    }

    /**
     * 图片分享，需要资源文件中图片的Id；
     */
    public class ShareContentPicture extends ShareContent {

        private int pictureResource;

        public ShareContentPicture(int pictureResource) {
            this.pictureResource = pictureResource;
        }

        @Override
        protected String getContent() {
            return null;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return null;
        }

        @Override
        protected int getPictureResource() {
            return pictureResource;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_PICTURE;
        }
    }

    /**
     * 网页分享，需要网页标题、网页内容、网页链接、网页预览图的Id
     */
    public class ShareContentWebpage extends ShareContent {

        private String title;

        private String content;

        private String url;

        private int pictureResource;

        public ShareContentWebpage(String title, String content, String url, int pictureResource) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pictureResource = pictureResource;
        }

        @Override
        protected String getContent() {
            return content;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected int getPictureResource() {
            return pictureResource;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_WEBPAGE;
        }
    }

    /**
     * 视频分享，需要网络视频资源链接
     */
    public class ShareContentVideo extends ShareContent {

        private String url;

        public ShareContentVideo(String url) {
            this.url = url;
        }

        @Override
        protected String getContent() {
            return null;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected int getPictureResource() {
            return -1;
        }

        @Override
        protected int getShareWay() {
            return WECHAT_SHARE_WAY_VIDEO;
        }
    }

    /**
     * 用户数据传输的序列唯一标识
     *
     * @return 序列ID
     */
    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type, e.g. type "video" at time 12345 gives
        // "video12345"; a null type gives only the digits. Two calls with the same type in the
        // same millisecond yield the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG into memory; PNG is lossless, so the quality argument of 100 does
     * not change the output.
     */
    private static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * 文本分享实现
     */
    private void shareText(ShareContent content, int mTartget) {
        // The same text fills both the text object and the message description.
        String text = content.getContent();
        // 初始化WXTextObject：
        WXTextObject textObj = new WXTextObject();
        // 传入标记为text的文本信息；
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        // 创建发送消息对象；
        msg.mediaObject = textObj;
        // 初始化发送信息的描述：
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("textshare");
        req.message = msg;
        // target is passed through unchecked, so it should be one of the WECHAT_SHARE_TYPE
        // constants.
        req.scene = mTartget;
        mWXApi.sendReq(req);
    }

    /**
     * 分享图片，使用固定的分享图标 logo_share
     */
    private void sharePicture(ShareContent content, int mTartget) {
        // Both the shared image and its thumbnail come from this one decode of logo_share.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_share);
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // createScaledBitmap forces exactly 150 by 150 regardless of aspect ratio, so a 300 by 200
        // logo becomes 150 by 150.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // The full-size bitmap is recycled only after the image object and the thumbnail have both
        // been built from it.
        bmp.recycle();
        // The thumbnail is compressed to PNG bytes.
        msg.thumbData = bmpToByteArray(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = mTartget;
        mWXApi.sendReq(req);
    }

    /**
     * 分享网页，需要网页标题、网页内容、网页链接，预览图使用 logo_share
     */
    private void shareWebPage(ShareContent content, int mTartget) {
        WXWebpageObject webPage = new WXWebpageObject();
        // For ShareContentWebpage these values come from its constructor arguments; other content
        // types return null here.
        webPage.webpageUrl = content.getURL();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = content.getTitle();
        msg.description = content.getContent();
        // The preview always comes from logo_share, not from the content's picture id, and is
        // scaled down to THUMB_SIZE.
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_share);
        // If the decode fails, a toast is shown and the request is still sent, just without
        // thumbData.
        if (thumb == null) {
            Toast.makeText(mContext, "图片不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            // Recycled after scaling, since only the scaled copy is encoded.
            thumb.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTartget;

        mWXApi.sendReq(req);
    }

    /**
     * 分享视频，需要网络视频资源链接
     */
    private void shareVideo(ShareContent content, int mTartget) {
        WXVideoObject video = new WXVideoObject();
        // A ShareContentVideo returns null for title and content, so the message carries only the
        // url and the thumbnail.
        video.videoUrl = content.getURL();
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = content.getTitle();
        msg.description = content.getContent();
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_share);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = mTartget;
        mWXApi.sendReq(req);
    }
}
