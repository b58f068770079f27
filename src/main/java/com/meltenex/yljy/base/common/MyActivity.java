/*
 * Base activity that subclasses extend to get shared set-up and helpers. onCreate registers the
 * activity with EventBus and the activity manager, locks portrait orientation, fetches the HTTP
 * helper and initialises constants when the URL prefix is still empty; onDestroy unregisters from
 * EventBus. The progress dialog fragment is stored on the application object, so removeDialog,
 * which finish calls, can dismiss it from whichever activity is finishing. HTTP failures go
 * through failureDeal, where a 400 status starts reauthorization under a static read-write lock
 * shared by every instance and by the static helpers. Other members cover fragment transactions, a
 * custom title bar, runtime permission requests with settings dialogs, phone calls gated by
 * permission and by a build.prop system check, and a getResources override that resets the
 * configuration.
 */
package com.meltenex.yljy.base.common;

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
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.base.activity.AbActivity;
import com.meltenex.yljy.base.common.tool.UIDialogUtil;
import com.meltenex.yljy.base.fragment.AbProgressDialogFragment;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.util.AbDialogUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.thirdparty.event.BaseEvent;
import com.meltenex.yljy.ui.MainTabActNew;
import com.meltenex.yljy.ui.auth.Authorize;
import com.meltenex.yljy.ui.auth.LoginNewAct;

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
 * @description : 本类集成AbActivity主要完成常用功能方法封装<br>
 * 例如:startActivity(Intent intent, Class<?> cls)
 * 子类使用本类继承可以减少功能代码的书写
 */
public class MyActivity extends AbActivity {

    public static final int CODE = 1206;
    /**
     * TAG is static, so onCreate overwrites it with the simple name of whichever subclass was
     * created most recently, and every instance reads that same value.
     */
    public static String TAG = MyActivity.class.getSimpleName();
    /**
     * Static reference that onCreate sets to the most recently created instance.
     */
    public  static MyActivity handle = null;
    public MyApplication abApplication;
    public AbHttpUtil mAbHttpUtil = null;
    /**
     * Assigned by checkPermission to the context it is given.
     */
    Context context;
    public RelativeLayout titleview;
    public TextView titleView, rightText, LeftText;
    public ImageView left_btn;


