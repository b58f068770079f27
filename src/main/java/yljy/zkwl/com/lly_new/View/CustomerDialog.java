/*
 * Base dialog that turns the back key into a two-press exit: the first press shows a toast and
 * arms a flag, and a second press within two seconds dismisses the dialog and finishes the owning
 * activity.
 */
package yljy.zkwl.com.lly_new.View;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.Util.ToastUtils;

/**
 * 自定义Dialog 拦截返回键：两秒内再按一次则关闭对话框并退出Activity
 */

public class CustomerDialog extends Dialog {

    /**
     * Static, so the armed state is shared by every CustomerDialog; the handler clears it 2000 ms
     * after the first press.
     */
    private static boolean isExit = false;

    public BaseActivity context;

    public CustomerDialog(BaseActivity context) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.context = context;
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    private void exit() {
        if (!isExit) {
            isExit = true; // 准备退出
            ToastUtils.showCenterToastMessage(context, "再按一次后退键退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            dismiss();
            context.finish();
        }
    }
}
