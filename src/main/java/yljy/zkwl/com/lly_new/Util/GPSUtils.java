/*
 * Thin static bridge to the LocationOpenApi shipping-location service: init registers the app
 * credentials, start opens tracking for an array of ShippingNoteInfo waybills and end closes it.
 * Each call wraps the caller's OnResultListener in one that first logs the outcome under TAG and
 * then forwards onSuccess or onFailure with the error code and message unchanged.
 */
package yljy.zkwl.com.lly_new.Util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.ForegroundNotificationClickListener;
import com.hdgq.locationlib.listener.OnResultListener;

import yljy.zkwl.com.lly_new.MyApplication;
import yljy.zkwl.com.lly_new.R;

public class GPSUtils {

    public static String TAG = "GPSUtils---";
    /**
     * These default credential values can be passed to init, but init reads only its own
     * parameters, never these fields.
     */
    public static String APPID = "YOUR_APP_ID";
    public static String APPSECURITY = "YOUR_APP_SECURITY";
    public static String ENTERPRISESENDERCODE = "YOUR_ENTERPRISE_SENDER_CODE";
    /*环境*/
    public static String ENVIRONMENT ="debug";

  /**
   * Built once, when the class is first loaded, with the app logo as its icon.
   */
  static   ForegroundNotification foregroundNotification = new ForegroundNotification("测试", "描述", R.mipmap.logo, new ForegroundNotificationClickListener() {
        @Override
        public void foregroundNotificationClick(Context context, Intent intent) {
            // 设置前台通知的点击事件
        }
    });

    /**
     * The listener must be non-null, because both wrapper callbacks dereference it right after
     * logging.
     */
    public static void init(Context context, String appid, String appSecurity, String enterpriseSenderCode, String environment,OnResultListener listener) {
        Log.i(TAG, "init: "+ENVIRONMENT);
        LocationOpenApi.init(context, appid, appSecurity, enterpriseSenderCode, environment, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: ");
                listener.onSuccess();
            }

            @Override
            public void onFailure(String erroCode, String msg) {
                Log.i(TAG, "onFailure: "+erroCode+":"+msg);
                listener.onFailure(erroCode,msg);
            }
        });
    }
    /**
     * end hands its array to LocationOpenApi.stop, matching this call to LocationOpenApi.start, so
     * callers should pass the same waybill entries to both.
     */
    public static void start(Context context, ShippingNoteInfo[] info, OnResultListener listener){
        LocationOpenApi.start(context, info, new OnResultListener() {
        @Override
        public void onSuccess() {
            Log.i(TAG, "onSuccess: ");
            listener.onSuccess();

        }

        @Override
        public void onFailure(String erroCode, String msg) {
            Log.i(TAG, "onFailure: "+erroCode+":"+msg);
            listener.onFailure(erroCode,msg);
        }
    });
}

    /**
     * Failures are forwarded and not retried, so a caller that needs tracking closed must handle
     * it in onFailure.
     */
    public static void end(Context context, ShippingNoteInfo[] info, OnResultListener listener){
        LocationOpenApi.stop(context, info, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: ");
                listener.onSuccess();

            }

            @Override
            public void onFailure(String erroCode, String msg) {
                Log.i(TAG, "onFailure: "+erroCode+":"+msg);
                listener.onFailure(erroCode,msg);
            }
        });
    }
    public static void startWork(MyApplication context) {


    }
}
