/*
 * Main screen that hosts two fragments, a home page and a personal page, and switches them with
 * bottom tabs through changeTab. changeTab also asks for login when the personal tab opens with no
 * logged-in user. onCreate registers two receivers, starts a timer that re-initialises the
 * WebSocket helper every 60 seconds, and starts push; onDestroy unregisters the receivers and
 * cancels the timer. The inner receiver and onResume share isDriver and orderListNotOpened, and
 * each path clears the flag before opening the order list. Back presses show an exit dialog that
 * sends the task to the background.
 */
package com.meltenex.yljy.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.MyActivityManager;
import com.meltenex.yljy.base.common.MyFragment;
import com.meltenex.yljy.base.common.MyUpdateManager;
import com.meltenex.yljy.base.common.tool.UIDialogUtil;
import com.meltenex.yljy.base.fragment.AbSampleDialogFragment;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.event.LoginEvent;
import com.meltenex.yljy.thirdparty.map.UpLocation;
import com.meltenex.yljy.thirdparty.push.XGPushUtils;
import com.meltenex.yljy.thirdparty.receiver.NetWorkStateReceiver;
import com.meltenex.yljy.ui.homepage.HomePageFrm;
import com.meltenex.yljy.ui.mypage.MyFrm;
import com.meltenex.yljy.ui.orderpage.OrderListActivity;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.Logger;
import com.meltenex.yljy.utils.SystemUtil;
import com.meltenex.yljy.utils.WSUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
@SuppressLint("NewApi")
public class MainTabActNew extends MyActivity {
    /**
     * Static reference set to each new instance in onCreate, so other code can call into the most
     * recently created main screen.
     */
    public static MainTabActNew handle;
    public int showType = 0;
    @BindView(R.id.tab_home)
    TextView tabHome;
    @BindView(R.id.tab_my)
    TextView tabMy;
    @BindView(R.id.tab_long)
    TextView tabLong;
    /**
     * Badge on the personal tab. It is public so code outside this class can toggle it;
     * MyBroadcastReciver shows it only when a broadcast carries a positive count.
     */
    @BindView(R.id.tab_my_tips)
    public TextView tabMyTips;
    @BindView(R.id.tab_city)
    TextView tabCity;
    Fragment mCurrentFrgment;
    /**
     * Index of the visible tab, kept so that onMessageEvent can re-run changeTab on the same tab
     * after login.
     */
    private int tagIndex = 0;
    /**
     * Tab views in the same order as fragmentList, so index 0 is home and index 1 is the personal
     * page for both setSelected and changeTab.
     */
    List<TextView> rList = new ArrayList<>();
    List<MyFragment> fragmentList = new ArrayList<>();
    private MyBroadcastReciver myReceiver;
    private TimerTask task;
    /**
     * Guard for opening OrderListActivity automatically. The WOSHISIJI broadcast and initGPS each
     * clear it before starting the activity, and while it is true a state-17 broadcast sends
     * message 7 over the socket.
     */
    public boolean orderListNotOpened = true;
    private boolean istanping = true;
    Dialog dialog;
    NetWorkStateReceiver netWorkStateReceiver;

    /**
     * Set from the woshisiji extra of the WOSHISIJI broadcast. initGPS opens the order list only
     * for drivers.
     */
    boolean isDriver = false;

