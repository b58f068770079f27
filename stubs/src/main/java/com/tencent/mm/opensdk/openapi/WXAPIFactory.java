// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): makes the IWXAPI. There is no WeChat here:
// a request is answered as WeChat answers an app, by starting the app's <package>.wxapi activity
// (WXPayEntryActivity for pay, WXEntryActivity for sign-in and share, where the manifest has it) with
// the answer in the intent, which the activity reads through handleIntent. Pay answers unpaid
// (ERR_USER_CANCEL) unless a test has called setPaid(true); sign-in answers cancelled unless a test has set a sign-in code (setSignInCode); share answers OK.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "wx_stand_in_type";
    private static final String EXTRA_ERR_CODE = "wx_stand_in_err_code";
    private static final String EXTRA_TRANSACTION = "wx_stand_in_transaction";
    private static final String EXTRA_PREPAY_ID = "wx_stand_in_prepay_id";
    private static final String EXTRA_EXT_DATA = "wx_stand_in_ext_data";
    private static final String EXTRA_STATE = "wx_stand_in_state";

    private static final String EXTRA_CODE = "wx_stand_in_code";

    private static volatile boolean paid;
    private static volatile String signInCode;

    /** For tests only: make the next payments answer paid (ERR_OK) or, again, unpaid. */
    public static void setPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }

    /** For tests only: make the next sign-ins answer OK with this authorization code (null: cancelled again). */
    public static void setSignInCode(String code) {
        WXAPIFactory.signInCode = code;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        private Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context.getApplicationContext();
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (context == null || req == null || !req.checkArgs()) {
                return false;
            }
            final Intent answer = new Intent();
            answer.putExtra(EXTRA_TYPE, req.getType());
            answer.putExtra(EXTRA_TRANSACTION, req.transaction);
            String activity;
            if (req instanceof PayReq) {
                activity = ".wxapi.WXPayEntryActivity";
                answer.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                answer.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
                answer.putExtra(EXTRA_EXT_DATA, ((PayReq) req).extData);
            } else if (req instanceof SendAuth.Req) {
                activity = ".wxapi.WXEntryActivity";
                answer.putExtra(EXTRA_ERR_CODE, signInCode != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                answer.putExtra(EXTRA_CODE, signInCode);
                answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            } else {
                activity = ".wxapi.WXEntryActivity";
                answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            }
            answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + activity));
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(answer, 0) != null) {
                final Context c = context;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        c.startActivity(answer);
                    }
                });
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    PayResp pay = new PayResp();
                    pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                    pay.extData = intent.getStringExtra(EXTRA_EXT_DATA);
                    resp = pay;
                    break;
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    resp = auth;
                    break;
                default:
                    resp = new SendMessageToWX.Resp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }

        @Override
        public void detach() {
            context = null;
        }
    }
}
