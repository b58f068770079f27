/*
 * Splash screen that plays a fade-in of the index image, then authorizes the client, loads the
 * data dictionary and opens MainTabActNew. When the 2000 ms fade-in ends, doAuthorize posts to
 * api/authorize/. On success it stores "token_type access_token" under "authorize" and calls
 * initData, and a success or -1 result from DictModel leads to checkAuthor, which starts the main
 * screen and finishes this one. Other failures show errorTextView and set networkStatus to
 * "error"; that flag makes onResume retry doAuthorize and makes the "sys.activeInfo.isConnected"
 * broadcast retry initData.
 */
package com.meltenex.yljy.startNew.splash;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meltenex.base.common.MyActivity;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.view.titlebar.AbTitleBar;
import com.meltenex.yljy.R;
import com.meltenex.yljy.auth.Authorize;
import com.meltenex.yljy.http.UrlParamParse;
import com.meltenex.yljy.startNew.MainTabActNew;
import com.meltenex.yljy.startNew.homepage.model.BaseModel;
import com.meltenex.yljy.startNew.myutils.SpUtils;

import java.util.Map;

public class IndexAct extends MyActivity {

    private final static String TAG = "IndexAct---";
    private static final String LogTag = "CustomMessageReceiver";
    private ImageView mShowPicture;
    private TextView mShowText;
    private Drawable mPicture_1;

    private Animation mFadeInScale;
    private Animation mFadeOut;
    private Animation mFadeIn;
    private Authorize authorize;