    /**
     * Timer period in seconds. setScheduleTime multiplies it by 1000, giving 60000 ms between
     * runs.
     */
    private int time = 60;
    private Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkPermission(this);//检查权限
        MyUpdateManager.getMyUpdateManager().checkUpdate(this);//检查更新
        UserInfo userinfo = AppUtils.getCurrentUser(this);
        // The receiver is registered once per instance and unregistered in onDestroy.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(netWorkStateReceiver, filter);
        }
        // Started before the layout is set. The first run is immediate and runs on the Timer's own
        // thread, not the UI thread.
        setScheduleTime();
        if (userinfo != null)
            MobclickAgent.onProfileSignIn(userinfo.getMcode() + ":" + userinfo.getName());
        setAbContentView(R.layout.start_main_tab);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        handle = this;
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        // MyBroadcastReciver has no branch of its own for the web login action, so that broadcast
        // only triggers the push check and hides the badge.
        intentFilter.addAction(Constant.BROADCAST_WOSHISIJI);
        intentFilter.addAction(Constant.BROADCAST_17);
        intentFilter.addAction("Broadcast_action_login_web");
        registerReceiver(myReceiver, intentFilter);

        new InitBaseData(this).getProFile();
        // initFragment puts the tab views into rList, so it has to follow setAbContentView.
        initFragment();
        XGPushUtils.initPush(getApplicationContext());//信鸽推送

    }

    /**
     * 加载主页面和我的界面
     */
    @SuppressLint("RestrictedApi")
    private void initFragment() {
        fragmentList.add(new HomePageFrm());
        fragmentList.add(new MyFrm());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Fragments the manager already holds, such as ones restored from saved state, are removed
        // in the same transaction, so only the two new instances remain.
        if (getSupportFragmentManager().getFragments() != null)
            for (Fragment frag : getSupportFragmentManager().getFragments()) {
                if (frag != null) {
                    ft.remove(frag);
                }
            }
        // Each new fragment is added and then hidden. changeTab(0) shows the home page afterwards
        // in a separate transaction.
        for (MyFragment fragment : fragmentList) {
            if (!fragment.isAdded()) {
                ft.add(R.id.fragmemt_container, fragment, fragment.getClass().getName());
            }
            if (ft != null && fragment != null)
                ft.hide(fragment);
        }
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, but
        // the change is then not kept in that saved state.
        ft.commitAllowingStateLoss();
        rList.add(tabHome);
        rList.add(tabMy);
        changeTab(0);

    }

    /**
     * 跳转tab
     *
     * @param index
     */
    private void changeTab(int index) {
        // The shown fragment is hidden and the chosen one is shown, not re-created, so each
        // fragment keeps its state between switches. index must be 0 or 1; fragmentList.get throws
        // IndexOutOfBoundsException for any other value.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        tagIndex = index;
        setSelected(index);
        if (mCurrentFrgment != null)
            ft.hide(mCurrentFrgment);

        if (fragmentList.get(index) != null)
            ft.show(fragmentList.get(index));

        mCurrentFrgment = fragmentList.get(index);
        if (index == 1) {
            UserInfo userinfo = AppUtils.getCurrentUser(this);
            // A user counts as logged in only when a user is stored and its mcode is non-empty.
            // For example, a stored user with an empty mcode still triggers toLogin.
            boolean isLogined = userinfo == null || AbStrUtil.isEmpty(userinfo.getMcode()) ? false : true;
            if (!isLogined) {
                toLogin();
            }
        }
        // The switch to index 1 is committed whether or not toLogin was called.
        ft.commitAllowingStateLoss();

    }

    /**
     * 登录事件后刷新当前tab
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // Re-runs the current tab, so a login that finishes while the personal tab is selected
        // passes the check in changeTab.
        changeTab(tagIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initGPS runs on every resume, including the return from the location settings screen
        // opened by showTips, so the tips dialog comes back while location stays off.
        initGPS();
        // The permission dialog appears only when both fine and coarse location are denied;
        // granting either one skips it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            showDia(this, "请打开gps权限，否则将影响您正常使用",
                    "开启GPS",
                    "退出应用", new PermissionListener() {

                        @Override
                        public void onCancle() {
                        }
                    });
        } else {
            // On MIUI, testingAppops decides between dismissing dialog1 and showing the permission
            // dialog again.
            if (getSystem().equals("sys_miui")) {//小米手机处理
                boolean mo = testingAppops();
                Logger.i(TAG, "onResume:2 " + mo);
                if (mo) {
                    if (dialog1 != null) {
                        dialog1.dismiss();
                    }
                } else {
                    showDia(this, "请打开gps权限，否则将影响您正常使用",
                            "开启GPS",
                            "退出应用", new PermissionListener() {

                                @Override
                                public void onCancle() {
                                }
                            });
                }
            } else if (dialog1 != null) {
                dialog1.dismiss();
            }
        }
    }

    /**
     * 改变底部按钮状态
     *
     * @param index
     */
    public void setCurrentPage(int index) {
        changeTab(index);
    }

    private void setSelected(int index) {
        // Marks only the view at index as selected. An index outside rList leaves every tab
        // unselected.
        for (int i = 0; i < rList.size(); i++) {
            if (i == index)
                rList.get(i).setSelected(true);
            else
                rList.get(i).setSelected(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press opens the dialog, and key repeats skip it. The
        // event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeApp();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void closeApp() {
        View view = mInflater.inflate(R.layout.app_exit_cofirm_dialog, null);
        TextView textV = (TextView) view.findViewById(R.id.msgTextView);
        textV.setText(getResources().getString(R.string.app_shut_down_tip));
        Button exitBtn = (Button) view.findViewById(R.id.exitBtn);
        Button backgroundBtn = (Button) view.findViewById(R.id.backBtn);
        ImageView cancleBtn = (ImageView) view.findViewById(R.id.closeImageBtn);
        // The exit button and the background button do the same thing: finishToUpActivity, remove
        // the dialog, then moveTaskToBack. The task goes to the background instead of this
        // activity finishing.
        exitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MyActivityManager.getAppManager().finishToUpActivity(MainTabActNew.class);
                AbDialogUtil.removeDialog(MainTabActNew.this);
                moveTaskToBack(true);

            }
        });
        backgroundBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyActivityManager.getAppManager().finishToUpActivity(MainTabActNew.class);
                AbDialogUtil.removeDialog(MainTabActNew.this);
                moveTaskToBack(true);
            }
        });
        cancleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only removes the dialog and leaves the app where it is.
                AbDialogUtil.removeDialog(MainTabActNew.this);
            }
        });
        AbSampleDialogFragment dialog = AbDialogUtil.showDialog(view);
        // Pressing back inside the dialog acts as exit too.
        dialog.setmOnKeyBackListener(new AbSampleDialogFragment.OnKeyBackListener() {
            @Override
            public void onBackKeyClick() {
                MyActivityManager.getAppManager().finishToUpActivity(MainTabActNew.class);
                AbDialogUtil.removeDialog(MainTabActNew.this);
                moveTaskToBack(true);
            }
        });
        // Not cancelable, so the dialog closes only through its buttons or the back-key listener.
        dialog.setCancelable(false);
    }

    @OnClick({R.id.tab_home, R.id.tab_long, R.id.tab_my, R.id.tab_city})
    public void onViewClicked(View view) {
        // tab_long is bound but has no case, so clicking it does nothing. tab_city changes the
        // location option without switching tabs.
        switch (view.getId()) {
            case R.id.tab_home:
                changeTab(0);
                break;
            case R.id.tab_city:
                UpLocation.getInstance(this).changeLocationOption(false);
                break;
            case R.id.tab_my:
                changeTab(1);
                break;
        }
    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive:" + intent.getAction());
            // count starts at zero for each broadcast, so the badge reflects only the broadcast
            // being handled. For example, a DAIFUKUAN broadcast with count 3 shows tabMyTips, and
            // a later WOSHISIJI broadcast hides it again.
            int count = 0;
            // Every broadcast first checks the push service status; when the status is below 1,
            // push is registered and started again.
            if (XGPushManager.getServiceStatus(getApplicationContext()) < 1) {
                XGPushManager.registerPush(getApplicationContext());
                XGPushManager.startPushService(getApplicationContext());
            }

            if (intent.getAction().equals(Constant.BROADCAST_CHENGYUNZHONG)) {
                count += intent.getIntExtra("count", 0);
            } else if (intent.getAction().equals(Constant.BROADCAST_DAIFUKUAN)) {
                count += intent.getIntExtra("count", 0);
            } else if (intent.getAction().equals(Constant.BROADCAST_17)) {//17状态
                // The state-17 message 7 goes to the socket only while orderListNotOpened is true and
                // the result extra is false or missing.
                if (orderListNotOpened) {
                    if (!intent.getBooleanExtra("result", false)) {
                        Logger.i(TAG, "onReceive: 7");
                        WSUtils.sendMsg(WSUtils.toMsgString(7, null));
                    }
                } else {
                    if (!intent.getBooleanExtra("result", false))
                        ;
                }
            } else if (intent.getAction().equals(Constant.BROADCAST_DAIPINGJIA)) {
                count += intent.getIntExtra("count", 0);
            } else if (intent.getAction().equals(Constant.BROADCAST_WOSHISIJI)) {

                isDriver = intent.getBooleanExtra("woshisiji", false);
                if (isDriver) {
                    // Here the order list opens with tanping 1, but only for a driver while
                    // orderListNotOpened is true and SystemUtil.isOpen passes. Clearing the flag
                    // first stops initGPS and later broadcasts from opening it again.
                    if (orderListNotOpened && SystemUtil.isOpen(getApplicationContext())) {
                        orderListNotOpened = false;
                        startActivity(new Intent(MainTabActNew.this, OrderListActivity.class).putExtra("billType", "全部").putExtra("tanping", 1));
                    } else {
                        // When the list is not opened here, istanping is only cleared.
                        if (istanping) {
                            istanping = false;
                        }


                    }
                } else {

                    if (istanping) {
                        istanping = false;
                    }
                }


            }


            if (count > 0) {
                tabMyTips.setVisibility(View.VISIBLE);
            } else {
                tabMyTips.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered and the timer is cancelled here.
        super.onDestroy();
        // cancel stops further runs of the 60-second task.
        timer.cancel();
        if (myReceiver != null)
            unregisterReceiver(myReceiver);
        if (netWorkStateReceiver != null)
            unregisterReceiver(netWorkStateReceiver);
    }

    private void setScheduleTime() {
        // Each run reads the stored user and calls WSUtils.init with its mcode only when both the
        // user and the mcode are non-null, so nothing happens while logged out.
        task = new TimerTask() {
            @Override
            public void run() {
                UserInfo userInfo = AppUtils.getCurrentUser(MainTabActNew.this.getApplicationContext());

                if (null != userInfo && null != userInfo.getMcode()) {

                    WSUtils.init(userInfo.getMcode(), MainTabActNew.this.getApplicationContext());
                }
            }
        };
        // No initial delay and a period of time * 1000 ms, which is 60000 ms.
        timer.schedule(task, 0, time * 1000);
    }

    private void initGPS() {
        // If location is off, the tips dialog is shown. Otherwise a driver whose order list has
        // not been opened yet gets it now, without the tanping extra.
        if (!SystemUtil.isOpen(this)) {
            showTips();
        } else {
            if (isDriver && orderListNotOpened) {
                orderListNotOpened = false;
                startActivity(new Intent(this, OrderListActivity.class).putExtra("billType", "全部"));
            }
        }
    }

    private void showTips() {
        // exitBtn opens the system location settings with request code 0, and backBtn closes every
        // tracked activity and this one. The dialog is kept in the dialog field so that finish can
        // dismiss it.
        View view = View.inflate(this, R.layout.quanxian_view, null);
        Button exitBtn = (Button) view.findViewById(R.id.exitBtn);
        Button backBtn = (Button) view.findViewById(R.id.backBtn);
        dialog = UIDialogUtil.getInstance().buildDialog(this, view, true);
        exitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
                dialog.dismiss();
            }
        });
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyActivityManager.getAppManager().finishAllActivity();
                finish();
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Dismissing here keeps the location dialog from staying attached to a finishing activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
