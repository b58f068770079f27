/*
 * Hosts the four-tab main screen. onCreate registers a connectivity receiver and an app broadcast
 * receiver, broadcasts the current user, starts a five-minute background job and push
 * registration, and then builds the tab fragments. Tabs switch by showing one fragment that was
 * added earlier and hiding the previous one; rList and fragmentList use the same index order. The
 * inner receiver and onResume share orderListNotOpened and isDriver, so a driver is taken to the
 * bills screen only while that flag is still true. onResume also checks location: the GPS-provider
 * tips dialog and the permission dialog. onDestroy unregisters both receivers and cancels the
 * timer.
 */
package com.meltenex.yljy.startNew;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.meltenex.base.common.Constant;
import com.meltenex.base.common.InitBaseData;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.common.MyActivityManager;
import com.meltenex.base.common.MyApplication;
import com.meltenex.base.common.MyFragment;
import com.meltenex.base.common.MyUpdateManager;
import com.meltenex.base.common.tool.UIDialogUtil;
import com.meltenex.base.fragment.AbSampleDialogFragment;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.entity.UserInfo;
import com.meltenex.yljy.event.LoginEvent;
import com.meltenex.yljy.map.UpLocation;
import com.meltenex.yljy.mdp.MdpUtils;
import com.meltenex.yljy.receiver.NetWorkStateReceiver;
import com.meltenex.yljy.startNew.cityfreight.fragment.CityFreightFrm;
import com.meltenex.yljy.startNew.homepage.HomePageFrm;
import com.meltenex.yljy.startNew.homepage.OnShouYeTopListener;
import com.meltenex.yljy.startNew.longfreight.LongAllocaFrm;
import com.meltenex.yljy.startNew.my.MyFrm;
import com.meltenex.yljy.startNew.websocket.WSUtils;
import com.meltenex.yljy.util.AppUtils;
import com.meltenex.yljy.wayBills.MyBillsAct;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
public class MainTabActNew extends MyActivity implements OnShouYeTopListener {

    private static final String TAG = "MainTabActNew";
    /**
     * The fragment currently shown. changeTab hides it before showing the next one, so only one
     * tab fragment is visible at a time.
     */
    Fragment mCurrentFrgment;

    /**
     * Static reference to the live instance, assigned in onCreate so other code can reach this
     * activity.
     */
    public static MainTabActNew handle;
    public int showType = 0;

    /**
     * Index of the last tab shown through changeTab. Index 2 never lands here because that tab
     * opens a dialog instead. The LoginEvent handler uses this value to show the same tab again.
     */
    private int tagIndex = 0;
    @BindView(R.id.tab_home)
    TextView tabHome;
    @BindView(R.id.tab_city)
    TextView tabCity;
    @BindView(R.id.tab_long)
    TextView tabLong;
    @BindView(R.id.tab_my)
    TextView tabMy;
    @BindView(R.id.tab_my_tips)
    public TextView tabMyTips;

