/*
 * Shows a settlement-account screen with two tabs, balance and red packets, that cannot be swiped
 * between, plus a popover menu for payment-password setup and bank-card management. The password
 * menu item's label comes from the current user's payword_real state when initView runs. It
 * switches to the reset wording when a BROADCAST_PAYWORD_UPDATE broadcast arrives. The receiver is
 * registered in onCreate and unregistered in finish. Menu taps go through PopItemClickListener,
 * which picks the target activity from the stored user state and then always dismisses the
 * popover.
 */
package com.meltenex.yljy.llPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.util.AbViewUtil;
import com.meltenex.yljy.base.view.app.AbPopoverView;
import com.meltenex.base.view.sliding.AbSlidingTabView;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import com.meltenex.yljy.thirdparty.llPay.BalanceFrm;
import com.meltenex.yljy.thirdparty.llPay.RedPacketFrm;
import com.meltenex.yljy.thirdparty.llPay.AccountSafeAct;
import com.meltenex.yljy.thirdparty.llPay.BankCardAct;
import com.meltenex.yljy.thirdparty.llPay.PayAuthAct;
import com.meltenex.yljy.thirdparty.llPay.ResetPayPwdAct;

public class SettleAccountsAct_ extends MyActivity {

    private static final String TAG = "SettleAccountsAct";

    /*tab相关*/
    private AbSlidingTabView mAbSlidingTabView;
    private BalanceFrm balanceFrm;
    private RedPacketFrm redPacketFrm;

