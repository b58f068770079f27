/*
 * Registers a new account: the user enters phone, password, name and SMS code, may pick an avatar,
 * and must accept the agreements. Tapping the code button validates phone and password, asks the
 * server to text a code and starts a countdown that disables the button. Typing an 11-character
 * phone number queries trial information. Next validates the whole form and posts it with the
 * encrypted password, optional avatar file and push token; on success it preloads contacts and
 * profile, opens TransPlusAct and registers for push. Agreement links open AboutAppAct with a
 * title and a type.
 */
package com.meltenex.yljy.ui.auth;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbJsonUtil;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.ui.myLogistics.TransPlusAct;
import com.meltenex.yljy.ui.personalCenter.AboutAppAct;
import com.meltenex.yljy.utils.PickerUtil;
import com.meltenex.yljy.utils.DES;
import com.meltenex.yljy.utils.UserTool;
import com.meltenex.yljy.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegisterAct extends MyActivity implements View.OnClickListener {
    private static final String TAG = "RegisterAct";
    private EditText phoneNumView;     // 手机号码
    private EditText pwdView;          // 密码
    private EditText authCodeView;     // 验证码
    private ImageView left_back_btn;   //返回
    private EditText nameTextView;
    private TextView getCodeBtn;       // 获取验证码
    private Button nextBtn;            // 前往下一页
    private CheckBox agreeBox;         // 同意协议
    private String portraitPath;       //头像地址
    /**
     * Seconds left in the SMS countdown; setScheduleTime resets it to 60 before each run and the
     * timer task decrements it once per tick.
     */
    private int time = 120;
    /**
     * One Timer for the activity's lifetime; each countdown schedules a new task on it.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    private ImageView vieworyinchang;//密码是否可见按钮

    /**
     * Tracks whether pwdView shows plain text; toggled by the vieworyinchang icon.
     */
    boolean isShow=false;//密码是否可见
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.auth_register);
        initView();
    }
    /*
      @note 发送短信
   */
    public void smsPhoneAuth(){
        AbRequestParams params=new AbRequestParams();
        params.put("phoneno",phoneNumView.getText().toString());
        params.put("oper","0"); //注册
        mAbHttpUtil.post2("api/triggersms/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");
                // The server message is shown before the state check, so it appears for both
                // outcomes.
                AbToastUtil.showToast(RegisterAct.this, ResultAnalysis.resMsg(content));
               if(ResultAnalysis.resState(content,RegisterAct.this)){
                   // The countdown starts only after the server accepts the request.
                   setScheduleTime();
               }else{
                   try {
                       JSONObject obj=ResultAnalysis.str2json(content);
                       // A refused request with needtry true sends the user to the trial
                       // application page; any parse error is caught and only printed.
                       if(obj.has("needtry")&&obj.getBoolean("needtry")){
                           Intent intent=new Intent();
                           intent.setClass(RegisterAct.this, AboutAppAct.class);
                           intent.putExtra("title","申请试用");
                           intent.putExtra("type", Constant.SERVICE_APPLY_TEST);
                           startActivity(intent);
                           overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
            }

            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
                showProgressDialog("正在获取验证码...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG,"onFailure");
                failureDeal(statusCode,content,error);
            }
        });
    }
    /**
     * @note 注册，保存手机号信息
     */
    public void doRegister()  {
        // Push token from XGPushConfig, sent with the registration so the server can address this
        // device.
        String device_token=XGPushConfig.getToken(this);
        // The password is encrypted with the DES helper before posting; only the ciphertext is put
        // in the params.
        String pwd_=DES.encryptStr(pwdView.getText().toString(), "12345678");
        AbRequestParams params=new AbRequestParams();
        params.put("password",pwd_);
        params.put("name",nameTextView.getText().toString());
        // The avatar is optional: portraitPath is set only after a successful pick in
        // onActivityResult, so without one no portrait field is sent.
        if(!AbStrUtil.isEmpty(portraitPath)) {
            File imgFile = new File(portraitPath);
            params.put("portrait", imgFile);
        }
        params.put("device_token",device_token);
        params.put("smscode",authCodeView.getText().toString());
        mAbHttpUtil.post2("api/reg/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");
                if(ResultAnalysis.resState(content,RegisterAct.this)){
                    // 预加载操作：1，刷新通讯录；2，加载个人信息
                    InitBaseData initBase=new InitBaseData(RegisterAct.this);
                    initBase.contrastContacts();      // 刷新本地通信录
                    initBase.getProFile();                   // 加载个人信息
                    Intent intent=new Intent();
                    intent.setClass(RegisterAct.this,TransPlusAct.class);
                    intent.putExtra("fromRegister",1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    finish();
                   // 注册信鸽推送
                    XGPushManager.registerPush(getApplicationContext());
                };
                AbToastUtil.showToast(RegisterAct.this, ResultAnalysis.resMsg(content));
            }

            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
                showProgressDialog("正在注册...");
            }
            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
                removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG,"onFailure");
                failureDeal(statusCode,content,error);
            }
        });
    }
    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            //获取验证码
            case R.id.getCodeBtn:
                // Phone and password are checked before a code is requested; a 5-character
                // password, for example, is refused here and no SMS is sent.
                if(AbStrUtil.isEmpty(phoneNumView.getText().toString())){
                    AbToastUtil.showToast(RegisterAct.this,"请填写手机号码");
                }else if (AbStrUtil.isEmpty(pwdView.getText().toString())) {
                    AbToastUtil.showToast(RegisterAct.this,"请填写密码");
                }else if (pwdView.getText().toString().length()<6) {
                    AbToastUtil.showToast(RegisterAct.this,"密码长度不能小于6位");
                }else {
                    smsPhoneAuth();
                }
                    break;
            //下一步
            case R.id.nextBtn:
                // doRegister runs only when every rule in checkForm passes.
                if(checkForm()){
                    doRegister();
                }
                break;
            case R.id.left_back_btn:
                finish();
                break;
            // 上传头像
            case R.id.perPicView:
                // 单选设置
                PickerUtil.setSinglePickerModel(RegisterAct.this);
                Intent intent1 = new Intent(RegisterAct.this, ImageGridActivity.class);
                startActivityForResult(intent1, 1000);
                break;
            // The three agreement links reuse the intent created above and differ only in title
            // and Constant type.
            case R.id.xieyiView:
                intent.setClass(RegisterAct.this, AboutAppAct.class);
                intent.putExtra("title","软件许可及服务协议");
                intent.putExtra("type", Constant.SERVICE_TYPE_REGRULE);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.xieyiViewTruck:
                intent.setClass(RegisterAct.this, AboutAppAct.class);
                intent.putExtra("title","顺风车用户使用协议");
                intent.putExtra("type", Constant.SERVICE_TYPE_JOINT_DISTRI_TRUCK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.xieyiView_ys:
                intent.setClass(RegisterAct.this, AboutAppAct.class);
                intent.putExtra("title","隐私协议");
                intent.putExtra("type", Constant.SERVICE_TYPE_PRIVATE_POL);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
        }
    }
    private boolean checkForm(){
        // && stops at the first field that checkFormEmpty rejects, so only one prompt appears at a
        // time, in the order phone, password, code, name.
        boolean res= UserTool.checkFormEmpty(this,phoneNumView,"请输入手机号码") &&
                UserTool.checkFormEmpty(this,pwdView,"请输入密码") &&
                UserTool.checkFormEmpty(this,authCodeView,"请输入短信验证码") && UserTool.checkFormEmpty(this,nameTextView,"请输入姓名");
        if(res){
            // Password length must be 6 to 16 inclusive: 5 or 17 characters are refused, 6 and 16
            // pass.
            if(pwdView.getText().toString().length()<6||pwdView.getText().toString().length()>16){
                AbToastUtil.showToast(RegisterAct.this,"请输入6-16位密码");
                res=false;
            }else if (AbStrUtil.isEmpty(nameTextView.getText().toString().trim())) {
                AbToastUtil.showToast(RegisterAct.this,"请输入正确的姓名");
                res = false;
            }else if(!agreeBox.isChecked()){
                AbToastUtil.showToast(RegisterAct.this,"请阅读软件许可、隐私服务及顺风车协议");
                res=false;
            }
        }
        return  res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        if (resultCode == RESULT_CANCELED) {
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            if (mIntent != null && requestCode == 1000) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) mIntent.getSerializableExtra("extra_result_items");
                // The path is only stored here; the file is sent later as part of doRegister.
                portraitPath=images.get(0).path;
                Log.i(TAG, "onActivityResult: "+portraitPath);
            } else {
                ToastUtils.showCenterToastMessage(RegisterAct.this, "没有数据");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initView(){
        phoneNumView=(EditText)findViewById(R.id.phoneNumView);
        pwdView=(EditText)findViewById(R.id.pwdView);
        authCodeView=(EditText)findViewById(R.id.authCodeView);
        left_back_btn=(ImageView)findViewById(R.id.left_back_btn);
        nameTextView=(EditText)findViewById(R.id.nameTextView);
        getCodeBtn=(TextView)findViewById(R.id.getCodeBtn);
        getCodeBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        getCodeBtn.getPaint().setAntiAlias(true);//抗锯齿
        nextBtn=(Button)findViewById(R.id.nextBtn);
        agreeBox=(CheckBox)findViewById(R.id.agreeBox);
        TextView xieyiView=(TextView)findViewById(R.id.xieyiView);//软件服务许可协议
        TextView xieyiViewTruck=(TextView)findViewById(R.id.xieyiViewTruck);//顺风车
        TextView xieyiView_ys=(TextView)findViewById(R.id.xieyiView_ys);//隐私协议
        vieworyinchang=(ImageView) findViewById(R.id.vieworyinchang);//密码可见不可见

        left_back_btn.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        xieyiView.setOnClickListener(this);
        xieyiView_ys.setOnClickListener(this);
        xieyiViewTruck.setOnClickListener(this);
        // Fires on every change; when the text is exactly 11 characters, as after typing the
        // eleventh digit, trial information is requested, and again for any later edit that leaves
        // 11 characters.
        phoneNumView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!AbStrUtil.isEmpty(s.toString())
                        &&s.toString().length()==11){
                    getTryInfo();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vieworyinchang.setOnClickListener(new View.OnClickListener() {//点击图标，密码显示或者隐藏
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the password as typed and
                // PasswordTransformationMethod masks it; the icon changes to match the state.
                isShow = !isShow;//取反
                if (isShow) {
                    vieworyinchang.setImageResource(R.mipmap.xianshi);
                    pwdView.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    vieworyinchang.setImageResource(R.mipmap.yinchang);
                    pwdView.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }
        });
    }
    // 根据手机号获取试用信息
    private void getTryInfo() {
        AbRequestParams params=new AbRequestParams();
        params.put("phoneno",phoneNumView.getText().toString());
        // No progress dialog is shown for this request, so it runs while the user keeps typing;
        // only a refused request shows the server message.
        mAbHttpUtil.post2("api/gettryinfo/", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");
                if(ResultAnalysis.resState(content,RegisterAct.this)){
                    JSONObject obj = AbJsonUtil.getJSONObject(ResultAnalysis.str2json(content), "obj");
                    AbStrUtil.objGetStr(obj, "name");
                    AbStrUtil.objGetStr(obj, "comname");
                    AbStrUtil.objGetStr(obj, "desc");
                }else{
                    AbToastUtil.showToast(RegisterAct.this, ResultAnalysis.resMsg(content));
                }

            }

            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
            }
            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG,"onFailure");
                failureDeal(statusCode,content,error);
            }
        });
    }

    private void setScheduleTime(){
        // Disabling the button keeps the user from requesting another code while the countdown
        // runs.
        getCodeBtn.setEnabled(false);
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so view changes are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick shows the current value and then decrements: from 60 the label
                        // shows 60″ down to 1″, and the next tick, about 60 seconds in, finds 0,
                        // re-enables the button, shows 重新获取 and cancels the task.
                        if (time <= 0) {
                            getCodeBtn.setEnabled(true);
                            getCodeBtn.setText("重新获取");
                            task.cancel();
                        } else {
                            getCodeBtn.setText(time+"″");
                        }
                        time--;
                    }
                });
            }
        };
        // This reset overrides the field's initial value, so every countdown starts from 60.
        time = 60;
        // Zero delay shows 60″ at once, then the task repeats every 1000 ms.
        timer.schedule(task, 0, 1000);
    }
}
