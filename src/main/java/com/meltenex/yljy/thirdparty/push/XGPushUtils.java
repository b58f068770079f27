/*
 * Registers the device with the XG push service, with SDK logging tied to Constant.DEBUG. A failed
 * registration is undone and tried once more.
 */
package com.meltenex.yljy.thirdparty.push;

import android.content.Context;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.utils.Logger;

public class XGPushUtils {

    /**
     * 初始化信鸽推送相关
     */
    public static void initPush(final Context context){
        // 开启logcat输出，方便debug
        XGPushConfig.enableDebug(context, Constant.DEBUG);
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int i) {
                Logger.i("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // 注册失败时注销后重新注册
                XGPushManager.unregisterPush(context);
                // This overload passes no callback, so a second failure does not reach onFail and
                // no retry loop forms.
                XGPushManager.registerPush(context);
                Logger.i("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }



}
