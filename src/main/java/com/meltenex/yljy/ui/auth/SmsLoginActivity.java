/*
 * Logs in with a phone number and an SMS code. The get-code button posts the number to request a
 * code and, on success, starts a countdown that disables the button. The next button posts the
 * number, the code and the push device token to the login endpoint. A successful login stores the
 * number and version string, clears local login data, fetches and parses the profile, posts a
 * LoginEvent, sets result 100, finishes, registers push and starts WSUtils with the user's mcode.
 */
package com.meltenex.yljy.ui.auth;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.common.tool.ToastTool;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.thirdparty.event.LoginEvent;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.utils.WSUtils;
import com.meltenex.yljy.utils.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SmsLoginActivity extends MyActivity {
  @BindView(R.id.left_back_btn)
  ImageView leftBackBtn;
  @BindView(R.id.phoneNumView)
  EditText phoneNumView;
  @BindView(R.id.getCodeBtn)
  TextView getCodeBtn;
  @BindView(R.id.authCodeView)
  EditText authCodeView;
  @BindView(R.id.nextBtn)
  Button nextBtn;
  /**
   * One Timer serves every countdown, and time is the seconds counter that each new countdown
   * resets.
   */
  private Timer timer = new Timer();
  private int time = 120;
  /**
   * Held in a field so the running task can cancel itself once the counter reaches zero.
   */
  private TimerTask task;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sms_login);
    // ButterKnife binds the annotated views and the onViewClicked handler; they are null before
    // this call.
    ButterKnife.bind(this);


  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Requesting a code needs only the phone number, while logging in also needs the code field to
   * be non-empty.
   */
  @OnClick({R.id.left_back_btn, R.id.getCodeBtn, R.id.nextBtn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.left_back_btn:
        finish();
        break;
      case R.id.getCodeBtn:
        if (AbStrUtil.isEmpty(phoneNumView.getText().toString())) {
          AbToastUtil.showToast(this, "请填写手机号码");
        } else {
          smsPhoneAuth();
        }
        break;
      case R.id.nextBtn:
        if (AbStrUtil.isEmpty(phoneNumView.getText().toString())) {
          AbToastUtil.showToast(this, "请输入手机号");
        } else if (AbStrUtil.isEmpty(authCodeView.getText().toString())) {
          AbToastUtil.showToast(this, "请输入短信验证码");
        } else {
          doEdit();
        }
        break;
    }
  }

  /**
   * 获取验证码
   */
  public void smsPhoneAuth() {
    AbRequestParams params = new AbRequestParams();
    params.put("phoneno", phoneNumView.getText().toString());

    mAbHttpUtil.post2("api/newtriggersms/", params, new AbStringHttpResponseListener() {
      @Override
      public void onSuccess(int statusCode, String content) {
        Log.d(TAG, "onSuccess" + content);
        // The countdown starts only when the server accepts the request, so a failed send leaves
        // the button enabled.
        if (ResultAnalysis.resState(content, SmsLoginActivity.this)) {
          setScheduleTime();
        }
        AbToastUtil.showToast(SmsLoginActivity.this, ResultAnalysis.resMsg(content));
      }

      @Override
      public void onStart() {
        Log.d(TAG, "onStart");
        showProgressDialog("正在获取验证码...");
      }

      @Override
      public void onFinish() {
        Log.d(TAG, "onFinish");
        removeDialog();
      }

      @Override
      public void onFailure(int statusCode, String content, Throwable error) {
        Log.d(TAG, "onFailure");
        failureDeal(statusCode, content, error);
      }
    });
  }

  /**
   * Disables the button and ticks once a second on the timer thread, passing each update to the UI
   * thread. The first tick comes at once and shows "60″", then 59 and so on. At the tick where
   * time is 0, about 60 seconds later, the button is enabled again with a retry label and the task
   * cancels itself.
   */
  private void setScheduleTime() {
    getCodeBtn.setEnabled(false);
    task = new TimerTask() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (time <= 0) {
              getCodeBtn.setEnabled(true);
              getCodeBtn.setText("重新获取");
              task.cancel();
            } else {
              getCodeBtn.setText(time + "″");
            }
            // The decrement also runs after the zero case, which leaves time at -1; the next
            // countdown overwrites it.
            time--;
          }
        });
      }
    };
    // The reset comes after the task is built but before it is scheduled, so the first tick always
    // sees 60.
    time = 60;

    timer.schedule(task, 0, 1000);
  }

  /**
   * 输入完验证码后，进行登陆
   */
  public void doEdit() {

    String device_token = XGPushConfig.getToken(this);

    AbRequestParams params = new AbRequestParams();
    params.put("passport", phoneNumView.getText().toString());
    params.put("smscode", authCodeView.getText().toString());
    params.put("device_token", device_token);
    // The SMS code is sent in place of a password.
    mAbHttpUtil.post2("api/newlogin/", params, new AbStringHttpResponseListener() {
      @Override
      public void onSuccess(int statusCode, String content) {
        Log.i(TAG, "onSuccess: " + content);

        ToastTool.toast(ResultAnalysis.resMsg(content));
        if (ResultAnalysis.resState(content, SmsLoginActivity.this)) {
          // The version string is the version code followed directly by the version name, so code
          // 12 and name "1.2" give "121.2".
          String nowVersion = AppUtils.getAppVersionCode(SmsLoginActivity.this) +
              AppUtils.getAppVersionName(SmsLoginActivity.this.getApplicationContext());
          SharedPreferences.Editor editor = abSharedPreferences.edit();
          editor.putString("his_login_username", phoneNumView.getText().toString());
          editor.putString("his_login_version", nowVersion);
          editor.apply();
          Authorize.clearLocalData(SmsLoginActivity.this);
          InitBaseData initBase = new InitBaseData(SmsLoginActivity.this);
          // The profile fetch and friend-circle setup start before the profile in this response is
          // parsed.
          initBase.getProFile();
          initBase.initFriendCircle();
          JSONObject object = ResultAnalysis.str2json(content);
          // Any parse failure skips the event, the result and finish, leaving the activity open
          // with only a printed stack trace.
          try {
            JSONObject obj = object.getJSONObject("profile");
            UserInfo userInfo = initBase.userInfoFromJson(obj);
            userInfo.getVeh();
            // Other components learn of the login through the event bus, and result code 100 goes
            // to the caller that started this activity.
            EventBus.getDefault().post(new LoginEvent(true));

            SmsLoginActivity.this.setResult(100);

            // finish only schedules closing, so the push registration and WSUtils setup below
            // still run in this callback.
            SmsLoginActivity.this.finish();
            XGPushManager.registerPush(SmsLoginActivity.this.getApplicationContext());

            // WSUtils starts only when the parsed user has a non-null mcode.
            if (userInfo != null && userInfo.getMcode() != null)
            {
              WSUtils.init(userInfo.getMcode(), SmsLoginActivity.this.getApplicationContext());
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          ToastTool.toast(ResultAnalysis.resMsg(content));
        }
      }

      @Override
      public void onStart() {
        Log.d(TAG, "onStart");
        showProgressDialog("正在保存...");
      }

      @Override
      public void onFinish() {
        Log.d(TAG, "onFinish");
        removeDialog();
      }

      @Override
      public void onFailure(int statusCode, String content, Throwable error) {
        Log.d(TAG, "onFailure");
        failureDeal(statusCode, content, error);
      }
    });
  }
}
