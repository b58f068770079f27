/*
 * Login screen offering password login, SMS login, registration, password reset and a login
 * started through WxLogin. Password login and the WxLogin result both go to the
 * AuthorizePresenter. A LoginBean in getDataSuccess publishes a LoginEvent, registers push, starts
 * WSUtils with the profile code and closes the screen. The WxLogin path has two steps: the button
 * starts WxLogin, and the identifiers arrive later as a Constant.BROADCAST_14 broadcast caught by
 * MyBroadcastReciver.
 */
package com.meltenex.yljy.ui.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.meltenex.yljy.R;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.tool.ToastTool;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.bean.BaseBean;
import com.meltenex.yljy.bean.LoginBean;
import com.meltenex.yljy.mvp.MvpActivity;
import com.meltenex.yljy.mvp.MvpBaseView;
import com.meltenex.yljy.thirdparty.event.LoginEvent;
import com.meltenex.yljy.thirdparty.llPay.BillPayActNew;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.DES;
import com.meltenex.yljy.utils.SpUtils;
import com.meltenex.yljy.utils.ToastUtils;
import com.meltenex.yljy.utils.WSUtils;
import com.meltenex.yljy.widget.ClearEditText;
import com.meltenex.yljy.wxapi.WxLogin;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 登录界面
 */
public class LoginNewAct extends MvpActivity<AuthorizePresenter> implements MvpBaseView {
  @BindView(R.id.userNameView)
  ClearEditText userNameView;
  @BindView(R.id.pwdView)
  ClearEditText pwdView;
  @BindView(R.id.forgetPwdView)
  TextView forgetPwdView;
  @BindView(R.id.loginBtn)
  Button loginBtn;
  @BindView(R.id.iconNameView)
  ImageView iconNameView;
  @BindView(R.id.iconPwdView)
  ImageView iconPwdView;
  @BindView(R.id.bgLayout)
  LinearLayout bgLayout;
  @BindView(R.id.registBtn)
  TextView registBtn;
  @BindView(R.id.login_sms_btn)
  TextView loginSmsBtn;
  @BindView(R.id.login_wx_btn)
  TextView loginWxBtn;
  /**
   * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts only while
   * this activity exists.
   */
  MyBroadcastReciver myReceiver;

