/*
 * Gates Android info logging behind the static allowLog switch. Null or empty messages are
 * skipped, and logA splits long text into 1000-character pieces under the default tag.
 */
package yljy.zkwl.com.lly_new.Util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    public static boolean allowLog = true;
    private static final String defaultTag = "TAG---";

    //打印短log（利用Android自带方法）
    public static void logI(String s) {
        if (!allowLog) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Log.i(defaultTag, s);
    }

    //打印短log（利用Android自带方法）
    public static void logI(String tag, String s) {
        if (!allowLog) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Log.i(tag, s);
    }


    //打印长Log(大于1000字符的分段打印)
    public static void logA(String s) {
        if (!allowLog) {
            return;
        }

        if (TextUtils.isEmpty(s)) {
            return;
        }

        // Text of 1000 characters or fewer is logged once. Longer text loops: each pass logs the
        // first 1000 characters and strips that text from s, and the remainder of 1000 or fewer is
        // logged last.
        if (s.length() < 1000 || s.length() == 1000) {
            Log.i(defaultTag, s);
        } else {
            while (s.length() > 1000) {
                String content = s.substring(0, 1000);
                s = s.replace(content, "");
                Log.i(defaultTag, content);
            }
            Log.i(defaultTag, s);
        }
    }
}