    private int testFlag = 5;
    private TextView errorTextView;
    /**
     * Stays null until a request fails. It is only ever set to "error" and is not cleared in this
     * class, so once it is set, every later resume and connectivity broadcast starts a retry.
     */
    private String networkStatus;
    private MyBroadcastReciver myReceiver;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.start_index);
        AbTitleBar mAbTitleBar = getTitleBar();
        if (null != mAbTitleBar) {
            mAbTitleBar.setVisibility(View.GONE);
        }
        mShowPicture = (ImageView) findViewById(R.id.guide_picture);
        mShowText = (TextView) findViewById(R.id.guide_content);
        errorTextView = (TextView) findViewById(R.id.errorTextView);

        SharedPreferences.Editor editor = abSharedPreferences.edit();
        editor.putBoolean("showTicketGuideFrm", true);
        editor.apply();
        // init must run before setListener, because initAnim creates the Animation objects that
        // setListener attaches to. The fade-in cannot end before onCreate returns.
        init();
        setListener();
        // 注册广播接收者
        myReceiver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sys.activeInfo.isConnected");
        // This first registration is unconditional; onResume, which follows, finds myReceiver
        // non-null and does not register again.
        registerReceiver(myReceiver, intentFilter);

        // Created after the fade-in has started. doAuthorize runs only when that animation ends,
        // by which time this field is set, and doAuthorize does nothing while it is null.
        authorize = new Authorize(this, this, abSharedPreferences);

    }

    private void checkAuthor() {

        // Performs no check: it opens MainTabActNew and finishes this activity, so the splash is
        // not left on the back stack.
        Intent intent = new Intent();
        intent.setClass(IndexAct.this,
                MainTabActNew.class);
        startActivity(intent);
        finish();
    }

    private void setListener() {
        mFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // The end of the fade-in is the only place in this class that starts the first
            // authorization.
            @Override
            public void onAnimationEnd(Animation animation) {
                //授权
                doAuthorize();

            }
        });
        mFadeInScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains mFadeInScale into mFadeOut on the same image view; mFadeOut's own end
                // handler does nothing.
                mShowPicture.startAnimation(mFadeOut);
            }
        });
        mFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    private void init() {
        initAnim();
        mShowPicture.setImageDrawable(getResources().getDrawable(R.mipmap.index));
        mShowPicture.startAnimation(mFadeIn);
    }

    private void initAnim() {
        mFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        // These durations override the ones in the anim resources: 2000 ms for the fade-in, 2000
        // ms for the scaled fade-in and 500 ms for the fade-out.
        mFadeIn.setDuration(2000);
        mFadeInScale = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_scale);
        mFadeInScale.setDuration(2000);
        mFadeOut = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_out);
        mFadeOut.setDuration(500);
    }

    /**
     * On success, or on -1 (body rejected by the server), it leaves the splash and keeps the
     * earlier cached dictionary. Any other status counts as a network error: errorTextView is
     * shown and networkStatus is set so that a resume or broadcast can retry.
     */
    public void initData() {
        //授权成功之后，调用数据字典接口，同时进入
        new DictModel(IndexAct.this).loadDict((String) SpUtils.get(this,"versionnum",""),
                new BaseModel.LoadListtener() {
                    @Override
                    public void onLoadSuccess(Object o) {
                        checkAuthor();
                    }

                    @Override
                    public void onLoadFail(int statusCode, String content) {
                        Log.i(TAG, "onLoadFail: "+statusCode+"-----"+content);
                        if (statusCode==-1){
                            //字典接口返回失败状态，还是跳转到主页，用以前的数据
                            checkAuthor();
                        }else {
                            if (errorTextView != null) {
                                errorTextView.setVisibility(View.VISIBLE);
                            }
                            networkStatus = "error";
                        }
                    }
                });
    }

    /**
     * 授权接口
     */
    public void doAuthorize() {

        if (authorize != null) {
            AbRequestParams params = authorize.authParams();
            mAbHttpUtil.post2(
                    "api/authorize/",
                    params, new AbStringHttpResponseListener() {

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            Log.d(TAG, "onSuccess");
                            // The body is read as a URL. Replacing "iamclient/#" with "iamclient?"
                            // turns the pairs after that marker into a query string that
                            // UrlParamParse.urlRequest splits into a key/value map.
                            Map<String, String> resMap = UrlParamParse.urlRequest(content.replace("iamclient/#", "iamclient?"));
                            String access_token = resMap.get("access_token");
                            String token_type = resMap.get("token_type");
                            Log.i(TAG, "onSuccess: " + token_type);
                            String s = resMap.get("expires_in");

                            SharedPreferences.Editor editor = abSharedPreferences.edit();
                            // The stored value is token_type, a space, then access_token, for
                            // example "Bearer abc". If the map returns null for a key, the text
                            // "null" appears in its place.
                            editor.putString("authorize", token_type + " " + access_token);
                            editor.apply();

                            // initData is reached only after a successful authorization, and apply
                            // has already updated the in-memory preferences at this point.
                            initData();
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onFailure(int statusCode, String content, Throwable error) {
                            // checkAuthor runs first, so an authorization failure still opens the
                            // main screen and finishes this activity. The error view and the flag
                            // below are then set on the finishing activity.
                            checkAuthor();
                            Log.d(TAG, "onFailure" + error.toString());
                            if (errorTextView != null) {
                                errorTextView.setVisibility(View.VISIBLE);
                            }
                            networkStatus = "error";
                        }
                    });
        }
    }

    /**
     * 继承BroadcastReceiver 广播接收者
     **/
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 先获取广播的这个action
            String action = intent.getAction();

            if (action.equals("sys.activeInfo.isConnected")) {
                // 监听的是网络连接
                if (!AbStrUtil.isEmpty(networkStatus)) {
                    if (errorTextView != null) {
                        errorTextView.setVisibility(View.GONE);
                    }
                    testFlag = 3;
                    initData();
                }
            }
        }
    }



    @Override
    public void onResume() {
        // onPause unregisters the receiver and nulls it, so every resume after a pause registers a
        // fresh one. The null check prevents a second registration right after onCreate.
        if (myReceiver == null) {
            myReceiver = new MyBroadcastReciver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("sys.activeInfo.isConnected");
            registerReceiver(myReceiver, intentFilter);
        }
        MobclickAgent.onResume(this);
        // Unlike the broadcast, a resume after a failure restarts from authorization, which calls
        // initData again on success.
        if (!AbStrUtil.isEmpty(networkStatus)) {
            if (errorTextView != null) {
                errorTextView.setVisibility(View.GONE);
            }
            testFlag = 3;
            doAuthorize();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (myReceiver == null) {
            myReceiver = new MyBroadcastReciver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("sys.activeInfo.isConnected");
            registerReceiver(myReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Usually already null because onPause ran first. The check prevents unregistering twice,
        // which throws IllegalArgumentException.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        System.gc();
    }
}
