/*
 * Provides password login as a fragment. It first restores the last used login name, and the login
 * button checks both fields. It then posts the passport, the DES-encrypted password and the push
 * device token to the login endpoint. On a successful response it saves the name and an app
 * version string in the host activity's preferences, clears local login data, builds the user from
 * the response's "profile" object, tells the optional listener and pops itself off the back stack.
 * The host must be a MyActivity, because the HTTP helper, the preferences and the dialogs are all
 * taken from it.
 */
package com.meltenex.yljy.auth.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.meltenex.yljy.base.common.InitBaseData;
import com.meltenex.yljy.base.common.MyActivity;
import com.meltenex.yljy.base.fragment.BaseFragment;
import com.meltenex.yljy.base.http.AbHttpUtil;
import com.meltenex.yljy.base.http.AbRequestParams;
import com.meltenex.yljy.base.http.AbStringHttpResponseListener;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.base.util.AbToastUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.ui.auth.Authorize;
import com.meltenex.yljy.ui.auth.ForgetPwdAct;
import com.meltenex.yljy.ui.auth.RegisterAct;
import com.meltenex.yljy.bean.UserInfo;
import com.meltenex.yljy.api.ResultAnalysis;
import com.meltenex.yljy.utils.AppUtils;
import com.meltenex.yljy.utils.DES;
import com.meltenex.yljy.widget.ClearEditText;

import org.json.JSONObject;

public class LoginFrm extends BaseFragment {
    private static final String TAG = "LoginFrm";
    /**
     * Optional callback that is null when the fragment comes from the no-argument factory, so
     * every use checks for null first.
     */
    public OnFragmentInteractionListener mListener;
    private LinearLayout bgLayout;
    private ClearEditText userNameView;
    private ClearEditText pwdView;
    private ImageView iconNameView;
    private ImageView iconPwdView;
    private TextView forgetPwdView;
    private Button loginBtn;

    /**
     * HTTP helper taken from the host activity in onCreate; doLogin relies on it having been set
     * there.
     */
    private AbHttpUtil mAbHttpUtil = null;

    /**
     * Keeps the listener only in a field; nothing goes into the fragment's arguments.
     */
    public static LoginFrm newInstance(OnFragmentInteractionListener mListener) {
        LoginFrm fragment = new LoginFrm();
        new Bundle();
        fragment.setmListener(mListener);
        return fragment;
    }

    public static LoginFrm newInstance() {
        LoginFrm fragment = new LoginFrm();
        new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        }

        // The cast requires the host to be a MyActivity; any other host throws ClassCastException
        // here.
        mAbHttpUtil = ((MyActivity)getActivity()).mAbHttpUtil;
        // Stored personal data is removed every time this fragment is created, before any login
        // attempt is made.
        AppUtils.deleteAllPersonData(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The returned view holds the auth_login layout, whose widgets initCommentView looks up
        // next.
        View view = setAbContentView(R.layout.auth_login);
        initCommentView(view);

        // The title bar's right-hand view opens registration, using the same slide animation as
        // the forgot-password link.
        getRightView().setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RegisterAct.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        getRightView().setText("注  册");
        getRightView().setPadding(0, 0, 10, 0);

        setTitleBar("登     录", true, true);

        return view;
    }

