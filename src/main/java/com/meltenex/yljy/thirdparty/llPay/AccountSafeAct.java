/*
 * Account-security screen showing real-name, mail and pay-password status rows. onCreate registers
 * a receiver for the personal-data-update broadcast, binds the rows and loads their state.
 * onResume and that broadcast reload the state through initData from AppUtils.getCurrentUser, so
 * the icons follow the latest stored user. Each status string sets a row's enabled flag and icon,
 * a tap opens the matching screen, and onDestroy unregisters the receiver.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.ui.personalCenter.RealNameAuthAct;
import com.meltenex.yljy.ui.personalCenter.RealNameAuthInfoAct;
import com.meltenex.yljy.utils.AppUtils;

/**
 * 账户安全界面
 */
public class AccountSafeAct extends MyActivity {
    private static final String TAG = "AccountSafeAct";
    private UserInfo userInfo;
    private LinearLayout realNameLayout;
    private LinearLayout mailLayout;
    private LinearLayout pwdLayout;
    private ImageView smrzView;
    private ImageView mailView;
    private ImageView pwdView;

    //个人信息修改广播
    private MyBroadcastReciver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pay_settle_accounts_account_safe);
        myTitleBar("账户安全", true, true);

        // Registered here and unregistered in onDestroy, so updates arrive for the whole life of
        // the activity, including while it is in the background.
        myReceiver = new MyBroadcastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.BROADCAST_PERSONAL_DATA_UPDATE);
        registerReceiver(myReceiver, filter);
        initView();
        // onResume always follows onCreate, so on first display the status rows are loaded twice.
        initData();
    }
    /**
     * 初始化view
     */
    public void initView() {
        realNameLayout = findViewById(R.id.realNameLayout);
        mailLayout = findViewById(R.id.mailLayout);
        pwdLayout = findViewById(R.id.pwdLayout);
        smrzView = findViewById(R.id.smrzView);
        mailView = findViewById(R.id.mailView);
        pwdView = findViewById(R.id.pwdView);
        // Each row gets its own listener instance, and all of them dispatch on the view id.
        realNameLayout.setOnClickListener(new ViewClickListener());
        mailLayout.setOnClickListener(new ViewClickListener());
        pwdLayout.setOnClickListener(new ViewClickListener());

    }
    /**
     * 初始化数据
     */
    private void initData() {
        // Re-read from AppUtils on every call, so statuses saved by other screens show up on
        // return or on broadcast.
        userInfo = AppUtils.getCurrentUser(this);
        authRealArea(realNameLayout, smrzView, userInfo.getIdcard_real());
        authSetArea(mailLayout, mailView, userInfo.getEmail_real());
        authSetArea(pwdLayout, pwdView, userInfo.getPayword_real());
        String status = userInfo.getEmail_real();
        // authSetArea has just disabled the mail row for these same two values, so this re-enables
        // it: the mail row stays tappable while showing the pending icon, unlike the password row.
        if (Constant.AUTH_REAL_CHECKING.equals(status) || "4".equals(status)) {
            mailLayout.setEnabled(true);
        }

    }
    /*实名认证状态显示
     */
    private void authRealArea(LinearLayout realView, ImageView statusView, String idcard_real) {
        // Checks four status groups in order; a status that matches none of them leaves the row's
        // enabled state and icon as they were. The no-auth branch only enables the row and sets no
        // icon.
        if (Constant.AUTH_REAL_NO.equals(idcard_real)) {
            realView.setEnabled(true);
        } else if (Constant.AUTH_REAL_CHECKING.equals(idcard_real) || "4".equals(idcard_real)) {
            realView.setEnabled(false);
            statusView.setImageDrawable(getResources().getDrawable(R.drawable.icon_rz_status_shz));
        } else if (Constant.AUTH_REAL_PASS.equals(idcard_real)) {
            realView.setEnabled(false);
            statusView.setImageDrawable(getResources().getDrawable(R.drawable.icon_rz_status_yrz));
        } else if (Constant.AUTH_REAL_PASS_NO.equals(idcard_real)) {
            realView.setEnabled(true);
            statusView.setImageDrawable(getResources().getDrawable(R.drawable.icon_rz_status_wtg));
        }
    }
    /*设置状态显示
*/
    private void authSetArea(LinearLayout realView, ImageView statusView, String email_real) {
        if (Constant.AUTH_REAL_NO.equals(email_real)) {
            realView.setEnabled(true);
        } else if (Constant.AUTH_REAL_CHECKING.equals(email_real) || "4".equals(email_real)) {
            realView.setEnabled(false);
            statusView.setImageDrawable(getResources().getDrawable(R.drawable.icon_rz_status_shz));
        } else if (Constant.AUTH_REAL_PASS.equals(email_real)) {
            realView.setEnabled(false);
            statusView.setImageDrawable(getResources().getDrawable(R.drawable.icon_rz_status_ysz));
        } else if (Constant.AUTH_REAL_PASS_NO.equals(email_real)){
            realView.setEnabled(true);
            statusView.setImageDrawable(getResources().getDrawable(R.drawable.icon_rz_status_wtg));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        // Reloading here refreshes the rows after returning from the screens that the click
        // listener opens.
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering, such as a receiver that is no longer registered, is
        // swallowed so that teardown continues.
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {

        }

    }

    /**
     * 内部类 实现广播接收者
     *
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the personal-data-update action triggers a reload; the filter registers just
            // that action.
            if (action.equals(Constant.BROADCAST_PERSONAL_DATA_UPDATE)) {
                //个人信息修改
                initData();
            }

        }
    }
    /*不同的按钮跳转到不同界面
     */
    class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.realNameLayout:
                    // AppUtils.authRealName picks the screen: the info screen when it returns
                    // true, otherwise the authentication form.
                    if (AppUtils.authRealName(AccountSafeAct.this)) {
                        intent.setClass(AccountSafeAct.this, RealNameAuthInfoAct.class);
                    } else {
                        intent.setClass(AccountSafeAct.this, RealNameAuthAct.class);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.mailLayout:
                    intent.setClass(AccountSafeAct.this, SafeMailAct.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                case R.id.pwdLayout:
                    // The password screen opens only when AppUtils.authChangePayPwd returns true;
                    // otherwise this tap does nothing here.
                    if (AppUtils.authChangePayPwd(AccountSafeAct.this)) {
                        intent.setClass(AccountSafeAct.this, PayAuthAct.class);
                        // These extras set PayAuthAct up for setting a new pay password: title,
                        // the "setpwd" action and a hint text.
                        intent.putExtra("title", "设置支付密码");
                        intent.putExtra("todo", "setpwd");
                        intent.putExtra("tips", "请设置支付密码，用于支付验证。");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                    break;
                // Only the three rows above get this listener and each has a case, so for now this
                // toast is reached only if another view is given the listener.
                default:
                    AbToastUtil.showToast(AccountSafeAct.this, "功能正在建设中.....");
                    break;
            }
        }
    }
}
