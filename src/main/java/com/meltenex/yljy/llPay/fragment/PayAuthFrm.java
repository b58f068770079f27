/*
 * A dialog fragment that asks for a six-digit payment password and checks it with the server. On
 * each resume it clears the field and, after 200 ms, focuses it and opens the soft keyboard
 * through the handler. When the field reaches exactly six characters, the password is
 * DES-encrypted and posted to api/checkpayword/, with the host MyActivity's progress dialog shown
 * during the request. On an accepted result the listener gets true plus the plain password and the
 * dialog closes. On a rejected result the field is cleared and the server's message is toasted.
 */
package com.meltenex.yljy.llPay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meltenex.base.common.MyActivity;
import com.meltenex.base.fragment.BaseDialogFragment;
import com.meltenex.base.http.AbHttpUtil;
import com.meltenex.base.http.AbRequestParams;
import com.meltenex.base.http.AbStringHttpResponseListener;
import com.meltenex.base.util.AbStrUtil;
import com.meltenex.base.util.AbToastUtil;
import com.meltenex.base.util.AbViewUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.http.ResultAnalysis;
import com.meltenex.yljy.util.DES;
import com.meltenex.yljy.view.PasswordInputView;

/**
 * 支付密码验证弹窗fragment
 */
public class PayAuthFrm  extends BaseDialogFragment {

    private static final String TAG = "PayAuthFrm";
    //网络请求工具类
    private AbHttpUtil mAbHttpUtil = null;

    //控件
    private TextView tipsView;
    private PasswordInputView pwdEdit;
    //回调
    public OnFragmentInteractionListener mListener;

    public  static PayAuthFrm newInstance(OnFragmentInteractionListener listener) {

        PayAuthFrm fragment = new PayAuthFrm();
        Bundle args = new Bundle();
        fragment.setmListener(listener);
        // The dialog height is 150 dp converted to pixels.
        fragment.setDialogHeight((int)AbViewUtil.dip2px(fragment.getActivity(),150));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // The host must be a MyActivity; the fragment reuses that activity's HTTP helper and
        // progress dialog.
        mAbHttpUtil = ((MyActivity)getActivity()).mAbHttpUtil;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View view = setAbContentView(R.layout.pay_key_auth,inflater, container);
        initCommentView(view);
        return view;
    }

    /*当窗体显示时，强制打开软键盘，下面为了保证获取焦点滴水不漏，添加了延时*/
    //延时器
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the main thread once the delayed message arrives. If the fragment is
            // detached by then, getActivity() is null and only focus is requested.
            forceOpenSoftKeyboard(getActivity());
            return false;
        }
    });
    public void forceOpenSoftKeyboard(Context context)
    {
        pwdEdit.setFocusableInTouchMode(true);
        pwdEdit.requestFocus();
        if(context!=null)
        {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The toggle is followed by an explicit showSoftInput aimed at pwdEdit, so the
            // keyboard is attached to the password field.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.showSoftInput(pwdEdit, 0);
        }
    }
    /*初始化控件*/
    private void initCommentView(View view){
        tipsView = (TextView)view.findViewById(R.id.tipsView);
        pwdEdit = (PasswordInputView) view.findViewById(R.id.pwdEditText);

        pwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            //输满6位后自动验证
            @Override
            public void afterTextChanged(Editable s) {
                String password = pwdEdit.getText().toString();
                // Only an exact length of 6 triggers a check. Clearing the field, which this class
                // does on resume and on rejection, also fires this callback but returns here.
                if (AbStrUtil.isEmpty(password) || password.length() !=6 )
                    return;
                checkpaypwd();
            }
        });
    }

    /*验证支付密码*/
    public void checkpaypwd(){

        AbRequestParams params = new AbRequestParams();
        // Only the encrypted form is sent; the field keeps the plain text, which is what the
        // listener later receives.
        params.put("payword", DES.encryptStr(pwdEdit.getText().toString(), "<DESKEY>"));
        mAbHttpUtil.post2("api/checkpayword/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG,"onSuccess");

                // resState decides acceptance from the response body, so an HTTP success can still
                // be a rejected password.
                if (ResultAnalysis.resState(content, getActivity())) {

                    if(mListener != null){
                        // The listener gets the unencrypted password. In this class payKeyCheck is
                        // only ever called with true.
                        mListener.payKeyCheck(true,pwdEdit.getText().toString());
                    }
                    PayAuthFrm.this.dismiss();

                }else{
                    // Clearing lets the user retype; the watcher ignores the empty text, so no
                    // request is sent.
                    pwdEdit.setText("");
                    AbToastUtil.showToast(getActivity(), ResultAnalysis.resMsg(content));
                }
            }
            @Override
            public void onStart() {
                Log.d(TAG,"onStart");
                ((MyActivity)getActivity()).showProgressDialog("正在验证....");
            }

            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish");
                ((MyActivity)getActivity()).removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // A failed request is only logged: the field keeps its six digits and onFinish
                // still removes the progress dialog.
                Log.d(TAG,"onFailure");
            }
        });
    }

    public interface OnFragmentInteractionListener {
        //支付密码输入验证
        void payKeyCheck(boolean result,String payword);
    }

    public void setmListener(OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }

    /*清空输入并延时弹出软键盘*/
    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts with an empty field. The delayed message then reopens the keyboard
        // after 200 ms so that focus is taken once the dialog is shown.
        pwdEdit.setText("");
        handler.sendEmptyMessageDelayed(0, 200);
    }
}