    /**
     * Binds the widgets, prefills the name from the last successful login and only then calls
     * initEvent, whose listeners use these fields.
     */
    public void initCommentView(View view) {
        bgLayout = (LinearLayout) view.findViewById(R.id.bgLayout);
        userNameView = (ClearEditText) view.findViewById(R.id.userNameView);
        pwdView = (ClearEditText) view.findViewById(R.id.pwdView);
        iconNameView = (ImageView) view.findViewById(R.id.iconNameView);
        iconPwdView = (ImageView) view.findViewById(R.id.iconPwdView);
        forgetPwdView = (TextView) view.findViewById(R.id.forgetPwdView);
        loginBtn = (Button) view.findViewById(R.id.loginBtn);

        //加载本地保存的上次登录用户名
        String his_login_username = ((MyActivity) getActivity()).abSharedPreferences.getString("his_login_username", "");
        // The empty default means there was no earlier login, so the field is left as it is.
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
                intent.setClass(getActivity(), ForgetPwdAct.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        // Focus swaps the icon between its focused and normal drawables. The clear icon shows only
        // while a field is focused and non-empty: focusing a field that holds "138" shows it, and
        // leaving the field hides it.
        userNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFoucus) {
                userNameView.setHasFoucs(hasFoucus);
                if (hasFoucus) {
                    iconNameView.setImageResource(R.drawable.tel_f);
                    userNameView.setClearIconVisible(userNameView.getText().length() > 0);

                } else {
                    iconNameView.setImageResource(R.drawable.tel_n);
                    userNameView.setClearIconVisible(false);
                }
            }
        });

        pwdView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFoucus) {
                pwdView.setHasFoucs(hasFoucus);
                if (hasFoucus) {
                    iconPwdView.setImageResource(R.drawable.password_f);
                    pwdView.setClearIconVisible(pwdView.getText().length() > 0);

                } else {
                    iconPwdView.setImageResource(R.drawable.password_n);
                    pwdView.setClearIconVisible(false);
                }
            }
        });

        // Tapping the background hides the soft keyboard, whichever of the two fields opened it.
        bgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager inputMgr = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(userNameView.getWindowToken(), 0);
                inputMgr.hideSoftInputFromWindow(pwdView.getWindowToken(), 0);
            }
        });

        // The checks run in order, so only the first empty field shakes and gets a toast; doLogin
        // runs only when both fields are non-empty.
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (AbStrUtil.isEmpty(userNameView.getText().toString())) {
                    userNameView.setShakeAnimation();
                    AbToastUtil.showToast(getActivity(), "请填写登录手机号");
                } else if (AbStrUtil.isEmpty(pwdView.getText().toString())) {
                    pwdView.setShakeAnimation();
                    AbToastUtil.showToast(getActivity(), "请填写登录密码");
                } else {
                    doLogin();
                }

            }

        });

    }

    /**
     * The response arrives later through callbacks, so onSuccess reads the name field and the
     * activity again at that point.
     */
    public void doLogin() {

        String device_token = XGPushConfig.getToken(getActivity());

        AbRequestParams params = new AbRequestParams();
        params.put("device_token", device_token);
        params.put("passport", userNameView.getText().toString());
        // The password is DES-encrypted before sending, while the passport is sent exactly as
        // typed.
        params.put("password", DES.encryptStr(pwdView.getText().toString(), "DES_KEY_PLACEHOLDER"));

        mAbHttpUtil.post2("api/login/", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");

                // The server message is shown whatever the outcome, before the state is checked.
                AbToastUtil.showToast(getActivity(), ResultAnalysis.resMsg(content));

                if (ResultAnalysis.resState(content, getActivity())) {
                    // The version string is the version code followed directly by the version
                    // name, so code 12 and name "1.2" give "121.2".
                    String nowVersion = AppUtils.getAppVersionCode(getActivity())
                            + AppUtils.getAppVersionName(getActivity());

                    // The name is stored only after a successful login, and it is what
                    // initCommentView prefills next time.
                    SharedPreferences.Editor editor = ((MyActivity) getActivity()).abSharedPreferences.edit();
                    editor.putString("his_login_username", userNameView.getText().toString());
                    editor.putString("his_login_version", nowVersion);
                    editor.apply();


                    //删除登录相关信息
                    Authorize.clearLocalData(getActivity());


                    // initFriendCircle is started before the profile in this response is parsed.
                    InitBaseData initBase = new InitBaseData((MyActivity) getActivity());
                    initBase.initFriendCircle();//1,初始化朋友圈
                    JSONObject object = ResultAnalysis.str2json(content);
                    // If "profile" is missing or parsing throws, the exception is only printed.
                    // The listener is not told and the fragment stays on the back stack, but push
                    // registration below still runs.
                    try {
                        JSONObject obj = object.getJSONObject("profile");
                        UserInfo userInfo = initBase.userInfoFromJson(obj);


                        userInfo.getVeh();
                        if (mListener != null) {
                            mListener.loginResult(true);
                        }
                        // The fragment is closed only after the listener has been told of the
                        // success.
                        getActivity().getSupportFragmentManager().popBackStack();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    XGPushManager.registerPush(getActivity().getApplicationContext());

                } else {
                    // 回调并设置是否已经登陆
                    if (mListener != null) {
                        // A failed state reports false, and the fragment stays open for another
                        // attempt.
                        mListener.loginResult(false);
                    }
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                // Dialogs and failure handling go through the static MyActivity.handle, not
                // through this fragment's activity.
                MyActivity.handle.showProgressDialog("正在登录...");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                MyActivity.handle.removeDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                // Network and HTTP failures go to the shared handler, and the listener is not
                // called on this path.
                MyActivity.handle.failureDeal(statusCode, content, error);
            }
        });
    }

    /**
     * Receives the result of a login attempt.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives true after a successful login whose profile parsed, and false when the server
         * reports failure.
         */
        void loginResult(boolean result);
    }


    /**
     * Used by the factory; calling it later replaces the listener or clears it with null.
     */
    public void setmListener(OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }
}
