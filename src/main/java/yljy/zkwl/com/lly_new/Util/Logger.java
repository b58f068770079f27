/*
 * Static logging helpers gated by isDebug. The one-argument forms use the fixed tag and the
 * two-argument forms take the caller's tag. a splits long text into 2000-character pieces, and j
 * serializes any object with Gson before passing the result to a.
 */
package yljy.zkwl.com.lly_new.Util;

import android.util.Log;

import com.google.gson.Gson;

public class Logger {

    public static boolean isDebug = true;
    private static final String TAG = "tag";

    /**
     * Throwing here means the class can only be used through its static methods.
     */
    private Logger() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    //默认tag
    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    //自定义tag
    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    /**
     * 打印长日志，超过2000字符时分段打印
     */
    public static void a(String tag, String rawStr) {
        if (isDebug) {
            // Up to 2000 characters go out in one call. Beyond that, each pass logs the first 2000
            // characters and strips that text, and the remainder of 2000 or fewer is logged last.
            if (rawStr.length() < 2000 || rawStr.length() == 2000) {
                Log.i(tag, rawStr);
            } else {
                while (rawStr.length() > 2000) {
                    String newStr = rawStr.substring(0, 2000);
                    rawStr = rawStr.replace(newStr, "");
                    Log.i(tag, newStr);
                }
                Log.i(tag, rawStr);
            }
        }
    }

    /**
     * 以json格式打印日志
     *
     * @param rawObj 需要打印的对象
     */
    public static void j(String tag, Object rawObj) {
        // Serialization runs whether or not isDebug is set; only the logging inside a is gated.
        String message = new Gson().toJson(rawObj);
        a(tag, message);
    }

    /** Long text in pieces (a). */
    public static void logLong(String tag, String msg) {
        a(tag, msg);
    }
}
