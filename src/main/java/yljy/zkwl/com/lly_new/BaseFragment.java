/*
 * Fragment counterpart of BaseActivity: onCreateView inflates the layout id from setView, binds
 * views with ButterKnife, then calls initView and initData in that order. The Activity received in
 * onAttach is kept in context, which getContext returns. sendHttp and updateUserInfo route JSON
 * replies into the overridable getData and onFail hooks. Unlike the activity version, sendHttp
 * drops a 302 on request 1000 without saving tokens and gives a 401 failure no special case.
 */
package yljy.zkwl.com.lly_new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.SimpleResponseListener;

import java.util.Map;

import yljy.zkwl.com.lly_new.Activity.Act_Start;
import yljy.zkwl.com.lly_new.Model.BaseBean;
import yljy.zkwl.com.lly_new.Model.LoginBean;
import yljy.zkwl.com.lly_new.Util.HttpUtils;
import yljy.zkwl.com.lly_new.Util.LogUtil;
import yljy.zkwl.com.lly_new.Util.SpUtils;
import yljy.zkwl.com.lly_new.Util.ToastUtils;

public abstract class BaseFragment extends Fragment {
    /**
     * Set only in onAttach(Activity); it is null before the fragment is attached.
     */
    public Context context;
    public View rootView;
    Unbinder bk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout parameters are not resolved
        // against a container.
        rootView = inflater.inflate(setView(), null);
        // The Unbinder is kept so onDestroy can release these bindings.
        bk = ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    protected abstract int setView();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public Context getContext() {
        // Returns the stored field rather than the framework's own context, so it reflects
        // whatever onAttach last saved.
        return context;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Uses the Activity overload of onAttach, so context always holds an Activity instance.
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreateView.
        bk.unbind();
    }

    /**
     * 发送http请求，请求封装方法，成功结果通过getData回调
     *
     * @param what  判别任务用
     * @param url   http路径
     * @param param 参数集
     * @param clazz json转为指定的类型(Class<类>) BaseBean
     */
    public void sendHttp(final int what, String url, Map<Object, Object> param, final Class<? extends BaseBean> clazz) {
        HttpUtils.httpPost(context, what, url, param, new SimpleResponseListener() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response response) {
                super.onSucceed(what, response);
                // A 302 on request 1000 ends here, with no token handling and no call to either
                // getData or onFail.
                if (what == 1000 && response.responseCode() == 302) {
                    return;
                }
                // Parsed once as BaseBean to check result and need_login, and again into clazz
                // only on success.
                BaseBean baseTo = JSON.parseObject(response.get().toString(), BaseBean.class);
                if (baseTo != null && baseTo.getResult()) {
                    getData(what, JSON.parseObject(response.get().toString(), clazz));
                } else {
                    if (baseTo != null && baseTo.getNeed_login()) {
                        // 需要重新登录时在base里统一处理
                        SpUtils.clear(context);
                        // A plain intent with no task flags, so the current back stack stays below
                        // Act_Start.
                        startActivity(new Intent(context, Act_Start.class));
                    } else {
                        ToastUtils.showCenterToastMessage(context, baseTo != null ? baseTo.getMsg() : "请求结果为空，请联系管理员");
                        onFail(what);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                super.onFailed(what, response);
                // Every failure, including a 401, logs the body, shows the status code in a toast
                // and calls onFail.
                LogUtil.logI("HTTP Request:onFailed:" + response.get());
                Toast.makeText(context, "网络异常，请稍候再试,错误码:" + response.responseCode(), Toast.LENGTH_SHORT).show();
                onFail(what);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    public void getData(int what, Object response) {
    }

    ;

    public void onFail(int what) {
    }

    ;

    /**
     * 验证登陆信息
     */
    public void updateUserInfo() {
        // Appends the stored SELECT_CAR_CODE value as tccode, or an empty value when none is
        // saved. Request code 1018 and the LoginBean parsing match the activity version.
        HttpUtils.httpGet(getActivity(), 1018, "api/getprofile/?tccode=" + SpUtils.get(getContext(), "SELECT_CAR_CODE", ""), new SimpleResponseListener() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response response) {
                super.onSucceed(what, response);
                LogUtil.logA("HTTP Request:onSucceed:" + response.get());
                BaseBean baseTo = JSON.parseObject(response.get().toString(), BaseBean.class);
                if (baseTo.getResult()) {
                    getData(what, JSON.parseObject(response.get().toString(), LoginBean.class));
                } else {
                    if (baseTo.getNeed_login()) {
                        // As in BaseActivity, a need_login reply reaches getData as a plain
                        // BaseBean, so the subclass must check the type.
                        getData(what, baseTo);
                    } else {
                        ToastUtils.showCenterToastMessage(getActivity(), baseTo.getMsg());
                        onFail(what);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                super.onFailed(what, response);
                // Only this method gives 401 special handling in the fragment: wipe preferences
                // and start Act_Start in a new cleared task through the stored context.
                if (response.responseCode() == 401) {
                    SpUtils.clear(context);
                    Intent intent = new Intent(context, Act_Start.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ToastUtils.showCenterToastMessage(context, "账号在其他设备登陆，请重试");
                } else {
                    Toast.makeText(getActivity(), "网络异常，请稍候再试,错误码:" + response.responseCode(), Toast.LENGTH_SHORT).show();
                    onFail(what);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

}
