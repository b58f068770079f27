/*
 * Entry activity that initialises URL configuration, push and permissions, then swaps four
 * fragments (start, login, register, change password) in one container. loadingFinish either jumps
 * to the change-password page, when the activity is opened with from_page 1008, or checks
 * authorization. An expired token is renewed through request 1000, and then checkLogin either
 * refreshes the stored user or shows login. getData routes numbered replies to the fragments or,
 * on a login result, stores loginfo and moves to HomeActivity. page tracks the visible fragment
 * and is kept across recreation through the saved state.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Fragment.Fragment_ChangePassword;
import yljy.zkwl.com.lly_new.Fragment.Fragment_Login;
import yljy.zkwl.com.lly_new.Fragment.Fragment_Reg;
import yljy.zkwl.com.lly_new.Fragment.Fragment_Start;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;
import yljy.zkwl.com.lly_new.Util.AbSHA1;
import yljy.zkwl.com.lly_new.Util.AppUtils;
import yljy.zkwl.com.lly_new.Util.OpenCVutils;
import yljy.zkwl.com.lly_new.Util.PerMissionUtil;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.Util.ToastUtils;

/*
起始点
 */
public class Act_Start extends BaseActivity {

    Fragment_Start f_start = null;
    Fragment_Login f_login = null;
    Fragment_Reg f_reg = null;
    Fragment_ChangePassword f_pw = null;
    FragmentManager manager;
    FragmentTransaction transaction;
    /**
     * Static reference to the latest instance, set in initView and overwritten by each new one.
     */
    public static Act_Start act;

    @BindView(R.id.ly_loading)
    LinearLayout lyLoading;

    /**
     * Index last passed to initFragment for pages 0–3; saved and restored across recreation.
     */
    int page = 0;
    /**
     * Extra read in initData. The value 1008 marks an entry straight into password change, which
     * alters loadingFinish, back handling and the 1008 reply.
     */
    public int from_page;

    @Override
    protected void initView() {
        bindView(R.layout.act_start);
        URL.appInit(getApplicationContext());
        JPushInterface.init(getApplicationContext());
        act = this;
        PerMissionUtil.checkPermission(this);

    }