    ///////////////////////////////权限确定/////////////////////////////////////////////////////////////////////////////////////////////////////
    TextView tip_text, tip_text1;
    /**
     * dialog1 holds the dialog built by showTips and is set back to null after either of its
     * buttons is clicked; dialog2 holds the dialog built by showTips1.
     */
    public Dialog dialog1, dialog2;
    public AlertDialog.Builder da;
    private static int exitnow = 0;
    View view, view1;
    public PermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        // EventBus refuses to register a class that has no public @Subscribe method, which
        // onMessageEvent provides; this registration is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        //默认隐藏软键盘
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Set on every creation, so after a second activity starts, handle points to that one
        // rather than to the first.
        handle = this;
        //横竖屏锁定为竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //当前acitvity加入管理
        getActManager().addActivity(this);
        //初始化网络请求工具类
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        // The cast assumes the manifest's application class is MyApplication; any other class
        // makes this throw ClassCastException.
        abApplication = (MyApplication) getApplication();
        // Constants are initialised only while the URL prefix is empty, so an activity recreated
        // in a new process, where static fields start empty, still initialises them.
        if (AbStrUtil.isEmpty(URLContent.URL_PRE)) {
            //初始化常量
            Constant.initConstant(MyActivity.this);
        }
    }

    /**
     * Empty default handler that subclasses override to react to BaseEvent posts; the MAIN thread
     * mode delivers them on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {

    }

    @Override
    public void finish() {
        //销毁前关闭activity正在进行的所有对话框
        removeDialog();
        // Dialogs are removed before super.finish so no progress fragment stays attached to an
        // activity that is going away.
        super.finish();
    }

    public MyActivityManager getActManager() {
        // Returns the shared activity manager singleton, the same one onCreate adds this activity
        // to.
        return MyActivityManager.getAppManager();
    }

    /**
     * Local copy of the progress fragment; the copy on the application object is the one
     * removeDialog reads.
     */
    private AbProgressDialogFragment tempFrament;

    /**
     * B步骤4.2 显示网络请求数据的进度框.(默认为圆形进度条对话框，和用户交互少时可在这里执行)
     *
     * @param msgStr
     */
    public void showProgressDialog(String msgStr) {
        // Any exception while showing, such as a fragment commit after state is saved, is printed
        // and swallowed so the caller's request still goes ahead.
        try {
            tempFrament = AbDialogUtil.showProgressDialog(this, 0, msgStr);
            //设置为一个全局变量
            abApplication.setTempFrament(tempFrament);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * B步骤4.3 移除进度框.
     */
    public void removeDialog() {
        try {
            AbDialogUtil.removeDialog(this);
            // The fragment is read back from the application rather than from this field, so a
            // dialog shown by another MyActivity is dismissed here too.
            tempFrament = abApplication.getTempFrament();
            if (tempFrament != null) {
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // after onSaveInstanceState, which finish may follow.
                tempFrament.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //请求失败罗特处理
    public void failureDeal(int statusCode, String s, Throwable error) {
        // The write lock serialises failure handling across threads. It is reentrant, so when a
        // 400 leads into reAuthoer on the same thread, the second acquire succeeds and the hold
        // count goes 1, 2, then back down to 1 and 0 as each unlock runs.
        rwl.writeLock().lock();
        // Only a 400 status triggers reauthorization; any other status is just logged with its
        // response text.
        if (statusCode == 400) {
            reAuthoer();
            Log.w("HTTP_REQUEST", statusCode + "");
        } else {
            Log.w("http_fail", statusCode + ":" + s);
        }
        rwl.writeLock().unlock();
    }

    //请求失败罗特处理
    public static void failureDeal(FragmentActivity mContext, Context context,SharedPreferences abSharedPreferences, int statusCode, String s, Throwable error) {
        // The static variant serves callers that are not a MyActivity. A 400 triggers
        // reauthorization with the caller's preferences. Any other status shows the throwable's
        // message; a null error ends up in the catch below, so the lock is still released.
        rwl.writeLock().lock();
        if (statusCode == 400) {
            reAuthoer(mContext, context,abSharedPreferences);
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
     * Reauthorizes using this activity both as the fragment activity and as the context, together
     * with the inherited abSharedPreferences.
     */
    private void reAuthoer() {
        rwl.writeLock().lock();
        Authorize authorize = new Authorize(this, this, abSharedPreferences);
        authorize.doAuthorize();
        rwl.writeLock().unlock();
    }

    /**
     * Static form for callers that are not a MyActivity; they pass their own activity, context and
     * preferences.
     */
    private static void reAuthoer(FragmentActivity mContext, Context context, SharedPreferences abSharedPreferences) {
        rwl.writeLock().lock();
        Authorize authorize = new Authorize(mContext, context, abSharedPreferences);
        authorize.doAuthorize();
        rwl.writeLock().unlock();
    }

    public static void turnToLogin(FragmentActivity mContext) {
        //服务过期直接返回到登录
        rwl.writeLock().lock();
        // The application context is used, so FLAG_ACTIVITY_NEW_TASK is required, because starting
        // an activity from a non-activity context without it throws.
        Context context = mContext.getApplicationContext();
        Intent intent = new Intent();
        intent.setClass(context, LoginNewAct.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing login activity in the task to the
        // front, finishing the activities above it, instead of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        rwl.writeLock().unlock();
    }

    public void toLogin() {
        // Plain start with no flags, so the current back stack stays under the login screen.
        Intent intent = new Intent(getApplicationContext(), LoginNewAct.class);
        startActivity(intent);
    }

    /**
     * 加载新的页面(android.R.id.content替换根布局)
     *
     * @param fragment 新的fragment
     * @param tag      新的tag
     */
    public void showFragment(Fragment fragment, String tag) {
        // Every showFragment variant swallows exceptions without logging, so a failed transaction
        // leaves the screen unchanged and gives no sign of it.
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Adding to the back stack under tag lets the Back key reverse this transaction.
            ft.addToBackStack(tag);
            // A fragment that is already added is only shown, because adding the same instance
            // twice throws IllegalStateException.
            if (fragment.isAdded()) {
                ft.show(fragment).commitAllowingStateLoss();
            } else {
                // android.R.id.content is the window's content root, so the fragment is laid over
                // the whole activity layout.
                ft.add(android.R.id.content, fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
        }

    }


    /**
     * 加载新的页面(android.R.id.content替换根布局)
     *
     * @param fragment 新的fragment
     * @param tag      新的tag
     */
    public void showFragment(Fragment fragment, String tag, int animIn, int animOut) {
        // This variant always adds, even an already-added fragment, and uses commit, which throws
        // after state is saved; both failures fall into the silent catch.
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Custom enter and exit animations must be set before add for them to apply to it.
            ft.setCustomAnimations(animIn, animOut);
            ft.addToBackStack(tag);
            ft.add(android.R.id.content, fragment).commit();
        } catch (Exception e) {
        }

    }

    /**
     * 加载新的页面到指定容器
     *
     * @param fragment 新的fragment
     * @param tag      新的tag
     */
    public void showFragment(Fragment fragment, int content, String tag) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.addToBackStack(tag);
            // content is the id of a container view in this activity's current layout.
            ft.add(content, fragment).commit();
        } catch (Exception e) {
        }

    }

    /**
     * 加载多个新的页面到指定容器
     *
     * @param fragments 新的fragment S
     * @param tagw      新的tag
     */
    public void showFragment(List<Fragment> fragments, int content, List<String> tagw) {
        // fragments and tagw are parallel lists: tagw needs at least fragments.size() entries, or
        // get throws, the catch swallows it, and nothing is committed. Every fragment goes into
        // one transaction, so one Back press removes them all together; an empty list commits an
        // empty transaction.
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                ft.addToBackStack(tagw.get(i));
                ft.add(content, fragments.get(i));
            }
            ft.commit();
        } catch (Exception e) {
        }

    }

    /**
     * 弹出一个dialogFragment
     *
     * @param dialogFragment
     * @param tag
     */
    public void showFragmentDialog(DialogFragment dialogFragment, String tag) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is tagged with its class's simple name, so findFragmentByTag with that name
        // locates it; no back stack entry is added.
        ft.add(dialogFragment, dialogFragment.getClass().getSimpleName());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commitAllowingStateLoss();

    }


    /**
     * 设置自定义的头部
     *
     * @param title
     * @param isShowBackBtn -是否显示返回按钮时,若banner为图片可以不显示返回按钮
     * @param isShowHomeBtn -首页按钮当前不显示
     * @return
     */
    public AbTitleBar myTitleBar(String title, boolean isShowBackBtn, boolean isShowHomeBtn) {
        // getTitleBar comes from AbActivity; this method only configures that bar and returns it.
        AbTitleBar mAbTitleBar = getTitleBar();
        //标题
        mAbTitleBar.setTitleText(title);
        //是否显示返回按钮
        if (isShowBackBtn) {
            // The back logo is set only when requested; otherwise no logo is set by this method.
            mAbTitleBar.setLogo(R.drawable.selector_button_back);
        }

        mAbTitleBar.setTitleBarBackgroundColor(Color.WHITE);
        if (false) {
            View rightViewcart = mInflater.inflate(R.layout.app_home_btn, null);
            // 设置自定义的布局
            mAbTitleBar.addRightView(rightViewcart);
            Button appBtn = (Button) rightViewcart.findViewById(R.id.appBtn);
            appBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(MyActivity.this, MainTabActNew.class);
                    startActivity(intent);
                }
            });
        }
        //标题居中
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        return mAbTitleBar;
    }

    //打开Activity并带动画效果
    public void startActivity(Intent intent, Class<?> cls) {
        // The intent's target is overwritten with cls while its extras are kept.
        intent.setClass(MyActivity.this, cls);
        MyActivity.this.startActivity(intent);
        //切换动画
        MyActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * 指定时间间隔设置view禁用
     *
     * @param view    控件
     * @param seconds 秒数
     */
    public void disabledSeconds(final View view, final int seconds) {
        // The view is disabled and dimmed to half opacity at once, and the timer restores it
        // later.
        view.setEnabled(false);
        view.setClickable(false);
        view.setAlpha(0.5f);
        // Each call creates its own Timer, so overlapping calls on the same view re-enable it when
        // the earliest one fires.
        Timer timer = new Timer();
        // The delay is seconds times 1000 ms, so 3 gives 3000 ms. The int product overflows above
        // 2147483 seconds, and a negative delay makes schedule throw IllegalArgumentException,
        // which leaves the view disabled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task cancels itself after its one run. Timer runs it on a background thread,
                // so the view changes are posted back with runOnUiThread.
                this.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                        view.setClickable(true);
                        view.setAlpha(1.f);
                    }
                });

            }
        }, seconds * 1000);
    }

    /**
     * Static and shared by every instance and by the static helpers. The shown code only ever
     * takes its write lock, so it acts as a single mutual-exclusion lock.
     */
    public static ReadWriteLock rwl = new ReentrantReadWriteLock();

    /**
     * 友盟页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; each activity's onResume and onPause calls must be paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Precondition: the current layout must contain title_text, right_text and left_text, and also
     * left_back_btn and left_layout when show_left_btn is true; otherwise findViewById returns
     * null and the calls below throw NullPointerException.
     */
    public void setMyTitle(String title, boolean show_left_btn, String left_text, String right_text) {
        LinearLayout left_layout = (LinearLayout) findViewById(R.id.left_layout);
        LinearLayout right_layout = (LinearLayout) findViewById(R.id.right_layout);
        titleview = (RelativeLayout) findViewById(R.id.titleview);
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(title);
        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText(right_text);
        LeftText = (TextView) findViewById(R.id.left_text);
        LeftText.setText(left_text);
        // The back image and left layout are wired only when show_left_btn is true, but the left
        // text is always wired below.
        if (show_left_btn) {
            left_btn = (ImageView) findViewById(R.id.left_back_btn);
            left_btn.setVisibility(View.VISIBLE);
            left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftBtnClick(view);
                }
            });
            left_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftBtnClick(view);
                }
            });

        }

        // All left-side clicks go through leftBtnClick, whose default is finish, so subclasses
        // override it to intercept Back in the title bar.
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

    /**
     * Same as the four-argument variant, plus right text in a grey colour and an optional right
     * image button.
     */
    public void setMyTitle(String title, boolean show_left_btn, String left_text, String right_text, int rightbtn) {
        LinearLayout left_layout = (LinearLayout) findViewById(R.id.left_layout);
        LinearLayout right_layout = (LinearLayout) findViewById(R.id.right_layout);
        titleview = (RelativeLayout) findViewById(R.id.titleview);
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(title);
        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText(right_text);
        rightText.setTextColor(Color.parseColor("#c8c8c8"));
        LeftText = (TextView) findViewById(R.id.left_text);
        LeftText.setText(left_text);
        if (show_left_btn) {
            left_btn = (ImageView) findViewById(R.id.left_back_btn);
            left_btn.setVisibility(View.VISIBLE);
            left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftBtnClick(view);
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

        // rightbtn is a drawable resource id. Zero or a negative value leaves the right image
        // hidden; a positive id shows it and routes both the image and the right layout to
        // rightBtnClick.
        if (rightbtn > 0) {
            ImageView rightImgBtn = (ImageView) findViewById(R.id.right_back_btn);
            rightImgBtn.setVisibility(View.VISIBLE);
            rightImgBtn.setImageResource(rightbtn);
            rightImgBtn.setOnClickListener(new View.OnClickListener() {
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

    public TextView getRightText() {
        // Null until one of the setMyTitle variants has run.
        return rightText;
    }

    public void toActivity(Class c, String key, String values) {
        Intent intent = new Intent(this, c);
        // The extra is added only when key is non-null; a null value is still stored under a
        // non-null key.
        if (key != null)
            intent.putExtra(key, values);
        startActivity(intent);
    }

    public void toActivity(Class c, String key, String values, String key1, String value2) {
        Intent intent = new Intent(this, c);
        // Each pair is checked on its own, so either extra can be left out by passing a null key.
        if (key != null)
            intent.putExtra(key, values);
        if (key1 != null)
            intent.putExtra(key1, value2);
        startActivity(intent);
    }

    /**
     * No-op hook that subclasses override to handle clicks on the right text, image or layout.
     */
    public void rightBtnClick(View view) {
    }

    public void leftBtnClick(View view) {
        // The default left-side action closes the activity, which also removes dialogs through the
        // finish override.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy to match the registration in onCreate, so this
        // activity gets no further events.
        EventBus.getDefault().unregister(this);
    }

    /////////////////////////////GPS定位权限确定////////////////////////////////////////////////////////////////
    private boolean cameraPending;

    /**
     * Requests call, location and storage permissions in one batch with request code 0, and camera
     * alone with code 1. If a batch is also needed, the camera request waits until the batch
     * result has arrived, so two system prompts are never requested at the same time.
     */
    public void checkPermission(Context context) {
        this.context = context;
        // Collects only the non-camera permissions that are not yet granted.
        List<String> missing = new ArrayList<>();
        // 原生Android权限确定
        // CALL_PHONE权限确定
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CALL_PHONE);
        }
        // FINE_LOCATION权限确定
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // COARSE_LOCATION权限确定
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // READ_EXTERNAL_STORAGE权限确定
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // CAMERA权限确定
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Example: with CALL_PHONE and CAMERA both missing, missing holds one entry,
            // cameraPending becomes true, and camera is asked after the code 0 result. With only
            // CAMERA missing, missing is empty and camera is requested here straight away.
            cameraPending = !missing.isEmpty();
            if (!cameraPending) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            }
        }
        if (!missing.isEmpty()) {
            // Only the permissions still missing are requested; when all four are granted, no code
            // 0 request is made.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
        }

    }

    public void checkExteranl(Context context) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Only request code 0 is handled; the code 1 camera result falls through to default and does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                //判断是否权限全部允许
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        //有一个没允许就弹出提示框
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // 判断用户是否 点击了不再提醒。(检测该权限是否还可以申请)
                            boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                            if (b) {//还是可以申请的
                                // The left button opens this app's settings page; the right button
                                // finishes every managed activity and then this one.
                                showDia(MyActivity.this, "拒绝开启GPS权限可能会影响您的正常使用，是否去开启？", "开启GPS", "退出应用", new PermissionListener() {
                                    @Override
                                    public void onCancle() {
                                        MyActivityManager.getAppManager().finishAllActivity();
                                        finish();
                                    }
                                });
                            } else {//用户选了不再提醒。跳转去限权的设置界面
                                showDia(MyActivity.this, "拒绝开启GPS权限可能会影响您的正常使用，是否去开启？", "开启GPS", "退出应用", new PermissionListener() {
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
                // The deferred camera request runs after the batch result whether or not the batch
                // was granted, and the flag is cleared first so it is asked only once.
                if (cameraPending) {
                    cameraPending = false;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                break;
            default:
                break;
        }
    }

    //  application设置
    public void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the caller pass any context, including a non-activity one,
        // without the start failing.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Together the two branches cover every SDK level: level 9 and above uses the package: URI
        // on the details action, and lower levels open the settings component with the package
        // name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    // 显示确认对话框  双按钮
    public void showDia(Context context, String title, String lefttext, String rightText, PermissionListener listener) {
        // Argument order matters: lefttext labels the button that opens settings, and rightText
        // labels the one that runs the listener.
        showTips(context, title, listener, lefttext, rightText);
    }

    public void showDia1(Context context, String title, String lefttext, String rightText, PermissionListener listener) {
        showTips1(context, title, listener, lefttext, rightText);
    }


    private void showTips(Context context, String tip, PermissionListener listener, String lefttext, String rightText) {
        // Each call inflates a fresh view and builds a new dialog, overwriting view, tip_text and
        // dialog1.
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
            public void onClick(View v) {
                try {
                    if (dialog1 != null)
                        dialog1.dismiss();
                    // The dialog is dismissed before settings open; any exception in the handler
                    // is swallowed silently.
                    getAppDetailSettingIntent(context);
                    dialog1 = null;
                } catch (Exception e) {
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (dialog1 != null)
                        dialog1.dismiss();
                    // The listener runs after the dismiss, so a listener that finishes activities
                    // does not leave this dialog behind.
                    listener.onCancle();
                    dialog1 = null;
                } catch (Exception e) {
                }
            }
        });
    }

    private void showTips1(Context context, String tip, PermissionListener listener, String lefttext, String rightText) {
        // Same layout and button roles as showTips, but this one uses view1, tip_text1 and
        // dialog2, and dialog2 stays assigned after a click.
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
            public void onClick(View v) {
                try {
                    if (dialog2 != null)
                        dialog2.dismiss();
                    getAppDetailSettingIntent(context);
                } catch (Exception e) {
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (dialog2 != null)
                        dialog2.dismiss();
                    listener.onCancle();
                } catch (Exception e) {
                }
            }
        });
    }

    //回调接口
    public interface PermissionCallback {
        public void requestP(boolean isContainAllPers);
    }

    //回调接口 确定取消
    public interface PermissionListener {
        /**
         * Called by the right-hand dialog button after the dialog has been dismissed.
         */
        public void onCancle();
    }

    // 判断定位权限是否未被系统忽略
    @TargetApi(19)
    public boolean testingAppops() {
        boolean isPowerOn = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                // Outside an IPC call, Binder.getCallingUid returns this process's own uid, so the
                // app checks its own fine location app-op.
                int stat = appOpsManager.checkOp("android:fine_location", Binder.getCallingUid(), getPackageName());
                if (stat == AppOpsManager.MODE_IGNORED) {
                    // Returns false only when the op is MODE_IGNORED, or when an exception is
                    // caught below; allowed, default and error modes fall through to true.
                    return isPowerOn;
                }
            }
            // Below API 19 there is no app-op check, so the result is true.
            isPowerOn = true;
        } catch (Exception e) {

        }
        return isPowerOn;
    }

    // 判断拨号权限是否未被系统忽略
    @TargetApi(19)
    public boolean testingAppopscall() {
        // Unlike testingAppops there is no try block, so any exception from the app-op lookup
        // reaches the caller.
        boolean isPowers = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int stat = appOpsManager.checkOp("android:call_phone", Binder.getCallingUid(), getPackageName());
            if (stat == AppOpsManager.MODE_IGNORED) {
                isPowers = false;
            }
        }
        return isPowers;
    }

    /**
     * Property keys looked up in build.prop; getSystem tests each group of three with getProperty.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

    /**
     * Values getSystem can return; any other system gives an empty string.
     */
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_FLYME = "sys_flyme";

    /**
     * Reads build.prop from the system root directory on every call. The first group of keys found
     * wins, tested in order, and the last check falls back to the display id property. An
     * IOException or no match returns an empty string.
     */
    public static String getSystem() {
        String SYS = "";
        try {
            Properties prop = new Properties();
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            //小米系统
            if (prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
                return SYS = SYS_MIUI;
            }//华为系统
            else if (prop.getProperty(KEY_EMUI_API_LEVEL, null) != null
                    || prop.getProperty(KEY_EMUI_VERSION, null) != null
                    || prop.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null) {
                return SYS = SYS_EMUI;
            }//魅族系统
            else {
                // The fallback reads ro.build.display.id through SystemProperties; its default
                // empty string keeps toLowerCase from seeing null.
                String flyme = getMeizuFlymeOSFlag();
                if (flyme.toLowerCase().contains("flyme")) {
                    return SYS = SYS_FLYME;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return SYS;
    }

    public static String getMeizuFlymeOSFlag() {
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * SystemProperties.get(key, default) is called through reflection; any failure, such as the
     * class or method being absent, returns defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            value = (String) get.invoke(clz, key, defaultValue);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 拨打电话
     *
     * @param kefu 电话号码
     */
    public void telWho(final String kefu, final Context context) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + kefu);
        intent.setData(data);

        // Precondition: context must be a MyActivity, because the dialog is shown through a cast.
        // Without CALL_PHONE granted, a dialog offers the settings page instead of calling.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ((MyActivity) context).showDia1(context, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new PermissionListener() {
                @Override
                public void onCancle() {

                }
            });
        } else {
            // Only a SYS_MIUI result also checks the call_phone app-op; any other system calls
            // directly once the runtime permission is granted.
            if (getSystem().equals("sys_miui")) {
                boolean b = testingAppopscall();
                if (b) {
                    // The call is started from this activity, not from the context argument.
                    startActivity(intent);
                } else {
                    ((MyActivity) context).showDia1(context, "请在设置中开启拨号功能，详询-首页-客服电话", "前往开启", "关闭弹窗", new PermissionListener() {
                        @Override
                        public void onCancle() {

                        }
                    });
                }
            } else {
                startActivity(intent);
            }
        }
    }

    public void toMain(FragmentActivity mContext) {
        Intent intent = new Intent();
        // The main tab screen is launched from this activity, and then mContext, which may be a
        // different activity, is finished.
        intent.setClass(mContext, MainTabActNew.class);
        startActivity(intent);
        mContext.finish();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults sets fontScale to 1 and leaves the other fields undefined, and
        // updateConfiguration applies it to the shared Resources on every call, so text sizes
        // ignore the system font scale.
        Configuration config = new Configuration();
        config.setToDefaults();//设置默认
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