    /**
     * Tab views in the same order as fragmentList (home, city, long, my), so one index picks both
     * the highlighted tab and its fragment.
     */
    List<TextView> rList = new ArrayList<>();
    List<MyFragment> fragmentList = new ArrayList<>();
    NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Shared by initGPS and the receiver. Whichever path opens the bills screen first sets it to
     * false, which stops the other path from opening it again.
     */
    public boolean orderListNotOpened = true;// 避免多次onresume，运单页面被多次调转到
    /**
     * Only ever cleared, when a driver-status broadcast arrives but the receiver does not open the
     * bills screen.
     */
    private boolean istanping = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission check and update check run first, before any layout is set.
        checkPermission(this);
        MyUpdateManager.getMyUpdateManager().checkUpdate(this);
        UserInfo userinfo = AppUtils.getCurrentUser(this);
        // The null guard stops the connectivity receiver from being registered twice on this
        // instance; onDestroy unregisters it.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netWorkStateReceiver, filter);
        }

        // Broadcasts the stored user, which may be null, to listeners of the personal-data update
        // action.
        Intent intent1 = new Intent();
        intent1.setAction(Constant.BROADCAST_PERSONAL_DATA_UPDATE);
        intent1.putExtra("user", userinfo);
        sendBroadcast(intent1);
        // Starts the repeating job immediately with delay 0, so WSUtils setup and invoice fetching
        // begin before the UI is built.
        setScheduleTime();
        if (userinfo != null) {
            // The analytics profile id is "mcode:name"; for example, mcode 42 and name x give
            // "42:x".
            MobclickAgent.onProfileSignIn(userinfo.getMcode() + ":" + userinfo.getName());
        }
        // The layout must be in place before initFragment, which adds fragments into
        // R.id.fragmemt_container.
        setAbContentView(R.layout.start_main_tab);

        //软键盘弹出时平移窗口，不挤压布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        handle = this;
        // 实例化广播监听

        myReceiver = new MyBroadcastReciver();
        // 实例化意图过滤器
        IntentFilter intentFilter = new IntentFilter();
        // The receiver acts on the driver-status action and BROADCAST_17. The login-web action
        // reaches it but matches none of its branches, so for that action it only runs the
        // push-service check and hides the badge.
        intentFilter.addAction(Constant.BROADCAST_WOSHISIJI);
        intentFilter.addAction(Constant.BROADCAST_17);
        intentFilter.addAction("Broadcast_action_login_web");
        registerReceiver(myReceiver, intentFilter);

        InitBaseData initBase = new InitBaseData(this);
        initBase.getProFile();
        // Hands this activity's shared preferences to the application object, so other code can
        // use the same instance.
        MyApplication myApplication = (MyApplication) getApplication();
        myApplication.setAbSharedPreferences(abSharedPreferences);

        initFragment();

        // Push SDK debug logging follows Constant.DEBUG.
        XGPushConfig.enableDebug(getApplicationContext(), Constant.DEBUG);
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.w("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // On failure, registration is retried once by unregistering and registering again
                // without a callback, so the result of the retry is not logged here.
                XGPushManager.unregisterPush(getApplicationContext());
                XGPushManager.registerPush(getApplicationContext());
                Log.w("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

    }

    @SuppressLint("RestrictedApi")
    private void initFragment() {
        // Order matters: position i in fragmentList is the fragment for tab index i in changeTab.
        fragmentList.add(new HomePageFrm());
        fragmentList.add(new CityFreightFrm());
        fragmentList.add(new LongAllocaFrm());
        fragmentList.add(new MyFrm());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // The manager may already hold fragments, for example ones restored after the system
        // recreates the activity. They are removed in the same transaction so they do not stack
        // under the new instances.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment frag : getSupportFragmentManager().getFragments()) {
                if (frag != null) {
                    ft.remove(frag);
                }
            }
        }
        for (MyFragment fragment : fragmentList) {
            if (!fragment.isAdded() && fragment != null) {
                // Each fragment is tagged with its class name.
                ft.add(R.id.fragmemt_container, fragment, fragment.getClass().getName());
            }
            //先隐藏，不然会叠加显示
            if (ft != null && fragment != null) {
                ft.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // but the change is then lost if the activity is restored.
        ft.commitAllowingStateLoss();

        rList.add(tabHome);
        rList.add(tabCity);
        rList.add(tabLong);
        rList.add(tabMy);
        // Shows the home fragment and highlights the first tab.
        changeTab(0);
    }

    private void changeTab(int index) {
        // Tab 2 never switches fragments. It only calls changtuDialog and leaves tagIndex, the tab
        // selection and the visible fragment unchanged.
        if (index == 2) {
            changtuDialog(this);
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            tagIndex = index;
            setSelected(index);
            if (mCurrentFrgment != null) {
                ft.hide(mCurrentFrgment);
            }
            if (fragmentList.get(index) != null) {
                ft.show(fragmentList.get(index));
            }
            mCurrentFrgment = fragmentList.get(index);
            //切换tab时显示的fragment并且刷新数据
            if (index == 1) {
                // Hiding and showing a fragment does not run its lifecycle callbacks, so the city
                // tab's onResume is called by hand to refresh its data.
                fragmentList.get(index).onResume();
            }
            if (index == 3) {
                UserInfo userinfo = AppUtils.getCurrentUser(this);
                // Logged in means a stored user with a non-empty mcode. Otherwise toLogin is
                // called, and the my tab is still shown.
                boolean isLogin = userinfo != null && !AbStrUtil.isEmpty(userinfo.getMcode());
                if (!isLogin) {
                    toLogin();
                }
            }
            ft.commitAllowingStateLoss();
        }
    }

    //    登录事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // Shows the last tab again; for tab 3 this repeats the login check once login has
        // finished.
        changeTab(tagIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initGPS runs on every return to this screen, including after the location settings
        // screen opened from showTips. So the GPS tips dialog or the bills redirect is checked
        // again each time.
        initGPS();
        // The permission dialog appears only when both fine and coarse location are denied; if
        // either one is granted, the check passes.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showDia(this, "请打开gps权限，否则将影响您正常使用", "开启GPS", "退出应用", new PermissionListener() {
                @Override
                public void onCancle() {

                }
            });
        } else if (getSystem().equals("sys_miui")) {
            boolean b = testingAppops();
            Log.i(TAG, "onResume:2 " + b);
            if (b) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
            } else {
                showDia(this, "请打开gps权限，否则将影响您正常使用", "开启GPS", "退出应用", new PermissionListener() {
                    @Override
                    public void onCancle() {

                    }
                });
            }
        } else {
            // Permission is present, so any permission dialog left from an earlier resume is
            // dismissed.
            if (dialog1 != null) {
                dialog1.dismiss();
            }
        }
    }

    public void setCurrentPage(int index) {
        // Only indices other than 1 and 2 reach changeTab, and since fragmentList holds four
        // fragments, only 0 or 3 are valid there. menuItemClick maps its positions to pages 1 and
        // 2, so it never reaches changeTab.
        if (index != 1 && index != 2) {
            changeTab(index);
        }
    }

    //	tab 背景颜色处理
    private void setSelected(int index) {

        // Exactly one tab view ends up selected; an index outside 0..3 clears them all.
        for (int i = 0; i < rList.size(); i++) {
            if (i == index) {
                rList.get(i).setSelected(true);
            } else {
                rList.get(i).setSelected(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) opens the exit dialog; repeats from a held
        // key do not open more dialogs.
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

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit finishes every activity tracked by MyActivityManager and then this one.
                MyActivityManager.getAppManager().finishAllActivity();
                finish();
            }
        });

        backgroundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background button keeps this activity, removes the dialog and moves the
                // whole task behind other apps instead of finishing it.
                MyActivityManager.getAppManager().finishToUpActivity(MainTabActNew.class);
                AbDialogUtil.removeDialog(MainTabActNew.this);
                MainTabActNew.this.moveTaskToBack(true);
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(MainTabActNew.this);

            }
        });
        final AbSampleDialogFragment dialog = AbDialogUtil.showDialog(view);
        // Pressing back while the dialog is open does the same as the background button.
        dialog.setmOnKeyBackListener(new AbSampleDialogFragment.OnKeyBackListener() {
            @Override
            public void onBackKeyClick() {
                MyActivityManager.getAppManager().finishToUpActivity(MainTabActNew.class);
                AbDialogUtil.removeDialog(MainTabActNew.this);
                MainTabActNew.this.moveTaskToBack(true);
            }
        });

        // The dialog is not cancelable, so it closes only through its buttons, the close icon or
        // its back-key listener.
        dialog.setCancelable(false);
    }

    @OnClick({R.id.tab_home, R.id.tab_city, R.id.tab_long, R.id.tab_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                changeTab(0);
                break;
            case R.id.tab_city:
                changeTab(1);
                // Switching to the city tab also calls changeLocationOption(false) on the location
                // singleton.
                UpLocation.getInstance(this).changeLocationOption(false);
                break;
            case R.id.tab_long:
                changeTab(2);
                break;
            case R.id.tab_my:
                changeTab(3);
                break;
            default:
                break;
        }
    }


    @Override
    public void menuItemClick(int position) {
        // Positions 0 and 1 are forwarded as pages 1 and 2; other positions are ignored.
        if (position == 0) {
            setCurrentPage(1);
        } else if (1 == position) {
            setCurrentPage(2);
        }
    }


    /**
     * Handles app broadcasts. It keeps the push service running, handles BROADCAST_17 and driver
     * status, and sets whether the my-tab badge is visible.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive:" + intent.getAction());
            // The badge count covers this one broadcast only and is not added up across
            // broadcasts.
            int count = 0;

            // Every broadcast restarts the push service when its status is below 1.
            if (XGPushManager.getServiceStatus(getApplicationContext()) < 1) {
                XGPushManager.registerPush(getApplicationContext());
                XGPushManager.startPushService(getApplicationContext());
            }

            if (intent.getAction().equals(Constant.BROADCAST_CHENGYUNZHONG)) {
                count += intent.getIntExtra("count", 0);
            } else if (intent.getAction().equals(Constant.BROADCAST_DAIFUKUAN)) {
                count += intent.getIntExtra("count", 0);

            } else if (intent.getAction().equals(Constant.BROADCAST_17)) {
                // The "result" extra tells whether the broadcast came from a push. Message type 7
                // is sent through WSUtils only for a non-push broadcast that arrives while
                // orderListNotOpened is still true.
                boolean fromPush = intent.getBooleanExtra("result", false);
                if (orderListNotOpened) {
                    if (!fromPush) {
                        Log.i(TAG, "onReceive: 7");
                        WSUtils.sendMsg(WSUtils.toMsgString(7, null));
                    }
                } else {
                    if (!fromPush) {
                    }
                }
            } else if (intent.getAction().equals(Constant.BROADCAST_DAIPINGJIA)) {
                count += intent.getIntExtra("count", 0);
            } else if (intent.getAction().equals(Constant.BROADCAST_WOSHISIJI)) {
                // initGPS also reads isDriver. So a driver flag received while GPS is off still
                // leads to the bills screen on a later onResume, once GPS is on.
                isDriver = intent.getBooleanExtra("woshisiji", false);
                if (isDriver) {
                    // The bills screen opens only if it has not opened yet and the GPS provider is
                    // on. The flag is cleared first so later broadcasts or onResume calls do not
                    // open it again. The extra tanping=1 is added only on this route.
                    if (orderListNotOpened && isOpen()) {
                        orderListNotOpened = false;
                        startActivity(new Intent(MainTabActNew.this, MyBillsAct.class).putExtra("billType", "全部").putExtra("tanping", 1));
                    } else {
                        if (istanping) istanping = false;
                    }

                } else {
                    if (istanping) istanping = false;
                }
            }
            // Any positive count shows the badge; zero or less hides it. For example, a count
            // extra of 2 shows it, and a missing extra reads as 0 and hides it.
            if (count > 0) {
                tabMyTips.setVisibility(View.VISIBLE);
            } else {
                tabMyTips.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private MyBroadcastReciver myReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }

        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
        }
        // Cancelling the timer stops further runs of the five-minute task; a run already in
        // progress is not interrupted.
        timer.cancel();
    }

    /**
     * Set only by the driver-status broadcast; false until one arrives.
     */
    boolean isDriver = false;

    /**
     * Period in seconds. The schedule call multiplies it by 1000, so 300 gives 300000 ms, one run
     * every five minutes.
     */
    private int time = 300;
    private Timer timer = new Timer();

    private TimerTask task;

    private void setScheduleTime() {
        task = new TimerTask() {
            @Override
            public void run() {

                // Runs on the timer's background thread, not the UI thread. It reads the current
                // user on each run, so a login or logout takes effect on the next run.
                UserInfo userInfo = AppUtils.getCurrentUser(getApplicationContext());
                if (userInfo != null && userInfo.getMcode() != null) {
                    // With a logged-in user, each run initialises WSUtils again with the mcode and
                    // then requests invoices; the result is only logged.
                    WSUtils.init(userInfo.getMcode(), getApplicationContext());
                    MdpUtils.getInvoices(MainTabActNew.this, 0, 0, new MdpUtils.MDPListener() {
                                @Override
                                public void onSuccess() {
                                    Log.i(TAG, "onSuccess: getInvoices");
                                }

                                @Override
                                public void onFailure(String s, String s1) {
                                    Log.i(TAG, "onFailure: getInvoices" + s + "---" + s1);
                                }
                            }

                    );

                }
            }
        };

        // The first run is immediate (delay 0), and the timer lives until onDestroy.
        timer.schedule(task, 0, time * 1000);
    }

    /**
     * GPS tips dialog, kept in a field so finish can dismiss it.
     */
    Dialog dialog;

    private void initGPS() {
        // With GPS off, the tips dialog is shown and the redirect is skipped. A driver goes to the
        // bills screen only when GPS is on and the screen has not opened before.
        if (!isOpen()) {
            showTips();
        } else if (isDriver && orderListNotOpened) {
            orderListNotOpened = false;
            startActivity(new Intent(MainTabActNew.this, MyBillsAct.class).putExtra("billType", "全部"));
        }
    }

    private void showTips() {
        //新建对话框
        View view = View.inflate(this, R.layout.quanxian_view, null);
        Button exitBtn = (Button) view.findViewById(R.id.exitBtn);
        Button backBtn = (Button) view.findViewById(R.id.backBtn);
        dialog = UIDialogUtil.getInstance().buildDialog(this, view, true);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: showTips");
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // When the user comes back from settings, onResume runs initGPS again and checks
                // the provider anew.
                startActivityForResult(intent, 0); //此为设置完成后返回到获取界面
                dialog.dismiss();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: showTips1");
                // This button closes the whole app by finishing all tracked activities.
                dialog.dismiss();
                MyActivityManager.getAppManager().finishAllActivity();
                finish();

            }
        });
    }

    /**
     * Only the GPS provider counts; if only network-based location is on, this still returns
     * false.
     */
    private boolean isOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGpsProvider) {
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Dismisses the GPS tips dialog on finish so it does not outlive the activity window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