    /**
     * page 0 启动 1 登录 2 注册页面 3 修改密码
     */
    private void initFragment(int pageflag) {
        manager = getSupportFragmentManager();
        // Fragments restored by the manager after recreation are picked up again by tag.
        if (f_start == null) {
            f_start = (Fragment_Start) manager.findFragmentByTag("f_start");
        }
        if (f_login == null) {
            f_login = (Fragment_Login) manager.findFragmentByTag("f_login");
        }
        if (f_reg == null) {
            f_reg = (Fragment_Reg) manager.findFragmentByTag("f_reg");
        }
        if (f_pw == null) {
            f_pw = (Fragment_ChangePassword) manager.findFragmentByTag("f_pw");
        }
        // Every known fragment is hidden first, so after the switch only the chosen one is
        // visible. A flag outside 0–3 leaves all of them hidden and page unchanged.
        transaction = manager.beginTransaction();
        if (f_start != null) {
            transaction.hide(f_start);
        }
        if (f_login != null) {
            transaction.hide(f_login);
        }
        if (f_reg != null) {
            transaction.hide(f_reg);
        }
        if (f_pw != null) {
            transaction.hide(f_pw);
        }

        switch (pageflag) {
            case 0:
                page = 0;
                if (f_start == null) {
                    f_start = new Fragment_Start();
                    transaction.add(R.id.fl, f_start, "f_start");
                } else {
                    transaction.show(f_start);
                }
                break;
            case 1:
                page = 1;
                if (f_login == null) {
                    f_login = new Fragment_Login();
                    transaction.add(R.id.fl, f_login, "f_login");
                } else {
                    transaction.show(f_login);
                }
                break;
            case 2:
                page = 2;
                if (f_reg == null) {
                    f_reg = new Fragment_Reg();
                    transaction.add(R.id.fl, f_reg, "f_reg");
                } else {
                    transaction.show(f_reg);
                }
                break;
            case 3:
                page = 3;
                if (f_pw == null) {
                    f_pw = new Fragment_ChangePassword();
                    transaction.add(R.id.fl, f_pw, "f_pw");
                } else {
                    transaction.show(f_pw);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch run even after the state has been saved; the
        // change may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void initData() {

        // Defaults to 0 when the extra is absent.
        from_page = getIntent().getIntExtra("from_page", 0);
        initFragment(page);
    }

    public void loadingFinish() {
        if (from_page == 1008) {
            initFragment(3);
        } else {
            // The loading overlay is shown only for a user already marked logged in, since that
            // path goes on to refresh the stored user.
            if ((Boolean) SpUtils.get(getApplicationContext(), "islogin", false)) {
                lyLoading.setVisibility(View.VISIBLE);
            }
            checkAuthorize();
        }
    }

    @Override
    public void getData(int type, Object o) {
        super.getData(type, o);
        if (1000 == type) {
            // Records when authorization succeeded so checkAuthorize can measure the token's age
            // next time.
            SpUtils.put(getApplicationContext(), "authorizetime", System.currentTimeMillis());
            checkLogin();
        } else if (1001 == type || type == 1003) {
            // Login and 1003 replies both set OpenCVutils values, persist the LoginBean as JSON
            // with islogin true, then replace this activity with HomeActivity.
            OpenCVutils.setVales((LoginBean) o);
            SpUtils.put(this, "loginfo", JSON.toJSONString(o));
            SpUtils.put(this, "islogin", true);
            startActivity(new Intent(Act_Start.this, HomeActivity.class));
            finish();
        } else if (type == 1004) {
            f_login.setData(type);
        } else if (type == 1006) {
            f_reg.setData(type);
        } else if (type == 1007) {
            f_pw.setData(type);
        } else if (type == 1005) {
            // Unlike the 1001 path, this one stores the login without calling
            // OpenCVutils.setVales.
            SpUtils.put(this, "loginfo", JSON.toJSONString(o));
            SpUtils.put(this, "islogin", true);
            startActivity(new Intent(Act_Start.this, HomeActivity.class));
            finish();
        } else if (type == 1008) {
            ToastUtils.showCenterToastMessage(Act_Start.this, "密码修改成功");
            // When the activity was opened only for a password change it closes; otherwise the
            // user goes back to login.
            if (from_page == 1008) {
                finish();
            } else {
                initFragment(1);
            }
        } else if (type == 1018) {
            // Stored session rejected: the loading overlay is hidden, preferences are cleared
            // through SpUtils.clear, and login is shown.
            if (((BaseBean) o).getNeed_login()) {
                lyLoading.setVisibility(View.GONE);
                SpUtils.clear(getApplicationContext());
                initFragment(1);
            } else {
                // Otherwise the fresh user data replaces loginfo, and islogin is left as it was.
                OpenCVutils.setVales((LoginBean) o);
                SpUtils.put(this, "loginfo", JSON.toJSONString(o));
                startAct(HomeActivity.class);
                finish();
            }
        }
    }

    @Override
    public void onFail(int type) {
        super.onFail(type);
        // A failed 1018 request still opens HomeActivity rather than leaving the user on the start
        // screen.
        if (type == 1018) {
            startAct(HomeActivity.class);
            finish();
        }
    }


    public void goReg() {

        initFragment(2);

    }

    @Override
    public void onBackPressed() {
        // Back from register, or from change password reached inside this flow, returns to login.
        // With from_page 1008 the change-password page, like every other page, uses the default
        // back behaviour.
        if (page == 2 || (page == 3 && from_page != 1008)) {

            initFragment(1);

        } else {
            super.onBackPressed();

        }


    }

    public void goChangepw() {
        initFragment(3);

    }

    public void checkAuthorize() {
        /**
         * 授权过期后重新授权：deviceid = sha1("clientid:" + clientid + "salt" + timestamp + "token")
         */
        long expire = (Long) SpUtils.get(getApplicationContext(), "expires_in", 0L);
        long lasttime = (Long) SpUtils.get(getApplicationContext(), "authorizetime", 0L);

        // Renews when the time since the last authorization exceeds the expiry minus ten seconds,
        // both in milliseconds. With expires_in 7200000 and 7195000 ms elapsed, 7195000 > 7190000,
        // so it renews. With nothing stored both values are 0, and the check passes.
        if ((System.currentTimeMillis() - lasttime) > (expire - 10 * 1000)) {
            String clientid = AppUtils.getDeviceId(getApplicationContext());
            String timestamp = Long.toString(System.currentTimeMillis());
            String token = "token";
            String salt = "salt";
            StringBuffer sb = new StringBuffer();
            sb.append("clientid:").append(clientid).append(salt).append(timestamp).append(token);
            AbSHA1 sha1 = new AbSHA1();
            // The SHA-1 digest is stored as deviceid, next to a User-Agent string built from the
            // app's version code and version name.
            String deviceid = sha1.getDigestOfString(sb.toString().getBytes());
            SpUtils.put(getApplicationContext(), "deviceid", deviceid);
            SpUtils.put(getApplicationContext(), "User-Agent", "LLY " + AppUtils.getAppVersionCode(getApplicationContext()) + " " + AppUtils.getAppVersionName(getApplicationContext()));
            Map<Object, Object> params = new HashMap<>();
            params.put("client_id", clientid);
            params.put("response_type", "token");
            params.put("timestamp", timestamp);
            params.put("state", "10");
            params.put("systype", "android");
            params.put("sysversion", Build.VERSION.RELEASE);
            params.put("devicename", Build.MODEL);
            params.put("appver", String.valueOf(AppUtils.getAppVersionCode(getApplicationContext())));
            // The reply arrives as code 1000 in getData, which continues with checkLogin.
            sendHttp(1000, "api/authorize/", params, BaseBean.class);
        } else {
            checkLogin();

        }


    }


    private void checkLogin() {
        if ((Boolean) SpUtils.get(getApplicationContext(), "islogin", false)) {
            // A stored login skips the login page and refreshes the user instead.
            updateUserInfo();
        } else {
            initFragment(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            // Restores the page saved in onSaveInstanceState; without saved state page stays 0.
            page = savedInstanceState.getInt("page");
        }
        Log.i("act_start", "page------->" + page);


        Intent intent = getIntent();
        intent.getAction();
        intent.getData();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves page so a recreated activity can reopen the same fragment.
        outState.putInt("page", page);
        super.onSaveInstanceState(outState);

    }
}
