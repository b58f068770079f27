package yljy.zkwl.com.lly_new;

import android.content.Context;
import android.text.TextUtils;

/**
 * The server address and the paths built on it. HOST is a setting: every request reads it
 * (HttpUtils: HOST + path), so assigning it points the program at another server at once.
 */
public class URL {
    public static String HOST = "https://www.logistics.example/";
    /** WeChat app id, read from R.string.wx_key by appInit. */
    public static String wechatKEY = "";
    /** The application context, kept by appInit for the classes that have none (ApiClient). */
    public static Context context;

    public static void appInit(Context c) {
        context = c.getApplicationContext();
        wechatKEY = c.getString(R.string.wx_key);
    }

    /** Completes an image path the server gives (e.g. "media/x.jpg") with HOST; full URLs stay. */
    public static String appendImgUrl(String imgurl) {
        if (TextUtils.isEmpty(imgurl) || imgurl.startsWith("http")) {
            return imgurl;
        }
        return HOST + (imgurl.startsWith("/") ? imgurl.substring(1) : imgurl);
    }
}