    /*更多弹出相关*/
    private MyBroadcastReciver myReceiver;
    /**
     * These views live inside popView, not the activity layout. setPwdView's current text is also
     * passed as the title to ResetPayPwdAct.
     */
    private TextView accountManView;
    private TextView setPwdView;
    //popView
    public  AbPopoverView popoverView = null;
    /**
     * Inflated once in initView with no parent and reused as the popover content on every show.
     */
    private View popView;
    private RelativeLayout rootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pay_settle_accounts);

        //更新支付密码状态
        myReceiver = new MyBroadcastReciver();
        // Registered before initView creates setPwdView. The receiver runs on the main thread, so
        // onReceive cannot run until onCreate has returned and the view exists.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_PAYWORD_UPDATE);
        registerReceiver(myReceiver, intentFilter);

        initView();
    }

    public void initView(){
        setMyTitle("结算账户", true, "", "", R.drawable.more_f);

        rootView = (RelativeLayout) findViewById(R.id.rootView);
        popView = mInflater.inflate(R.layout.popover_settle_accounts_showed_view, null);
        accountManView = (TextView)popView.findViewById(R.id.accountManView);
        setPwdView  = (TextView)popView.findViewById(R.id.setPwdView);

        /*根据支付密码状态显示  设置 或者 重置密码*/
        UserInfo userinfo = AppUtils.getCurrentUser(this);
        // Calling equals on the constant means a null payword_real falls to the "set password"
        // label. userinfo itself must not be null.
        if (Constant.AUTH_REAL_PASS.equals(userinfo.getPayword_real())){
            setPwdView.setText("重置支付密码");
        }else {
            setPwdView.setText("设置支付密码");
        }

        popoverView = new AbPopoverView(SettleAccountsAct_.this);
        popoverView.setBackgroundDrawable(getResources().getDrawable(R.drawable.popover_bg));
        popoverView.setArrowLeftDrawable(getResources().getDrawable(R.drawable.popover_arrow_left));
        popoverView.setArrowRightDrawable(getResources().getDrawable(R.drawable.popover_arrow_right));
        popoverView.setArrowDownDrawable(getResources().getDrawable(R.drawable.popover_arrow_down));
        popoverView.setArrowUpDrawable(getResources().getDrawable(R.drawable.popover_arrow_up));
        // The popover content is 120 x 80 dp converted to pixels. At a density of 2 that gives 240
        // x 160 px.
        popoverView.setContentSizeForViewInPopover(new Point((int)AbViewUtil.dip2px(SettleAccountsAct_.this, 120),(int)AbViewUtil.dip2px(SettleAccountsAct_.this, 80)));
        setPwdView.setOnClickListener(new PopItemClickListener());
        accountManView.setOnClickListener(new PopItemClickListener());

        mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mAbSlidingTabView);
        // Keeps both pages alive while the other is shown, so switching tabs does not rebuild
        // BalanceFrm or RedPacketFrm.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(2);

        balanceFrm = new BalanceFrm();
        redPacketFrm = new RedPacketFrm();
        // Fragment order must match tabTexts order: index 0 is the balance tab and index 1 the
        // red-packet tab.
        List<Fragment> mFragments = new ArrayList<Fragment>();
        mFragments.add(balanceFrm);
        mFragments.add(redPacketFrm);

        List<String> tabTexts = new ArrayList<String>();
        tabTexts.add("余额");
        tabTexts.add("红包");

        /*通过这些方法可以定制化Viewpager的Item及Group*/
        mAbSlidingTabView.setTabTextWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mAbSlidingTabView.setTabTextColor(Color.BLACK);
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.top_nav_bg));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.selector_tab_top_item);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.tab_top_bg);

        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
        mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
        //锁定左右滑动
        mAbSlidingTabView.getViewPager().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Swipe paging is turned off through the pager's setScroll(false).
        mAbSlidingTabView.getViewPager().setScroll(false);
    }

    /*自定义title栏*/
    public void currentTitleBar(){
        // Builds an alternative title bar with its own right-hand button. That button toggles the
        // same shared popover as rightBtnClick.
        AbTitleBar myTitleBar = myTitleBar("结算账户", true, true);
        View rightViewApp = mInflater.inflate(R.layout.personal_fous_plus_btn, null);
        myTitleBar.addRightView(rightViewApp);
        Button appBtn = (Button)rightViewApp.findViewById(R.id.appBtn);
        appBtn.setTextColor(getResources().getColor(R.color.color_gray999));
        appBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_app_more));
        appBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A tap while the popover is showing closes it. Otherwise the popover is shown
                // anchored to the tapped button's frame inside rootView.
                if (popoverView.isShown()) {
                    popoverView.dissmissPopover(true);
                } else {
                    popoverView.setPopoverContentView(popView);
                    popoverView.showPopoverFromRectInViewGroup(rootView,
                            AbPopoverView.getFrameForView(v),
                            1,
                            true);
                }
            }

        });
        myTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    /*更新支付密码状态，及更新展示 或者重置密码*/
    //接收修改密码，表示已设置密码
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.w("SettleAccountReciver", action);
            // The filter admits only this action, so every delivery to this receiver takes this
            // branch.
            if (action.equals(Constant.BROADCAST_PAYWORD_UPDATE)) {
                reloadData();
            }
        }
    }
    /**
     * Sets the reset wording without rereading user info. An update broadcast is treated as proof
     * that a password now exists.
     */
    public void reloadData(){
        setPwdView.setText("重置支付密码");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregistering is tried on every finish. An exception, for example from a receiver that
        // is already unregistered, is ignored so finish still completes.
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
    }

    /*自定义更多按钮点击事件*/
    class PopItemClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // A fresh Intent is built on each click; its target class is chosen by the branch
            // below.
            Intent intent = new Intent();
            switch(v.getId()){
                case R.id.setPwdView: //设置密码

                    // If password changes are allowed, the user goes to reset or set. Otherwise
                    // the user is sent to AccountSafeAct in a new task.
                    if(AppUtils.authChangePayPwd(SettleAccountsAct_.this)){

                        UserInfo userinfo = AppUtils.getCurrentUser(SettleAccountsAct_.this);
                        // The branch rereads the stored user rather than the label, so a label
                        // changed by reloadData affects only the reset screen's title, not the
                        // choice of screen.
                        if (Constant.AUTH_REAL_PASS.equals(userinfo.getPayword_real())){
                            intent.setClass(SettleAccountsAct_.this, ResetPayPwdAct.class);
                            intent.putExtra("title",setPwdView.getText().toString());
                        }
                        else {
                            intent.setClass(SettleAccountsAct_.this, PayAuthAct.class);
                            intent.putExtra("title","设置支付密码");
                            intent.putExtra("todo","setpwd");
                            intent.putExtra("tips","请设置支付密码，用于支付验证。");
                        }

                        SettleAccountsAct_.this.startActivity(intent);
                        // The slide animation is applied only to the reset/set path, not to
                        // AccountSafeAct or BankCardAct.
                        SettleAccountsAct_.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                    else{
                        intent.setClass(SettleAccountsAct_.this, AccountSafeAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    // Closed after starting the activity so the menu is gone on return.
                    popoverView.dissmissPopover(true);
                    break;
                case R.id.accountManView: //账户管理

                    intent.setClass(SettleAccountsAct_.this, BankCardAct.class);
                    SettleAccountsAct_.this.startActivity(intent);

                    popoverView.dissmissPopover(true);
                    break;
                default:
                    AbToastUtil.showToast(SettleAccountsAct_.this, "功能正在建设中.....");
                    popoverView.dissmissPopover(true);
                    break;
            }
        }
    }

    @Override
    public void rightBtnClick(View v) {
        super.rightBtnClick(v);
        // The right title-bar button works as a toggle: a second tap while the popover is shown
        // dismisses it instead of showing it again.
        if (popoverView.isShown()) {
            popoverView.dissmissPopover(true);
        } else {
            popoverView.setPopoverContentView(popView);
            popoverView.showPopoverFromRectInViewGroup(rootView,
                    AbPopoverView.getFrameForView(v),
                    1,
                    true);
        }
    }
}
