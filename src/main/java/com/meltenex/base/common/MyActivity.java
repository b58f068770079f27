/*
 * Base activity that the app's screens extend. It locks screens to portrait, adds them to the
 * shared activity stack and registers them on the event bus. It also gives them helpers for
 * progress dialogs, fragment transactions, title bars, navigation, permission prompts and phone
 * calls. onCreate sets up the HTTP helper, the application object and the bus registration that
 * the helpers use, so it must run before them. Failed requests go through failureDeal, where the
 * write side of a static read-write lock serialises re-authorisation and the jump to login across
 * all instances. The permission checks store a context that the result callback later hands to the
 * denial dialogs.
 */
package com.meltenex.base.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meltenex.base.activity.AbActivity;
import com.meltenex.base.common.tool.UIDialogUtil;
import com.meltenex.base.fragment.AbProgressDialogFragment;
import com.meltenex.base.fragment.AbSampleDialogFragment;
import com.meltenex.base.http.AbHttpUtil;
import com.meltenex.base.util.AbDialogUtil;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.auth.Authorize;
import com.meltenex.yljy.auth.LoginNewAct;
import com.meltenex.yljy.event.BaseEvent;
import com.meltenex.yljy.http.URLContent;
import com.meltenex.yljy.startNew.MainTabActNew;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：基类活动画面.
 */
public class MyActivity extends AbActivity {
    public static final int CODE=1206;

    /**
     * 上下文.
     */
    public static MyActivity handle;

    /**
     * Tag.
     */
    public static String TAG = MyActivity.class.getSimpleName();
    private static int exitnow = 0;

    /**
     * 读写锁
     */
    public static ReadWriteLock rwl = new ReentrantReadWriteLock();

    /**
     * Http请求.
     */
    public AbHttpUtil mAbHttpUtil = null;

    /**
     * 返回标题活动左按钮.
     */
    public ImageView left_btn;
    /**
     * 当前标题活动文本.
     */
    public TextView titleView;
    /**
     * Title views found by setMyTitle. They stay null until one of its overloads has run, and
     * getRightText hands this field out as is.
     */
    public TextView rightText;
    public TextView LeftText;
    public RelativeLayout titleview;
    /**
     * Set in onCreate by casting getApplication(). It holds the progress-dialog fragment shared
     * between activities.
     */
    public MyApplication abApplication;
    public PermissionCallback permissionCallback;

    /**
     * 进度对话框片段.
     */
    private AbProgressDialogFragment tempFrament;
    /**
     * The bus registration made here is undone in onDestroy, and the activity added to the stack
     * here can later be closed through the manager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TAG and handle are static, so after several activities are created they name and point
        // at the most recently created one.
        TAG = this.getClass().getSimpleName();
        // EventBus refuses to register a class that has no @Subscribe method; onMessageEvent below
        // supplies one for every subclass.
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        handle = this;
        // set screen out not roll.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //添加Activity到堆栈
        getActManager().addActivity(this);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        abApplication = (MyApplication)this.getApplication();

        // Constant.initConstant runs only while URLContent.URL_PRE is still empty.
        if(AbStrUtil.isEmpty(URLContent.URL_PRE)){
            Constant.initConstant(this);
        }

    }

    /**
     * Empty main-thread subscriber that subclasses override to react to BaseEvent posts; it also
     * keeps the registration in onCreate valid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent baseEvent) {

    }


    /**
     * Dismisses any progress dialog before closing, so the dialog does not outlive the window it
     * was shown over.
     */
    @Override
    public void finish() {
        removeDialog();
        super.finish();
    }

