/*
 * Lets the signed-in user enter a security email and submit it for binding. onCreate loads the
 * current UserInfo and prefills the field with its email. The OK button runs checkForm, and only
 * when that passes does saveData post the address. On a success state the activity sets the
 * email_real flag to the checking value, writes the same UserInfo object back to shared
 * preferences and closes. The server message is toasted whether or not the state was a success.
 */
package com.meltenex.yljy.thirdparty.llPay;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meltenex.yljy.R;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.SharedPreferencesUtils;
import com.meltenex.yljy.utils.UserTool;

/**
 * 安全邮箱
 *
 */
public class SafeMailAct extends MyActivity {

    private  static final String TAG="SafeMailAct";



    private EditText mailView;

    private UserInfo userInfo;

    private Button okBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.pay_settle_accounts_safe_mail);

        myTitleBar("安全邮箱", true, true);


        // userInfo must be loaded before initView, which reads its email, and the success callback
        // later mutates and saves this same object.
        userInfo = AppUtils.getCurrentUser(this);

        initView();
    }

    public void initView(){
        mailView = (EditText)findViewById(R.id.mailView);
        // Logs the stored email before it is put into the field.
        Log.w("email","###############"+userInfo.getEmail());
        mailView.setText(userInfo.getEmail());

        okBtn  = (Button) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new ViewClickListener());

    }

    /**
     * 检查表单
     */
    private boolean checkForm(){

        // The format check runs only when the emptiness check returns true. A false result from
        // either check makes the click handler skip saveData.
        boolean res = UserTool.checkFormEmpty(this, mailView, "请填写安全邮箱");
        if(res){
            res = AbStrUtil.isEmail(mailView.getText().toString());
            if(!res){
                AbToastUtil.showToast(this, "邮箱地址错误");
            }
        }
        return res;

    }


    /**
     * 提交数据
     */
    public void saveData(){


        AbRequestParams params = new AbRequestParams();

        params.put("email",mailView.getText().toString());

        // Posts only the "email" field. onStart shows a progress dialog that onFinish removes.
        mAbHttpUtil.post2("api/triggerbindmail/", params, new AbStringHttpResponseListener(){
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");

                if(ResultAnalysis.resState(content,SafeMailAct.this)){

                    // Only the email_real flag changes here; the email field of userInfo is not
                    // set to the submitted address.
                    userInfo.setEmail_real(Constant.AUTH_REAL_CHECKING);
                    // 保存本地信息资料
                    updateLocalData();

                    // The toast below still runs after finish, so the server message is shown on
                    // success as well as on a failed state.
                    finish();
                }
                AbToastUtil.showToast(SafeMailAct.this,ResultAnalysis.resMsg(content));
            }
            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
                showProgressDialog("正在提交...");
            }
            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
                removeDialog();
            }
            @Override
            public void onFailure(int statusCode, String content,Throwable error) {
                Log.d(TAG,"onFailure");
                // Network and HTTP failures go to the shared failureDeal handler instead of the
                // toast above.
                failureDeal(statusCode, content,error);

            }
        });
    }

    /**
     *  保存本地信息资料
     */
    private void updateLocalData(){

        // Overwrites the stored user entity under the user-info key with the in-memory copy,
        // including the new email_real flag.
        SharedPreferencesUtils.saveEntity(SafeMailAct.this,
                Constant.SHARED_DATA_KEY_USER_INFO,
                userInfo);

    }





    /**
     * 监听类
     *
     */
    class ViewClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // In the shown code only okBtn is given this listener, so the default branch is not
            // reached from here.
            switch (v.getId()) {
                case R.id.okBtn:
                    if(checkForm()){
                        saveData();
                    }
                    break;
                default:
                    AbToastUtil.showToast(SafeMailAct.this, "功能正在建设中.....");
                    break;


            }
        }

    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