  /**
   * Static so other classes can read it. It is reset to false on every onCreate and set to true
   * only when the back key is pressed here.
   */
  public static boolean isBack = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setAbContentView(R.layout.auth_login);
    myReceiver = new MyBroadcastReciver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Constant.BROADCAST_14);
    // From API 33 a dynamically registered receiver must declare its export state;
    // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this app.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(myReceiver, intentFilter);
    }
    // Opening the screen clears stored personal data, nulls WSUtils.code and stops its timer
    // before the views are set up.
    AppUtils.deleteAllPersonData(this);
    isBack = false;
    WSUtils.code = null;
    WSUtils.stopTime();
    initCommentView();
    initTitle();
  }

  @Override
  protected AuthorizePresenter createPresenter() {
    return new AuthorizePresenter(this, this);
  }

  public void initTitle() {
    setMyTitle("", false, "", "", -1);
  }

  public void initCommentView() {
    // Prefills the last used username; the empty default leaves the field blank.
    String his_login_username = abSharedPreferences.getString("his_login_username", "");
    if (!AbStrUtil.isEmpty(his_login_username)) {
      userNameView.setText(his_login_username);
    }
    initEvent();
  }

  public void initEvent() {
    forgetPwdView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), ForgetPwdAct.class);
        startActivity(intent);
      }
    });
    userNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        // The clear icon shows only while the field has focus and holds text; losing focus always
        // hides it.
        userNameView.setHasFoucs(hasFocus);
        if (hasFocus) {

          userNameView.setClearIconVisible(userNameView.getText().length() > 0);
        } else {

          userNameView.setClearIconVisible(false);
        }
      }
    });
    pwdView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        pwdView.setHasFoucs(hasFocus);
        if (hasFocus) {
          pwdView.setClearIconVisible(pwdView.getText().length() > 0);
        } else {
          pwdView.setClearIconVisible(false);
        }
      }
    });
    // Tapping the background hides the keyboard, whichever of the two fields opened it.
    bgLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(userNameView.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(pwdView.getWindowToken(), 0);
      }
    });
    loginBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The username is checked first, so only the first empty field shakes and shows a toast.
        if (AbStrUtil.isEmpty(userNameView.getText().toString())) {
          userNameView.setShakeAnimation();
          ToastTool.toast("请填写登录手机号");
        } else if (AbStrUtil.isEmpty(pwdView.getText().toString())) {
          pwdView.setShakeAnimation();
          ToastTool.toast("请填写登录密码");
        } else {

          // Sends the push token, the username and the password passed through DES.encryptStr; the
          // reply arrives in getDataSuccess or getDataFail.
          mvpPresenter.login(XGPushConfig.getToken(LoginNewAct.this), userNameView.getText().toString(), DES.encryptStr(pwdView.getText().toString(), "YOUR_DES_KEY"));
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (myReceiver != null) {
      unregisterReceiver(myReceiver);
    }
  }

  /**
   * Called by the debounced listener in the binding. Request code 100 is shared with SMS login, so
   * onActivityResult closes this screen when either of them returns.
   */
  @OnClick(R.id.registBtn)
  public void onViewClicked() {
    Intent intent = new Intent(getApplicationContext(), RegisterAct.class);
    startActivityForResult(intent, 100);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      // The flag is set before the default back handling runs, so it is already true when the
      // activity goes away.
      isBack = true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @OnClick({R.id.login_sms_btn, R.id.login_wx_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.login_sms_btn:
        Intent intent2 = new Intent(this, SmsLoginActivity.class);
        startActivityForResult(intent2, 100);
        break;
      case R.id.login_wx_btn:
        // When BillPayActNew.isWeixinAvilible returns false, only a toast is shown and no login is
        // started.
        if (BillPayActNew.isWeixinAvilible(this)) {
          WxLogin wxLogin = new WxLogin(this);
          wxLogin.wxRegist();
        } else {
          ToastUtils.showCenterToastMessage(this, "微信登录需要确保手机安装微信客户端，请检查");
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any return with code 100 finishes this screen regardless of resultCode; for example, backing
    // out of RegisterAct closes the login screen too.
    if (requestCode == 100) {
      finish();
    }
  }

  @Override
  public void getDataSuccess(BaseBean baseBean) {
    if (baseBean instanceof LoginBean) {
      // The login event is posted and push is registered before WSUtils is started with the
      // profile code and the screen closes.
      EventBus.getDefault().post(new LoginEvent(true));
      XGPushManager.registerPush(this);
      LoginBean loginBean = (LoginBean) baseBean;
      WSUtils.init(loginBean.getProfile().getCode(), this);
      finish();
    }
  }

  @Override
  public void getDataFail(String msg) {
    ToastUtils.showCenterToastMessage(this, msg);
  }


  private class MyBroadcastReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Only BROADCAST_14 is in the filter. openid and unionid are stored through SpUtils, then
      // unionid, the push token, headimgurl and nickname are handed to the presenter's wxLogin.
      if (action.equals(Constant.BROADCAST_14)) {
        String openid = intent.getStringExtra("openid");
        String unionid = intent.getStringExtra("unionid");
        String nickname = intent.getStringExtra("nickname");
        String headimgurl = intent.getStringExtra("headimgurl");
        SpUtils.put(LoginNewAct.this, "openid", openid);
        SpUtils.put(LoginNewAct.this, "unionid", unionid);
        mvpPresenter.wxLogin(unionid, XGPushConfig.getToken(LoginNewAct.this), headimgurl, nickname);
      }
    }

  }
}