    /**
     * 功能描述：应用的程序入口，用来管理打开的活动画面.
     *
     * @return 活动管理器
     */
    public MyActivityManager getActManager() {
        // Always the shared app-wide manager, so every activity joins the same stack in onCreate.
        MyActivityManager actManager = MyActivityManager.getAppManager();

        return actManager;
    }
    /**
     * 功能描述：显示进度对话框
     *
     * @param content 对话框中的文本消息.
     */
    public void showProgressDialog(final String content) {
        try {
            // The fragment is also stored on the application, so removeDialog in any activity can
            // dismiss it later. A failure while showing is only printed.
            tempFrament = AbDialogUtil.showProgressDialog(this, 0, content);
            abApplication.setTempFrament(tempFrament);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：删除进度对话框.
     */
    public void removeDialog() {
        try {
            // Removes through AbDialogUtil first, then dismisses the fragment kept on the
            // application. dismissAllowingStateLoss does not throw after the activity has saved
            // its state.
            AbDialogUtil.removeDialog(this);
            // Replaces the local reference with the application-wide one, which may have been
            // shown by another activity.
            tempFrament = abApplication.getTempFrament();
            if (null != tempFrament) tempFrament.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 功能描述：当请求失败是处理 如果是400就重新登录.
     *
     * @param statusCode
     * @param content
     * @param error
     */
    public void failureDeal(int statusCode, String content, Throwable error) {
        //如果是400就重新登录
        rwl.writeLock().lock();
        // Status 400 triggers re-authorisation. The lock is reentrant, so reAuthoer taking the
        // write lock again on this thread does not block.
        if (statusCode == 400) {
            reAuthoer();
            Log.w("HTTP_REQUEST", statusCode + "");
        } else {
            Log.w("http_fail", statusCode + ":" + content);
            // A null error makes getMessage throw inside this try, so that failure is only printed
            // and no toast appears.
            try {
                AbToastUtil.showToast(this, error.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rwl.writeLock().unlock();
    }


    /**
     * @param activity
     * @param context
     * @param abSharedPreferences
     * @param statusCode
     * @param content
     * @param error
     */
    public static void failureDeal(FragmentActivity activity, Context context, SharedPreferences abSharedPreferences, int statusCode, String content, Throwable error) {
        //如果是400就重新登录
        rwl.writeLock().lock();
        // Same decision as the instance version, for callers that are not a MyActivity. The caller
        // supplies the activity, context and preferences that Authorize needs.
        if (statusCode == 400) {
            reAuthoer(activity, context, abSharedPreferences);
        } else {
            try {
                AbToastUtil.showToast(context, error.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rwl.writeLock().unlock();
    }


    /**
     * Builds Authorize from this activity and its inherited abSharedPreferences. doAuthorize runs
     * while the write lock is held, so two threads cannot run it at the same time.
     */
    private void reAuthoer() {
        rwl.writeLock().lock();
        Authorize authorize = new Authorize(this, this, abSharedPreferences);
        authorize.doAuthorize();
        rwl.writeLock().unlock();
    }

    /**
     * @param activity
     * @param context
     * @param abSharedPreferences
     */
    private static void reAuthoer(FragmentActivity activity, Context context, SharedPreferences abSharedPreferences) {
        rwl.writeLock().lock();
        Authorize authorize = new Authorize(activity, context, abSharedPreferences);
        authorize.doAuthorize();
        rwl.writeLock().unlock();
    }

    /**
     * Starts login from the application context, which requires FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP
     * with SINGLE_TOP reuses a login activity already in the task and removes the screens above
     * it.
     */
    public static void turnToLogin(FragmentActivity activity) {
        rwl.writeLock().lock();
        Context context = activity.getApplicationContext();
        Intent intent = new Intent();
        intent.setClass(context, LoginNewAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        rwl.writeLock().unlock();
    }

    /**
     * Plain start with no flags, so the current screens stay on the back stack under the login
     * screen.
     */
    public void toLogin(){
        Intent intent = new Intent(this.getApplicationContext(), LoginNewAct.class);
        startActivity(intent);
    }

    public void showFragment(Fragment fragment, String tag) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(tag);
            // An already added fragment is only shown again, because adding the same instance
            // twice throws.
            if (fragment.isAdded()) {
                // commitAllowingStateLoss lets this run after onSaveInstanceState instead of
                // throwing.
                fragmentTransaction.show(fragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.add(android.R.id.content, fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the two-argument version, this one always adds and uses commit(), which throws once
     * state is saved. The empty catch then drops the transaction without notice.
     */
    public void showFragment(Fragment fragment, String tag, int in, int out) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(in, out);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.add(android.R.id.content, fragment).commit();
        } catch (Exception e) {

        }
    }

    /**
     * 切换Fragment
     *
     * @param fragment     切换至Fragment
     * @param container    要显示的布局资源
     * @param fragmentName 要切换至Fragment名称
     */
    public void showFragment(Fragment fragment, int container, String fragmentName) {
        // Adds into the given container id and records a back-stack entry under fragmentName, so
        // pressing back removes the fragment again.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(fragmentName);
            fragmentTransaction.add(container, fragment).commit();
        } catch (Exception e) {

        }
    }

    /**
     * 切换多个Fragment
     *
     * @param fragment     切换至Fragment
     * @param container    要显示的布局资源
     * @param fragmentName 要切换至Fragment名称
     */
    public void showFragment(List<Fragment> fragment, int container, List<String> fragmentName) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The lists are paired by index, so fragmentName needs at least as many entries as
            // fragment. With two fragments and one name, get(1) throws and the catch swallows it;
            // nothing is committed because commit comes after the loop.
            for (int i = 0; i < fragment.size(); i++) {
                fragmentTransaction.addToBackStack(fragmentName.get(i));
                fragmentTransaction.add(container, fragment.get(i));
            }
            fragmentTransaction.commit();
        } catch (Exception e) {

        }
    }


    /**
     * 显示FragmentDialog
     *
     * @param fragmentDialog 要显示的Fragment
     * @param name           未使用
     */

    public void showFragmentDialog(DialogFragment fragmentDialog, String name) {
        // Added without a container, so the DialogFragment shows itself as a dialog. Its tag is
        // its simple class name.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(fragmentDialog, fragmentDialog.getClass()
                .getSimpleName());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /*** 自定义标题栏
     */

    public AbTitleBar myTitleBar(String titleText, boolean showLogo, boolean showRightlogo) {
        // Reuses the title bar owned by AbActivity, so repeated calls change the same bar.
        AbTitleBar mAbTitleBar = this.getTitleBar();

        mAbTitleBar.setTitleText(titleText);
        if (showLogo) {
            mAbTitleBar.setLogo(R.drawable.selector_button_back);
        }
        mAbTitleBar.setTitleBarBackgroundColor(Color.WHITE);
        if (false) {
            View rightviewApp = mInflater.inflate(R.layout.app_home_btn, null);
            mAbTitleBar.addRightView(rightviewApp);
            Button appBtn = (Button) rightviewApp.findViewById(R.id.appBtn);
            appBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(MyActivity.this, MainTabActNew.class);
                    startActivity(intent);
                }
            });
        }
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        return mAbTitleBar;
    }


    /**
     * Overwrites any component already set on the given intent. overridePendingTransition has to
     * follow startActivity to apply the slide animations to this switch.
     */
    public void startActivity(Intent intent, Class myClass) {
        intent.setClass(this, myClass);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * 设置view过几秒之后可点击
     *
     * @param view    需要设置的view
     * @param seconds 秒
     */
    public void disabledSeconds(final View view, int seconds) {
        // Disables and dims the view at once. A Timer re-enables it after seconds*1000 ms, so 3
        // gives 3000 ms; a negative value makes Timer.schedule throw.
        view.setEnabled(false);
        view.setClickable(false);
        view.setAlpha(0.5f);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancels only this task. The view changes are posted with runOnUiThread because
                // Timer runs its tasks on its own background thread.
                cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                        view.setClickable(true);
                        view.setAlpha(1);
                    }
                });
            }
        }, seconds * 1000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking: each onResume call is paired with the onPause call below.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void setMyTitle(String titleText, boolean showLogoBtn, String leftText, String rithtText) {
        // Looks up the title views in the current content view, so this must run after
        // setContentView with a layout holding these ids. The back image and left layout get
        // handlers only when showLogoBtn is true, while the left and right texts are always wired
        // to leftBtnClick and rightBtnClick.
        LinearLayout left_layout=(LinearLayout)findViewById(R.id.left_layout);
        LinearLayout right_layout=(LinearLayout)findViewById(R.id.right_layout);
        titleview = (RelativeLayout) findViewById(R.id.titleview);
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(titleText);
        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText(rithtText);
        LeftText = (TextView) findViewById(R.id.left_text);
        LeftText.setText(leftText);
        if (showLogoBtn) {
            left_btn = (ImageView) findViewById(R.id.left_back_btn);
            left_btn.setVisibility(View.VISIBLE);
            left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    leftBtnClick(v);
                }
            });

            left_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftBtnClick(view);
                }
            });
        }
        LeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftBtnClick(view);
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightBtnClick(view);
            }
        });
    }

    /*** 替换
     * @param titleText
     * @param showLogoBtn
     * @param leftText
     * @param rithtText
     */
    public void setMyTitle(String titleText, boolean showLogoBtn, String leftText, String rithtText, int imgRightId) {
        // Same wiring as the four-argument version, plus greyed right text and an optional right
        // icon.
        LinearLayout left_layout=(LinearLayout)findViewById(R.id.left_layout);
        LinearLayout right_layout=(LinearLayout)findViewById(R.id.right_layout);
        titleview = (RelativeLayout) findViewById(R.id.titleview);
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(titleText);
        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText(rithtText);
        rightText.setTextColor(Color.parseColor("#c8c8c8"));
        LeftText = (TextView) findViewById(R.id.left_text);
        LeftText.setText(leftText);
        if (showLogoBtn) {
            left_btn = (ImageView) findViewById(R.id.left_back_btn);
            left_btn.setVisibility(View.VISIBLE);
            left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    leftBtnClick(v);
                }
            });
            left_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftBtnClick(view);
                }
            });
        }
        LeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftBtnClick(view);
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightBtnClick(view);
            }
        });
        // Resource ids are positive, so 0 means no right icon. When an icon is given, both the
        // icon and its surrounding layout call rightBtnClick.
        if(imgRightId>0){
            ImageView img=(ImageView)findViewById(R.id.right_back_btn);
            img.setVisibility(View.VISIBLE);
            img.setImageResource(imgRightId);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightBtnClick(view);
                }
            });
            right_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightBtnClick(view);
                }
            });

        }
    }

    /**
     * Null until setMyTitle has run.
     */
    public TextView getRightText(){
        return rightText;
    }


    /**
     * A null key adds no extra; a null value with a non-null key is still put.
     */
    public void toActivity(Class c, String key, String values) {
        Intent intent = new Intent(this, c);
        if (key != null) {
            intent.putExtra(key, values);
        }
        startActivity(intent);
    }

    /**
     * Each key is checked on its own, so either pair can be left out by passing null as its key.
     */
    public void toActivity(Class c, String key, String values, String key1, String values1) {
        Intent intent = new Intent(this, c);
        if (key != null) {
            intent.putExtra(key, values);
        }
        if (key1 != null) {
            intent.putExtra(key1, values1);
        }
        startActivity(intent);
    }


    /**
     * Does nothing by default; subclasses override it to handle taps on the right title text or
     * icon.
     */
    public void rightBtnClick(View view) {

    }

    /**
     * Default action of the left title controls. Going through finish also dismisses the progress
     * dialog.
     */
    public void leftBtnClick(View view){
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set by checkPermission and checkExteranl and read by onRequestPermissionsResult to build the
     * denial dialog, so one of them must run first.
     */
    Context context;
    /**
     * True while the camera request waits for the answer to request code 0; that answer clears it.
     */
    private boolean cameraPending;

    /**
     * Fine location, coarse location and storage read are gathered under request code 0. Camera
     * uses code 1 and is asked at once only when none of the others is missing. Example: location
     * and camera both missing gives one entry in missing and cameraPending true, so only the code
     * 0 request goes out now.
     */
    public void checkPermission(Context context) { //判断权限的方法
        this.context = context;
        List<String> missing = new ArrayList<>();
        int gpsLocatnn=ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION);
        // The missing permissions are asked in one request; the camera follows once it answers.
        if( gpsLocatnn != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        int gpsLocatncoar = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if( gpsLocatncoar!= PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        int readPhone = ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if( readPhone != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        int camera = ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA);
        if( camera != PackageManager.PERMISSION_GRANTED) {
            cameraPending = !missing.isEmpty();
            if (!cameraPending) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},1);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
        }

    }

    /**
     * Also uses request code 0, so a denial here goes through the same dialog handling in
     * onRequestPermissionsResult.
     */
    public void checkExteranl(Context context) { //判断权限的方法
        this.context = context;

        int readPhone = ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if( readPhone != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},0);
        }

    }

    /**
     * 权限申请结果回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 0 has a case; answers to the camera request with code 1 match none and do
        // nothing here.
        switch (requestCode) {
            case 0:
                // Shows one dialog per denied permission. Both branches show the same dialog and
                // differ only in the log line. The left button opens the app's settings page; the
                // right one closes every activity through the manager and then this one.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                                //用户拒绝了权限，但是没有选择不再提示
                                Log.i(TAG, "onRequestPermissionsResult:1 "+permissions[i]);
                                showDia(context, "拒绝开启GPS权限可能会影响您的正常使用，是否去开启？", "开启GPS", "退出应用", new PermissionListener() {
                                    @Override
                                    public void onCancle() {
                                        MyActivityManager.getAppManager().finishAllActivity();
                                        finish();
                                    }
                                });
                            }
                            else {
                                Log.i(TAG, "onRequestPermissionsResult:3 "+permissions[i]);
                                showDia(context, "拒绝开启GPS权限可能会影响您的正常使用，是否去开启？", "开启GPS", "退出应用", new PermissionListener() {
                                    @Override
                                    public void onCancle() {
                                        MyActivityManager.getAppManager().finishAllActivity();
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                }
                // Sends the deferred camera request once the code 0 answer is in, whatever it was,
                // so the camera prompt follows the first one.
                if (cameraPending) {
                    cameraPending = false;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                break;

        }
    }

    /**
     * Type of the permissionCallback field; requestP receives whether the user agreed.
     */
    public interface PermissionCallback{
        void requestP(boolean agreed);
    }

    /**
     * 转到应用的详情界面
     * 1.获取应用详情界面意图 主要是为了获取包名
     * 2.Android2.3（api 9） 以上，使用SDK提供的接口。2.3以下，使用非公开的接口，查看InstalledAppDetails源码。
     */
    public void getAppDetailSettingIntent(Context context){
        Intent localIntent = new Intent();
        // NEW_TASK lets the settings screen start even when the given context is not an activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the public details action is used with a package URI. At 8 or below, the
        // settings component is addressed by class name with the package as an extra.
        if(Build.VERSION.SDK_INT >= 9){
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if(Build.VERSION.SDK_INT <= 8){
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * 提示弹窗
     */
    public Dialog dialog1;
    public AlertDialog.Builder da;
    /**
     * view and tip_text, like dialog1, are rebuilt by each showTips call, so they refer to the
     * last dialog it built.
     */
    View view;
    TextView tip_text;
    /**
     * Forwards to showTips, which takes the listener before the two button texts.
     */
    public void showDia(Context context, String tip, String lefttext, String rightText, PermissionListener listener){
        showTips(context,tip,listener,lefttext,rightText);
    }

    /**
     * onCancle runs after the dialog's right button has dismissed it.
     */
    public interface PermissionListener{
        void  onCancle();
    }

    /**
     * Fields for the dialog built by showTips1, kept apart from dialog1 so the call prompt does
     * not replace the permission prompt's references.
     */
    public Dialog dialog2;
    View view1;
    TextView tip_text1;

    /**
     * Same layout as showDia; used by the phone-call checks in telWho.
     */
    public void showDia1(Context context, String tip, String lefttext, String rightText, PermissionListener listener){
        showTips1(context,tip,listener,lefttext,rightText);
    }

    /**
     * Inflates the prompt layout, labels its two buttons and builds the dialog through
     * UIDialogUtil. The left button dismisses and opens the settings page; the right one dismisses
     * and runs the listener. Both clear dialog1 afterwards and swallow any exception.
     */
    private void showTips(Context context, String tip, final PermissionListener listener, String lefttext, String rightText) {
        view = View.inflate(context, R.layout.quanxian_view, null);
        tip_text = (TextView) view.findViewById(R.id.tip_text);
        tip_text.setText(tip);
        Button exitBtn = (Button) view.findViewById(R.id.exitBtn);
        exitBtn.setText(lefttext);
        Button backBtn = (Button) view.findViewById(R.id.backBtn);
        backBtn.setText(rightText);
        dialog1 = UIDialogUtil.getInstance().buildDialog(context, view, true);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog1.dismiss();
                    getAppDetailSettingIntent(context);
                    dialog1 = null;
                } catch (Exception e) {
                }

            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog1.dismiss();
                    listener.onCancle();
                    dialog1 = null;
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Works like showTips, except that the buttons leave dialog2 set after dismissing it.
     */
    private void showTips1(Context context, String tip, final PermissionListener listener, String lefttext, String rightText) {
        view1 = View.inflate(context, R.layout.quanxian_view, null);
        tip_text1 = (TextView) view1.findViewById(R.id.tip_text);
        tip_text1.setText(tip);
        Button exitBtn = (Button) view1.findViewById(R.id.exitBtn);
        exitBtn.setText(lefttext);
        Button backBtn = (Button) view1.findViewById(R.id.backBtn);
        backBtn.setText(rightText);
        dialog2 = UIDialogUtil.getInstance().buildDialog(context, view1, true);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog2.dismiss();
                    getAppDetailSettingIntent(context);
                } catch (Exception e) {
                }

            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog2.dismiss();
                    listener.onCancle();
                } catch (Exception e) {
                }

            }
        });

    }

    @TargetApi(19)
    public boolean testingAppops() {
        // Returns false when the fine-location app-op is MODE_IGNORED or the check throws, and
        // true otherwise, including below API 19 where no op is checked. Outside an incoming
        // binder call, Binder.getCallingUid() gives this process's own uid.
        boolean isnovl=false;
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                int intval = appOps.checkOp(AppOpsManager.OPSTR_FINE_LOCATION, Binder.getCallingUid(), getPackageName());
                if (intval == AppOpsManager.MODE_IGNORED) {
                    return isnovl;
                }
            }
            isnovl = true;
        } catch (Exception ignore) {

        }
        return isnovl;
    }

        @TargetApi(19)
        public boolean testingAppopscall() {
            // Same app-op test for placing calls, but with no catch, so an exception reaches the
            // caller. telWho uses it on the SYS_MIUI build only.
            boolean  isnovl=true;
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                int intval=appOps.checkOp(AppOpsManager.OPSTR_CALL_PHONE, Binder.getCallingUid(),getPackageName());
                if (intval == AppOpsManager.MODE_IGNORED) {
                    isnovl=false;
                }
            }
            return isnovl;
        }

    /**
     * Property keys that getSystem looks up in build.prop; any one key of a group being present is
     * enough to pick that group's result.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    public static final String SYS_MIUI = "sys_miui";
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

    /**
     * Values returned by getSystem; telWho compares the result against the SYS_MIUI value.
     */
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_FLYME = "sys_flyme";

    /**
     * 获取手机系统类型
     *
     * @return 系统类型，无法识别时为空串
     */
    public static String getSystem() {
        // Reads build.prop from the system root directory and tests the key groups in the order
        // shown, so the first group with a key present wins. A display id from getMeizuFlymeOSFlag
        // containing the tested marker, in any case, gives SYS_FLYME. SYS is returned unchanged
        // when nothing matches or the file cannot be read.
        String SYS = "";
        try {
            Properties prop = new Properties();
            prop.load(new FileInputStream(new File(Environment
                    .getRootDirectory(), "build.prop")));

            if (prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
                return  SYS_MIUI;
            } else if (prop.getProperty(KEY_EMUI_API_LEVEL, null) != null
                    || prop.getProperty(KEY_EMUI_VERSION, null) != null
                    || prop.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null) {
                return  SYS_EMUI;
            } else {
                String meizu = getMeizuFlymeOSFlag();
                if (meizu.toLowerCase().contains("flyme")) {
                    return  SYS_FLYME;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return SYS;
    }




    /**
     * Reads the display id system property, falling back to the default passed in when the
     * property is missing or the lookup fails.
     */
    public static String getMeizuFlymeOSFlag() {
        return getSystemProperty(
                "ro.build.display.id", "");
    }

    /**
     * @param key
     * @param defaultValue
     * @return
     */
    private static String getSystemProperty(String key,
                                            String defaultValue) {
        // android.os.SystemProperties is not public API, so it is reached by reflection. get is
        // static, so the receiver passed to invoke is ignored. Any failure leaves defaultValue as
        // the result.
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            value = (String) get.invoke(clz, key, defaultValue);
        } catch (Exception e) {
        }
        return value;
    }

    public void changtuDialog(Context context){
        // Builds a two-button dialog: the call button dials the fixed number through telWho and
        // removes the dialog, and cancel only removes it.
        View view=View.inflate(context, R.layout.app_changtu_dialog,null);
        final TextView exitBtn = (TextView)view.findViewById(R.id.exitBtn);
        TextView msgTextView = (TextView)view.findViewById(R.id.msgTextView);
        msgTextView.setVisibility(View.VISIBLE);
        exitBtn.setText("一键呼叫");
        TextView backgroundBtn=(TextView)view.findViewById(R.id.backBtn);
        backgroundBtn.setText("取消");
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telWho("4000000000",context);
                AbDialogUtil.removeDialog(context);
            }
        });
        backgroundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbDialogUtil.removeDialog(context);
            }
        });
        AbSampleDialogFragment  dialog = AbDialogUtil.showDialog(view);
        dialog.setmOnKeyBackListener(new AbSampleDialogFragment.OnKeyBackListener() {
            @Override
            public void onBackKeyClick() {
                AbDialogUtil.removeDialog(context);
            }
        });
        // With setCancelable(false), back and outside taps no longer dismiss the dialog by
        // default, so back is handled by the key listener above, which removes it.
        dialog.setCancelable(false);
    }

    public void telWho(String kefu, Context context){
        // context must be a MyActivity, because it is cast for the dialogs and the system check.
        // Without CALL_PHONE the settings prompt is shown and no call is placed.
        Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + kefu);
                                intent.setData(data);
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ((MyActivity)context).showDia1(context,"请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                                        @Override
                                        public void onCancle() {
                                        }
                                    });
                                    return;
                                }
                                MyActivity myActivity=(MyActivity)context;
                                // On the SYS_MIUI build the call also needs testingAppopscall to
                                // pass, or the settings prompt is shown instead; on other systems
                                // the call starts at once.
                                if(myActivity.getSystem().equals("sys_miui")){
                                    boolean b = testingAppopscall();
                                    if(b){
                                        startActivity(intent);
                                    }else{
                                        ((MyActivity)context).showDia1(context,"请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new MyActivity.PermissionListener() {
                                            @Override
                                            public void onCancle() {
                                            }
                                        });

                                        return;
                                    }
                                }else {
                                    // 调用客服电话
                                    startActivity(intent);
                                }

    }
}
