package com.meltenex.yljy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat pay result screen (WeChat opens <application id>.wxapi.WXPayEntryActivity): it hands
 * the intent to the IWXAPI the paying screen set (or one of its own when none did), tells that
 * screen's OnPayListener of a successful payment and broadcasts the result code as the yljy pay
 * screens (BillPayAct, BillPayActNew) wait for it; then it closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static IWXAPI api;
    private static OnPayListener onPayListener;
    /** yljy's Constant.BROADCAST_WEIXIN_PAY_RESULT (this class is built in lly_new too), with extra "resCode". */
    private static final String BROADCAST_WEIXIN_PAY_RESULT = "BROADCAST_WEIXIN_PAY_RESULT";

    public interface OnPayListener {
        void onPay();
    }

    public static void setApi(IWXAPI wxapi) {
        api = wxapi;
    }

    public static void setOnPayListener(OnPayListener listener) {
        onPayListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, null);
        }
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(new Intent(BROADCAST_WEIXIN_PAY_RESULT).putExtra("resCode", resp.errCode));
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (onPayListener != null) {
                    onPayListener.onPay();
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
